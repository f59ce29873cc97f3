package com.valnetia.findproperty.widgets.VerticalBannerView;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of a VerticalBannerView: getView makes an item view, setItem binds one data item to it.
 */
public abstract class BaseBannerAdapter<T> {
    private final List<T> datas;

    public BaseBannerAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(VerticalBannerView parent);

    public abstract void setItem(View view, T data);
}
