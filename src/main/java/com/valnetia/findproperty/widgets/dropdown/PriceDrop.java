/*
 * Builds a popup with a two-tab header, a single-choice list of ranges and a min-max input row,
 * and reports at most one DropBo per completion, with type 0 for total or 1 for unit. init fills
 * both range lists. showType swaps the adapter rows to the tab's list and restores the highlight
 * only when the remembered choice belongs to that tab. selectedType and selectedPosition hold that
 * remembered choice across tab switches. A list tap, the custom confirm, setNewHouseSelectPrice
 * and resetNewhousePriceSelect set them. The popup has no reset/confirm bar; the input row carries
 * its own confirm.
 */
package com.valnetia.findproperty.widgets.dropdown;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetia.findproperty.api.bean.NHSearchConfigBean;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Price drop with two tabs, total price (万, key "total") and unit price (元/㎡, key "unit"). A
 * range item or a custom min-max range reports one DropBo whose value is "min,max"; "不限" reports
 * none.
 */
public class PriceDrop extends AbsDrop<DropBo> {
    public static final int TYPE_TOTAL = 0;

    /**
     * Single choice; its selection is wiped by setItems on every tab switch, so the choice is also
     * kept in the fields below.
     */
    private final DropItemAdapter adapter = new DropItemAdapter(false);
    /**
     * The index equals the type: 0 for total price, 1 for unit price.
     */
    private final TextView[] tabs = new TextView[2];
    private final EditText minInput;
    private final EditText maxInput;
    private final List<DropBo> totalItems = new ArrayList<>();
    private final List<DropBo> unitItems = new ArrayList<>();
    private int currentType = TYPE_TOTAL;
    /**
     * -1 means no choice. selectedType set with selectedPosition -1 means a custom range from the
     * inputs.
     */
    private int selectedType = -1;
    private int selectedPosition = -1;

    public PriceDrop(View bindView, Activity activity, Drawable background) {
        super(bindView, activity);
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabBar = new LinearLayout(activity);
        String[] names = {"总价", "单价"};
        for (int i = 0; i < 2; i++) {
            TextView tab = new TextView(activity);
            tab.setText(names[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // A per-iteration copy for the click lambda.
            final int type = i;
            tab.setOnClickListener(v -> showType(type));
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, dp(40), 1f));
            tabs[i] = tab;
        }
        body.addView(tabBar);
        ListView listView = new ListView(activity);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // The choice is recorded before dropComplete closes the popup. "不限" has an empty value, so
        // it reports no items and clears the filter. Any other row reports itself, with a value of
        // "min,max".
        listView.setOnItemClickListener((parent, view, position, id) -> {
            DropBo item = adapter.getItem(position);
            selectedType = currentType;
            selectedPosition = position;
            adapter.toggle(position);
            if (TextUtils.isEmpty(item.getValue())) {
                dropComplete(false, currentType);
            } else {
                dropComplete(false, currentType, item);
            }
        });
        // Zero height with weight 1 lets the list take whatever of the 360 dp is left after the
        // tab bar and the input row.
        body.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout custom = new LinearLayout(activity);
        custom.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        custom.setPadding(pad, pad / 2, pad, pad / 2);
        minInput = numberInput("最低价");
        maxInput = numberInput("最高价");
        TextView dash = new TextView(activity);
        dash.setText(" - ");
        TextView ok = new TextView(activity);
        ok.setText("确定");
        ok.setTextColor(Color.WHITE);
        ok.setBackgroundColor(Color.parseColor("#FD4959"));
        ok.setGravity(Gravity.CENTER);
        ok.setOnClickListener(v -> completeCustom());
        custom.addView(minInput, new LinearLayout.LayoutParams(0, dp(36), 1f));
        custom.addView(dash);
        custom.addView(maxInput, new LinearLayout.LayoutParams(0, dp(36), 1f));
        custom.addView(ok, new LinearLayout.LayoutParams(dp(64), dp(36)));
        body.addView(custom);
        // Both listeners are null, so no reset/confirm bar is added.
        initPopWindow(wrapContent(body, dp(360), null, null), background);
        // Runs before init, while both lists are empty; it sets the tab colours and the input
        // hints.
        showType(TYPE_TOTAL);
    }

    private EditText numberInput(String hint) {
        EditText input = new EditText(activity);
        input.setHint(hint);
        // A number-only input type; completeCustom still catches parse errors.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        input.setGravity(Gravity.CENTER);
        return input;
    }

    private void showType(int type) {
        currentType = type;
        for (int i = 0; i < 2; i++) {
            tabs[i].setTextColor(i == type ? Color.parseColor("#FD4959") : Color.parseColor("#333333"));
        }
        // This clears the adapter's selection, so the remembered choice is reapplied below.
        adapter.setItems(type == TYPE_TOTAL ? totalItems : unitItems);
        // Only a list row from this tab is highlighted again; a custom range (-1) or a choice from
        // the other tab leaves no row chosen.
        if (selectedType == type && selectedPosition >= 0) {
            adapter.select(selectedPosition, true);
        }
        minInput.setHint(type == TYPE_TOTAL ? "最低价(万)" : "最低价(元/㎡)");
        maxInput.setHint(type == TYPE_TOTAL ? "最高价(万)" : "最高价(元/㎡)");
    }

    private void completeCustom() {
        String min = minInput.getText().toString().trim();
        String max = maxInput.getText().toString().trim();
        // With both fields empty, nothing is reported and the popup stays open.
        if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
            return;
        }
        long low;
        long high;
        try {
            // An empty side counts as 0. A number too long for a long throws, and the method
            // returns without reporting.
            low = TextUtils.isEmpty(min) ? 0 : Long.parseLong(min);
            high = TextUtils.isEmpty(max) ? 0 : Long.parseLong(max);
        } catch (NumberFormatException e) {
            return;
        }
        // The bounds are swapped when a maximum is given and is lower: min 500 and max 300 become
        // 300-500.
        if (high > 0 && high < low) {
            long t = low;
            low = high;
            high = t;
        }
        String unit = currentType == TYPE_TOTAL ? "万" : "元/㎡";
        // A high of 0 means no upper bound. Min 200 with max empty gives "200万以上" and value
        // "200,0". Min empty with max 300 gives "0-300万" and "0,300".
        String text = high <= 0 ? low + unit + "以上" : low + "-" + high + unit;
        DropBo drop = new DropBo(text, low + "," + (high <= 0 ? 0 : high), currentType == TYPE_TOTAL ? "total" : "unit", 0);
        selectedType = currentType;
        // No list row matches a custom range, so no row is remembered, and the adapter highlight
        // is cleared.
        selectedPosition = -1;
        adapter.clearSelection();
        dropComplete(false, currentType, drop);
    }

    @Override
    public void init(List<DropBo> data) {
        // Delegates with a houseType of 2.
        init(data, 2);
    }

    /**
     * data: the total price ranges to show, or null to read the cached "totalPrice" and "unitPrice"
     * search configs; each list starts with "不限". houseType is the list kind (2 = new houses).
     */
    public void init(List<DropBo> data, int houseType) {
        // Both lists are rebuilt on each call, each starting with "不限", whose empty value makes it
        // report a clear.
        totalItems.clear();
        unitItems.clear();
        totalItems.add(new DropBo("不限", "", "total", 1));
        unitItems.add(new DropBo("不限", "", "unit", 1));
        // Given data replaces only the total list; the unit list always comes from the cached
        // config.
        if (data != null) {
            totalItems.addAll(data);
        } else {
            addConfigs(totalItems, "totalPrice", "total");
        }
        addConfigs(unitItems, "unitPrice", "unit");
        // arrayList mirrors the total-price list only.
        arrayList.clear();
        arrayList.addAll(totalItems);
        // Redraws the tab now shown. A remembered position is reapplied by index against the
        // rebuilt list.
        showType(currentType);
    }

    private void addConfigs(List<DropBo> target, String configKey, String key) {
        // When there is no cached config, the list keeps only "不限".
        ArrayList<NHSearchConfigBean.ConfigsBean> configs = UserSession.getInstance().getSearchConfigs(configKey);
        if (configs == null) {
            return;
        }
        for (NHSearchConfigBean.ConfigsBean bean : configs) {
            // An empty bound becomes "0": left empty and right "100" gives "0,100", the same
            // open-bound form completeCustom produces.
            String left = TextUtils.isEmpty(bean.getLeftValue()) ? "0" : bean.getLeftValue();
            String right = TextUtils.isEmpty(bean.getRightValue()) ? "0" : bean.getRightValue();
            target.add(new DropBo(bean.getName(), left + "," + right, key, 0));
        }
    }

    /**
     * Marks the range of the current search without reporting. type 0 = total price with min/max
     * in 元 (shown in 万), 1 = unit price in 元/㎡; a range that is no list item goes into the
     * custom inputs.
     */
    public void setNewHouseSelectPrice(int type, int min, int max) {
        // Total price arrives in 元 and is converted to 万 by integer division, so 1500000 becomes
        // 150 and 1234567 becomes 123. Unit price is used as given.
        long low = type == TYPE_TOTAL ? min / 10000 : min;
        long high = type == TYPE_TOTAL ? max / 10000 : max;
        List<DropBo> items = type == TYPE_TOTAL ? totalItems : unitItems;
        selectedType = type;
        selectedPosition = -1;
        // Only values containing a comma are compared; the first row whose two parts equal low and
        // high becomes the remembered choice.
        for (int i = 0; i < items.size(); i++) {
            String value = items.get(i).getValue();
            if (!TextUtils.isEmpty(value) && value.contains(",")) {
                String[] parts = value.split(",");
                if (sameNumber(parts[0], low) && sameNumber(parts[1], high)) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        // When no row matches, the numbers go into the custom inputs; a zero bound leaves its
        // field empty.
        if (selectedPosition < 0) {
            minInput.setText(low > 0 ? String.valueOf(low) : "");
            maxInput.setText(high > 0 ? String.valueOf(high) : "");
        }
        // Marks the drop as chosen so the tab stays highlighted after a dismiss, without calling
        // the listener's dropComplete.
        isDirty = true;
        // Switches to the given tab, which also highlights the matched row.
        showType(type);
    }

    /**
     * Compares numerically, so "150" and "150.0" both match 150. Text that is not a number never
     * matches.
     */
    private boolean sameNumber(String text, long number) {
        try {
            return Math.abs(Double.parseDouble(text) - number) < 0.001;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Forgets the choice and empties the inputs without reporting. With selectedType at -1, later
     * tab switches restore no row. The tab shown is unchanged.
     */
    public void resetNewhousePriceSelect() {
        selectedType = -1;
        selectedPosition = -1;
        minInput.setText("");
        maxInput.setText("");
        adapter.clearSelection();
        isDirty = false;
    }
}
