/*
 * Lays out a header of five clickable title rows, each paired by position with a dropdown
 * (AbsDrop) registered through addDrops. A click on a row stores its index in checkedPosition,
 * shows the drop at that index if one exists, and turns the title checked and red with a red
 * arrow; the click runs 500 ms later when the before-click listener answers true. Each drop gets
 * its own DropListener, which forwards selections to the DropCompleteListener tagged with that
 * drop's fixed index. On dismiss, the listener unchecks the tab at checkedPosition and leaves it
 * red only when the drop reports it dirty. initTabs must run before resetTab, because the default
 * titles come from the string array it loads.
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
* 带排序的下拉标题栏，一共5个区域
* */
@NBSInstrumented
public class DropDownSortView extends LinearLayout implements View.OnClickListener {
    /**
     * Drops in the order given to addDrops; the list index is the tab position clickAction uses to
     * choose which one to show.
     */
    private ArrayList<AbsDrop> absDropList = new ArrayList<>();
    /**
     * Reports selections as tab 0 whatever tab was last clicked, while its dismiss handler works
     * on checkedPosition.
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
            // Uses the shared checkedPosition, not this listener's own index, so it updates the
            // tab last clicked; checkedPosition must already hold 0 to 4 from a click, since its
            // initial -1 is not a valid list index.
            tabsTitles.get(checkedPosition).setChecked(false);
            // isDirty true keeps the unchecked title red with the red arrow; false turns it back
            // to grey.
            setSelectedTextColor(checkedPosition, isDirty);
        }
    };

    /**
     * The second to fifth listeners repeat the first and differ only in the tab index, 1 to 4,
     * passed to complete.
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

    private DropListener dropListener3 = new DropListener() {
        @Override
        public void dropComplete(boolean isRefresh, int titleResId, DropBo... dropItems) {
            if (null != dropCompleteListener) {
                dropCompleteListener.complete(2, isRefresh, titleResId, dropItems);
            }
        }

        @Override
        public void dropDismiss(boolean isDirty) {
            tabsTitles.get(checkedPosition).setChecked(false);
            setSelectedTextColor(checkedPosition, isDirty);
        }
    };

    private DropListener dropListener4 = new DropListener() {
        @Override
        public void dropComplete(boolean isRefresh, int titleResId, DropBo... dropItems) {
            if (null != dropCompleteListener) {
                dropCompleteListener.complete(3, isRefresh, titleResId, dropItems);
            }
        }

        @Override
        public void dropDismiss(boolean isDirty) {
            tabsTitles.get(checkedPosition).setChecked(false);
            setSelectedTextColor(checkedPosition, isDirty);
        }
    };

    private DropListener dropListener5 = new DropListener() {
        @Override
        public void dropComplete(boolean isRefresh, int titleResId, DropBo... dropItems) {
            if (null != dropCompleteListener) {
                dropCompleteListener.complete(4, isRefresh, titleResId, dropItems);
            }
        }

        @Override
        public void dropDismiss(boolean isDirty) {
            tabsTitles.get(checkedPosition).setChecked(false);
            setSelectedTextColor(checkedPosition, isDirty);
        }
    };

    /**
     * 点击之前的监听
     */
    private OnItemClickBeforeListener onItemClickBeforeListener;

    /**
     * Consulted on every title click; onClick uses its answer to decide whether to delay the
     * click.
     */
    public void setOnItemClickBeforeListener(OnItemClickBeforeListener onItemClickBeforeListener) {
        this.onItemClickBeforeListener = onItemClickBeforeListener;
    }

    /**
     * 当前选中的位置
     */
    private int checkedPosition = -1;
    /**
     * 初始化默认tab描述
     */
    private String[] defaultTabs;

    /**
     * 刷新回调
     */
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
     * 第三个title
     */
    private LinearLayout ll_drop_thi;
    /**
     * 第四个title
     */
    private LinearLayout ll_drop_fou;
    /**
     * 第五个title
     */
    private LinearLayout ll_drop_fiv;
    /**
     * 第一个title的AppCompatCheckedTextView
     */
    private AppCompatCheckedTextView atv_drop_fir;
    /**
     * 第二个title的AppCompatCheckedTextView
     */
    private AppCompatCheckedTextView atv_drop_sec;
    /**
     * 第三个title的AppCompatCheckedTextView
     */
    private AppCompatCheckedTextView atv_drop_thi;
    /**
     * 第四个title的AppCompatCheckedTextView
     */
    private AppCompatCheckedTextView atv_drop_fou;
    /**
     * 第五个title的AppCompatCheckedTextView
     */
    private AppCompatCheckedTextView atv_drop_fiv;

    private List<AppCompatCheckedTextView> tabsTitles;

    public DropDownSortView(Context context) {
        this(context, null);
    }

    public DropDownSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the five-row layout into this view, looks up each row and its text view, and makes
     * this view the click handler for every row.
     */
    public DropDownSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_dropdown_wsort, this);
        ll_drop_fir = (LinearLayout) findViewById(R.id.ll_drop_fir);
        ll_drop_sec = (LinearLayout) findViewById(R.id.ll_drop_sec);
        ll_drop_thi = (LinearLayout) findViewById(R.id.ll_drop_thi);
        ll_drop_fou = (LinearLayout) findViewById(R.id.ll_drop_fou);
        ll_drop_fiv = (LinearLayout) findViewById(R.id.ll_drop_fiv);
        atv_drop_fir = (AppCompatCheckedTextView) findViewById(R.id.atv_drop_fir);
        atv_drop_sec = (AppCompatCheckedTextView) findViewById(R.id.atv_drop_sec);
        atv_drop_thi = (AppCompatCheckedTextView) findViewById(R.id.atv_drop_thi);
        atv_drop_fou = (AppCompatCheckedTextView) findViewById(R.id.atv_drop_fou);
        atv_drop_fiv = (AppCompatCheckedTextView) findViewById(R.id.atv_drop_fiv);

        // Insertion order fixes the position numbers used by select, setTab and the drop
        // listeners, so any position outside 0 to 4 throws on get.
        tabsTitles = new ArrayList<>();
        tabsTitles.add(atv_drop_fir);
        tabsTitles.add(atv_drop_sec);
        tabsTitles.add(atv_drop_thi);
        tabsTitles.add(atv_drop_fou);
        tabsTitles.add(atv_drop_fiv);

        // The listeners sit on the row layouts, whose ids clickAction switches on.
        ll_drop_fir.setOnClickListener(this);
        ll_drop_sec.setOnClickListener(this);
        ll_drop_thi.setOnClickListener(this);
        ll_drop_fou.setOnClickListener(this);
        ll_drop_fiv.setOnClickListener(this);

    }

    /**
     * Loads the default titles and resets each one to unselected grey; the array may hold at most
     * five names, because each index is passed through resetTab to tabsTitles.
     */
    public void initTabs(@ArrayRes int arrTabNames) {
        defaultTabs = getResources().getStringArray(arrTabNames);
        for (int i = 0, length = defaultTabs.length; i < length; i++) {
            resetTab(i);
        }
    }

    /**
     * Wires each drop to the listener for its argument position and appends it to absDropList;
     * drops after the fifth get no listener. Because the list is appended to, two calls of two
     * drops each store them at indices 0 to 3, yet the second pair report tabs 0 and 1 and open
     * from the third and fourth rows.
     */
    public void addDrops(AbsDrop... drops) {
        for (int i = 0, size = drops.length; i < size; i++) {
            switch (i) {
                case 0:
                    drops[i].setDropListener(dropListener1);
                    break;
                case 1:
                    drops[i].setDropListener(dropListener2);
                    break;
                case 2:
                    drops[i].setDropListener(dropListener3);
                    break;
                case 3:
                    drops[i].setDropListener(dropListener4);
                    break;
                case 4:
                    drops[i].setDropListener(dropListener5);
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
        // Keeps checked state and color in step for one title.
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
        // setCompoundDrawables draws with the drawable's existing bounds, so they are first set to
        // its intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Only the right slot gets the arrow; the null arguments clear any drawable in the other
        // three slots.
        tabsTitles.get(position).setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * @param view 单击标题，展开对应的下拉
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // A true answer from onbefore defers the click by 500 ms through an Rx timer; a false
        // answer or no listener runs it at once, so the click is never cancelled.
        if (onItemClickBeforeListener != null && onItemClickBeforeListener.onbefore()) {
            // The lambda captures the clicked view, so the delayed call switches on the same row
            // id.
            Observable.timer(500, TimeUnit.MILLISECONDS).compose(RxSchedulers.applySchedulers()).subscribe(
                    tick -> DropDownSortView.this.clickAction(view)
            );
        } else {
            clickAction(view);
        }
        // In the delayed branch this exit call runs before clickAction does, since subscribe only
        // schedules it.
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Maps the row id to its tab index, shows the drop stored at that index if absDropList is long
     * enough, and then highlights that title in any case. For example, with only two drops added,
     * clicking the third row sets checkedPosition to 2 and turns tab 2 red and checked, but no
     * drop opens.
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
            case R.id.ll_drop_thi:
                checkedPosition = 2;
                if (absDropList.size() > 2)
                    absDropList.get(2).show();
                break;
            case R.id.ll_drop_fou:
                checkedPosition = 3;
                if (absDropList.size() > 3)
                    absDropList.get(3).show();
                break;
            case R.id.ll_drop_fiv:
                checkedPosition = 4;
                if (absDropList.size() > 4)
                    absDropList.get(4).show();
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
        // Requires initTabs to have loaded defaultTabs; position must be a valid index of both
        // defaultTabs and tabsTitles.
        setTab(position, defaultTabs[position], false);
    }

    /**
     * 设置
     *
     * @param position tab位置
     * @param text     自定义tab显示文字
     */
    public void setTab(int position, String text) {
        // Shows custom text unchecked but with red text and the red arrow, unlike select, which
        // keeps checked state and color in step.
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
        // While this is null, the drop listeners skip forwarding selections.
        this.dropCompleteListener = dropCompleteListener;
    }

    /**
     * The implementation decides only whether the click is delayed, not whether it happens.
     */
    public interface OnItemClickBeforeListener {
        boolean onbefore();
    }

}
