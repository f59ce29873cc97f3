/*
 * Shows a project's images as a tabbed, vertically scrolling gallery, together with a featured
 * staff member who can be phoned or chatted with. init reads the images, tab keys and staff from
 * the launching intent. It builds list rows in which the floor-plan tab expands into one row per
 * layout, then keeps the tab bar and the list in step in both directions. Tapping an image returns
 * its key and index to the caller with result code 102. Phoning goes through the CALL_PHONE
 * permission and the presenter, which answers via showMessage. Chatting requires login and then an
 * RxBus event round trip.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.NHBestStaffBean;
import com.valnetia.findproperty.api.bean.NHImageListBean;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.contract.NHFollowContract;
import com.valnetia.findproperty.presenter2.StaffPhonePresenter;
import com.valnetia.findproperty.ui.listadapter.ImageGalleryAdapter;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class NewHouseAllImageActivity extends BaseActivity implements NHFollowContract.View2 {
    @BindView(R.id.frame_bar)
    protected FrameLayout frame_bar;
    @BindView(R.id.tab_bar)
    protected CommonTabLayout tab_bar;
    @BindView(R.id.list)
    protected RecyclerView listView;
    @BindView(R.id.call_talk)
    Button call_talk;
    @BindView(R.id.best_staff_name)
    TextView best_staff_name;
    @BindView(R.id.best_staff_img)
    CircleImageView best_staff_img;

    private NHBestStaffBean staffBean;
    private NHImageListBean imageBean;
    private Subscription busSubscription;
    private Map<String, List<String>> imageMap;
    /**
     * Element 0 of each entry is the tab title. For every tab except the floor-plan one, the same
     * array also becomes a list row.
     */
    private List<String[]> imageKeys;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_newhouseallimageshow;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the request code OnCallPhoneClick passes to requestPermissions. A grant with no
        // staff also ends in the refusal toast, because the phone lookup needs a staff number.
        if (requestCode == 101) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && staffBean != null) {
                ((StaffPhonePresenter) mPresenter).loadByProjectId(staffBean.getStaffNo());
            } else {
                toast("权限被拒绝，不能拨打电话!");
            }
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        imageBean = (NHImageListBean) getIntent().getSerializableExtra("image_bean");
        imageMap = (Map<String, List<String>>) getIntent().getSerializableExtra("image_map");


        staffBean = (NHBestStaffBean) getIntent().getSerializableExtra("best_staff");
        // Staff is optional. Without it, the name and portrait keep their layout defaults, and the
        // phone and chat paths skip their staff-dependent steps.
        if (staffBean != null) {
            best_staff_name.setText(staffBean.getName());
            GlideHelper.load(new GlideHelper.GlideRequest(GlideHelper.with(this),
                    "https://images.example/shanghai/staticfile/agent/ffangphoto/" + staffBean.getStaffNo() + ".jpg")
                    .placeholder(R.drawable.rc_default_portrait)
                    .error(R.drawable.rc_default_portrait)
                    .into(best_staff_img));
        }

        //noinspection unchecked
        imageKeys = (List<String[]>) getIntent().getSerializableExtra("image_keys");

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        int leftPad = CommonUtils.dip2px(this, 10);
        // frame_bar serves as the header instead of the hidden toolbar, so its top padding equals
        // the status bar height and each side gets 10dp.
        frame_bar.setPadding(leftPad, statusBarHeight, leftPad, 0);
        ArrayList<CustomTabEntity> tabs = new ArrayList<CustomTabEntity>() {{
            for (String[] key : imageKeys) {
                add(new TabEntity(key[0]));
            }
        }};
        tab_bar.setTabData(tabs);
        tab_bar.setCurrentTab(0);

        // The floor plan tab expands into one list row per layout, so tab and list positions differ after it
        final int hxTab;
        // If several keys carried the floor-plan title, the index of the last one would be kept,
        // and each of those keys would expand into the layout rows.
        int tempHxTab = -1;
        final java.util.List<String[]> tempList = new ArrayList<>();
        // Example: keys [A, floor plan, B] with 3 layouts give rows A, L0, L1, L2, B. hxTab is
        // then 1 and tab B sits at row 4. Before hxTab, tab and row indexes match because each
        // earlier tab is exactly one row.
        for (int i = 0; i < imageKeys.size(); i++) {
            if ("户型图".equalsIgnoreCase(imageKeys.get(i)[0])) {
                if (imageBean != null && imageBean.getHxImages() != null) {
                    for (int j = 0; j < imageBean.getHxImages().size(); j++) {
                        // Each layout row's title joins rooms, halls, toilets, formatted area and
                        // sales status. The direction segment appears only when it is non-empty.
                        // The second element holds the tab and layout indexes as "i,j" text.
                        tempList.add(new String[]{imageBean.getHxImages().get(j).getRoomNum() + "室" +
                                imageBean.getHxImages().get(j).getHallNum() + "厅" +
                                imageBean.getHxImages().get(j).getToiletNum() + "卫" +
                                "  |  " + "建面" + CommonUtils.formatDouble(imageBean.getHxImages().get(j).getArea()) + "平" +
                                "  |  " + (TextUtils.isEmpty(imageBean.getHxImages().get(j).getDirection()) ? "" : imageBean.getHxImages().get(j).getDirection() + "  |  ") +
                                imageBean.getHxImages().get(j).getSalesStatus(), i + "," + j});
                    }
                }
                tempHxTab = i;
            } else {
                tempList.add(imageKeys.get(i));
            }
        }
        hxTab = tempHxTab;
        listView.setLayoutManager(new LinearLayoutManager(this));
        final ImageGalleryAdapter adapter = new ImageGalleryAdapter(this
                , GlideHelper.with(this)
                , tempList
                , imageMap
                , imageBean.getHxImages());
        // hxPosition is negative for ordinary rows and otherwise the layout's index. offset is the
        // tapped image's index within its row.
        adapter.setClickListener((position, offset, hxPosition) -> {
            Intent intent = new Intent();
            if (hxPosition < 0) {
                intent.putExtra("image_key", tempList.get(position)[0]);
                intent.putExtra("offset_index", offset);
            } else {
                intent.putExtra("image_key", "户型图");
                // Floor-plan images are reported as one flat sequence, so the image counts of all
                // earlier layouts are added to offset. Example: layouts with 2 and 3 images,
                // hxPosition 1 and offset 1 give offset_index 2 + 1 = 3.
                int pos = 0;
                for (int i = 0; i < hxPosition; i++) {
                    pos += imageBean.getHxImages().get(i).getImages().size();
                }
                intent.putExtra("offset_index", pos + offset);
            }
            // The caller receives the chosen key and index under result code 102, and the gallery
            // closes at once.
            setResult(102, intent);
            finish();
        });
        listView.setAdapter(adapter);

        // A one-element array lets the anonymous listeners below share one mutable flag. It is set
        // while a tab-driven smooth scroll runs, so onScrolled does not move the tab through every
        // row passed on the way.
        final boolean[] isSmoothScroll = {false};

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItem;
                if (!isSmoothScroll[0]) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
                    visibleItem = layoutManager.findFirstVisibleItemPosition();
                    // Maps the first visible row back to a tab. In the earlier example, rows 1 to
                    // 3 select tab 1 and row 4 selects 4 - 3 + 1 = tab 2.
                    if (hxTab < 0) {
                        tab_bar.setCurrentTab(visibleItem);
                    } else {
                        if (visibleItem < hxTab) {
                            tab_bar.setCurrentTab(visibleItem);
                        } else if (visibleItem >= hxTab && visibleItem < hxTab + imageBean.getHxImages().size()) {
                            tab_bar.setCurrentTab(hxTab);
                        } else {
                            tab_bar.setCurrentTab(visibleItem - imageBean.getHxImages().size() + 1);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the idle state clears the flag, so tab syncing resumes once the
                // programmatic scroll has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isSmoothScroll[0] = false;
                }
            }
        });

        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (hxTab < 0) {
                    listView.smoothScrollToPosition(position);
                    isSmoothScroll[0] = true;
                } else {
                    // This is the inverse of the scroll mapping. Tabs up to hxTab share their row
                    // index, and later tabs shift by the layout count minus one. In the example,
                    // tab 2 scrolls to row 2 + 3 - 1 = 4. The floor-plan tab itself lands on its
                    // first layout row.
                    if (position <= hxTab) {
                        listView.smoothScrollToPosition(position);
                    } else {
                        listView.smoothScrollToPosition(position + imageBean.getHxImages().size() - 1);
                    }
                    isSmoothScroll[0] = true;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Receives the reply that callStaff waits for. The subscription lives until onDestroy
        // cancels it.
        busSubscription = RxBus.getInstance().toObservable(EventMessage.class).subscribe(this::shareStaffInfo);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps shareStaffInfo from running for an activity that is being destroyed.
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick(R.id.black_back)
    protected void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.call_phone)
    protected void OnCallPhoneClick() {
        // Below Android 6.0, CALL_PHONE is granted at install, so only newer versions need the
        // runtime check. A fresh request continues in onRequestPermissionsResult under code 101.
        // The number itself is fetched by the presenter and dialled in showMessage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                String[] mPermissionList = new String[]{Manifest.permission.CALL_PHONE};
                requestPermissions(mPermissionList, 101);
            } else if (staffBean != null) {
                ((StaffPhonePresenter) mPresenter).loadByProjectId(staffBean.getStaffNo());
            }
        } else {
            if (staffBean != null) {
                ((StaffPhonePresenter) mPresenter).loadByProjectId(staffBean.getStaffNo());
            }
        }
    }

    @OnClick(R.id.call_talk)
    protected void onCallTalkClick() {
        // A logged-in user with no staff still gets the login prompt. Each path afterwards starts
        // callStaff only if staff exists.
        if (UserSession.getInstance().isLoggedIn() && staffBean != null) {
            callStaff();
        } else {
            ((StaffPhonePresenter) mPresenter).requireLogin(this, null, new BasePresenter.LoginCallback2() {
                @Override
                public void onLoginStart() {

                }

                // The 1001 passed to requireLogin is the same request code that onActivityResult
                // checks.
                @Override
                public void onLoginSuccess() {
                    if (staffBean != null) {
                        callStaff();
                    }
                }

                @Override
                public void onLoginFailed() {

                }
            }, 1001, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // Any result for request 1001 other than 1099 is treated as a completed login and
            // starts the chat flow.
            if (resultCode != 1099) {
                if (staffBean != null) {
                    callStaff();
                }
            }
        }
    }

    /**
     * Shows a loading dialog and posts event 126 tagged "images". The dialog is dismissed only
     * when a type-127 event reaches shareStaffInfo.
     */
    private void callStaff() {
        if (staffBean != null) {
            showLoadingDialog();
            RxBus.getInstance().post(new EventMessage(126, "images"));
        }
    }

    private void shareStaffInfo(EventMessage event) {
        // Any type-127 event on the bus opens the chat, whatever posted it. While the activity is
        // finishing, the event is ignored.
        if (event.type == 127) {
            if (!isFinishing()) {
                cancelLoadingDialog();
                CommonUtils.openStaffChat(NewHouseAllImageActivity.this
                        , staffBean.getStaffNo()
                        , staffBean.getName()
                        , "1"
                        , ""
                        , "xinfang_lp"
                        , ""
                        , ""
                        , ""
                );
            }
        }
    }

    @Override
    public void showError(String error) {
        toast(error);
    }

    @Override
    public void showMessage(final String phone) {
        // phone is the presenter's answer to loadByProjectId. An empty or null value is shown as a
        // failure toast instead of dialling.
        if (!TextUtils.isEmpty(phone)) {
            CommonUtils.callPhone(this, phone, "");
        } else {
            toast("获取经济人电话失败");
        }
    }

    @Override
    public void showFollowState(String message) {

    }

    /**
     * Presenter factory used by createPresenter. The call handlers cast mPresenter to
     * StaffPhonePresenter, so an override must return that type or a subclass of it.
     */
    protected StaffPhonePresenter newPresenter() {
        return new StaffPhonePresenter();
    }

    @Override
    protected void initToolbar() {
        // The base toolbar is hidden and its title cleared because frame_bar, padded in init,
        // serves as the header.
        showToolbar(false);
        setTitle("");
    }
}
