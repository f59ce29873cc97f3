/*
 * Links an entrust presenter to its View2. The presenter fetches lists and counts with a Context,
 * cancels by id, submits with an Activity, and queries or pages by keyword and city id. The view
 * shows MyEntrustBo lists with a count, a single item at a position, and state values.
 */
package com.valnetia.findproperty.contract;

import android.app.Activity;
import android.content.Context;

import com.valnetia.findproperty.api.bean.MyEntrustBo;
import com.valnetia.findproperty.presenter.ErrorView;

import java.util.List;

/**
 * Contract for my entrust screen.
 */
public interface MyEntrustContract {

    interface View2 extends ErrorView {
        void showEntrustList(List<MyEntrustBo> list, long count, boolean isSecond);

        void showEntrustItem(MyEntrustBo result, int position);

        void showEntrustState(boolean isSecond, long count, int code);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void fetchEntrustList(Context context);

        void fetchEntrustCount(Context context);

        void cancelEntrust(long id, String userId, int statusInt);

        void submitEntrust(Activity activity, String userId, String staffCode, String sign);

        void queryEntrust(boolean isSecond, String keyWord, int cityId);

        void loadEntrustPage(String text, int cityId, int page, boolean isFirstLoad);

        void refreshEntrust();
    }
}
