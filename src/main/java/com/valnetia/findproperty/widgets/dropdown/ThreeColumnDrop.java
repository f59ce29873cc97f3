/*
 * Builds three list columns inside the popup it inherits and drives them from taps. A left tap
 * fills the centre from cached cities or lines and calls the matching loader only while that cache
 * is empty. A centre tap fills the right column, and a right tap or confirm reports through
 * dropComplete. Replies arrive through setCenterListData, setRailLineDrops and setRailwayDrops,
 * which refill the visible column if it still applies and then resume any path stored by
 * onClickTargetMenu. The last choice is kept as a kind, a centre value and right values, so
 * restoreCenter and restoreRight can mark it again after lists are rebuilt.
 */
package com.valnetia.findproperty.widgets.dropdown;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valnetia.findproperty.db.entity.DropBo;

import java.util.ArrayList;
import java.util.List;

/**
 * Area / metro drop in three columns. Left: the kinds (type 0 区域, 1 地铁). Centre: the cities
 * (with their districts as children) or the metro lines, loaded through the screen's loaders the
 * first time a kind is opened. Right: the districts of the city or the stations of the line
 * (stations are loaded per line). Each list starts with "不限".
 * <p>
 * Reports (type = kind): centre "不限" reports nothing (cleared); right "不限" reports the city or
 * line alone; otherwise the city or line followed by the chosen districts or stations. With
 * multiSelect the right column collects choices until "确定", otherwise a tap reports at once.
 */
public class ThreeColumnDrop extends AbsDrop<DropBo> {
    /**
     * Only type 1 counts as metro; currentKind maps every other type of a left item to area.
     */
    public static final int KIND_AREA = 0;
    public static final int KIND_METRO = 1;

    private final boolean multiSelect;
    private final DropItemAdapter leftAdapter = new DropItemAdapter(false);
    private final DropItemAdapter centerAdapter = new DropItemAdapter(false);
    private final DropItemAdapter rightAdapter;
    private final List<DropBo> scopes = new ArrayList<>();
    private final List<DropBo> railLines = new ArrayList<>();
    /**
     * Holds stations of railwaysLineValue only; that value is set when the load is requested,
     * before the stations arrive, so a later reply can be matched to its line.
     */
    private final List<DropBo> railways = new ArrayList<>();
    private String railwaysLineValue;

    private OnLoadData loadScopeData;
    private OnLoadData loadRaillineData;
    private OnLoadRailwayData loadRailwayData;

    /** Selection kept while columns change: kind, centre value, right values. */
    private int selectedKind = -1;
    /**
     * Values rather than positions, so the choice can be found again after a column is rebuilt
     * from reloaded data; selectedKind -1 means nothing is remembered.
     */
    private String selectedCenterValue;
    private final List<String> selectedRightValues = new ArrayList<>();
    /** A click path asked for before its data arrived: left, centre, right position. */
    private int[] pendingTarget;

    public ThreeColumnDrop(View bindView, Activity activity, boolean multiSelect) {
        super(bindView, activity);
        this.multiSelect = multiSelect;
        rightAdapter = new DropItemAdapter(multiSelect);
        leftAdapter.setBackgrounds(Color.parseColor("#F5F5F5"), Color.WHITE);
        LinearLayout columns = new LinearLayout(activity);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        ListView left = list(leftAdapter);
        ListView center = list(centerAdapter);
        ListView right = list(rightAdapter);
        // The weights give widths in the ratio 1 : 1.2 : 1.4 out of 3.6, so a 360 px row splits
        // into 100, 120 and 140 px.
        columns.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        columns.addView(center, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.2f));
        columns.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.4f));
        left.setOnItemClickListener((parent, view, position, id) -> clickLeft(position));
        center.setOnItemClickListener((parent, view, position, id) -> clickCenter(position));
        right.setOnItemClickListener((parent, view, position, id) -> clickRight(position));
        // In multi-select mode the first listener clears the remembered choice and reports an
        // empty one for the current kind, and the second runs confirm; single-select passes null
        // for both, since its taps report at once.
        View content = wrapContent(columns, dp(360),
                multiSelect ? (View.OnClickListener) v -> {
                    resetSelectStatus();
                    dropComplete(false, leftAdapter.getSelectedPosition() < 0 ? 0 : currentKind());
                } : null,
                multiSelect ? (View.OnClickListener) v -> confirm() : null);
        initPopWindow(content, null);
    }

    private ListView list(DropItemAdapter adapter) {
        ListView listView = new ListView(activity);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        return listView;
    }

    public void setLoadNewHouseScopeData(OnLoadData loader) {
        this.loadScopeData = loader;
    }

    public void setLoadNewHouseRaillineData(OnLoadData loader) {
        this.loadRaillineData = loader;
    }

    public void setLoadNewHouseRailwayData(OnLoadRailwayData loader) {
        this.loadRailwayData = loader;
    }

    @Override
    public void init(List<DropBo> kinds) {
        arrayList.clear();
        if (kinds != null) {
            arrayList.addAll(kinds);
        }
        leftAdapter.setItems(arrayList);
        if (!arrayList.isEmpty()) {
            clickLeft(0);
        }
    }

    /**
     * With no left row selected the kind counts as area, so calls made before init still get 0.
     */
    private int currentKind() {
        int position = leftAdapter.getSelectedPosition();
        if (position < 0) {
            return KIND_AREA;
        }
        return arrayList.get(position).getType() == KIND_METRO ? KIND_METRO : KIND_AREA;
    }

    /**
     * Returns a new list and leaves the cache untouched; a null source gives just the 不限 entry,
     * and the click handlers treat any entry with an empty value as 不限.
     */
    private List<DropBo> withAny(List<DropBo> list, String key) {
        List<DropBo> result = new ArrayList<>();
        result.add(new DropBo("不限", "", key, 1));
        if (list != null) {
            result.addAll(list);
        }
        return result;
    }

    private void clickLeft(int position) {
        if (position < 0 || position >= arrayList.size()) {
            return;
        }
        // Switching kind empties the right column, because its districts or stations belonged to
        // the old centre list.
        leftAdapter.toggle(position);
        rightAdapter.setItems(null);
        if (currentKind() == KIND_AREA) {
            // Loads only while the cache is empty, so each kind is fetched once; until the reply
            // arrives the centre holds only 不限, and the data setter refills it.
            if (scopes.isEmpty() && loadScopeData != null) {
                loadScopeData.load();
            }
            centerAdapter.setItems(withAny(scopes, "area"));
        } else {
            if (railLines.isEmpty() && loadRaillineData != null) {
                loadRaillineData.load();
            }
            centerAdapter.setItems(withAny(railLines, "metro"));
        }
        restoreCenter();
    }

    private void clickCenter(int position) {
        if (position < 0 || position >= centerAdapter.getCount()) {
            return;
        }
        centerAdapter.toggle(position);
        DropBo center = centerAdapter.getItem(position);
        // A 不限 centre forgets the remembered choice and reports nothing for the current kind.
        if (TextUtils.isEmpty(center.getValue())) {
            selectedKind = -1;
            selectedCenterValue = null;
            selectedRightValues.clear();
            rightAdapter.setItems(null);
            dropComplete(false, currentKind());
            return;
        }
        if (currentKind() == KIND_AREA) {
            rightAdapter.setItems(withAny(center.getChildrenList(), "district"));
        } else {
            // Cached stations are shown only if they belong to this line; for another line the
            // column holds only 不限, the line is recorded, its stations are requested, and
            // setRailwayDrops fills them in later.
            rightAdapter.setItems(withAny(TextUtils.equals(railwaysLineValue, center.getValue()) ? railways : null, "station"));
            if (!TextUtils.equals(railwaysLineValue, center.getValue()) && loadRailwayData != null) {
                railwaysLineValue = center.getValue();
                railways.clear();
                loadRailwayData.load(center.getValue());
            }
        }
        restoreRight(center);
    }

    private void clickRight(int position) {
        int centerPosition = centerAdapter.getSelectedPosition();
        // Right taps need a selected centre row; a tap that comes before one is selected does
        // nothing.
        if (centerPosition < 0 || position < 0 || position >= rightAdapter.getCount()) {
            return;
        }
        DropBo center = centerAdapter.getItem(centerPosition);
        DropBo item = rightAdapter.getItem(position);
        if (TextUtils.isEmpty(item.getValue())) {
            // 不限 replaces any ticked items with itself and remembers the centre with no right
            // values.
            rightAdapter.toggle(-1);
            rightAdapter.select(0, true);
            remember(center, new ArrayList<DropBo>());
            dropComplete(multiSelect, currentKind(), center);
            return;
        }
        // Picking a real item unticks 不限, so it does not stay ticked beside a real item.
        if (rightAdapter.isSelected(0)) {
            rightAdapter.select(0, false);
        }
        rightAdapter.toggle(position);
        // Multi-select only toggles here; confirm builds the report from all ticked items.
        if (!multiSelect) {
            remember(center, rightAdapter.getSelectedItems());
            dropComplete(false, currentKind(), center, item);
        }
    }

    private void confirm() {
        int centerPosition = centerAdapter.getSelectedPosition();
        // With no centre row, or a 不限 centre, nothing is reported for the current kind.
        if (centerPosition < 0 || TextUtils.isEmpty(centerAdapter.getItem(centerPosition).getValue())) {
            dropComplete(true, currentKind());
            return;
        }
        DropBo center = centerAdapter.getItem(centerPosition);
        List<DropBo> chosen = new ArrayList<>();
        chosen.add(center);
        List<DropBo> rights = new ArrayList<>();
        // Skips 不限 by its empty value, so a city with districts A and B ticked reports [city, A,
        // B].
        for (DropBo item : rightAdapter.getSelectedItems()) {
            if (!TextUtils.isEmpty(item.getValue())) {
                rights.add(item);
            }
        }
        chosen.addAll(rights);
        remember(center, rights);
        dropComplete(true, currentKind(), chosen.toArray(new DropBo[0]));
    }

    /**
     * Stores the reported choice by value; restoreCenter and restoreRight read it when columns are
     * rebuilt.
     */
    private void remember(DropBo center, List<DropBo> rights) {
        selectedKind = currentKind();
        selectedCenterValue = center.getValue();
        selectedRightValues.clear();
        for (DropBo item : rights) {
            selectedRightValues.add(item.getValue());
        }
    }

    private void restoreCenter() {
        // Acts only when the remembered kind is the one shown, and looks the centre row up by
        // value, because a reloaded list can place it at another position.
        if (selectedKind == currentKind() && selectedCenterValue != null) {
            for (int i = 0; i < centerAdapter.getCount(); i++) {
                if (TextUtils.equals(centerAdapter.getItem(i).getValue(), selectedCenterValue)) {
                    centerAdapter.toggle(i);
                    DropBo center = centerAdapter.getItem(i);
                    // Fills the right column the same way clickCenter does, but reports nothing.
                    if (currentKind() == KIND_AREA) {
                        rightAdapter.setItems(withAny(center.getChildrenList(), "district"));
                    } else {
                        rightAdapter.setItems(withAny(TextUtils.equals(railwaysLineValue, center.getValue()) ? railways : null, "station"));
                        if (!TextUtils.equals(railwaysLineValue, center.getValue()) && loadRailwayData != null) {
                            railwaysLineValue = center.getValue();
                            railways.clear();
                            loadRailwayData.load(center.getValue());
                        }
                    }
                    restoreRight(center);
                    return;
                }
            }
        }
    }

    private void restoreRight(DropBo center) {
        // Only ticks rows and never unticks them; each caller passes a freshly filled right
        // column.
        if (selectedKind != currentKind() || !TextUtils.equals(center.getValue(), selectedCenterValue)) {
            return;
        }
        for (int i = 0; i < rightAdapter.getCount(); i++) {
            if (selectedRightValues.contains(rightAdapter.getItem(i).getValue())) {
                rightAdapter.select(i, true);
            }
        }
    }

    /** Cities with their districts as children. */
    public void setCenterListData(ArrayList<DropBo> cities) {
        scopes.clear();
        if (cities != null) {
            scopes.addAll(cities);
        }
        // Refills the centre only while area is the open kind, then resumes a waiting tap path
        // that the missing cities may have stopped.
        if (currentKind() == KIND_AREA && leftAdapter.getSelectedPosition() >= 0) {
            centerAdapter.setItems(withAny(scopes, "area"));
            restoreCenter();
        }
        applyPending();
    }

    public void setRailLineDrops(ArrayList<DropBo> lines) {
        railLines.clear();
        if (lines != null) {
            railLines.addAll(lines);
        }
        if (currentKind() == KIND_METRO) {
            centerAdapter.setItems(withAny(railLines, "metro"));
            restoreCenter();
        }
        applyPending();
    }

    /** Stations of the line last asked for through the railway loader. */
    public void setRailwayDrops(ArrayList<DropBo> stations) {
        railways.clear();
        if (stations != null) {
            railways.addAll(stations);
        }
        // Stations are shown only when the selected centre row is still the line they were
        // requested for; otherwise they stay cached under railwaysLineValue.
        int centerPosition = centerAdapter.getSelectedPosition();
        if (currentKind() == KIND_METRO && centerPosition >= 0
                && TextUtils.equals(centerAdapter.getItem(centerPosition).getValue(), railwaysLineValue)) {
            rightAdapter.setItems(withAny(railways, "station"));
            restoreRight(centerAdapter.getItem(centerPosition));
        }
        applyPending();
    }

    /**
     * Marks the current search without reporting: kind 0 with a city code and district codes, kind
     * 1 with a line id and station ids.
     */
    public void setSelectMenu(int kind, String centerValue, List<String> rightValues) {
        selectedKind = kind;
        selectedCenterValue = centerValue;
        selectedRightValues.clear();
        if (rightValues != null) {
            for (String value : rightValues) {
                // Null entries and the literal text null are dropped.
                if (value != null && !"null".equals(value)) {
                    selectedRightValues.add(value);
                }
            }
        }
        isDirty = true;
        // Opens the first left row of that kind, which runs restoreCenter on the stored values; if
        // no row has that kind, nothing opens.
        for (int i = 0; i < arrayList.size(); i++) {
            if ((arrayList.get(i).getType() == KIND_METRO ? KIND_METRO : KIND_AREA) == kind) {
                clickLeft(i);
                break;
            }
        }
        // Covers a line that the restore could not reach, for example while lines are still
        // loading. Its stations are requested now and matched by railwaysLineValue when they
        // arrive.
        if (kind == KIND_METRO && !TextUtils.equals(railwaysLineValue, centerValue) && loadRailwayData != null
                && centerValue != null) {
            railwaysLineValue = centerValue;
            railways.clear();
            loadRailwayData.load(centerValue);
        }
    }

    /**
     * Performs a tap path: left position, then centre position, then right position (-1 = stop);
     * columns whose data is still loading are tapped once it arrives.
     */
    public void onClickTargetMenu(int left, int center, int right) {
        pendingTarget = new int[]{left, center, right};
        applyPending();
    }

    private void applyPending() {
        if (pendingTarget == null) {
            return;
        }
        int[] target = pendingTarget;
        // Each tap is made only if that row is not already selected, so the method can run again
        // on every data arrival without undoing earlier steps.
        if (leftAdapter.getSelectedPosition() != target[0]) {
            clickLeft(target[0]);
        }
        if (target[1] < 0) {
            pendingTarget = null;
            return;
        }
        // An index beyond the loaded rows keeps the path and waits. For example, (1, 3, -1) waits
        // here until setRailLineDrops brings at least 3 lines, then taps row 3 and clears the
        // path.
        if (target[1] >= centerAdapter.getCount()) {
            return;
        }
        if (centerAdapter.getSelectedPosition() != target[1]) {
            clickCenter(target[1]);
        }
        if (target[2] < 0) {
            pendingTarget = null;
            return;
        }
        if (target[2] >= rightAdapter.getCount()) {
            return;
        }
        // The path is cleared before the final tap so it runs once; in multi-select mode confirm
        // follows, so the path is reported.
        pendingTarget = null;
        clickRight(target[2]);
        if (multiSelect) {
            confirm();
        }
    }

    /**
     * Clears the stored choice, the centre selection and the right column, leaving the kind and
     * the loaded lists as they are.
     */
    public void resetSelectStatus() {
        selectedKind = -1;
        selectedCenterValue = null;
        selectedRightValues.clear();
        centerAdapter.clearSelection();
        rightAdapter.setItems(null);
        isDirty = false;
    }

    /**
     * Called with no arguments when a kind's cache is empty; the reply comes back through
     * setCenterListData or setRailLineDrops.
     */
    public interface OnLoadData {
        void load();
    }

    /**
     * Receives the centre value of the line; the reply comes back through setRailwayDrops.
     */
    public interface OnLoadRailwayData {
        void load(String lineValue);
    }
}
