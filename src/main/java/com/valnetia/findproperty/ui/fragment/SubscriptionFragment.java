/*
 * Drives one step of a multi-page intention questionnaire. The page type from the arguments picks
 * which intention category is loaded from the local database and shown, and a choice either pushes
 * the next step's fragment or opens the main screen. Budget and room choices are stored in the
 * host SubscriptionActivity's searchParamMap, which every step instance shares. toSubmit later
 * reads that map, adds the interest picks and saves them through ApiService, while identity
 * choices are saved separately by saveIdentity. Requests collect in a CompositeSubscription that
 * onDestroy cancels.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.SaveIntentionRequest;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.db.entity.UserIntentionData;
import com.valnetia.findproperty.entity.misc.StatusEvent;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.bean.UserInfoBean;
import com.valnetia.findproperty.entity.result.BaseSingleResult;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.activity.MainTabActivity;
import com.valnetia.findproperty.ui.activity.SubscriptionActivity;
import com.valnetia.findproperty.utils.ApiTransformers;
import com.valnetia.findproperty.utils.AssetJsonLoader;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.InterestMenuView;
import com.valnetia.findproperty.widgets.SplashMenuView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class SubscriptionFragment extends BaseFragment {
  /**
   * Page-type codes passed through newInstance; the flow runs IDENTITY (1/4), then TYPE_SELL or
   * TYPE_RENT (2/4), then ROOM (3/4), then TYPE_INTEREST.
   */
  public static final int TYPE_RENT = 0;
  public static final int ROOM = 1;
  public static final int TYPE_INTEREST = 2;
  public static final int IDENTITY = 3;
  public static final int TYPE_SELL = 4;
  public static final String PAGE_TYPE_KEY = "PAGE_TYPE";
  @BindView(R.id.sub_group)
  SplashMenuView sub_group;

  @BindView(R.id.interest_group)
  InterestMenuView interest_group;

  @BindView(R.id.sub_big_title)
  TextView sub_big_title;

  @BindView(R.id.sub_small_title)
  TextView sub_small_title;

  @BindView(R.id.sub_page)
  TextView sub_page;

  @BindView(R.id.btn_find)
  TextView btn_find;

  private CompositeSubscription mCompositeSubscription;
  private int pageType;
  /**
   * Rows of the current page's category, reassigned from the database in init.
   */
  List<UserIntentionData> intentionItems;
  private UserIntentionData selectedIntention;
  /**
   * Filled by toSubmit and read by onSaveSuccess, so they carry the submitted picks from the
   * request to its success callback.
   */
  private List<String> selectedValues = new ArrayList<>();
  private List<String> selectedTexts = new ArrayList<>();

  public SubscriptionFragment() {
  }

  /**
   * The page type travels in the arguments bundle rather than a constructor, so it survives the
   * framework recreating the fragment; init reads it back.
   */
  public static SubscriptionFragment newInstance(int pageType) {
    SubscriptionFragment fragment = new SubscriptionFragment();
    Bundle args = new Bundle();
    args.putInt(PAGE_TYPE_KEY, pageType);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.frag_subscription;
  }

  @Override
  protected Presenter createPresenter() {
    return null;
  }

  @Override
  protected void init() {
    pageType = getArguments().getInt(PAGE_TYPE_KEY);
    mCompositeSubscription = new CompositeSubscription();

    // Seeds the database from bundled asset JSON the first time, so the name lookups below find
    // rows; once any intention row exists this is skipped.
    if (DbUtil.countUserIntentionData() <= 0) {
      DbUtil.saveUserIntentionData(AssetJsonLoader.loadUserIntentions(getActivity()));
      DbUtil.saveDropBos(AssetJsonLoader.loadSearchData(getActivity()));
    }
    // Each branch sets the titles and progress text and loads the rows whose name matches the
    // page's category; a page type matching no branch gets no titles or data.
    if(pageType==IDENTITY){//身份标签
      sub_big_title.setText("选择你的身份标签");
      sub_small_title.setVisibility(View.VISIBLE);
      sub_small_title.setText("获得私人订制服务");
      sub_page.setText("1/4");
      if (intentionItems!=null&&intentionItems.size()!=0){
        intentionItems.clear();
      }
      intentionItems = DbUtil.findUserIntentionDataByName("Role");
      sub_group.setDataList(intentionItems);
    }else if(pageType == TYPE_RENT){//租房
      sub_big_title.setText("关于价格，你可以接受?");
      sub_page.setText("2/4");
      if (intentionItems!=null&&intentionItems.size()!=0){
        intentionItems.clear();
      }
      intentionItems = DbUtil.findUserIntentionDataByName("IntentionRent");
      sub_group.setDataList(intentionItems);
    }else if(pageType == TYPE_SELL){//买房
      sub_big_title.setText("关于价格，你可以接受?");
      sub_page.setText("2/4");
      if (intentionItems!=null&&intentionItems.size()!=0){
        intentionItems.clear();
      }
      intentionItems = DbUtil.findUserIntentionDataByName("IntentionSell");
      sub_group.setDataList(intentionItems);
    }else if(pageType==ROOM){//户型
      sub_big_title.setText("关于户型，你可以接受?");
      sub_page.setText("3/4");
      if (intentionItems!=null&&intentionItems.size()!=0){
        intentionItems.clear();
      }
      intentionItems = DbUtil.findUserIntentionDataByName("IntentionRoom");
      sub_group.setDataList(intentionItems);
    }else if(pageType==TYPE_INTEREST){//兴趣
      sub_big_title.setText("你的生活兴趣？");
      btn_find.setVisibility(View.VISIBLE);
      if (intentionItems!=null&&intentionItems.size()!=0){
        intentionItems.clear();
      }
      // The interest page swaps the single-choice menu for the multi-choice InterestMenuView and
      // shows the find button, which is the only path to toSubmit.
      interest_group.setVisibility(View.VISIBLE);
      sub_group.setVisibility(View.GONE);
      intentionItems = DbUtil.findUserIntentionDataByName("IntentionXQ");
      sub_small_title.setVisibility(View.VISIBLE);
      sub_small_title.setText("最多三项");
      interest_group.setDataList(intentionItems);
    }

    // The tapped text is tested before the page type, so the four identity labels always save an
    // identity first. Buying and renting continue to their price step, while the other two labels
    // open the main tab screen directly. Any other tap stores the selection and advances according
    // to the page type.
    sub_group.setOnItemClickListener(new SplashMenuView.OnItemClickListener() {
      @Override
      public void itemClick(TextView textView) {
        if(textView.getText().equals("买房")){
          saveIdentity(1);
          openFragment(SubscriptionFragment.newInstance(SubscriptionFragment.TYPE_SELL),R.anim.intent_open,R.anim.intent_close,R.anim.intent_back_close,R.anim.intent_back_open);
        }else if(textView.getText().equals("租房")){
          saveIdentity(2);
          openFragment(SubscriptionFragment.newInstance(SubscriptionFragment.TYPE_RENT),R.anim.intent_open,R.anim.intent_close,R.anim.intent_back_close,R.anim.intent_back_open);
        }else if(textView.getText().equals("出租/出售")){
          saveIdentity(3);
          Intent intent = new Intent(getActivity(), MainTabActivity.class);
          startActivity(intent);
        } else  if(textView.getText().equals("了解楼市")){
          saveIdentity(4);
          Intent intent = new Intent(getActivity(), MainTabActivity.class);
          startActivity(intent);
        }else if(pageType==TYPE_RENT){
          applySelectedFilter();
          openFragment(SubscriptionFragment.newInstance(SubscriptionFragment.ROOM),R.anim.intent_open,R.anim.intent_close,R.anim.intent_back_close,R.anim.intent_back_open);
        }else if(pageType==TYPE_SELL){
          applySelectedFilter();
          openFragment(SubscriptionFragment.newInstance(SubscriptionFragment.ROOM),R.anim.intent_open,R.anim.intent_close,R.anim.intent_back_close,R.anim.intent_back_open);
        }else if(pageType==ROOM){
          applySelectedFilter();
          openFragment(SubscriptionFragment.newInstance(SubscriptionFragment.TYPE_INTEREST),R.anim.intent_open,R.anim.intent_close,R.anim.intent_back_close,R.anim.intent_back_open);
        }else if(pageType==TYPE_INTEREST){
          // On the interest page sub_group is hidden, so this branch only stores a selection;
          // submitting is left to btn_find.
          applySelectedFilter();
        }

      }
    });
  }

  //将选中的预算、户型等添加到筛选条件中
  private void applySelectedFilter() {
    // Entries are keyed by category name, so removing then putting leaves one filter per category,
    // and a later pick replaces an earlier one when the user goes back and chooses again.
    selectedIntention = sub_group.getSelectedEntity();
    removeFilter(selectedIntention.getName(), null);
    if (selectedIntention.getValue().split(",").length > 0) {
      SearchParam searchParam = toSearchParam(selectedIntention);
      searchParam.setKey(selectedIntention.getName());
      ((SubscriptionActivity) getActivity()).searchParamMap.put(searchParam.getKey(), searchParam);
    }
  }

  /**
   * A null value removes the whole-category key used by applySelectedFilter; otherwise the key is
   * the category joined to the value with a comma.
   */
  private void removeFilter(String key, String value) {
    if (value == null) {
      ((SubscriptionActivity) getActivity()).searchParamMap.remove(key);
    } else {
      ((SubscriptionActivity) getActivity()).searchParamMap.remove(key + "," + value);
    }
  }

  /**
   * The name is copied into both title and name; toSubmit tests getName to tell price entries from
   * the rest.
   */
  private SearchParam toSearchParam(UserIntentionData intentionData) {
    SearchParam searchParam = new SearchParam();
    searchParam.setId((int) intentionData.getID());
    searchParam.setText(intentionData.getText());
    searchParam.setValue(intentionData.getValue());
    searchParam.setTitle(intentionData.getName());
    searchParam.setName(intentionData.getName());
    return searchParam;
  }



  @OnClick(R.id.btn_find)
  public void toSubmit() {
    selectedValues.clear();
    selectedTexts.clear();
    // Interest picks go into both lists: values for the request's placeholder text, and display
    // texts for the profile after saving.
    for (int i = 0; i < interest_group.getSelectedEntities().size(); i++) {
      selectedValues.add(interest_group.getSelectedEntities().get(i).getValue());
      selectedTexts.add(interest_group.getSelectedEntities().get(i).getText());
    }
    SaveIntentionRequest request = new SaveIntentionRequest();

    //获取筛选条件中的意向
    for (SearchParam searchParam : ((SubscriptionActivity) getActivity()).searchParamMap.values()) {
      // Price categories are split on the comma, so a value such as "1000,3000" becomes pmin 1000
      // and pmax 3000 in the user-defined values. A value without a comma is added to the
      // placeholder values instead. Each price entry also sets the search source, model and URL
      // for sale or for rent.
      if (searchParam.getName().equals("IntentionSell") || searchParam.getName().equals("IntentionRent")) {
        List<SaveIntentionRequest.UserDefinedValueBean> list = new ArrayList<>();
        SaveIntentionRequest.UserDefinedValueBean userDefinedValueBean1 = new SaveIntentionRequest.UserDefinedValueBean();
        SaveIntentionRequest.UserDefinedValueBean userDefinedValueBean2 = new SaveIntentionRequest.UserDefinedValueBean();
        String[] prices = searchParam.getValue().split(",");
        if (prices.length > 1) {
          userDefinedValueBean1.setKey("pmin");
          userDefinedValueBean1.setValues(prices[0]);
          userDefinedValueBean2.setKey("pmax");
          userDefinedValueBean2.setValues(prices[1]);
          list.add(userDefinedValueBean1);
          list.add(userDefinedValueBean2);
          request.setUserDefinedValue(list);
        }else{
          if(searchParam.getValue()!=null&&!searchParam.getValue().equals("")){
            selectedValues.add(searchParam.getValue());
          }
        }


        if (searchParam.getName().equals("IntentionSell")) {
          request.setSource("ershoufang");
          request.setSearchModelName("大搜索二手房_模糊");
          request.setSearchModel("ershoufang_search");
          request.setSourceURL("/ershoufang/");
        } else {
          request.setSearchModel("zufang_search");
          request.setSearchModelName("大搜索租房_模糊");
          request.setSource("zufang");
          request.setSourceURL("/zufang/");
        }
      } else {
        // Non-price categories, such as the room choice, contribute only their value, and null or
        // empty values are skipped.
        if (searchParam.getValue() != null && !searchParam.getValue().equals("")) {
          selectedValues.add(searchParam.getValue());
        }
      }
    }
    // Values are concatenated with no separator, in the order added: interest picks first, then
    // the map's entries.
    if(selectedValues.size()>0){
      String strValues=null;
      for (int i = 0; i <selectedValues.size() ; i++) {
        strValues=strValues+selectedValues.get(i);
      }
      //strValues starts as null, so the joined text begins with "null"; skip those four characters
      request.setPlaceHolderValue(strValues.substring(4,strValues.length()));
    }
    request.setRegionOrGscopeFullPY("");
    request.setPostTotalNum(0);
    request.setUserId(UserSession.getInstance().getUserId());

    // The subscription is kept so onDestroy can cancel it; the result is delivered on the
    // schedulers RxSchedulers supplies.
    mCompositeSubscription.add(
            ApiService.saveIntention(request)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(
                            this::onSaveSuccess,
                            this::onSaveError
                    )
    );
  }

  /**
   * Opens the main tab screen on its first tab and posts the update events on RxBus. When
   * interests were chosen, the cached user info's Interest field is set from the list's text with
   * its square brackets stripped, e.g. [Gym, Park] becomes "Gym, Park".
   */
  private void onSaveSuccess(Long result) {
    toast("意向保存成功");
    Intent intent = new Intent(getActivity(), MainTabActivity.class);
    intent.putExtra("SELECTED_TAB_KEY", 0);
    startActivity(intent);
    RxBus.getInstance().post(new EventMessage(107));
    RxBus.getInstance().post(new StatusEvent(121,"1"));
    if(selectedTexts.size()!=0){
      RxBus.getInstance().post(new EventMessage(112));
      UserInfoBean userInfoBean = UserSession.getInstance().getUserInfo();
      if (userInfoBean != null) {
        userInfoBean.Interest =selectedTexts.toString().substring(1,selectedTexts.toString().length()-1);
        UserSession.getInstance().setUserInfo(userInfoBean);
      }
    }
  }

  /**
   * Logs the failure and shows a retry toast; the page stays open, so the user can submit again.
   */
  private void onSaveError(Throwable e) {
    cancelLoadingDialog();
    e.printStackTrace();
    toast("连接服务器失败，请稍后再试");
  }


  /**
   * 保存用户身份标签
   */
  private void saveIdentity(int id) {
    // The identity id is sent as a string; the item click handler passes 1 to 4 for its four
    // labels in order.
    Map<String, String> body = new HashMap<>();
    body.put("UserIdentityId", "" + id);
    mCompositeSubscription.add(
            ApiService.saveUserIdentity(body)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiTransformers.LoginExpiryAction<BaseSingleResult<UserInfoBean>>() {
                                 @Override
                                 public void handleResult(BaseSingleResult<UserInfoBean> userInfoBeanBaseSingleResult) {
                                   // A null Result leaves the stored identity untouched; otherwise
                                   // the returned id is cached in the session and announced on the
                                   // bus.
                                   if (userInfoBeanBaseSingleResult.Result != null) {
                                     UserSession.getInstance().setIdentity(userInfoBeanBaseSingleResult.Result.UserIdentityId);
                                     RxBus.getInstance().post(new EventMessage(111, "" + userInfoBeanBaseSingleResult.Result.UserIdentityId));
                                   }
                                 }
                               },
                            this::onIdentityError
                    )
    );

  }

  private void onIdentityError(Throwable e) {
    cancelLoadingDialog();
    e.printStackTrace();
    toast("身份选择失败，请稍后再试");
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unsubscribing cancels any pending save so its callbacks no longer run against a destroyed
    // fragment or its activity.
    if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
      mCompositeSubscription.unsubscribe();
    }
  }

}
