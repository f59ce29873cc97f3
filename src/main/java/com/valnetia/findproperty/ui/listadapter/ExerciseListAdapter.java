/*
 * Binds activity list rows through DataAdapter: each item is cast to ExerciseListBo, and its title
 * and ad name are written to the row's title and content views, with no images or click handling.
 */
package com.valnetia.findproperty.ui.listadapter;

import android.content.Context;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ExerciseListBo;
import com.valnetia.findproperty.ui.adapter.DataAdapter;
import com.valnetia.findproperty.ui.adapter.ItemHolder;

import java.util.List;

public class ExerciseListAdapter extends DataAdapter {
    public ExerciseListAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ItemHolder holder, Object data) {
        bindExercise(holder, (ExerciseListBo)data);
    }

    public void bindExercise(ItemHolder holder, ExerciseListBo bean) {
        holder.setText2(R.id.title, bean.getActTitle());
        holder.setText2(R.id.content, bean.getAdName());
    }
}
