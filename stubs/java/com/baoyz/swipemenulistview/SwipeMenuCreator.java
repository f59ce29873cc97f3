// Stand-in for SwipeMenuListView (com.baoyz): fills the swipe menu of a row (called once per row view).
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
