/*
 * Shows one category of found-list items in a paged EasyRecyclerView, choosing a large or small
 * row layout for each item. init reads the category from the arguments, builds the adapter and
 * starts the first load. Each load maps the category to request parameters, asks ApiService for
 * the current page and passes the result to handleResult, which fills the adapter or ends paging.
 * Reaching the load-more footer calls loadData(false) for the next page, and tapping a row opens
 * WebActivity on the item's link. Pending requests share one CompositeSubscription, which
 * onDestroy releases.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.BaseFoundBean;
import com.valnetia.findproperty.api.bean.FoundListBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DateUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.Date;

import rx.subscriptions.CompositeSubscription;

public class FoundItemFragment extends BaseFragment {
    /**
     * Argument key for the category index; newInstance writes it and init reads it back,
     * defaulting to 0.
     */
    public static final String ARG_CURRENT_INDEX = "current_index";
    @BindView(R.id.base_list)
    EasyRecyclerView base_list;
    /**
     * Next page to request: loadData sends this value and then increments it, and a refresh first
     * resets it to 0.
     */
    private int currentPage = 0;
    private int category;
    private RecyclerArrayAdapter<FoundListBean> adapter;
    /**
     * Collects every request subscription so onDestroy can cancel them together.
     */
    private CompositeSubscription mCompositeSubscription;

    public static FoundItemFragment newInstance(int currentIndex) {
        FoundItemFragment fragment = new FoundItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_CURRENT_INDEX, currentIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_found_item;
    }

    @Override
    protected void init() {
        mCompositeSubscription = new CompositeSubscription();
        // A missing value gives category 0, which loadData handles in its default case with empty
        // codes and fxLog -1.
        category = getArguments().getInt(ARG_CURRENT_INDEX, 0);
        FoundItemFragment fragment = this;
        adapter = new RecyclerArrayAdapter<FoundListBean>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // View type 1 comes from getViewType below; every other value, including 0 for an
                // empty list, gets the small layout.
                if (viewType == 1) {
                    return new FoundBigViewHolder(parent);
                }
                return new FoundSmallViewHolder(parent);
            }

            @Override
            public int getViewType(int position) {
                // The item's fxPicLog string is parsed as the view type, so "1" selects the big
                // row; with no data the type is 0.
                if(adapter.getAllData().size() > 0){
                    return Integer.parseInt(adapter.getAllData().get(position).getFxPicLog());
                } else {
                    return 0;
                }
            }
        };
        adapter.setOnItemClickListener((int position)->{
            Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
            // The item's link is prefixed with the https: scheme before it is passed on, and the
            // share flag is set to true.
            intent.putExtra("target_url", "https:"+ adapter.getItem(position).getFxLink());
            intent.putExtra("WEB_SHARE_KEY", true);
            fragment.getActivity().startActivity(intent);
        });
        adapter.setMore(R.layout.item_list_loading_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                // The footer shows once the user reaches the end of the list, so the next page is
                // fetched without clearing.
                loadData(false);
            }
            @Override
            public void onMoreClick() {
            }
        });
        // This layout replaces the loading footer once stopMore ends paging.
        adapter.setNoMore(R.layout.item_list_no_more);
        base_list.setLayoutManager(new LinearLayoutManager(getContext()));
        base_list.setAdapter(adapter);
        // The first load is a refresh, which resets the page to 0.
        loadData(true);
    }

    private void loadData(boolean isRefresh){
        // A refresh restarts from page 0, but the old rows are cleared only in handleResult after
        // a successful response, so a failed refresh leaves them in place.
        if(isRefresh){
            currentPage = 0;
        }
        String columnCode = "";
        String searchIndex = "";
        int fxLog = 0;
        // Maps the category to request parameters. For example, category 2 sends cent_article for
        // both codes with fxLog 3, and category 3 sends the same codes with fxLog -1. Any other
        // value, including 0, keeps both codes empty with fxLog -1.
        switch (category){
            case 1:
                columnCode = "cent_zt_hd_tlx";
                searchIndex = "";
                break;
            case 2:
                columnCode = "cent_article";
                searchIndex = "cent_article";
                fxLog = 3;
                break;
            case 3:
                columnCode = "cent_article";
                searchIndex = "cent_article";
                fxLog = -1;
                break;
            case 4:
                columnCode = "cent_zt_hd_tlx";
                searchIndex = "";
                fxLog = 1;
                break;
            default:
                fxLog = -1;
                break;
        }
        FoundItemFragment fragment = this;
        // The post-increment sends the current page and advances the counter right away, so the
        // next loadData call asks for the following page even before this response arrives.
        mCompositeSubscription.add(
                ApiService.getFoundList(currentPage++, columnCode, searchIndex, fxLog)
                .subscribe(
                        (BaseFoundBean baseBean)->{
                            fragment.handleResult(isRefresh, baseBean);
                        }, (Throwable  throwable)->{
                            fragment.onLoadError(throwable);
                        }
                ));
    }

    private void handleResult(boolean isRefresh, BaseFoundBean baseBean) {
        // On a reported failure the adapter is left untouched and only the toast is shown.
        if(baseBean.isSuccess()){
            // currentPage was already incremented, so it equals the number of pages requested.
            // With totalPage 3, the third response sees currentPage 3, stops paging and shows the
            // no-more footer.
            if(currentPage >= baseBean.getTotalPage()){
                adapter.stopMore();
            }
            if(isRefresh){
                // Clearing right before the new page is added means a refresh swaps the rows in
                // one step.
                adapter.clear();
            }
            adapter.addAll(baseBean.getData());
        } else {
            toast("请求数据失败");
        }
    }

    private void onLoadError(Throwable throwable) {
        // The adapter here is the one set in init; stopping it ends automatic next-page loading
        // after a failed request.
        throwable.printStackTrace();
        ((RecyclerArrayAdapter<FoundListBean>) base_list.getAdapter()).stopMore();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing drops pending responses, so their callbacks no longer reach the adapter
        // after the fragment is destroyed.
        if (mCompositeSubscription != null &&
                mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Row for items whose fxPicLog is "1". It binds the big image (fxPicB), the date line, the hot
     * and new badges, and a title indented past the visible badges.
     */
    public static class FoundBigViewHolder extends BaseViewHolder {

        private ImageView item_img;
        private ImageView hotTagImg;
        private ImageView newTagImg;
        private TextView item_title;
        private TextView dateView;

        @Override
        public void setData(Object data) {
            bindItem((FoundListBean) data);
        }

        public FoundBigViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_found_big_list);
            item_img = (ImageView) $(R.id.item_img);
            hotTagImg = (ImageView) $(R.id.tag_img1);
            newTagImg = (ImageView) $(R.id.tag_img);
            item_title = (TextView) $(R.id.item_title);
            dateView = (TextView) $(R.id.item_date);
        }

        public void bindItem(FoundListBean itemData) {
            // Calls the base implementation directly, because this.setData is overridden to call
            // bindItem and would loop.
            super.setData(itemData);
            Date nowDate = new Date();
            Long showDate;
            try {
                // fxCreatTime is scaled by 1000 so it can be compared with Date.getTime()
                // milliseconds; for example, "1000" becomes 1000000. Any parse failure, including
                // null, falls back to 0, which also hides the new badge.
                showDate = Long.parseLong(itemData.getFxCreatTime()) * 1000;
            } catch (Exception e) {
                showDate = 0L;
                e.printStackTrace();
            }
            // With a tag present, the tag and the date share one line, separated by four spaces.
            if (TextUtils.isEmpty(itemData.getFxTag())) {
                dateView.setText(DateUtils.format(showDate, "yyyy-MM-dd"));
            } else {
                dateView.setText(itemData.getFxTag() + "    " + DateUtils.format(showDate, "yyyy-MM-dd"));
            }
            //设置加载图片
            Glide.with(getContext()).load(GlideHelper.getImageUrl(itemData.getFxPicB())).
                    placeholder(R.drawable.ic_default_est_estate).
                    error(R.drawable.ic_default_est_estate).
                    fitCenter().
                    into(item_img);

            // Title indent in dp: 28 for each visible badge, so the total is 0, 28 or 56.
            int padding = 0;
            if (itemData.getFxHot().equals("1")) {
                hotTagImg.setVisibility(View.VISIBLE);
                padding = padding + 28;
            } else {
                hotTagImg.setVisibility(View.GONE);
            }
            // The new badge shows only for a known time that is less than 86400000 ms before now
            // and not in the future. For example, an item created an hour ago qualifies, while one
            // created two days ago does not.
            if (showDate > 0 && nowDate.getTime() - 86400000 < showDate && nowDate.getTime() > showDate) {
                newTagImg.setVisibility(View.VISIBLE);
                // When both badges show, 5 dp of extra left padding separates the new badge from
                // the hot badge.
                if (hotTagImg.getVisibility() == View.VISIBLE) {
                    newTagImg.setPadding(CommonUtils.dip2px(getContext(), 5), CommonUtils.dip2px(getContext(), 3), 0, 0);
                } else {
                    newTagImg.setPadding(0, CommonUtils.dip2px(getContext(), 3), 0, 0);
                }
                padding = padding + 28;
            } else {
                newTagImg.setVisibility(View.GONE);
            }
            // dip2px converts the dp total to pixels. The span indents the first line by that
            // amount and wrapped lines by 0.
            LeadingMarginSpan what = new LeadingMarginSpan.Standard(CommonUtils.dip2px(getContext(), padding), 0);
            SpannableString ssb = new SpannableString(itemData.getFxTitle());
            ssb.setSpan(what, 0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            item_title.setText(ssb);
        }

    }

    /**
     * Row for every item whose fxPicLog is not "1". It binds the same way as the big row, except
     * that it loads the small image (fxPicS) into its own layout.
     */
    public static class FoundSmallViewHolder extends BaseViewHolder {

        private ImageView item_img;
        private ImageView newTagImg;
        private ImageView hotTagImg;
        private TextView item_title;
        private TextView dateView;

        @Override
        public void setData(Object data) {
            bindItem((FoundListBean) data);
        }

        public FoundSmallViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_found_small_list);
            item_img = (ImageView) $(R.id.item_img);
            newTagImg = (ImageView) $(R.id.tag_img);
            hotTagImg = (ImageView) $(R.id.tag_img1);
            item_title = (TextView) $(R.id.item_title);
            dateView = (TextView) $(R.id.item_date);
        }

        public void bindItem(FoundListBean itemData) {
            // The base call avoids looping back through the overridden setData.
            super.setData(itemData);
            Date nowDate = new Date();
            Long showDate;
            try {
                showDate = Long.parseLong(itemData.getFxCreatTime()) * 1000;
            } catch (Exception e) {
                showDate = 0L;
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(itemData.getFxTag())) {
                dateView.setText(DateUtils.format(showDate, "yyyy-MM-dd"));
            } else {
                dateView.setText(itemData.getFxTag() + "    " + DateUtils.format(showDate, "yyyy-MM-dd"));
            }
            //设置加载图片
            Glide.with(getContext()).load(GlideHelper.getImageUrl(itemData.getFxPicS())).
                    placeholder(R.drawable.ic_default_est_estate).
                    error(R.drawable.ic_default_est_estate).
                    fitCenter().
                    into(item_img);

            int padding = 0;
            if (itemData.getFxHot().equals("1")) {
                hotTagImg.setVisibility(View.VISIBLE);
                padding = padding + 28;
            } else {
                hotTagImg.setVisibility(View.GONE);
            }
            // Uses the same 24-hour window as the big row: now minus 86400000 ms < created time <
            // now.
            if (showDate > 0 && nowDate.getTime() - 86400000 < showDate && nowDate.getTime() > showDate) {
                newTagImg.setVisibility(View.VISIBLE);
                if (hotTagImg.getVisibility() == View.VISIBLE) {
                    newTagImg.setPadding(CommonUtils.dip2px(getContext(), 5), CommonUtils.dip2px(getContext(), 3), 0, 0);
                } else {
                    newTagImg.setPadding(0, CommonUtils.dip2px(getContext(), 3), 0, 0);
                }
                padding = padding + 28;
            } else {
                newTagImg.setVisibility(View.GONE);
            }
            LeadingMarginSpan what = new LeadingMarginSpan.Standard(CommonUtils.dip2px(getContext(), padding), 0);
            SpannableString ssb = new SpannableString(itemData.getFxTitle());
            ssb.setSpan(what, 0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            item_title.setText(ssb);
        }

    }
}
