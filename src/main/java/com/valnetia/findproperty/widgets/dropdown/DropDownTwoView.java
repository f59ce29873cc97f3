/*
 * Lays out a header of two clickable title rows that works like DropDownSortView, limited to
 * positions 0 and 1. Clicking a row stores its index in checkedPosition, opens the drop registered
 * at that index when there is one, and turns the title checked and red, after a 500 ms delay if
 * the before-click listener asks for it. The two DropListeners forward selections to the
 * DropCompleteListener as tab 0 or 1. On dismiss they uncheck the last clicked tab and leave it
 * red only if the drop reports it dirty. initTabs loads the default titles that resetTab later
 * restores.
 */
package com.valnetia.findproperty.widgets.dropdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/*
* View for dropdown
* */
@NBSInstrumented
public class DropDownTwoView extends LinearLayout implements View.OnClickListener {
    /**
     * Indexed by tab position, so the drop at index 1 opens from the second row.
     */
    private ArrayList<AbsDrop> absDropList = new ArrayList<>();
    /**
     * Reports selections as tab 0; its dismiss handler, like the second listener's, acts on
     * checkedPosition rather than on tab 0.
     */
    private DropListener dropListener1 = new DropListener() {
        @Override
        public void dropComplete(boolean isRefresh, int titleResId, DropBo... dropItems) {
            if (null != dropCompleteListener) {
                dropCompleteListener.complete(0, isRefresh, titleResId, dropItems);
            }
        }

        @Override
        public void dropDismiss(boolean isDirty) {
            // checkedPosition must already be 0 or 1 from a click; its initial -1 is out of range
            // for the list.
            tabsTitles.get(checkedPosition).setChecked(false);
            setSelectedTextColor(checkedPosition, isDirty);
        }
    };

    /**
     * Same as the first listener, except that selections are reported as tab 1.
     */
    private DropListener dropListener2 = new DropListener() {
        @Override
        public void dropComplete(boolean isRefresh, int titleResId, DropBo... dropItems) {
            if (null != dropCompleteListener) {
                dropCompleteListener.complete(1, isRefresh, titleResId, dropItems);
            }
        }

        @Override
        public void dropDismiss(boolean isDirty) {
            tabsTitles.get(checkedPosition).setChecked(false);
            setSelectedTextColor(checkedPosition, isDirty);
        }
    };

    /*
    * 点击之前的监听
    * */
    private OnItemClickBeforeListener onItemClickBeforeListener;

    public void setOnItemClickBeforeListener(OnItemClickBeforeListener onItemClickBeforeListener) {
        this.onItemClickBeforeListener = onItemClickBeforeListener;
    }

    /**
     * 当前选中的位置
     */
    private int checkedPosition = -1;
    /*
    * 初始化默认tab描述
    * */
    private String[] defaultTabs;
    /*
    * 刷新回调
    * */
    private DropCompleteListener dropCompleteListener;
    /**
     * 第一个title
     */
    private LinearLayout ll_drop_fir;
    /**
     * 第二个title
     */
    private LinearLayout ll_drop_sec;
    /**
     * 第一个title的AppCompatCheckedTextView
     */
    private AppCompatCheckedTextView atv_drop_fir;
    /**
     * 第二个title的AppCompatCheckedTextView
     */
    private AppCompatCheckedTextView atv_drop_sec;
    /**
     * Title views at positions 0 and 1, filled in the constructor; any other position throws on
     * get.
     */
    private List<AppCompatCheckedTextView> tabsTitles;

    public DropDownTwoView(Context context) {
        this(context, null);
    }

    public DropDownTwoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the two-row layout into this view and makes this view the click handler for both
     * rows, whose ids clickAction switches on.
     */
    public DropDownTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_droptwodown, this);
        ll_drop_fir = (LinearLayout) findViewById(R.id.ll_drop_fir);
        ll_drop_sec = (LinearLayout) findViewById(R.id.ll_drop_sec);
        atv_drop_fir = (AppCompatCheckedTextView) findViewById(R.id.atv_drop_fir);
        atv_drop_sec = (AppCompatCheckedTextView) findViewById(R.id.atv_drop_sec);

        tabsTitles = new ArrayList<>();
        tabsTitles.add(atv_drop_fir);
        tabsTitles.add(atv_drop_sec);

        ll_drop_fir.setOnClickListener(this);
        ll_drop_sec.setOnClickListener(this);

    }

    /**
     * 设置初始的tab
     */
    public void initTabs(@ArrayRes int arrTabNames) {
        // The string array may hold at most two names, since each index is reset through
        // tabsTitles.
        defaultTabs = getResources().getStringArray(arrTabNames);
        for (int i = 0, length = defaultTabs.length; i < length; i++) {
            resetTab(i);
        }
    }

    /**
     * 设置下拉内容
     */
    public void addDrops(AbsDrop... drops) {
        // Only the first two drops get a listener; later ones are still stored, but no row shows
        // them, and a repeated call appends after the earlier drops instead of replacing them.
        for (int i = 0, size = drops.length; i < size; i++) {
            switch (i) {
                case 0:
                    drops[i].setDropListener(dropListener1);
                    break;
                case 1:
                    drops[i].setDropListener(dropListener2);
                    break;
            }
            absDropList.add(drops[i]);
        }
    }

    /**
     * 设置title的选中状态
     *
     * @param position    需要选中的位置
     * @param hasSelected 是否为选中
     */
    private void select(int position, boolean hasSelected) {
        // Keeps the checked state and the highlight color in step for one title.
        tabsTitles.get(position).setChecked(hasSelected);
        setSelectedTextColor(position, hasSelected);
    }

    /**
     * 设置title文字和箭头是否高亮
     */
    private void setSelectedTextColor(int position, boolean isSelect) {
        Drawable drawable;
        if (isSelect) {
            tabsTitles.get(position).setTextColor(Color.parseColor("#FD4959"));
            // 只是设置了文本右边的图标，左上右下
            drawable = getResources().getDrawable(R.drawable.ic_red_more);
        } else {
            tabsTitles.get(position).setTextColor(Color.parseColor("#333333"));
            drawable = getResources().getDrawable(R.drawable.ic_grey_more);
        }
        // Bounds must be set before setCompoundDrawables, which does not size the drawable itself.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tabsTitles.get(position).setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 单击标题，展开对应的下拉
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // When onbefore returns true, clickAction runs 500 ms later on an Rx timer; otherwise the
        // click is handled at once.
        if (onItemClickBeforeListener != null && onItemClickBeforeListener.onbefore()) {
            Observable.timer(500, TimeUnit.MILLISECONDS).compose(RxSchedulers.applySchedulers()).subscribe(
                    tick -> DropDownTwoView.this.clickAction(view)
            );
        } else {
            clickAction(view);
        }
        // For a delayed click this runs before clickAction.
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sets checkedPosition from the row id, shows the drop at that index if absDropList has one,
     * and then highlights the title regardless; with no drops added, a click on the second row
     * still turns tab 1 red and checked.
     */
    private void clickAction(View view) {
        switch (view.getId()) {
            case R.id.ll_drop_fir:
                checkedPosition = 0;
                if (absDropList.size() > 0)
                    absDropList.get(0).show();
                break;
            case R.id.ll_drop_sec:
                checkedPosition = 1;
                if (absDropList.size() > 1)
                    absDropList.get(1).show();
                break;
        }
        select(checkedPosition, true);
    }

    /**
     * 重置默认标题
     *
     * @param position 需要重置的tab位置
     */
    public void resetTab(int position) {
        // Needs initTabs first, since defaultTabs is null until then.
        setTab(position, defaultTabs[position], false);
    }

    /**
     * 设置
     *
     * @param position tab位置
     * @param text     自定义tab显示文字
     */
    public void setTab(int position, String text) {
        // Leaves the title unchecked yet red with the red arrow, so the text looks chosen without
        // the checked state.
        tabsTitles.get(position).setText(text);
        tabsTitles.get(position).setChecked(false);
        setSelectedTextColor(position, true);
    }

    /**
     * 设置
     *
     * @param position    tab位置
     * @param text        自定义tab显示文字
     * @param hasSelected 是否选中
     */
    public void setTab(int position, String text, boolean hasSelected) {
        // Checked state and color both follow hasSelected through select.
        tabsTitles.get(position).setText(text);
        select(position, hasSelected);
    }

    /**
     * drop回调
     */
    public void setDropCompleteListener(DropCompleteListener dropCompleteListener) {
        // While this is unset, dropComplete calls from either drop are not forwarded.
        this.dropCompleteListener = dropCompleteListener;
    }

    /**
     * The implementation only chooses whether the click is delayed; it cannot cancel it.
     */
    public interface OnItemClickBeforeListener {
        boolean onbefore();
    }

}
