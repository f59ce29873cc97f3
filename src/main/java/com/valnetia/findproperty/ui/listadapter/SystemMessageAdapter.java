/*
 * Binds system notifications to list rows and turns a tap on a row's action button into navigation
 * to the screen the notification points at. Each SystemMessageBean is either a time row, when its
 * associated type is empty, which shows only its update time, or a message row whose title color,
 * button label and button visibility come from its numeric type and associated-type string. For
 * message rows, bindMessage installs a click listener that marks an unread notification as read
 * through ApiService and then switches on the same type to start an activity, in some cases after
 * fetching detail data. The constructor's context starts every activity and, for message rows, is
 * cast to NewsActivity to reach its subscriptions, loading dialog, toasts and unread counter.
 */
package com.valnetia.findproperty.ui.listadapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.ElectronicBean;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.entity.misc.StatusEvent;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.entity.bean.SystemMessageBean;
import com.valnetia.findproperty.ui.MultiClickListener;
import com.valnetia.findproperty.ui.activity.AdviserDetailActivity;
import com.valnetia.findproperty.ui.activity.EntrustDetailActivity;
import com.valnetia.findproperty.ui.activity.EstateList;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.HouseList;
import com.valnetia.findproperty.ui.activity.LookAboutAcitivity;
import com.valnetia.findproperty.ui.activity.MySubscribeActivity;
import com.valnetia.findproperty.ui.activity.NewHouseDetailActivity;
import com.valnetia.findproperty.ui.activity.NewHouseListActivity;
import com.valnetia.findproperty.ui.activity.NewsActivity;
import com.valnetia.findproperty.ui.activity.VillageDetail;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.ui.adapter.DataAdapter;
import com.valnetia.findproperty.ui.adapter.ItemHolder;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 系统消息数据适配器
 */
public class SystemMessageAdapter extends DataAdapter{
    /**
     * Kept so bindMessage can start activities and build intents; it is also cast to NewsActivity
     * for message rows, so the adapter must be built with a NewsActivity when any item has an
     * associated type.
     */
    private Context mContext;
    /**
     * Title color for messages already read, resolved once here so binding does not look up
     * resources for every row.
     */
    private int color;
    /**
     * Title color for unread messages; unread titles may also carry red spans built from the raw
     * HTML content.
     */
    private int unreadColor;

    /**
     * The list is expected to hold only SystemMessageBean items, because convert and
     * getItemViewType cast each item to that class without checking.
     */
    public SystemMessageAdapter(Context context, List list, int itemLayoutId) {
        super(context, list, itemLayoutId);
        this.mContext = context;
        // Both colors are read from the context's resources once, at construction, and reused for
        // every bound row.
        color = mContext.getResources().getColor(R.color.list_hint_color);
        unreadColor = mContext.getResources().getColor(R.color.black);
    }

    /**
     * Called by DataAdapter for each row; all binding work is handed to bindMessage.
     */
    @Override
    public void convert(ItemHolder holder, Object o) {
        bindMessage(holder, (SystemMessageBean) o);
    }

    /**
     * ListView keeps a separate pool of recycled views per type, so this count must be greater
     * than every value getItemViewType returns; here those values are only 0 and 1.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Time rows and message rows get different view types so a recycled time row is never handed
     * to a message row, and the reverse.
     */
    @Override
    public int getItemViewType(int position) {
        // An empty or null associated type marks a time row (type 0); any other value marks a
        // message row (type 1). bindMessage tests the same condition, so the two always agree.
        if (TextUtils.isEmpty(((SystemMessageBean)getItem(position)).getAssociatedType()))
            return 0;
        else return 1;
    }

    /**
     * 绑定消息数据类型与界面
     */
    public void bindMessage(ItemHolder holder, final SystemMessageBean message) {
        // Time row: only the update time is shown and the content block is hidden. No click
        // listener is set on this path.
        if (TextUtils.isEmpty(message.getAssociatedType())) {
            holder.setText2(R.id.time, message.getUpdateTime());
            holder.getView(R.id.time).setVisibility(View.VISIBLE);
            holder.getView(R.id.content).setVisibility(View.GONE);
        } else {
            // Message row: the time is hidden and the content block shown. Both visibilities are
            // set on each path because the holder may be a recycled view left in either state.
            holder.getView(R.id.time).setVisibility(View.GONE);
            holder.getView(R.id.content).setVisibility(View.VISIBLE);

            //设置已读或者未读的颜色
            TextView title = (TextView) holder.getView(R.id.title);
            // Read messages always show the plain content in the read color and never the red HTML
            // spans.
            if (message.isIsRead()) {
                title.setTextColor(color);
                title.setText(message.getContent());
            } else {
                title.setTextColor(unreadColor);
                // Unread messages use the raw content only when it contains a paragraph tag;
                // otherwise the plain content is shown, which also covers a null or empty raw
                // content.
                if (TextUtils.isEmpty(message.getRawContent()) || !message.getRawContent().contains("<p>")) {
                    title.setText(message.getContent());
                } else {
                    // Each paragraph is turned into a red font span before HTML parsing. For
                    // example, raw content "Your order <p>12</p> is ready" renders as "Your order
                    // 12 is ready" with "12" in red.
                    title.setText(Html.fromHtml(message.getRawContent().replace("<p>", "<font color='#fb2727'>").replace("</p>", "</font>")));
                }
            }
            // The title width is reset to 240 dp on every bind, leaving room for the action
            // button. The electronic-sign case below may widen it to full width, and a recycled
            // holder would keep that width without this reset.
            holder.getView(R.id.title).setLayoutParams(new FrameLayout.LayoutParams(CommonUtils.dip2px(mContext, 240), FrameLayout.LayoutParams.WRAP_CONTENT));

            // Only the action button's label and visibility are set here; what a tap does is
            // chosen by the matching switch inside the click listener, so a type added here needs
            // a case there too.
            switch (message.getType()) {
                case 1:
                    // A look-plan notification gets a button that opens the appointment list; any
                    // other associated type of type 1 hides it.
                    if ("LookPlan".equalsIgnoreCase(message.getAssociatedType())) {
                        holder.setText2(R.id.look, "查看约看");
                        holder.getView(R.id.look).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.look).setVisibility(View.GONE);
                    }
                    break;

                case 2:
                    // Only the property-news associated type changes the button here, and it hides
                    // it; for other associated types the button keeps whatever visibility and
                    // label the holder already had.
                    if ("ProprietorPropertyNews".equalsIgnoreCase(message.getAssociatedType())) {
                        holder.getView(R.id.look).setVisibility(View.GONE);
                    }
                    break;

                // Types 3 and 8 never show an action button, and the click switch has no case for
                // them.
                case 3:
                case 8:
                    //屏蔽
                    holder.getView(R.id.look).setVisibility(View.GONE);
                    break;

                case 0:
                    //投诉信息
                    if ("Complain".equalsIgnoreCase(message.getAssociatedType())) {
                        holder.setText2(R.id.look, "查看进度");
                        holder.getView(R.id.look).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.look).setVisibility(View.GONE);
                    }
                    break;

                case 4:
                    // Property news of type 4 shows a progress button whose tap loads the entrust
                    // detail by property id.
                    if ("ProprietorPropertyNews".equalsIgnoreCase(message.getAssociatedType())) {
                        holder.setText2(R.id.look, "查看进度");
                        holder.getView(R.id.look).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.look).setVisibility(View.GONE);
                    }
                    break;

                // Subscription notifications always show the button, whatever their associated
                // type.
                case 5:
                    holder.setText2(R.id.look, "查看意向");
                    holder.getView(R.id.look).setVisibility(View.VISIBLE);
                    break;

                // Type 6 always shows the button; only a staff associated type gets the store
                // label, so post and estate rows keep the label the holder already had.
                case 6:
                    //关注导致
                    if ("staff".equalsIgnoreCase(message.getAssociatedType())) {
                        holder.setText2(R.id.look, "查看店铺");
                    }
                    holder.getView(R.id.look).setVisibility(View.VISIBLE);

                    break;

                case 7:
                    // An entrust notification gets the progress label unless its sender is "down".
                    // The button is made visible for every type-7 row before the electronic-sign
                    // check can hide it again.
                    if ("Entrust".equalsIgnoreCase(message.getAssociatedType()) && !"down".equalsIgnoreCase(message.getSender())) {
                        holder.setText2(R.id.look, "查看进度");
                    }
                    holder.getView(R.id.look).setVisibility(View.VISIBLE);
                    if ("ElectronicSign".equalsIgnoreCase(message.getAssociatedType())) {
                        // An associated id of -1 means there is nothing to sign: the button is
                        // hidden and the title widened to the full row width. Any other id gets a
                        // "sign now" label.
                        if (message.getAssociatedId() == -1) {
                            holder.getView(R.id.look).setVisibility(View.GONE);
                            holder.getView(R.id.title).setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                        } else {
                            holder.setText2(R.id.look, "立即签署");
                        }
                    }
                    break;


                // Type 10 opens the URL held in the addition field in a web page.
                case 10:
                    holder.setText2(R.id.look, "查看详情");
                    holder.getView(R.id.look).setVisibility(View.VISIBLE);
                    break;
                // Types 11 to 18 are deep links that carry their target in the addition field;
                // they keep the holder's existing label and only force the button visible.
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:

                    holder.getView(R.id.look).setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // The cast happens on every message-row bind, before any tap, so a context that is not
            // a NewsActivity fails here.
            final NewsActivity activity = (NewsActivity) mContext;
            // A new listener replaces the previous one on each bind, so a recycled button always
            // acts on the message it currently shows.
            holder.getView(R.id.look).setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The read request is sent only for unread messages and runs alongside the
                    // navigation below; the tap does not wait for it, and a failed request only
                    // prints the stack trace.
                    if (!message.isIsRead())
                        activity.getSubscriptions().add(ApiService.readNotification(message.getNotificationId() + "").subscribe(new Action1<Integer>() {
                                                                                                      @Override
                                                                                                      public void call(Integer integer) {
                                                                                                          // On success the message is marked read locally, the
                                                                                                          // activity's unread count for the current tab is
                                                                                                          // refreshed, and the list is redrawn so this title
                                                                                                          // switches to the read color. The RxBus event lets
                                                                                                          // other subscribers react to the change.
                                                                                                          message.setIsRead(true);
                                                                                                          activity.refreshUnreadCount(activity.getCurrentType());
                                                                                                          notifyDataSetChanged();
                                                                                                          RxBus.getInstance().post(new StatusEvent(124, "-1"));
                                                                                                      }
                                                                                                  }
                                , new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }));
                    // This switch mirrors the one that set the button label above; types with no
                    // case here, such as 3 and 8, do nothing when tapped.
                    switch (message.getType()) {
                        case 1:
                            if ("LookPlan".equalsIgnoreCase(message.getAssociatedType())) {
                                Intent intent = new Intent(mContext, LookAboutAcitivity.class);
                                intent.putExtra("FRAGMENT_TYPE", 1);
                                mContext.startActivity(intent);
                            }
                            break;

                        case 2:
                            // The addition field holds the listing number passed to the house
                            // detail screen; if it is empty the tap only marks the message read.
                            if ("ProprietorPropertyNews".equalsIgnoreCase(message.getAssociatedType())) {
                                if (!TextUtils.isEmpty(message.getAddition())) {
                                    Intent intent = new Intent(mContext, HouseDetail.class);
                                    String adsNo = message.getAddition();
                                    intent.putExtra("HOUSE_ADSNO_KEY", adsNo);
                                    mContext.startActivity(intent);
                                }
                            }
                            break;

                        case 0:
                            //投诉信息
                            if ("Complain".equalsIgnoreCase(message.getAssociatedType())) {
                                // The addition field is used as the URL the web page loads.
                                Intent intent = new Intent(mContext, WebActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("target_url", message.getAddition());
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                            break;

                        case 4:
                            if ("ProprietorPropertyNews".equalsIgnoreCase(message.getAssociatedType())) {
                                // The entrust detail is looked up by the current user and the
                                // message's associated id sent as the property id. The loading
                                // dialog shown first is dismissed on both the success and the
                                // error path.
                                Map<String, String> map = new HashMap<>();
                                map.put("UserID", UserSession.getInstance().getUserId());
                                map.put("PropertyId", message.getAssociatedId() + "");
                                activity.showLoading();
                                activity.getSubscriptions().add(ApiService.getEntrustDetail(map).subscribe(new Action1<ApiResponse>() {
                                                                                   @Override
                                                                                   public void call(ApiResponse response) {
                                                                                       // A null result means no such entrust, and a toast
                                                                                       // is shown instead of opening the detail screen. A
                                                                                       // non-null result must be Serializable to fit in the
                                                                                       // intent.
                                                                                       if (response.getResult() != null) {
                                                                                           Intent intent = new Intent(mContext, EntrustDetailActivity.class);
                                                                                           intent.putExtra("entrust_post", (Serializable) response.getResult());
                                                                                           mContext.startActivity(intent);
                                                                                       } else
                                                                                           activity.toast("委托不存在");
                                                                                       activity.dismissLoading();
                                                                                   }
                                                                               }
                                        , new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                activity.dismissLoading();
                                                throwable.printStackTrace();
                                                activity.toast("请求异常，请稍后再试");
                                            }
                                        }));
                            }
                            break;

                        case 5:
                            Intent subIntent = new Intent(mContext, MySubscribeActivity.class);
                            // The addition field is split on "|" and its last piece picks the
                            // subscription tab: S gives 0, N gives 1, R gives 2. For example,
                            // "abc|R" opens tab 2.
                            String[] info = null;
                            if (!TextUtils.isEmpty(message.getAddition())) {
                                // The -1 limit keeps trailing empty pieces, so "abc|" ends in an
                                // empty piece, matches no letter, and no tab extra is set.
                                info = message.getAddition().split("\\|", -1);
                            }
                            if (info != null && info.length > 0) {
                                if ("S".equalsIgnoreCase(info[info.length - 1])) {
                                    subIntent.putExtra("subscribeType", 0);
                                } else if ("R".equalsIgnoreCase(info[info.length - 1])) {
                                    subIntent.putExtra("subscribeType", 2);
                                } else if ("N".equalsIgnoreCase(info[info.length - 1])) {
                                    subIntent.putExtra("subscribeType", 1);
                                }
                            } else {
                                // With no addition, only the new-house intention type chooses tab
                                // 1; otherwise the subscription screen opens with no tab extra.
                                if ("FFangIntention".equalsIgnoreCase(message.getAssociatedType())) {
                                    subIntent.putExtra("subscribeType", 1);
                                }
                            }
                            mContext.startActivity(subIntent);
                            break;

                        case 6:
                            //关注导致
                            if ("post".equalsIgnoreCase(message.getAssociatedType())) {
                                if (!TextUtils.isEmpty(message.getAddition())) {
                                    Intent house = new Intent(mContext, HouseDetail.class);
                                    // The first piece is the house id and the last piece the
                                    // listing kind. For example, "12345|S" opens house 12345 with
                                    // type 0, and "12345|R" with type 1; any other last piece sets
                                    // no type.
                                    String[] params = message.getAddition().split("\\|", -1);
                                    if (params[params.length - 1].equalsIgnoreCase("S")) {
                                        house.putExtra("HOUSE_TYPE_KEY", 0);
                                    } else if (params[params.length - 1].equalsIgnoreCase("R")) {
                                        house.putExtra("HOUSE_TYPE_KEY", 1);
                                    }
                                    house.putExtra("HOUSE_ID_KEY", params[0]);
                                    mContext.startActivity(house);
                                }
                            } else if ("staff".equalsIgnoreCase(message.getAssociatedType())) {
                                Intent adviser = new Intent(mContext, AdviserDetailActivity.class);
                                // Only the staff number, taken from the addition field, is filled
                                // in; the adviser screen receives it both inside the bean and
                                // through the extra added by CommonUtils.
                                StaffListBean person = new StaffListBean();
                                person.StaffNo = message.getAddition();
                                adviser.putExtra("adviser", person);
                                CommonUtils.addStaffExtra(adviser, person.getStaffNo());
                                mContext.startActivity(adviser);
                            } else if ("estate".equalsIgnoreCase(message.getAssociatedType())) {
                                // A single search filter is built on the estate code held in the
                                // addition field, under the key "EstateCode".
                                Map<String, SearchParam> searchData = new HashMap<>();
                                SearchParam p = new SearchParam();
                                p.setTitle("小区");
                                p.setKey("EstateCode");
                                p.setValue(message.getAddition());
                                // The filter's display text is cut out of the content: removing
                                // the "您关注的" prefix and keeping what precedes "有新房源". For example,
                                // "您关注的A有新房源出租" gives "A".
                                String text = message.getContent().replace("您关注的", "");
                                text = text.split("有新房源")[0];
                                p.setText(text);
                                p.setName("Estate");
                                searchData.put(p.getKey(), p);
                                Intent list = new Intent(mContext, HouseList.class);
                                list.putExtra("SEARCH_PARAM_KEY", (Serializable) searchData);
                                // The list opens for sale by default; a content containing "出租"
                                // puts the same extra again with 1, and the later value replaces
                                // the earlier one.
                                list.putExtra("HOUSE_TYPE_KEY", 0);
                                if (message.getContent().contains("出租")) {
                                    list.putExtra("HOUSE_TYPE_KEY", 1);
                                }
                                mContext.startActivity(list);
                            }
                            break;

                        case 7:
                            // Same lookup as type 4, except that the associated id is sent as the
                            // entrust id instead of the property id.
                            if ("Entrust".equalsIgnoreCase(message.getAssociatedType()) && !"down".equalsIgnoreCase(message.getSender())) {
                                Map<String, String> map = new HashMap<>();
                                map.put("UserID", UserSession.getInstance().getUserId());
                                map.put("EntrustId", message.getAssociatedId() + "");
                                activity.showLoading();
                                activity.getSubscriptions().add(ApiService.getEntrustDetail(map).subscribe(new Action1<ApiResponse>() {
                                                                                   @Override
                                                                                   public void call(ApiResponse response) {
                                                                                       if (response.getResult() != null) {
                                                                                           Intent intent = new Intent(mContext, EntrustDetailActivity.class);
                                                                                           intent.putExtra("entrust_post", (Serializable) response.getResult());
                                                                                           mContext.startActivity(intent);
                                                                                       } else {
                                                                                           activity.toast("委托不存在");
                                                                                       }
                                                                                       activity.dismissLoading();
                                                                                   }
                                                                               }, new Action1<Throwable>() {
                                                                                   @Override
                                                                                   public void call(Throwable throwable) {
                                                                                       activity.dismissLoading();
                                                                                       throwable.printStackTrace();
                                                                                       activity.toast("请求异常，请稍后再试");
                                                                                   }
                                                                               }
                                        )
                                );
                            }

                            // Checked independently of the entrust branch above; the two
                            // associated types differ, so at most one request is sent. Unlike the
                            // entrust lookup, no loading dialog is shown here.
                            if ("ElectronicSign".equalsIgnoreCase(message.getAssociatedType())) {
                                Map<String, String> map = new HashMap<>();
                                map.put("UserId", UserSession.getInstance().getUserId());
                                map.put("SignId", message.getAssociatedId() + "");
                                activity.getSubscriptions().add(ApiService.getElectronicSign(map).subscribe(new Action1<ElectronicBean>() {
                                    @Override
                                    public void call(ElectronicBean bean) {
                                        // A null bean opens nothing and shows no message; a
                                        // non-null bean opens its signing URL in a web page.
                                        if (bean != null) {
                                            Intent web = new Intent(activity, WebActivity.class);
                                            web.putExtra("target_url", bean.getSignUrl());
                                            activity.startActivity(web);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                        activity.toast("打开失败");
                                    }
                                }));
                            }
                            break;

                        case 10:
                            // The web page opens with sharing turned off and need_finish set to
                            // false, loading the URL held in the addition field.
                            Intent test = new Intent(mContext, WebActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("WEB_SHARE_KEY", false);
                            bundle.putString("target_url", message.getAddition());
                            bundle.putBoolean("need_finish", false);
                            test.putExtras(bundle);
                            activity.startActivity(test);
                            break;
                        case 11://  卖房列表  所有二手房列表页 具体地址
                            // The addition field is parsed into search filters for the sale list
                            // with the "s" flag, and the list opens with its header hidden. Type
                            // 15 does the same for rentals with "r" and house type 1.
                            Intent interest = new Intent(mContext, HouseList.class);
                            interest.putExtra("HOUSE_TYPE_KEY", 0);
                            interest.putExtra("hide_header", true);
                            Map<String, SearchParam> searchData0 = CommonUtils.parseSearchParams(message.getAddition(), "s");
                            interest.putExtra("SEARCH_PARAM_KEY", (Serializable) searchData0);
                            activity.startActivity(interest);
                            break;

                        case 12://	二手房房源详情
                            // The addition field is used directly as the listing number; types 12
                            // and 16 differ only in house type, 0 for sale and 1 for rent.
                            Intent intent0 = new Intent(mContext, HouseDetail.class);
                            intent0.putExtra("HOUSE_ADSNO_KEY", message.getAddition());
                            intent0.putExtra("HOUSE_TYPE_KEY", 0);
                            activity.startActivity(intent0);
                            break;
                        case 13://  新房列表
                            // New-house search parameters are parsed from the addition field into
                            // a plain string map, stored under the key the list activity
                            // publishes.
                            Intent intent1 = new Intent(mContext, NewHouseListActivity.class);
                            Map<String, String> map = CommonUtils.parseNewHouseParams(message.getAddition());
                            intent1.putExtra(NewHouseListActivity.searchRequestKey, (Serializable) map);
                            activity.startActivity(intent1);
                            break;

                        case 14://  楼盘详情
                            // The addition field is passed unchanged as the new-house project id.
                            Intent intent2 = new Intent(mContext, NewHouseDetailActivity.class);
                            intent2.putExtra("nh_id", message.getAddition());
                            activity.startActivity(intent2);
                            break;

                        case 15://  出租
                            Intent interest4 = new Intent(mContext, HouseList.class);
                            interest4.putExtra("HOUSE_TYPE_KEY", 1);
                            interest4.putExtra("hide_header", true);
                            Map<String, SearchParam> searchData4 = CommonUtils.parseSearchParams(message.getAddition(), "r");
                            interest4.putExtra("SEARCH_PARAM_KEY", (Serializable) searchData4);
                            activity.startActivity(interest4);
                            break;

                        case 16://	出租房详情
                            Intent intent5 = new Intent(mContext, HouseDetail.class);
                            intent5.putExtra("HOUSE_ADSNO_KEY", message.getAddition());
                            intent5.putExtra("HOUSE_TYPE_KEY", 1);
                            activity.startActivity(intent5);
                            break;

                        case 17://  小区列表
                            // Estate search parameters are parsed from the addition field and
                            // passed under the same search key that the house lists use.
                            Intent intent6 = new Intent(mContext, EstateList.class);
                            Map<String, String> map0 = CommonUtils.parseEstateParams(message.getAddition());
                            intent6.putExtra("SEARCH_PARAM_KEY", (Serializable) map0);
                            activity.startActivity(intent6);
                            break;

                        case 18:// 小区详情
                            // The addition field is passed unchanged as the estate code for the
                            // detail screen.
                            Intent intent7 = new Intent(mContext, VillageDetail.class);
                            intent7.putExtra("ESTATE_CODE_KEY", message.getAddition());
                            activity.startActivity(intent7);
                            break;

                        default:
                            break;
                    }
                }
            });
        }
    }
}
