/*
 * Declares the update-check contract. The presenter is started with an AppCompatActivity and can
 * then start an update, while the view receives update data, ad data or an error string.
 */
package com.valnetia.findproperty.contract;

import android.support.v7.app.AppCompatActivity;

import com.valnetia.findproperty.api.bean.AppAdBo;
import com.valnetia.findproperty.api.bean.AppUpdateBo;
import com.valnetia.findproperty.presenter.MvpView;

public interface AppUpdateContract {
    interface View2 extends MvpView{
        //版本更新
        void showUpdate(AppUpdateBo data);
        void showAd(AppAdBo data);
        void showError(String err);
    }
    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void checkUpdate(AppCompatActivity activity);
        void startUpdate();
    }
}
