/*
 * Binds EmptyContract's view type to BasePresenter and adds no methods of its own.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.EmptyContract;

public class StubPresenter extends BasePresenter<EmptyContract.View2>
        implements EmptyContract.Presenter {
}
