/*
 * Binds an owner post presenter to its view. Submission takes a loading Dialog and a string map,
 * and separate methods request first and further pages with the same isFirstLoad, isLogin and page
 * arguments. The view has matching first and more display methods, plus user info, progress and
 * retry callbacks.
 */
package com.valnetia.findproperty.contract;

import android.app.Dialog;

import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.presenter.ErrorView;
import com.valnetia.findproperty.entity.bean.UserInfoBean;
import com.valnetia.findproperty.entity.result.BaseSingleResult;

import java.util.List;
import java.util.Map;

/**
 * Contract for owner post screen.
 */
public interface OwnerPostContract {

    interface View2 extends ErrorView {
        void showOwnerPosts(List<OwnerPostBo> result, boolean isSubmit, int page);

        void showMoreOwnerPosts(List<OwnerPostBo> result, boolean isSubmit, int page);

        void showUserInfo(BaseSingleResult<UserInfoBean> result);

        void showProgress();

        void hideProgress();

        void showRetry();
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void submitOwnerPost(Dialog loading, Map<String, String> submitParam);

        void loadOwnerPosts(boolean isFirstLoad, boolean isLogin, int page);

        void loadMoreOwnerPosts(boolean isFirstLoad, boolean isLogin, int page);

        void refreshOwnerPosts();
    }
}
