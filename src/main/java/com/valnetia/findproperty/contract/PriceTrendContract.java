/*
 * Declares the price-trend contract. The presenter loads the trend with no arguments or by a
 * from-to range, and loads houses by low price, high price and estate id, with all of these passed
 * as strings.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.PriceTrendBean;
import com.valnetia.findproperty.presenter.ErrorView;

import java.util.List;

public interface PriceTrendContract {
    interface View2 extends ErrorView{
        void showPriceTrend(PriceTrendBean data);
        void showHouseList(List<HouseBo> data);
        void hideRefresh();
    }
    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2>{
        void loadPriceTrend();
        void loadHouseByPrice(String lowPrice,String highPrice,String estateId);
        void loadTrendByRange(String from,String to);
    }
}
