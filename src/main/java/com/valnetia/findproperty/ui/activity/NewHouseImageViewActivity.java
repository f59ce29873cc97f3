/*
 * Shows a new-house project's images in a swipeable pager grouped into category tabs, with a staff
 * member's photo, name, call button and chat button. init reads the image data, staff and starting
 * page from the intent. It then builds imageKeys, ordered pairs of category name and the index of
 * that category's first image in one flattened list, and fills the tabs and pager from them. Tab
 * selection and page changes stay in sync through those start indexes, and the title shows the
 * position within the current category. Calling fetches a number through the presenter after a
 * phone-permission check, while chatting needs login and then an event-bus round trip.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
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
import com.valnetia.findproperty.contract.NHFollowContract;
import com.valnetia.findproperty.presenter2.StaffPhonePresenter;
import com.valnetia.findproperty.ui.adapter.NHImagePagerAdapter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 新房的效果图展示 activity
 */
public class NewHouseImageViewActivity
        extends BaseActivity
        implements ViewPager.OnPageChangeListener, NHFollowContract.View2 {
    @BindView(R.id.frame_bar)
    protected FrameLayout frame_bar;
    @BindView(R.id.tab_bar)
    protected CommonTabLayout tab_bar;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.vp_view)
    protected ViewPager vp_view;
    @BindView(R.id.house_info)
    protected TextView house_info;

    //经纪人相关
    @BindView(R.id.staff_img)
    protected CircleImageView staff_img;
    @BindView(R.id.staff_name)
    protected TextView staff_name;
    @BindView(R.id.staff_call)
    protected TextView staff_call;
    @BindView(R.id.staff_talk)
    protected TextView staff_talk;

    private NHImagePagerAdapter pagerAdapter;

    /**
     * Floor-plan images come only from imageList's hx entries, while every other category is read
     * from imageMap by its name.
     */
    private NHImageListBean imageList;
    private NHBestStaffBean bestStaff;
    private Subscription busSubscription;
    private Map<String, List<String>> imageMap;
    /**
     * Each entry is {category name, start index as a decimal string}; list order fixes both tab
     * order and image order in the pager.
     */
    private List<String[]> imageKeys;

    //户型图数量
    private int hxImageCount = 0;

    private ArrayList<Integer> positions = new ArrayList<Integer>();

    @Override
    protected StaffPhonePresenter createPresenter() {
        // mPresenter is cast to StaffPhonePresenter throughout this class, so this return type
        // must stay compatible.
        return new StaffPhonePresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_newhouseimageshow;
    }

    @Override
    protected void initToolbar() {
        showToolbar(false);
        setTitle("");
    }

    @OnClick(R.id.back)
    protected void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.all)
    protected void goAllImage() {
        // All of this screen's data is passed on, and request code 102 lets onActivityResult jump
        // to the image picked there.
        Intent intent = new Intent(this, NewHouseAllImageActivity.class);
        intent.putExtra("image_bean", imageList);
        intent.putExtra("image_map", (Serializable) imageMap);
        intent.putExtra("best_staff", bestStaff);
        intent.putExtra("image_keys", (Serializable) imageKeys);
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 101 is the code used by the staff_call click when it asks for CALL_PHONE, so a grant
            // here resumes that lookup.
            case 101: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    ((StaffPhonePresenter) mPresenter).loadByProjectId(bestStaff.getStaffNo());
                } else {
                    toast("权限被拒绝，不能拨打电话!");
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code given to requireLogin by the chat click, so coming back from
        // login continues to chat unless the result is 1099.
        if (requestCode == 1001 && resultCode != 1099) {
            callStaff();
        }

        int offsetIndex = 0;
        // The returned key is matched to its tab and the pager moves to that tab's start plus
        // offset_index, e.g. start 3 and offset 1 gives page 4.
        if (requestCode == 102 && data != null) {
            String imageKey = data.getStringExtra("image_key");
            offsetIndex = data.getIntExtra("offset_index", 0);
            for (String[] pair : imageKeys) {
                if (pair[0].equalsIgnoreCase(imageKey)) {
                    vp_view.setCurrentItem(Integer.parseInt(pair[1]) + offsetIndex);
                    break;
                }
            }
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        int padding = CommonUtils.dip2px(this, 10);
        // Top padding equal to the status bar height keeps the bar's contents below the status
        // bar; 10 dp is added on both sides.
        frame_bar.setPadding(padding, statusHeight, padding, 0);

        imageList = (NHImageListBean) getIntent().getSerializableExtra("image_bean");
        int cur = getIntent().getIntExtra("current_position", 0);
        imageMap = (Map<String, List<String>>) getIntent().getSerializableExtra("image_map");
        bestStaff = (NHBestStaffBean) getIntent().getSerializableExtra("best_staff");
        if (bestStaff != null) {
            GlideHelper.load(new GlideHelper
                    .GlideRequest(GlideHelper.with(this), "https://images.example/shanghai/staticfile/agent/ffangphoto/" + bestStaff.getStaffNo() + ".jpg")
                    .placeholder(R.drawable.rc_default_portrait)
                    .error(R.drawable.rc_default_portrait)
                    .into(staff_img));
            staff_name.setText(bestStaff.getName());
            // From API 23 on, the permission is checked at runtime; if it is missing, the request
            // goes out and the lookup waits for onRequestPermissionsResult.
            staff_call.setOnClickListener(v -> {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                    } else {
                        ((StaffPhonePresenter) mPresenter).loadByProjectId(bestStaff.getStaffNo());
                    }
                } else {
                    ((StaffPhonePresenter) mPresenter).loadByProjectId(bestStaff.getStaffNo());
                }
            });
            staff_talk.setOnClickListener(v -> {
                if (UserSession.getInstance().isLoggedIn()) {
                    callStaff();
                } else {
                    ((StaffPhonePresenter) mPresenter).requireLogin(this, null, new BasePresenter.LoginCallback2() {
                        @Override
                        public void onLoginStart() {
                        }

                        @Override
                        public void onLoginFailed() {
                        }

                        @Override
                        public void onLoginSuccess() {
                            callStaff();
                        }
                    }, 1001, true);
                }
            });
        }

        // Categories are added in a fixed order, and only when they have images; the "0" is a
        // placeholder replaced by the real start index in the next loop.
        imageKeys = new ArrayList<>();
        String xgt = "效果图";
        if (imageMap.containsKey(xgt)) {
            imageKeys.add(new String[]{xgt, "0"});
        }
        String hx = "户型图";
        if (imageList != null
                && imageList.getHxImages() != null && imageList.getHxImages().size() > 0) {
            imageKeys.add(new String[]{hx, "0"});
        }
        String yt = "样板图";
        if (imageMap.containsKey(yt)) {
            imageKeys.add(new String[]{yt, "0"});
        }
        String gh = "规划图";
        if (imageMap.containsKey(gh)) {
            imageKeys.add(new String[]{gh, "0"});
        }
        String sj = "实景图";
        if (imageMap.containsKey(sj)) {
            imageKeys.add(new String[]{sj, "0"});
        }
        String qw = "区位图";
        if (imageMap.containsKey(qw)) {
            imageKeys.add(new String[]{qw, "0"});
        }

        // Each key's start index is the flattened size before its images are added, e.g. 3 effect
        // images, 4 floor-plan images and 2 sample-room images give starts 0, 3 and 7.
        List<String> images = new ArrayList<>();
        for (String[] arr : imageKeys) {
            arr[1] = "" + images.size();

            if (hx.equalsIgnoreCase(arr[0])) {
                if (imageList != null && imageList.getHxImages() != null) {
                    for (NHImageListBean.HxImagesBean hxImagesBean : imageList.getHxImages()) {
                        if (hxImagesBean != null) {
                            for (String s : hxImagesBean.getImages()) {
                                images.add("http://" + s);
                                hxImageCount++;
                            }
                        }
                    }
                }
            } else {
                List<String> its = imageMap.get(arr[0]);
                if (its != null) {
                    for (String s : its) {
                        images.add("http://" + s);
                    }
                }
            }
        }

        // The list is filled in an instance initializer with one tab per key in the same order, so
        // a tab's index equals its imageKeys index.
        tab_bar.setTabData(new ArrayList<CustomTabEntity>() {
            {
                for (String[] arr : imageKeys) {
                    add(new TabEntity(arr[0]));
                }
            }
        });

        tab_bar.setCurrentTab(0);
        if (hx.equalsIgnoreCase(imageKeys.get(0)[0])) {
            title.setText(imageKeys.get(0)[0] + "(1/" + hxImageCount + ")");
        } else {
            title.setText(imageKeys.get(0)[0] + "(1/" + imageMap.get(imageKeys.get(0)[0]).size() + ")");
        }
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The jump is made without animation straight to the category's first image, which
                // is why the title shown here always starts at 1.
                int vpPos = Integer.parseInt(imageKeys.get(position)[1]);
                vp_view.setCurrentItem(vpPos, false);

                if (hx.equalsIgnoreCase(imageKeys.get(position)[0])) {
                    title.setText(imageKeys.get(position)[0] + "(1/" + hxImageCount + ")");
                    house_info.setVisibility(View.VISIBLE);
                } else {
                    title.setText(imageKeys.get(position)[0]
                            + "(1/" + imageMap.get(imageKeys.get(position)[0]).size() + ")");
                    house_info.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        pagerAdapter = new NHImagePagerAdapter(vp_view, images, this);
        vp_view.setAdapter(pagerAdapter);
        vp_view.addOnPageChangeListener(this);
        vp_view.setPageMargin(getResources().getDimensionPixelSize(R.dimen.view_pager_margin));
        // When cur is 0 the pager is already on page 0, so onPageSelected is called directly to
        // set the tab, title and house_info for the first image.
        vp_view.setCurrentItem(cur);
        if (cur == 0) {
            onPageSelected(0);
        }

        // The subscription is stored so onDestroy can end it; without that, events would keep
        // reaching a destroyed activity.
        busSubscription = RxBus.getInstance().toObservable(EventMessage.class).subscribe(eventMessage -> shareHouse(eventMessage));
    }

    @Override
    protected void onDestroy() {
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void shareHouse(EventMessage eventMessage) {
        // Type 127 is the event answered after callStaff posts type 126; isFinishing stops a late
        // event from opening chat on a closing screen.
        if (eventMessage.type == 127 && !isFinishing()) {
            cancelLoadingDialog();
            CommonUtils.openStaffChat(this, bestStaff.getStaffNo()
                    , bestStaff.getName(), "1", "", "xinfang_lp", "", "", "");
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Start indexes ascend, so the last one not above position marks its category, e.g. with
        // starts 0, 3 and 7, position 5 gives tab 1.
        int tabPos = 0;
        for (int i = 0; i < imageKeys.size(); i++) {
            if (position >= Integer.parseInt(imageKeys.get(i)[1])) {
                tabPos = i;
            }
        }
        tab_bar.setCurrentTab(tabPos);

        // cur is 1-based within the category: position 5 minus start 3 plus 1 gives 3.
        int cur = position - Integer.parseInt(imageKeys.get(tabPos)[1]) + 1;
        if ("户型图".equalsIgnoreCase(imageKeys.get(tabPos)[0])) {
            title.setText(imageKeys.get(tabPos)[0] + "(" + cur + "/" + hxImageCount + ")");
            house_info.setVisibility(View.VISIBLE);

            //update house_info text
            int tp = 0;
            NHImageListBean.HxImagesBean hxImagesBean = null;
            // Running totals of image counts find the layout holding image cur, e.g. with layouts
            // of 2 and 2 images, cur 3 passes 2 and stops at 4, so the second layout is chosen.
            for (NHImageListBean.HxImagesBean hb : imageList.getHxImages()) {
                tp += hb.getImages().size();
                if (cur <= tp) {//找到图片所在的户型
                    hxImagesBean = hb;
                    break;
                }
            }

            if (hxImagesBean != null) {
                // Room, hall and toilet counts appear only when positive and the direction only
                // when non-empty, while the area and sales status always appear.
                String hmt = (hxImagesBean.getRoomNum() > 0 ? hxImagesBean.getRoomNum() + "室" : "")
                        + (hxImagesBean.getHallNum() > 0 ? hxImagesBean.getHallNum() + "厅" : "")
                        + (hxImagesBean.getToiletNum() > 0 ? hxImagesBean.getToiletNum() + "卫  |  " : "")
                        + "建面" + CommonUtils.formatNumber(hxImagesBean.getArea()) + "平  |  "
                        + (!TextUtils.isEmpty(hxImagesBean.getDirection()) ? hxImagesBean.getDirection() + "  |  " : "")
                        + hxImagesBean.getSalesStatus();
                house_info.setText(hmt);
            }
        } else {
            title.setText(imageKeys.get(tabPos)[0]
                    + "(" + cur + "/" + imageMap.get(imageKeys.get(tabPos)[0]).size() + ")");
            house_info.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void showMessage(String s) {
        // The string is used as the phone number to dial, and an empty one shows a failure toast
        // instead.
        if (!TextUtils.isEmpty(s)) {
            CommonUtils.callPhone(this, s, "");
        } else {
            toast("获取经纪人电话失败");
        }
    }

    final void callStaff() {
        // The loading dialog stays up until shareHouse receives the type 127 reply and cancels it;
        // with no staff, nothing is posted.
        if (bestStaff != null) {
            showLoadingDialog();
            RxBus.getInstance().post(new EventMessage(126, "imagesview"));
        }
    }

    @Override
    public void showFollowState(String s) {

    }

    @Override
    public void showError(String s) {

    }
}
