/*
 * Shows all comments for one project in a paged vertical list, where the user can like a comment,
 * call or chat with its agent, expand long text and open attached images. init reads the project
 * id from the intent, requests page 1 and subscribes to the event bus; the presenter replies
 * through onCommentsLoaded, onLikeResult and onStaffPhoneLoaded. loadData advances pageIndex
 * before any reply arrives, so the first reply comes with pageIndex 2 and builds the adapter,
 * while later replies append to the shared comments list. staff holds the agent picked by the last
 * call or chat tap and is read by the permission, login and bus callbacks.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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
import com.valnetia.findproperty.api.bean.NHLikedCommentRequest;
import com.valnetia.findproperty.api.bean.NHProjectCommentBean;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.presenter.contract.NewHouseCommentsContract;
import com.valnetia.findproperty.presenter.impl.NewHouseCommentsPresenter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.gyroscope.RoundedCornersTransform;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;

public class NewHouseAllCommentsActivity extends BaseActivity implements NewHouseCommentsContract.View {
    @BindView(R.id.frame_bar)
    protected FrameLayout frame_bar;

    @BindView(R.id.list)
    protected RecyclerView list;
    /**
     * Read from the "id" intent extra and sent with every page request.
     */
    private String projectId;
    /**
     * Number of the next page to request; it starts at 1 and loadData advances it as soon as a
     * request is built.
     */
    private int pageIndex = 1;
    private CommonAdapter adapter;
    /**
     * Agent chosen by the latest call or chat tap; it is set before the permission or login flow
     * starts so that their callbacks reach the same agent.
     */
    private StaffListBean staff;
    /**
     * Opened in init and closed in onDestroy so bus events stop reaching this activity.
     */
    private Subscription busSubscription;
    /**
     * Backing list of the adapter; it is created on the first page and appended to afterwards, so
     * the adapter positions passed to onLikeResult index it directly.
     */
    private List<NHProjectCommentBean.DataBean> comments;

    @OnClick(R.id.black_back)
    protected void onBackClick() {
        this.onBackPressed();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The top padding equals the status bar height so the bar content sits below it, with 10
        // dp on each side.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        int margin = CommonUtils.dip2px(this, 10);
        frame_bar.setPadding(margin, statusBarHeight, margin, 0);

        projectId = getIntent().getStringExtra("id");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        // Requests page 1; pageIndex is already 2 when the reply arrives.
        loadData();

        busSubscription = RxBus.getInstance()
                .toObservable(EventMessage.class)
                .subscribe(this::onBusEvent);
    }

    @Override
    protected void onDestroy() {
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Acts only on type 127 while the activity is not finishing: it closes the loading dialog
     * opened by sendCallEvent and opens a chat with the agent held in staff, by staff number and
     * name.
     */
    private void onBusEvent(EventMessage event) {
        /*
        激活经纪人留言
         */
        if (event.type == 127 && !isFinishing()) {
            cancelLoadingDialog();
            CommonUtils.startChat(this,
                    staff.getStaffNo(),
                    staff.getCnName(),
                    "1",
                    "",
                    "xinfang_lp",
                    "",
                    "",
                    "");
        }
    }

    @Override
    protected void initToolbar() {
        showToolbar(false);
        setTitle("");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_newhouseallcomments;
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    protected NewHouseCommentsPresenter newPresenter() {
        return new NewHouseCommentsPresenter();
    }

    @Override
    public void showError(String information) {

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 120 is the one chatAgent passes to startLogin, so this path resumes the
        // chat once the login screen returns with any result code other than 1099.
        if (requestCode == 120) {
            //通过 见聊 进入登录界面
            if (resultCode != 1099) {
                //登录成功
                sendCallEvent();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 102 matches the CALL_PHONE request in callAgent; on grant, the phone number
        // for staff is fetched and onStaffPhoneLoaded dials it.
        if (requestCode == 102) {
            // An empty grantResults, as when the request is interrupted, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ((NewHouseCommentsPresenter) mPresenter).loadStaffPhone(staff.getStaffNo());
            } else {
                toast("权限被拒绝，不能拨打电话!");
            }
        }
    }

    @Override
    public void onCommentsLoaded(NHProjectCommentBean bean) {
        // A null reply or a reply without data leaves the list unchanged.
        if (bean != null && bean.getData() != null) {
            // pageIndex is 2 only for the reply to the first request, because loadData advanced it
            // from 1; that reply builds the adapter and scroll listener once, and later pages take
            // the else branch.
            if (pageIndex == 2) {
                comments = new ArrayList<>();
                comments.addAll(bean.getData());
                adapter = new CommonAdapter<NHProjectCommentBean.DataBean>(this, R.layout.nh_comment_item, comments) {
                    @Override
                    protected void convert(ViewHolder holder, NHProjectCommentBean.DataBean d, int position) {
                        bindItem(holder, d, position);
                    }

                    protected void bindItem(ViewHolder holder, NHProjectCommentBean.DataBean items, int position) {
                        holder.setText(R.id.item_name, items.getStaff().getName());
                        GlideHelper.load(
                                new GlideHelper.GlideRequest(GlideHelper.glideContext(NewHouseAllCommentsActivity.this), "https://images.example/shanghai/staticfile/agent/ffangphoto/" + items.getStaff().getStaffNo() + ".jpg")
                                        .placeholder(R.drawable.rc_default_portrait)
                                        .error(R.drawable.rc_default_portrait)
                                        .into((ImageView) holder.getView(R.id.item_img)));
                        final TextView itemView = (TextView) holder.getView(R.id.item_content);
                        // A reused row may still carry the expanded limits of another comment, so
                        // the limits first seen on this view are restored before binding.
                        if (itemView.getTag() == null) {
                            itemView.setTag(new Object[]{itemView.getMaxLines(), itemView.getFilters()});
                        } else {
                            Object[] initial = (Object[]) itemView.getTag();
                            itemView.setMaxLines((Integer) initial[0]);
                            itemView.setFilters((InputFilter[]) initial[1]);
                        }
                        holder.setText(R.id.item_content, items.getRemark());
                        // The ellipsis check needs the text view's Layout, which exists only after
                        // a layout pass, so the check is posted instead of run inline.
                        itemView.post(() -> {
                            updateMoreButton(items, itemView, holder);
                        });
                        holder.setText(R.id.item_date, items.getCommentDate());

                        // A liked value of 1 marks a comment the user has liked; the selected
                        // state set here drives the look and is read back by toggleLike to choose
                        // the request.
                        if (items.getLiked() == 1) {
                            holder.getView(R.id.item_zan_ly).setSelected(true);
                            holder.getView(R.id.item_zan_num).setSelected(true);
                            ((ImageView)holder.getView(R.id.item_zan_img)).setImageResource(R.drawable.nh_zan_red);
                        } else {
                            holder.getView(R.id.item_zan_ly).setSelected(false);
                            holder.getView(R.id.item_zan_num).setSelected(false);
                            ((ImageView)holder.getView(R.id.item_zan_img)).setImageResource(R.drawable.nh_zan);
                        }
                        // A count of 0 or less shows an empty label, so 3 shows "3" and 0 shows
                        // nothing.
                        holder.setText(R.id.item_zan_num, items.getPraise() > 0 ? items.getPraise() + "" : "");
                        // Listeners are set again on every bind so a reused row acts on its
                        // current comment and position.
                        holder.getView(R.id.item_zan_ly).setOnClickListener(v -> {
                            toggleLike(items, holder, position, v);
                        });
                        holder.getView(R.id.item_phone).setOnClickListener(v -> {
                            callAgent(items, v);
                        });
                        holder.getView(R.id.item_chat).setOnClickListener(v -> {
                            chatAgent(items, v);
                        });
                        LinearLayout img_ly = (LinearLayout)holder.getView(R.id.img_ly);
                        // Cleared first because a reused row may still hold the thumbnails of
                        // another comment.
                        img_ly.removeAllViews();
                        if (items.getImages() != null && items.getImages().size() > 0) {
                            holder.getView(R.id.scroll_view).setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(holder.getView(R.id.scroll_view), View.VISIBLE);
                            RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(mContext,CommonUtils.dip2px(mContext,2));
                            int margin = CommonUtils.dip2px(mContext, 10);
                            // Each thumbnail is 93 by 70 dp, and only those after the first get a
                            // 10 dp left margin, giving a 10 dp gap between neighbours.
                            int width = CommonUtils.dip2px(mContext, 93);
                            int height = CommonUtils.dip2px(mContext, 70);
                            // Every thumbnail listener shares this list of full addresses, so a
                            // tap opens the browser at its own index with all of the comment's
                            // images.
                            ArrayList<ImageBean> listImages = new ArrayList<>();
                            for (int i = 0; i < items.getImages().size(); i++) {
                                listImages.add(new ImageBean("http://"+items.getImages().get(i),"评论图片"));
                                ImageView view = new ImageView(NewHouseAllCommentsActivity.this);
                                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(width,height);
                                if (i > 0) {
                                    parames.setMargins(margin, 0, 0, 0);
                                    img_ly.addView(view, parames);
                                } else {
                                    img_ly.addView(view,parames);
                                }
                                GlideHelper.load(new GlideHelper.GlideRequest(GlideHelper.glideContext(NewHouseAllCommentsActivity.this), "http://"+items.getImages().get(i))
                                        .placeholder(R.drawable.ic_default_est_estate)
                                        .error(R.drawable.ic_default_est_estate)
                                        .into(view));
                                // j copies the loop index because a lambda can capture only
                                // effectively final locals.
                                int j = i;
                                view.setOnClickListener(v -> {
                                    openImage(listImages, j, v);
                                });
                            }
                        } else {
                            holder.getView(R.id.scroll_view).setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(holder.getView(R.id.scroll_view), View.GONE);
                        }
                    }

                    private void updateMoreButton(NHProjectCommentBean.DataBean items, TextView itemView, ViewHolder holder) {
                        if (items.getRemark() != null && itemView.getLayout().getEllipsisCount(1) > 0) {
                            holder.getView(R.id.more).setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(holder.getView(R.id.more), View.VISIBLE);

                            holder.getView(R.id.more).setOnClickListener(v1 -> {
                                expandComment(itemView, items, holder, v1);
                            });
                        } else {
                            holder.getView(R.id.more).setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(holder.getView(R.id.more), View.GONE);
                        }
                    }

                    // Raises the row limits to 120 lines and 1000 characters, then sets the text
                    // again so the new filter applies, and hides the more button; bindItem
                    // restores the stored limits when the view is reused.
                    private void expandComment(TextView itemView, NHProjectCommentBean.DataBean items, ViewHolder holder, View clicked) {
                        VdsAgent.lambdaOnClick(clicked);
                        itemView.setMaxLines(120);
                        itemView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
                        itemView.setText(items.getRemark());
                        holder.getView(R.id.more).setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.getView(R.id.more), View.GONE);
                    }

                    // Sends the opposite of the row's current selected state, 0 to unlike a
                    // selected row and 1 otherwise. The row itself is not changed here;
                    // onLikeResult updates the bean and the row once the presenter answers for the
                    // same position.
                    private void toggleLike(NHProjectCommentBean.DataBean items, ViewHolder holder, int position, View v) {
                        VdsAgent.lambdaOnClick(v);
                        NHLikedCommentRequest request = new NHLikedCommentRequest();
                        request.setFollowUpPkid(items.getFollowup_pkid());
                        request.setSignId(CommonUtils.getSignId(NewHouseAllCommentsActivity.this));
                        if (holder.getView(R.id.item_zan_ly).isSelected()) {
                            request.setLiked(0);
                        } else {
                            request.setLiked(1);
                        }
                        ((NewHouseCommentsPresenter) mPresenter).likeComment(request, position);
                    }

                    // Stores the agent in staff, then on API 23 or later without CALL_PHONE asks
                    // for it and resumes in onRequestPermissionsResult; otherwise it fetches the
                    // agent's phone number right away.
                    private void callAgent(NHProjectCommentBean.DataBean items, View v) {
                        VdsAgent.lambdaOnClick(v);
                        staff = new StaffListBean(
                                items.getStaff().getStaffNo(),
                                items.getStaff().getName(),
                                items.getStaff().getMobile());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && ContextCompat.checkSelfPermission(NewHouseAllCommentsActivity.this, Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            //进行权限请求
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 102);
                        } else {
                            ((NewHouseCommentsPresenter) mPresenter).loadStaffPhone(staff.getStaffNo());
                        }
                    }

                    // Stores the agent in staff; a logged-in user goes straight to sendCallEvent,
                    // otherwise login starts with request code 120 and sendCallEvent is reached
                    // from onLoginSuccess or from onActivityResult.
                    private void chatAgent(NHProjectCommentBean.DataBean items, View v) {
                        VdsAgent.lambdaOnClick(v);
                        staff = new StaffListBean(
                                items.getStaff().getStaffNo(),
                                items.getStaff().getName(),
                                items.getStaff().getMobile());

                        if (UserSession.getInstance().isLogin()) {
                            sendCallEvent();
                        } else {
                            // 普通用户未登录
                            ((NewHouseCommentsPresenter) mPresenter).startLogin(NewHouseAllCommentsActivity.this
                                    , null, new BasePresenter.LoginCallback2() {

                                        @Override
                                        public void onLoginSuccess() {
                                            sendCallEvent();
                                        }

                                        @Override
                                        public void onLoginStart() {

                                        }

                                        @Override
                                        public void onLoginFailed() {

                                        }
                                    }, 120, true);
                        }
                    }

                    // Opens the image browser on the tapped image, with every image of this
                    // comment, a type value of 5 and a title.
                    private void openImage(ArrayList<ImageBean> images, int position, View view) {
                        VdsAgent.lambdaOnClick(view);
                        Intent intent = new Intent(mContext, ImageBrowseActivity.class);
                        intent.putExtra("target_image", (Parcelable) images.get(position));
                        intent.putExtra("HOUSE_TYPE_KEY", 5);
                        intent.putParcelableArrayListExtra("IMAGE_DATA_KEY", images);
                        intent.putExtra("toolbartitle","评论图片");
                        startActivity(intent);
                    }
                };
                list.setAdapter(adapter);

                // A one-element array lets the anonymous listener change the flag, which records
                // whether the last scroll moved down.
                final boolean[] isLoadmore = {false};
                //添加滚动监听
                list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        //通过LayoutManager找到当前显示的最后的item的position
                        //判断是否滚动到底部，并且是向下滚动
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                                .getLayoutManager();
                        // Loads the next page only when scrolling stops with the last item fully
                        // visible and the last movement was downward; for example, with 20 items
                        // loaded, idle with position 19 fully shown after a downward drag.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager
                                .findLastCompletelyVisibleItemPosition() == layoutManager
                                .getItemCount() - 1) {
                            //加载更多
                            if (isLoadmore[0]) {
                                loadData();
                            }
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        //dy>0,表示向下滑动
                        if (dy > 0)//表示向下滑动
                        {
                            isLoadmore[0] = true;
                        } else {
                            isLoadmore[0] = false;
                        }

                    }
                });
            } else {
                // Later pages are appended to the same list and the whole adapter is refreshed.
                comments.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLikeResult(boolean isSuccess, int position) {
        // position was captured when the row was bound and passed through likeComment, so it
        // indexes comments directly.
        NHProjectCommentBean.DataBean bean = comments.get(position);
        // On success the bean is flipped locally, so liked 1 with 5 praises becomes liked 0 with 4
        // and the reverse adds one, and only that row is rebound; on failure the message depends
        // on whether the user was unliking or liking.
        if (isSuccess) {
            if (bean.getLiked() == 1) {
                bean.setLiked(0);
                bean.setPraise(bean.getPraise() - 1);
            } else {
                bean.setLiked(1);
                bean.setPraise(bean.getPraise() + 1);
            }
            list.getAdapter().notifyItemChanged(position);
        } else {
            if (bean.getLiked() == 1) {
                toast("取消失败");
            } else {
                toast("点赞失败");
            }
        }
    }

    @Override
    public void onStaffPhoneLoaded(String agent) {
        // A null or empty number shows an error message instead of dialing.
        if (!TextUtils.isEmpty(agent)) {
            CommonUtils.callPhone(this, agent, "");
        } else {
            toast("获取经济人电话失败");
        }
    }

    /**
     * Does nothing without a chosen agent; otherwise it shows a loading dialog and posts event 126
     * tagged "comment", and onBusEvent closes the dialog when a type 127 event arrives.
     */
    private void sendCallEvent() {
        if (staff != null) {
            showLoadingDialog();
            RxBus.getInstance()
                    .post(new EventMessage(126, "comment"));
        }
    }


    /**
     * Builds the request for the current page with a page size of 20 and the sign id, then
     * advances pageIndex before sending, so onCommentsLoaded sees the number of the page after the
     * one it received.
     */
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", projectId);
        params.put("pageIndex", pageIndex + "");
        params.put("signId", CommonUtils.getSignId(this));
        pageIndex++;
        params.put("pageSize", "20");
        ((NewHouseCommentsPresenter) mPresenter).loadComments(params);
    }
}
