package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Home page refresh layout with a "second floor": besides the plain refresh it tells the screen
 * when an opened second floor has closed again, so the screen can restore its header.
 */
public class MySmartRefreshLayout extends SmartRefreshLayout {
    private OnFinishTwoFloorListener onFinishTwoFloorListener;

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishTwoFloorListener(OnFinishTwoFloorListener listener) {
        this.onFinishTwoFloorListener = listener;
    }

    @Override
    protected void notifyStateChanged(RefreshState newState) {
        RefreshState oldState = getState();
        super.notifyStateChanged(newState);
        // the second floor has gone back once the layout returns to rest from TwoLevelFinish
        if (oldState == RefreshState.TwoLevelFinish && newState == RefreshState.None
                && onFinishTwoFloorListener != null) {
            onFinishTwoFloorListener.onFinishTwoFloor();
        }
    }

    public interface OnFinishTwoFloorListener {
        void onFinishTwoFloor();
    }
}
