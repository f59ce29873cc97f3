/*
 * Binds apartment layout rows in a RecyclerView list: each row shows a thumbnail, a rounded total
 * price, the layout name, a room summary and, when a VR link exists, a VR button. When an
 * apartment has no thumbnail, bindItem asks ApiService for the house-type images, and
 * onHouseImagesLoaded builds a URL from the first one, stores it on the apartment and loads it
 * only if the view still shows that apartment. A tap on the VR button goes through openVrTour,
 * which opens WebActivity and then posts a usage record tagged with the current network type.
 */
package com.valnetia.findproperty.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.AppConstants;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApartmentBo;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.NewHouseImageBo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.MyText;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.orhanobut.logger.Logger;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor's price per unit area and the IDs are fixed for the adapter's lifetime and are
 * shared by every row.
 */
public class ApartmentAdapter extends CommonAdapter<ApartmentBo> {

    /**
     * Built once from the activity and reused for every image load in this adapter.
     */
    private DrawableRequestBuilder<GlideUrl> requestBuilder;
    /**
     * Multiplied by each apartment's area to get the price shown on its row.
     */
    private double unitPrice;
    /**
     * Appended to the VR link and sent as the object ID of the VR usage record.
     */
    private String propertyId;
    private String staffNo;

    public ApartmentAdapter(Activity activity, int layoutId,
                            List<ApartmentBo> dataList, double unitPrice,
                            String staffNo, String propertyId) {
        super(activity, layoutId, dataList);
        this.requestBuilder = GlideHelper.glideContext(activity);
        this.unitPrice = unitPrice;
        this.staffNo = staffNo;
        this.propertyId = propertyId;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final ApartmentBo apartment, int position) {
        bindItem(viewHolder, apartment, position);
    }

    protected void bindItem(ViewHolder viewHolder, final ApartmentBo apartment, int position) {
        ImageView leftImg = viewHolder.getView(R.id.nearby_item_img);
        MyText rightText = viewHolder.getView(R.id.nearby_item_price);
        String imgUrl = apartment.getThumbImage();
        // Tags the image view with the bound apartment so the asynchronous image callback can tell
        // whether a recycled view has since moved on to another item.
        leftImg.setTag(R.id.nearby_item_img, apartment);

        //vr图标的显示或隐藏
        TextView mShowVr = viewHolder.getView(R.id.show_vr);
        // Both branches set visibility explicitly because a recycled row keeps the state of
        // whatever it showed before.
        if (!TextUtils.isEmpty(apartment.getVRlink())) {
            mShowVr.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) mShowVr, View.VISIBLE);
            mShowVr.setOnClickListener(view -> openVrTour(apartment, view));
        } else {
            mShowVr.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) mShowVr, View.GONE);
        }

        // Clearing the pending Glide request and the drawable first keeps a recycled view from
        // showing the previous row's picture while the lookup runs.
        if (TextUtils.isEmpty(imgUrl)) {
            Glide.clear(leftImg);
            leftImg.setImageDrawable(null);
            //用HouseTypeId去获取HouseType的照片URL
            Map<String, String> maps = new HashMap<>();
            maps.put("AppValue", apartment.getHouseTypeId() + "");
            maps.put("AppNo", "HouseTypeImgs ");
            ApiService.getHouseTypeImgs(maps)
                    .subscribe(houseType -> onHouseImagesLoaded(apartment, leftImg, houseType),
                            ApartmentAdapter::ignoreError);
        } else {
            //图片加载
            GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, imgUrl)
                    .into(leftImg));
        }

        // The total is rounded up to whole units of 10000; for example, 50000 × 89.5 = 4475000,
        // which gives 447.5 and is shown as 448.
        double priceTotal = unitPrice * apartment.getArea();
        rightText.setRightText(((int) Math.ceil(priceTotal / 10000)) + "万");
        viewHolder.setText(R.id.nearby_item_address, apartment.getHouseTypeName());
        //0室0厅0厨 | 面积
        String info = apartment.getRoomCnt() + "室" + apartment.getHallCnt() + "厅" + apartment.getKitchenCnt() +
                "厨 | " + CommonUtils.formatNumber(apartment.getArea()) + "平";
        viewHolder.setText(R.id.nearby_item_info, info);
    }

    /**
     * The VR link must already carry a query string, because the property and staff parameters are
     * appended with '&'. The cast of mContext to Activity assumes it is an Activity.
     */
    private void openVrTour(ApartmentBo match, View view) {
        VdsAgent.lambdaOnClick(view);
        Intent it = new Intent(mContext, WebActivity.class);
        it.putExtra("target_url", match.getVRlink() + "&PropertyId=" + this.propertyId + "&staffno=" + this.staffNo);
        it.putExtra("NO_LOADING_DIALOG", true);
        it.putExtra("TITLE_HIDDEN_KEY", true);
        it.putExtra("WEB_FLOAT_SHARE", true);
        AppConstants.webUrl = null;
        it.putExtra("WEB_TYPE_KEY", 2);
        mContext.startActivity(it);
        ((Activity) mContext).overridePendingTransition(R.anim.vr_open, R.anim.vr_close);
        //统计VR使用
        Map<String, String> param = new HashMap<>();
        param.put("Objectid", propertyId);
        param.put("Type", "vr");
        param.put("UserID", UserSession.getInstance().getUserId());
        param.put("AppName", "APP_ANDROID_APUSH");
        param.put("OtherInfo1", "xinfang");
        //获取网络状态
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifi = NetworkInfo.State.DISCONNECTED;
        NetworkInfo.State mobile = NetworkInfo.State.DISCONNECTED;
        if (wi != null) {
            wifi = wi.getState();
        }
        NetworkInfo mi = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mi != null) {
            mobile = mi.getState();
        }
        // Wi-Fi wins when both networks are connected, mobile data is recorded only when Wi-Fi is
        // not connected, and a third label covers neither being connected.
        if (wifi == NetworkInfo.State.CONNECTED) {
            param.put("PostType", "Wifi");
        } else if (wifi != NetworkInfo.State.CONNECTED
                && mobile == NetworkInfo.State.CONNECTED) {
            param.put("PostType", "流量");
        } else {
            param.put("PostType", "未知");
        }

        ApiService.postVrStatistics(param).subscribe(ApartmentAdapter::logVrSuccess, ApartmentAdapter::logVrError);
    }

    private static void logVrSuccess(ApiResponse resp) {
        Logger.i("VR统计成功");
    }

    private static void logVrError(Throwable t) {
        t.printStackTrace();
        Logger.i("VR记录保存失败");
    }

    /**
     * Image-lookup failures are dropped, so the row keeps its blank image.
     */
    private static void ignoreError(Throwable t){
    }

    /**
     * Expects a non-empty list whose first file URL contains a dot and is at least four characters
     * long. For example, "abc/123.jpg" gives the stem "abc/123" and the suffix ".jpg", so the path
     * becomes "abc/123_5000x5000_f.jpg" after the fixed prefix.
     */
    private void onHouseImagesLoaded(ApartmentBo apartment, ImageView leftImg, List<NewHouseImageBo> imgs) {
        String url = imgs.get(0).getFileUrl();
        String temp = url.substring(url.length() - 4, url.length());
        String imageUrl = "http://img.house-photos.example/ctpostimage/xinfang/" + url.substring(0, url.indexOf(".")) + "_5000x5000_f" + temp;
        // Saving the URL on the apartment means later binds of the same item take the direct-load
        // branch and make no second request.
        apartment.setImageUrl(imageUrl);
        apartment.setThumbImage(imageUrl);
        // If the view was rebound to another apartment while the request ran, the URL is kept but
        // the image is not loaded into it.
        if (leftImg.getTag(R.id.nearby_item_img) != apartment) {
            return;
        }
        //图片加载
        GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, imageUrl)
                .into(leftImg));
    }
}
