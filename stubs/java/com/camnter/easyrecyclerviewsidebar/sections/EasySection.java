// Stand-in for camnter EasyRecyclerViewSidebar: one entry of the index bar, shown as its letter.
package com.camnter.easyrecyclerviewsidebar.sections;

public class EasySection {

    public String letter;

    public EasySection(String letter) {
        this.letter = letter;
    }
}
