/*
 * Provides the same action-bar badge view as the other badge provider, inflated from the white
 * layout variant and without a hide method. onCreateActionView must run before setIcon, setBadge,
 * setText or setTextInt, since those use the views it stores. Clicks go to an OnMenuClick if one
 * is set, otherwise they open PostCompareList on the rental tab.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.ui.activity.PostCompareList;
import com.valnetia.findproperty.utils.RxBus;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class BadgeWhiteActionProvider extends ActionProvider {
    private TextView compare_show_num;
    private ImageView house_compare;
    private OnMenuClick onMenuClick;

    public BadgeWhiteActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        int inset = getContext().getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        final ViewGroup.LayoutParams insetLayoutParams = new ViewGroup.LayoutParams(inset, inset);

        // The white layout must contain views with the house_compare and compare_show_num ids that
        // are looked up below.
        final View root = LayoutInflater.from(getContext()).inflate(R.layout.badge_white_menu_layout, null, false);
        root.setLayoutParams(insetLayoutParams);

        house_compare = (ImageView) root.findViewById(R.id.house_compare);
        compare_show_num = (TextView) root.findViewById(R.id.compare_show_num);

        // Posts EventMessage code 116 on the RxBus every time the view is created.
        RxBus.getInstance().post(new EventMessage(116));

        root.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (onMenuClick != null) {
                onMenuClick.onClick();
            } else {
                Intent intent = new Intent(root.getContext(), PostCompareList.class);
                intent.putExtra(PostCompareList.TAG, PostCompareList.TAB_RENTAL);
                root.getContext().startActivity(intent);
            }
        });
        return root;

    }

    public void setIcon(@DrawableRes int icon) {
        house_compare.setImageResource(icon);
    }

    /**
     * A count of zero or less only hides the badge and leaves its earlier text in place. A
     * positive count, say 3, sets the text "3" and shows it.
     */
    public void setBadge(int count) {
        if (count <= 0) {
            compare_show_num.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(compare_show_num, View.GONE);
        } else {
            compare_show_num.setText(Integer.toString(count));
            compare_show_num.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(compare_show_num, View.VISIBLE);
        }
    }

    public void setOnMenuClick(OnMenuClick onMenuClick) {
        this.onMenuClick = onMenuClick;
    }

    /**
     * Takes a string resource id despite the parameter name, and changes only the text, not the
     * visibility.
     */
    public void setTextInt(@StringRes int icon) {
        compare_show_num.setText(icon);
    }

    public void setText(CharSequence text) {
        compare_show_num.setText(text);
    }

    public interface OnMenuClick {
        void onClick();
    }

}
