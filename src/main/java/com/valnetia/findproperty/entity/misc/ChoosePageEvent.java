package com.valnetia.findproperty.entity.misc;

/**
 * Asks the discover page to open one of its tabs (by index); posted sticky so a page created
 * later still gets it.
 */
public class ChoosePageEvent {
    private final int pageNum;

    public ChoosePageEvent(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageNum() {
        return pageNum;
    }
}
