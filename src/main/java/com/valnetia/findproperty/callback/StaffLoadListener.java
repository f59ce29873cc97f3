/*
 * Pairs a load callback that receives a View with a setter for a loading flag.
 */
package com.valnetia.findproperty.callback;

import android.view.View;

/**
 * 加载监听
 */
public interface StaffLoadListener {

    void OnLoadBusizStaff(View view);

    void setLoading(boolean mark);
}
