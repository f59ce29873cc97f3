/*
 * Inflates a panel of preset phrase buttons into a parent view, sizes it to the extension board
 * height, and reports the tag string of whichever child is clicked to a listener.
 * setConversationType must come before bindView, because the phrase set is chosen only while the
 * view is inflated. The listener can be set at any time, since the click handler reads the field
 * when the click happens.
 */
package io.rong.imkit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CommonWordAdapter {

    /**
     * Set by bindView and never cleared.
     */
    private boolean mInitialized;

    private onItemClickListener onItemClickListener;
    private int conversationType;
    private View mContainer;

    public void setOnItemClickListener(CommonWordAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    /**
     * Each call inflates and adds another panel to the parent and replaces mContainer, so only the
     * latest panel answers the visibility methods.
     */
    public void bindView(ViewGroup parent) {
        mInitialized = true;
        mContainer = initView(parent.getContext(), parent);
    }

    private View initView(Context context, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.rc_ext_comom_word, null);

        // getDimension returns pixels as a float, and the cast drops the fraction, so 431.5
        // becomes 431.
        Integer h = (int) context.getResources().getDimension(R.dimen.rc_extension_board_height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, h);
        view.setLayoutParams(params);

        parent.addView(view);

        LinearLayout ly = (LinearLayout) view.findViewById(R.id.ly);

        // One shared handler forwards the clicked view's tag, cast to String, and does nothing
        // while no listener is set.
        View.OnClickListener on = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick((String) view.getTag());
                }
            }
        };

        // Wires every direct child of the row container, not just the five filled in below.
        for (int i = 0; i < ly.getChildCount(); i++) {
            ly.getChildAt(i).setOnClickListener(on);
        }

        // Types 1 and 3 each overwrite the first five children, cast to TextView, with the tag
        // equal to the text so a click sends what is shown; any other type leaves the layout's own
        // content.
        if (1 == conversationType) {

            ((TextView) ly.getChildAt(0)).setText("请问是整租还是合租？");
            ly.getChildAt(0).setTag("请问是整租还是合租？");

            ((TextView) ly.getChildAt(1)).setText("这套房是否可以短租？");
            ly.getChildAt(1).setTag("这套房是否可以短租？");

            ((TextView) ly.getChildAt(2)).setText("这套房价格还可以优惠吗？");
            ly.getChildAt(2).setTag("这套房价格还可以优惠吗？");

            ((TextView) ly.getChildAt(3)).setText("请问什么时候方便看房？");
            ly.getChildAt(3).setTag("请问什么时候方便看房？");

            ((TextView) ly.getChildAt(4)).setText("这小区或附近有其他相似房源推荐吗？");
            ly.getChildAt(4).setTag("这小区或附近有其他相似房源推荐吗？");

        } else if (3 == conversationType) {

            ((TextView) ly.getChildAt(0)).setText("你好，请问优惠折扣具体是多少？");
            ly.getChildAt(0).setTag("你好，请问优惠折扣具体是多少？");
            ((TextView) ly.getChildAt(1)).setText("请问是期房还是现房？");
            ly.getChildAt(1).setTag("请问是期房还是现房？");
            ((TextView) ly.getChildAt(2)).setText("房屋产权是多少年？");
            ly.getChildAt(2).setTag("房屋产权是多少年？");
            ((TextView) ly.getChildAt(3)).setText("你好，非沪籍可以购房吗？");
            ly.getChildAt(3).setTag("你好，非沪籍可以购房吗？");
            ((TextView) ly.getChildAt(4)).setText("这区域有相似价位的新盘推荐吗？");
            ly.getChildAt(4).setTag("这区域有相似价位的新盘推荐吗？");

        }


        return view;
    }


    /**
     * Reports GONE before bindView has run.
     */
    public int getVisibility() {
        return mContainer != null ? mContainer.getVisibility() : View.GONE;
    }

    /**
     * Any value other than VISIBLE, including INVISIBLE, collapses to GONE; before bindView the
     * call does nothing.
     */
    public void setVisibility(int visibility) {
        if (mContainer != null) {
            if (visibility == View.VISIBLE) {
                mContainer.setVisibility(View.VISIBLE);
            } else {
                mContainer.setVisibility(View.GONE);
            }
        }
    }


    public interface onItemClickListener {

        /**
         * Receives the tag string of the clicked child.
         */
        void onItemClick(String text);
    }
}
