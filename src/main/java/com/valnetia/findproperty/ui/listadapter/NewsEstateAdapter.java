/*
 * Holds CollectInfoChangeBean items, a Glide request builder and a click listener for a
 * RecyclerView. The constructor keeps all three and builds a LayoutInflater once from the given
 * context. onCreateViewHolder hands off to inflateViewHolder, which inflates item_news_estate into
 * a NewsEstateViewHolder. onBindViewHolder hands off to bindItem, so subclasses or later changes
 * can replace either step without touching the RecyclerView overrides.
 */
package com.valnetia.findproperty.ui.listadapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.entity.bean.CollectInfoChangeBean;

import java.util.ArrayList;

public class NewsEstateAdapter extends RecyclerView.Adapter<NewsEstateAdapter.NewsEstateViewHolder>{

    final DrawableRequestBuilder<GlideUrl> requestBuilder;
    final ArrayList<CollectInfoChangeBean> list;
    final ItemClickListener<CollectInfoChangeBean> itemClickListener;
    protected final LayoutInflater inflater;

    public NewsEstateAdapter(Context context,
                             DrawableRequestBuilder<GlideUrl> requestBuilder,
                             ArrayList<CollectInfoChangeBean> list,
                             ItemClickListener<CollectInfoChangeBean> itemClickListener) {
        this.requestBuilder = requestBuilder;
        this.list = list;
        this.itemClickListener = itemClickListener;
        // The inflater is built once here from the constructor's context and reused for every row,
        // rather than looked up from each parent on every create call.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public NewsEstateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent,viewType);
    }

    public NewsEstateViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false lets the row's root layout params resolve against
        // the RecyclerView, while leaving it to the RecyclerView to attach the row itself.
        final View view = inflater.inflate(R.layout.item_news_estate, parent, false);

        return new NewsEstateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsEstateViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(NewsEstateViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class NewsEstateViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView titleText;
        public TextView timeText;
        public TextView contentText;
        public ImageView avatarImage;
        public ImageView pointImage;
        public LinearLayout container;
        public AppCompatTextView summaryText;

        /**
         * Only the content, time and point views are looked up here, so titleText, avatarImage,
         * container, summaryText and the other unassigned view fields stay null unless something
         * else sets them.
         */
        public NewsEstateViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            contentText = (TextView) itemView.findViewById(R.id.tv_my_message_content);
            timeText = (TextView) itemView.findViewById(R.id.tv_my_message_time);
            pointImage = (ImageView) itemView.findViewById(R.id.img_news_point);
        }
    }

    /**
     * Callback that receives the clicked item together with its adapter position; this adapter
     * fixes T to CollectInfoChangeBean.
     */
    public interface ItemClickListener<T> {
        void onItemClick(T item, int position);
    }
}
