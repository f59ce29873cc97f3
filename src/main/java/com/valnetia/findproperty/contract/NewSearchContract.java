/*
 * Connects a search presenter to its View2. Four loaders take a city id, with hot search also
 * taking a unit description, and a fifth takes a string parameter map. The view shows lists of hot
 * searches, tags, estates and tips.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.NHTipBean;
import com.valnetia.findproperty.api.bean.NewSearchHotBean;
import com.valnetia.findproperty.api.bean.TagModelResponse;
import com.valnetia.findproperty.presenter.ErrorView;

import java.util.List;
import java.util.Map;

/**
 * Contract for new search screen.
 */
public interface NewSearchContract {

    interface View2 extends ErrorView {
        void showHotSearch(List<NewSearchHotBean> result);

        void showTags(List<TagModelResponse> result);

        void showEstates(List<EstateBo> result);

        void showTips(List<NHTipBean> result);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void loadHotSearch(String cityId, String unitDescription);

        void loadTags(String cityId);

        void loadEstates(String cityId);

        void loadTips(String cityId);

        void loadSearchSuggest(Map<String, String> suggParam);
    }
}
