/*
 * Shows a paged home-screen list of houses for one listing type, chosen by the fragment arguments:
 * new homes ("n"), second-hand sale ("s") or rent ("r"). The first adapter row is a header of
 * three shortcut tiles that open search screens with preset filters. The list's refresh and
 * load-more callbacks call loadData. In intent mode, loadData first fetches the user's saved
 * search intentions, turns the first one into a HouseRequestBean and shows its criteria as tags;
 * otherwise it goes straight to loadList. Responses append rows to newHouseItems or houseItems,
 * which back the adapter, with a blank trailing entry after the first page. On the second-hand
 * list, one project from a promoted new-home list that is fetched once is mixed into each page
 * while entries remain, and every request is held in one CompositeSubscription that onDestroy
 * releases.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alexvasilkov.gestures.commons.DepthPageTransformer;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.bean.IntentionBo;
import com.valnetia.findproperty.api.bean.NHListItemBean;
import com.valnetia.findproperty.api.bean.NHListRequest;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.NHlpListBean;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.callback.ListEventListener;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.db.entity.GScope;
import com.valnetia.findproperty.db.entity.RailLine;
import com.valnetia.findproperty.db.entity.RailWay;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.HouseList;
import com.valnetia.findproperty.ui.activity.IntentSettingActivity;
import com.valnetia.findproperty.ui.activity.NewHouseDetailActivity;
import com.valnetia.findproperty.ui.activity.NewHouseListActivity;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.FlowTag;
import com.valnetia.findproperty.widgets.IndicatorView;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 首页房源列表（新房、二手房、租房）
 */
@NBSInstrumented
public class HomeHouseListFragment extends BaseFragment {
  /**
   * Argument keys that init reads back; newInstance also stores a fourth flag under the literal
   * key "isBKHF".
   */
  public static final String SEARCH_NEARBY_KEY = "SEARCH_NEARBY";
  public static final String SEARCH_INTENT_KEY = "SEARCH_INTENT";
  public static final String HOUSE_TYPE_KEY = "HOUSE_TYPE";
  
  /**
   * Listing type codes, compared with houseType ignoring case and passed on as the request post
   * type, so "S" also matches SECOND.
   */
  public static final String SECOND = "s";
  public static final String POST_TYPE_RENT = "r";
  public static final String NEW = "n";
  /**
   * Set once the loaded row count reaches the server total or 100. For house listings loadList
   * then returns early until a refresh clears the flag.
   */
  private boolean noMoreData;
  private boolean searchNearby;
  private boolean searchIntent;
  /**
   * When true, the header row hides its three shortcut tiles.
   */
  private boolean fromBkhf;
  /**
   * One of NEW, SECOND or POST_TYPE_RENT, defaulting to "s"; it selects the adapter, the request
   * post type, the header texts and the detail screen opened on click.
   */
  private String houseType;
  /**
   * Collects every request subscription so that onDestroy can cancel them together.
   */
  private CompositeSubscription mCompositeSubscription;
  /**
   * Built once in init, either over newHouseItems for new homes or over houseItems for the other
   * types.
   */
  private CommonAdapter houseAdapter;

  /**
   * Created lazily by loadList; its page index is advanced before each load-more request is sent.
   */
  private NHListRequest newHouseRequest;
  /**
   * Null means the request is rebuilt on the next load: loadData nulls it on refresh, and
   * onIntentionResponse or loadList creates it again. Its page index advances only after a
   * successful house response.
   */
  private HouseRequestBean houseRequest;
  
  /**
   * Row data for the new-home adapter. Adapter position 0 is the header, so entry i of this list
   * is drawn at position i + 1.
   */
  private ArrayList newHouseItems = new ArrayList();
  /**
   * Null until the first house load; then filled once with up to 10 new-home projects, and one of
   * them is consumed per house page on the second-hand list.
   */
  private ArrayList<NHListItemBean> promotedNewHouses = null;
  /**
   * Row data for the house adapter; it also holds the promoted new-home rows and the blank
   * trailing entry.
   */
  private ArrayList houseItems = new ArrayList();
  
  @BindView(R.id.list)
  MRecyclerView list;
  @BindView(R.id.tags)
  FlowTag tags;
  @BindView(R.id.no_subscribe)
  LinearLayout no_subscribe;
  @BindView(R.id.guide_vp)
  ViewPager guide_vp;
  @BindView(R.id.guide_iv)
  IndicatorView guide_iv;
  @BindView(R.id.guide_enter)
  AppCompatTextView guide_enter;
  @BindView(R.id.gotop)
  ImageView gotop;

  /**
   * Glide builder created in init and reused for every image load in both adapters.
   */
  private DrawableRequestBuilder<GlideUrl> requestBuilder;
  /**
   * One layout per guide page; GuidePagerAdapter's page count is this array's length.
   */
  private static final int[] PAGER_LAYOUT_IDS = new int[] {
      R.layout.subscribe_pager_item_1,
      R.layout.subscribe_pager_item_2,
      R.layout.subscribe_pager_item_3
  };
  /**
   * Optional outside listener that receives the list's scroll events; set through
   * setScrollListener.
   */
  private ScrollListener scrollListener;

  /**
   * Packs the listing type and three flags into the argument bundle. init reads them back by the
   * same keys, so a key changed here must also change there.
   */
  public static HomeHouseListFragment newInstance(String type, boolean hasPos, boolean
      searchIntent, boolean isBkhfClick) {
  
    Bundle args = new Bundle();
    HomeHouseListFragment fragment = new HomeHouseListFragment();
    args.putString(HOUSE_TYPE_KEY, type);
    args.putBoolean(SEARCH_NEARBY_KEY, hasPos);
    args.putBoolean(SEARCH_INTENT_KEY, searchIntent);
    args.putBoolean("isBKHF", isBkhfClick);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected boolean isLazyLoad() {
    return true;
  }

  @Override
  protected Presenter createPresenter() {
    return null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.frag_home_house_list;
  }

  /**
   * Used only in intent mode. It links the pager to GuidePagerAdapter with a depth transition,
   * binds the indicator to the pager, and makes the enter button open intention settings.
   */
  private void setupGuide() {
    guide_vp.setPageTransformer(true, new DepthPageTransformer());
    guide_vp.setAdapter(new GuidePagerAdapter());
    guide_iv.setViewPager(guide_vp);
    guide_enter.setOnClickListener(view -> onGuideEnterClick(view));
  }

  /**
   * Sends HOUSE_TYPE_KEY 1 when the session identity is 2 and 0 otherwise, the same split loadData
   * uses to pick the rent or second-hand intention source; justClose is always true.
   */
  private void onGuideEnterClick(View view) {
    Intent intent = new Intent(getActivity(), IntentSettingActivity.class);
    if (UserSession.getInstance().getIdentity() != 2) {
      intent.putExtra("HOUSE_TYPE_KEY", 0);
    } else {
      intent.putExtra("HOUSE_TYPE_KEY", 1);
    }
    intent.putExtra("justClose", true);
    getActivity().startActivity(intent);
  }

  @Override
  protected void init() {
    // Reads the arguments, prepares the first request or the guide, registers the list callbacks,
    // builds the adapter for houseType and starts the first refresh. Every later callback depends
    // on the fields set here.
    requestBuilder = GlideHelper.createRequestBuilder(this);
    searchNearby = getArguments().getBoolean(SEARCH_NEARBY_KEY);
    searchIntent = getArguments().getBoolean(SEARCH_INTENT_KEY);
    fromBkhf = getArguments().getBoolean("isBKHF");
    houseType = getArguments().getString(HOUSE_TYPE_KEY, "s");
    // Outside intent mode, a first-page request of 20 rows is prepared here. In intent mode the
    // request is built later from the intention response.
    if (!searchIntent) {
      houseRequest = new HouseRequestBean();
      houseRequest.setPageIndex(1);
      houseRequest.setPostType(houseType);
      houseRequest.setPageCount(20);
      houseRequest.setImageWidth(600);
      houseRequest.setImageHeight(400);
      // Nearby mode adds the session's latitude and longitude, searching within a 3000 m radius.
      if (searchNearby) {
        houseRequest.setLat(UserSession.getInstance().getLatitude());
        houseRequest.setLng(UserSession.getInstance().getLongitude());
        //3000米半径搜索
        houseRequest.setRound(3000);
      }
    } else {
      setupGuide();
    }

    mCompositeSubscription = new CompositeSubscription();

    // Pull-down refresh reloads from page 1, and pulling up loads the next page; loadDataAgain
    // does nothing.
    list.setIRecycleViewListener(new ListEventListener() {
      @Override
      public void downRefresh() {
        loadData(true);
      }
  
      @Override
      public void upRefresh() {
        loadData(false);
      }
  
      @Override
      public void loadDataAgain() {
    
      }
      
      @Override
      public void onScroll() {
        // The cast assumes the list's RecyclerView uses a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager)list.getRecyclerView().getLayoutManager();
        // For example, a first visible position of 8 hides the button and 9 shows it.
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        // The go-to-top button is hidden when scrolled near the top and shown further down.
        if (firstItemPosition <= 8) {
          gotop.setVisibility(View.GONE);
        } else {
          gotop.setVisibility(View.VISIBLE);
        }
        //找房设置的滑动监听回调回去,第一次注册滑动事件监听skipScroll是true，屏蔽监听
        if (scrollListener != null && !skipScroll) {
          scrollListener.onScroll();
        } else {
          skipScroll = false;
        }
      }

      @Override
      public void onItemClick(int position) {
        // The click position is shifted down by one so the header is skipped, and position 0 is
        // ignored. The shifted value then indexes the adapter data directly.
        position = position - 1;
        if (position < 0) return;
        // New-home rows open the new-home detail screen with the project pkid as "nh_id". House
        // rows open it too when they are promoted rows; other rows open HouseDetail with type 0
        // for second-hand or 1 for rent and the post id.
        if (NEW.equalsIgnoreCase(houseType)) {
          Intent intent = new Intent(getActivity(), NewHouseDetailActivity.class);
          intent.putExtra("nh_id",
              String.valueOf(((NHListItemBean) houseAdapter.getDatas().get(position)).getPkid()));
          getActivity().startActivity(intent);
        } else {
          HouseBo houseBo = (HouseBo) houseAdapter.getDatas().get(position);
          Intent gotoDetailIntent;
          if (houseBo.isFromNewList()) { //是从新房列表加进来的
            gotoDetailIntent = new Intent(getActivity(), NewHouseDetailActivity.class);
            gotoDetailIntent.putExtra("nh_id", houseBo.getPostId());
          } else {
            gotoDetailIntent = new Intent(getActivity(), HouseDetail.class);
            if (SECOND.equalsIgnoreCase(houseType)) {
              //二手房
              gotoDetailIntent.putExtra("HOUSE_TYPE_KEY", 0);
            } else {
              //租房
              gotoDetailIntent.putExtra("HOUSE_TYPE_KEY", 1);
            }
            gotoDetailIntent.putExtra("HOUSE_ID_KEY",
                houseBo.getPostId());
          }
          getActivity().startActivity(gotoDetailIntent);
        }
      }
    });

    // Empty-state text and logo. Tapping the failed-load view runs a full refresh.
    list.setDefaultText("暂无房源");
    list.setOnLoadFaildListener(view -> loadData(true));
    list.setDefaultLogo(R.drawable.ic_no_house);

    // margin (4 dp) spaces the tags and pads the badge; params places the new-home badge 20 dp
    // from the top and left of a promoted row.
    final int margin = CommonUtils.dip2px(getActivity(), 4);
    final int margin20 = CommonUtils.dip2px(getActivity(), 20);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup
        .LayoutParams.WRAP_CONTENT);
    params.setMargins(margin20, margin20, 0, 0);

    // Tile backgrounds, indexed like the header title arrays. Both the second-hand and the rent
    // header use postDList.
    int[] postDList = new int[]{R.drawable.ic_main_list_post_1, R.drawable.ic_main_list_post_2, R.drawable.ic_main_list_post_3};
    int[] newHouseDList = new int[]{R.drawable.ic_main_list_new_1, R.drawable.ic_main_list_new_2, R.drawable.ic_main_list_new_3};

    if(NEW.equalsIgnoreCase(houseType)) {
      houseAdapter = new CommonAdapter<NHListItemBean>(getActivity(), R.layout.item_nh_house, newHouseItems) {
  
        @Override
        protected void convert(ViewHolder holder, NHListItemBean bean, int position) {
          bindNewHouseItem(holder, bean, position);
        }
  
        protected void bindNewHouseItem(ViewHolder holder, NHListItemBean bean, int position) {
          // Position 0 takes the header layout through the delegate added below, but its tiles are
          // filled here. This branch runs only when a second delegate is registered.
          if (mItemViewDelegateManager.getItemViewDelegateCount() > 1 && position == 0) {//header
            LinearLayout[] optLayout = {
                holder.getView(R.id.list_opt_1),
                holder.getView(R.id.list_opt_2),
                holder.getView(R.id.list_opt_3)};
            TextView[] mTvs = {
                holder.getView(R.id.list_opt_title_1),
                holder.getView(R.id.list_opt_title_2),
                holder.getView(R.id.list_opt_title_3)};
            TextView[] msTvs = {
                holder.getView(R.id.list_opt_sb_title_1),
                holder.getView(R.id.list_opt_sb_title_2),
                holder.getView(R.id.list_opt_sb_title_3)};
            
            if (fromBkhf) {
              optLayout[0].setVisibility(View.GONE);
              optLayout[1].setVisibility(View.GONE);
              optLayout[2].setVisibility(View.GONE);
            } else {
              optLayout[0].setVisibility(View.VISIBLE);
              optLayout[1].setVisibility(View.VISIBLE);
              optLayout[2].setVisibility(View.VISIBLE);
            }
  
            // Tile i gets background i, title i and subtitle i, so each array needs at least three
            // entries.
            for (int i = 0; i < optLayout.length; i++) {
              optLayout[i].setBackground(getResources().getDrawable(newHouseDList[i]));
              mTvs[i].setText(newHouseHeaderTitles[i]);
              msTvs[i].setText(newHouseHeaderSubtitles[i]);
            }
  
            optLayout[0].setOnClickListener(this::openRecentOpenList);
            optLayout[1].setOnClickListener(this::openDiscountList);
            optLayout[2].setOnClickListener(this::openRecommendList);
          } else {
            // Because of the header, position p shows newHouseItems[p - 1].
            NHListItemBean house = (NHListItemBean) newHouseItems.get(position - 1);
            // The activity badge shows only when both the type and the title are non-empty.
            if (TextUtils.isEmpty(house.getActivityType()) || TextUtils.isEmpty(house.getActivityTitle())) {
              holder.getView(R.id.active_ly).setVisibility(View.GONE);
            } else {
              holder.getView(R.id.active_ly).setVisibility(View.VISIBLE);
              TextView mTvType = holder.getView(R.id.active_type);
              Drawable drawable = null;
              // The badge text is cleared first, so an activity type that matches no case shows no
              // text and a null drawable, which removes the icon.
              holder.setText(R.id.active_type, "");
              // setCompoundDrawables draws using the drawable's bounds, so each case sets them to
              // the icon's minimum size.
              switch (house.getActivityType()) {
                case "节日活动":
                  holder.setText(R.id.active_type, "节日活动");
                  drawable = mContext.getResources().getDrawable(R.drawable.ic_new_act_act);
                  drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                  break;

                case "特价折扣":
                  holder.setText(R.id.active_type, "特价活动");
                  drawable = mContext.getResources().getDrawable(R.drawable.ic_new_act_huo);
                  drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                  break;

                case "到访礼":
                  holder.setText(R.id.active_type, "到访礼");
                  drawable = mContext.getResources().getDrawable(R.drawable.ic_new_act_good);
                  drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                  break;

                case "成交礼":
                  holder.setText(R.id.active_type, "成交礼");
                  drawable = mContext.getResources().getDrawable(R.drawable.ic_new_act_good);
                  drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                  break;

                case "公益活动":
                  holder.setText(R.id.active_type, "公益活动");
                  drawable = mContext.getResources().getDrawable(R.drawable.ic_new_act_love);
                  drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                  break;
              }
              mTvType.setCompoundDrawables(drawable, null, null, null);
              holder.setText(R.id.active_content, house.getActivityTitle());
            }

  
            // The tag row is rebuilt on every bind. It holds at most four labels; three specific
            // labels are drawn selected, and every tag after the first gets a 4 dp left margin.
            LinearLayout itemTags = (LinearLayout) holder.getView(R.id.item_tags);
            if (itemTags != null) {
              itemTags.removeAllViews();
              for (int i = 0; i < house.getProjectLabels().size() && i < 4; i++) {
                TextView tvTag = new TextView(mContext);
                tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tvTag.setClickable(true);
                tvTag.setTextColor(mContext.getResources().getColorStateList(R.color.nh_item_tag_txt_color));
                tvTag.setBackgroundResource(R.drawable.nh_item_tag_txt_bg);
                tvTag.setText(house.getProjectLabels().get(i).getLabel());
      
                String lab = house.getProjectLabels().get(i).getLabel();
                if ("近期开盘".equalsIgnoreCase(house.getProjectLabels().get(i).getLabel()) ||
                    "优惠楼盘".equalsIgnoreCase(house.getProjectLabels().get(i).getLabel()) ||
                    ("VR 看房").equalsIgnoreCase(lab)) {
                  tvTag.setSelected(true);
                } else {
                  tvTag.setSelected(false);
                }
                if (i != 0) {
                  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                      LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                  params.setMargins(margin, 0, 0, 0);
                  itemTags.addView(tvTag, params);
                } else {
                  itemTags.addView(tvTag);
                }
              }
            }
  
            // The VR badge shows only when isVR equals 1.
            if (house.getIsVR() == 1) {
              holder.getView(R.id.item_vr_tag).setVisibility(View.VISIBLE);
            } else {
              holder.getView(R.id.item_vr_tag).setVisibility(View.GONE);
            }
  
            ImageView imgView = (ImageView) holder.getView(R.id.item_img);
            GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, "http://" + house.getProjectCover()).into(imgView));
            ((TextView) holder.getView(R.id.item_title)).setText(house.getProjectName());
            // The status is drawn selected for any value other than the on-sale text. The location
            // line below shows the product type, then " | district" if set, and adds " | scope"
            // only inside that district branch. For example, an empty district with a set scope
            // shows just the product type.
            TextView statusView = (TextView) holder.getView(R.id.item_status);
            statusView.setText(house.getStatus());
            if ("在售".equalsIgnoreCase(house.getStatus())) {
              statusView.setSelected(false);
            } else {
              statusView.setSelected(true);
            }
            ((TextView) holder.getView(R.id.item_area)).setText("建面：" +
                CommonUtils.formatNumber(house.getBuildArea().getMinArea()) + "-" +
                CommonUtils.formatNumber(house.getBuildArea().getMaxArea()) + "㎡");
            ((TextView) holder.getView(R.id.item_loc)).setText(
                house.getProductType() + (TextUtils.isEmpty(house.getDistrictName()) ? "" : " | " + house.getDistrictName()
            + (TextUtils.isEmpty(house.getScopeName()) ? "" : " | " + house.getScopeName())));
            ((TextView) holder.getView(R.id.item_price)).setText(CommonUtils.formatNumber(house.getUnitAvgPrice()) + "元/平");
          }
        }

        // Opens the new-home list with its app bar shown and one preset drop filter on opDate.
        private void openRecentOpenList(View v) {
          Intent intent = new Intent(getActivity(), NewHouseListActivity.class);
          intent.putExtra(NewHouseListActivity.showAppBarKey, true);
          intent.putExtra(NewHouseListActivity.searchDropsKey, new ArrayList<DropBo>() {
            {
              add(new DropBo("过去一个月", "5", "opDate", 0));
            }
          });
          startActivity(intent);
        }

        // Opens the new-home list with one preset drop filter whose key is "labels".
        private void openDiscountList(View v) {
          Intent intent = new Intent(getActivity(), NewHouseListActivity.class);
          intent.putExtra(NewHouseListActivity.showAppBarKey, true);
          final DropBo labelDrop = new DropBo("优惠楼盘", "projectDiscountProperty", 1);
          labelDrop.setKey("labels");
          intent.putExtra(NewHouseListActivity.searchDropsKey, new ArrayList<DropBo>() {
            {
              add(labelDrop);
            }
          });
          startActivity(intent);
        }

        // Same as openDiscountList, with a different label value.
        private void openRecommendList(View v) {
          Intent intent = new Intent(getActivity(), NewHouseListActivity.class);
          intent.putExtra(NewHouseListActivity.showAppBarKey, true);
          final DropBo labelDrop = new DropBo("中原精选", "projectRecommendProperty", 1);
          labelDrop.setKey("labels");
          intent.putExtra(NewHouseListActivity.searchDropsKey, new ArrayList<DropBo>() {
            {
              add(labelDrop);
            }
          });
          startActivity(intent);
        }
      };

      // Header delegate: it claims only position 0 and supplies the header layout. Its own convert
      // only logs, because the adapter's convert fills the header tiles.
      houseAdapter.addItemViewDelegate(new ItemViewDelegate<NHListItemBean>() {
        @Override
        public void convert(ViewHolder holder, NHListItemBean bean, int position) {
          onBindHeader(holder, bean, position);
        }
  
        @Override
        public boolean isForViewType(NHListItemBean item, int position) {
          return isHeaderItem(item, position);
        }
  
        @Override
        public int getItemViewLayoutId() {
          return R.layout.item_homelist_header;
        }
        
        public void onBindHeader(ViewHolder holder, NHListItemBean bean, int position) {
          Logger.i("");
        }
  
        public boolean isHeaderItem(NHListItemBean item, int position) {
          return position == 0;
        }
      });
    } else {
      houseAdapter = new CommonAdapter<HouseBo>(getActivity(), R.layout.item_house_home, houseItems) {

        @Override
        protected void convert(ViewHolder holder, HouseBo bo, int position) {
          bindHouseItem(holder, bo, position);
        }

        protected void bindHouseItem(ViewHolder holder, HouseBo bo, int position) {
          // Holders are marked not recyclable, and every bind also removes and re-adds the row's
          // child views.
          holder.setIsRecyclable(false);
          if (mItemViewDelegateManager.getItemViewDelegateCount() > 1 && position == 0) {//header
            LinearLayout[] optLayout = {
                holder.getView(R.id.list_opt_1),
                holder.getView(R.id.list_opt_2),
                holder.getView(R.id.list_opt_3)};
            TextView[] mTvs = {
                holder.getView(R.id.list_opt_title_1),
                holder.getView(R.id.list_opt_title_2),
                holder.getView(R.id.list_opt_title_3)};
            TextView[] msTvs = {
                holder.getView(R.id.list_opt_sb_title_1),
                holder.getView(R.id.list_opt_sb_title_2),
                holder.getView(R.id.list_opt_sb_title_3)};
  
            if (fromBkhf) {
              optLayout[0].setVisibility(View.GONE);
              optLayout[1].setVisibility(View.GONE);
              optLayout[2].setVisibility(View.GONE);
            } else {
              optLayout[0].setVisibility(View.VISIBLE);
              optLayout[1].setVisibility(View.VISIBLE);
              optLayout[2].setVisibility(View.VISIBLE);
            }
          
            // The second-hand and rent headers differ only in their titles and subtitles.
            if(SECOND.equalsIgnoreCase(houseType)) {
              for (int i = 0; i < optLayout.length; i++) {
                optLayout[i].setBackground(getResources().getDrawable(postDList[i]));
                mTvs[i].setText(sellHeaderTitles[i]);
                msTvs[i].setText(sellHeaderSubtitles[i]);
              }
            } else {
              for (int i = 0; i < optLayout.length; i++) {
                optLayout[i].setBackground(getResources().getDrawable(postDList[i]));
                mTvs[i].setText(rentHeaderTitles[i]);
                msTvs[i].setText(rentHeaderSubtitles[i]);
              }
            }
    
            // The tile handlers below choose their presets by houseType, so one set of handlers
            // serves both the second-hand and the rent list.
            optLayout[0].setOnClickListener(this::openSellTagSearch);
            optLayout[1].setOnClickListener(this::openPriceRangeSearch);
            optLayout[2].setOnClickListener(this::openNewListingSearch);
          } else {
            // Position p shows houseItems[p - 1]. new_content_ly is emptied first because promoted
            // rows add views into it.
            final HouseBo bean = (HouseBo) houseItems.get(position - 1);
            ((ViewGroup)holder.getView(R.id.new_content_ly)).removeAllViews();
            // Promoted row: the ordinary content is hidden, and the new-home item layout is
            // inflated into new_content_ly together with a badge at params' 20 dp offset. The
            // views looked up below are found inside that newly inflated layout.
            if (bean.isFromNewList()) {//是从新房列表插入的
              FrameLayout newContentLy = holder.getView(R.id.new_content_ly);
              newContentLy.setVisibility(View.VISIBLE);
              newContentLy.removeAllViews();
              holder.getView(R.id.content_ly).setVisibility(View.GONE);
              newContentLy.addView(getLayoutInflater().inflate(R.layout.item_nh_house, null));
              newContentLy.setBackgroundColor(Color.parseColor("#F7F9FA"));
              TextView tagView = new TextView(getActivity());
              tagView.setText("新房");
              tagView.setGravity(Gravity.CENTER);
              tagView.setPadding(margin, margin, margin, margin);
              tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
              tagView.setTextColor(Color.parseColor("#ffffff"));
              tagView.setBackground(getResources().getDrawable(R.drawable.home_newhouse_tag));
              newContentLy.addView(tagView, params);
  
              LinearLayout itemTags = (LinearLayout) holder.getView(R.id.item_tags);
              if (itemTags != null) {
                itemTags.removeAllViews();
                // Shows at most three labels, with only the first drawn selected.
                for (int i = 0; i < bean.getProjectLabels().size() && i < 3; i++) {
                  TextView tvTag = new TextView(mContext);
                  tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                  tvTag.setClickable(true);
                  tvTag.setTextColor(mContext.getResources().getColorStateList(R.color.nh_item_tag_txt_color));
                  tvTag.setBackgroundResource(R.drawable.nh_item_tag_txt_bg);
                  tvTag.setText(bean.getProjectLabels().get(i).getLabel());
                  if (i == 0) {
                    tvTag.setSelected(true);
                    itemTags.addView(tvTag);
                  } else {
                    tvTag.setSelected(false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(margin, 0, 0, 0);
                    itemTags.addView(tvTag, params);
                  }
                }
              }
  
              if (bean.isVr()) {
                holder.getView(R.id.item_vr_tag).setVisibility(View.VISIBLE);
              } else {
                holder.getView(R.id.item_vr_tag).setVisibility(View.GONE);
              }
  
              ImageView imgView = (ImageView) holder.getView(R.id.item_img);
              GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, bean.getDefaultImage()).into(imgView));
              ((TextView) holder.getView(R.id.item_title)).setText(bean.getTitle());
              TextView statusView = (TextView) holder.getView(R.id.item_status);
              statusView.setText(bean.getStatus());
              if ("在售".equalsIgnoreCase(bean.getStatus())) {
                statusView.setSelected(false);
              } else {
                statusView.setSelected(true);
              }
              ((TextView) holder.getView(R.id.item_area)).setText("建面：" + bean.getArea());
              ((TextView) holder.getView(R.id.item_loc)).setText(bean.getScopeName());
              ((TextView) holder.getView(R.id.item_price)).setText(CommonUtils.formatNumber(bean.getUnitSalePrice()) + "元/平");
  
            } else {
              // Ordinary house row: the standard content is shown, and the video, VR and net-shop
              // badges follow the bean's flags.
              holder.getView(R.id.content_ly).setVisibility(View.VISIBLE);
              holder.getView(R.id.new_content_ly).setVisibility(View.GONE);
  
              if (bean.isVideo()) {
                holder.getView(R.id.video_btn).setVisibility(View.VISIBLE);
              } else {
                holder.getView(R.id.video_btn).setVisibility(View.GONE);
              }
  
              if (bean.isVr()) {
                holder.getView(R.id.vr_btn).setVisibility(View.VISIBLE);
              } else {
                holder.getView(R.id.vr_btn).setVisibility(View.GONE);
              }
  
              if (bean.getIsNetShop() == 1) {
                (holder.getView(R.id.is_post_hot)).setVisibility(View.VISIBLE);
              } else {
                (holder.getView(R.id.is_post_hot)).setVisibility(View.GONE);
              }
              String imgPath = bean.getFullImagePath();
              String url ;
              // Image choice: the VR cover when the row is VR and that cover is set; otherwise a
              // fixed default image when the image path is empty; otherwise the image path plus a
              // fixed size suffix and the image extension.
              if (bean.isVr() && !TextUtils.isEmpty(bean.getVrDefaultImage())) {
                url = bean.getVrDefaultImage();
              } else {
                url = TextUtils.isEmpty(imgPath) ? "http://img.property-images.example/shanghai/staticfile/web/post/defaultForAndroid.png" :
                    "https://img.property-images.example/postimage/agency/" + imgPath + "_640x310_c" + bean.getDefaultImageExt();
              }
              ImageView imgView = (ImageView) holder.getView(R.id.item_small_img);
              GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, url).into(imgView));
  
              ((TextView) holder.getView(R.id.item_small_title)).setText(bean.getTitle());
  
              ((TextView) holder.getView(R.id.item_small_house)).setText(bean.getRoomCount() + "室" + bean.getHallCount() + "厅 | " +
                  CommonUtils.formatArea(bean.getGArea()) + "㎡ | " + bean.getDirection() + " | " + bean.getEstateName());
              // Sale posts show the total divided by 10000 with the 万 unit, e.g. 3500000 becomes
              // 350.0 before formatNumber, and make the unit-price view visible. Other posts show
              // the monthly rent.
              if ("S".equalsIgnoreCase(bean.getPostType())) {
                holder.setText(R.id.item_small_money, CommonUtils.formatNumber(bean.getSalePrice()/10000.0) + "万");
                TextView tv = (TextView) holder.getView(R.id.item_avg_price);
                tv.setText(CommonUtils.formatPrice((float) bean.getUnitSalePrice()) + "元/平");
                tv.setVisibility(View.VISIBLE);
              } else {
                holder.setText(R.id.item_small_money, CommonUtils.formatNumber(bean.getRentPrice()) + "元/月");
              }
  
              ((ViewGroup)(holder.getView(R.id.item_small_keys))).removeAllViews();
              // Shows at most the first three comma-separated keywords: "a,b,c,d" shows a, b and
              // c. Each keyword is styled by CommonUtils.styleKeyTag and given a 20 px right
              // margin.
              if (bean.getKeyWords() != null && !TextUtils.isEmpty(bean.getKeyWords())) {
                String[] keys = bean.getKeyWords().split(",");
  
                int line = keys.length > 3 ? 3 : keys.length;
                for (int i = 0; i < line; i++) {
                  TextView tv = (TextView) inflater.inflate(R.layout.item_key_text,
                      (ViewGroup) holder.getView(R.id.item_small_keys), false);
                  tv.setText(keys[i]);
                  LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                  params.setMargins(0, 0, 20, 0);
                  CommonUtils.styleKeyTag(tv, keys[i]);
                  ((ViewGroup) holder.getView(R.id.item_small_keys)).addView(tv);
                }
              }
            }
          }
        }

        // Opens HouseList with its header hidden and a preset search map keyed by each
        // SearchParam's key. Second-hand gets a feature tag (id 15) plus a room range "2,2"; rent
        // gets a single feature tag (id 5).
        private void openSellTagSearch(View v) {
          Intent intent = new Intent(getActivity(), HouseList.class);
          intent.putExtra("hide_header", true);
          if (SECOND.equalsIgnoreCase(houseType)) {
            intent.putExtra("HOUSE_TYPE_KEY", 0);
            HashMap<String, SearchParam> holdHashMap = new HashMap<String, SearchParam>();//参数列表
            SearchParam searchParam = new SearchParam();
            searchParam.setId(15);
            searchParam.setText("满五");
            searchParam.setValue("满五");
            searchParam.setTitle("SellTag");
            searchParam.setPara(null);
            searchParam.setName("SellTag");
            searchParam.setKey("Feature7");
            searchParam.setParamKey("Feature");
            searchParam.setMutiIndex(0);
            holdHashMap.put(searchParam.getKey(), searchParam);
          
            searchParam = new SearchParam();
            searchParam.setId(2);
            searchParam.setText("两室");
            searchParam.setValue("2,2");
            searchParam.setTitle("两室");
            searchParam.setPara("h2");
            searchParam.setName("Room");
            searchParam.setKey("Room");
            holdHashMap.put(searchParam.getKey(), searchParam);
            intent.putExtra("SEARCH_PARAM_KEY", holdHashMap);
          } else {
            //租房
            intent.putExtra("HOUSE_TYPE_KEY", 1);
            HashMap<String, SearchParam> holdHashMap = new HashMap<String, SearchParam>();//参数列表
            SearchParam searchParam = new SearchParam();
            searchParam.setId(5);
            searchParam.setText("随时可看");
            searchParam.setValue("5");
            searchParam.setTitle("SellTag");
            searchParam.setPara(null);
            searchParam.setName("SellTag");
            searchParam.setKey("Feature5");
            searchParam.setParamKey("Feature");
            searchParam.setMutiIndex(0);
            holdHashMap.put(searchParam.getKey(), searchParam);
          
            intent.putExtra("SEARCH_PARAM_KEY", holdHashMap);
          }
          startActivity(intent);
        }

        // Second-hand gets a single feature tag (id 3). Rent gets two rent ranges, "0,2000" and
        // "2000,3000", under keys Rent1 and Rent2, so both ranges stay in the map.
        private void openPriceRangeSearch(View v) {
          Intent intent = new Intent(getActivity(), HouseList.class);
          intent.putExtra("hide_header", true);
          if (SECOND.equalsIgnoreCase(houseType)) {
            intent.putExtra("HOUSE_TYPE_KEY", 0);
            HashMap<String, SearchParam> holdHashMap = new HashMap<String, SearchParam>();//参数列表
            SearchParam searchParam = new SearchParam();
            searchParam.setId(3);
            searchParam.setText("地铁");
            searchParam.setValue("3");
            searchParam.setTitle("SellTag");
            searchParam.setPara(null);
            searchParam.setName("SellTag");
            searchParam.setKey("Feature3");
            searchParam.setParamKey("Feature");
            searchParam.setMutiIndex(0);
            holdHashMap.put(searchParam.getKey(), searchParam);
          
          
            intent.putExtra("SEARCH_PARAM_KEY",holdHashMap);
          } else {
            //租房
            intent.putExtra("HOUSE_TYPE_KEY", 1);
            HashMap<String, SearchParam> holdHashMap = new HashMap<String, SearchParam>();//参数列表
            SearchParam searchParam = new SearchParam();
            searchParam.setId(1);
            searchParam.setText("2000元以下");
            searchParam.setValue("0,2000");
            searchParam.setTitle("2000元以下");
            searchParam.setPara("p1");
            searchParam.setName("Rent");
            searchParam.setKey("Rent1");
            holdHashMap.put(searchParam.getKey(), searchParam);
          
            searchParam = new SearchParam();
            searchParam.setId(2);
            searchParam.setText("2000-3000元");
            searchParam.setValue("2000,3000");
            searchParam.setTitle("2000-3000元");
            searchParam.setPara("p2");
            searchParam.setName("Rent");
            searchParam.setKey("Rent2");
            holdHashMap.put(searchParam.getKey(), searchParam);
            intent.putExtra("SEARCH_PARAM_KEY",holdHashMap);
          }
          startActivity(intent);
        }

        // Second-hand gets feature tag id 16. Rent gets feature tag id 3, the same preset the
        // second-hand price tile uses.
        private void openNewListingSearch(View v) {
          Intent intent = new Intent(getActivity(), HouseList.class);
          intent.putExtra("hide_header", true);
          if(SECOND.equalsIgnoreCase(houseType)) {
            intent.putExtra("HOUSE_TYPE_KEY", 0);
            HashMap<String, SearchParam> holdHashMap = new HashMap<String, SearchParam>();//参数列表
            SearchParam searchParam = new SearchParam();
            searchParam.setId(16);
            searchParam.setText("新上房源");
            searchParam.setValue("16");
            searchParam.setTitle("SellTag");
            searchParam.setPara(null);
            searchParam.setName("SellTag");
            searchParam.setKey("Feature16");
            searchParam.setParamKey("Feature");
            searchParam.setMutiIndex(0);
            holdHashMap.put(searchParam.getKey(), searchParam);


            intent.putExtra("SEARCH_PARAM_KEY",holdHashMap);
          } else {
            //租房
            intent.putExtra("HOUSE_TYPE_KEY", 1);
            HashMap<String, SearchParam> holdHashMap = new HashMap<String, SearchParam>();//参数列表
            SearchParam searchParam = new SearchParam();
            searchParam.setId(3);
            searchParam.setText("地铁");
            searchParam.setValue("3");
            searchParam.setTitle("SellTag");
            searchParam.setPara(null);
            searchParam.setName("SellTag");
            searchParam.setKey("Feature3");
            searchParam.setParamKey("Feature");
            searchParam.setMutiIndex(0);

            holdHashMap.put(searchParam.getKey(), searchParam);
            intent.putExtra("SEARCH_PARAM_KEY",holdHashMap);
          }
          startActivity(intent);
        }

      };
      // Header delegate for the house adapter; it works the same way as the new-home one above.
      houseAdapter.addItemViewDelegate(new ItemViewDelegate<HouseBo>() {
        @Override
        public void convert(ViewHolder holder, HouseBo bo, int position) {
          onBindHeader(holder, bo, position);
        }
  
        @Override
        public boolean isForViewType(HouseBo item, int position) {
          return isHeaderItem(item, position);
        }
  
        @Override
        public int getItemViewLayoutId() {
          return R.layout.item_homelist_header;
        }
  
        public void onBindHeader(ViewHolder holder, HouseBo bo, int position) {
          Logger.i("");
        }

        public boolean isHeaderItem(HouseBo item, int position) {
          return position == 0;
        }
      });
    }

    // The text is shown once the end of the list is reached; startRefresh begins the first load.
    list.setAdapter(houseAdapter, "已显示全部房源");
    list.startRefresh();

    // Scrolls back to the first row and hides the button until onScroll shows it again.
    gotop.setOnClickListener(view -> {
      list.scrollToPosition(0);
      gotop.setVisibility(View.GONE);
    });
  }

  /**
   * A refresh drops the current request and clears both row lists. In intent mode with no request,
   * it first fetches up to 100 intentions from index 0, and onIntentionResponse then builds the
   * request and calls loadList. Otherwise, including load-more in intent mode, it goes straight to
   * loadList.
   */
  private void loadData(boolean refresh) {
    if (refresh) {
      houseRequest = null;
      newHouseItems.clear();
      houseItems.clear();
    }

    //找房设置
    if (searchIntent && houseRequest == null) {
      Map<String ,String> map =new HashMap<>();
      map.put("FirstIndex","0");
      map.put("Count","100");
      //租房参数
      if ("2".equals(""+UserSession.getInstance().getIdentity() + "")) {
        map.put("Source","zufang");
      }else {//二手房参数
        map.put("Source", "ershoufang");
      }
      map.put("timstamp", "" + System.currentTimeMillis());
      mCompositeSubscription.add(ApiService.getIntentionList(map)
          .subscribe(response -> onIntentionResponse(refresh, response), e -> onIntentionError(e)));
    } else {
      loadList(refresh);
    }
  }

  /**
   * Uses only the first intention returned. Each of its search params adds a tag and may set a
   * request field, while list-valued criteria are collected first and set only when non-empty. A
   * null or empty result hides the tags and the list and shows no_subscribe.
   */
  private void onIntentionResponse(boolean refresh, ApiResponse response) {

    if (response != null && response.getResult() != null && ((List<IntentionBo>) (response.getResult())).size() > 0) {
      tags.removeAllViews();
      tags.setVisibility(View.VISIBLE);
      IntentionBo intention = ((List<IntentionBo>)response.getResult()).get(0);
      houseRequest = new HouseRequestBean();
      // A source other than these two leaves the post type unset, and then the price ranges
      // collected below are dropped.
      if("ershoufang".equals(intention.getSource())) {
        houseRequest.setPostType("s");
      }
      else if("zufang".equals(intention.getSource())){
        houseRequest.setPostType("r");
      }
      //参数对应
      List<String> directions = new ArrayList<>();
      List<String> floorDisplays = new ArrayList<>();
      List<HouseRequestBean.ValueIntRange> listingDays = new ArrayList<>();
      List<HouseRequestBean.ValueIntRange> roomCnts = new ArrayList<>();
      List<HouseRequestBean.ValueIntRange> garea = new ArrayList<>();
      List<HouseRequestBean.ValueRange> salePrice = new ArrayList<>();
      String propertyType = "";
      List<String> interestTag = new ArrayList<>();
      List<String> fitment = new ArrayList<>();
      String feature = "";
      for (SearchParam searchParam : intention.getSearchPara()) {
        // Region and scope ids are resolved by DbUtil on the io scheduler and their tags added
        // back on the main thread, so these tags can appear after the ones this loop adds
        // directly. Rail ids are resolved inline. An id that resolves to nothing adds no tag.
        if ("RegionId".equalsIgnoreCase(searchParam.getParamKey()) ||"GScopeId".equalsIgnoreCase(searchParam.getParamKey())) {//RegionId 区域
          final SearchParam param = searchParam;
          Observable.just(Integer.parseInt(searchParam.getValue()))
              .map(id -> {
                GScope scope = DbUtil.findGScopeById(Integer.parseInt(param.getValue()));
                return scope;
              })
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(scope -> {
                if (scope != null) {
                  addTag(tags, scope.getGScopeName());
                  param.setText(scope.getGScopeName());
                }
              });
        } else if ("RailWayId".equalsIgnoreCase(searchParam.getParamKey())) {
          RailWay railWay = DbUtil.findRailWayById(searchParam.getValue());
          if (railWay != null) {
            addTag(tags, railWay.getRailWayName());
            searchParam.setText(railWay.getRailWayName());
          }

        } else if ("RailLineId".equalsIgnoreCase(searchParam.getParamKey())) {
          RailLine railLine = DbUtil.findRailLineById(searchParam.getValue());
          if (railLine != null) {
            addTag(tags, railLine.getRailLineName());
            searchParam.setText(railLine.getRailLineName());
          }
        } else{
          addTag(tags, searchParam.getText());
        }

        // Request fields are matched on the param's key, whereas the tags above were matched on
        // paramKey. Integer values are parsed directly, so a non-numeric value throws
        // NumberFormatException.
        if ("GScopeId".equalsIgnoreCase(searchParam.getKey())) {
          houseRequest.setGScopeId(Integer.parseInt(searchParam.getValue()));
        }
        else if (searchParam.getKey().equals("RegionId")) {
          houseRequest.setRegionId(Integer.parseInt(searchParam.getValue()));
        }
        if ("RailWayId".equalsIgnoreCase(searchParam.getKey())) {
          houseRequest.setRailWayId(Integer.parseInt(searchParam.getValue()));
        }
        if ("RailLineId".equalsIgnoreCase(searchParam.getKey())) {
          houseRequest.setRailLineId(Integer.parseInt(searchParam.getValue()));
        }
        if ("CommunityId".equalsIgnoreCase(searchParam.getKey())) {
          houseRequest.setCommunity(searchParam.getValue());
        }
         if ("Direction".equalsIgnoreCase(searchParam.getKey())) {
           directions.add(searchParam.getValue());
        }
        if ("Floor".equalsIgnoreCase(searchParam.getKey())) {//floorDisplay
          floorDisplays.add(searchParam.getValue());
        }
        // Range keys expect a "min,max" value: "2,3" gives the range 2..3, and a value without a
        // comma is skipped.
        if ("MinOpdate,MaxOpdate".equalsIgnoreCase(searchParam.getKey())) {//listingDate
          HouseRequestBean.ValueIntRange listDay = new HouseRequestBean.ValueIntRange();
          String[] minMax = searchParam.getValue().split(",");
          if(minMax.length > 1) {
            listDay.setMinValue(Integer.parseInt(minMax[0]));
            listDay.setMaxValue(Integer.parseInt(minMax[1]));
            listingDays.add(listDay);
          }
        }
        if ("MinRoomCnt,MaxRoomCnt".equalsIgnoreCase(searchParam.getKey())) {
          HouseRequestBean.ValueIntRange bean = new HouseRequestBean.ValueIntRange();
          String[] minMax = searchParam.getValue().split(",");
          if(minMax.length > 1) {
            bean.setMinValue(Integer.parseInt(minMax[0]));
            bean.setMaxValue(Integer.parseInt(minMax[1]));
            roomCnts.add(bean);
          }
        }

        if ("MinGArea,MaxGArea".equalsIgnoreCase(searchParam.getKey())) {
          HouseRequestBean.ValueIntRange bean = new HouseRequestBean.ValueIntRange();
          String[] minMax = searchParam.getValue().split(",");
          if(minMax.length > 1) {
            bean.setMinValue(Integer.parseInt(minMax[0]));
            bean.setMaxValue(Integer.parseInt(minMax[1]));
            garea.add(bean);
          }
        }

        // Sale and rent price ranges share one list, which later goes to salePrice for "s" or
        // rentPrice for "r".
        if ("MinSalePrice,MaxSalePrice".equalsIgnoreCase(searchParam.getKey()) ||
            "MinRentPrice,MaxRentPrice".equalsIgnoreCase(searchParam.getKey())) {
          HouseRequestBean.ValueRange valueRange = new HouseRequestBean.ValueRange();
          String[] minMax = searchParam.getValue().split(",");
          if(minMax.length > 1) {
            valueRange.setMinValue(Double.parseDouble(minMax[0]));
            valueRange.setMaxValue(Double.parseDouble(minMax[1]));
            salePrice.add(valueRange);
          }
        }
        if ("Property".equalsIgnoreCase(searchParam.getKey())) {
          // Property values are joined with a trailing comma: values 1 and 3 give "1,3,", which is
          // trimmed to "1,3" below.
          propertyType += searchParam.getValue() + ",";
        }

        if ("InterestsHobby".equalsIgnoreCase(searchParam.getKey())) {
          interestTag.add(searchParam.getValue());
        }
        if ("Fitment".equalsIgnoreCase(searchParam.getKey())) {
          fitment.add(searchParam.getValue());
        }
        // SellTag params are matched by name and contribute their ids: ids 15 and 16 give
        // "15_16_", which is trimmed to "15_16" below.
        if ("SellTag".equalsIgnoreCase(searchParam.getName())) {
          feature += searchParam.getId() + "_";
        }
        if ("schoolid".equalsIgnoreCase(searchParam.getName())) {
          houseRequest.setSchoolId(Integer.parseInt(searchParam.getValue()));
        }
        if ("cestcode".equalsIgnoreCase(searchParam.getName())) {
          houseRequest.setEstateCode(searchParam.getValue());
        }
        if ("key".equalsIgnoreCase(searchParam.getName())) {
          houseRequest.setKeywords(searchParam.getValue());
        }
      }
      if (directions.size() > 0) {
        houseRequest.setDirection(directions);
      }
      if (floorDisplays.size() > 0) {
        houseRequest.setFloorDisplay(floorDisplays);
      }
      if (listingDays.size() > 0) {
        houseRequest.setOpdateDate(listingDays);
      }
      if (roomCnts.size() > 0) {
        houseRequest.setRoomCnt(roomCnts);
      }
      if (garea.size() > 0) {
        houseRequest.setGArea(garea);
      }
      if (salePrice.size()>0) {
        if ("s".equalsIgnoreCase(houseRequest.getPostType())) {
          houseRequest.setSalePrice(salePrice);
        } else if ("r".equalsIgnoreCase(houseRequest.getPostType())) {
          houseRequest.setRentPrice(salePrice);
        }
      }

      if (!TextUtils.isEmpty(propertyType)) {
        //去掉最后一个逗号并传递
        houseRequest.setPropertyType(propertyType.substring(0, propertyType.length() - 1));
      }
      if (interestTag.size() > 0) {
        houseRequest.setInterestTag(interestTag);
      }
      if (fitment.size() > 0) {
        houseRequest.setFitment(fitment);
      }
      if(!TextUtils.isEmpty(feature)){
        //去掉最后一个下划线并传递
        houseRequest.setFeature(feature.substring(0, feature.length() - 1));
      }

        // loadList receives the new request; for a refresh it resets the page index to 1.
        loadList(refresh);
    } else {
      tags.setVisibility(View.GONE);
      list.setVisibility(View.GONE);
      no_subscribe.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Stops the refresh in its failed state, hides the tag row and logs the API error message.
   */
  private void onIntentionError(Throwable e) {
    e.printStackTrace();
    list.stopRefresh(false);
    tags.setVisibility(View.GONE);
    Logger.e(ApiErrors.getErrorMessage(e));
  }

  /**
   * Adds a disabled check box inflated from check_box_2 as a read-only tag. Text of 15 or more
   * characters is cut to its first 14, so a 20-character name shows 14 and a 14-character one
   * shows in full.
   */
  private void addTag(FlowTag tags, String text) {
    String s = text;
    Context context = tags.getContext();
    LayoutInflater inflater = LayoutInflater.from(context);
    CheckBox checkBox = (CheckBox) inflater.inflate(R.layout.check_box_2, tags, false);
    checkBox.setEnabled(false);
    if(s.length() < 15) {
      checkBox.setText(s);
    } else {
      checkBox.setText(s.substring(0, 14));
    }
    tags.addView(checkBox);
  }

  /**
   * New homes: the request is created on first use with 20 rows per page; a refresh resets it to
   * page 1 and clears noMoreData, and any other call advances the page before sending. Houses: the
   * request is rebuilt with 9 rows per page when null; a refresh resets the page, and noMoreData
   * stops further loads.
   */
  private void loadList(boolean refresh) {

    if(NEW.equalsIgnoreCase(houseType)) {
      if(newHouseRequest == null) {
        newHouseRequest = new NHListRequest();
        newHouseRequest.setPageIndex(1);
        newHouseRequest.setPageSize(20);
      }

      if(refresh) {
        noMoreData = false;
        newHouseRequest.setPageIndex(1);
      } else {
        newHouseRequest.setPageIndex(newHouseRequest.getPageIndex() + 1);
      }

      Log.d("TAG","coreSearchData------: 新房请求参数:"+new Gson().toJson(newHouseRequest));

      mCompositeSubscription.add(ApiService.getNewHouseList(newHouseRequest)
          .subscribe((NHObjectResponse response) -> {
            onNewHouseResponse(refresh, response);
          } , e -> onNewHouseError(e)));
    } else {
      if(houseRequest == null) {
        noMoreData = false;
        houseRequest = new HouseRequestBean();
        houseRequest.setPostType(houseType);
        houseRequest.setPageIndex(1);
        houseRequest.setPageCount(9);
        houseRequest.setImageWidth(600);
        houseRequest.setImageHeight(400);
        if (searchNearby) {
          houseRequest.setLat(UserSession.getInstance().getLatitude());
          houseRequest.setLng(UserSession.getInstance().getLongitude());
          //3000米半径搜索
          houseRequest.setRound(3000);
        }
      } else if(refresh) {
        houseRequest.setPageIndex(1);
        noMoreData = false;
      }

      if(noMoreData) {
        return;
      }

      Log.d("TAG","coreSearchData------: 二手房请求参数:"+new Gson().toJson(houseRequest));
      Observable rxObservable;
      // The house observable is created here but subscribed only after the promoted list has
      // resolved, so the first page can already contain a promoted row.
      rxObservable = ApiService.getHouseList(houseRequest);

      // The list is made non-null before its request is sent, so it is fetched once per fragment.
      // Success and failure both go on to subscribeHouses.
      if (promotedNewHouses == null) {//未初始化
        promotedNewHouses = new ArrayList<>();
        NHListRequest nhListRequest = new NHListRequest();
        nhListRequest.setPageIndex(1);
        nhListRequest.setPageSize(10);
        mCompositeSubscription.add(ApiService.getNewHouseList(nhListRequest)
            .subscribe((NHObjectResponse response) -> {
              onPromotedResponse(refresh, rxObservable, response);
            }, e -> onPromotedError(refresh, rxObservable, e)));
      } else {
        subscribeHouses(refresh, rxObservable);
      }
    }
  }

  /**
   * Example: page 1 with 20 projects gives 21 entries, 20 plus the blank one. Page 2 removes that
   * blank entry and then appends its rows. stopRefresh(false) follows stopRefresh(true) once the
   * size, including the blank entry, reaches totalRow or 100.
   */
  private void onNewHouseResponse(boolean refresh, NHObjectResponse response) {
    if(response.isSuccess()) {
      if(refresh) {
        newHouseItems.clear();
      }

      //去掉footer
      if (newHouseRequest.getPageIndex() == 2) {
        newHouseItems.remove(newHouseItems.size() - 1);
      }

      newHouseItems.addAll(((NHlpListBean) response.getContent()).getData());

      if (newHouseRequest.getPageIndex() == 1) {
        newHouseItems.add(new NHListItemBean());
      }
    }

    list.stopRefresh(true);

    if(newHouseItems.size() >= ((NHlpListBean) response.getContent()).getTotalRow() || newHouseItems.size() >= 100) {
      noMoreData = true;
      list.stopRefresh(false);
    }
  }

  private void onNewHouseError(Throwable e) {
    list.stopRefresh(false);
    e.printStackTrace();
  }

  /**
   * Adds the promoted projects only on success, then starts the pending house request.
   */
  private void onPromotedResponse(boolean refresh, Observable rxObservable, NHObjectResponse response) {
    if (response.isSuccess()) {
      promotedNewHouses.addAll(((NHlpListBean) response.getContent()).getData());
    }
    subscribeHouses(refresh, rxObservable);
  }

  /**
   * A failed promoted fetch leaves the list empty, so no row is inserted; the house request still
   * goes ahead.
   */
  private void onPromotedError(boolean refresh, Observable rxObservable, Throwable e) {
    e.printStackTrace();
    subscribeHouses(refresh, rxObservable);
  }

  /**
   * Subscribes to the pending house request and keeps the subscription in the shared composite.
   */
  private void subscribeHouses(boolean refresh, Observable<ApiResponse<List<HouseBo>>> rxObservable) {
    mCompositeSubscription.add(rxObservable
        .subscribe((ApiResponse response) ->
                onHouseResponse(refresh, response)
            , e -> onHouseError(e)));
  }

  /**
   * Example on the second-hand list: page 1 with 9 houses and a promoted project gives 9 + 1 + 1
   * blank = 11 entries and page index 2. The next response removes the blank entry and adds 9 more
   * plus another promoted row, giving 20. The page index advances only on success.
   */
  private void onHouseResponse(boolean refresh, ApiResponse response) {
    if (response.isSuccess() && response.getResult() != null) {
      if (refresh) {
        houseItems.clear();
      }

      //去掉footer
      if (houseRequest.getPageIndex() == 2) {
        houseItems.remove(houseItems.size() - 1);
      }

      houseItems.addAll((List<HouseBo>) response.getResult());

      // The first promoted project is copied into a HouseBo marked fromNewList, with area, scope
      // and image text prebuilt for bindHouseItem, and then removed from the list.
      if (promotedNewHouses != null && promotedNewHouses.size() > 0 && SECOND.equalsIgnoreCase(houseType)) {//只在二手房页插入一条新房
        HouseBo houseBo = new HouseBo();
        houseBo.setFromNewList(true);
        houseBo.setAddress(promotedNewHouses.get(0).getAddress());
        houseBo.setTitle(promotedNewHouses.get(0).getProjectName());
        houseBo.setUnitSalePrice(promotedNewHouses.get(0).getUnitAvgPrice());
        houseBo.setPostId(promotedNewHouses.get(0).getPkid() + "");
        houseBo.setIsOnline(true);
        houseBo.setProjectLabels(promotedNewHouses.get(0).getProjectLabels());
        if (promotedNewHouses.get(0).getBuildArea() != null) {
          houseBo.setArea(promotedNewHouses.get(0).getBuildArea().getMinArea() + "-" + promotedNewHouses.get(0).getBuildArea().getMaxArea() + "㎡");
        }
        houseBo.setScopeName(promotedNewHouses.get(0).getProductType() + " | " + promotedNewHouses.get(0).getDistrictName());
        houseBo.setStatus(promotedNewHouses.get(0).getStatus());
        houseBo.setVr(promotedNewHouses.get(0).getIsVR() == 1);
        houseBo.setDefaultImage("http://" + promotedNewHouses.get(0).getProjectCover());
        houseItems.add(houseBo);
        promotedNewHouses.remove(0);//加入后删掉这个数据
      }

      if (houseRequest.getPageIndex() == 1) {
        houseItems.add(new HouseBo());
      }

      houseRequest.setPageIndex(houseRequest.getPageIndex() + 1);
    }

    list.stopRefresh(true);

    // The limit check counts the blank and promoted entries, and it also runs after a failed
    // response.
    if (houseItems.size() >= response.getTotal() || houseItems.size() >= 100) {
      noMoreData = true;
      list.stopRefresh(false);
    }
  }

  private void onHouseError(Throwable e) {
    list.stopRefresh(false);
    e.printStackTrace();
  }
  /**
   * Guide pages: each page's inflated root view is also the key object that the pager passes back,
   * which is why isViewFromObject compares them by identity.
   */
  class GuidePagerAdapter extends PagerAdapter {
    @Override
    public int getCount() {
      return PAGER_LAYOUT_IDS.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return (view == object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
      int layoutId = PAGER_LAYOUT_IDS[position];
      View rootView = inflater.inflate(layoutId, null);
      container.addView(rootView);
      return rootView;
    }
  }

  /**
   * Header titles and subtitles, indexed by tile from 0 to 2; each array must keep three entries
   * for the header loops.
   */
  private String[] newHouseHeaderTitles = {
      "最近开盘",
      "优惠楼盘",
      "精选楼盘"};
  private String[] newHouseHeaderSubtitles = {
      "楼盘上新早知道",
      "特价活动等你来",
      "品质好盘在这里"};
  private String[] sellHeaderTitles = {
      "热搜房源",
      "近地铁",
      "新上好房"};
  private String[] sellHeaderSubtitles = {
      "人气两房首选",
      "出行好方便",
      "好房抢先看"};
  private String[] rentHeaderTitles = {
      "随时看房",
      "低租金",
      "通勤租房"};
  private String[] rentHeaderSubtitles = {
      "线下看房便捷",
      "抢手房推荐",
      "上班族首选"};
  /**
   * Callback for outside code; the list's onScroll forwards to it after skipping the first event.
   */
  public interface ScrollListener {
    void onScroll();
  }
  /*滑动监听*/
  private boolean skipScroll = true;

  /**
   * The listener can be set or replaced at any time; onScroll reads it on each event.
   */
  public void setScrollListener(ScrollListener scrollListener) {
    this.scrollListener = scrollListener;
  }

  @Override
  public void onDestroy() {
    // Cancelling the composite drops every pending request, so no response reaches the views after
    // the fragment is destroyed.
    if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
      mCompositeSubscription.unsubscribe();
    }
    super.onDestroy();
  }
}
