/*
 * Shows a two-column dropdown popup. The left list holds the top-level DropBo items from the
 * inherited arrayList. The center list holds child items that an OnSubListDataLoader returns for
 * the chosen left item's value. Tapping a left row reloads the center list. Tapping a center row
 * reports the left and center picks through dropComplete. setSelectedMenu restores both selections
 * from ID strings. init must run before the popup is used so that the left list has data.
 */
package com.valnetia.findproperty.widgets.dropdown;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.ui.adapter.DropDownAdapter;

import java.util.ArrayList;
import java.util.List;

public class TwoColumnDrop extends AbsDrop<DropBo> {

  /**
   * Stays null until setOnSubListDataLoader is called; until then every center list comes back
   * empty.
   */
  private OnSubListDataLoader onSubListDataLoader;

  public void setOnSubListDataLoader(OnSubListDataLoader onSubListDataLoader) {
    this.onSubListDataLoader = onSubListDataLoader;
  }

  private ListView lv_left;
  private ListView lv_center;
  private LinearLayout prl_parent;
  private DropDownAdapter leftAdapter;
  private DropDownAdapter centerAdapter;

  public TwoColumnDrop(View bindView, Activity activity) {
    super(bindView, activity);

    View dropView = LayoutInflater.from(activity).inflate(R.layout.layout_drop_custom, null);
    lv_left = dropView.findViewById(R.id.lv_left);
    lv_center = dropView.findViewById(R.id.lv_center);
    prl_parent = dropView.findViewById(R.id.prl_parent);
    // A click on the layout around the two lists closes the popup.
    prl_parent.setOnClickListener(view -> {
      dismiss();
    });

    // The left adapter is built on the inherited arrayList, and init refills that same list in
    // place.
    leftAdapter = new DropDownAdapter(activity, arrayList, R.layout.item_text, true);
    centerAdapter = new DropDownAdapter(activity, new ArrayList<DropBo>(), R.layout.item_text);

    lv_left.setOnItemClickListener((parent,
                                    view, position, id) -> {
      centerAdapter.setSelectedPosition(0);
      List<DropBo> centerList = getSubListData(leftAdapter.getItem(position).getValue());
      centerAdapter.setData(centerList);
      leftAdapter.setSelectedPosition(position);
      // After the tapped item's children are loaded, the center selection is cleared to -1 so that
      // no child row shows as picked.
      centerAdapter.setSelectedPosition(-1);
    });

    lv_center.setOnItemClickListener((parent, view, position, id) -> {
      centerAdapter.setSelectedPosition(position);
      // Center row 0 is never passed on as an item. If left row 0 is also selected, no item is
      // sent at all; otherwise only the left item is sent. For example, left 2 with center 0 sends
      // only left item 2.
      if (position == 0) {
        if (0 == leftAdapter.getSelectedPosition()) {
          dropComplete(false, 0);
        } else {
          dropComplete(false, 0, leftAdapter.getItem(leftAdapter.getSelectedPosition()));
        }
      } else {
        // Any other center row sends both items, for example left 2 with center 3.
        dropComplete(false, 0, leftAdapter.getItem(leftAdapter.getSelectedPosition()), centerAdapter.getItem(position));
      }
    });

    lv_left.setAdapter(leftAdapter);
    lv_center.setAdapter(centerAdapter);

    initPopWindow(dropView, null);
  }

  @Override
  public void init(List<DropBo> dataList) {
    arrayList.clear();
    arrayList.addAll(dataList);
    // Only the left selection is reset; the center list is not reloaded here.
    leftAdapter.setSelectedPosition(0);
  }

  /**
   * Each ID is matched case-insensitively against the string form of getID(), so an item whose ID
   * is 7 matches "7". An empty leftId changes nothing. An empty centId loads the children but
   * picks no child.
   */
  public void setSelectedMenu(String centId, String leftId) {
    if (!TextUtils.isEmpty(leftId)) {
      for (DropBo beanLeft : arrayList) {
        if (leftId.equalsIgnoreCase(beanLeft.getID() + "")) {
          leftAdapter.setSelectedPosition(arrayList.indexOf(beanLeft));
          // indexOf returns the first equal element, so duplicate entries resolve to the earliest
          // one.
          List<DropBo> centerList = getSubListData(leftAdapter.getItem(arrayList.indexOf(beanLeft)).getValue());
          centerAdapter.setData(centerList);
          if (TextUtils.isEmpty(centId)) {
            return;
          }
          for (DropBo beanCenter : centerList) {
            if (centId.equalsIgnoreCase(beanCenter.getID() + "")) {
              centerAdapter.setSelectedPosition(centerList.indexOf(beanCenter));
              break;
            }
          }
          // Stops at the first matching left item.
          break;
        }
      }
    }
  }

  public List<DropBo> getSubListData(String parentCode) {
    if (onSubListDataLoader != null) {
      return onSubListDataLoader.onLoad(parentCode);
    }
    return new ArrayList<>();
  }

  public interface OnSubListDataLoader {
    List<DropBo> onLoad(String parentCode);
  }
}
