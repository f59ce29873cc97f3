/*
 * Gson target for the play-list response in HttpVideo: the JSON url array becomes a list of
 * LineModel entries.
 */
package com.king.turman.video_ui.ui.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayListModel implements Serializable {
    private ArrayList<LineModel> url;

    public ArrayList<LineModel> getUrl() {
        return url;
    }

    public void setUrl(ArrayList<LineModel> url) {
        this.url = url;
    }
}
