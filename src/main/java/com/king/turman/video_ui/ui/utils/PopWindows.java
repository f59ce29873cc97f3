/*
 * Builds one reusable popup list for picking either a playback speed or a play line, and hands the
 * chosen row back through a callback. The constructor inflates the layout, configures the
 * PopupWindow and installs a single item-click handler. cmdSpeed and cmdLEG then set popType and
 * their listener, mark the current row, swap the adapter and show the popup under an anchor view.
 * The click handler reads popType to pick the listener, so clicks go to whichever show call ran
 * last. Conversion helpers at the end use the system display density.
 */
package com.king.turman.video_ui.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.king.turman.video_ui.R;
import com.king.turman.video_ui.ui.adapter.AdLineVideo;
import com.king.turman.video_ui.ui.adapter.AdSpeed;
import com.king.turman.video_ui.ui.controls.VideoExoControls;
import com.king.turman.video_ui.ui.model.Content;
import com.king.turman.video_ui.ui.model.LineModel;
import com.king.turman.video_ui.ui.model.SpeedModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

/**
 * 倍速/线路选择弹窗
 */
public class PopWindows {

    private Context context;

    public static final int POP_TYPE_SPEED = 1;
    public static final int POP_TYPE_LEG = 2;

    /**
     * Set by the most recent cmdSpeed or cmdLEG call; the item-click handler branches on it.
     */
    private int popType = POP_TYPE_SPEED;
    /**
     * Holds the speed id of the last picked speed row, not a list index.
     */
    private int lastPosition = 0;

    ListView life_hall_list;
    /**
     * Filled once at construction from Content.speedModel. Click positions index into it directly
     * because cmdSpeed shows its rows in the same order.
     */
    ArrayList<SpeedModel> speedModels;
    private PopupWindow popupWindow;
    private View mMenuView;
    private VideoExoControls.SpeedItemClickListener speedItemClickListener;
    private VideoExoControls.PlayListItemClickListener playListItemClickListener;

    public PopWindows(Context context) {

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.popwindow, null);
        life_hall_list = mMenuView.findViewById(R.id.life_hall_list);

        // The context must be an Activity; any other Context fails this cast with
        // ClassCastException.
        Activity activity = (Activity) context;
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The last argument makes the popup focusable, so it takes key and touch focus while
        // shown.
        popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popPreAnim);


        ColorDrawable dw = new ColorDrawable(0);
        Drawable dra = activity.getResources().getDrawable(R.drawable.video_title_bg_v2);
        // Applies the immersive flags to the popup's own content view, so the popup layer also
        // asks for hidden status and navigation bars.
        PopWindows.this.fullScreenImmersive(popupWindow.getContentView());
        // A non-null background is what lets outside touches dismiss the popup on older platform
        // releases.
        popupWindow.setBackgroundDrawable(dra); // 设置背景
        // With clipping off, the popup may be placed partly beyond the screen edges.
        popupWindow.setClippingEnabled(false);
        mMenuView
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int top = mMenuView.findViewById(R.id.pop_layout)
                                .getTop();
                        float y = event.getY();

                        // 手指抬起时关闭弹窗
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            popupWindow.dismiss();
                        }

                        // Returning true consumes every touch on the root view, and any finger
                        // lift on it closes the popup.
                        return true;
                    }
                });
        // 设置列表项点击监听
        life_hall_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Dismissing first means the popup is closed whichever branch then handles the
                // row.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Speed rows pass the SpeedModel itself to the listener. Line rows pass only the
                // index, which follows the order of the caller's lineModels from cmdLEG.
                if (popType == POP_TYPE_SPEED && speedItemClickListener != null) {
                    speedItemClickListener.onSpeedClick(speedModels.get(position));
                    lastPosition = speedModels.get(position).getSpeedId();
                } else if (playListItemClickListener != null) {
                    playListItemClickListener.onPlayListClick(position);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        speedModels = new ArrayList<>();
        speedModels.addAll(Content.speedModel);
    }

    /**
     * 倍速选择
     *
     * @param view          出现在区域
     * @param currentPlayer 当前选中项位置
     * @param speedItemClickListener 倍速点击回调监听
     */
    public void cmdSpeed(View view, int currentPlayer, VideoExoControls.SpeedItemClickListener speedItemClickListener) {
        this.popType = POP_TYPE_SPEED;
        this.speedItemClickListener = speedItemClickListener;

        ArrayList<SpeedModel> shownSpeeds = new ArrayList<>();
        for (int i = 0; i < speedModels.size(); i++) {
            Log.e("Speed", i + " [] " + speedModels.get(i).isCurrentItem());
            SpeedModel speedModel = speedModels.get(i);
            // Every flag is cleared first so that only the row at currentPlayer ends up marked.
            // The same SpeedModel objects are reused on every call, so earlier flags would
            // otherwise remain.
            speedModel.setCurrentItem(false);
            shownSpeeds.add(speedModel);
        }
        // currentPlayer must lie between 0 and size minus one, or get throws
        // IndexOutOfBoundsException.
        shownSpeeds.get(currentPlayer).setCurrentItem(true);
        life_hall_list.setAdapter(new AdSpeed(shownSpeeds, context));

        popupWindow.setFocusable(true);

        // The width comes from the anchor's layout params, so the anchor needs an explicit pixel
        // width. WRAP_CONTENT or MATCH_PARENT would give a negative constant here.
        popupWindow.setWidth(view.getLayoutParams().width);
        // The horizontal offset is a quarter of the anchor width minus 10 px: a 200 px anchor
        // gives 200/4 - 10 = 40 px to the right. The next line passes the same show call to the
        // instrumentation agent.
        popupWindow.showAsDropDown(view, view.getLayoutParams().width / 4 - 10, 0);
        VdsAgent.showAsDropDown(popupWindow, view, view.getLayoutParams().width / 4 - 10, 0);
    }

    /**
     * 线路选择
     *
     * @param view          弹出区域
     * @param currentPlayer 当前选中项位置
     * @param lineModels    数据
     * @param playListItemClickListener 线路点击监听
     */
    public void cmdLEG(View view, int currentPlayer, ArrayList<LineModel> lineModels, VideoExoControls.PlayListItemClickListener playListItemClickListener) {
        this.popType = POP_TYPE_LEG;
        this.playListItemClickListener = playListItemClickListener;
        ArrayList<LineModel> shownLines = new ArrayList<>();
        for (int i = 0; i < lineModels.size(); i++) {
            Log.e("Speed", i + " [] " + lineModels.get(i).isCurrentItem());
            LineModel lineModel = lineModels.get(i);
            // This mutates the caller's LineModel objects, so their flags change for the caller
            // too.
            lineModel.setCurrentItem(false);
            shownLines.add(lineModel);
        }
        // currentPlayer must be a valid index into lineModels, or get throws
        // IndexOutOfBoundsException.
        shownLines.get(currentPlayer).setCurrentItem(true);
        life_hall_list.setAdapter(new AdLineVideo(shownLines, context));

        popupWindow.setWidth(view.getLayoutParams().width);
        popupWindow.showAsDropDown(view, view.getLayoutParams().width / 4-10, 0);
        VdsAgent.showAsDropDown(popupWindow, view, view.getLayoutParams().width / 4 - 10, 0);

    }


    /**
     * Reports false when no popup exists.
     */
    public boolean isShowPop() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * 关闭弹窗
     */
    public void closePopWindows() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Forwards to the view overload using the window's decor view; a null window is ignored.
     */
    public void fullScreenImmersive(Window window) {
        if (window != null) {
            fullScreenImmersive(window.getDecorView());
        }
    }

    /**
     * 适配全面屏
     */
    public void fullScreenImmersive(View view) {

        // This flag set, including immersive sticky, needs API level 19 or later. Below that level
        // the view is left unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | 0x00001000); //SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    public static int pxToDp(int px) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // The cast truncates: at density 3.0, 100 px gives 33 dp.
        return (int) (px / scale);
    }

    public static int dpToPx(int dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // The cast truncates: at density 2.75, 10 dp gives 27.5, stored as 27 px.
        return (int) (dp * scale);
    }

}
