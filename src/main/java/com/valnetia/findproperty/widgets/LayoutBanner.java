package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

import java.util.ArrayList;

/**
 * Banner of local images, each paired with the link it opens; setImages/update take both lists,
 * the link of page i is getLink(i).
 */
public class LayoutBanner extends Banner {
    private final ArrayList<String> links = new ArrayList<>();
    private int delayTime = 2000;

    public LayoutBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutBanner setImages(ArrayList<Integer> imageIds, ArrayList<String> links) {
        setLinks(links);
        setImages(imageIds);
        return this;
    }

    public void update(ArrayList<Integer> imageIds, ArrayList<String> links) {
        setLinks(links);
        update(imageIds);
    }

    private void setLinks(ArrayList<String> newLinks) {
        links.clear();
        if (newLinks != null) {
            links.addAll(newLinks);
        }
    }

    @Override
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return super.setDelayTime(delayTime);
    }

    /** Starts again with the delay last set (after stopAutoPlay). */
    @Override
    public Banner start() {
        super.setDelayTime(delayTime);
        return super.start();
    }

    /**
     * Stops turning pages: the next turn is pushed out of reach (Integer.MAX_VALUE ms) until
     * start or setDelayTime is called again.
     */
    public void stopAutoPlay() {
        super.setDelayTime(Integer.MAX_VALUE);
    }
}
