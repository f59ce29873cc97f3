/*
 * Process-wide static option lists shared by the player UI: three speed presets (ids 0–2 at rates
 * 1, 1.5 and 2), three quality lines with ids 0–2, an initially empty lineOnLine list and
 * currentLine starting at 1.
 */
package com.king.turman.video_ui.ui.model;

import java.util.ArrayList;

/**
 * 描    述： 内容
 */
public class Content {
    public static ArrayList<SpeedModel> speedModel = new ArrayList<SpeedModel>();
    public static ArrayList<LineModel> lineModels = new ArrayList<LineModel>();
    public static ArrayList<LineModel> lineOnLine = new ArrayList<>();
    public static int currentLine = 1;


    static {
        speedModel.add(new SpeedModel(0,1f,false));
        speedModel.add(new SpeedModel(1,1.5f));
        speedModel.add(new SpeedModel(2,2f));
        lineModels.add(new LineModel(0,"高清"));
        lineModels.add(new LineModel(1,"标清"));
        lineModels.add(new LineModel(2,"流畅"));
    }
}
