/*
 * Declares the filter contract. The presenter loads options, switches filter pages, saves
 * key-value pairs and loads single items, and the view enables or disables the sale, rent, deal
 * and new filters one by one.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.presenter.ErrorView;

import java.util.Map;

public interface FilterContract {
    interface View2 extends ErrorView{
        void setSaleFilterEnabled(boolean enabled);
        void setRentFilterEnabled(boolean enabled);
        void setDealFilterEnabled(boolean enabled);
        void setNewFilterEnabled(boolean enabled);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void loadFilterOptions(Map<String, String> params);

        void changeFilterPage(String page, int flag);

        void saveFilter(String filterKey, String filterValue);

        void loadFilterItem(String item);
    }
}
