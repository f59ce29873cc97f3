/*
 * Binds commercial-property list rows for the shared DataAdapter base: convert casts each item to
 * Commercial, and bindCommercial fills in the cover image, an offline overlay, the title, the area
 * name and a district line.
 */
package com.valnetia.findproperty.ui.listadapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.entity.bean.Commercial;
import com.valnetia.findproperty.ui.adapter.DataAdapter;
import com.valnetia.findproperty.ui.adapter.ItemHolder;
import com.valnetia.findproperty.utils.glide.GlideHelper;

import java.util.List;

public class CommercialAdapter extends DataAdapter {
    private List<Commercial> list;
    private int layoutId;
    private Activity mContext;
    /**
     * Built once per adapter from the activity and reused by every image load, so all rows share
     * the same request settings.
     */
    private DrawableRequestBuilder<GlideUrl> requestBuilder;

    public CommercialAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.list = list;
        this.layoutId = layoutId;
        this.mContext = (Activity) context;
        requestBuilder = GlideHelper.createRequestBuilder(this.mContext);
    }

    @Override
    public void convert(ItemHolder holder, Object data) {
        bindCommercial(holder, (Commercial)data);
    }

    public void bindCommercial(ItemHolder holder, Commercial bean) {
        ImageView cover = (ImageView) holder.getView(R.id.post_img);
        // The overlay cover is shown for listings that are not online and hidden otherwise; both
        // branches are set because row views are reused.
        if (bean.isIsOnline()) {
            holder.getView(R.id.img_cover).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.img_cover).setVisibility(View.VISIBLE);
        }
        String getFileUrl = bean.getFileUrl();
        String getFileExtension = bean.getFileExtension();
        // The fallback image is used only when the file url and the extension are both empty; with
        // url abc and extension .jpg the request becomes the Commercial path plus
        // abc_640x640_f.jpg.
        String url = TextUtils.isEmpty(getFileUrl) & TextUtils.isEmpty(getFileExtension) ?
                "http://img.example/shanghai/staticfile/web/post/defaultForAndroid.png" :
                "http://img.example/ctpostimage/Commercial/"
                        + bean.getFileUrl() + "_640x640_f" + bean.getFileExtension();
        GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder,url).target(cover));
        holder.setText2(R.id.post_title, bean.getCommercialPropTitle());
        holder.setText2(R.id.item_area, bean.getCommercialName());
        // District and business-scope names are joined with two spaces.
        holder.setText2(R.id.item_address, bean.getDistrictCnName() + "  " + bean.getGScopeCnName());
    }
}
