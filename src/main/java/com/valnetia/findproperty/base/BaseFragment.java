package com.valnetia.findproperty.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.valnetia.findproperty.presenter.ErrorView;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.widgets.CProgressDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments (an RxFragment, so requests can be bound to its lifecycle).
 * onCreateView inflates getLayoutId() into rootView, binds the views (ButterKnife), creates the
 * presenter and attaches this fragment to it, then calls init(). A fragment whose isLazyLoad() is
 * true runs init() only once it is the visible page of a pager. onDestroyView detaches the
 * presenter.
 */
public abstract class BaseFragment<T extends Presenter> extends RxFragment implements ErrorView {

    protected T mPresenter;
    protected Context mContext;
    protected LayoutInflater inflater;
    protected View rootView;

    private Unbinder unbinder;
    private Dialog loadingDialog;
    /**
     * Whether init() has run for the current view.
     */
    private boolean initialized;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(isOptionEnabled());
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initialized = false;
        if (!isLazyLoad() || getUserVisibleHint()) {
            initialized = true;
            init();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isLazyLoad() && rootView != null && !initialized) {
            initialized = true;
            init();
        }
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        cancelLoadingDialog();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        rootView = null;
        super.onDestroyView();
    }

    /**
     * Layout of the fragment.
     */
    protected abstract int getLayoutId();

    /**
     * The fragment's presenter, or null for a fragment without one.
     */
    protected abstract T createPresenter();

    /**
     * Sets up the fragment once the views are bound and the presenter is attached.
     */
    protected abstract void init();

    /**
     * True delays init() until the fragment is the visible page of a pager.
     */
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * True gives the fragment a part in the options menu.
     */
    protected boolean isOptionEnabled() {
        return false;
    }

    /**
     * The view with this id in rootView.
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V $(int id) {
        return (V) rootView.findViewById(id);
    }

    // ---- messages ----

    public void toast(CharSequence msg) {
        if (msg == null || msg.length() == 0 || getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        toast(msg);
    }

    /**
     * Shows the message as a toast; fragments that show errors their own way override it.
     */
    @Override
    public void showError(String msg) {
        toast(msg);
    }

    // ---- loading dialog ----

    protected void showLoadingDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new CProgressDialog(getActivity(), false);
            loadingDialog.show();
        }
    }

    protected void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        cancelLoadingDialog();
    }

    public void hideLoading() {
        cancelLoadingDialog();
    }

    // ---- opening other fragments in this fragment's container ----

    /**
     * Adds fragment over this one, in the container this fragment sits in; back removes it.
     */
    protected void addFragment(Fragment fragment) {
        addFragment(fragment, 0, 0, 0, 0);
    }

    protected void addFragment(Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        FragmentTransaction transaction = beginTransaction(enter, exit, popEnter, popExit);
        if (transaction == null || fragment == null) {
            return;
        }
        String tag = fragment.getClass().getSimpleName();
        transaction.add(getId(), fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Puts fragment in place of this one; back brings this one back.
     */
    protected void replaceFragment(Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        FragmentTransaction transaction = beginTransaction(enter, exit, popEnter, popExit);
        if (transaction == null || fragment == null) {
            return;
        }
        String tag = fragment.getClass().getSimpleName();
        transaction.replace(getId(), fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Same as addFragment.
     */
    protected void showFragment(Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        addFragment(fragment, enter, exit, popEnter, popExit);
    }

    /**
     * Same as addFragment.
     */
    protected void openFragment(Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        addFragment(fragment, enter, exit, popEnter, popExit);
    }

    private FragmentTransaction beginTransaction(int enter, int exit, int popEnter, int popExit) {
        FragmentManager manager = getFragmentManager();
        if (manager == null || !isAdded()) {
            return null;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (enter != 0 || exit != 0 || popEnter != 0 || popExit != 0) {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        }
        return transaction;
    }
}
