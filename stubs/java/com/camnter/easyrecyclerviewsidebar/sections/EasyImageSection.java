// Stand-in for camnter EasyRecyclerViewSidebar: an index-bar entry that stands for an image section
// (reported through onTouchImageSection).
package com.camnter.easyrecyclerviewsidebar.sections;

public class EasyImageSection extends EasySection {

    public EasyImageSection(String letter) {
        super(letter);
    }
}
