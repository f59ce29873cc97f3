/*
 * Hosts calculator fragments as tabs above one shared result panel. init re-finds or creates one
 * fragment per entry of tabTypes under the tags "tab_0", "tab_1" and so on, wires each through
 * listen, then shows tab 0. A tab switch shows that fragment, hides the rest and clears the panel.
 * Results come in by name through showResult, which keeps one row per name in resultRows.
 * TaxActivity overrides the title, tab titles, types, factory and listen hooks; tabTitles must
 * list one title per type, in the same order, because a tab position indexes fragments.
 */
package com.valnetia.findproperty.ui.activity;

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
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.entity.ui.ToolItem;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.fragment.BaseToolFragment;
import com.valnetia.findproperty.ui.fragment.LoanCalFragment;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 房贷计算器 (push "daikuan"): tabs for a commercial, a housing-fund and a combined loan, one
 * LoanCalFragment each. The shown tab reports its result lines through the ToolListener; a line
 * of the same name replaces the old one, and switching tabs clears them. TaxActivity is the same
 * screen with the tax tabs.
 */
public class ToolActivity extends BaseActivity implements BaseToolFragment.ToolListener {
    /**
     * Array order gives the tab order and the fragment tags.
     */
    private static final int[] LOAN_TYPES = {
            LoanCalFragment.LOAN_BUSINESS, LoanCalFragment.LOAN_FUND, LoanCalFragment.LOAN_COMBINED
    };

    private CommonTabLayout tab_bar;
    private View calc_result_ly;
    private LinearLayout calc_result_list;

    /**
     * Indexed by tab position, the same index used in the "tab_" tags.
     */
    private Fragment[] fragments;
    /**
     * Maps a result name to its value view; a name seen again updates that view instead of adding
     * a row.
     */
    private final Map<String, TextView> resultRows = new LinkedHashMap<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tool;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        toolbar.setTitle("");
        center_title.setText(titleText());
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tab_bar = findViewById(R.id.tab_bar);
        calc_result_ly = findViewById(R.id.calc_result_ly);
        calc_result_list = findViewById(R.id.calc_result_list);

        // Fragments kept by the manager after a re-creation are taken back instead of doubled.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        int[] types = tabTypes();
        fragments = new Fragment[types.length];
        for (int i = 0; i < types.length; i++) {
            String tag = "tab_" + i;
            // listen runs for found and new fragments alike, so a restored fragment is wired to
            // this activity instance.
            fragments[i] = manager.findFragmentByTag(tag);
            if (fragments[i] == null) {
                fragments[i] = newTab(types[i]);
                transaction.add(R.id.calc_content, fragments[i], tag);
            }
            listen(fragments[i]);
        }
        // Committed at once so the fragments are in the manager before showTab's show and hide
        // transaction runs.
        transaction.commitNowAllowingStateLoss();

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : getResources().getStringArray(tabTitles())) {
            tabEntities.add(new TabEntity(title));
        }
        tab_bar.setTabData(tabEntities);
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tab_bar.setCurrentTab(0);
        // Called directly so the first tab is shown, the others hidden and the panel empty from
        // the start.
        showTab(0);
    }

    protected int titleText() {
        return R.string.tool_title;
    }

    protected int tabTitles() {
        return R.array.tool_tabs;
    }

    protected int[] tabTypes() {
        return LOAN_TYPES;
    }

    protected Fragment newTab(int type) {
        return LoanCalFragment.newInstance(type);
    }

    /**
     * The cast fits only BaseToolFragment tabs; a subclass with other fragments must override
     * this, as TaxActivity does.
     */
    protected void listen(Fragment tab) {
        ((BaseToolFragment) tab).setToolListener(this);
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitNowAllowingStateLoss();
        // Results belong to the calculator that produced them, so a tab switch, and the first
        // showTab in init, empty the panel.
        clearResults();
    }

    private void clearResults() {
        resultRows.clear();
        calc_result_list.removeAllViews();
        calc_result_ly.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(calc_result_ly, View.GONE);
    }

    @Override
    public void onToolSelected(ToolItem item) {
        showResult(item.getName(), item.getValue());
    }

    /**
     * Two results named "Monthly" with 5000 and then 5100 leave one row reading the formatted
     * 5100. The panel becomes visible with the first row.
     */
    protected void showResult(String name, double amount) {
        TextView value = resultRows.get(name);
        if (value == null) {
            // Inflated against the list for its layout params but not attached, because addView
            // attaches it below.
            View row = getLayoutInflater().inflate(R.layout.item_calc_result, (ViewGroup) calc_result_list, false);
            ((TextView) row.findViewById(R.id.calc_result_name)).setText(name);
            value = (TextView) row.findViewById(R.id.calc_result_value);
            calc_result_list.addView(row);
            resultRows.put(name, value);
        }
        value.setText(CommonUtils.formatNumber(amount));
        calc_result_ly.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(calc_result_ly, View.VISIBLE);
    }
}
