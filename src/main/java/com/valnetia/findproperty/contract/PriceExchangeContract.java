/*
 * Pairs a presenter that submits a PriceExchangeBean with a view that receives an int execute
 * count and a message string.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.PriceExchangeBean;
import com.valnetia.findproperty.presenter.ErrorView;

public interface PriceExchangeContract {
    interface View2 extends ErrorView{
        void showExchangeResult(int executeCount, String exchangeMsg);
    }
    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2>{
        void submitPriceExchange(PriceExchangeBean priceExchangeBean);
    }
}
