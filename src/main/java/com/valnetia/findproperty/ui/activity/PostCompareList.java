/*
 * Shows the user's saved comparison entries, which are second-hand houses, rentals and estates
 * held by UserSession, in one swipe-menu list, and lets the user select entries to compare or
 * delete. init reads the start tab from the intent, loads the lists, wires the header buttons, the
 * add dialog, the swipe menu and row clicks, then fills the list through refreshList and
 * subscribes to RxBus. currentIndex decides which list, adapter and id kind each handler uses:
 * post ids for houses, estate codes for estates. selectedIds is handed to every adapter built
 * here, and setEditMode alone switches the header between browse and edit layouts.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.HouseDetailBo;
import com.valnetia.findproperty.api.bean.InsertCompareBean;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.contract.InsertCompareContract;
import com.valnetia.findproperty.presenter2.ComparePresenter;
import com.valnetia.findproperty.ui.listadapter.EstateListAdapter;
import com.valnetia.findproperty.ui.listadapter.HouseDetailAdapter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.LocationLayout;
import com.valnetia.findproperty.widgets.MyBottomDialog;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 房源列表
 */

public class PostCompareList extends BaseActivity implements InsertCompareContract.View2 {
    public static int TAB_SECOND_HAND = 1;
    public static int TAB_RENTAL = 2;
    public static int TAB_ESTATE = 3;
    public static int TAB_NONE = 0;
    /**
     * Intent extra key that init reads to choose the starting tab.
     */
    public static String TAG = "tag";
    /**
     * Set only by setEditMode; the edit button reads it to decide between entering edit mode and
     * selecting all.
     */
    private boolean editMode = false;

    @BindView(R.id.back)
    protected ImageView back;
    @BindView(R.id.cancel)
    protected TextView cancel;
    @BindView(R.id.edit)
    protected TextView edit;
    @BindView(R.id.add)
    protected TextView add;
    @BindView(R.id.compare)
    protected TextView compare;
    @BindView(R.id.delete_all)
    protected TextView deleteAll;
    @BindView(R.id.no_data_layout)
    protected LinearLayout no_data_layout;
    @BindView(R.id.tab_bar)
    CommonTabLayout tab_bar;
    @BindView(R.id.data_list)
    SwipeMenuListView data_list;

    /**
     * One house adapter serves both the second-hand and the rental tab; refreshList reuses it
     * through setData once it exists.
     */
    private HouseDetailAdapter postAdapter;
    private EstateListAdapter estateAdapter;
    private List<HouseDetailBo> secondHandList = new ArrayList<>();
    private List<HouseDetailBo> rentalList = new ArrayList<>();
    private List<EstateBo> estateList = new ArrayList<>();
    /**
     * Holds post ids on the house tabs and estate codes on the estate tab; it is passed to each
     * adapter constructor and sent to PostCompareActivity on compare.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * 0 picks the second-hand list, 1 the rental list, 2 the estate list, in every branch of this
     * class.
     */
    private int currentIndex;
    /**
     * Kept so onDestroy can stop bus delivery.
     */
    private Subscription busSubscription;
    private ArrayList<CustomTabEntity> tabEntities;

    @Override
    protected int getContentViewId() {
        return R.layout.act_post_compare_list;
    }

    @Override
    protected String getTalkingDataPageName() {
        return "房源对比列表";
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Any extra above 1 becomes 1, e.g. 3 gives 1, so a positive start index always lands on
        // one of the two tabs; a missing extra gives 0.
        currentIndex = getIntent().getIntExtra(TAG, 0);
        if (currentIndex > 1)
            currentIndex = 1;

        // 1: tab
        initTabs();

        // 2: bind data
        secondHandList = UserSession.getInstance().getCompareSecondHandHouses();
        // These references are not read from UserSession again in this class; later refreshes only
        // notify or rebind adapters over them.
        rentalList = UserSession.getInstance().getCompareRentalHouses();
        estateList = UserSession.getInstance().getCompareEstates();

        // 3: listener
        back.setOnClickListener(v -> PostCompareList.this.finish());
        // Leaving edit mode also empties the selection.
        cancel.setOnClickListener(v -> setEditMode(false));
        // The first press enters edit mode; while editing, setEditMode has relabelled this button
        // and a press selects every row of the current tab.
        edit.setOnClickListener(v -> {
            if (!editMode) {
                setEditMode(true);
            } else {
                // The selection is rebuilt from empty so select-all never duplicates ids, e.g.
                // three rentals give exactly their three post ids.
                selectedIds.clear();
                int count = 0;
                if (currentIndex == 0) {
                    count = secondHandList.size();
                } else if (currentIndex == 1) {
                    count = rentalList.size();
                } else if (currentIndex == 2) {
                    count = estateList.size();
                }
                for (int i = 0; i < count; i++) {
                    if (currentIndex == 0) {
                        selectedIds.add(secondHandList.get(i).getPostId());
                        postAdapter.notifyDataSetChanged();
                    } else if (currentIndex == 1) {
                        selectedIds.add(rentalList.get(i).getPostId());
                        postAdapter.notifyDataSetChanged();
                    } else if (currentIndex == 2) {
                        selectedIds.add(estateList.get(i).getEstateCode());
                        estateAdapter.notifyDataSetChanged();
                    }
                }
                // With an empty list nothing is added and the buttons keep their current enabled
                // state.
                if (selectedIds.size() > 0) {
                    compare.setEnabled(true);
                    deleteAll.setEnabled(true);
                }
            }
        });
        // The dialog is built once per init and reused by each press of the add button; row 0 adds
        // from collections, row 1 from footprints.
        ListView bottomList = (ListView) LayoutInflater.from(PostCompareList.this).inflate(R.layout.layout_bottom_list, null);
        MyBottomDialog myBottomDialog = new MyBottomDialog(PostCompareList.this);
        myBottomDialog.setContentView(bottomList);
        ArrayAdapter bottomListYAdapter = new ArrayAdapter(PostCompareList.this, R.layout.item_bottom_dialog, new String[]{"从关注中添加", "从足迹中添加"});
        bottomList.setAdapter(bottomListYAdapter);
        bottomList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            if (position == 0) {
                intent.setClass(PostCompareList.this, CollectionActivity.class);
                // Tab index maps to the CollectionActivity "tab" extra as 0 to 0, 1 to 2 and 2 to
                // 3.
                switch (currentIndex) {
                    case 0:
                        intent.putExtra("tab", 0);
                        break;
                    case 1:
                        intent.putExtra("tab", 2);
                        break;
                    case 2:
                        intent.putExtra("tab", 3);
                        break;
                }
            } else if (position == 1) {
                intent.setClass(PostCompareList.this, FootActivity.class);
                // Same mapping as above, sent to FootActivity under the key "tag".
                switch (currentIndex) {
                    case 0:
                        intent.putExtra("tag", 0);
                        break;
                    case 1:
                        intent.putExtra("tag", 2);
                        break;
                    case 2:
                        intent.putExtra("tag", 3);
                        break;
                }
            }
            // Request code 1000 is the one onActivityResult handles, refreshing the current
            // adapter and the empty view when the user returns.
            startActivityForResult(intent, 1000);
            myBottomDialog.dismiss();
        });

        add.setOnClickListener(v -> {
            // Without a login the presenter handles the login step and the dialog is not shown.
            if (!UserSession.getInstance().isLoggedIn()) {
                ((ComparePresenter) mPresenter).requireLogin(PostCompareList.this, null, null, -1, false);
                return;
            }
            myBottomDialog.show();
        });

        compare.setOnClickListener(view -> {
            // Comparison needs two or more selected entries; fewer only shows a toast.
            if (selectedIds.size() <= 1) {
                toast("请至少选择两个房源");
                return;
            }
            Intent intent = new Intent(this, PostCompareActivity.class);
            InsertCompareBean bean = new InsertCompareBean();
            // The tab decides both the POST_TYPE extra for the compare screen and the source
            // string saved with the bean.
            switch (currentIndex) {
                case 0:
                    intent.putExtra(PostCompareActivity.POST_TYPE, PostCompareActivity.TYPE_SECOND_HAND);
                    bean.setSource("ershoufang");
                    break;
                case 1:
                    intent.putExtra(PostCompareActivity.POST_TYPE, PostCompareActivity.TYPE_RENT);
                    bean.setSource("zufang");
                    break;
                case 2:
                    intent.putExtra(PostCompareActivity.POST_TYPE, PostCompareActivity.TYPE_ESTATE);
                    bean.setSource("xiaoqu");
                    break;
            }

            intent.putStringArrayListExtra(PostCompareActivity.KEY_POST_IDS, selectedIds);
            bean.setAppName("APP_ANDROID_APUSH");
            bean.setUserID(UserSession.getInstance().getUserId());
            // The ids are joined with commas and the trailing comma is cut off, e.g. ["a","b","c"]
            // becomes "a,b,c"; the size check above keeps the string non-empty, so the substring
            // call has a comma to drop.
            StringBuilder ids = new StringBuilder();
            for (String id : selectedIds) {
                ids.append(id).append(",");
            }
            String contrastValue = ids.toString();
            bean.setContrastValue(contrastValue.substring(0, contrastValue.length() - 1));
            ((ComparePresenter) mPresenter).saveCompare(bean);
            startActivity(intent);
        });

        deleteAll.setOnClickListener(view -> {
            // Loops over a copy because selectedIds is modified inside the loop, which would break
            // a for-each over the list itself.
            List<String> l = new ArrayList<>();
            l.addAll(selectedIds);
            for (String id : l) {
                if (currentIndex == 0) {
                    // Each id is removed from UserSession by id, then the adapter is rebuilt over
                    // the same list with the smaller selection.
                    UserSession.getInstance().removeSecondHandHouseById(id);
                    selectedIds.remove(id);
                    postAdapter = new HouseDetailAdapter(PostCompareList.this, secondHandList, R.layout.item_post, selectedIds);
                    data_list.setAdapter(postAdapter);
                    // The empty view is only shown here, never hidden, since deleting cannot make
                    // the list grow.
                    if (secondHandList.size() <= 0) {
                        no_data_layout.setVisibility(View.VISIBLE);
                    }
                } else if (currentIndex == 1) {
                    UserSession.getInstance().removeRentalHouseById(id);
                    selectedIds.remove(id);
                    postAdapter = new HouseDetailAdapter(PostCompareList.this, rentalList, R.layout.item_post, selectedIds);
                    data_list.setAdapter(postAdapter);
                    if (rentalList.size() <= 0) {
                        no_data_layout.setVisibility(View.VISIBLE);
                    }
                } else if (currentIndex == 2) {
                    UserSession.getInstance().removeCompareEstateByCode(id);
                    selectedIds.remove(id);
                    estateAdapter = new EstateListAdapter(PostCompareList.this, estateList, R.layout.item_post, selectedIds);
                    data_list.setAdapter(estateAdapter);
                    if (estateList.size() <= 0) {
                        no_data_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Leaving edit mode clears whatever remains selected and rebuilds the adapters.
            setEditMode(false);
            // Notifies bus subscribers, this activity's onEventMessage included, that the
            // comparison entries changed.
            RxBus.getInstance().post(new EventMessage(116));
        });

        data_list.setSmoothScrollbarEnabled(true);

        // Each row gets one swipe action, 70dp wide converted to pixels, so its menu index is
        // always 0.
        data_list.setMenuCreator(menu -> {
            SwipeMenuItem swipeMenuItem = new SwipeMenuItem(PostCompareList.this);
            swipeMenuItem.setBackground(R.color.appBaseColor);
            swipeMenuItem.setWidth(CommonUtils.dip2px(PostCompareList.this, 70));
            swipeMenuItem.setTitle(R.string.conversationlist_btn);
            swipeMenuItem.setTitleColor(Color.WHITE);
            swipeMenuItem.setTitleSize(16);
            menu.addMenuItem(swipeMenuItem);
        });
        data_list.setOnMenuItemClickListener((int position, SwipeMenu menu, int index) -> {
            data_list.smoothCloseMenu();

            if (index == 0) {
                // refreshList with change set removes the swiped row's entry from the selection
                // and from UserSession.
                refreshList(true, position);
                RxBus.getInstance().post(new EventMessage(116));
            }
            return true;
        });
        data_list.setOnItemClickListener((parent, view, position, id) -> {
            LocationLayout parentContent;
            parentContent = (LocationLayout) view.findViewById(R.id.parent);
            // A tap whose LocationLayout x is at most 42dp, in pixels, counts as a tap on the
            // checkbox area; any other tap opens the detail page.
            if (parentContent.getLocation().x <= CommonUtils.dip2px(this, 42)) {
                CheckBox check = (CheckBox) view.findViewById(R.id.check);
                // The checkbox is flipped here by hand, and its new state decides whether the
                // row's id is added or removed.
                check.setChecked(!check.isChecked());
                if (check.isChecked()) {
                    addSelected(position);
                } else {
                    removeSelected(position, false);
                }
                // Compare and delete are enabled exactly when at least one entry is selected after
                // this tap.
                if (selectedIds.size() > 0) {
                    compare.setEnabled(true);
                    deleteAll.setEnabled(true);
                } else {
                    compare.setEnabled(false);
                    deleteAll.setEnabled(false);
                }
                RxBus.getInstance().post(new EventMessage(116));
            } else {
                // House rows open HouseDetail with type 0 or 1 and the post id; estate rows open
                // VillageDetail with the estate code.
                switch (currentIndex) {
                    case 0:
                        // 二手房详情页
                        Intent intent = new Intent(PostCompareList.this, HouseDetail.class);
                        intent.putExtra("HOUSE_TYPE_KEY", 0);
                        intent.putExtra("HOUSE_ID_KEY", secondHandList.get(position).getPostId());
                        startActivity(intent);
                        break;
                    case 1:
                        // 租房详情页
                        intent = new Intent(PostCompareList.this, HouseDetail.class);
                        intent.putExtra("HOUSE_TYPE_KEY", 1);
                        intent.putExtra("HOUSE_ID_KEY", rentalList.get(position).getPostId());
                        startActivity(intent);
                        break;
                    case 2:
                        // 跳到小区详情
                        intent = new Intent(PostCompareList.this, VillageDetail.class);
                        intent.putExtra("ESTATE_CODE_KEY", estateList.get(position).getEstateCode());
                        startActivity(intent);
                }
            }
        });

        // change is false here, so the selection is cleared and the position argument is not used.
        refreshList(false, currentIndex);

        // Events are delivered on the main thread via ioToMain, so the handler may touch views;
        // stream errors only print a stack trace.
        busSubscription = RxBus.getInstance().toObservable(EventMessage.class)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::onEventMessage, PostCompareList::logError);
    }

    /**
     * Type 116 and type 117 events both remove the first selected id equal to em.data ignoring
     * case; only type 117 also rebuilds the current tab's adapter so the checkboxes redraw.
     */
    private void onEventMessage(EventMessage em) {
        if (em.type == 116) {
            for (String selectedId : selectedIds) {
                if (selectedId.equalsIgnoreCase(em.data)) {
                    // Breaking right after the removal stops the for-each before it continues over
                    // a list it has just changed.
                    selectedIds.remove(selectedId);
                    break;
                }
            }
        }
        if (em.type == 117) {
            // 移除该typeId
            for (String id : selectedIds) {
                // Empty ids are skipped before the comparison.
                if (!TextUtils.isEmpty(id) && id.equalsIgnoreCase(em.data)) {
                    selectedIds.remove(id);
                    break;
                }
            }
            // 刷新列表
            switch (currentIndex) {
                case 0:
                    postAdapter = new HouseDetailAdapter(this, secondHandList, R.layout.item_post, selectedIds);
                    data_list.setAdapter(postAdapter);
                    break;
                case 1:
                    postAdapter = new HouseDetailAdapter(this, rentalList, R.layout.item_post, selectedIds);
                    data_list.setAdapter(postAdapter);
                    break;
                case 2:
                    estateAdapter = new EstateListAdapter(this, estateList, R.layout.item_post, selectedIds);
                    data_list.setAdapter(estateAdapter);
                    break;
            }
        }
    }

    private static void logError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    protected void onDestroy() {
        if (busSubscription != null) {
            // Stops bus delivery so onEventMessage is not called after the activity is destroyed.
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void showError(String message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add dialog's request is handled; the lists are not reloaded, so the adapter is
        // just notified and the empty view set from the current size.
        if (requestCode == 1000) {
            if (currentIndex == 2) {
                estateAdapter.notifyDataSetChanged();
                if (estateList.size() <= 0) {
                    no_data_layout.setVisibility(View.VISIBLE);
                } else {
                    no_data_layout.setVisibility(View.GONE);
                }
            } else if (currentIndex == 1) {
                postAdapter.notifyDataSetChanged();
                if (rentalList.size() <= 0) {
                    no_data_layout.setVisibility(View.VISIBLE);
                } else {
                    no_data_layout.setVisibility(View.GONE);
                }
            } else if (currentIndex == 0) {
                postAdapter.notifyDataSetChanged();
                if (secondHandList.size() <= 0) {
                    no_data_layout.setVisibility(View.VISIBLE);
                } else {
                    no_data_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * No duplicate check is done; the row click calls this only when the checkbox has just become
     * checked.
     */
    private void addSelected(int position) {
        if (currentIndex == 0) {
            selectedIds.add(secondHandList.get(position).getPostId());
        } else if (currentIndex == 1) {
            selectedIds.add(rentalList.get(position).getPostId());
        } else if (currentIndex == 2) {
            selectedIds.add(estateList.get(position).getEstateCode());
        }
    }

    /**
     * Drops the row's id from the selection by value, removing the first match. With remove set it
     * also deletes the entry from UserSession and notifies the tab's adapter.
     */
    private void removeSelected(int position, boolean remove) {
        if (currentIndex == 2) {
            selectedIds.remove(estateList.get(position).getEstateCode());
        } else if (currentIndex == 1) {
            selectedIds.remove(rentalList.get(position).getPostId());
        } else if (currentIndex == 0) {
            selectedIds.remove(secondHandList.get(position).getPostId());
        }

        if (remove) {
            switch (currentIndex) {
                case 0:
                    UserSession.getInstance().removeSecondHandHouse(secondHandList.get(position));
                    postAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    UserSession.getInstance().removeRentalHouse(rentalList.get(position));
                    postAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    UserSession.getInstance().removeCompareEstate(estateList.get(position));
                    estateAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * With change false, binds the current tab's list and clears the selection; with change true,
     * deletes the entry at position, e.g. a swipe on row 2 of the rental tab calls
     * removeSelected(2, true). The adapter is created on first use and later gets the list through
     * setData; either way it is set on the list again. Afterwards the empty view and the compare
     * and delete buttons follow the list size and the selection.
     */
    void refreshList(boolean change, int position) {
        switch (currentIndex) {
            case 0:
                if (postAdapter == null)
                    postAdapter = new HouseDetailAdapter(this, secondHandList, R.layout.item_post, selectedIds);
                else
                    postAdapter.setData(secondHandList);
                data_list.setAdapter(postAdapter);
                if (!change) {
                    postAdapter.notifyDataSetChanged();
                    // The selection is cleared only after the adapter is notified.
                    selectedIds.clear();
                } else {
                    removeSelected(position, change);
                }
                if (secondHandList.size() <= 0) {
                    no_data_layout.setVisibility(View.VISIBLE);
                } else {
                    no_data_layout.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (postAdapter == null)
                    postAdapter = new HouseDetailAdapter(this, rentalList, R.layout.item_post, selectedIds);
                else
                    postAdapter.setData(rentalList);
                data_list.setAdapter(postAdapter);
                if (!change) {
                    postAdapter.notifyDataSetChanged();
                    selectedIds.clear();
                } else {
                    removeSelected(position, change);
                }
                if (rentalList.size() <= 0) {
                    no_data_layout.setVisibility(View.VISIBLE);
                } else {
                    no_data_layout.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (estateAdapter == null)
                    estateAdapter = new EstateListAdapter(this, estateList, R.layout.item_post, selectedIds);
                else
                    estateAdapter.setData(estateList);
                data_list.setAdapter(estateAdapter);
                if (!change) {
                    estateAdapter.notifyDataSetChanged();
                    selectedIds.clear();
                } else {
                    removeSelected(position, change);
                }
                if (estateList.size() <= 0) {
                    no_data_layout.setVisibility(View.VISIBLE);
                } else {
                    no_data_layout.setVisibility(View.GONE);
                }
                break;
        }

        // Compare and delete are disabled when nothing is selected and enabled otherwise.
        if (selectedIds.size() <= 0) {
            compare.setEnabled(false);
            deleteAll.setEnabled(false);
        } else {
            compare.setEnabled(true);
            deleteAll.setEnabled(true);
        }
    }

    private void initTabs() {
        // The tab positions become currentIndex values, so position 0 is second-hand and 1 is
        // rental.
        tabEntities = new ArrayList<CustomTabEntity>() {{
            add(new TabEntity("二手房", R.drawable.benefit_sel, R.drawable.benefit));
            add(new TabEntity("租房", R.drawable.pan_sel, R.drawable.pan));
        }};
        tab_bar.setTabData(tabEntities);
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int pos) {
                // A tab switch leaves edit mode and rebinds with change false, which also clears
                // the selection.
                currentIndex = pos;
                setEditMode(false);
                refreshList(false, -1);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Shows the starting tab chosen from the clamped intent extra.
        tab_bar.setCurrentTab(currentIndex);
    }

    /**
     * Supplies the presenter for createPresenter; the handlers cast mPresenter back to
     * ComparePresenter.
     */
    protected ComparePresenter newPresenter() {
        return new ComparePresenter();
    }

    @Override
    protected void initToolbar() {
        // The base toolbar is hidden because the header buttons are bound from this layout.
        showToolbar(false);
    }

    /**
     * Edit mode shows cancel, the select-all label and delete, and hides back, compare and add;
     * delete is enabled only with a selection. Leaving edit mode restores the browse buttons,
     * empties the selection and rebuilds each adapter that exists over the emptied selection.
     */
    private void setEditMode(boolean editable) {
        editMode = editable;
        if (editable) {
            back.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
            edit.setText("全选");
            compare.setVisibility(View.GONE);
            deleteAll.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
            if (selectedIds.size() > 0) {
                deleteAll.setEnabled(true);
            } else {
                deleteAll.setEnabled(false);
            }
        } else {
            back.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
            edit.setText("编辑");
            compare.setVisibility(View.VISIBLE);
            deleteAll.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
            selectedIds.clear();
            // The house adapter is rebuilt only if it already exists, using the list of the
            // current tab.
            if (postAdapter != null) {
                switch (currentIndex) {
                    case 0:
                        postAdapter = new HouseDetailAdapter(PostCompareList.this, secondHandList, R.layout.item_post, selectedIds);
                        data_list.setAdapter(postAdapter);
                        break;
                    case 1:
                        postAdapter = new HouseDetailAdapter(PostCompareList.this, rentalList, R.layout.item_post, selectedIds);
                        data_list.setAdapter(postAdapter);
                        break;
                }
            }
            if (estateAdapter != null) {
                estateAdapter = new EstateListAdapter(PostCompareList.this, estateList, R.layout.item_post, selectedIds);
                data_list.setAdapter(estateAdapter);
            }
            // Only compare needs disabling here, since deleteAll is hidden in browse mode.
            compare.setEnabled(false);
        }
    }
}
