/*
 * Last step of an intention-setup flow: it reads the parameters collected in the hosting
 * IntentSettingActivity, builds a SaveIntentionRequest and submits it, or switches to an area or
 * subway picker. submitIntention sorts each parameter into either a pmin/pmax range or a plain
 * value, validates that something was chosen, and sends the request through ApiService on the
 * scheduler set by RxSchedulers. The subscription goes into mCompositeSubscription, which init
 * creates and onDestroy cancels, so init must run before any submit. On success the request's
 * source is broadcast on RxBus and the activity is closed.
 */
package com.valnetia.findproperty.ui.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.SaveIntentionRequest;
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

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ChoiceAreaAllFragment extends BaseFragment {

    @BindView(R.id.choice_all)
    LinearLayout choice_all;

    @BindView(R.id.choice_area)
    LinearLayout choice_area;


    @BindView(R.id.choice_area_title)
    TextView choice_area_title;

    @BindView(R.id.choice_subway_title)
    TextView choice_subway_title;

    @BindView(R.id.small_choice_area_title)
    TextView small_choice_area_title;

    @BindView(R.id.small_choice_subway_title)
    TextView small_choice_subway_title;



    @BindView(R.id.choice_subway)
    LinearLayout choice_subway;

    @BindView(R.id.guide_iv)
    IndicatorView guide_iv;


    /**
     * Rebuilt on every submit; its entries are joined into the request's placeholder value.
     */
    private List<String > selectedValues=new ArrayList<>();

    private CompositeSubscription mCompositeSubscription;

    @Override
    protected void init() {
        // Created here rather than at declaration, so submitIntention relies on init having run
        // first.
        mCompositeSubscription=new CompositeSubscription();
        // Four indicator positions with index 3 selected, the last one.
        guide_iv.setCount(4);
        guide_iv.setSelectIndex(3);
    }


    @OnClick(R.id.choice_all)
    public void toAll()
    {
       submitIntention();
    }

    /**
     * The hosting activity must be an IntentSettingActivity or the cast below fails.
     */
    public void submitIntention() {
        final SaveIntentionRequest intentionRequest=new SaveIntentionRequest();
        IntentSettingActivity intentSettingActivity= (IntentSettingActivity) getActivity();
        // Cleared so a second tap does not add the values from the first tap again.
        selectedValues.clear();

        for(SearchParam info:intentSettingActivity.intentParams.values()){
            if(info.getName().equals("IntentionSell"))
            {
                List<SaveIntentionRequest.UserDefinedValueBean>list=new ArrayList<>();
                SaveIntentionRequest.UserDefinedValueBean bean = new SaveIntentionRequest.UserDefinedValueBean();

                SaveIntentionRequest.UserDefinedValueBean bean1 = new SaveIntentionRequest.UserDefinedValueBean();

                // A comma-separated value becomes a range: "100,200" gives pmin=100 and pmax=200,
                // and a third part is ignored. A value without a comma such as "100" yields one
                // element and is kept as a plain value instead.
                String[] pvs = info.getValue().split(",");
                if (pvs.length > 1) {
                    bean.setKey("pmin");
                    bean.setValues(pvs[0]);
                    bean1.setKey("pmax");
                    bean1.setValues(pvs[1]);
                    list.add(bean);
                    list.add(bean1);
                    intentionRequest.setUserDefinedValue(list);
                } else {
                    if(info.getValue()!=null&&!info.getValue().equals("")){
                        selectedValues.add(info.getValue());
                    }

                }


                // If both the sell and the rent parameters are present, whichever the loop reaches
                // later overwrites these source fields and the range list.
                intentionRequest.setSource("ershoufang");
                intentionRequest.setSearchModelName("大搜索二手房_模糊");
                intentionRequest.setSearchModel("ershoufang_search");
                intentionRequest.setSourceURL("/ershoufang/");

            }
            else  if(info.getName().equals("IntentionRent"))
            {
                List<SaveIntentionRequest.UserDefinedValueBean>list=new ArrayList<>();
                SaveIntentionRequest.UserDefinedValueBean bean = new SaveIntentionRequest.UserDefinedValueBean();

                SaveIntentionRequest.UserDefinedValueBean bean1 = new SaveIntentionRequest.UserDefinedValueBean();

                String[] pvs = info.getValue().split(",");
                if (pvs.length > 1) {
                    bean.setKey("pmin");
                    bean.setValues(pvs[0]);
                    bean1.setKey("pmax");
                    bean1.setValues(pvs[1]);
                    list.add(bean);
                    list.add(bean1);
                    intentionRequest.setUserDefinedValue(list);
                } else {
                    if(info.getValue()!=null&&!info.getValue().equals("")){
                        selectedValues.add(info.getValue());
                    }

                }
                intentionRequest.setSearchModel("zufang_search");
                intentionRequest.setSearchModelName("大搜索租房_模糊");
                intentionRequest.setSource("zufang");
                intentionRequest.setSourceURL("/zufang/");

            }
            else {
                // Any other parameter with a non-empty value only contributes to the placeholder
                // text.
                if(info.getValue()!=null&&!info.getValue().equals("")){
                    selectedValues.add(info.getValue());
                }

            }


        }

        // Validation: with no plain value and no range nothing is sent. With only a range the
        // placeholder is never set.
        if(selectedValues.size()==0&&intentionRequest.getUserDefinedValue()==null){
            toast("请至少选择一项明确的意向条件");
            return;
        }else if(selectedValues.size()>0){
            String  str=null;
            // Worked example: values ["A","B"] build "nullA" then "nullAB", and substring(4)
            // leaves "AB".
            for(int i=0;i<selectedValues.size();i++){
                str=str+selectedValues.get(i);
            }
            // str starts as null, so the leading "null" is cut off
            intentionRequest.setPlaceHolderValue(str.substring(4,str.length()));
        }
        intentionRequest.setRegionOrGscopeFullPY("");
        intentionRequest.setPostTotalNum(0);
        intentionRequest.setUserId(UserSession.getInstance().getUserId());
        // The save result arrives in onIntentionSaved with the same request, so its source can be
        // forwarded; failures go to onSubmitError.
        Subscription s=ApiService.saveIntention(intentionRequest)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(integer -> onIntentionSaved(intentionRequest,integer),
                        throwable -> onSubmitError(throwable));
        // Tracked so onDestroy can cancel a request still in flight.
        mCompositeSubscription.add(s);
    }


    /**
     * Marks the session visible, closes the host activity, then posts two bus events; the first
     * carries the saved source ("ershoufang" or "zufang").
     */
    private void onIntentionSaved(SaveIntentionRequest param,Long integer) {
        toast("意向保存成功");
        UserSession.getInstance().setVisible(true);

        ((IntentSettingActivity)getActivity()).close();
        RxBus.getInstance().post(new EventMessage(107, param.getSource()));
        RxBus.getInstance().post(new StatusEvent(121, "1"));
    }

    private void onSubmitError(Throwable throwable) {
        cancelLoadingDialog();
        throwable.printStackTrace();
        toast("连接服务器失败，请稍后再试");
    }

    /**
     * Highlights the area button and greys the other two, then swaps in a ChoiceAreaFragment
     * created with index 0 using the intent open/close animations.
     */
    @OnClick(R.id.choice_area)
    public void toArea()
    {
        small_choice_area_title.setTextColor(getResources().getColor(R.color.white));

        choice_area_title.setTextColor(getResources().getColor(R.color.white));
        small_choice_subway_title.setTextColor(getResources().getColor(R.color.grayBg));
        choice_subway_title.setTextColor(getResources().getColor(R.color.black_dark));
        choice_all.setBackground(getResources().getDrawable(R.drawable.guide_unbtn_bg));
        choice_area.setBackground(getResources().getDrawable(R.drawable.login_btn_bg));
        choice_subway.setBackground(getResources().getDrawable(R.drawable.guide_unbtn_bg));
        replaceFragment(ChoiceAreaFragment.newInstance(0),R.anim.intent_open, R.anim.intent_close,
                R.anim.intent_back_close,
                R.anim.intent_back_open);

    }

    /**
     * Mirror of toArea: highlights the subway button and opens ChoiceAreaFragment with index 1.
     */
    @OnClick(R.id.choice_subway)
    public  void toSubWay()
    {

        small_choice_area_title.setTextColor(getResources().getColor(R.color.grayBg));
        choice_area_title.setTextColor(getResources().getColor(R.color.black_dark));
        small_choice_subway_title.setTextColor(getResources().getColor(R.color.white));

        choice_subway_title.setTextColor(getResources().getColor(R.color.white));
        choice_all.setBackground(getResources().getDrawable(R.drawable.guide_unbtn_bg));
        choice_area.setBackground(getResources().getDrawable(R.drawable.guide_unbtn_bg));
        choice_subway.setBackground(getResources().getDrawable(R.drawable.login_btn_bg));
        replaceFragment(ChoiceAreaFragment.newInstance(1),R.anim.intent_open, R.anim.intent_close,
                R.anim.intent_back_close,
                R.anim.intent_back_open);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only unsubscribes when something was added, i.e. at least one submit happened.
        if(mCompositeSubscription!=null&&mCompositeSubscription.hasSubscriptions()){
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_area_all;
    }
}
