package com.valnetia.findproperty.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.utils.CommonUtils;

/**
 * Toast-like popup added directly to the WindowManager, so the display time can be any number of
 * milliseconds.
 */
public class SysToast {

    /**
     * Durations are in milliseconds and are passed straight to postDelayed.
     */
    public static final int LENGTH_LONG = 3000;
    public static final int LENGTH_SHORT = 1500;

    private WindowManager windowManager;
    private Context mContext;
    private int mDuration;
    private View mNextView;

    public SysToast(Context context) {
        mContext = context;
        mDuration = LENGTH_SHORT;
        windowManager=(WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Make a standard toast that just contains a text view.
     *
     * @param context  The context to use.  Usually your {@link Activity} object.
     * @param text     The text to show.  Can be formatted text.
     * @param duration How long to display the message.  Either {@link #LENGTH_SHORT} or
     *                 {@link #LENGTH_LONG}
     */
    public static SysToast makeText(Activity context, CharSequence text, int duration) {
        SysToast result = new SysToast(context);

        LayoutInflater inflate = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout params are dropped and the window params
        // set in show decide the size.
        View v = inflate.inflate(R.layout.transient_notification, null);
        TextView tv = (TextView) v.findViewById(android.R.id.message);
        tv.setText(text);

        result.mNextView = v;
        result.mDuration = duration;

        return result;
    }

    /**
     * Make a standard toast that just contains a text view with the text from a resource.
     *
     * @param context  The context to use.  Usually your {@link Activity} object.
     * @param resId    The resource id of the string resource to use.  Can be formatted text.
     * @param duration How long to display the message.  Either {@link #LENGTH_SHORT} or
     *                 {@link #LENGTH_LONG}
     * @throws Resources.NotFoundException if the resource can't be found.
     */
    public static SysToast makeText(Activity context, int resId, int duration)
            throws Resources.NotFoundException {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    /**
     * Show the view for the specified duration.
     */
    public void show() {
        if (mNextView != null) {
            final SysToast toast=this;
            WindowManager.LayoutParams params=new WindowManager.LayoutParams();
            // The Handler binds to the calling thread's Looper, so show must run on a thread that
            // has one.
            Handler handler=new Handler();
            // Removal is scheduled before addView. The null check covers the case where addView
            // failed and mNextView was cleared. After removal both fields are null, so an instance
            // shows at most once.
            handler.postDelayed(()->{
                if(toast.mNextView!=null){
                    toast.windowManager.removeView(toast.mNextView);
                    toast.mNextView=null;
                    toast.windowManager=null;
                }
            },mDuration);

            params.gravity=Gravity.CENTER;
            params.height=WindowManager.LayoutParams.WRAP_CONTENT;
            params.width=WindowManager.LayoutParams.WRAP_CONTENT;
            // Not touchable and not focusable, so taps and keys pass to the window underneath. The
            // screen stays on while the popup is shown.
            params.flags=WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            |WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.format= PixelFormat.TRANSLUCENT;
            // With CENTER gravity, y moves the popup 220dp down from the middle of the screen.
            params.y= CommonUtils.dip2px(mContext,220);
            // TYPE_TOAST is used from KITKAT through N inclusive. Outside that range the popup is an
            // application window of the activity, which needs no permission. addView can throw
            // for the chosen type, which the catch below absorbs.
            params.type=Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT&&Build.VERSION.SDK_INT<=Build.VERSION_CODES.N?WindowManager.LayoutParams.TYPE_TOAST:WindowManager.LayoutParams.TYPE_APPLICATION;
            try {
                windowManager.addView(mNextView,params);
            }catch (Exception e){
                e.printStackTrace();
                // if the view was never attached, the delayed removal must not try to remove it
                if(mNextView.getParent()==null){
                    mNextView=null;
                }
            }
        }
    }
}
