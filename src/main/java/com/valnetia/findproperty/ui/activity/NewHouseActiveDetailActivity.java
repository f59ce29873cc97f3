/*
 * Shows one new-house promotion passed in through the intent and lets the user contact the staff
 * member attached to it. init reads the "bean" and "staff" extras. It fills the title, text, date
 * range and a status tag, loads the banner image, and subscribes to the event bus. Submitting
 * first asks for login when needed; callStaff then shows a loading dialog and posts event 126 with
 * an enquiry text. When an event of type 127 arrives, onMessageEvent closes the dialog and opens
 * contact with the staff member, and onDestroy releases the bus subscription.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.NHBestStaffBean;
import com.valnetia.findproperty.api.bean.NHProjectActiveBean;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.contract.NHFollowContract;
import com.valnetia.findproperty.presenter2.StaffPhonePresenter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DateUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;

import rx.Subscription;

public class NewHouseActiveDetailActivity extends BaseActivity implements NHFollowContract.View2 {
    @BindView(R.id.frame_bar)
    protected FrameLayout frame_bar;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.img)
    protected ImageView img;
    @BindView(R.id.tag)
    protected ImageView tag;
    @BindView(R.id.content)
    protected TextView content;
    @BindView(R.id.date)
    protected TextView date;

    /**
     * Filled from the "bean" extra in init and may be null, in which case the whole detail section
     * is left unfilled.
     */
    private NHProjectActiveBean.DataBean activeData;
    /**
     * Filled from the "staff" extra in init; while it is null, submitting only shows a toast.
     */
    private NHBestStaffBean staffBean;
    private Subscription busSubscription;

    @OnClick(R.id.black_back)
    protected void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.submit)
    protected void onSubmitClick() {
        if (staffBean == null) {
            toast("没有加载经济人信息");
            return;
        }
        // Logged-in users go straight to callStaff. Otherwise the presenter starts a login with
        // request code 1001, and callStaff runs from the success callback or from
        // onActivityResult.
        if (UserSession.getInstance().isLoggedIn()) {
            callStaff();
        } else {
            ((StaffPhonePresenter) mPresenter).requireLogin(this, null, new BasePresenter.LoginCallback2() {
                        @Override
                        public void onLoginSuccess() {
                            callStaff();
                        }

                        @Override
                        public void onLoginStart() {

                        }

                        @Override
                        public void onLoginFailed() {

                        }
                    }, 1001,
                    true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 1001 other than 1099 leads to callStaff, which still returns
        // early when there is no staff data.
        if (requestCode == 1001 && resultCode != 1099) {
            callStaff();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_newhouseactivedetail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The bar is padded down by the status bar height and by 10dp on the left and right.
        int sb = StatusBarUtils.getStatusBarHeight(this);
        int leftPadding = CommonUtils.dip2px(this, 10.0F);
        frame_bar.setPadding(leftPadding, sb, leftPadding, 0);
        activeData = (NHProjectActiveBean.DataBean) getIntent().getSerializableExtra("bean");
        staffBean = (NHBestStaffBean) getIntent().getSerializableExtra("staff");
        if (activeData != null) {
            title.setText(activeData.getTitle());
            // This is the fallback icon for any type other than the four strings the switch maps
            // to their own icons.
            int imgId = R.drawable.ic_specialdiscount;
            switch (activeData.getType()) {
                case "festival":
                    imgId = R.drawable.ic_festival;
                    break;
                case "visitingGifts":
                    imgId = R.drawable.ic_visitinggifts;
                    break;
                case "dealGifts":
                    imgId = R.drawable.ic_dealgifts;
                    break;
                case "publicWelfare":
                    imgId = R.drawable.ic_publicwelfare;
                    break;
            }
            // The chosen icon doubles as placeholder and error image for the remote load, and is
            // shown directly when there is no image path.
            if (!TextUtils.isEmpty(activeData.getImgPath())) {
                final int finalImgId = imgId;
                Glide.with(this)
                        .load("http://" + activeData.getImgPath())
                        .asBitmap()
                        .placeholder(finalImgId)
                        .error(finalImgId)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                final int h = resource.getHeight();
                                int w = resource.getWidth();
                                final int re_w = CommonUtils.getScreenWidth(NewHouseActiveDetailActivity.this) - CommonUtils.dip2px(NewHouseActiveDetailActivity.this, 40.0F);
                                // The scale factor maps the bitmap's width onto the screen width
                                // minus 40dp. For example, on a 1080px screen where 40dp is 120px,
                                // re_w is 960, and a 600px-wide bitmap gives changeS 1.6.
                                final double changeS = re_w * 1.0d / w;
                                // The layout change and the bitmap are applied together in a
                                // runnable posted to img.
                                img.post(() -> updateImageSize(changeS, h, re_w, resource));
                            }

                            // scales the image view to the given width, keeping the bitmap's aspect ratio
                            private void updateImageSize(double changeS, int h, int re_w, Bitmap resource) {
                                ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                                // Height is scaled by the same factor, so a 300px-high bitmap with
                                // changeS 1.6 gets a 960 by 480 view.
                                layoutParams.height = (int) (h * changeS);
                                layoutParams.width = re_w;
                                img.setLayoutParams(layoutParams);
                                img.setImageBitmap(resource);
                            }
                        });
            } else {
                img.setImageResource(imgId);
            }
            content.setText(activeData.getContent());
            // Only the part before the first "T" of each timestamp is shown.
            date.setText(activeData.getBeginDate().split("T")[0] + "到"
                    + activeData.getEndDate().split("T")[0]);
            long startTime = DateUtils.parseDate(activeData.getBeginDate(), "yyyy-MM-dd");
            // Adding one day minus one millisecond makes the end day inclusive: an end parsed as
            // midnight M gives endTime M + 86,399,999.
            long endTime = DateUtils.parseDate(activeData.getEndDate(), "yyyy-MM-dd")
                    + TimeUnit.DAYS.toMillis(1) - 1;
            long now = System.currentTimeMillis();
            // A time inside the inclusive range gets ic_jxz; a time before the start or after the
            // end gets ic_jjks.
            if (now >= startTime && now <= endTime) {
                tag.setImageResource(R.drawable.ic_jxz);
            } else {
                tag.setImageResource(R.drawable.ic_jjks);
            }
        }
        // The subscription is made on every init, even when no promotion was passed in.
        busSubscription = RxBus.getInstance().toObservable(EventMessage.class)
                .subscribe(event -> onMessageEvent(event));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops bus events from reaching this activity after it is destroyed.
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void onMessageEvent(EventMessage event) {
        // All other event types are ignored; 127 is the one awaited after callStaff posts 126.
        if (event.type != 127) return;
        // A finishing activity skips both closing the dialog and starting the contact.
        if (!isFinishing()) {
            cancelLoadingDialog();
            CommonUtils.contactStaff(this, staffBean.getStaffNo(), staffBean.getName(), "1", "",
                    "xinfang_lp", "", "", "");
        }
    }

    /**
     * onSubmitClick casts mPresenter to StaffPhonePresenter, so an override must return that type
     * or a subclass of it.
     */
    protected StaffPhonePresenter newPresenter() {
        return new StaffPhonePresenter();
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initToolbar() {
        // The shared toolbar is hidden and its title cleared.
        showToolbar(false);
        setTitle("");
    }

    // posts a message about this activity on the event bus, then waits for event 127
    private void callStaff() {
        // This returns silently without staff data; otherwise the loading dialog stays up until
        // onMessageEvent sees event 127.
        if (staffBean == null) return;
        showLoadingDialog();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("我想了解下，")
                .append(activeData.getProjectName())
                .append("的【")
                .append(activeData.getTitle())
                .append("】活动。");
        // Event 126 carries the enquiry text built from the project name and the promotion title.
        EventMessage message = new EventMessage(126, stringBuilder.toString());
        RxBus.getInstance().post(message);
    }

    /**
     * All three View2 callbacks are empty, so presenter messages, errors and follow states give no
     * feedback on this screen.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showFollowState(String message) {

    }
}
