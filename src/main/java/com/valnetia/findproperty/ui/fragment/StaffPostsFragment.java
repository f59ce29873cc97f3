/*
 * Shows one staff member's property posts of a single post type as a paged list, and opens a
 * detail screen when a post is tapped. newInstance packs the staff bean and type into arguments,
 * and init reads them back, builds the adapter and loads the first page. Each time the loading
 * footer is shown, another page is requested. currentIndex is the shared paging state: each
 * request takes its value and advances it, and a failed request steps it back. Rows are appended
 * until the adapter holds the server's total, and pending requests are cancelled in onDestroy.
 */
package com.valnetia.findproperty.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.entity.bean.BusiwzCounterRequestBean;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.activity.AdviserDetailActivity;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.MyText;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class StaffPostsFragment extends BaseFragment {


    /**
     * The staff member whose posts are listed; it supplies the staff number for the request, the
     * detail extras and the counter.
     */
    private StaffListBean staff;
    /**
     * The next page to request, starting at 1; it always points one past the last page asked for.
     */
    private int currentIndex = 1;
    /**
     * Collects every page request so onDestroy can cancel them together.
     */
    private CompositeSubscription mCompositeSubscription;
    private RecyclerArrayAdapter adapter;

    @BindView(R.id.list)
    public EasyRecyclerView listView;
    /**
     * Sent as PostType; "s", ignoring case, makes taps open the detail with house type 0, and any
     * other value gives 1.
     */
    private String postType;
    /**
     * Built once in init and reused for every tap; only staff, remark, user and source are set
     * again on each tap.
     */
    private BusiwzCounterRequestBean counterRequest;


    /**
     * init reads the arguments back under these same keys, so the fragment must be created through
     * this method.
     */
    public static StaffPostsFragment newInstance(StaffListBean bean, String type) {
        StaffPostsFragment f = new StaffPostsFragment();
        Bundle args = new Bundle();
        args.putSerializable("staff_bean", bean);
        args.putString("post_type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_staff_posts;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void init() {
        mCompositeSubscription = new CompositeSubscription();
        postType = getArguments().getString("post_type");
        staff = (StaffListBean) getArguments().getSerializable("staff_bean");
        counterRequest = new BusiwzCounterRequestBean();
        // One timestamp string fills sign, nonce and timespan, so all three hold the same value
        // for the fragment's life.
        String sign = ""+System.currentTimeMillis();
        counterRequest.setSign(sign);
        counterRequest.setNonce_str(sign);
        counterRequest.setTimespan(sign);
        // Shown through showEmpty whenever a load leaves the adapter with no rows.
        listView.setEmptyView(inflater.inflate(R.layout.home_no_house_layout,null));
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerArrayAdapter<HouseBo>(getContext()) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // The activity lets each holder build its own Glide request builder and inflater.
                return new HouseViewHolder(parent, getActivity());
            }
        };
        adapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(getActivity(), HouseDetail.class);
            Bundle args = new Bundle();
            if("s".equalsIgnoreCase(postType)){
                args.putInt("HOUSE_TYPE_KEY", 0);
            }else {
                args.putInt("HOUSE_TYPE_KEY", 1);
            }
            HouseBo house = (HouseBo) adapter.getAllData().get(position);
            args.putString("HOUSE_TITLE",house.getTitle());
            args.putString("HOUSE_ID_KEY", house.getPostId());
            args.putString("staff_no", staff.getStaffNo());
            intent.putExtras(args);
            startActivity(intent);
            //发送计数器
            AdviserDetailActivity aty = (AdviserDetailActivity)getActivity();
            // The cast requires the host to be AdviserDetailActivity; this runs after the detail
            // screen has already been started.
            if(aty.isCounterEnabled()){
                // The counter gets the staff number lowercased, while the detail extras carry it
                // unchanged.
                counterRequest.setStaffno(staff.getStaffNo().toLowerCase());
                counterRequest.setRemark(house.getAdsNo());
                counterRequest.setUserid(UserSession.getInstance().getUserId());
                counterRequest.setSource(3);
                aty.sendCounter(counterRequest);
            }
        });

        // The no-more footer appears once stopMore is called; the loading footer drives the next
        // page through onMoreShow.
        adapter.setNoMore(R.layout.item_list_no_more);
        adapter.setMore(R.layout.item_list_loading_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                loadPosts();
            }

            @Override
            public void onMoreClick() {

            }
        });
        listView.setAdapter(adapter);
        // Only the first page is requested directly; later pages come from the footer.
        loadPosts();
    }

    private void loadPosts() {
        // The parameters are put in an anonymous HashMap initializer, so the page value is read
        // and advanced each time loadPosts runs.
        mCompositeSubscription.add(ApiService.getStaffPosts(new HashMap<String, String>(){
            {
                put("StaffNo", staff.StaffNo);
                // The post-increment sends the current value and then advances it: the first call
                // sends "1" and leaves currentIndex at 2.
                put("PageIndex", currentIndex++ + "");
                put("StaffNo", staff.StaffNo);
                // Each request asks for 10 posts.
                put("PageCount", 10 + "");
                put("PostType", postType);
            }
        }).subscribe(new Action1<ApiResponse<List<HouseBo>>>() {

            @Override
            public void call(ApiResponse<List<HouseBo>> listApiResponse) {
                handleResponse(listApiResponse);
            }

            public void handleResponse(ApiResponse<List<HouseBo>> listApiResponse) {
                // A null or empty result adds nothing, but the code still goes on to the total and
                // empty checks.
                if (listApiResponse.getResult() != null && listApiResponse.getResult().size() > 0) {
                    adapter.addAll(listApiResponse.getResult());
                }
                // Paging stops once the rows held reach the server total. For example, with a
                // total of 23, the third page brings the count to 23 and stops it. With a total of
                // 0 and no rows, paging stops at once and the empty view shows.
                if (adapter.getCount() >= listApiResponse.getTotal()) {
                    adapter.stopMore();
                }
                if(adapter.getCount() <= 0){
                    listView.showEmpty();
                }
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                // The failed page is not counted as loaded; paging stops so the footer does not hang.
                currentIndex--;
                adapter.stopMore();
                if(adapter.getCount() <= 0){
                    listView.showEmpty();
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Unsubscribing cancels pending requests, so their callbacks no longer reach the adapter
        // once the fragment is destroyed.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * One post row: picture, video, VR and hot flags, title, layout summary, price and up to three
     * keyword tags.
     */
    public static class HouseViewHolder extends BaseViewHolder<HouseBo> {

        ImageView hotImage = $(R.id.is_post_hot);
        ImageView smallImage = $(R.id.item_small_img);
        TextView titleView = $(R.id.item_small_title);
        TextView houseView = $(R.id.item_small_house);
        MyText moneyView = $(R.id.item_small_money);
        LinearLayout keysLayout = $(R.id.item_small_keys);
        TextView avgPriceView = $(R.id.item_avg_price);
        RelativeLayout videoButton = $(R.id.video_btn);
        RelativeLayout vrButton = $(R.id.vr_btn);

        DrawableRequestBuilder<GlideUrl> requestBuilder;
        LayoutInflater inflater;

        public HouseViewHolder(ViewGroup parent, Activity activity) {
            super(parent, R.layout.item_house_small);
            requestBuilder = GlideHelper.getRequestBuilder(activity);
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public void setData(HouseBo bo) {
            super.setData(bo);
            // Every visibility is set in both branches because holders are recycled and may still
            // show the previous row's state.
            if(bo.isVideo()){
                videoButton.setVisibility(View.VISIBLE);
            }else {
                videoButton.setVisibility(View.GONE);
            }

            if(bo.isVr()){
                vrButton.setVisibility(View.VISIBLE);
            }else {
                vrButton.setVisibility(View.GONE);
            }
            //是否热盘
            if(bo.getIsNetShop() == 1){
                hotImage.setVisibility(View.VISIBLE);
            }else {
                hotImage.setVisibility(View.GONE);
            }

            String imgPath = bo.getFullImagePath();
            String imgUrl;
            // An empty or null path falls back to a fixed default picture. Otherwise the URL is
            // the base plus the path, a size and crop suffix, and the image extension.
            if(TextUtils.isEmpty(imgPath)) {
                //默认图
                imgUrl = "http://img.example/shanghai/staticfile/web/post/defaultForAndroid.png";
            }else {
                StringBuilder sb = new StringBuilder();
                sb.append("https://img.example");
                sb.append("/ctpostimage/agency/");
                sb.append(imgPath);
                sb.append("_");
                sb.append("640x310");
                sb.append("_");
                sb.append("c");
                sb.append(bo.getDefaultImageExt());
                imgUrl = sb.toString();
            }
            GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder,
                    imgUrl).into(smallImage));

            titleView.setText(bo.getTitle());
            // Builds rooms, halls, formatted area in square metres and direction; 3 rooms and 2
            // halls start the text as "3室2厅 | ".
            houseView.setText(bo.getRoomCount() + "室" + bo.getHallCount() + "厅 | "
                    + CommonUtils.formatArea(Double.valueOf(bo.getGArea()))
                    + "㎡ | " + bo.getDirection());
            // The average price is hidden for every row.
            avgPriceView.setVisibility(View.GONE);
            // Sale posts show the price in units of ten thousand (万): a sale price of 3500000 is
            // passed as 350.0. Other types show the monthly rent in yuan.
            if ("S".equalsIgnoreCase(bo.getPostType())) {
                moneyView.setLeftAndRight(CommonUtils.formatPrice(bo.getSalePrice() / 10000.00), "万");
            } else {
                moneyView.setLeftAndRight(CommonUtils.formatPrice(bo.getRentPrice()), "元/月");
            }
            // Tags are cleared first so a recycled row keeps no old tags; a missing keyword string
            // leaves the row with none.
            keysLayout.removeAllViews();
            if (bo.getKeyWords() == null || TextUtils.isEmpty(bo.getKeyWords())) {
                return;
            }
            String[] keys = bo.getKeyWords().split(",");
            int keyLength = keys.length;
            // At most three comma-separated keywords are shown: "a,b,c,d" gives tags a, b and c.
            if (keyLength > 3) {
                keyLength = 3;
            }
            for (int i = 0; i < keyLength; i++) {
                // Inflating against the parent without attaching gives LinearLayout params, which
                // the cast and the right margin of 20 below depend on.
                TextView keyText = (TextView) inflater.inflate(R.layout.item_key_text, keysLayout, false);
                keyText.setText(keys[i]);
                LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) keyText.getLayoutParams();
                textParams.setMargins(0, 0, 20, 0);
                CommonUtils.setKeyTag(keyText, keys[i]);
                keysLayout.addView(keyText);
            }
        }
    }

}
