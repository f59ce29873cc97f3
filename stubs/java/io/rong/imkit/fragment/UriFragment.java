// Stand-in for RongCloud IM SDK: io.rong.imkit.fragment.UriFragment, base of the kit's screens, set up
// by a rong:// uri. The uri comes from the arguments (key RONG_URI), else from the hosting activity's
// intent data, else it is rong://{package}/conversationlist; once the view exists it is handed to
// initFragment.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import io.rong.imkit.RongContext;

public abstract class UriFragment extends Fragment {
    public static final String RONG_URI = "RONG_URI";
    private Uri uri;
    private Handler handler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        RongContext.init(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragment(getUri());
    }

    public Uri getUri() {
        if (uri == null && getArguments() != null) {
            uri = getArguments().getParcelable(RONG_URI);
        }
        if (uri == null && getActivity() != null) {
            Intent intent = getActivity().getIntent();
            if (intent != null && intent.getData() != null && "rong".equals(intent.getData().getScheme())) {
                uri = intent.getData();
            }
        }
        if (uri == null && getContext() != null) {
            uri = Uri.parse("rong://" + getContext().getPackageName()).buildUpon().appendPath("conversationlist").build();
        }
        return uri;
    }

    protected abstract void initFragment(Uri uri);

    /** True when the fragment used the back press itself. */
    public boolean onBackPressed() {
        return false;
    }

    protected View findViewById(View view, int id) {
        return view.findViewById(id);
    }

    /** A handler on the main thread for the screen's delayed work. */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
