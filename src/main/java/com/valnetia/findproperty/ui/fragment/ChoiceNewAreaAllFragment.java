/*
 * One step of a guided intention setup, with three option rows. Two rows highlight themselves and
 * push a ChoiceAreaFragment, with argument 2 for toAll and 1 for toSubWay, while the middle row
 * saves the intention at once. saveIntention reads the price and room choices held in the host
 * activity's searchParams map, packs them into an NHListRequest, serializes that with Gson into a
 * SaveNewIntentionRequest and sends it. On success the host is closed and two RxBus events are
 * posted; on failure a message is shown. The request's subscription goes into a
 * CompositeSubscription that init creates and onDestroy releases.
 */
package com.valnetia.findproperty.ui.fragment;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.NHListRequest;
import com.valnetia.findproperty.api.bean.SaveNewIntentionRequest;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.misc.StatusEvent;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.activity.IntentSettingActivity;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.IndicatorView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ChoiceNewAreaAllFragment extends BaseFragment {

    @BindView(R.id.choice_all)
    LinearLayout choice_all;
    @BindView(R.id.choice_area)
    LinearLayout choice_area;
    @BindView(R.id.choice_area_title)
    TextView choice_area_title;
    @BindView(R.id.choice_sh_area_sub_title)
    TextView choice_sh_area_sub_title;
    @BindView(R.id.choice_sh_area_title)
    TextView choice_sh_area_title;
    @BindView(R.id.choice_subway)
    LinearLayout choice_subway;
    @BindView(R.id.choice_subway_title)
    TextView choice_subway_title;
    @BindView(R.id.guide_iv)
    IndicatorView guide_iv;
    @BindView(R.id.small_choice_area_title)
    TextView small_choice_area_title;
    @BindView(R.id.small_choice_subway_title)
    TextView small_choice_subway_title;

    /**
     * Created in init; collects the save request so onDestroy can cancel it if no response has
     * arrived yet.
     */
    private CompositeSubscription mCompositeSubscription;

    private List<String> areaNames = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.frag_new_area_all;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void init() {
        mCompositeSubscription = new CompositeSubscription();
        guide_iv.setCount(4);
        guide_iv.setSelectIndex(3);
    }

    @OnClick(R.id.choice_all)
    public void toAll(){
        choice_sh_area_title.setTextColor(getResources().getColor(R.color.white));
        choice_sh_area_sub_title.setTextColor(getResources().getColor(R.color.white));
        small_choice_area_title.setTextColor(getResources().getColor(R.color.grayBg));
        choice_area_title.setTextColor(getResources().getColor(R.color.black_dark));
        small_choice_subway_title.setTextColor(getResources().getColor(R.color.grayBg));
        choice_subway_title.setTextColor(getResources().getColor(R.color.black_dark));

        choice_all.setBackground(getResources().getDrawable(R.drawable.login_btn_bg));
        choice_area.setBackground(getResources().getDrawable(R.drawable.guide_unbtn_bg));
        choice_subway.setBackground(getResources().getDrawable(R.drawable.guide_unbtn_bg));
        addFragment(ChoiceAreaFragment.newInstance(2), R.anim.intent_open,R.anim.intent_close,R.anim.intent_back_close,R.anim.intent_back_open);
    }

    @OnClick(R.id.choice_area)
    public void toArea(){
        saveIntention();
    }

    @OnClick(R.id.choice_subway)
    public void toSubWay(){
        choice_sh_area_title.setTextColor(getResources().getColor(R.color.black_dark));
        choice_sh_area_sub_title.setTextColor(getResources().getColor(R.color.grayBg));
        small_choice_area_title.setTextColor(getResources().getColor(R.color.grayBg));
        choice_area_title.setTextColor(getResources().getColor(R.color.black_dark));
        small_choice_subway_title.setTextColor(getResources().getColor(R.color.white));
        choice_subway_title.setTextColor(getResources().getColor(R.color.white));

        choice_all.setBackground(getResources().getDrawable(R.drawable.guide_unbtn_bg));
        choice_area.setBackground(getResources().getDrawable(R.drawable.guide_unbtn_bg));
        choice_subway.setBackground(getResources().getDrawable(R.drawable.login_btn_bg));
        addFragment(ChoiceAreaFragment.newInstance(1), R.anim.intent_open,R.anim.intent_close,R.anim.intent_back_close,R.anim.intent_back_open);
    }

    public void saveIntention(){
        // The host must be an IntentSettingActivity or this cast throws ClassCastException; either
        // key may be absent from its map.
        final HashMap<String, SearchParam> hashMaps = ((IntentSettingActivity) getActivity()).searchParams;

        final SaveNewIntentionRequest saveNewIntentionRequest = new SaveNewIntentionRequest();
        // These request fields are fixed constants; only the user id and the search parameters
        // change from call to call.
        saveNewIntentionRequest.setAppName("APP_ANDROID_APUSH");
        saveNewIntentionRequest.setPostTotalNum(0);
        saveNewIntentionRequest.setCityCode("021");
        saveNewIntentionRequest.setSearchModel("xinfang_search");
        saveNewIntentionRequest.setSource("xinfang");
        saveNewIntentionRequest.setSearchModelName("大搜索新房_模糊");
        saveNewIntentionRequest.setUserId(UserSession.getInstance().getUserId());

        final NHListRequest nhListRequest = new NHListRequest();

        nhListRequest.setCityCode("999999");
        nhListRequest.setDistrictCode(new ArrayList<Integer>(){{
            add(0);
        }});

        /**
         * 如果有有上次选择
         */
        if (hashMaps.get("IntentionSell") != null){
            final SearchParam moneyParam = hashMaps.get("IntentionSell");
            if (!TextUtils.isEmpty(moneyParam.getValue())){
                // The value is a comma-separated range: "200,500" gives min 200 and max 500, while
                // "200" gives min 200 and max 0. A part that is not a number makes parseFloat
                // throw NumberFormatException.
                String[] money = moneyParam.getValue().split(",");
                NHListRequest.TotalPriceBean totalPrice = new NHListRequest.TotalPriceBean();
                totalPrice.setMinPrice(Float.parseFloat(money[0]));
                totalPrice.setMaxPrice(money.length > 1 ? Float.parseFloat(money[1]) : 0);
                nhListRequest.setTotalPrice(totalPrice);
            }
        }
        if (hashMaps.get("IntentionRoom") !=null){
            final SearchParam roomParam = hashMaps.get("IntentionRoom");
            // Room ids 1 to 3 become a one-element list, so id 2 gives [2]; any id of 4 or more
            // becomes [4, 5, 6]; an id of 0 or below leaves homeType unset.
            if (roomParam.getId() > 0 && roomParam.getId() < 4)
                nhListRequest.setHomeType(new ArrayList<Integer>(){{
                    add(roomParam.getId());
                }});
            if (roomParam.getId() >= 4 ){
                nhListRequest.setHomeType(new ArrayList<Integer>(){{
                    add(4);
                    add(5);
                    add(6);
                }});
            }
        }

        // The whole NHListRequest travels as one JSON string field inside the save request.
        saveNewIntentionRequest.setSearchPara(new Gson().toJson(nhListRequest));

        // Both callbacks touch the UI and the host activity; keeping the subscription lets
        // onDestroy drop it.
        mCompositeSubscription.add(ApiService.saveNewIntention(saveNewIntentionRequest)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(aLong -> onSaveSuccess(saveNewIntentionRequest, aLong), throwable -> onSaveFailure(throwable)));
    }

    /**
     * Only the request's source is read and the returned Long is ignored; the host is closed
     * before the two events, with codes 107 and 121, are posted.
     */
    private void onSaveSuccess( final SaveNewIntentionRequest saveNewIntentionRequest, final Long aLong) {
        toast("意向保存成功");
        UserSession.getInstance().setVisible(true);
        ((IntentSettingActivity) getActivity()).close();
        RxBus.getInstance().post(new EventMessage(107, saveNewIntentionRequest.getSource()));
        RxBus.getInstance().post(new StatusEvent(121, "1"));
    }

    private void onSaveFailure( final Throwable ex) {
        // The host stays open, so the user can tap the row again to retry.
        cancelLoadingDialog();
        ex.printStackTrace();
        toast("连接服务器失败，请稍后再试");
    }

    @Override
    public void onDestroy() {
        // The unsubscribe runs only if the composite was created and still holds entries; once
        // unsubscribed, a CompositeSubscription cancels anything added to it later.
        super.onDestroy();
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions())
            mCompositeSubscription.unsubscribe();
    }
}
