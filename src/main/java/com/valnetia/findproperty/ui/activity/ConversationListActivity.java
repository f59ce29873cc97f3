package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.fragment.ConversationListFragment;

/**
 * The message centre as a screen of its own (from the new-house list and the agent questions):
 * the title bar of this screen (with the way back) over ConversationListFragment, whose own
 * title bar (and its bottom space for the main tabs) is hidden.
 */
public class ConversationListActivity extends BaseActivity {

    private static final String FRAGMENT_TAG = "conversation_list";

    private ConversationListFragment fragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_conversation_list;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        if (center_title != null) {
            center_title.setText(R.string.conversation_title);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Fragment found = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (found instanceof ConversationListFragment) {
            fragment = (ConversationListFragment) found;
        } else {
            fragment = new ConversationListFragment();
            fragment.setTitleBarVisible(false);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.conversation_container, fragment, FRAGMENT_TAG)
                    .commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
