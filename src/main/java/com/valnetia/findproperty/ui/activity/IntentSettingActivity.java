package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.IntentionBo;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.base.BaseFragmentActivity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.fragment.IntentChoiceFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 找房意向：the wizard that saves the user's find-house intention, step by step in
 * IntentChoiceFragment (kind, price, room type) and ChoiceAreaAllFragment /
 * ChoiceNewAreaAllFragment (area), which collect the choices in {@link #searchParams} and call
 * {@link #close()} once the intention is saved.
 * <p>
 * Extras: {@code HOUSE_TYPE_KEY} starts at the price step of a kind (0 sale, 1 rent, 2 new
 * houses), without it the wizard asks for the kind first; {@code openHouseList} shows the houses
 * of the saved search after saving; {@code justClose} (or {@code startFromHome}) goes back to where
 * the wizard was opened, otherwise the main tabs open.
 */
public class IntentSettingActivity extends BaseFragmentActivity<Presenter> {

    public static final String HOUSE_TYPE_KEY = "HOUSE_TYPE_KEY";

    /** The choices of the steps, by intention name (IntentionSell, IntentionRent, IntentionRoom…). */
    public HashMap<String, SearchParam> searchParams = new HashMap<>();
    /** The same choices, under the name the area step reads them by. */
    public HashMap<String, SearchParam> intentParams = searchParams;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_intent_setting;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected Fragment createFragment(int curType) {
        switch (getIntent().getIntExtra(HOUSE_TYPE_KEY, -1)) {
            case 0:
                return IntentChoiceFragment.newInstance(IntentChoiceFragment.SELL);
            case 1:
                return IntentChoiceFragment.newInstance(IntentChoiceFragment.RENT);
            case 2:
                return IntentChoiceFragment.newInstance(IntentChoiceFragment.NEW_HOUSE);
            default:
                return IntentChoiceFragment.newInstance(IntentChoiceFragment.IDENTITY);
        }
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.intent_container;
    }

    /**
     * Ends the wizard once the intention is saved: shows the houses of the saved search when asked
     * to (new houses when the new-house steps ran, rent houses after a rent price, else sale
     * houses), opens the main tabs unless the caller only wants to get back, and closes.
     */
    public void close() {
        Intent intent = getIntent();
        if (intent.getBooleanExtra("openHouseList", false)) {
            // the search just saved (the user's newest of its kind, the first), opened as 我的订阅 opens it
            int kind = searchParams.containsKey("IntentionNewSell") ? 1 : searchParams.containsKey("IntentionRent") ? 2 : 0;
            MySubscribeActivity.userIntentions().subscribe(response -> {
                IntentionBo saved = null;
                for (IntentionBo intention : response.getResult() != null ? response.getResult() : new ArrayList<IntentionBo>()) {
                    saved = saved == null && MySubscribeActivity.isOfType(intention, kind) ? intention : saved;
                }
                if (saved != null) {
                    startActivity(MySubscribeActivity.listOf(this, saved));
                }
                finish();
            }, throwable -> {
                toast(ApiErrors.getErrorMessage(throwable));
                finish();
            });
            return;
        }
        if (!intent.getBooleanExtra("justClose", false) && !intent.getBooleanExtra("startFromHome", false)) {
            Intent main = new Intent(this, MainTabActivity.class);
            main.putExtra(MainTabActivity.SELECTED_TAB_KEY, 0);
            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(main);
        }
        finish();
    }
}
