/*
 * Binds unit-match rows in a RecyclerView list. convert casts each item to
 * NoPushPostBean.UnitMatchListDTO and hands it to bindItem, which fills the room, area,
 * orientation and count texts, loads the item's picture with Glide, and shows or hides the call
 * button. The callHidden flag and callListener are shared by every row and are read only at bind
 * time, so changing them affects only rows bound afterwards, such as after a data-set refresh.
 */
package com.valnetia.findproperty.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.NoPushPostBean;
import com.valnetia.findproperty.ui.MultiClickListener;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The base CommonAdapter is used raw, so the list passed in must hold only UnitMatchListDTO items
 * or the cast in convert fails.
 */
public class UnitMatchAdapter extends CommonAdapter {
    /**
     * When true, every bound row hides its call button; when false, every bound row shows it.
     */
    private boolean callHidden;
    /**
     * Receives the row's item when its call button is clicked; if it is null, no click listener is
     * attached while binding.
     */
    private CallClickListener callListener;
    @Override
    protected void convert(ViewHolder viewHolder, Object item, int position) {
        bindItem(viewHolder, (NoPushPostBean.UnitMatchListDTO) item, position);
    }
    public void setCallHidden(boolean callHidden) {
        this.callHidden = callHidden;
    }

    public void setCallListener(CallClickListener callListener) {
        this.callListener = callListener;
    }

    public UnitMatchAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }
    /**
     * Both branches set the call button's visibility explicitly because row views are recycled and
     * may still carry the state of an earlier item.
     */
    protected void bindItem(ViewHolder holder, final NoPushPostBean.UnitMatchListDTO unitMatch, int position) {
        ((TextView) holder.getView(R.id.title)).setText(unitMatch.getRoomCnt() + "居室房屋");
        ((TextView) holder.getView(R.id.content)).setText("面积:" + unitMatch.getAreaSection() + "平");
        ((TextView) holder.getView(R.id.direction)).setText("朝向:" + unitMatch.getDirection());
        ((TextView) holder.getView(R.id.num)).setText(unitMatch.getCount() + "套");
        // The image URL is the default image name plus a fixed size suffix and the item's image
        // extension. The same default drawable serves as the placeholder while loading and as the
        // error image, and dontAnimate shows the bitmap without a fade.
        Glide.with(mContext).load(GlideHelper.wrapUrl("https://images.example/ctpostimage/agency/" + unitMatch.getDefaultImage() + "_210x160_f" + unitMatch.getImgDestExt())).asBitmap().centerCrop().dontAnimate().placeholder(R.drawable.ic_default_est_estate).error(R.drawable.ic_default_est_estate).into((ImageView) holder.getView(R.id.img));
        if (callHidden){
            View call = holder.getView(R.id.call);
            call.setVisibility(View.GONE);
            // VdsAgent is told about each visibility change alongside the real setVisibility call.
            VdsAgent.onSetViewVisibility(call, View.GONE);
        }else {
            View call = holder.getView(R.id.call);
            call.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(call, View.VISIBLE);
            if (callListener != null)
                holder.getView(R.id.call).setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        callListener.onCallClick(unitMatch);
                    }
                });
        }
    }
    /**
     * Implemented by the owner to act when a row's call button is clicked.
     */
    public interface CallClickListener{
        void onCallClick(NoPushPostBean.UnitMatchListDTO unitMatch);
    }
}
