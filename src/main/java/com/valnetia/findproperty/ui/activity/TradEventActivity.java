package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.presenter.Presenter;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 交易过户提醒: one reminder of the trade (transfer, loan signing, signing) opened from the
 * "材料查看" link of EntrustDetailInfoFragment. Extras: "title" (reminder name), "txt1"
 * (appointment time and place), "txt2" (property address), "txt3" (materials to bring).
 */
public class TradEventActivity extends BaseActivity {

    TextView txt1;
    TextView txt2;
    TextView txt3;

    @Override
    protected int getContentViewId() {
        return R.layout.act_trad_event;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        toolbar.setTitle("");
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        String title = getIntent().getStringExtra("title");
        center_title.setText(TextUtils.isEmpty(title) ? "交易提醒" : title);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        txt1 = (TextView) findViewById(R.id.txt1);
        txt2 = (TextView) findViewById(R.id.txt2);
        txt3 = (TextView) findViewById(R.id.txt3);
        txt1.setText(orDash(getIntent().getStringExtra("txt1")));
        txt2.setText(orDash(getIntent().getStringExtra("txt2")));
        txt3.setText(orDash(getIntent().getStringExtra("txt3")));
    }

    private static String orDash(String text) {
        return TextUtils.isEmpty(text) ? "-" : text;
    }
}
