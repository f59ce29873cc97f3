/*
 * Shows a project's message list, requesting it from a presenter twenty items per page and
 * appending each returned page. init pads the top bar below the status bar, reads projectId from
 * the intent and requests page 1. The presenter answers through showProjectMsg. On the first page
 * it builds the layout manager, the adapter and an end-of-list scroll listener that requests the
 * next page; on later pages it appends and refreshes. pageIndex advances when a request is sent,
 * not when it returns. Each row shows the remark with an expand button when cut off, tappable
 * images and a trimmed date.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ImageBean;
import com.valnetia.findproperty.api.bean.NHProjectMsgBean;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.contract.NHProjectMsgContract;
import com.valnetia.findproperty.presenter2.ProjectMsgPresenter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewHouseMsgListAvtivity extends BaseActivity implements NHProjectMsgContract.View2 {

    /**
     * Filled by the matching view binder, which also routes the black_back click to onBackClick.
     */
    @BindView(R.id.frame_bar)
    protected FrameLayout frame_bar;
    @BindView(R.id.list)
    protected RecyclerView list;

    /**
     * Null when the intent has no "projectId" extra; it is still sent as the id parameter.
     */
    private String projectId;
    /**
     * Number of the next page to request, starting at 1; loadData increments it right after using
     * it.
     */
    private int pageIndex = 1;
    private CommonAdapter adapter;
    /**
     * Created when the first page arrives and shared with the adapter, so later pages are appended
     * to this same list before notifyDataSetChanged.
     */
    private List<NHProjectMsgBean.DataBean> dataList;

    @Override
    protected Presenter createPresenter() {
        // Delegates to newPresenter; its ProjectMsgPresenter return type is what lets loadData
        // cast mPresenter.
        return newPresenter();
    }

    @OnClick(R.id.black_back)
    protected void onBackClick() {
        onBackPressed();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The status bar height becomes the top padding so the bar's content sits below the status
        // bar; left and right get 10 dp each.
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        int padding = CommonUtils.dip2px(this, 10.0F);
        frame_bar.setPadding(padding, statusHeight, padding, 0);

        projectId = getIntent().getStringExtra("projectId");
        loadData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_newhousemsg;
    }

    @Override
    protected void initToolbar() {
        showToolbar(false);
        setTitle("");
    }

    protected ProjectMsgPresenter newPresenter() {
        return new ProjectMsgPresenter();
    }

    /**
     * Failures are not shown; the list keeps whatever it already displays.
     */
    @Override
    public void showError(String msg) {

    }

    @Override
    public void showProjectMsg(NHProjectMsgBean data) {
        // A response without data changes nothing on screen.
        if (data == null || data.getData() == null) {
            return;
        }
        // 第一页数据返回时（pageIndex 已自增为 2）初始化列表
        if (pageIndex == 2) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            list.setLayoutManager(manager);

            dataList = new ArrayList<>();
            dataList.addAll(data.getData());
            adapter = new CommonAdapter<NHProjectMsgBean.DataBean>(this, R.layout.nh_msg_item, dataList) {
                /**
                 * 绑定数据
                 */
                protected void bindItem(ViewHolder holder, NHProjectMsgBean.DataBean dataBean, int position) {
                    final TextView title = holder.getView(R.id.title);
                    // Limits are reset before the new text is set, so a row expanded for an
                    // earlier item starts truncated again.
                    restoreTitleLimits(title);
                    holder.setText(R.id.title, dataBean.getRemark());
                    // Ellipsis is known only after layout, so the check for the more button is
                    // posted to run once the new text has been laid out.
                    title.post(() -> updateMoreButton(dataBean, title, holder));

                    LinearLayout layoutImages = holder.getView(R.id.img_ly);
                    // A recycled row still holds the previous item's images, so the strip is
                    // emptied before new ones are added.
                    layoutImages.removeAllViews();

                    if (dataBean.getImages() != null && dataBean.getImages().size() > 0) {
                        View scrollView = holder.getView(R.id.scroll_view);
                        scrollView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(scrollView, View.VISIBLE);
                        // Each thumbnail is 93 by 70 dp, with a 10 dp gap before every image but
                        // the first.
                        int margin = CommonUtils.dip2px(mContext , 10.0F);
                        int widht = CommonUtils.dip2px(mContext , 93.0F);
                        int heiht = CommonUtils.dip2px(mContext , 70.0F);

                        // Built per bind and captured by every thumbnail's click listener; the
                        // loop finishes before any tap, so the list is complete when the browser
                        // opens.
                        ArrayList <ImageBean> imageBeanArrayList = new ArrayList <> ();

                        for (int i = 0; i < dataBean.getImages().size(); i++) {
                            imageBeanArrayList.add(new ImageBean("http://" + dataBean.getImages().get(i) , "评论图片"));
                            ImageView iv = new ImageView(NewHouseMsgListAvtivity.this);
                            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widht , heiht);
                            if (i > 0) {
                                layoutParams.setMargins(margin , 0 , 0 , 0);
                                layoutImages.addView(iv , layoutParams);
                            } else {
                                layoutImages.addView(iv , layoutParams);
                            }

                            GlideHelper.load(new GlideHelper.GlideRequest(GlideHelper.glideContext(NewHouseMsgListAvtivity.this) , "http://" + dataBean.getImages().get(i))
                                    .placeholder(R.drawable.ic_default_est_estate).error(R.drawable.ic_default_est_estate)
                                    .into(iv));

                            // The loop variable is copied into a final so each listener opens at
                            // its own position, e.g. the third thumbnail opens at index 2.
                            final int finalIndex = i;
                            iv.setOnClickListener((view) -> openImageBrowser(imageBeanArrayList , finalIndex , view));
                        }

                    } else {
                        View scrollView = holder.getView(R.id.scroll_view);
                        scrollView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(scrollView, View.GONE);
                    }

                    // Keeps what follows the first dot, so "A.B.C" shows as "B.C"; with no dot
                    // indexOf gives -1 and the whole string is shown.
                    holder.setText(R.id.date, TextUtils.isEmpty(dataBean.getDate()) ? "" : dataBean.getDate().substring(dataBean.getDate().indexOf(".") + 1));

                }

                // The first time a TextView is bound, its layout maxLines and filters are saved in
                // a tag keyed by R.id.title; later binds restore them from that tag.
                private void restoreTitleLimits(TextView title) {
                    // Rows are recycled, so limits raised by expandText go back to the layout's own.
                    Object[] defaults = (Object[]) title.getTag(R.id.title);
                    if (defaults == null) {
                        title.setTag(R.id.title, new Object[]{title.getMaxLines(), title.getFilters()});
                    } else {
                        title.setMaxLines((Integer) defaults[0]);
                        title.setFilters((InputFilter[]) defaults[1]);
                    }
                }

                private void updateMoreButton(NHProjectMsgBean.DataBean dataBean, TextView title, ViewHolder holder) {
                    // Only an ellipsis on line index 1, the second line, counts as cut off; the
                    // button and its listener are set again on every bind because the row is
                    // reused.
                    if (dataBean.getRemark() != null && title.getLayout().getEllipsisCount(1) > 0) {
                        View more = holder.getView(R.id.more);
                        more.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(more, View.VISIBLE);
                        holder.getView(R.id.more).setOnClickListener(v -> expandText(title, dataBean, holder, v));
                    } else {
                        View more = holder.getView(R.id.more);
                        more.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(more, View.GONE);
                    }
                }

                private void expandText(TextView title, NHProjectMsgBean.DataBean dataBean, ViewHolder holder, View v) {
                    VdsAgent.lambdaOnClick(v);
                    // Raises the limits to 120 lines and 1000 characters, then sets the text
                    // again, because input filters apply when text is set and the shown text was
                    // filtered under the old limits.
                    title.setMaxLines(120);
                    title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
                    title.setText(dataBean.getRemark());

                    View more = holder.getView(R.id.more);
                    more.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(more, View.GONE);
                }

                // Sends the clicked image, the row's full image list, the fixed type value and a
                // title to ImageBrowseActivity; index counts within this row's images only.
                private void openImageBrowser(ArrayList <ImageBean> imageBeanArrayList , int index , View v){
                    VdsAgent.lambdaOnClick(v);
                    Intent intent = new Intent(mContext, ImageBrowseActivity.class);
                    intent.putExtra("target_image" , (Parcelable) imageBeanArrayList.get(index));
                    intent.putExtra("HOUSE_TYPE_KEY" , 5);
                    intent.putParcelableArrayListExtra("IMAGE_DATA_KEY" ,  imageBeanArrayList);
                    intent.putExtra("toolbartitle" , "动态图片");
                    startActivity(intent);
                }

                /**
                 * 绑定数据
                 */
                @Override
                protected void convert(ViewHolder holder, NHProjectMsgBean.DataBean o, int position) {
                    // Delegates to bindItem, which does all per-row work.
                    bindItem(holder, o, position);
                }


            };
            list.setAdapter(adapter);
            // A one-element array so the anonymous listener can update the direction flag that
            // onScrolled writes and onScrollStateChanged reads.
            final boolean[] isSlidingToLast = {false};
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // 当不滚动时
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //获取最后一个完全显示的ItemPosition
                        int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                        // With 20 items loaded, stopping with item 19 fully visible after a
                        // downward scroll requests the next page; stopping there after scrolling
                        // up does not.
                        int totalItemCount = layoutManager.getItemCount();

                        // 判断是否滚动到底部，并且是向下滚动
                        if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast[0]) {
                            //加载更多功能的代码
                            loadData();
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        //大于0表示正在向下滚动
                        isSlidingToLast[0] = true;
                    } else {
                        //小于等于0 表示停止或向上滚动
                        isSlidingToLast[0] = false;
                    }
                }
            });
        } else {
            // Later pages append to the list the adapter already holds, and the whole list is
            // refreshed.
            dataList.addAll(data.getData());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The first call sends pageIndex 1 and leaves it at 2 before the response arrives, which is
     * why showProjectMsg treats 2 as the first page.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", projectId);
        map.put("pageIndex", "" + pageIndex);
        pageIndex++;
        map.put("pageSize", "20");
        ((ProjectMsgPresenter) mPresenter).loadProjectMsgs(map);
    }
}
