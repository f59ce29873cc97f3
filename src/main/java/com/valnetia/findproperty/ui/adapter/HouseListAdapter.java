/*
 * Binds house listing rows, sale or rental, into a RecyclerView through CommonAdapter, and handles
 * the taps on them. Each bind clears the row's containers and then rebuilds them: an optional
 * header, new-house insert cards at fixed positions in sale lists, an image pager whose first page
 * can be a VR or video cover, the agent avatar, price text, keyword tags and a compare checkbox.
 * Insert cards are filled later: loadInsertCard calls ApiService.fetchNewHouseList, and the
 * response goes through bindInsertCards to bindCard1..3. Compare picks live in UserSession, with
 * at most five per house kind, and each change posts EventMessage(116) on RxBus. The Glide request
 * builder, the AniManager and the inflater are built once in the constructor and shared by every
 * row.
 */
package com.valnetia.findproperty.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.HouseDetailBo;
import com.valnetia.findproperty.api.bean.HouseImageBo;
import com.valnetia.findproperty.api.bean.NHListItemBean;
import com.valnetia.findproperty.api.bean.NHListRequest;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.NHlpListBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.callback.StaffLoadListener;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.misc.CustomSearchEvent;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.HouseList;
import com.valnetia.findproperty.ui.activity.NewHouseDetailActivity;
import com.valnetia.findproperty.ui.activity.NewHouseListActivity;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.DefaultImageDialog;
import com.valnetia.findproperty.widgets.MyText;
import com.valnetia.findproperty.widgets.compareaddanimation.AniManager;
import com.valnetia.findproperty.widgets.cyclepagerview.CyclePagerView;
import com.valnetia.findproperty.widgets.fullList.NestFullListView;
import com.valnetia.findproperty.widgets.fullList.NestFullListViewAdapter;
import com.valnetia.findproperty.widgets.fullList.NestFullViewHolder;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.rong.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Items must be HouseBo; houseType decides the insert cards, which price fields are shown and the
 * HOUSE_TYPE_KEY extra sent to HouseDetail.
 */
@NBSInstrumented
public class HouseListAdapter extends CommonAdapter {
    /**
     * Used only to turn a HouseBo into a HouseDetailBo by writing it to JSON and reading it back,
     * so only fields whose JSON names match carry over.
     */
    private Gson gson = new Gson();

    private Activity activity;
    /**
     * One builder from GlideHelper, reused for every pager page, every avatar and every
     * insert-card cover.
     */
    private DrawableRequestBuilder<GlideUrl> requestBuilder;
    /**
     * A single animator for all rows; flyToCompare sets a new listener on it at each call, so only
     * the latest listener is kept.
     */
    private AniManager animManager;

    private int houseType;
    /**
     * When true, the row at position 0 also gets the header_house view added above its content.
     */
    private boolean showHeader;

    /**
     * inflater must be set here, because bindItem uses it to build the insert cards; the field
     * itself is declared further down the class.
     */
    public HouseListAdapter(Activity context, int layoutId, List<HouseBo> data, int houseType, boolean showHeader) {
        super(context, layoutId, data);
        this.houseType = houseType;
        activity = context;
        this.showHeader = showHeader;
        requestBuilder = GlideHelper.createRequestBuilder(activity);
        animManager = new AniManager();
        inflater = LayoutInflater.from(activity);
    }

    /**
     * The cast to HouseBo throws ClassCastException if the list holds any other type.
     */
    @Override
    @RequiresApi(api = 21)
    protected void convert(ViewHolder holder, Object o, int position) {
        HouseBo data = (HouseBo) o;
        bindItem(holder, data, position);
    }

    /**
     * Views are recycled, so every container is emptied before it is filled again; otherwise a
     * header or insert card from an earlier position would show up in a reused row.
     */
    @RequiresApi(api = 21)
    protected void bindItem(ViewHolder holder, HouseBo data, int position) {
        LinearLayout contentView = holder.getView(R.id.content);
        if (contentView != null) {
            contentView.removeAllViews();
            if (showHeader && position == 0) {
                // The header is added hidden with a fixed height of 190dp; an activity that
                // implements StaffLoadListener gets the view through OnLoadBusizStaff and fills it
                // itself.
                View view = LayoutInflater.from(activity).inflate(R.layout.header_house, null, false);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        CommonUtils.dip2px(mContext, 190));
                view.setVisibility(View.GONE);
                contentView.addView(view, lp);
                if (activity instanceof StaffLoadListener) {
                    ((StaffLoadListener) activity).OnLoadBusizStaff(view);
                }
            }
        }
        FrameLayout frameLayout = holder.getView(R.id.content_ly);
        // Clears insert cards and no-push views left from the row this holder showed before.
        frameLayout.removeAllViews();

        /*二手房源列表界面插卡处理， houseType 为  0 时是二手房源，1 是租房房源*/
        if (houseType == 0) {
            // loadInsertCard and bindInsertCards branch on this DropBo's value, and only
            // "projectRecommendProperty" and "1" are handled; the same one-item list becomes the
            // filter for NewHouseListActivity when "check more" is tapped.
            if (position == 3) {
                /*插入推荐楼盘卡片*/
                View insertCard = inflater.inflate(R.layout.item_house_insert, null);
                ArrayList<DropBo> dropBos = new ArrayList<>();
                DropBo dropBo = new DropBo("推荐楼盘", "projectRecommendProperty", 1);
                dropBo.setKey("labels");
                dropBos.add(dropBo);
                // A new request starts each time position 3 is bound, including when it is bound
                // again after scrolling back.
                loadInsertCard(dropBo, insertCard);
                insertCard.setOnClickListener(view -> traceClick(view));
                TextView tvInsertTitle = insertCard.findViewById(R.id.tv_insert_title);
                tvInsertTitle.setText("新房楼盘推荐");
                TextView tvCheckMore = insertCard.findViewById(R.id.tv_check_more);
                tvCheckMore.setOnClickListener(view -> {
                    openRecommendList(dropBos, view);
                });
                frameLayout.addView(insertCard);
            }
            if (position == 7) {
                /*插入近期开盘卡片*/
                View insertCard = inflater.inflate(R.layout.item_house_insert, null);
                ArrayList<DropBo> dropBos = new ArrayList<>();
                // Uses the four-argument DropBo constructor; its value has to match the "1" branch
                // in loadInsertCard and bindInsertCards to get an opDate filter and bound cards.
                DropBo dropBo = new DropBo("近期开盘", "1", "opDate", 1);
                dropBos.add(dropBo);
                loadInsertCard(dropBo, insertCard);
                insertCard.setOnClickListener(view -> traceTap(view));
                TextView tvInsertTitle = insertCard.findViewById(R.id.tv_insert_title);
                tvInsertTitle.setText("新房近期开盘");
                TextView tvCheckMore = insertCard.findViewById(R.id.tv_check_more);
                tvCheckMore.setOnClickListener(view -> {
                    openDateList(dropBos, view);
                });
                frameLayout.addView(insertCard);
            }

            /*距上次弹窗超过1分钟时插入弹窗*/
            if (position == 21) {
                // Elapsed time in whole minutes, rounded down by integer division. For example
                // 150,000 ms gives 150 s, which is 2 minutes, so the dialog shows; 119,999 ms
                // gives 1 minute, which is not greater than 1. In effect at least two full minutes
                // must pass.
                long lastTime = (System.currentTimeMillis() - UserPrefs.getLong("last_dialog_time")) / 1000 / 60;
                if (lastTime > 1) {
                    // showCustomDialog saves the new timestamp before it shows anything, so
                    // binding position 21 again soon after does not open a second dialog.
                    showCustomDialog();
                }
            }

        }

        if (data.isNoPushShow()) {
            // When the flag is set, the context must be a HouseList, or the cast throws.
            HouseList houseList = (HouseList) mContext;
            houseList.addNoPushView(frameLayout);
        }
        final CheckBox check = holder.getView(R.id.check);
        // The checkbox state comes back from the model, which toggleCompare keeps up to date, so
        // recycled rows show the right state.
        if (data.isSelCompareList()) {
            check.setChecked(true);
        } else {
            check.setChecked(false);
        }

        final CyclePagerView bigImgs = holder.getView(R.id.item_big_img);
        ImageView imgPriceUp = holder.getView(R.id.item_img_price);
        final String defaultImg = "http://images.example/shanghai/staticfile/web/post/defaultForAndroid.png";
        // Page order: the VR cover first, if the house is VR and has one; then the default image
        // if there is no full image path; otherwise one URL per post image, or one URL built from
        // the house's own path. For example, a VR house with three post images gets four pages,
        // with the VR cover at index 0.
        final List<String> bigImgStr = new ArrayList<>();

        // handle cycle pager view no data
        if (data.isVr() && !TextUtils.isEmpty(data.getVrDefaultImage())) {
            bigImgStr.add(data.getVrDefaultImage());
        }
        if (TextUtils.isEmpty(data.getFullImagePath())) {
            bigImgStr.add(defaultImg);
        } else if (data.getPostImages() != null) {
            for (HouseImageBo imgItem : data.getPostImages()) {
                // Each post image URL is its path followed by a fixed size suffix and the image's
                // own extension.
                String imgUrl = "https://images.example/ctpostimage/agency/" + imgItem.getFullImagePath()
                        + "_600x400_c" + imgItem.getImageDestExt();
                bigImgStr.add(imgUrl);
            }
        } else {
            String imgUrl = "https://images.example/ctpostimage/agency/" + data.getFullImagePath() + "_600x400_c.jpg";
            bigImgStr.add(imgUrl);
        }
        // Only a negative priceChange makes the icon visible, showing the price-down drawable;
        // zero and positive values both leave it hidden.
        if (data.getPriceChange() > 0) {
            imgPriceUp.setImageResource(R.drawable.ic_price_up);
            imgPriceUp.setVisibility(View.GONE);
        } else if (data.getPriceChange() == 0) {
            imgPriceUp.setVisibility(View.GONE);
        } else {
            imgPriceUp.setVisibility(View.VISIBLE);
            imgPriceUp.setImageResource(R.drawable.ic_price_down);
        }
        final CircleImageView addImg = holder.getView(R.id.animation_img);
        // The first page's image is also loaded into the small round view that flyToCompare
        // animates toward the compare button.
        Glide.with(mContext)
                .load(GlideHelper.toGlideUrl(bigImgStr.get(0)))
                .asBitmap()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.ic_default_est_estate)
                .error(R.drawable.ic_default_est_estate)
                .into(addImg);

        holder.getView(R.id.add_compare).setOnClickListener(view ->
                toggleCompare(holder, check, data, bigImgs, addImg, view));

        // A fresh PagerAdapter is made for each bind, so the page list always matches this row's
        // bigImgStr.
        bigImgs.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return bigImgStr.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // When isVr is true, page 0 always gets the centered VR button overlay, and
                // tapping it opens the detail screen at that image index.
                if (data.isVr() && position == 0) {
                    RelativeLayout rl = new RelativeLayout(mContext);
                    ImageView imageView = new ImageView(container.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideHelper.display(new GlideHelper.GlideRequest(requestBuilder, bigImgStr.get(position))
                            .target(imageView));
                    imageView.setOnClickListener(view -> openDetailAt(data, position, view));
                    rl.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    View vrBtn = mInflater.inflate(R.layout.vr_btn_layout, null);
                    RelativeLayout.LayoutParams vrBtnLp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    vrBtnLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    rl.addView(vrBtn, vrBtnLp);

                    container.addView(rl);
                    return rl;
                } else if (data.isVideo() && !data.isVr() && position == 0) {
                    return createVideoItem(container, bigImgStr.get(position), position, data.getPostId());
                } else {
                    ImageView imageView = new ImageView(container.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideHelper.display(new GlideHelper.GlideRequest(requestBuilder, bigImgStr.get(position))
                            .target(imageView));
                    // Later pages open the detail screen with no image index, so HouseDetail falls
                    // back to its own default.
                    imageView.setOnClickListener(view -> openDetail(data, view));

                    container.addView(imageView);
                    return imageView;
                }
            }

            // Same as openDetail, but also passes the tapped page index as IMAGE_INDEX_KEY.
            private void openDetailAt(HouseBo data, int position, View view) {
                VdsAgent.lambdaOnClick(view);

                Intent it = new Intent(mContext, HouseDetail.class);
                it.putExtra("HOUSE_TYPE_KEY", houseType);
                it.putExtra("HOUSE_ID_KEY", data.getPostId());
                it.putExtra(HouseDetail.IMAGE_INDEX_KEY, position);
                mContext.startActivity(it);
            }

            private void openDetail(HouseBo data, View view) {
                VdsAgent.lambdaOnClick(view);

                Intent it = new Intent(mContext, HouseDetail.class);
                it.putExtra("HOUSE_TYPE_KEY", houseType);
                it.putExtra("HOUSE_ID_KEY", data.getPostId());
                mContext.startActivity(it);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object removed is the view returned by instantiateItem, which is why
                // isViewFromObject can just compare identity.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        final CircleImageView headImg = holder.getView(R.id.item_big_head);
        // The avatar URL is built from the agent's staff number; when it fails to load, the
        // default portrait is shown.
        GlideHelper.display(new GlideHelper.GlideRequest(requestBuilder, "https://images.example/shanghai/staticfile/agent/agentphoto/" + data.getStaffNo() + ".jpg")
                .placeholder(R.drawable.rc_default_portrait)
                .error(R.drawable.rc_default_portrait)
                .target(headImg));
        headImg.setOnClickListener(view -> toggleShade(data, headImg, view));

        holder.setText(R.id.item_big_title, data.getTitle());
        // Renders as "rooms室halls厅 | area㎡ | direction", with the area formatted by
        // CommonUtils.formatArea.
        holder.setText(R.id.item_big_house, data.getRoomCount() + "室" + data.getHallCount() + "厅 | "
                + CommonUtils.formatArea(data.getGArea()) + "㎡" + " | " + data.getDirection());

        MyText moneyTv = holder.getView(R.id.item_big_money);
        if (houseType == 0) {
            // Sale price is divided by 10000 before formatting and shown with the 万 unit; for
            // example, 3,500,000 becomes 350 before CommonUtils.formatPrice runs.
            moneyTv.setLeftAndRight(CommonUtils.formatPrice(data.getSalePrice() / 10000D), "万");
            holder.setText(R.id.item_big_est, data.getDisplayEstName());
            DecimalFormat df = new DecimalFormat("0.00");
            holder.setText(R.id.item_big_price, CommonUtils.formatUnitPrice((float) data.getUnitSalePrice()) + "元/平");
        } else {
            holder.setText(R.id.item_big_fitment, data.getRegionName()
                    + "\t" + data.getGscopeName() + " | " + data.getAddress());
            // This replaces the region and address text set just above, so item_big_fitment ends
            // up showing the estate name.
            holder.setText(R.id.item_big_fitment, data.getDisplayEstName());

            moneyTv.setLeftAndRight(CommonUtils.formatPrice(data.getRentPrice()), "元/月");
        }

        NestFullListView nestFullListView = holder.getView(R.id.item_big_keys);
        if (data.getKeyWords() != null && !TextUtils.isEmpty(data.getKeyWords())) {
            nestFullListView.setVisibility(View.VISIBLE);
            // Keywords are split on commas, with no trimming of single items, and at most the
            // first five are looked at.
            String[] keys = data.getKeyWords().trim().split(",");
            if (keys == null || keys.length < 1) return;
            int maxLen = keys.length > 5 ? 5 : keys.length;
            List<String> list = new ArrayList<>();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < maxLen; i++) {
                buffer.append(keys[i]);
                // buffer collects the keywords with no separators, and a keyword is kept only
                // while the combined length is under 16. For example, lengths 3, 4, 4, 3, 4 give
                // running totals 3, 7, 11, 14, 18, so the first four are kept. Once the total
                // reaches 16, no later keyword can get in.
                if (buffer.length() < 16) {
                    list.add(keys[i]);
                }
            }

            // Each kept keyword becomes one TextView from item_key_text, styled by
            // CommonUtils.styleKeyword.
            nestFullListView.setAdapter(new NestFullListViewAdapter<String>(R.layout.item_key_text, list) {
                @Override
                public void onBind(int i, String s, NestFullViewHolder holder) {
                    // 设置数据
                    TextView textView = (TextView) holder.getConvertView();
                    textView.setText(s);
                    CommonUtils.styleKeyword(textView, s);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the tag row's space, so rows with and without
            // keywords keep the same height.
            nestFullListView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens the new-house list with filtering turned on; the ArrayList goes as a Serializable
     * extra, so its DropBo items must be serializable at runtime.
     */
    private void openRecommendList(ArrayList<DropBo> dropBos, View view) {
        VdsAgent.lambdaOnClick(view);

        Log.d("TAG", "convert: tv_check_more111111");
        Intent intent = new Intent(mContext, NewHouseListActivity.class);
        intent.putExtra(NewHouseListActivity.HAS_FILTER_KEY, true);
        intent.putExtra(NewHouseListActivity.FILTER_LIST_KEY, dropBos);
        mContext.startActivity(intent);
    }

    /**
     * Set in the constructor from the activity and used to inflate the insert cards.
     */
    private LayoutInflater inflater;

    /**
     * Works the same as openRecommendList; only the log text differs.
     */
    private void openDateList(ArrayList<DropBo> dropBos, View v) {
        VdsAgent.lambdaOnClick(v);

        Log.d("TAG", "convert: tv_check_more22222222");

        Intent intent = new Intent(mContext, NewHouseListActivity.class);
        intent.putExtra(NewHouseListActivity.HAS_FILTER_KEY, true);
        intent.putExtra(NewHouseListActivity.FILTER_LIST_KEY, dropBos);
        mContext.startActivity(intent);
    }


    /**
     * Adds the house to the compare set or removes it, and flips the checkbox. A click within 600
     * ms of the last one handled is ignored. The time is kept as the add_compare view's tag:
     * clicks at t and t+400 handle only the first, while a click at t+700 is handled.
     */
    private void toggleCompare(ViewHolder holder, CheckBox checkBox, HouseBo data, CyclePagerView bigImgs, CircleImageView addImg, View view) {
        VdsAgent.lambdaOnClick(view);

        if (holder.getView(R.id.add_compare).getTag() != null &&
                (System.currentTimeMillis() - (long) (holder.getView(R.id.add_compare).getTag()) < 600)) {
            return;
        }
        // The timestamp is stored before the limit check, so a click turned away by the five-item
        // cap still starts a new 600 ms window.
        holder.getView(R.id.add_compare).setTag(System.currentTimeMillis());
        if (checkBox.isChecked()) {
            // Post type "S", in any letter case, uses the second-hand list; every other type uses
            // the rental list.
            if ("S".equalsIgnoreCase(data.getPostType())) {
                UserSession.getInstance().removeSecondHandHouseById(data.getPostId());
            } else {
                UserSession.getInstance().removeRentalHouseById(data.getPostId());
            }
            // On removal the event is posted right away; on adding, it is posted only when the fly
            // animation ends.
            RxBus.getInstance().post(new EventMessage(116));
        } else {
            if ("S".equalsIgnoreCase(data.getPostType())) {
                // Each list holds at most five houses; at five, a toast is shown and the method
                // returns before the checkbox is flipped.
                if (UserSession.getInstance().getCompareSecondHandHouses().size() >= 5) {
                    Toast toast = Toast.makeText(activity, "您选择的房源数量已达上限", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                UserSession.getInstance().addSecondHandHouse(gson.fromJson(gson.toJson(data), HouseDetailBo.class));
            } else {
                if (UserSession.getInstance().getCompareRentalHouses().size() >= 5) {
                    Toast toast = Toast.makeText(activity, "您选择的房源数量已达上限", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                UserSession.getInstance().addRentalHouse(gson.fromJson(gson.toJson(data), HouseDetailBo.class));
            }

            flyToCompare(bigImgs, addImg);
        }
        // The checkbox is flipped only after the store has changed, then copied into the model so
        // that a later bind shows the same state.
        checkBox.setChecked(!checkBox.isChecked());
        data.setSelCompareList(checkBox.isChecked());
    }

    /**
     * Works only when the context is a HouseList. Its first tap shows the shade for this house and
     * disables the avatar for one second, so a fast second tap cannot close it at once; a tap
     * while the shade is showing hides it.
     */
    private void toggleShade(HouseBo data, CircleImageView headImg, View view) {
        VdsAgent.lambdaOnClick(view);

        if (mContext instanceof HouseList) {
            HouseList houseList = (HouseList) mContext;
            if (!houseList.isShadeShow()) {
                houseList.setShadeHouse(data);
                houseList.showShade(new View[]{headImg});
                headImg.setEnabled(false);
                headImg.postDelayed(() -> reenable(headImg), 1000);
            } else {
                houseList.hideShade();
            }
        }
    }

    private static void reenable(CircleImageView headImg) {
        headImg.setEnabled(true);
    }

    /**
     * Animates imageView from the center of view toward a fixed point near the top-right, then
     * hides it and posts the compare event.
     */
    public void flyToCompare(View view, final CircleImageView imageView) {
        imageView.setVisibility(View.VISIBLE);

        int[] dest = new int[2];
        int[] point = new int[2];
        // Destination is 125dp in from the right edge and 25dp from the top, in window pixels.
        dest[0] = CommonUtils.getScreenWidth((Activity) mContext) - CommonUtils.dip2px(mContext, 125);
        dest[1] = CommonUtils.dip2px(mContext, 25);
        view.getLocationInWindow(point);
        // The start point is the view's center moved 35dp left and 35dp up. For example, with 3 px
        // per dp, a view at (0, 400) that is 1080×720 gives a start of (435, 655), and a 1080 px
        // wide screen gives a destination of (705, 75).
        point[0] = point[0] + view.getWidth() / 2 - CommonUtils.dip2px(mContext, 35);
        point[1] = point[1] + view.getHeight() / 2 - CommonUtils.dip2px(mContext, 35);

        animManager.setAnim((Activity) mContext, imageView, point, dest);
        // The listener is replaced at every call, so if two animations overlap, only the newer
        // listener is kept.
        animManager.setOnAnimListener(new AniManager.AnimListener() {
            @Override
            public void setAnimBegin(AniManager aniObj) {

            }

            @Override
            public void setAnimEnd(AniManager aniObj) {
                RxBus.getInstance().post(new EventMessage(116));
                imageView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a video cover page: the image fills a RelativeLayout with a centered play button on
     * top. The fourth argument is passed on as HOUSE_ID_KEY when the page is tapped.
     */
    private RelativeLayout createVideoItem(ViewGroup container, String url, int position, String postType) {
        RelativeLayout rl = new RelativeLayout(mContext);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideHelper.display(new GlideHelper.GlideRequest(requestBuilder, url)
                .target(imageView));
        imageView.setOnClickListener(view -> openHouseDetail(postType, position, view));
        rl.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View videoBtn = mInflater.inflate(R.layout.video_btn_layout, null);
        RelativeLayout.LayoutParams videoBtnLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        videoBtnLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(videoBtn, videoBtnLp);

        container.addView(rl);
        return rl;
    }

    /**
     * postId goes in as the house id, and position as the image index to open at.
     */
    private void openHouseDetail(String postId, int position, View view) {
        VdsAgent.lambdaOnClick(view);

        Intent it = new Intent(mContext, HouseDetail.class);
        it.putExtra("HOUSE_TYPE_KEY", houseType);
        it.putExtra("HOUSE_ID_KEY", postId);
        it.putExtra(HouseDetail.IMAGE_INDEX_KEY, position);
        mContext.startActivity(it);
    }


    @RequiresApi(api = 21)
    private void showCustomDialog() {
        // The time is saved before the dialog is built, and bindItem's one-minute check reads it
        // back.
        UserPrefs.put("last_dialog_time", System.currentTimeMillis());
        DefaultImageDialog dialog = new DefaultImageDialog(mContext, "");
        dialog.setPromptButtonClickedListener(new DefaultImageDialog.OnPromptButtonClickedListener() {
            @Override
            public void onCommitClicked() {
                //点击立即设置
                EventBus.getDefault().postSticky(new CustomSearchEvent("定制找房"));
            }

            @Override
            public void onCancelClicked() {
            }
        });
        dialog.create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Asks for page 1 of the new-house list, filtered by labels or by opening date depending on
     * the DropBo value. Any other value sends an unfiltered request. Errors are only printed, and
     * the card then stays as it was inflated.
     */
    private void loadInsertCard(DropBo dropBo, View insertCard) {
        NHListRequest request = new NHListRequest();
        if ("projectRecommendProperty".equals(dropBo.getValue())) {
            // The double-brace initializer makes an anonymous ArrayList subclass that holds just
            // the DropBo value.
            request.setLabels(new ArrayList<String>() {
                {
                    add(dropBo.getValue());
                }
            });
        }
        if ("1".equals(dropBo.getValue())) {
            request.setOpDate(new ArrayList<String>() {
                {
                    add(dropBo.getValue());
                }
            });
        }

        request.setPageIndex(1);
        ApiService.fetchNewHouseList(request).subscribe((response) -> bindInsertCards(insertCard, dropBo, response)
                , throwable -> logError(throwable));
    }

    private void bindInsertCards(View insertCard, DropBo dropBo, NHObjectResponse<NHlpListBean> nHlpListBeanNHObjectResponse) {
        // A null or failed response leaves the card as inflated; a null data list hides the whole
        // card.
        if (nHlpListBeanNHObjectResponse == null || !nHlpListBeanNHObjectResponse.isSuccess()) {
            return;
        }
        Log.d("TAG", "getNetWork: nHlpListBeanNHObjectResponse:" + new Gson().toJson(nHlpListBeanNHObjectResponse));
        List<NHListItemBean> nHListItemBeans = nHlpListBeanNHObjectResponse.getContent().getData();
        if (nHListItemBeans == null) {
            insertCard.setVisibility(View.GONE);
            return;
        } else {
            insertCard.setVisibility(View.VISIBLE);
        }
        //1有点有占位符
        //2有点有占位符
        //超过2点有三个坑位

        int listSize;
        // Both handled values bind the same way: 1 item fills slot 1, 2 items fill slots 1 and 2,
        // and 3 or more fill the first three. An empty list binds nothing. The calls must run in
        // the order 1, 2, 3, because each one sets visibility for every slot, and bindCard1 run
        // last would hide slots 2 and 3 again.
        switch (dropBo.getValue()) {
            case "1":
                listSize = nHListItemBeans.size();
                if (listSize == 1) {
                    bindCard1(insertCard, nHListItemBeans.get(0));
                }
                if (listSize == 2) {
                    bindCard1(insertCard, nHListItemBeans.get(0));
                    bindCard2(insertCard, nHListItemBeans.get(1));
                }
                if (listSize >= 3) {
                    bindCard1(insertCard, nHListItemBeans.get(0));
                    bindCard2(insertCard, nHListItemBeans.get(1));
                    bindCard3(insertCard, nHListItemBeans.get(2));
                }
                Log.d("TAG", "getNetWork: 1");
                break;

            case "projectRecommendProperty":
                Log.d("TAG", "getNetWork: projectRecommendProperty");
                listSize = nHListItemBeans.size();
                if (listSize == 1) {
                    bindCard1(insertCard, nHListItemBeans.get(0));
                }
                if (listSize == 2) {
                    bindCard1(insertCard, nHListItemBeans.get(0));
                    bindCard2(insertCard, nHListItemBeans.get(1));
                }
                if (listSize >= 3) {
                    bindCard1(insertCard, nHListItemBeans.get(0));
                    bindCard2(insertCard, nHListItemBeans.get(1));
                    bindCard3(insertCard, nHListItemBeans.get(2));
                }
                break;

            default:

                break;
        }
    }

    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Shows slot 1 and makes slots 2 and 3 INVISIBLE, so they keep their space. The area line uses
     * the first two characters of the district name plus the floor-area range cut to whole
     * numbers; for example, 89.5 and 120.3 give "89-120㎡". A district name shorter than two
     * characters throws StringIndexOutOfBoundsException, and a non-numeric average price throws
     * NumberFormatException.
     */
    void bindCard1(View rootView, NHListItemBean item) {
        View view1 = rootView.findViewById(R.id.ll_insert_card1);
        view1.setVisibility(View.VISIBLE);
        setCardClick(rootView.findViewById(R.id.ll_insert_card1), item);

        View view2 = rootView.findViewById(R.id.ll_insert_card2);
        view2.setVisibility(View.INVISIBLE);
        View view3 = rootView.findViewById(R.id.ll_insert_card3);
        view3.setVisibility(View.INVISIBLE);

        //bindView
        ImageView imageView1 = rootView.findViewById(R.id.iv_pic1);
        TextView tv_build_name1 = rootView.findViewById(R.id.tv_build_name_1);
        tv_build_name1.setText(item.getProjectName());
        TextView tv_build_area1 = rootView.findViewById(R.id.tv_build_area1);
        tv_build_area1.setText(item.getDistrictName().substring(0, 2) + " | 建面" + ((int) item.getBuildArea().getMinArea()) + "-" + ((int) item.getBuildArea().getMaxArea()) + "㎡");
        TextView tv_build_price1 = rootView.findViewById(R.id.tv_build_price1);
        tv_build_price1.setText(CommonUtils.formatPrice(Integer.valueOf(item.getUnitAvgPrice())) + "元/㎡");

        String cover = item.getProjectCover();
        if(cover.startsWith("images.example")){
            cover = "https://"+cover;
        }
        GlideHelper.display(new GlideHelper.GlideRequest(requestBuilder, cover).coverStyle().target(imageView1));
    }

    /**
     * Same as bindCard1, but for slot 2: slots 1 and 2 are visible, slot 3 is INVISIBLE, and only
     * slot 2 gets the click handler.
     */
    void bindCard2(View rootView, NHListItemBean item) {
        View view1 = rootView.findViewById(R.id.ll_insert_card1);
        view1.setVisibility(View.VISIBLE);

        View view2 = rootView.findViewById(R.id.ll_insert_card2);
        view2.setVisibility(View.VISIBLE);
        setCardClick(rootView.findViewById(R.id.ll_insert_card2), item);

        View view3 = rootView.findViewById(R.id.ll_insert_card3);
        view3.setVisibility(View.INVISIBLE);

        //bindView
        ImageView imageView2 = rootView.findViewById(R.id.iv_pic2);
        TextView tv_build_name2 = rootView.findViewById(R.id.tv_build_name_2);
        tv_build_name2.setText(item.getProjectName());
        TextView tv_build_area2 = rootView.findViewById(R.id.tv_build_area2);
        tv_build_area2.setText(item.getDistrictName().substring(0, 2) + " | 建面" + ((int) item.getBuildArea().getMinArea()) + "-" + ((int) item.getBuildArea().getMaxArea()) + "㎡");
        TextView tv_build_price2 = rootView.findViewById(R.id.tv_build_price2);
        tv_build_price2.setText(CommonUtils.formatPrice(Integer.valueOf(item.getUnitAvgPrice())) + "元/㎡");

        String cover = item.getProjectCover();
        if(cover.startsWith("images.example")){
            cover = "https://"+cover;
        }
        GlideHelper.display(new GlideHelper.GlideRequest(requestBuilder, cover).coverStyle().target(imageView2));
    }

    /**
     * Same as bindCard1, but for slot 3: all three slots are visible, and only slot 3 gets the
     * click handler.
     */
    void bindCard3(View rootView, NHListItemBean item) {
        View view1 = rootView.findViewById(R.id.ll_insert_card1);
        view1.setVisibility(View.VISIBLE);

        View view2 = rootView.findViewById(R.id.ll_insert_card2);
        view2.setVisibility(View.VISIBLE);

        View view3 = rootView.findViewById(R.id.ll_insert_card3);
        view3.setVisibility(View.VISIBLE);
        setCardClick(rootView.findViewById(R.id.ll_insert_card3), item);

        //bindView
        ImageView imageView3 = rootView.findViewById(R.id.iv_pic3);
        TextView tv_build_name3 = rootView.findViewById(R.id.tv_build_name_3);
        tv_build_name3.setText(item.getProjectName());
        TextView tv_build_area3 = rootView.findViewById(R.id.tv_build_area3);
        tv_build_area3.setText(item.getDistrictName().substring(0, 2) + " | 建面" + ((int) item.getBuildArea().getMinArea()) + "-" + ((int) item.getBuildArea().getMaxArea()) + "㎡");
        TextView tv_build_price3 = rootView.findViewById(R.id.tv_build_price3);
        tv_build_price3.setText(CommonUtils.formatPrice(Integer.valueOf(item.getUnitAvgPrice())) + "元/㎡");

        String cover = item.getProjectCover();
        if(cover.startsWith("images.example")){
            cover = "https://"+cover;
        }
        GlideHelper.display(new GlideHelper.GlideRequest(requestBuilder, cover).coverStyle().target(imageView3));
    }

    /**
     * Tapping a slot opens the new-house detail screen, with the item's pkid passed as a String in
     * the "nh_id" extra.
     */
    void setCardClick(View insertCard, NHListItemBean item) {
        insertCard.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Log.d("TAG", "insertCardOnClick: 准备跳转");
                Intent intent = new Intent(mContext, NewHouseDetailActivity.class);
                intent.putExtra("nh_id", "" + (item.getPkid()));
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Only reports the click through VdsAgent; tapping the card background does not navigate
     * anywhere.
     */
    private static void traceTap(View view) {
        VdsAgent.lambdaOnClick(view);
    }

    private static void traceClick(View view) {
        VdsAgent.lambdaOnClick(view);
    }
}
