package com.valnetia.findproperty.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.presenter.ErrorView;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.widgets.CProgressDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens. onCreate runs initBeforeSetContentView, sets the layout of
 * getContentViewId, binds the views (ButterKnife, through the X$$ViewBinder classes), takes the
 * layout's toolbar (R.id.toolbar, made the action bar with an up arrow that goes back) and
 * centred title (R.id.center_title) when the layout has them, creates the presenter and attaches
 * this screen to it, then calls initToolbar and init. onDestroy detaches the presenter.
 * <p>
 * Screens whose hasShade() is true get a dimming overlay (shade_layout) over the whole window,
 * filled by initShade when showShade is called.
 */
public abstract class BaseActivity<T extends Presenter> extends AppCompatActivity implements ErrorView {

    /**
     * Colour of the shade behind what initShade puts on it.
     */
    private static final int SHADE_COLOR = 0x99000000;

    /**
     * Public: helper classes of the screens (e.g. ui.activity.AgentDialogTask) reach it too.
     */
    public T mPresenter;
    protected Toolbar toolbar;
    protected TextView center_title;
    protected Context mContext;
    /**
     * Null unless hasShade() is true.
     */
    protected ViewGroup shade_layout;
    protected Dialog loadingDialog;

    private Unbinder unbinder;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initBeforeSetContentView();
        setContentView(getContentViewId());
        unbinder = ButterKnife.bind(this);

        View toolbarView = findViewById(R.id.toolbar);
        if (toolbarView instanceof Toolbar) {
            toolbar = (Toolbar) toolbarView;
            if (toolbar.getTitle() == null) {
                // a toolbar with no title of its own shows none, not the app's name
                toolbar.setTitle("");
            }
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            // initToolbar may set its own listener instead.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        View titleView = findViewById(R.id.center_title);
        if (titleView instanceof TextView) {
            center_title = (TextView) titleView;
        }
        if (hasShade()) {
            addShade();
        }

        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initToolbar();
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        cancelLoadingDialog();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * Layout of the screen.
     */
    protected abstract int getContentViewId();

    /**
     * The screen's presenter, or null for a screen without one.
     */
    protected abstract T createPresenter();

    /**
     * Sets up toolbar and center_title (both null when the layout has none).
     */
    protected abstract void initToolbar();

    /**
     * Sets up the screen once the views are bound and the presenter is attached.
     */
    protected abstract void init(Bundle savedInstanceState);

    /**
     * Runs before the layout is set (window flags and the like).
     */
    protected void initBeforeSetContentView() {
    }

    /**
     * Name of the screen for page statistics.
     */
    protected String getTalkingDataPageName() {
        return getClass().getSimpleName();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Shows or hides the toolbar (with the app bar that holds it, if any).
     */
    public void showToolbar(boolean show) {
        if (toolbar == null) {
            return;
        }
        int visibility = show ? View.VISIBLE : View.GONE;
        toolbar.setVisibility(visibility);
        ViewParent parent = toolbar.getParent();
        if (parent instanceof AppBarLayout) {
            ((AppBarLayout) parent).setVisibility(visibility);
        }
    }

    // ---- messages ----

    public void toast(CharSequence msg) {
        if (msg == null || msg.length() == 0 || isFinishing()) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        toast(msg);
    }

    /**
     * Shows the message as a toast; screens that show errors their own way override it.
     */
    @Override
    public void showError(String msg) {
        toast(msg);
    }

    // ---- loading dialog ----

    /**
     * Whether the back key closes the loading dialog.
     */
    protected boolean loadingCancelable() {
        return false;
    }

    /**
     * Shows the loading dialog unless it is already showing.
     */
    protected void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new CProgressDialog(this, loadingCancelable());
            loadingDialog.show();
        }
    }

    public void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        cancelLoadingDialog();
    }

    // ---- shade ----

    /**
     * Whether the screen gets the shade overlay.
     */
    protected boolean hasShade() {
        return false;
    }

    /**
     * Fills the empty shade for showShade; views are the ones showShade was given (the views the
     * shade points at). Returning false leaves the shade hidden.
     */
    protected boolean initShade(View... views) {
        return true;
    }

    /**
     * Whether a tap on the shade hides it.
     */
    public boolean clickShadeHide() {
        return true;
    }

    public void showShade(View... views) {
        if (shade_layout == null) {
            return;
        }
        shade_layout.removeAllViews();
        shade_layout.setBackgroundColor(SHADE_COLOR);
        if (initShade(views)) {
            shade_layout.setVisibility(View.VISIBLE);
            shade_layout.bringToFront();
        }
    }

    public void hideShade() {
        if (shade_layout == null) {
            return;
        }
        shade_layout.setVisibility(View.GONE);
        shade_layout.removeAllViews();
    }

    private void addShade() {
        RelativeLayout shade = new RelativeLayout(this);
        shade.setId(R.id.shade_layout);
        shade.setBackgroundColor(SHADE_COLOR);
        shade.setVisibility(View.GONE);
        shade.setClickable(true);
        shade.setOnClickListener(v -> {
            if (clickShadeHide()) {
                hideShade();
            }
        });
        FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
        content.addView(shade, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shade_layout = shade;
    }
}
