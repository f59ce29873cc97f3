package com.valnetia.findproperty.widgets.dropdown;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

import com.valnetia.findproperty.api.bean.NHSearchConfigBean;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * One-column drop of room counts (户型), several may be chosen; "确定" reports the chosen items
 * (value = room count), "重置" reports none. Item position = room count - 1.
 */
public class SingleDrop extends AbsDrop<DropBo> {
    private final DropItemAdapter adapter = new DropItemAdapter(true);

    public SingleDrop(View bindView, Activity activity, Drawable background) {
        super(bindView, activity);
        ListView listView = new ListView(activity);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> adapter.toggle(position));
        View content = wrapContent(listView, dp(300), v -> {
            adapter.clearSelection();
            dropComplete(true, 0);
        }, v -> {
            List<DropBo> chosen = adapter.getSelectedItems();
            dropComplete(true, 0, chosen.toArray(new DropBo[0]));
        });
        initPopWindow(content, background);
    }

    @Override
    public void init(List<DropBo> data) {
        arrayList.clear();
        if (data != null) {
            arrayList.addAll(data);
        }
        adapter.setItems(arrayList);
    }

    /**
     * Fills the room counts from the cached "bedRoom" search config, or 一室 to 五室及以上 when there
     * is none. houseType is the list kind (2 = new houses); the counts are the same for all.
     */
    public void init(int houseType) {
        List<DropBo> rooms = new ArrayList<>();
        ArrayList<NHSearchConfigBean.ConfigsBean> configs = UserSession.getInstance().getSearchConfigs("bedRoom");
        if (configs != null && !configs.isEmpty()) {
            for (NHSearchConfigBean.ConfigsBean bean : configs) {
                rooms.add(new DropBo(bean.getName(), bean.getLeftValue(), "homeType", 0));
            }
        } else {
            String[] names = {"一室", "二室", "三室", "四室", "五室及以上"};
            for (int i = 0; i < names.length; i++) {
                rooms.add(new DropBo(names[i], String.valueOf(i + 1), "homeType", 0));
            }
        }
        init(rooms);
    }

    /** Marks the given positions as chosen, without reporting. */
    public void putSelectItems(ArrayList<Integer> positions) {
        adapter.clearSelection();
        if (positions == null) {
            return;
        }
        for (Integer position : positions) {
            if (position != null && position >= 0 && position < adapter.getCount()) {
                adapter.select(position, true);
            }
        }
        isDirty = !adapter.getSelectedItems().isEmpty();
    }

    public void resetSelectStatus() {
        adapter.clearSelection();
        isDirty = false;
    }
}
