/*
 * Shows a single-choice drop-down as a ListView inside a popup, and a tap on the outer frame
 * dismisses it. init installs an adapter that draws the remembered row in red and the others in
 * black. It also installs a click listener that records the tapped position and reports that item
 * through dropComplete as a non-multi selection with type 0.
 */
package com.valnetia.findproperty.widgets.dropdown;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.ui.adapter.ItemHolder;
import com.valnetia.findproperty.ui.adapter.DataAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class ListDrop extends AbsDrop<DropBo> {
    private ListView listView;
    //记录item的选择位置
    private int sortSelectedPosition = 0;

    public ListDrop(View view, Activity activity) {
        super(view, activity);
        View leftView = LayoutInflater.from(activity).inflate(R.layout.layout_list, null);
        listView = (ListView) leftView.findViewById(R.id.list);
        leftView.findViewById(R.id.fl_parent).setOnClickListener(view1 -> {
            VdsAgent.lambdaOnClick(view1);
            ListDrop.this.dismiss();
        });
        initPopWindow(leftView, null);
    }

    @Override
    public void init(List<DropBo> data) {
        listView.setAdapter(new DataAdapter<DropBo>(listView.getContext(), data, R.layout.item_sort_text) {
            @Override
            public void convert(ItemHolder holder, DropBo item) {
                TextView itemText = (TextView) holder.getView(R.id.sort_item_text);
                // sortSelectedPosition starts at 0, so the first row is red before any tap.
                if (sortSelectedPosition == holder.getPosition()) {
                    itemText.setTextColor(Color.RED);
                } else {
                    itemText.setTextColor(Color.BLACK);
                }
                itemText.setText(item.getText());

            }
        });

        listView.setOnItemClickListener((adapterView, view, position, v) -> {
            VdsAgent.lambdaOnItemClick(adapterView, view, position, v);
            // The listener stores the position but does not refresh the adapter, so the red
            // highlight moves only when rows are next drawn.
            sortSelectedPosition = position;
            // The clicked item is read back from the installed adapter at the tapped position.
            dropComplete(false, 0, (DropBo) listView.getAdapter().getItem(position));
        });
    }
}
