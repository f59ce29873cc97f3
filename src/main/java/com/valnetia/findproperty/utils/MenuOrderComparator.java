package com.valnetia.findproperty.utils;

import android.text.TextUtils;

import com.valnetia.findproperty.api.bean.HomeMenuBean;

import java.util.Comparator;

/**
 * Orders home menu items by their menuIndex, numerically ("2" before "10"); an item with an empty
 * or non-numeric index goes after the numbered ones.
 */
public class MenuOrderComparator implements Comparator<HomeMenuBean.DataBean> {

    @Override
    public int compare(HomeMenuBean.DataBean a, HomeMenuBean.DataBean b) {
        return Integer.compare(indexOf(a), indexOf(b));
    }

    private static int indexOf(HomeMenuBean.DataBean item) {
        String index = item == null ? null : item.getMenuIndex();
        if (TextUtils.isEmpty(index)) {
            return Integer.MAX_VALUE;
        }
        try {
            return Integer.parseInt(index.trim());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
