// Stand-in for RongCloud IM SDK: the conversation screen RongIM.startConversation opens (intent data
// rong://{package}/conversation/{type}?targetId=..&title=..). It hosts ConversationFragment; the
// layout is built in code.
package io.rong.imkit.standin;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import io.rong.imkit.RongContext;

public class ConversationActivity extends FragmentActivity {
    private static final String FRAGMENT_TAG = "conversation";
    private ConversationFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongContext.init(this);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.content + 1);
        setContentView(root);
        fragment = (ConversationFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ConversationFragment();
            Bundle args = new Bundle();
            args.putParcelable(ConversationFragment.ARG_URI, getIntent().getData());
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(root.getId(), fragment, FRAGMENT_TAG).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
