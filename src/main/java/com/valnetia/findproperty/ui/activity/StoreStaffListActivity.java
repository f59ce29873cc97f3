package com.valnetia.findproperty.ui.activity;

import android.text.TextUtils;

import com.valnetia.findproperty.R;

import java.util.Map;

/**
 * The agents of one store: the agent list filtered by the store. Extras "store_name" (the title)
 * and "store_id" (a String), from the store list's agents button.
 */
public class StoreStaffListActivity extends AdviserListActivity {

    @Override
    protected CharSequence getListTitle() {
        String storeName = getIntent().getStringExtra("store_name");
        return TextUtils.isEmpty(storeName) ? getString(R.string.store_staff_title) : storeName;
    }

    @Override
    protected void putSearchParams(Map<String, Object> params) {
        String storeId = getIntent().getStringExtra("store_id");
        if (!TextUtils.isEmpty(storeId)) {
            params.put("StoreId", storeId);
        }
    }
}
