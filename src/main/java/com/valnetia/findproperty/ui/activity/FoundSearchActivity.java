/*
 * Search entry screen for the discover section. It pads the top bar below the status bar, loads
 * hot search terms from ApiService and lays them out two per row as tappable labels. Submitting
 * the field, or tapping a term with no link, opens FoundSearchResultActivity with the keywords
 * under SEARCH_KEYWORDS, while a term with a link opens WebActivity. The hot-search request is
 * held in a CompositeSubscription that onDestroy unsubscribes.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.FoundHotSearchBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

import rx.subscriptions.CompositeSubscription;

/**
 * 发现搜索
 */
public class FoundSearchActivity extends BaseActivity {
    @BindView(R.id.hot_layout) LinearLayout hot_layout;
    @BindView(R.id.search_btn) TextView search_btn;
    @BindView(R.id.top_bar) LinearLayout top_bar;
    @BindView(R.id.hot_search) EditText hot_search;

    private CompositeSubscription mCompositeSubscription;

    @Override
    protected int getContentViewId() {
        return R.layout.act_found_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mCompositeSubscription = new CompositeSubscription();
        // The top padding equals the status bar height, so the bar's content starts below the
        // status bar.
        top_bar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        // This button closes the screen; it does not submit the query.
        search_btn.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
        hot_search.setOnEditorActionListener(this::onSearchSubmit);
        // A failed request is only logged, which leaves hot_layout with no terms.
        mCompositeSubscription.add(
                ApiService.getHotSearchList().subscribe(this::showHotSearches, e -> logError(e)));

    }

    /**
     * Only the keyboard's search action is handled, and returning false for any other action
     * leaves it to the editor. The text is sent as typed, so an empty field still opens the
     * results screen.
     */
    private boolean onSearchSubmit(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Intent intent = new Intent(this, FoundSearchResultActivity.class);
            intent.putExtra(FoundSearchResultActivity.SEARCH_KEYWORDS, hot_search.getText().toString());
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Lays out terms in rows of two. An even count k starts a new horizontal row with a 20dp top
     * margin, and an odd k gives the label a 20dp left margin. Each label has width 0 and weight
     * 1, so two labels split a row evenly. With 5 terms, the third row holds one label that fills
     * it. A null list adds nothing.
     */
    private void showHotSearches(ArrayList<FoundHotSearchBean> searches) {
        if (searches != null) {
            int k = 0; //热搜词汇数
            LinearLayout fview = null;
            for (FoundHotSearchBean search : searches) {
                LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(0,
                        CommonUtils.dip2px(this, 40), 1);
                if (k % 2 == 0) {
                    fview = new LinearLayout(this);
                    fview.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.
                            MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    p.setMargins(0, CommonUtils.dip2px(this, 20), 0, 0);
                    hot_layout.addView(fview, p);
                } else {
                    p2.setMargins(CommonUtils.dip2px(this, 20), 0, 0, 0);
                }
                TextView fchild = new TextView(this);
                fchild.setGravity(Gravity.CENTER);
                fchild.setBackgroundResource(R.color.etbackColor);
                fchild.setTextColor(this.getResources().getColor(R.color.grayText));
                fchild.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                fchild.setText(search.getFxSerKeyword());
                fchild.setOnClickListener(v -> onHotSearchClick(search, v));
                // fview is set before this line on every pass, because the first term has k of 0
                // and creates a row.
                fview.addView(fchild, p2);
                k++;
            }
        }
    }

    private void onHotSearchClick(FoundHotSearchBean search, View v) {
        VdsAgent.lambdaOnClick(v);
        if (TextUtils.isEmpty(search.getFxSerLink())) {
            Intent intent = new Intent(this, FoundSearchResultActivity.class);
            intent.putExtra(FoundSearchResultActivity.SEARCH_KEYWORDS, search.getFxSerKeyword());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("target_url", "https:" + search.getFxSerLink());
            intent.putExtra("WEB_SHARE_KEY", true);
            startActivity(intent);
        }
    }

    @Override
    protected void initToolbar() {
        showToolbar(false);
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    private static void logError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a late hot-search response from adding views to a destroyed screen.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
