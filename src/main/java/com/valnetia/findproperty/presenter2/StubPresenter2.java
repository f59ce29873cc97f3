/*
 * Binds the blank contract's view to the base presenter and adds no behaviour of its own.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.BlankContract;

public class StubPresenter2 extends BasePresenter<BlankContract.View2> implements BlankContract.Presenter {
}
