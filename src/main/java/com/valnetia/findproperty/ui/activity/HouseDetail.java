/*
 * Resolves which listing to show, hands it to the page adapter, and runs the expanding-picture
 * transition that pages request. init reads the extras and starts bindStaff when a staff number is
 * present. It then either shows the post id directly or asks the presenter to resolve the listing
 * number; the presenter answers through setHouse and setStaff. onDrawableReady stores a drawable
 * and a callback, which initShade reads to grow an image from the tapped view to full height
 * before running the callback.
 */
package com.valnetia.findproperty.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.HouseBottomBean;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.callback.DrawableListener;
import com.valnetia.findproperty.contract.HouseStaffBindContract;
import com.valnetia.findproperty.presenter2.HouseDetailPresenter;
import com.valnetia.findproperty.ui.adapter.HouseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of a second-hand (HOUSE_TYPE_KEY 0) or rental (1) listing: a pager of
 * HouseSecondDetailFragment / HouseDetailFragment pages (HouseFragmentAdapter).
 * <p>
 * Extras: HOUSE_ID_KEY (post id) or HOUSE_ADSNO_KEY (listing number, looked up through
 * HouseDetailPresenter.bindHouse), HOUSE_TYPE_KEY, staff_no (the agent who shared the listing,
 * looked up through bindStaff and shown instead of the listing's own agent), hide_staff_list,
 * IMAGE_INDEX_KEY (first image to show).
 */
public class HouseDetail extends BaseActivity<HouseDetailPresenter>
        implements HouseStaffBindContract.View2, DrawableListener {

    public static final String IMAGE_INDEX_KEY = "IMAGE_INDEX_KEY";
    public static final String HOUSE_ID_KEY = "HOUSE_ID_KEY";
    public static final String HOUSE_TYPE_KEY = "HOUSE_TYPE_KEY";
    public static final String HOUSE_ADSNO_KEY = "HOUSE_ADSNO_KEY";
    public static final String STAFF_NO_KEY = "staff_no";
    public static final String HIDE_STAFF_LIST_KEY = "hide_staff_list";

    /**
     * Runs once the shade's expanding picture (onDrawableReady) has filled the screen.
     */
    public interface OperationCallback {
        void operation();
    }

    private ViewPager house_detail_pager;
    private HouseFragmentAdapter adapter;
    /**
     * Always 0 or 1, because init and setHouse map any other value to 0.
     */
    private int houseType;
    private int imageIndex;
    private String staffNo;
    /**
     * Null until the presenter calls setStaff.
     */
    private String staffName;
    private boolean hideStaffList;

    /**
     * Set by onDrawableReady and read by initShade; while it is null, initShade adds nothing.
     */
    private Drawable shadeDrawable;
    /**
     * Cleared after it runs, so one animation triggers it only once.
     */
    private OperationCallback shadeCallback;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_house_detail;
    }

    @Override
    protected HouseDetailPresenter createPresenter() {
        return new HouseDetailPresenter();
    }

    @Override
    protected void initToolbar() {
        // Each page has its own toolbar.
    }

    @Override
    protected boolean hasShade() {
        return true;
    }

    @Override
    public boolean clickShadeHide() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        house_detail_pager = (ViewPager) findViewById(R.id.house_detail_pager);
        adapter = new HouseFragmentAdapter(getSupportFragmentManager());
        house_detail_pager.setAdapter(adapter);

        // Only 1 selects rentals; 0, 2 or any other value falls back to second-hand.
        houseType = getIntent().getIntExtra(HOUSE_TYPE_KEY, 0) == 1 ? 1 : 0;
        imageIndex = getIntent().getIntExtra(IMAGE_INDEX_KEY, 0);
        hideStaffList = getIntent().getBooleanExtra(HIDE_STAFF_LIST_KEY, false);
        staffNo = getIntent().getStringExtra(STAFF_NO_KEY);
        // The staff lookup is started before the listing lookup; its result only updates staffNo
        // and staffName.
        if (!TextUtils.isEmpty(staffNo)) {
            mPresenter.bindStaff(staffNo);
        }

        String postId = getIntent().getStringExtra(HOUSE_ID_KEY);
        String adsNo = getIntent().getStringExtra(HOUSE_ADSNO_KEY);
        // A post id wins over a listing number when both are given; with neither, the screen
        // closes right after the toast.
        if (!TextUtils.isEmpty(postId)) {
            setHouse(postId, houseType);
        } else if (!TextUtils.isEmpty(adsNo)) {
            mPresenter.bindHouse(adsNo);
        } else {
            toast(getString(R.string.house_not_found));
            finish();
        }
    }

    // ------------------------------------------------------------------ HouseStaffBindContract.View2

    /** Shows the listing found for the post id or listing number. */
    @Override
    public void setHouse(String houseCode, int type) {
        houseType = type == 1 ? 1 : 0;
        HouseBottomBean bean = new HouseBottomBean();
        bean.setPostId(houseCode);
        // The adapter gets a one-item list whose post type letter is r for rentals or s for sales.
        bean.setHouseType(houseType == 1 ? "r" : "s");
        List<HouseBottomBean> beans = new ArrayList<>();
        beans.add(bean);
        adapter.setData(beans, houseType);
    }

    /** The sharing agent, shown on the pages in place of the listing's agent. */
    @Override
    public void setStaff(String code, String name) {
        staffNo = code;
        staffName = name;
    }

    /**
     * The raw extra value, 0 by default, not checked against the number of images.
     */
    public int getImageIndex() {
        return imageIndex;
    }

    /** The agent the screen was opened for (staff_no), or null. */
    public String getStaffNo() {
        return staffNo;
    }

    public String getStaffName() {
        return staffName;
    }

    public boolean isHideStaffList() {
        return hideStaffList;
    }

    // ------------------------------------------------------------------ expanding-picture shade

    /**
     * Shows the drawable over the view and grows it to the window's height, then runs callback.
     */
    @Override
    public void onDrawableReady(Drawable drawable, View view, OperationCallback callback) {
        shadeDrawable = drawable;
        shadeCallback = callback;
        showShade(view);
    }

    @Override
    protected boolean initShade(View... views) {
        // Returns false, adding nothing, when no drawable was stored or no anchor view was passed.
        if (shadeDrawable == null || views == null || views.length == 0 || views[0] == null) {
            return false;
        }
        Rect rect = new Rect();
        views[0].getGlobalVisibleRect(rect);
        final ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(shadeDrawable);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Math.max(rect.width(), 1), Math.max(rect.height(), 1));
        params.setMargins(rect.left, rect.top, 0, 0);
        shade_layout.addView(imageView, params);
        // Height animates from the view's height to the window height plus 10 px over 500 ms; for
        // example, a 300 px image on a 1920 px window grows to 1930 px.
        ValueAnimator animator = ValueAnimator.ofInt(Math.max(rect.height(), 1),
                getWindow().getDecorView().getHeight() + 10);
        animator.addUpdateListener(a -> {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            lp.height = (Integer) a.getAnimatedValue();
            // The top margin is forced to 0 on every frame, so the image jumps to the top of the
            // shade and grows downward, keeping only its left margin.
            lp.topMargin = 0;
            imageView.setLayoutParams(lp);
        });
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The shade is hidden before the callback runs, so whatever the callback opens
                // appears without the overlay.
                hideShade();
                if (shadeCallback != null) {
                    shadeCallback.operation();
                    shadeCallback = null;
                }
            }
        });
        animator.start();
        return true;
    }
}
