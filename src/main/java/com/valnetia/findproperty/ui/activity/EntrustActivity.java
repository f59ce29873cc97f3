/*
 * Hosts one entrust fragment chosen by tab type and manages its toolbar title and back navigation.
 * The base class asks createFragment for the fragment, and that call also sets the title. Back
 * from the toolbar or the system goes through toBack and onBeforeExit, which may open
 * MainTabActivity before the screen closes.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.base.BaseFragmentActivity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.fragment.EntrustFragment;
import com.valnetia.findproperty.ui.fragment.MyEntrustFragment;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;

@Deprecated
public class EntrustActivity extends BaseFragmentActivity {

    /**
     * Tab types accepted by createFragment; any other value falls back to the sell form.
     */
    public static final int TAB_ENTRUST_SELL = 0;
    public static final int TAB_ENTRUST_RENT = 1;
    public static final int TAB_MY_ENTRUST = 2;

    @Override
    protected int getContentViewId() {
        return R.layout.act_frag;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    protected Fragment createFragment(int type) {
        return createFragment2(type);
    }

    protected BaseFragment createFragment2(int type) {
        switch (type) {
            case TAB_ENTRUST_SELL:
                setPageTitle("新增委托");
                // The sell and rent forms differ only in the first argument to newInstance.
                return EntrustFragment.newInstance(0, 0);
            case TAB_ENTRUST_RENT:
                setPageTitle("新增委托");
                return EntrustFragment.newInstance(1, 0);
            case TAB_MY_ENTRUST:
                setPageTitle("我的委托");
                return MyEntrustFragment.newInstance(0);
            default:
                // Unknown types build the sell form without calling setPageTitle, so the title
                // stays as it was.
                return EntrustFragment.newInstance(0, 0);
        }
    }

    @Override
    protected void initToolbar() {
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View v) {
        VdsAgent.lambdaOnClick(v);
        toBack();
    }

    /**
     * Uses the toolbar's own title and hides the centred one; showCenterTitle does the reverse by
     * clearing the toolbar title.
     */
    public void setPageTitle(String title) {
        toolbar.setTitle(title);
        center_title.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.INVISIBLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void showCenterTitle(String title) {
        toolbar.setTitle("");
        center_title.setText(title);
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
    }

    public void hideHomeUp() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    public void toBack() {
        // With a single back stack entry the screen finishes instead of popping; deeper stacks pop
        // one entry.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            // When the session's selected index equals 114, MainTabActivity is started before
            // finishing, and onBeforeExit repeats this check on the other exit path.
            if (UserSession.getInstance().getSelectedIndex() == 114) {
                startActivity(new Intent(this, MainTabActivity.class));
            }
            finish();
        }
        else
            onBackPressed();
    }

    @Override
    protected void onBeforeExit() {
        super.onBeforeExit();
        if (UserSession.getInstance().getSelectedIndex() == 114) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
    }

    @Override
    protected String getTalkingDataPageName() {
        return "我的委托";
    }
}
