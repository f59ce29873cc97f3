/*
 * Fragment with an empty init that supplies the frag_selective_area layout; its presenter comes
 * from createIntentionPresenter, which returns null unless a subclass overrides it.
 */
package com.valnetia.findproperty.ui.fragment;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.presenter2.IntentionPresenter;

public class SelectiveAreaFragment extends BaseFragment {

    protected IntentionPresenter createIntentionPresenter(){
        return null;
    }
    @Override
    protected void init() {
    }

    @Override
    protected Presenter createPresenter() {
        return createIntentionPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_selective_area;
    }
}
