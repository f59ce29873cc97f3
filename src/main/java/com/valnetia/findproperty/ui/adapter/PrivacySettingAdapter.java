/*
 * Lists privacy authorization options, showing each item's title, description and a status text
 * that depends on whether the item is already configured.
 */
package com.valnetia.findproperty.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.entity.bean.PrivacySettingItemBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 用户隐私授权选项adapter
 */

public class PrivacySettingAdapter extends CommonAdapter<PrivacySettingItemBean> {

    public PrivacySettingAdapter(Context context, List<PrivacySettingItemBean> mDatas, int layoutId) {
        super(context, layoutId, mDatas);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<PrivacySettingItemBean> privacySettingList) {
        // Replaces the backing list reference rather than copying it, then redraws every row.
        this.mDatas = privacySettingList;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, PrivacySettingItemBean item, int position) {
        bindItem(holder, item, position);
    }

    protected void bindItem(ViewHolder holder, PrivacySettingItemBean item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        // The status is one of two fixed strings, chosen by isAlreadyConfig.
        holder.setText(R.id.tv_status, item.isAlreadyConfig() ? "已允许" : "去设置");
        holder.setText(R.id.tv_desc, item.getDesc());
    }
}
