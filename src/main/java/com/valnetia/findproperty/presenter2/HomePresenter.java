/*
 * Presenter for the home screen: it requests data through RxJava observables from HomeApi and
 * ApiService, registers each subscription with addSubscription, and passes results to the HomeView
 * held in view. Most success handlers check the response and make one view call, passing null for
 * empty or failed results. Two chains span several requests. First, an intention becomes a
 * HouseRequestBean through fillRequestFromIntention, which picks a house-list endpoint, and the
 * first house's BusiswzId leads to a staff lookup that turns calling on or off. Second,
 * submitStaffInfo fetches the staff400Phone value once, posts a multi-person message, then reports
 * a counter. staff400Phone is the only field these methods share.
 */
package com.valnetia.findproperty.presenter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.BannerAndUpButtonBean;
import com.valnetia.findproperty.api.bean.BaseBusiwzResponse;
import com.valnetia.findproperty.api.bean.ElcHomeBean;
import com.valnetia.findproperty.api.bean.ElectronicBean;
import com.valnetia.findproperty.api.bean.HomeBuyHouseBean;
import com.valnetia.findproperty.api.bean.HomeMenuBean;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.bean.IntentionBo;
import com.valnetia.findproperty.api.bean.MultiMessageBean;
import com.valnetia.findproperty.api.bean.NHListItemBean;
import com.valnetia.findproperty.api.bean.NHListRequest;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.NHlpListBean;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.api.bean.TalkWordsResponse;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.api.service.HomeApi;
import com.valnetia.findproperty.db.entity.RailLine;
import com.valnetia.findproperty.db.entity.RailWay;
import com.valnetia.findproperty.entity.bean.BusiwzCounterRequestBean;
import com.valnetia.findproperty.entity.bean.BusiwzResponseBean;
import com.valnetia.findproperty.entity.bean.BusiwzStaff;
import com.valnetia.findproperty.entity.bean.StaffByBusiwzRequestBean;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.BusiwzStaffContract;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.ui.adapter.BannerAdapter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.utils.UserSession;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@NBSInstrumented
public class HomePresenter extends BasePresenter<BusiwzStaffContract.HomeView> implements BusiwzStaffContract.HomeContract {

    /**
     * Cached result of getStaff400Phone. submitStaffInfo treats null or empty as "fetch first" and
     * any other value as "reuse". queryHouseDetail and requestStaffByBusiwz reset it to "" so the
     * next submit fetches it again.
     */
    private String staff400Phone;

    /**
     * 根据找房信息，和id（租房，买房） 来填入 要拼接的数据
     */
    private void fillRequestFromIntention(IntentionBo intentionBo, HouseRequestBean houseRequestBean) {
        // Any other source leaves postType unset, and then the price ranges collected below are
        // dropped, because only "s" and "r" choose a price setter.
        if ("ershoufang".equals(intentionBo.getSource())) {
            houseRequestBean.setPostType("s");
        } else if ("zufang".equals(intentionBo.getSource())) {
            houseRequestBean.setPostType("r");
        }

        // Multi-valued params are gathered here and written to the bean only when non-empty, so
        // the bean keeps its existing value for any kind the intention lacks. The two strings
        // collect delimited lists whose trailing separator is cut after the loop.
        List<String> directionList = new ArrayList<>();
        List<String> floorList = new ArrayList<>();
        List<HouseRequestBean.ValueIntRange> opdateRangeList = new ArrayList<>();
        List<HouseRequestBean.ValueIntRange> roomCountList = new ArrayList<>();
        List<HouseRequestBean.ValueIntRange> gAreaList = new ArrayList<>();
        List<HouseRequestBean.ValueRange> priceList = new ArrayList<>();
        String propertyTypeStr = "";
        List<String> tagList = new ArrayList<>();
        List<String> fitmentList = new ArrayList<>();
        String sellTagStr = "";
        // Each param is tested by getParamKey to correct its display text, and by getKey or
        // getName to fill request fields. One param can match several tests, and a later param
        // with the same key overwrites single-valued fields set by an earlier one.
        for (SearchParam searchParam : intentionBo.getSearchPara()) {

            /**
             * 校正区域id和商圈id对应的显示名称
             */
            if ("RegionId".equalsIgnoreCase(searchParam.getParamKey()) || "GScopeId".equalsIgnoreCase(searchParam.getParamKey())) {
                // The region/GScope name is looked up on the io scheduler and written on the main
                // thread, so the text may change after this method has returned. The rail lookups
                // below run synchronously on the calling thread. A non-numeric value throws
                // NumberFormatException here, when the chain is built.
                Observable.just(Integer.parseInt(searchParam.getValue()))
                        .map(integer -> {
                            return DbUtil.findGScopeById(Integer.parseInt(searchParam.getValue()));
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(gScope -> {
                            // When no GScope is found, the param keeps its current text.
                            if (gScope != null) {
                                searchParam.setText(gScope.getGScopeName());
                            }
                        });

            } else if ("RailWayId".equalsIgnoreCase(searchParam.getParamKey())) {
                /**
                 * 校正地铁线name
                 */
                RailWay railWay = DbUtil.findRailWayById(searchParam.getValue());
                if (railWay != null) {
                    searchParam.setText(railWay.getRailWayName());
                }
            } else if ("RailLineId".equalsIgnoreCase(searchParam.getParamKey())) {

                /**
                 * 校正地铁站name
                 */
                RailLine railLine = DbUtil.findRailLineById(searchParam.getValue());
                if (railLine != null) {
                    searchParam.setText(railLine.getRailLineName());
                }
            }

            // Paging and image size are set inside the loop, so they are set only when the search
            // list has at least one entry.
            houseRequestBean.setPageIndex(0);
            houseRequestBean.setPageCount(1);
            houseRequestBean.setImageWidth(600);
            houseRequestBean.setImageHeight(400);

            // Unlike the other keys, "RegionId" is matched case-sensitively, and getKey is called
            // on the key itself, so that call needs a non-null key.
            if ("GScopeId".equalsIgnoreCase(searchParam.getKey())) {
                houseRequestBean.setGScopeId(Integer.parseInt(searchParam.getValue()));
            } else if (searchParam.getKey().equals("RegionId")) {
                houseRequestBean.setRegionId(Integer.parseInt(searchParam.getValue()));
            }
            if ("RailWayId".equalsIgnoreCase(searchParam.getKey())) {
                houseRequestBean.setRailWayId(Integer.parseInt(searchParam.getValue()));
            }
            if ("RailLineId".equalsIgnoreCase(searchParam.getKey())) {
                houseRequestBean.setRailLineId(Integer.parseInt(searchParam.getValue()));

            }

            // Direction and Floor allow repeats; each matching param adds one entry, and
            // duplicates are kept.
            if ("Direction".equalsIgnoreCase(searchParam.getKey())) {
                directionList.add(searchParam.getValue());
            }
            if ("Floor".equalsIgnoreCase(searchParam.getKey())) {
                floorList.add(searchParam.getValue());
            }
            // Range params carry "min,max" in one value: "2,5" gives min 2 and max 5. A value
            // without a comma splits to one part and is skipped. Parts after the second are
            // ignored, and a non-integer part throws NumberFormatException.
            if ("MinOpdate,MaxOpdate".equalsIgnoreCase(searchParam.getKey())) {
                HouseRequestBean.ValueIntRange valueIntRange = new HouseRequestBean.ValueIntRange();
                String[] list = searchParam.getValue().split(",");
                if (list.length > 1) {
                    valueIntRange.setMinValue(Integer.parseInt(list[0]));
                    valueIntRange.setMaxValue(Integer.parseInt(list[1]));
                    opdateRangeList.add(valueIntRange);
                }
            }


            // Room count uses the same "min,max" format as the opening date above and goes to its
            // own list.
            if ("MinRoomCnt,MaxRoomCnt".equalsIgnoreCase(searchParam.getKey())) {
                HouseRequestBean.ValueIntRange valueIntRange = new HouseRequestBean.ValueIntRange();
                String[] list = searchParam.getValue().split(",");
                if (list.length > 1) {
                    valueIntRange.setMinValue(Integer.parseInt(list[0]));
                    valueIntRange.setMaxValue(Integer.parseInt(list[1]));
                    roomCountList.add(valueIntRange);
                }
            }

            // Area ranges are parsed as integers, so a value like "80.5,120" throws instead of
            // being skipped.
            if ("MinGArea,MaxGArea".equalsIgnoreCase(searchParam.getKey())) {
                HouseRequestBean.ValueIntRange valueIntRange = new HouseRequestBean.ValueIntRange();
                String[] list = searchParam.getValue().split(",");
                if (list.length > 1) {
                    valueIntRange.setMinValue(Integer.parseInt(list[0]));
                    valueIntRange.setMaxValue(Integer.parseInt(list[1]));
                    gAreaList.add(valueIntRange);
                }
            }

            // Sale and rent prices share one list of double ranges ("300,450.5" gives 300.0 and
            // 450.5). After the loop, postType decides whether the list becomes the sale price or
            // the rent price.
            if ("MinSalePrice,MaxSalePrice".equalsIgnoreCase(searchParam.getKey()) ||
                    "MinRentPrice,MaxRentPrice".equalsIgnoreCase(searchParam.getKey())) {
                HouseRequestBean.ValueRange valueIntRange = new HouseRequestBean.ValueRange();
                String[] list = searchParam.getValue().split(",");
                if (list.length > 1) {
                    valueIntRange.setMinValue(Double.parseDouble(list[0]));
                    valueIntRange.setMaxValue(Double.parseDouble(list[1]));
                    priceList.add(valueIntRange);
                }
            }

            // Property values are joined with commas: values "1" and "3" build "1,3,", which is
            // cut to "1,3" below.
            if ("Property".equalsIgnoreCase(searchParam.getKey())) {
                propertyTypeStr = propertyTypeStr + searchParam.getValue() + ",";
            }

            if ("InterestsHobby".equalsIgnoreCase(searchParam.getKey())) {
                tagList.add(searchParam.getValue());
            }

            if ("Fitment".equalsIgnoreCase(searchParam.getKey())) {
                fitmentList.add(searchParam.getValue());
            }
            // SellTag is matched by getName and contributes getId, not getValue. Ids 4 and 7 build
            // "4_7_", which becomes the feature "4_7".
            if ("SellTag".equalsIgnoreCase(searchParam.getName())) {
                sellTagStr = sellTagStr + searchParam.getId() + "_";
            }

            // schoolid, cestcode and key are matched by getName and hold one value each, so the
            // last matching param wins.
            if ("schoolid".equalsIgnoreCase(searchParam.getName())) {
                houseRequestBean.setSchoolId(Integer.parseInt(searchParam.getValue()));
            }
            if ("cestcode".equalsIgnoreCase(searchParam.getName())) {
                houseRequestBean.setEstateCode(searchParam.getValue());
            }
            if ("key".equalsIgnoreCase(searchParam.getName())) {
                houseRequestBean.setKeywords(searchParam.getValue());
            }
        }

        if (directionList.size() > 0) {
            houseRequestBean.setDirection(directionList);
        }
        if (floorList.size() > 0) {
            houseRequestBean.setFloorDisplay(floorList);
        }
        if (opdateRangeList.size() > 0) {
            houseRequestBean.setOpdateDate(opdateRangeList);
        }
        if (roomCountList.size() > 0) {
            houseRequestBean.setRoomCnt(roomCountList);
        }
        if (gAreaList.size() > 0) {
            houseRequestBean.setGArea(gAreaList);
        }
        // Price ranges reach the request only when postType is "s" or "r"; with no recognised
        // source they are discarded.
        if (priceList.size() > 0) {
            if ("s".equalsIgnoreCase(houseRequestBean.getPostType())) {
                houseRequestBean.setSalePrice(priceList);
            } else if ("r".equalsIgnoreCase(houseRequestBean.getPostType())) {
                houseRequestBean.setRentPrice(priceList);
            }
        }

        // substring drops the single trailing comma added by the loop; the emptiness check guards
        // against calling substring(0, -1).
        if (!TextUtils.isEmpty(propertyTypeStr)) {
            houseRequestBean.setPropertyType(propertyTypeStr.substring(0, propertyTypeStr.length() - 1));
        }

        if (tagList.size() > 0) {
            houseRequestBean.setInterestTag(tagList);
        }

        if (fitmentList.size() > 0) {
            houseRequestBean.setFitment(fitmentList);

        }

        // Same trimming as for property types, using the trailing underscore.
        if (!TextUtils.isEmpty(sellTagStr)) {
            houseRequestBean.setFeature(sellTagStr.substring(0, sellTagStr.length() - 1));

        }


    }

    /**
     * Loads the home menus (what onLoginClick does, under the name the home page calls).
     */
    public void loadHomeData() {
        onLoginClick();
    }

    /**
     * On success the menus are stored and the follow flag is applied. On failure the trace is only
     * printed and the view is not told.
     */
    @Override
    public void onLoginClick() {
        addSubscription(HomeApi.getHomeMenu()
                .subscribe(homeMenuBean -> {
                    applyArFlag(homeMenuBean);
                }, throwable -> {
                    onHomeMenuError(throwable);
                }));
    }

    private void applyArFlag(HomeMenuBean homeMenuBean) {
        // The menus are saved before the flag is read. The flag comes from UserPrefs under
        // "show_ar_flag", not from the response just received.
        DbUtil.saveHomeMenus(homeMenuBean);
        boolean arFlag = UserPrefs.getBoolean("show_ar_flag");

        // The view's follow switch and the event posted on RxBus always agree: "1" goes with
        // disabled and "2" goes with enabled.
        if (!arFlag) {
            view.setFollowEnabled(false);
            RxBus.getInstance().post(new EventMessage(125, "1"));
        } else {
            view.setFollowEnabled(true);
            RxBus.getInstance().post(new EventMessage(125, "2"));
        }
    }

    /**
     * Menu load failures leave the view in its previous state.
     */
    private static void onHomeMenuError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Requests all item types with version value "5" and renders the result into the given banner
     * and grid. The activity is kept for the click handlers that open pages later.
     */
    @SuppressLint("NewApi")
    public void showBannerAndMenu(FragmentActivity activity, MZBannerView mBanner, GridView gr) {
        ArrayList<BannerAndUpButtonBean> banners = new ArrayList<>();
        HashMap<String, String> stringStringHashMap = new HashMap<>();

        stringStringHashMap.put("field_type_value", "All");
        stringStringHashMap.put("field_version_value", "5");
        addSubscription(HomeApi.getBannerAndUpButtons(stringStringHashMap)
                .subscribe(homeMenuBean -> {

                    renderBannerAndMenu(mBanner, activity, gr, homeMenuBean);

                }, throwable -> {
                    onBannerLoadError(throwable);
                }));


    }

    /**
     * Items are split by datatype. An item whose datatype is neither "banner" nor "menu" appears
     * in neither widget.
     */
    private void renderBannerAndMenu(MZBannerView mBanner, FragmentActivity activity, GridView gr, ArrayList<BannerAndUpButtonBean> homeMenuBean) {

        StringBuilder stringBuilder = new StringBuilder();
        // The whole response is serialised with Gson only for the debug log.
        stringBuilder.append("getBannerData: 内homeMenuBean:").append(new Gson().toJson(homeMenuBean));

        Log.d("TAG", stringBuilder.toString());
        ArrayList<BannerAndUpButtonBean> banners = new ArrayList<>();//判断banner 还是menu
        ArrayList<BannerAndUpButtonBean> menus = new ArrayList<>();
        for (int i = 0; i < homeMenuBean.size(); i++) {
            BannerAndUpButtonBean bannerAndUpButtonBean = homeMenuBean.get(i);
            if ("banner".equals(bannerAndUpButtonBean.getDatatype())) {
                banners.add(bannerAndUpButtonBean);
            }
            if ("menu".equals(bannerAndUpButtonBean.getDatatype())) {
                menus.add(bannerAndUpButtonBean);
            }

        }
        // Orders by getNumber parsed as an integer, highest first: numbers "3", "1", "2" sort to
        // 3, 2, 1. compare returns -1 only when the first number is larger and 1 in every other
        // case.
        Comparator<BannerAndUpButtonBean> comparator = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                BannerAndUpButtonBean s1 = (BannerAndUpButtonBean) o1;
                BannerAndUpButtonBean s2 = (BannerAndUpButtonBean) o2;
                return compareNumber(s1, s2);
            }

            public int compareNumber(BannerAndUpButtonBean o1, BannerAndUpButtonBean o2) {
                if (Integer.parseInt(o1.getNumber()) > Integer.parseInt(o2.getNumber())) {
                    return -1;
                }
                return 1;
            }
        };
        // Both lists are sorted before rendering, so the banner pages and the grid cells follow
        // the same descending order.
        menus.sort(comparator);
        banners.sort(comparator);
        // These prints only echo the sorted numbers to standard output and do not affect
        // rendering.
        System.out.println("排序后的值" + "Banner");
        for (int i = 0; i < banners.size(); i++) {
            BannerAndUpButtonBean bannerAndUpButtonBean = banners.get(i);
            System.out.println("排序后的值" + "Banner" + "---" + bannerAndUpButtonBean.getNumber());

        }
        System.out.println("排序后的值" + "Button");
        for (int j = 0; j < menus.size(); j++) {
            BannerAndUpButtonBean bannerAndUpButtonBean = menus.get(j);
            System.out.println("排序后的值" + "Button" + "---" + bannerAndUpButtonBean.getNumber());

        }

        // The banner takes a factory rather than a holder, so each page gets its own holder from
        // createBannerHolder.
        mBanner.setPages(
                banners,
                () -> createBannerHolder(activity)
        );
        mBanner.start();
        mBanner.setCanLoop(true);
        mBanner.setDuration(1000);
        // The grid shows the sorted menu items through BannerAdapter, using the activity as
        // context.
        gr.setAdapter(new BannerAdapter(activity, menus));
    }

    /**
     * Builds one page holder. createView inflates banner_item and keeps its ImageView, and onBind
     * later fills that same ImageView, so onBind depends on createView having run on the holder
     * first.
     */
    private MZViewHolder createBannerHolder(FragmentActivity activity) {
        return new MZViewHolder() {
            private View view;
            private ImageView mImageView;


            @Override
            public void onBind(Context context, int position, Object data) {
                // The banner passes untyped data; every page here comes from the banners list, so
                // the cast holds.
                BannerAndUpButtonBean url = (BannerAndUpButtonBean) data;

                bindItem(context, position, url);
            }

            @Override
            public android.view.View createView(Context context) {

                view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
                mImageView = view.findViewById(R.id.banner_image);
                return view;
            }

            // Loads the item's image with Glide, scaled with fitCenter, and replaces the click
            // listener, so a tap acts on the item bound most recently.
            public void bindItem(final Context context, final int position, final BannerAndUpButtonBean url) {

                //设置可信任的图片地址即可，不用关心什么时候选中该图片，想控制选中时的显示效果，自己获取mImageView对象，进行修改即可
                Glide.with(context)
                        .load(url.getImageurl())
                        .fitCenter()
                        .into(mImageView);
                mImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Log.d("TAG", "onClick: 点击了么?" + position + new Gson().toJson(url));

                        // A "url" jump opens WebActivity with urlorpath as target_url and the item
                        // title, with TITLE_HIDDEN_KEY set to false. A "path" jump hands urlorpath
                        // and the number to CommonUtils.openPath. Any other jumptype makes the tap
                        // do nothing beyond the log line.
                        if ("url".equals(url.getJumptype())) {
                            Intent i = new Intent(activity, WebActivity.class);
                            i.putExtra("target_url", url.getUrlorpath());
                            i.putExtra("title", url.getTitle());
                            i.putExtra("TITLE_HIDDEN_KEY", false);
                            activity.startActivity(i);

                        }
                        if ("path".equals(url.getJumptype())) {
                            CommonUtils.openPath(activity, url.getUrlorpath(), url.getNumber());

                        }

                    }
                });
            }
        };
    }


    /**
     * Compares by getNumber parsed as an integer, returning 1 when the first number is larger and
     * 0 otherwise. The type parameter T plays no part in compare.
     */
    static class BannerComparator<T> implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            BannerAndUpButtonBean s1 = (BannerAndUpButtonBean) o1;
            BannerAndUpButtonBean s2 = (BannerAndUpButtonBean) o2;
            if (Integer.parseInt(s1.getNumber()) > Integer.parseInt(s2.getNumber())) {
                return 1;
            }
            return 0;
        }
    }

    private static void onBannerLoadError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * 延时 delayShowCallButton 毫秒后回调界面
     *
     * @param delayShowCallButton 延时毫秒数
     */
    @Override
    public void requestStaffById(long delayShowCallButton) {

        // Only waits; no staff data is requested. Observable.timer emits 0L once after the delay,
        // and then the view hides its empty view. A delay of 0 fires almost at once.
        addSubscription(Observable.timer(delayShowCallButton, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(aLong -> {
                    onDelayFinished(aLong);

                }, throwable -> {
                    onDelayError(throwable);
                }));

    }


    private static void onDelayError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void onDelayFinished(Long aLong) {
        view.hideEmptyView();
    }


    @Override
    public void onCallClick() {
        // Loads the buy-house data for the view. An empty, missing or failed result reaches the
        // view as null.
        addSubscription(ApiService.getHomeBuyHouse()
                .subscribe(homeBuyHouseBean -> {
                    applyHomeBuyHouse(homeBuyHouseBean);
                }, throwable -> {
                    onHomeBuyHouseError(throwable);
                }));

    }

    private void applyHomeBuyHouse(HomeBuyHouseBean homeBuyHouseBean) {
        // A bean counts as empty when it is null, when its identity list is null, or when that
        // list has no entries. All three cases send null, so the view needs to handle only one
        // empty form.
        if (homeBuyHouseBean == null || homeBuyHouseBean.getIdentityValue() == null ||
                homeBuyHouseBean.getIdentityValue().size() <= 0) {
            view.onHomeBuyLoaded(null);
        } else {
            view.onHomeBuyLoaded(homeBuyHouseBean);
        }
    }

    /**
     * Besides sending null to the view, the error is logged through ApiErrors.getErrorMessage.
     */
    private void onHomeBuyHouseError(Throwable throwable) {
        throwable.printStackTrace();
        view.onHomeBuyLoaded(null);
        Logger.e(ApiErrors.getErrorMessage(throwable));
    }

    @Override
    public void sendIntentionForm(Map<String, String> stringStringHashMap) {
        // The caller's map is forwarded unchanged as the intention query.
        addSubscription(ApiService.getIntentions(stringStringHashMap)
                .subscribe(apiResponse -> {
                    onIntentionLoaded(apiResponse);

                }, throwable -> {
                    onIntentionError(throwable);
                }));
    }

    private void onIntentionLoaded(ApiResponse apiResponse) {
        // The response needs resultNo 0 and a non-empty result list; only the first intention is
        // used. When either check fails, the else branch calls onSubmitSuccess.
        if (apiResponse.getResultNo() == 0 && apiResponse.getResult() != null && ((List<IntentionBo>) apiResponse.getResult()).size() > 0) {

            HouseRequestBean houseRequestBean = new HouseRequestBean();
            fillRequestFromIntention(((List<IntentionBo>) apiResponse.getResult()).get(0), houseRequestBean);

            // Chooses the house-list endpoint: a school id selects the school list, then a rail
            // way id selects the rail list, and otherwise the general list is used. Here only
            // RailWayId selects the rail list, whereas onFirstIntentions also accepts RailLineId.
            Observable<ApiResponse> observable = ApiService.getHouseListWithStaff(houseRequestBean);


            if (houseRequestBean.getSchoolId() != null) {
                observable = ApiService.getSchoolHouseListWithStaff(houseRequestBean);

            } else if (houseRequestBean.getRailWayId() != null) {
                observable = ApiService.getRailHouseListWithStaff(houseRequestBean);
            }


            addSubscription(observable.subscribe(
                    apiResponse1 -> loadStaffForHouse(apiResponse1),
                    throwable -> onHouseError(throwable)));


        } else {
            view.onSubmitSuccess();
        }
    }

    private void loadStaffForHouse(ApiResponse apiResponse) {
        // The staff lookup uses the BusiswzId of the first house only. A failed or empty list ends
        // the chain without calling the view, so the call button keeps its current state.
        if (apiResponse.isSuccess() && apiResponse.getResult() != null && ((List<HouseBo>) apiResponse.getResult()).size() > 0) {
            StaffByBusiwzRequestBean staffByBusiwzRequestBean = new StaffByBusiwzRequestBean();
            staffByBusiwzRequestBean.setBaid(((List<HouseBo>) apiResponse.getResult()).get(0).getBusiswzId());
            // id 0, platform 1 and type 1 are fixed request values, sent the same way in
            // loadStaffFromBusiwz.
            staffByBusiwzRequestBean.setId(0);
            staffByBusiwzRequestBean.setPlatform(1);
            staffByBusiwzRequestBean.setType(1);
            staffByBusiwzRequestBean.setUserid(UserSession.getInstance().getUserId());
            // One millisecond-count string fills nonce, sign and timespan, so all three carry the
            // same value in a given request.
            String timestamp = System.currentTimeMillis() + "";
            staffByBusiwzRequestBean.setNonce_str(timestamp);
            staffByBusiwzRequestBean.setSign(timestamp);
            staffByBusiwzRequestBean.setTimespan(timestamp);

            addSubscription(ApiService.getStaffByBusiwz(staffByBusiwzRequestBean)
                    .subscribe(baseBusiwzResponse -> {
                        onStaffReported(baseBusiwzResponse);

                    }, throwable -> {
                        view.setCallEnabled(false);
                        throwable.printStackTrace();
                    }));
        }
    }

    private void onStaffReported(BaseBusiwzResponse baseBusiwzResponse) {
        // Only code 200 counts as success. Then the data is cast to BusiwzStaff, its id, staff
        // number and name are stored in UserPrefs, and calling is enabled.
        if (baseBusiwzResponse.getCode() == 200) {
            UserPrefs.saveBusiwzStaff(((BusiwzStaff) baseBusiwzResponse.getData()).getId(),
                    ((BusiwzStaff) baseBusiwzResponse.getData()).getStaffNo(),
                    ((BusiwzStaff) baseBusiwzResponse.getData()).getStaffName());
            view.setCallEnabled(true);
        } else {
            view.setCallEnabled(false);
        }
    }

    /**
     * Any failure in the house step disables calling, the same as a failed staff lookup.
     */
    private void onHouseError(Throwable throwable) {
        view.setCallEnabled(false);

        throwable.printStackTrace();
    }

    private void onIntentionError(Throwable throwable) {
        view.setCallEnabled(false);
        throwable.printStackTrace();
    }

    /**
     * 获取员工信息
     */
    @Override
    public void queryHouseDetail(String idPbq) {
        // Clearing the cached phone makes the next submitStaffInfo fetch the phone for whichever
        // staff this lookup finds.
        staff400Phone = "";
        addSubscription(ApiService.getBusiwz(idPbq)
                .subscribe(busiwzResponseBean -> {
                    loadStaffFromBusiwz(busiwzResponseBean);
                }, throwable -> {
                    onStaffSearchError(throwable);
                }));
    }


    /**
     * 拿着 BusiswzId 查询员工信息
     *
     * @param responseBean
     */
    private void loadStaffFromBusiwz(BusiwzResponseBean responseBean) {
        // Builds the same staff request as loadStaffForHouse, but takes the BusiswzId from the
        // busiwz response instead of from a house.
        StaffByBusiwzRequestBean requestBean = new StaffByBusiwzRequestBean();
        requestBean.setBaid(responseBean.getBusiswzId());
        requestBean.setId(0);
        requestBean.setPlatform(1);
        requestBean.setType(1);
        requestBean.setUserid(UserSession.getInstance().getUserId());
        String timestamp = System.currentTimeMillis() + "";
        requestBean.setNonce_str(timestamp);
        requestBean.setSign(timestamp);
        requestBean.setTimespan(timestamp);

        addSubscription(ApiService.getStaffByBusiwz(requestBean)
                .subscribe(baseBusiwzResponse -> {
                    onStaffLoaded(baseBusiwzResponse);
                }, throwable -> {
                    onStaffLoadError(throwable);
                }));
    }

    /**
     * Same rule as onStaffReported: code 200 stores the staff in UserPrefs and enables calling;
     * any other code disables it.
     */
    private void onStaffLoaded(BaseBusiwzResponse baseBusiwzResponse) {
        if (baseBusiwzResponse.getCode() == 200) {
            UserPrefs.saveBusiwzStaff(((BusiwzStaff) baseBusiwzResponse.getData()).getId(),
                    ((BusiwzStaff) baseBusiwzResponse.getData()).getStaffNo(),
                    ((BusiwzStaff) baseBusiwzResponse.getData()).getStaffName());

            view.setCallEnabled(true);
        } else {
            view.setCallEnabled(false);
        }
    }

    private void onStaffLoadError(Throwable throwable) {
        throwable.printStackTrace();
        view.setCallEnabled(false);
    }


    /**
     * A failed busiwz query disables calling without trying the staff lookup.
     */
    private void onStaffSearchError(Throwable throwable) {
        throwable.printStackTrace();
        view.setCallEnabled(false);
    }

    /**
     * 获取400 进行拼接
     *
     * @param staffByBusiwzRequestBean
     * @param busiwzStaff
     */
    @Override
    public void submitStaffInfo(String rcContent, Map<String, String> staffByBusiwzRequestBean, BusiwzStaff busiwzStaff) {
        // On the first call, or after a reset, the phone is fetched and the message is sent only
        // if that fetch succeeds. Later calls send straight away using the cached value.
        if (TextUtils.isEmpty(staff400Phone)) {
            //获取电话
            addSubscription(ApiService.getStaff400Phone(staffByBusiwzRequestBean)
                    .subscribe(s -> {
                        onPhoneFetched(rcContent, staffByBusiwzRequestBean, busiwzStaff, s);
                    }, throwable -> {
                        onPhoneError(throwable);
                    }));

        } else {
            //直接上传
            sendMultiMessage(rcContent, staffByBusiwzRequestBean, busiwzStaff);
        }
    }

    private void onPhoneFetched(String rcContent, Map<String, String> staffByBusiwzRequestBean, BusiwzStaff busiwzStaff, String s) {
        // The phone is cached before sending because sendMultiMessage reads it from the field, not
        // from a parameter.
        staff400Phone = s;
        sendMultiMessage(rcContent, staffByBusiwzRequestBean, busiwzStaff);
    }

    /**
     * When the phone fetch fails, no message is sent; the loading indicator is dismissed and the
     * failure is logged.
     */
    private void onPhoneError(Throwable throwable) {
        view.dismissLoading();
        throwable.printStackTrace();
        Logger.i("获取400电话异常");
    }


    /**
     * 根据 穿透id 的查询 获取员工信息
     *
     * @param staffByBusiwzRequestBean
     * @param busiwzStaff
     */
    @Override
    public void requestStaffByBusiwz(StaffByBusiwzRequestBean staffByBusiwzRequestBean, BusiwzStaff busiwzStaff) {
        //获取员工信息
        staff400Phone = "";

        // The raw response goes to the view together with the caller's busiwzStaff, so the view
        // decides what counts as success. Errors arrive as a null response with the same staff.
        addSubscription(ApiService.getStaffByBusiwz(staffByBusiwzRequestBean)
                .subscribe(baseBusiwzResponse -> {
                    onReportDone(busiwzStaff, baseBusiwzResponse);
                }, throwable -> {
                    onReportError(busiwzStaff, throwable);
                }));
    }


    private void onReportDone(BusiwzStaff busiwzStaff, BaseBusiwzResponse baseBusiwzResponse) {
        view.onStaffLoaded(baseBusiwzResponse, busiwzStaff);
    }

    private void onReportError(BusiwzStaff busiwzStaff, Throwable throwable) {
        throwable.printStackTrace();
        view.onStaffLoaded(null, busiwzStaff);
    }



    @Override
    public void onChatClick() {
        // Asks for up to 100 intentions starting at index 0, sent with the current time under the
        // key "timstamp". Only the first returned intention is used.
        Map<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("FirstIndex", "0");
        stringStringHashMap.put("Count", "100");
        stringStringHashMap.put("timstamp", System.currentTimeMillis() + "");
        addSubscription(ApiService.getIntentions(stringStringHashMap)
                .subscribe(apiResponse -> {
                    onFirstIntentions(apiResponse);
                }, throwable -> {
                    onFirstIntentionsError(throwable);
                }));
    }

    private void onFirstIntentions(ApiResponse apiResponse) {
        // With no intention, the view gets null for both the house and the intention.
        if (apiResponse == null || apiResponse.getResult() == null || ((List<IntentionBo>) apiResponse.getResult()).size() <= 0) {
            view.onIntentionSaved((HouseBo) null, null);
        } else {

            // An "ffang" intention stores its query as JSON in searchParaStr, which Gson maps
            // straight into an NHListRequest. Every other source builds the request through
            // fillRequestFromIntention.
            if ("ffang".equalsIgnoreCase((((List<IntentionBo>) apiResponse.getResult()).get(0)).getSource())) {
                NHListRequest nhListRequest = new Gson().fromJson(((List<IntentionBo>) apiResponse.getResult()).get(0).getSearchParaStr(), NHListRequest.class);

                addSubscription(ApiService.getNewHouseList(nhListRequest)
                        .subscribe(nhObjectResponse -> {
                            onNhListResult(apiResponse, nhObjectResponse);
                        }, throwable -> {
                            onNhListError(apiResponse, throwable);
                        }));
            } else {
                HouseRequestBean houseRequestBean = new HouseRequestBean();
                fillRequestFromIntention(((List<IntentionBo>) apiResponse.getResult()).get(0), houseRequestBean);
                Observable<ApiResponse> apiResponseObservable = ApiService.getHouseList(houseRequestBean);
                // The same priority as onIntentionLoaded, but with the plain list endpoints; here
                // either a rail way id or a rail line id selects the rail list.
                if (houseRequestBean.getSchoolId() != null) {
                    apiResponseObservable = ApiService.getSchoolHouseList(houseRequestBean);
                } else if (houseRequestBean.getRailWayId() != null || houseRequestBean.getRailLineId() != null) {
                    apiResponseObservable = ApiService.getRailHouseList(houseRequestBean);
                }
                addSubscription(apiResponseObservable
                        .subscribe(houseResponse -> {
                            onHouseListResult(apiResponse, houseResponse);
                        }, throwable -> {
                            onHouseListError(apiResponse, throwable);
                        }));
            }
        }
    }

    private void onNhListResult(ApiResponse apiResponse, NHObjectResponse nhObjectResponse) {
        if (nhObjectResponse.isSuccess()) {
            List<NHListItemBean> result = ((NHlpListBean) nhObjectResponse.getContent()).getData();
            if (result != null && result.size() > 0) {
                HouseBo houseBo = new HouseBo();
                houseBo.setPostType("ffang");
                houseBo.setPostId(result.get(0).getPkid() + "");
                houseBo.setTitle(result.get(0).getProjectName());
                houseBo.setNewHousePriceStr(CommonUtils.formatNumber(result.get(0).getUnitAvgPrice()) + "元/平");
                houseBo.setDefaultImage("http://" + result.get(0).getProjectCover());
                houseBo.setNewHouseContentStr(result.get(0).getProductType() + " | " +
                        result.get(0).getDistrictName() + " | " +
                        CommonUtils.formatNumber(result.get(0).getBuildArea().getMinArea()) +
                        "-" + CommonUtils.formatNumber(result.get(0).getBuildArea().getMaxArea()) +
                        "㎡");
                view.onIntentionSaved(houseBo, ((List<IntentionBo>) apiResponse.getResult()).get(0));
            } else {
                view.onIntentionSaved(null, ((List<IntentionBo>) apiResponse.getResult()).get(0));
            }
        } else {
            view.onIntentionSaved(null, ((List<IntentionBo>) apiResponse.getResult()).get(0));
        }

    }

    /**
     * Errors still pass the first intention so the view can show it without a matched house.
     */
    private void onNhListError(ApiResponse apiResponse, Throwable throwable) {
        view.onIntentionSaved(null, ((List<IntentionBo>) apiResponse.getResult()).get(0));
        throwable.printStackTrace();
    }

    private void onHouseListResult(ApiResponse apiResponse, ApiResponse houseResponse) {
        // On success with a non-null result, the first house goes to the view together with the
        // first intention.
        if (houseResponse.isSuccess() && houseResponse.getResult() != null) {
            view.onIntentionSaved(((List<HouseBo>) houseResponse.getResult()).get(0), ((List<IntentionBo>) apiResponse.getResult()).get(0));
        } else {
            view.onIntentionSaved(null, ((List<IntentionBo>) apiResponse.getResult()).get(0));
        }
    }

    /**
     * Same fallback as onNhListError: the intention is kept and the house is null.
     */
    private void onHouseListError(ApiResponse apiResponse, Throwable throwable) {
        view.onIntentionSaved(null, ((List<IntentionBo>) apiResponse.getResult()).get(0));
        throwable.printStackTrace();
    }

    /**
     * Failing to load intentions is reported the same way as having none: null for both.
     */
    private void onFirstIntentionsError(Throwable throwable) {
        view.onIntentionSaved((HouseBo) null, null);
        throwable.printStackTrace();
    }

    @Override
    public void refreshData() {
        // Loading is shown before the request, and both outcomes dismiss it. Only success updates
        // the unread count.
        view.showLoading();

        addSubscription(ApiService.getUnreadCount(UserSession.getInstance().getUserId())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(integer -> {
                    onUserCount(integer);
                }, throwable -> {
                    onUserCountError(throwable);
                }));
    }


    private void onUserCount(Integer integer) {
        view.dismissLoading();
        view.showUnreadCount(integer);
    }

    private void onUserCountError(Throwable throwable) {
        view.dismissLoading();
        throwable.printStackTrace();
    }

    /**
     * 获取我的发布固定一条
     */
    @Override
    public void onShareClick() {
        // IsOnline "1", FirstIndex "1" and Count "1" request a single post. The view gets the
        // first returned post, or null when none came back or the request failed.
        Map<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("IsOnline", "1");
        stringStringHashMap.put("FirstIndex", "1");
        stringStringHashMap.put("Count", "1");
        addSubscription(ApiService.getOwnerPosts(stringStringHashMap)
                .subscribe(apiResponse -> {
                    onOwnerPost(apiResponse);
                }, throwable -> {
                    onOwnerPostError(throwable);
                }));
    }

    private void onOwnerPost(ApiResponse apiResponse) {
        if (apiResponse != null && apiResponse.getResult() != null && ((List<OwnerPostBo>) apiResponse.getResult()).size() > 0) {
            view.onOwnerPostLoaded(((List<OwnerPostBo>) apiResponse.getResult()).get(0));
        } else {
            view.onOwnerPostLoaded((OwnerPostBo) null);
        }
    }

    private void onOwnerPostError(Throwable throwable) {
        view.onOwnerPostLoaded((OwnerPostBo) null);
        throwable.printStackTrace();
    }


    /**
     * 二手房热搜
     */
    @Override
    public void onCollectClick() {
        // Hot searches are requested for the "ershoufang" source, and the result list goes to the
        // view without conversion. Failure, or a null result, sends null.
        addSubscription(ApiService.getHotSearch("ershoufang")
                .subscribe(apiResponse -> {
                    onSecondHandList(apiResponse);
                }, throwable -> {
                    onSecondHandError(throwable);
                }));
    }

    private void onSecondHandList(ApiResponse apiResponse) {
        if (apiResponse.isSuccess() && apiResponse.getResult() != null) {
            view.showHotSearch(((List) apiResponse.getResult()));
        } else {
            view.showHotSearch(null);
        }
    }

    private void onSecondHandError(Throwable throwable) {
        view.showHotSearch(null);
        throwable.printStackTrace();
    }


    @Override
    public void cancelFollowHouse(String idxPbqList) {
        // The query is one string of two field filters separated by "|", with idxPbqList appended
        // as given.
        addSubscription(ApiService.queryHomeBuyHouse("field_app_bbv_value=4|field_app_idxpbq_value[]=" + idxPbqList)
                .subscribe(homeBuyHouseBean -> {
                    applyIdentityValue(homeBuyHouseBean);
                }, throwable -> {
                    onBbvError(throwable);
                }));
    }

    private void applyIdentityValue(HomeBuyHouseBean homeBuyHouseBean) {
        // A non-null bean whose identity list is null also sends null, so the view cannot tell
        // that case apart from a failure.
        if (homeBuyHouseBean != null) {
            view.showIdentityOptions(homeBuyHouseBean.getIdentityValue());
        } else {
            view.showIdentityOptions(null);
        }
    }

    private void onBbvError(Throwable throwable) {
        throwable.printStackTrace();
        view.showIdentityOptions(null);
    }

    /**
     * 获取话术文案
     */
    @Override
    public void onMessageClick() {
        // Only resultNo 0 passes the response through; any other code and any error send null.
        addSubscription(ApiService.getTalkWords()
                .subscribe(homeMenuBean -> {
                    onTalkWords(homeMenuBean);
                }, throwable -> {
                    onTalkWordsError(throwable);
                }));
    }

    private void onTalkWords(TalkWordsResponse apiResponse) {
        if (apiResponse.getResultNo() == 0) {
            view.onTalkWordsLoaded(apiResponse);
        } else {
            view.onTalkWordsLoaded((TalkWordsResponse) null);
        }
    }

    private void onTalkWordsError(Throwable throwable) {
        throwable.printStackTrace();
        view.onTalkWordsLoaded((TalkWordsResponse) null);
    }


    @Override
    public void submitEntrustForm(HashMap<String, String> stringStringHashMap) {
        addSubscription(ApiService.getElcHome(stringStringHashMap)
                .subscribe(list -> {
                    onElcHome(list);
                }, throwable -> {
                    onElcHomeError(throwable);
                }));
    }

    /**
     * Only the first ElcHomeBean is used; a null or empty list sends null.
     */
    private void onElcHome(List<ElcHomeBean> list) {
        if (list != null && list.size() > 0) {
            view.onElcHomeLoaded(list.get(0));
        } else {
            view.onElcHomeLoaded((ElcHomeBean) null);
        }
    }

    private void onElcHomeError(Throwable throwable) {
        throwable.printStackTrace();
        view.onElcHomeLoaded((ElcHomeBean) null);
    }


    @Override
    public void submitRentForm(HashMap<String, String> stringStringHashMap) {
        // Loading is shown first and dismissed on both paths. Errors only dismiss it and never
        // call onElectronicLoaded.
        view.showLoading();

        addSubscription(ApiService.getElectronic(stringStringHashMap)
                .subscribe(electronicBean -> {
                    onElectronic(electronicBean);
                }, throwable -> {
                    onElectronicError(throwable);
                }));
    }

    private void onElectronic(ElectronicBean electronicBean) {
        view.dismissLoading();
        // The bean is passed through as received, without a null or status check.
        view.onElectronicLoaded(electronicBean);
    }

    private void onElectronicError(Throwable throwable) {
        view.dismissLoading();
        throwable.printStackTrace();
    }

    /**
     * 获取员工id 并且上传
     *
     * @param busiwzStaff
     */
    private void sendMultiMessage(String rcContent, Map<String, String> staffByBusiwzRequestBean, BusiwzStaff busiwzStaff) {
        //多人会话
        MultiMessageBean messageBean = new MultiMessageBean();
        // Sender ids are lowercased but the link and target value keep the original case. User
        // "AB12" becomes "u_ab12"; staff "X9" gives receiver "s_021_x9", target "X9" and a link
        // ending "esf-X9". staff400Tell is read from the cached field.
        messageBean.setDefaultImageURL("https://static.example/resource-wap/images/kdblogo.png");
        messageBean.setCityCode("021");
        messageBean.setAppName("APP_ANDROID_APUSH");
        messageBean.setRcSender("u_" + UserSession.getInstance().getUserId().toLowerCase());
        messageBean.setConsultContent(rcContent);
        messageBean.setMsgDescription("开单宝推荐特权获客");
        messageBean.setMsgTitle("你有一通来自房产网推荐的客户咨询");
        messageBean.setDefaultImageURL("https://static.example/resource-wap/images/kdblogo.png");
        // The message carries exactly one chat staff entry, built from the busiwzStaff argument.
        List<MultiMessageBean.ChartStaffBean> chartStaffBeanList = new ArrayList<>();
        MultiMessageBean.ChartStaffBean chartStaffBean = new MultiMessageBean.ChartStaffBean();
        chartStaffBean.setTarget("multi-jingjiren");
        chartStaffBean.setTargetValue(busiwzStaff.getStaffNo());
        chartStaffBean.setMsgType("RC:ImgTextMsg");
        chartStaffBean.setRcReceiver("s_021_" + busiwzStaff.getStaffNo().toLowerCase());
        chartStaffBean.setStaffCnName(busiwzStaff.getStaffName());
        chartStaffBean.setStaff400Tell(staff400Phone);
        chartStaffBean.setMsgLinkURL("https://m.example/jingjiren/esf-" + busiwzStaff.getStaffNo());
        chartStaffBeanList.add(chartStaffBean);
        messageBean.setChartStaff(chartStaffBeanList);
        messageBean.setRcMsgExtra("source=and_findproperty");


        // Runs through RxSchedulers.applySchedulers. A successful post shows the staff card and
        // starts the counter report; a failure only dismisses loading.
        addSubscription(ApiService.postMultiMessage(messageBean)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(s -> {

                    reportCounter(busiwzStaff, s);

                }, throwable -> {
                    onMessageError(throwable);
                }));
    }

    /**
     * 推荐成功
     */
    private void reportCounter(BusiwzStaff busiwzStaff, String s) {
        // The card is shown before the counter is reported, so the result of the report never
        // reaches the view.
        view.showStaffCard(busiwzStaff);
        //上报业务网
        BusiwzCounterRequestBean busiwzCounterRequestBean = new BusiwzCounterRequestBean();
        // The staff number is lowercased to match the message receiver. Sign, nonce and timespan
        // again share one millisecond-count string.
        busiwzCounterRequestBean.setStaffno(busiwzStaff.getStaffNo().toLowerCase());
        busiwzCounterRequestBean.setUserid(UserSession.getInstance().getUserId());
        busiwzCounterRequestBean.setRemark("直聊");
        busiwzCounterRequestBean.setSource(1);
        busiwzCounterRequestBean.setType(1);

        String timeStamp = System.currentTimeMillis() + "";
        busiwzCounterRequestBean.setSign(timeStamp);
        busiwzCounterRequestBean.setNonce_str(timeStamp);
        busiwzCounterRequestBean.setTimespan(timeStamp);

        addSubscription(ApiService.reportBusiwzCounter(busiwzCounterRequestBean)
                .subscribe(success -> {
                    onCounterReported(success);
                }, throwable -> {
                    onCounterError(throwable);
                }));
    }

    /**
     * Code 200 is logged as success and any other code as failure; the view is not involved.
     */
    private static void onCounterReported(BaseBusiwzResponse success) {
        if (success.getCode() == 200) {
            Logger.i("上报成功");
        } else {
            Logger.i("上报失败");
        }
    }

    private static void onCounterError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void onMessageError(Throwable throwable) {
        view.dismissLoading();
        throwable.printStackTrace();
    }


}
