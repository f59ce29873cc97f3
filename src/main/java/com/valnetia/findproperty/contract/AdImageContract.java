/*
 * Pairs an ad-image view with its presenter. The presenter has load and refresh entry points, and
 * the view accepts an image list and an int index to show.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.FoundAdImageList;
import com.valnetia.findproperty.presenter.ErrorView;

import java.util.ArrayList;

public interface AdImageContract {
    interface View2 extends ErrorView{
        void showAdImages(ArrayList<FoundAdImageList> adImageList);
        void showAdIndex(int i);
    }
    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2>{
        void loadAdImages();
        void refreshAdImages();
    }
}
