package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.callback.DataLoadListener;
import com.valnetia.findproperty.contract.CommonTimerContract;
import com.valnetia.findproperty.presenter2.HomeDataPresenter;
import com.valnetia.findproperty.utils.UserSession;

import java.util.Map;

/**
 * The main screen: five tabs (0 home, 1 discover, 2 map search, 3 messages, 4 mine) chosen by
 * the extra {@code SELECTED_TAB_KEY}; {@code tab_params} (a map) goes to the chosen tab's
 * fragment when it is a {@link DataLoadListener}. {@link HomeDataPresenter} refreshes the cached
 * menus, district tree and business-circle agent in the background.
 */
public class MainTabActivity extends BaseActivity<HomeDataPresenter> implements CommonTimerContract.View2 {
    public static final String SELECTED_TAB_KEY = "SELECTED_TAB_KEY";
    public static final String TAB_PARAMS_KEY = "tab_params";

    /** The tab fragments, loaded by name so that the shell runs while a tab's screen is being built. */
    static final String[] TAB_FRAGMENTS = {
            "com.valnetia.findproperty.ui.fragment.MainPageFragment",
            "com.valnetia.findproperty.ui.fragment.FoundFragment",
            "com.valnetia.findproperty.ui.fragment.MapFragment",
            "com.valnetia.findproperty.ui.fragment.ConversationListFragment",
            "com.valnetia.findproperty.ui.fragment.MineFragment"
    };

    private final Fragment[] fragments = new Fragment[TAB_FRAGMENTS.length];
    private final View[] tabs = new View[TAB_FRAGMENTS.length];
    private LinearLayout tab_bar;
    private int currentTab = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main_tab;
    }

    @Override
    protected HomeDataPresenter createPresenter() {
        return new HomeDataPresenter();
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tab_bar = findViewById(R.id.main_tab_bar);
        String[] titles = getResources().getStringArray(R.array.main_tab_titles);
        for (int i = 0; i < titles.length; i++) {
            View tab = getLayoutInflater().inflate(R.layout.item_main_tab, tab_bar, false);
            ((TextView) tab.findViewById(R.id.tab_title)).setText(titles[i]);
            final int index = i;
            tab.setOnClickListener(v -> selectTab(index, null));
            tab_bar.addView(tab);
            tabs[i] = tab;
        }
        openFromIntent(getIntent());
        mPresenter.resetTimer();
        mPresenter.stopTimer();
        mPresenter.startTimer();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openFromIntent(intent);
    }

    @SuppressWarnings("unchecked")
    private void openFromIntent(Intent intent) {
        Map<String, String> params = (Map<String, String>) intent.getSerializableExtra(TAB_PARAMS_KEY);
        // pushes name the tab's page menu_index; the tab fragments read it as direct
        if (params != null && params.containsKey("menu_index")) {
            params.put("direct", params.get("menu_index"));
        }
        selectTab(intent.getIntExtra(SELECTED_TAB_KEY, currentTab < 0 ? 0 : currentTab), params);
    }

    /** Switches to a tab given as text ("0".."4"), as the menus and the home page ask. */
    public void switchTab(String index) {
        try {
            selectTab(Integer.parseInt(index.trim()), null);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void selectTab(int index, Map<String, String> params) {
        if (index < 0 || index >= fragments.length) {
            index = 0;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                fragments[i] = manager.findFragmentByTag(TAB_FRAGMENTS[i]);
            }
        }
        if (fragments[index] == null) {
            try {
                fragments[index] = Fragment.instantiate(this, TAB_FRAGMENTS[index]);
                transaction.add(R.id.tab_content, fragments[index], TAB_FRAGMENTS[index]);
            } catch (Fragment.InstantiationException e) {
                // this tab's screen is not in the build: the tab stays empty
                e.printStackTrace();
            }
        }
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                if (i == index) {
                    transaction.show(fragments[i]);
                } else {
                    transaction.hide(fragments[i]);
                }
            }
            tabs[i].setSelected(i == index);
        }
        transaction.commitNowAllowingStateLoss();
        currentTab = index;
        if (params != null && fragments[index] instanceof DataLoadListener) {
            ((DataLoadListener) fragments[index]).onDataLoaded(params);
        }
    }

    public void showTabDot(int index) {
        tabs[index].findViewById(R.id.tab_dot).setVisibility(View.VISIBLE);
    }

    public void hideTabDot(int index) {
        tabs[index].findViewById(R.id.tab_dot).setVisibility(View.GONE);
    }

    public void showTabNew(int index) {
        tabs[index].findViewById(R.id.tab_new).setVisibility(View.VISIBLE);
    }

    public void hideTabNew(int index) {
        tabs[index].findViewById(R.id.tab_new).setVisibility(View.GONE);
    }

    /** The home page's second floor covers the whole screen: the tab bar hides while it shows. */
    public void showSecondFloor(boolean show) {
        setSecondFloorOpen(show);
    }

    public void setSecondFloorOpen(boolean open) {
        tab_bar.setVisibility(open ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
    }

    /** The server's base-data version: kept, so the local tables know which version they hold. */
    @Override
    public void showRemaining(Long version) {
        if (version != null && version >= 0) {
            UserSession.getInstance().setDatabaseVersion(version.intValue());
        }
    }

    @Override
    public void onTimeout() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment f : fragments) {
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
