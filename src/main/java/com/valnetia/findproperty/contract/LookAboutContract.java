/*
 * Binds a presenter that loads entries by city code, page, size and type to a view that shows
 * LookAboutListDetailBo lists, an empty flag and an int count.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.LookAboutListDetailBo;
import com.valnetia.findproperty.presenter.ErrorView;

import java.util.List;

/**
 * Contract for look about screen.
 */
public interface LookAboutContract {

    interface View2 extends ErrorView {
        void showLookAbout(List<LookAboutListDetailBo> result);

        void setEmptyVisible(boolean isEmpty);

        void showLookAboutCount(int code);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void loadLookAbout(String cityCode, int page, int size, int type);
    }
}
