/*
 * Shows the user's look records of one type in a list, with a count header and an edit mode for
 * picking rows to delete or add to the favourites in one batch. init binds the views, builds an
 * adapter whose convert hands each row to bindItem, wires the edit, select-all, delete and collect
 * buttons and then calls load. load asks the presenter for the list and the details, and the
 * presenter answers through the View2 callbacks. items, selected and editMode are shared by all of
 * these, and most changes to them end in updateBottom plus notifyDataSetChanged so the bottom bar
 * and the check boxes stay in step.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.BatchCollectRequest;
import com.valnetia.findproperty.api.bean.LookAboutListDetailBo;
import com.valnetia.findproperty.api.bean.LookListDeleteRequest;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.contract.LookListContract;
import com.valnetia.findproperty.presenter2.LookAboutPresenter;
import com.valnetia.findproperty.ui.MultiClickListener;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.adapter.DataAdapter;
import com.valnetia.findproperty.ui.adapter.ItemHolder;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One page of 我的约看 (LookAboutAcitivity): type 1 lists the houses still to be viewed, type 2
 * the viewing history. The list comes from LookAboutPresenter (look records merged with their
 * houses), the header shows the count. In edit mode rows can be picked and deleted or added to
 * the favourites in one go.
 */
public class ToLookAboutFragment extends BaseFragment<LookAboutPresenter> implements LookListContract.View2 {
    /**
     * Bundle key for the page type; init falls back to 1 when the arguments or the key are
     * missing.
     */
    private static final String TYPE = "type";

    private int type;
    private TextView look_count;
    private TextView look_edit;
    private ListView look_list;
    private View no_data_layout;
    private View look_bottom;
    private TextView look_select_all;
    private TextView look_delete;
    private TextView look_collect;

    /**
     * The adapter is built on this same list, so it is only changed in place (clear, addAll) and
     * list positions match adapter positions.
     */
    private final List<LookAboutListDetailBo> items = new ArrayList<>();
    /**
     * ListIDs picked in edit mode.
     */
    private final Set<String> selected = new HashSet<>();
    /**
     * While true, rows show check boxes, a tap on a row toggles its selection instead of opening
     * the house, and the bottom bar is visible; leaving edit mode empties selected.
     */
    private boolean editMode;
    private DataAdapter<LookAboutListDetailBo> adapter;

    public static ToLookAboutFragment newInstance(int type) {
        ToLookAboutFragment fragment = new ToLookAboutFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_to_look_about;
    }

    @Override
    protected LookAboutPresenter createPresenter() {
        return new LookAboutPresenter();
    }

    @Override
    protected void init() {
        type = getArguments() != null ? getArguments().getInt(TYPE, 1) : 1;
        look_count = $(R.id.look_count);
        look_edit = $(R.id.look_edit);
        look_list = $(R.id.look_list);
        no_data_layout = $(R.id.no_data_layout);
        look_bottom = $(R.id.look_bottom);
        look_select_all = $(R.id.look_select_all);
        look_delete = $(R.id.look_delete);
        look_collect = $(R.id.look_collect);

        adapter = new DataAdapter<LookAboutListDetailBo>(getActivity(), items, R.layout.item_look_about) {
            @Override
            public void convert(ItemHolder holder, LookAboutListDetailBo item) {
                bindItem(holder, item);
            }
        };
        look_list.setAdapter(adapter);
        // items.get(position) is valid here because the adapter shows exactly the items list.
        look_list.setOnItemClickListener((parent, view, position, id) -> onItemClick(items.get(position)));

        look_edit.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setEditMode(!editMode);
            }
        });
        // Works as a toggle: with 3 rows and 2 picked it selects all, and with 3 of 3 picked it
        // clears. setSelectAll only fills the set while in edit mode.
        look_select_all.setOnClickListener(v -> setSelectAll(selected.size() < items.size()));
        look_delete.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                deleteSelected();
            }
        });
        look_collect.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                collectSelected();
            }
        });
        // Runs before any data arrives, so the bottom bar starts hidden and the delete and collect
        // buttons start disabled.
        setEditMode(false);
        load();
    }

    private void load() {
        String userId = UserSession.getInstance().getUserId();
        // Both requests use the same user and type; the answers come back through showLookList and
        // showLookCount.
        mPresenter.loadLookList(userId, type);
        mPresenter.loadLookDetails(userId, type);
    }

    private void bindItem(ItemHolder holder, LookAboutListDetailBo item) {
        // Only a post type of "R" (any case) counts as rent; every other value, including null, is
        // shown as a sale. onItemClick uses the same test.
        boolean sale = !"R".equalsIgnoreCase(item.getPostType());
        holder.setText2(R.id.look_title, TextUtils.isEmpty(item.getTitle()) ? item.getEstateName() : item.getTitle());
        holder.setText2(R.id.look_info, item.getRoomCount() + "室" + item.getHallCount() + "厅 | "
                + CommonUtils.formatArea(item.getGArea()) + "㎡"
                + (TextUtils.isEmpty(item.getDirection()) ? "" : " | " + item.getDirection()));
        // Sale prices are divided by 10000 and shown with 万, so 3500000 is passed as 350; rent
        // prices are shown unchanged per month.
        holder.setText2(R.id.look_price, sale
                ? CommonUtils.formatPrice(item.getSalePrice() / 10000) + "万"
                : CommonUtils.formatPrice(item.getRentPrice()) + "元/月");
        holder.setText2(R.id.look_time, TextUtils.isEmpty(item.getLookTime()) ? "" : "约看时间：" + item.getLookTime());
        ImageView img = holder.getView(R.id.look_img);
        Glide.with(this).load(item.getDefaultImage()).placeholder(R.drawable.ic_no_house)
                .error(R.drawable.ic_no_house).into(img);
        CheckBox check = holder.getView(R.id.look_check);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Rows are recycled, so the check state is rebuilt from selected on every bind. The
        // listener is a click listener, so setChecked here does not call toggle.
        check.setChecked(selected.contains(item.getListID()));
        check.setOnClickListener(v -> toggle(item));
    }

    private void onItemClick(LookAboutListDetailBo item) {
        if (editMode) {
            toggle(item);
            return;
        }
        Intent intent = new Intent(getActivity(), HouseDetail.class);
        intent.putExtra(HouseDetail.HOUSE_ID_KEY, item.getPostID());
        intent.putExtra(HouseDetail.HOUSE_TYPE_KEY, "R".equalsIgnoreCase(item.getPostType()) ? 1 : 0);
        startActivity(intent);
    }

    private void toggle(LookAboutListDetailBo item) {
        // remove returns false when the id was absent, so this one test removes a picked id or
        // adds an unpicked one.
        if (!selected.remove(item.getListID())) {
            selected.add(item.getListID());
        }
        updateBottom();
        // The redraw makes every visible check box read the new selection again.
        adapter.notifyDataSetChanged();
    }

    private void updateBottom() {
        boolean any = !selected.isEmpty();
        look_delete.setEnabled(any);
        look_collect.setEnabled(any);
        // The label reads 取消全选 only when the set is as large as the list; an empty list always
        // shows 全选.
        look_select_all.setText(!items.isEmpty() && selected.size() == items.size() ? "取消全选" : "全选");
    }

    private void deleteSelected() {
        if (selected.isEmpty()) {
            return;
        }
        LookListDeleteRequest request = new LookListDeleteRequest();
        request.setUserId(UserSession.getInstance().getUserId());
        // The ids go into a new list, so clearing selected afterwards does not change the request.
        request.setListIDs(new ArrayList<>(selected));
        mPresenter.deleteLookList(request);
    }

    private void collectSelected() {
        List<String> postIds = new ArrayList<>();
        // Walks items rather than selected to turn each picked ListID into the PostID of its row;
        // nothing is sent when no row matches.
        for (LookAboutListDetailBo item : items) {
            if (selected.contains(item.getListID())) {
                postIds.add(item.getPostID());
            }
        }
        if (postIds.isEmpty()) {
            return;
        }
        BatchCollectRequest request = new BatchCollectRequest();
        request.setUserId(UserSession.getInstance().getUserId());
        request.setCollectType("post");
        request.setCollectValues(postIds);
        request.setAppName("APP_ANDROID_APUSH");
        mPresenter.batchCollect(request);
    }

    // ---- LookListContract.View2 ----

    @Override
    public void showLookList(List<LookAboutListDetailBo> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // The old ids may be gone from the new data, so the selection is dropped with it.
        selected.clear();
        adapter.notifyDataSetChanged();
        no_data_layout.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        look_edit.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        // With no rows the edit button is hidden, so edit mode is left here as well.
        if (items.isEmpty()) {
            setEditMode(false);
        }
        updateBottom();
    }

    @Override
    public void showLookCount(int lookAboutCount) {
        // Any type other than 1 is labelled as viewing history.
        look_count.setText((type == 1 ? "待看房源 " : "看房记录 ") + lookAboutCount + " 套");
    }

    /**
     * The presenter calls this after a delete; the list is reloaded from the server.
     */
    @Override
    public void setDeleteEnabled(boolean enabled) {
        // Delete stays enabled only when the presenter allows it and something is picked. The
        // selection is then cleared and the list reloaded, and showLookList resets the bottom bar
        // once the new data arrives.
        look_delete.setEnabled(enabled && !selected.isEmpty());
        selected.clear();
        load();
    }

    /**
     * Called after a batch collect (true) and by the select-all button.
     */
    @Override
    public void setSelectAll(boolean isSelectAll) {
        selected.clear();
        // Outside edit mode this only clears the selection.
        if (isSelectAll && editMode) {
            for (LookAboutListDetailBo item : items) {
                selected.add(item.getListID());
            }
        }
        updateBottom();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        editMode = isEditMode;
        // Leaving edit mode drops the selection so no hidden picks remain for the next edit.
        if (!isEditMode) {
            selected.clear();
        }
        look_edit.setText(isEditMode ? "完成" : "编辑");
        look_bottom.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        updateBottom();
        adapter.notifyDataSetChanged();
    }
}
