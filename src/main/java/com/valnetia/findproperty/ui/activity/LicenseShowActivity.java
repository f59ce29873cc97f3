/*
 * Shows one license image with its number under a toolbar that carries a centred title.
 * initToolbar sets the title and back navigation, and init reads two intent extras: "img_url" is
 * loaded into img by Glide, and "license_code" is written into code after a fixed prefix. Both
 * views come from the view binder.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.presenter.Presenter;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 描述: 证件展示页面
 */

public class LicenseShowActivity extends BaseActivity {
    @BindView(R.id.img) protected ImageView img;
    @BindView(R.id.code) protected TextView code;

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_license_show;
    }

    @Override
    protected void initToolbar() {
        // The toolbar title is left empty so only center_title shows text.
        toolbar.setTitle("");
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        center_title.setText("证件");

        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        VdsAgent.lambdaOnClick(view);
        finish();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        String imageUrl = getIntent().getStringExtra("img_url");
        if (!imageUrl.contains("http://") && !imageUrl.contains("https://")) {
            imageUrl = "https://" + imageUrl;
        }
        Log.d("TAG", "init: imageUrl:" + imageUrl);
        // The same default drawable stands in while loading and on failure, and dontAnimate shows
        // the result without a fade.
        Glide.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.ic_default_zj)
                .error(R.drawable.ic_default_zj)
                .dontAnimate()
                .into(img);
        String str_code = getIntent().getStringExtra("license_code");
        code.setText("证件编号:" + str_code);
    }
}
