/*
 * Drives an in-layout chooser for playback speed or quality line, built from two ListViews and a
 * container supplied by the caller. cmdSpeed or cmdLEG fills one list, marks the selected row and
 * shows that list while hiding the other. popType records which mode is active, so a row click
 * reaches the matching listener and closePopWindows hides the right list. The speed entries are
 * the same SpeedModel objects as Content.speedModel, so selection flags set here are visible there
 * too.
 */
package com.king.turman.video_ui.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.king.turman.video_ui.ui.adapter.AdLineVideo;
import com.king.turman.video_ui.ui.adapter.AdSpeed;
import com.king.turman.video_ui.ui.controls.VideoExoControls;
import com.king.turman.video_ui.ui.model.Content;
import com.king.turman.video_ui.ui.model.LineModel;
import com.king.turman.video_ui.ui.model.SpeedModel;

import java.util.ArrayList;

/**
 * 描    述： 倍速与线路选择的 PopWindows
 */
public class ExoPopWindow {

    public static final int POP_TYPE_SPEED = 1;  // 速度的PopWindows
    public static final int POP_TYPE_LEG = 2;  // 视频等级的 PopWindows
    private int popType = POP_TYPE_SPEED;
    ListView life_speed_list;
    ListView life_temp_list;
    LinearLayout layout;
    ArrayList<SpeedModel> speedModels;
    private Context context;
    /**
     * Holds the speedId of the last clicked speed entry, not a row index.
     */
    private int lastPosition = 0;
    private VideoExoControls.SpeedItemClickListener speedItemClickListener;
    private VideoExoControls.PlayListItemClickListener playListItemClickListener;

    public ExoPopWindow(Context context, ListView list_speed, ListView list_tem, LinearLayout linearLayout) {
        this.context = context;
        life_speed_list = list_speed;
        life_temp_list = list_tem;
        layout = linearLayout;

        Activity activity = (Activity) context;
        ColorDrawable cd = new ColorDrawable(0x000000);


        // In speed mode the clicked SpeedModel goes to the speed listener and its id is kept;
        // otherwise the row position goes to the play-list listener. closePopWindows runs after
        // every click, even when no listener is set.
        life_speed_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popType == POP_TYPE_SPEED && speedItemClickListener != null) {
                    speedItemClickListener.onSpeedClick(speedModels.get(position));
                    lastPosition = speedModels.get(position).getSpeedId();
                } else if (playListItemClickListener != null) {
                    playListItemClickListener.onPlayListClick(position);
                }
                closePopWindows();
            }
        });


        // Same handling as the speed list, so a click on either list is routed by popType rather
        // than by which list was touched.
        life_temp_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popType == POP_TYPE_SPEED && speedItemClickListener != null) {
                    speedItemClickListener.onSpeedClick(speedModels.get(position));
                    lastPosition = speedModels.get(position).getSpeedId();
                } else if (playListItemClickListener != null) {
                    playListItemClickListener.onPlayListClick(position);
                }
                closePopWindows();
            }
        });

        // addAll copies references, so this list is new but its items are the shared presets from
        // Content.
        speedModels = new ArrayList<>();
        speedModels.addAll(Content.speedModel);
    }


    /**
     * position is a row index and must lie in 0..size-1, or the get below throws; for example
     * position 1 marks the 1.5x preset. Every flag is cleared first so exactly one row ends up
     * marked.
     */
    public void cmdSpeed(View view, int position, VideoExoControls.SpeedItemClickListener clickListener) {
        popType = POP_TYPE_SPEED;
        speedItemClickListener = clickListener;
        ArrayList<SpeedModel> speed = new ArrayList<>();
        for (int i = 0; i < speedModels.size(); i++) {
            Log.e("Speed", i + " [] " + speedModels.get(i).isCurrentItem());
            SpeedModel p = speedModels.get(i);
            p.setCurrentItem(false);
            speed.add(p);
        }
        speed.get(position).setCurrentItem(true);
        life_speed_list.setAdapter(new AdSpeed(speed, context));
        life_temp_list.setVisibility(View.INVISIBLE);
        life_speed_list.setVisibility(View.VISIBLE);
    }

    /**
     * Mutates the caller's LineModel objects: each flag is cleared, then the one at position is
     * set; position must be a valid index into models.
     */
    public void cmdLEG(View view, int position, ArrayList<LineModel> models,VideoExoControls.PlayListItemClickListener clickListener) {
        popType = POP_TYPE_LEG;
        playListItemClickListener = clickListener;
        ArrayList<LineModel> lineModels = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            Log.e("Speed", i + " [] " + models.get(i).isCurrentItem());
            LineModel p = models.get(i);
            p.setCurrentItem(false);
            lineModels.add(p);
        }
        lineModels.get(position).setCurrentItem(true);
        life_temp_list.setAdapter(new AdLineVideo(lineModels, context));
        life_temp_list.setVisibility(View.VISIBLE);
        life_speed_list.setVisibility(View.INVISIBLE);
    }


    /**
     * Only VISIBLE counts: after a close the shown list is GONE and the other is still INVISIBLE,
     * so this returns false.
     */
    public boolean isShowPop() {
        if (life_speed_list.getVisibility() == View.VISIBLE || life_temp_list.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }


    /**
     * Hides only the list matching the current mode plus the container; the other list keeps its
     * INVISIBLE state.
     */
    public void closePopWindows() {
        if (popType == POP_TYPE_SPEED) {
            life_speed_list.setVisibility(View.GONE);
        }else {
            life_temp_list.setVisibility(View.GONE);
        }
        layout.setVisibility(View.GONE);
    }


    /**
     * Convert pixel to DP
     */
    public static int pxToDp(int px) {
        // Uses the system display metrics, so the density does not depend on any particular
        // Context.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // The int cast truncates: 100 px at density 3 gives 33 dp.
        int dp = (int) (px / displayMetrics.density);
        return dp;
    }

    /**
     * Convert DP to pixel
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Also truncates: 10 dp at density 2.75 gives 27 px.
        int px = (int) (dp * displayMetrics.density);
        return px;
    }
}
