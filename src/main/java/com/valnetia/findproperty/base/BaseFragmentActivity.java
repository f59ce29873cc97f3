/*
 * A base activity that hosts one fragment container and creates its first fragment from an integer
 * type passed in the launching intent. Subclasses supply the fragment for each type, set up their
 * views and name the container id. init runs initViews before creating that fragment, and skips
 * creation when the fragment manager already holds fragments. Each add or replace helper reports
 * its transaction to VdsAgent and commits allowing state loss. Back handling finishes the activity
 * once a single back-stack entry remains, calling onBeforeExit first.
 */
package com.valnetia.findproperty.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.valnetia.findproperty.presenter.Presenter;
import com.growingio.android.sdk.autoburry.VdsAgent;

public abstract class BaseFragmentActivity<T extends Presenter> extends BaseActivity<T> {
    /**
     * Intent extra key for the fragment type; when the extra is absent, init passes type 0 to
     * createFragment.
     */
    public static final String FRAGMENT_TYPE_KEY = "FRAGMENT_TYPE";
    /**
     * Copy of mPresenter from BaseActivity, set in init; it stays null until init runs.
     */
    protected T presenter;

    @Override
    protected void init(Bundle savedInstanceState) {
        presenter = mPresenter;
        initViews(savedInstanceState);
        int curType = getIntent().getIntExtra(FRAGMENT_TYPE_KEY, 0);
        // Fragments restored after recreation are already in the manager, so creating another here
        // would stack a duplicate.
        if (getSupportFragmentManager().getFragments().size() == 0) {
            Fragment fragment = createFragment(curType);
            if (fragment != null) {
                addFragment(fragment);
            }
        }
    }

    /**
     * Uses the fragment's simple class name as both its tag and its back-stack name, so the first
     * fragment added becomes back-stack entry one.
     */
    protected void addFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            int containerId = getFragmentContainerId();
            String tag = fragment.getClass().getSimpleName();
            FragmentTransaction added = transaction.add(containerId, fragment, tag);
            // VdsAgent receives the transaction before it is pushed to the back stack and
            // committed.
            VdsAgent.onFragmentTransactionAdd(transaction, containerId, fragment, tag, added);
            added.addToBackStack(fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    protected void addFragmentWithAnimation(Fragment fragment, int outToLeft, int inFromLeft
            , int outToRight, int inFromRight) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The four ids are passed in order as the enter, exit, pop-enter and pop-exit
            // animations, whatever the parameter names say.
            transaction.setCustomAnimations(outToLeft, inFromLeft, outToRight, inFromRight);
            int containerId = getFragmentContainerId();
            String tag = fragment.getClass().getSimpleName();
            FragmentTransaction added = transaction.add(containerId, fragment, tag);
            VdsAgent.onFragmentTransactionAdd(transaction, containerId, fragment, tag, added);
            added.addToBackStack(fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    protected void addFragmentWithoutBackStack(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            int containerId = getFragmentContainerId();
            String tag = fragment.getClass().getSimpleName();
            FragmentTransaction added = transaction.add(containerId, fragment, tag);
            VdsAgent.onFragmentTransactionAdd(transaction, containerId, fragment, tag, added);
            // An unnamed entry is still pushed, so it counts toward the back-stack total checked
            // in onKeyDown and toBack.
            added.addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    protected void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            int containerId = getFragmentContainerId();
            String tag = fragment.getClass().getSimpleName();
            // Replace does not touch the back stack, so the entry count is unchanged.
            FragmentTransaction replaced = transaction.replace(containerId, fragment, tag);
            VdsAgent.onFragmentTransactionReplace(transaction, containerId, fragment, tag, replaced);
            replaced.commitAllowingStateLoss();
        }
    }

    protected abstract Fragment createFragment(int curType);

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract int getFragmentContainerId();

    /**
     * 退出之前的一点工作
     */
    protected void onBeforeExit() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((KeyEvent.KEYCODE_BACK == keyCode)
                && (getSupportFragmentManager().getBackStackEntryCount() == 1)) {
            onBeforeExit();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理后退：回退栈只剩一个条目时结束页面，否则执行默认后退
     **/
    protected void toBack() {
        // Same rule as onKeyDown; any count other than one, zero included, falls through to
        // onBackPressed.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            onBeforeExit();
            finish();
        } else
            onBackPressed();
    }
}
