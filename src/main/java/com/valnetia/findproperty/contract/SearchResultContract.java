/*
 * Pairs a presenter that loads results from a string map with a view whose only own method sets an
 * empty flag.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.presenter.ErrorView;

import java.util.Map;

public interface SearchResultContract {
    interface View2 extends ErrorView{
        void setSearchEmpty(boolean data);
    }
    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2>{

        void loadSearchResult(Map<String,String> params);


    }
}
