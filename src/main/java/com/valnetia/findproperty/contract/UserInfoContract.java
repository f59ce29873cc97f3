/*
 * Connects a user info presenter to its View2. The view has setters for avatar URL, name, phone,
 * address, sex and birthday, plus hint, warning, alert, login and third-party profile callbacks.
 * The presenter handles activity results, with separate handlers for two third-party logins, and
 * covers login flags, saving, editing, logout and binding. The view's requestPermissions method
 * takes a String array and an int request code.
 */
package com.valnetia.findproperty.contract;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valnetia.findproperty.presenter.ErrorView;
import com.valnetia.findproperty.entity.bean.QQUserInfoEntity;
import com.valnetia.findproperty.entity.bean.SinaUserInfoBean;

/**
 * Contract for UserInfo screen.
 */
public interface UserInfoContract {

    interface View2 extends ErrorView {
        void setImage(String userAvatarUrl);

        void setName(String userName);

        void setPhone(String phone);

        void setAddress(String address);

        void setSex(String sex);

        void setBirthday(String birthday);

        void showHint(String text);

        void showWarning(String text);

        void showLoginResult(String openId, String accessToken);

        void showAlert(String hint);

        void showInfo(String info);

        void showQqUserInfo(QQUserInfoEntity result);

        void showSuccessTip(String info);

        void showSinaUserInfo(SinaUserInfoBean result);

        void finishPage();

        void requestPermissions(String[] permissions, int requestCode);

        void showLoading(boolean b);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void openAuth(Class c, String type, int i);

        /**
         * Takes the requestCode, resultCode and Intent trio of Android's onActivityResult;
         * handleQqResult and handleSinaResult share this signature.
         */
        void handleActivityResult(int requestCode, int resultCode, Intent intent);

        void handleQqResult(int requestCode, int resultCode, Intent intent);

        void handleSinaResult(int requestCode, int resultCode, Intent intent);

        void loadUserInfo();

        void setWxLogin(boolean wxLogin);

        void setQqLogin(boolean qqLogin);

        void setSinaLogin(boolean sinaLogin);

        void saveUserInfo();

        void openEditPage(Class c);

        void logout(Context context);

        void bindAvatarClick(View v);

        /**
         * Takes the access token and open id in the opposite order from showLoginResult, which
         * takes the open id first.
         */
        void bindThirdParty(String accessToken, String openId, String from);
    }
}
