/*
 * Supplies an action-bar menu view for the compare list: an icon with a numeric badge, sized as a
 * square one action bar high. onCreateActionView inflates the layout, stores the icon and badge
 * views in fields and wires the click, so setIcon, setBadge, hide, setText and setTextInt only
 * work after the menu has created the view. A click goes to a registered OnMenuClick if one is
 * set, otherwise it opens PostCompareList on its rental tab. The badge text also serves as state,
 * since hide(false) reads it back.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.view.ActionProvider;
import android.text.TextUtils;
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

public class BadgeActionProvider extends ActionProvider {
    private TextView compare_show_num;
    private ImageView house_compare;
    private OnMenuClick onMenuClick;

    public BadgeActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        // The square side is the AppCompat default action bar height, so the view fills one
        // action-bar slot in both directions.
        int inset = getContext().getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        final ViewGroup.LayoutParams insetLayoutParams = new ViewGroup.LayoutParams(inset, inset);

        // Inflated with no parent, which is why explicit layout params are set on the root right
        // after.
        final View root = LayoutInflater.from(getContext()).inflate(R.layout.badge_menu_layout, null, false);
        root.setLayoutParams(insetLayoutParams);

        house_compare = (ImageView) root.findViewById(R.id.house_compare);
        compare_show_num = (TextView) root.findViewById(R.id.compare_show_num);

        // Posts an EventMessage with code 116 on the RxBus each time the action view is created.
        RxBus.getInstance().post(new EventMessage(116));

        // The listener field is read at click time, so setOnMenuClick works whether it is called
        // before or after the view exists.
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

    public void setBadge(int count) {
        // A zero or negative count hides the badge and clears its previous text.
        if (count <= 0) {
            compare_show_num.setText("");
            compare_show_num.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(compare_show_num, View.GONE);
        } else {
            compare_show_num.setText(Integer.toString(count));
            compare_show_num.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(compare_show_num, View.VISIBLE);
        }
    }

    /**
     * Hiding removes both icon and badge. Showing always restores the icon, but restores the badge
     * only when its text is non-empty and not "0", so a badge cleared by setBadge(0) stays hidden.
     */
    public void hide(boolean hidden) {
        if (hidden) {
            house_compare.setVisibility(View.GONE);
            compare_show_num.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(compare_show_num, View.GONE);
        } else {
            house_compare.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(compare_show_num.getText().toString()) ||
                    "0".equalsIgnoreCase(compare_show_num.getText().toString())) {
                compare_show_num.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(compare_show_num, View.GONE);
            } else {
                compare_show_num.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(compare_show_num, View.VISIBLE);
            }
        }
    }

    public void setOnMenuClick(OnMenuClick onMenuClick) {
        this.onMenuClick = onMenuClick;
    }

    /**
     * Takes a string resource id despite the parameter name, and changes only the badge text, not
     * its visibility.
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
