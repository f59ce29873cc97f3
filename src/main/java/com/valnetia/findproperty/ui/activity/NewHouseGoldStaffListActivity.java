/*
 * Shows a paged, keyword-searchable list of staff, with phone and chat buttons on each row.
 * loadStaffs sends the search text and page number to the presenter. The presenter's answer comes
 * back in showGoldStaff, which builds the list, adapter and scroll-to-load listener for the first
 * page and appends to the list for later pages. Tapping a row stores that staff in selectedStaff.
 * The phone tap then waits for a permission check that finishes in onRequestPermissionsResult, and
 * the chat tap waits for a login that finishes in a callback or in onActivityResult. The fields
 * pageIndex, staffList, adapter and selectedStaff carry state between these asynchronous steps.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.NHGoldStaffBean;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.contract.NHGoldStaffContract;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.presenter2.GoldStaffPresenter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewHouseGoldStaffListActivity extends BaseActivity implements NHGoldStaffContract.View2{
    @BindView(R.id.frame_bar)
    protected FrameLayout frame_bar;
    @BindView(R.id.edt_name)
    protected EditText edt_name;
    @BindView(R.id.list)
    protected RecyclerView list;
    @BindView(R.id.datalist_load_layout)
    protected LinearLayout datalist_load_layout;
    /**
     * Left margin in pixels for the trade-label badge. init sets it to 5dp converted to pixels.
     */
    private int margin;
    /**
     * Holds the number of the next page to request, not the last page shown. loadStaffs sends it
     * and then increments it, so while the first page's response is handled its value is 2.
     */
    private int pageIndex = 1;
    /**
     * The same list the adapter displays. It stays null until a first page with data arrives, and
     * a new search clears it in place so the adapter keeps its reference.
     */
    private List<NHGoldStaffBean.GoldStaff> staffList;
    private CommonAdapter adapter;
    /**
     * The staff picked by the most recent phone or chat tap. It is read later, after permission,
     * login or activity-result steps.
     */
    private StaffListBean selectedStaff;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_newhousegoldstaff;
    }

    @OnClick(R.id.black_back) protected void onBackClick(){
        onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 102 is the code dialStaff uses when it asks for CALL_PHONE. On grant, the same
        // presenter lookup as the already-granted path is started.
        switch (requestCode){
            case 102:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((GoldStaffPresenter) mPresenter).loadByProjectId(selectedStaff.getStaffNo());
                } else {
                    toast("权限被拒绝，不能拨打电话!");
                }
                break;
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 120 is the code chatWithStaff passes to requireLogin. Any result code except 1099
        // opens the chat for selectedStaff.
        if(requestCode == 120){
            if(resultCode != 1099){
                callSelectedStaff();
            }
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        int padding = CommonUtils.dip2px(this, 10);
        // The top padding equals the status bar height, so the bar's content sits below the status
        // bar, with 10dp on each side.
        frame_bar.setPadding(padding, statusBarHeight, padding, 0);
        edt_name.setOnEditorActionListener(this::onEditorAction);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(manager);
        margin = CommonUtils.dip2px(this, 5);

        loadStaffs(true);
    }

    /**
     * The keyboard search action restarts from page 1 with the current text as keywords and hides
     * the keyboard. Returning true consumes the action, and any other action returns false.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            loadStaffs(true);
            // 隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edt_name.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }

    protected GoldStaffPresenter newPresenter() {
        return new GoldStaffPresenter();
    }

    @Override
    protected void initToolbar() {
        showToolbar(false);
        setTitle("");
    }

    @Override
    public void showGoldStaff(NHGoldStaffBean goldStaffBean) {
        // Because loadStaffs increments after sending, pageIndex 2 here means the first page's
        // response. An empty or null first page only shows the empty-state layout and returns.
        if(pageIndex == 2 && (goldStaffBean == null || goldStaffBean.getData() == null || goldStaffBean.getData().size() <= 0)){
            datalist_load_layout.setVisibility(View.VISIBLE);
            return;
        }
        // A null response for a later page ends quietly. An empty later page passes through and
        // appends nothing.
        if(goldStaffBean == null || goldStaffBean.getData() == null){
            return;
        }
        datalist_load_layout.setVisibility(View.GONE);
        // The first page gets a fresh list, adapter and scroll listener. Later pages append to the
        // existing list.
        if(pageIndex == 2){
            staffList = new ArrayList<>();
            staffList.addAll(goldStaffBean.getData());
            adapter = new CommonAdapter<NHGoldStaffBean.GoldStaff>(this, R.layout.nh_goldstaff_item, staffList) {
                @Override
                protected void convert(ViewHolder holder, NHGoldStaffBean.GoldStaff goldStaff, int position) {
                    bindStaffItem(holder, goldStaff, position);
                }


                protected void bindStaffItem(ViewHolder holder, NHGoldStaffBean.GoldStaff staff, int position){
                    holder.setText(R.id.item_name, staff.getName());
                    String img = "https://images.example/shanghai/staticfile/agent/ffangphoto/"
                            + staff.getStaffNo()
                            + ".jpg";
                    GlideHelper.load(new GlideHelper.Builder(GlideHelper.glideContext(NewHouseGoldStaffListActivity.this), img)
                            .placeholder(R.drawable.rc_default_portrait)
                            .errorImage(R.drawable.rc_default_portrait)
                            .target((ImageView) holder.getView(R.id.item_img)));
                    // The subtitle is built from the non-empty names, for example " | A | B" from
                    // district A and project B. It is prefixed only when at least one name is
                    // present, otherwise it is set to empty.
                    String project = "";
                    if(!TextUtils.isEmpty(staff.getMajorProjectDistinctName())){
                        project += " | " + staff.getMajorProjectDistinctName();
                    }
                    if(!TextUtils.isEmpty(staff.getMajorProjectName())){
                        project += " | " + staff.getMajorProjectName();
                    }
                    if(!TextUtils.isEmpty(project)){
                        holder.setText(R.id.item_content, "主营" + project);
                    }else{
                        holder.setText(R.id.item_content, "");
                    }
                    LinearLayout layout = holder.getView(R.id.item_name_ly);
                    // The loop starts at index 1, so the row's first child is never removed.
                    for(int i = 1; i < layout.getChildCount(); i++){
                        layout.removeViewAt(i);
                    }
                    if(staff.getTradeLabel() != null){
                        ImageView imageView = new ImageView(NewHouseGoldStaffListActivity.this);
                        // Levels 1, 2 and 3 map to ic_trd_3, ic_trd_2 and ic_trd_1. Any other
                        // level still adds an image view, but with no drawable.
                        switch (staff.getTradeLabel().getLevel()){
                            case 1:imageView.setImageResource(R.drawable.ic_trd_3);break;
                            case 2:imageView.setImageResource(R.drawable.ic_trd_2);break;
                            case 3:imageView.setImageResource(R.drawable.ic_trd_1);break;
                        }
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(margin, 0, 0, 0);
                        layout.addView(imageView, params);
                    }
                    // The listeners are set on every bind, so a recycled holder's buttons act on
                    // the staff now shown in that row.
                    holder.getView(R.id.item_phone).setOnClickListener( v -> dialStaff(staff, v));
                    holder.getView(R.id.item_chat).setOnClickListener( v -> chatWithStaff(staff, v));
                }

                private void dialStaff(NHGoldStaffBean.GoldStaff staff, View v) {
                    // Stored before the permission check because the permission result callback
                    // receives only the request code and reads the staff from this field.
                    selectedStaff = new StaffListBean(staff.getStaffNo(), staff.getName(), "");
                    // A runtime check is needed only from API level 23 (M) up. On older devices,
                    // or when the permission is already granted, the presenter lookup starts at
                    // once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && ContextCompat.checkSelfPermission(NewHouseGoldStaffListActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 102);
                    }else{
                        ((GoldStaffPresenter) mPresenter).loadByProjectId(selectedStaff.getStaffNo());
                    }
                }

                private void chatWithStaff(NHGoldStaffBean.GoldStaff staff, View v) {
                    selectedStaff = new StaffListBean(staff.getStaffNo(), staff.getName(), "");
                    UserSession session = UserSession.getInstance();
                    // A logged-in user goes straight to chat. Otherwise login is requested with
                    // code 120, and the chat opens from onLoginSuccess or from onActivityResult.
                    if (session.isLoggedIn()) {
                        callSelectedStaff();
                    } else {
                        ((GoldStaffPresenter) mPresenter).requireLogin(NewHouseGoldStaffListActivity.this, null, new BasePresenter.LoginCallback2() {
                            @Override
                            public void onLoginSuccess() {
                                callSelectedStaff();
                            }

                            @Override
                            public void onLoginStart() {

                            }

                            @Override
                            public void onLoginFailed() {

                            }
                        }, 120, true);
                    }
                }
            };
            list.setAdapter(adapter);
            // A one-element array lets the anonymous listener change a flag captured from this
            // method. The flag records whether the latest scroll moved down.
            boolean[] can = {false};
            // Clearing first keeps exactly one listener when a new search builds the first page
            // again.
            list.clearOnScrollListeners();
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    LinearLayoutManager l = (LinearLayoutManager)recyclerView.getLayoutManager();
                    // The next page loads only when scrolling stops, the last item is fully
                    // visible and the latest movement was downward. For example, with 20 items
                    // loaded, position 19 must be fully visible.
                    if(newState == RecyclerView.SCROLL_STATE_IDLE &&
                            l.findLastCompletelyVisibleItemPosition() == l.getItemCount() - 1 && can[0]){
                        loadStaffs(false);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // A dy of zero or less clears the flag, so a scroll whose latest movement was
                    // upward does not trigger a load.
                    if(dy > 0){
                        can[0] = true;
                    }else{
                        can[0] = false;
                    }
                }
            });
        }else{
            // Appends to the same list object the adapter holds, so notifying refreshes the rows
            // in place.
            staffList.addAll(goldStaffBean.getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMessage(String message) {
        // A non-empty message is passed to callPhone as the number. An empty or null message shows
        // a toast saying the agent's phone could not be fetched.
        if(!TextUtils.isEmpty(message)){
            CommonUtils.callPhone(this, message, "");
        }else{
            toast("获取经纪人电话失败");
        }
    }

    private void loadStaffs(boolean clearOld){
        // Clearing in place and notifying empties the visible list while the first page loads.
        // Before any page has arrived, staffList is null and this step is skipped.
        if(clearOld){
            pageIndex = 1;
            if(staffList != null){
                staffList.clear();
                adapter.notifyDataSetChanged();
            }
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("keywords", edt_name.getText().toString());
        // For example, a new search sends pageIndex 1 and leaves the field at 2, and the next
        // scroll load sends 2 and leaves it at 3. The page size is fixed at 20.
        param.put("pageIndex", pageIndex + "");
        pageIndex++;
        param.put("pageSize", "20");
        ((GoldStaffPresenter) mPresenter).loadGoldStaffList(param);
    }

    private void callSelectedStaff() {
        // Does nothing when no phone or chat tap has set selectedStaff.
        if (selectedStaff != null) {
            CommonUtils.startChat(this, selectedStaff.getStaffNo(), selectedStaff.getCnName(), "1", "", "xinfang_lp", "", "", "");
        }
    }
}
