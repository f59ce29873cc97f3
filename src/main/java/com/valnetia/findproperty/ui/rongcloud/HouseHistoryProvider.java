/*
 * Shows a message that lists houses the sender has viewed, and opens the matching screen when one
 * of them is tapped. newView inflates the bubble and stores a ViewHolder2 as the view's tag.
 * updateView, called from bindView, clears the item container and inflates one row per list entry
 * under a fixed title. Each row's click goes to openHistoryItem, which picks the target activity
 * and its extras from the entry's type string.
 */
package com.valnetia.findproperty.ui.rongcloud;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.utils.CommonUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = HouseHistoryMessage.class, showReadState = true)
public class HouseHistoryProvider extends IContainerItemProvider.MessageProvider<HouseHistoryMessage> {
    @Override
    public void bindView(View v, int position, HouseHistoryMessage content, UIMessage message) {
        updateView(v, position, content, message);
    }

    @Override
    public Spannable getContentSummary(HouseHistoryMessage data) {
        return buildSummary(data);
    }

    @Override
    public void onItemClick(View view, int position, HouseHistoryMessage content, UIMessage message) {
        onMessageClick(view, position, content, message);
    }

    public void updateView(View v, int position, HouseHistoryMessage content, UIMessage message) {
        HouseHistoryProvider.ViewHolder2 holder = (HouseHistoryProvider.ViewHolder2) v.getTag();
        // The title is fixed text; nothing in the message changes it.
        holder.titleView.setText("我对这些房源感兴趣，能否介绍或推荐相似房源。");
        holder.bubbleLayout.setBackgroundResource(R.drawable.rc_ic_bubble_pure);
        // Bound views are reused, so old rows must be removed first, or each rebind would append
        // the whole list again.
        holder.itemsLayout.removeAllViews();
        // An empty list leaves only the title and an empty container.
        for (int i = 0; i < content.getMessages().size(); i++) {
            HouseHistoryMessage.HistoryListItem item = content.getMessages().get(i);
            View child = View.inflate(v.getContext(), R.layout.item_msg_house, null);
            AsyncImageView imageView = child.findViewById(R.id.img);
            imageView.setResource(item.getImg(), R.drawable.ic_waiting);
            TextView title = child.findViewById(R.id.title);
            title.setText(item.getName());
            TextView con = child.findViewById(R.id.content);
            // The area is added after a space only when it is non-empty: frame "3室" and area "80"
            // give "3室 80", and an empty area gives just "3室".
            con.setText(item.getFrame() + (TextUtils.isEmpty(item.getArea()) ? "" : " " + item.getArea()));
            TextView price = child.findViewById(R.id.price);
            price.setText(item.getPrice());
            // The lambda captures this iteration's item, and v supplies the context used to start
            // the activity.
            child.setOnClickListener(v1 -> {
                openHistoryItem(item, v, v1);
            });
            // Every row but the last gets 10dp of bottom padding as spacing; with three entries,
            // rows 0 and 1 get it and row 2 does not.
            if (i < content.getMessages().size() - 1) {
                child.setPadding(0, 0, 0, CommonUtils.dip2px(v.getContext(), 10));
            }
            holder.itemsLayout.addView(child);
        }
    }

    /**
     * Maps the entry type to a screen; a type other than "0" to "4" matches no case and starts
     * nothing.
     */
    private static void openHistoryItem(HouseHistoryMessage.HistoryListItem item, View view, View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (item.getType()) {
            // Type "0" opens HouseDetail with house type 0 and the post id, passed in a Bundle.
            case "0": {//二手房
                intent.setComponent(new ComponentName(view.getContext(), HouseDetail.class));
                bundle.putInt("HOUSE_TYPE_KEY", 0);
                bundle.putString("HOUSE_ID_KEY", item.getPostId());
                intent.putExtras(bundle);
                view.getContext().startActivity(intent);
                break;
            }
            // Type "1" passes house type 2 and the entry's id rather than its post id, under a
            // different key and as direct extras.
            case "1": {//新房
                intent.setComponent(new ComponentName(view.getContext(), HouseDetail.class));
                intent.putExtra("HOUSE_TYPE_KEY", 2);
                intent.putExtra("ESTEXT_ID_KEY", item.getId());
                view.getContext().startActivity(intent);
                break;
            }
            // Type "2" opens HouseDetail with house type 1 and the post id, using the same keys as
            // type "0".
            case "2": {//租
                intent.setComponent(new ComponentName(view.getContext(), HouseDetail.class));
                bundle.putInt("HOUSE_TYPE_KEY", 1);
                bundle.putString("HOUSE_ID_KEY", item.getPostId());
                intent.putExtras(bundle);
                view.getContext().startActivity(intent);
                break;
            }
            // Types "3" and "4" share one case: the entry's url opens in WebActivity with sharing
            // turned off.
            case "3":
            case "4": {
                intent.setComponent(new ComponentName(view.getContext(), WebActivity.class));
                intent.putExtra("target_url", item.getUrl());
                intent.putExtra("WEB_SHARE_KEY", false);
                view.getContext().startActivity(intent);
                break;
            }
        }
    }

    /**
     * Fixed summary text for the conversation list, whatever the number of entries.
     */
    public Spannable buildSummary(HouseHistoryMessage data) {
        return new SpannableString("[我的足迹]");
    }

    /**
     * Views looked up once in newView; itemsLayout receives the rows that updateView builds.
     */
    protected static class ViewHolder2 {
        public TextView titleView;
        public LinearLayout itemsLayout;
        public LinearLayout bubbleLayout;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        HouseHistoryProvider.ViewHolder2 holder = new HouseHistoryProvider.ViewHolder2();
        // Inflated without a parent; the tagged holder is what updateView reads back.
        View view = LayoutInflater.from(context).inflate(R.layout.house_record_item, null);
        holder.titleView = (TextView) view.findViewById(R.id.tv_title);
        holder.itemsLayout = (LinearLayout) view.findViewById(R.id.ly_items);
        holder.bubbleLayout = (LinearLayout) view.findViewById(R.id.ly);

        view.setTag(holder);
        return view;
    }

    /**
     * Taps on the bubble itself do nothing; each row has its own listener.
     */
    public void onMessageClick(View view, int position, HouseHistoryMessage content, UIMessage message) {
    }
}
