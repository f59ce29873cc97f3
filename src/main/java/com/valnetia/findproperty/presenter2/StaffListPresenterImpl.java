package com.valnetia.findproperty.presenter2;

import android.content.Context;
import android.os.Bundle;

import com.valnetia.findproperty.contract.ReservedContract;
import com.valnetia.findproperty.presenter.BasePresenter;

/**
 * Presenter of the listing's agent list. The page loads nothing through it; it only sends a
 * logged-out user to log in before contacting an agent.
 */
public class StaffListPresenterImpl extends BasePresenter<ReservedContract.View2> implements ReservedContract.Presenter {

    /**
     * Same as requireLogin.
     */
    public void toLogin(Context context, Bundle data, LoginCallback2 callback, int reqCode, boolean newActivity) {
        requireLogin(context, data, callback, reqCode, newActivity);
    }
}
