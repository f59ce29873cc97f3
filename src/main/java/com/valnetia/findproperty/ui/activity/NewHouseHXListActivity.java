/*
 * Shows floor-plan models in a list grouped by room-count tabs and narrowed by two toggle menus.
 * init reads three intent extras: the full model list, the models keyed by room count, and a staff
 * bean. It builds an "all" tab plus one tab per room key and fills roomCountKeys so that a tab
 * position maps to a key, with 0 meaning all. Tab selection and menu toggles both rebuild a
 * filtered list from the current tab's models and the two toggles' selected states. A row click
 * opens NewHouseModelDetailActivity through openDetail with that model's pkid.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.NHBestStaffBean;
import com.valnetia.findproperty.api.bean.NHHouseModelListItemBean;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.presenter2.StaffPhonePresenter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.barlibrary.ImmersionBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewHouseHXListActivity extends BaseActivity {
    @BindView(R.id.frame_bar)
    protected FrameLayout frame_bar;
    @BindView(R.id.tab_bar)
    protected CommonTabLayout tab_bar;
    @BindView(R.id.list)
    protected RecyclerView recyclerView;
    @BindView(R.id.menu1)
    protected TextView menu1;
    @BindView(R.id.menu2)
    protected TextView menu2;

    /**
     * Bound to the back view; it defers to the activity's normal back handling.
     */
    @OnClick(R.id.black_back)
    protected void onBackClick() {
        onBackPressed();
    }
    @OnClick({R.id.menu1, R.id.menu2})
    protected void onMenuClick(View view) {
        // Each menu TextView's selected state acts as its filter flag. A click flips only the flag
        // of the view that was clicked, and the list below is then rebuilt from both flags.
        switch (view.getId()) {
            case R.id.menu1:
                if (menu1.isSelected()) {
                    menu1.setSelected(false);
                } else {
                    menu1.setSelected(true);
                }
                break;
            case R.id.menu2:
                if (menu2.isSelected()) {
                    menu2.setSelected(false);
                } else {
                    menu2.setSelected(true);
                }
                break;
            default:
                break;
        }
        ArrayList<NHHouseModelListItemBean> srcList;
        // The current tab position is looked up in roomCountKeys. Key 0 stands for the full list,
        // and any other key picks that room count's list from modelsByRooms.
        if (roomCountKeys.get(tab_bar.getCurrentTab()) == 0) {
            srcList = (ArrayList<NHHouseModelListItemBean>) allModels;
        } else {
            srcList = modelsByRooms.get(roomCountKeys.get(tab_bar.getCurrentTab()));
        }
        ArrayList<NHHouseModelListItemBean> desList = new ArrayList<>();
        // Net effect of the branches: with both menus selected, beans with status "在售" and
        // getRecommended() == 1 are kept; with only menu1, the "在售" beans; with only menu2, the
        // recommended beans; with neither, the whole source list. For example, source [A on sale
        // and not recommended, B on sale and recommended, C not on sale and recommended] gives [B]
        // with both menus, [A, B] with menu1 and [B, C] with menu2.
        if (menu1.isSelected()) {
            for (NHHouseModelListItemBean bean : srcList) {
                if ("在售".equalsIgnoreCase(bean.getSalesStatus()) && menu2.isSelected() && bean.getRecommended() == 1) {
                    desList.add(bean);
                } else if ("在售".equalsIgnoreCase(bean.getSalesStatus()) && !menu2.isSelected()) {
                    desList.add(bean);
                }
            }
        } else if (menu2.isSelected()) {
            for (NHHouseModelListItemBean bean : srcList) {
                if (bean.getRecommended() == 1 && menu1.isSelected() && "在售".equalsIgnoreCase(bean.getSalesStatus())) {
                    desList.add(bean);
                } else if (bean.getRecommended() == 1 && !menu1.isSelected()) {
                    desList.add(bean);
                }
            }
        } else {
            desList.addAll(srcList);
        }
        // The adapter already on the list is reused. Its click listener is replaced before
        // setData, so rows rebound by notifyDataSetChanged resolve a position against desList and
        // not the earlier list.
        HouseModelAdapter menuAdapter = (HouseModelAdapter) recyclerView.getAdapter();
        menuAdapter.setOnItemClickListener(position -> openDetail("" + desList.get(position).getPkid()));
        menuAdapter.setData(desList);
    }

    @Override
    protected Presenter createPresenter() {
        // The presenter handed to the base class comes from newPresenter, a separate overridable
        // hook.
        return newPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_newhousehx;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The status bar is tinted, and frame_bar is padded on top by the status-bar height and by
        // 10dp (converted to px) on each side, so its content sits below the status bar.
        ImmersionBar.with(this)
                .statusBarColor("#F7F9FB");
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        int padding = CommonUtils.dip2px(this, 10f);
        frame_bar.setPadding(padding, statusHeight, padding, 0);
        // The casts rely on the sender putting exactly these types under these keys.
        modelsByRooms = (HashMap<Integer, ArrayList<NHHouseModelListItemBean>>) getIntent().getSerializableExtra("datas");
        bestStaff = (NHBestStaffBean) getIntent().getSerializableExtra("staff");
        allModels = (List<NHHouseModelListItemBean>) getIntent().getSerializableExtra("allDataList");
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        if (allModels != null) {
            // The all tab's label carries the full count; for example, 12 models give "全部(12)".
            tabList.add(new TabEntity("全部(" + allModels.size() + ")"));
        }
        roomCountKeys = new ArrayList<>();
        // Index 0 is reserved for the all tab, so that tab position i and roomCountKeys.get(i)
        // line up as tabs are appended below.
        roomCountKeys.add(0);
        if (modelsByRooms != null) {
            // Each key 1 to 6 yields one tab labelled with its room text and list size, in the
            // map's iteration order. For example, keys 2 and 3 holding 4 and 5 models give tabs
            // 全部, 两室(4) and 三室(5), with roomCountKeys [0, 2, 3].
            for (Integer key : modelsByRooms.keySet()) {
                switch (key) {
                    case 1:
                        tabList.add(new TabEntity("一室(" + modelsByRooms.get(1).size() + ")"));
                        break;
                    case 2:
                        tabList.add(new TabEntity("两室(" + modelsByRooms.get(2).size() + ")"));
                        break;
                    case 3:
                        tabList.add(new TabEntity("三室(" + modelsByRooms.get(3).size() + ")"));
                        break;
                    case 4:
                        tabList.add(new TabEntity("四室(" + modelsByRooms.get(4).size() + ")"));
                        break;
                    case 5:
                        tabList.add(new TabEntity("五室(" + modelsByRooms.get(5).size() + ")"));
                        break;
                    case 6:
                        tabList.add(new TabEntity("五室以上(" + modelsByRooms.get(6).size() + ")"));
                        break;
                    default:
                        break;
                }
                roomCountKeys.add(key);
            }
        }

        // setTabData is skipped when the tab list is empty.
        if (tabList.size() > 0) {
            tab_bar.setTabData(tabList);
        }
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Unlike the menu path, selecting a tab builds a fresh adapter on the filtered
                // list. The filter rules are the same as in onMenuClick and read the toggles'
                // current state.
                ArrayList<NHHouseModelListItemBean> tabList = new ArrayList<>();
                ArrayList<NHHouseModelListItemBean> tabInfoList;
                if (roomCountKeys.get(position) == 0) {
                    tabInfoList = (ArrayList<NHHouseModelListItemBean>) allModels;
                } else {
                    tabInfoList = modelsByRooms.get(roomCountKeys.get(position));
                }
                if (menu1.isSelected()) {
                    for (NHHouseModelListItemBean bean : tabInfoList) {
                        if ("在售".equalsIgnoreCase(bean.getSalesStatus()) && menu2.isSelected() && bean.getRecommended() == 1) {
                            tabList.add(bean);
                        } else if ("在售".equalsIgnoreCase(bean.getSalesStatus()) && !menu2.isSelected()) {
                            tabList.add(bean);
                        }
                    }
                } else if (menu2.isSelected()) {
                    for (NHHouseModelListItemBean bean : tabInfoList) {
                        if (bean.getRecommended() == 1 && menu1.isSelected() && "在售".equalsIgnoreCase(bean.getSalesStatus())) {
                            tabList.add(bean);
                        } else if (bean.getRecommended() == 1 && !menu1.isSelected()) {
                            tabList.add(bean);
                        }
                    }
                } else {
                    tabList.addAll(tabInfoList);
                }
                HouseModelAdapter tabAdapter = new HouseModelAdapter(NewHouseHXListActivity.this, tabList);
                recyclerView.setAdapter(tabAdapter);
                // The listener closes over this tab's filtered list, so a row position maps to the
                // bean actually shown and not to allModels.
                tabAdapter.setOnItemClickListener(position1 ->
                        openDetailAt(tabList, position1));
            }

            @Override
            public void onTabReselect(int position) {
            }

            private void openDetailAt(ArrayList<NHHouseModelListItemBean> list, int index) {
                String id = "" + list.get(index).getPkid();
                openDetail(id);
            }
        });
        // Initial state: a vertical linear list showing every model unfiltered, matching the all
        // tab at position 0.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        HouseModelAdapter adapter = new HouseModelAdapter(this, (ArrayList<NHHouseModelListItemBean>) allModels);
        // This listener indexes allModels directly, which holds only while the adapter shows that
        // list. onMenuClick and tab selection later replace it with one tied to the filtered list.
        adapter.setOnItemClickListener(position -> {
            String id = "" + allModels.get(position).getPkid();
            openDetail(id);
        });
        recyclerView.setAdapter(adapter);
    }

    protected StaffPhonePresenter newPresenter() {
        return new StaffPhonePresenter();
    }

    @Override
    protected void initToolbar() {
        // The base toolbar is hidden and given an empty title.
        showToolbar(false);
        setTitle("");
    }

    /**
     * These are set in init from the intent extras and read by every filter path and by
     * openDetail.
     */
    private HashMap<Integer, ArrayList<NHHouseModelListItemBean>> modelsByRooms;
    private ArrayList<Integer> roomCountKeys;
    private List<NHHouseModelListItemBean> allModels;
    private NHBestStaffBean bestStaff;

    /**
     * The pkid arrives as a string and is sent together with the staff bean and the full model
     * list, so the detail screen gets both the chosen id and every model.
     */
    private void openDetail(String id) {
        //跳转
        Intent intent = new Intent(this, NewHouseModelDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("staff", bestStaff);
        intent.putExtra("allData", (Serializable) allModels);
        startActivity(intent);
    }

    /**
     * Adapter over a list of models. setData replaces the list reference as a whole. The click
     * listener must be set before rows are bound, because bindItemViewHolder reads it at bind
     * time.
     */
    public static class HouseModelAdapter extends RecyclerView.Adapter {

        private Context context;
        private ArrayList<NHHouseModelListItemBean> items;
        private ItemClickListener itemClickListener;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Delegates to the public create and bind methods below, which take the concrete
            // holder type.
            return HouseModelAdapter.this.createItemViewHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            HouseModelAdapter.this.bindItemViewHolder((HouseModelViewHolder) viewHolder, i);
        }

        public void setOnItemClickListener(ItemClickListener listener) {
            itemClickListener = listener;
        }

        public ArrayList<NHHouseModelListItemBean> getData() {
            return items;
        }

        /**
         * Swaps the list reference without copying it and redraws every row.
         */
        public void setData(ArrayList<NHHouseModelListItemBean> data) {
            items = data;
            this.notifyDataSetChanged();
        }

        public HouseModelAdapter(Context context, ArrayList<NHHouseModelListItemBean> items) {
            this.context = context;
            this.items = items;
        }

        @NonNull
        public HouseModelViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new HouseModelViewHolder(LayoutInflater.from(context).inflate(R.layout.nh_house_model_list_item,
                    viewGroup, false));
        }

        public void bindItemViewHolder(@NonNull HouseModelViewHolder viewHolder, int i) {
            String url = "http://" + items.get(i).getFilePath();
            GlideHelper.loadImage(url, viewHolder.item_img);
            // The VR tag is shown only when getVr() is non-empty.
            if (!TextUtils.isEmpty(items.get(i).getVr())) {
                viewHolder.vrTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vrTag.setVisibility(View.GONE);
            }
            // The room line joins the room, hall and toilet counts with their unit characters; for
            // example, 3, 2 and 1 give "3室2厅1卫".
            viewHolder.roomText.setText(items.get(i).getRoomNum() + "室" +
                    items.get(i).getHallNum() + "厅" +
                    items.get(i).getToiletNum() + "卫");
            viewHolder.statusText.setText(items.get(i).getSalesStatus());
            // The area line is the formatted area plus "㎡", with " | " and the direction appended
            // only when a direction is present.
            viewHolder.areaText.setText("建面：" + CommonUtils.formatArea(items.get(i).getArea())
                    + "㎡" + (TextUtils.isEmpty(items.get(i).getDirection()) ? "" : " | " + items.get(i).getDirection()));
            double tp = items.get(i).getTotalPrice();
            // A total price of zero or less shows "约暂无"; otherwise the line shows the formatted
            // price followed by "万/套".
            viewHolder.priceText.setText("约" + (tp <= 0 ? "暂无" : CommonUtils.formatPrice(items.get(i).getTotalPrice()) + "万/套"));
            if (itemClickListener != null) {
                // The lambda captures the bind position i, so a click reports the position the row
                // had when it was bound.
                viewHolder.parent.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    itemClickListener.onClick(i);
                });
            }
            // recommendTag is visible only when getRecommended() == 1, and each change is also
            // passed to VdsAgent.onSetViewVisibility.
            if (items.get(i).getRecommended() == 1) {
                viewHolder.recommendTag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) viewHolder.recommendTag, View.VISIBLE);
            } else {
                viewHolder.recommendTag.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) viewHolder.recommendTag, View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // items must be non-null once the adapter is attached to the list.
            return items.size();
        }

        /**
         * Each row view is looked up once per holder so that rebinding reuses them; item_t1,
         * item_t2 and item_t3 receive the room, area and price text.
         */
        public static class HouseModelViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout parent;
            public ImageView item_img;
            public ImageView vrTag;
            public TextView roomText;
            public TextView areaText;
            public TextView priceText;
            public TextView statusText;
            public TextView recommendTag;
            public HouseModelViewHolder(View view) {
                super(view);
                parent = (LinearLayout) view.findViewById(R.id.parent);
                item_img = (ImageView) view.findViewById(R.id.item_img);
                vrTag = (ImageView) view.findViewById(R.id.vr_tag);
                roomText = (TextView) view.findViewById(R.id.item_t1);
                areaText = (TextView) view.findViewById(R.id.item_t2);
                priceText = (TextView) view.findViewById(R.id.item_t3);
                statusText = (TextView) view.findViewById(R.id.item_status);
                recommendTag = (TextView) view.findViewById(R.id.zhutui);
            }
        }

        /**
         * Receives the adapter position of the clicked row, and callers map it to a pkid through
         * the list they registered with.
         */
        public interface ItemClickListener {
            void onClick(int index);
        }
    }
}
