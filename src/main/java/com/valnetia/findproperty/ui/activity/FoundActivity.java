/*
 * Hosts a single FoundFragmentNew inside a CustomViewPager under a centred "发现" title. init reads
 * the "showPageNum" extra, which defaults to 0, and passes it to the fragment rather than to the
 * pager, since the pager's list holds only that fragment.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.adapter.ViewPagerSimpleAdapter;
import com.valnetia.findproperty.ui.animation.DepthPageTransformer;
import com.valnetia.findproperty.ui.fragment.FoundFragmentNew;
import com.valnetia.findproperty.widgets.CustomViewPager;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

public class FoundActivity extends BaseActivity {
    @BindView(R.id.view_pager) CustomViewPager view_pager;

    private FoundFragmentNew foundFragment;
    private ArrayList<Fragment> fragmentList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_found;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        int pageNum = getIntent().getIntExtra("showPageNum", 0);
        Log.d("TAG", "init: pageNum:" + pageNum);
        foundFragment = FoundFragmentNew.newInstance(pageNum);
        // fragmentList must be filled before setAdapter, which receives the list along with the
        // support fragment manager.
        fragmentList = new ArrayList<>();
        fragmentList.add(foundFragment);
        view_pager.setScanScroll(false);
        view_pager.setOffscreenPageLimit(1);
        view_pager.setPageTransformer(true, new DepthPageTransformer());
        view_pager.setAdapter(new ViewPagerSimpleAdapter(this, getSupportFragmentManager(), fragmentList, true));
    }

    @Override
    protected void initToolbar() {
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        });
        // The toolbar's own title is blanked so only the centred text shows. VdsAgent is told of
        // the visibility change after it is made.
        toolbar.setTitle("");
        center_title.setText("发现");
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }
}
