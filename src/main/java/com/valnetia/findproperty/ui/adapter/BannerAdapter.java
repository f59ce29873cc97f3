/*
 * Shows banner images in a list adapter and turns a tap on an image into navigation. getView
 * inflates a row, loads the item's image URL through GlideHelper and sets a click listener that
 * captures the row position. handleItemClick then reads that item's jump type and either opens
 * WebActivity or passes a path to CommonUtils.openPath. The constructor's activity supplies the
 * inflater, the image request and the context for both kinds of navigation.
 */
package com.valnetia.findproperty.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.BannerAndUpButtonBean;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class BannerAdapter extends BaseAdapter {

    /**
     * The caller's list is kept, not copied, so getCount and getView read its current contents.
     */
    ArrayList<BannerAndUpButtonBean> mImageList;
    Activity activity;

    public BannerAdapter(Activity activity, ArrayList<BannerAndUpButtonBean> BannerAndUpButtonBeans) {
        this.activity = activity;
        mImageList = BannerAndUpButtonBeans;
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused; with a null root, the
        // layout's root layout parameters are not resolved against parent.
        LinearLayout linearLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_banner_up_button, null);
        ImageView imgItem = (ImageView) linearLayout.findViewById(R.id.imgItem);
        imgItem.setOnClickListener(view -> handleItemClick(position, view));
        GlideHelper.load(new GlideHelper.GlideRequest(GlideHelper.with(activity), mImageList.get(position).getImageurl()).into(imgItem));
        return linearLayout;
    }

    private void handleItemClick(int position, View view) {
        VdsAgent.lambdaOnClick(view);
        Gson gson = new Gson();
        Object item = mImageList.get(position);
        Log.d("TAG", "onClick: 点击了么?" + position
                + (!(gson instanceof Gson) ? gson.toJson(item) : NBSGsonInstrumentation.toJson((Gson) gson, item)));
        // Jump type "url" opens WebActivity with the item's urlorpath as target, its title, and
        // the title shown. "path" passes urlorpath and number to openPath. Any other value, or
        // null, only logs, since equals is called on the constant.
        if ("url".equals(mImageList.get(position).getJumptype())) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("target_url", mImageList.get(position).getUrlorpath());
            intent.putExtra("title", mImageList.get(position).getTitle());
            intent.putExtra("TITLE_HIDDEN_KEY", false);
            activity.startActivity(intent);
        }
        if ("path".equals(mImageList.get(position).getJumptype())) {
            CommonUtils.openPath(activity, mImageList.get(position).getUrlorpath(), mImageList.get(position).getNumber());
        }
    }
}
