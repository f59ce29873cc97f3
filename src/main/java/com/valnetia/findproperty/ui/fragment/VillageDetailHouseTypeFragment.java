/*
 * Shows a short list of posts for one estate in a recycler, or a fallback view when there are no
 * posts or the request fails. newInstance stores the post type, estate code and page number in the
 * arguments. init reads them back and calls loadHouses, which requests posts through an Rx
 * subscription kept in a CompositeSubscription. showHouses picks the item layout and houseType
 * from the page number. The click listener then uses houseType and the stored houses list to open
 * HouseDetail, and onDestroy unsubscribes any remaining request.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.callback.ListEventListener;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.adapter.SmallPicListAdapter;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class VillageDetailHouseTypeFragment extends BaseFragment {

    @BindView(R.id.house_list_small)
    MRecyclerView house_list_small;
    @BindView(R.id.villagelist_logo)
    TextView img_list_logo;
    /**
     * FLAG_KEY and EstateCode are argument keys that newInstance writes and init reads back; the
     * page number uses the literal key "page".
     */
    public static final String FLAG_KEY = "flag";
    private static final String EstateCode = "estatecode";
    public static final String POST = "s";
    public static final String RESULT_KEY = "r";
    private CompositeSubscription mCompositeSubscription;
    private String type;
    private String code;
    private int pageIndex;
    private CommonAdapter adapter;
    /**
     * Sent to HouseDetail as HOUSE_TYPE_KEY; showHouses sets it to 1 when pager is 1 and to 0
     * otherwise.
     */
    private int houseType;
    /**
     * onItemClick indexes this list by position, and it is assigned before the listener is
     * attached.
     */
    private List<HouseBo> houses;

    public static VillageDetailHouseTypeFragment newInstance(String type, String code, int pageIndex) {
        VillageDetailHouseTypeFragment fragment = new VillageDetailHouseTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FLAG_KEY, type);
        bundle.putInt("page",pageIndex);
        bundle.putString(EstateCode,code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Presenter createPresenter() {
        // No presenter is used; the request goes straight through ApiService.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_village_small;
    }

    @Override
    protected void init() {

        // Relies on the arguments set by newInstance; without them getArguments returns null.
        type= getArguments().getString(FLAG_KEY);
        code= getArguments().getString(EstateCode);
        pageIndex=getArguments().getInt("page");
        mCompositeSubscription = new CompositeSubscription();
        house_list_small.setBackgroundResource(R.color.villagegrayLine);
        loadHouses(type,code,pageIndex);
    }
    private void loadHouses(String flag, String estatecode, int pager) {
        Map<String, String> pars = new HashMap<>();
        pars.put("EstateCode", estatecode);
        pars.put("PostType", flag);
        // The request asks for page 1 with three posts and 600 by 400 images, whatever pager
        // holds; pager only reaches showHouses.
        pars.put("PageIndex", "1");
        pars.put("PageCount", "3");
        pars.put("ImageWidth", "600");
        pars.put("ImageHeight", "400");
        // The subscription is added to mCompositeSubscription so onDestroy can cancel it; the raw
        // Subscriber receives untyped items.
        mCompositeSubscription.add(ApiService.getEstatePosts(pars).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                // Failures are logged and the fallback logo view is shown in place of the list.
                e.printStackTrace();
                house_list_small.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) house_list_small, View.GONE);
                img_list_logo.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) img_list_logo, View.VISIBLE);
            }
            @Override
            public void onNext(Object o) {
                // An emitted item that is not an ApiResponse throws ClassCastException here.
                showHouses((ApiResponse<List<HouseBo>>) o, pager);
            }
        }));
    }
    @SuppressWarnings("unchecked")
    private void showHouses(ApiResponse<List<HouseBo>> response, int pager) {
        // A null or empty result hides the list and shows the fallback view; the list's default
        // text and logo are set first.
        if (response.getResult() == null ||response.getResult().size() <= 0) {
            house_list_small.setDefaultText("小区暂无房源");
            house_list_small.setDefaultLogo(R.drawable.ic_no_house);
            house_list_small.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) house_list_small, View.GONE);
            img_list_logo.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) img_list_logo, View.VISIBLE);
        } else {
            // Example: pager 1 gives houseType 1 and the item_house_rent_small layout, while pager
            // 2 gives houseType 0 and item_house_small.
            houses=response.getResult();
            // page 1 lists rentals
            if (pager == 1) {
                houseType = 1;
                adapter = new SmallPicListAdapter(getActivity(), R.layout.item_house_rent_small, response.getResult(),pager,false,null);
            } else {
                houseType = 0;
                adapter = new SmallPicListAdapter(getActivity(), R.layout.item_house_small, response.getResult(),pager,false,null);
            }
            house_list_small.setAdapter(adapter);
            // The click listener is attached only on this branch, after houses has been set.
            house_list_small.setIRecycleViewListener(iRecycleViewListener);
            img_list_logo.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) img_list_logo, View.GONE);
        }
    }
    private ListEventListener iRecycleViewListener = new ListEventListener() {
        @Override
        public void downRefresh() {

        }
        @Override
        public void upRefresh() {

        }
        @Override
        public void onItemClick(int position) {
            Intent intent = new Intent(getActivity(), HouseDetail.class);
            intent.putExtra("HOUSE_TYPE_KEY", houseType);
            // position indexes houses, which is the same list the adapter was built from.
            intent.putExtra("HOUSE_ID_KEY", houses.get(position).getPostId());
            startActivity(intent);
        }
        @Override
        public void onScroll() {

        }
        @Override
        public void loadDataAgain() {

        }
    };
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The null check covers a destroy before init has run.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
