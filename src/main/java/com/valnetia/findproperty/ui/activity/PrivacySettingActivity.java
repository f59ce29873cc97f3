/*
 * Shows a settings screen with four permission groups: camera, location, microphone and photo
 * album. Each group carries a flag from PermissionUtil.allPermissionsDenied for that group's
 * permissions. init builds the list, gives it to the adapter and sets up a vertical RecyclerView.
 * onResume rebuilds the same four entries so the rows match any change made outside the app.
 * Tapping any row opens this app's details page in system settings, or the general settings page
 * if that launch throws.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.bean.PrivacySettingItemBean;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.contract.EmptyContract;
import com.valnetia.findproperty.presenter2.StubPresenter;
import com.valnetia.findproperty.ui.adapter.PrivacySettingAdapter;
import com.valnetia.findproperty.utils.PermissionUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class PrivacySettingActivity extends BaseActivity implements EmptyContract.View2{
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.rvPrivacyItem)
    RecyclerView rvPrivacy;

    private PrivacySettingAdapter adapter;
    /**
     * Created by loadPrivacyItems, then cleared and refilled in place by onResume before it is
     * handed to the adapter again.
     */
    private List<PrivacySettingItemBean> mList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_privacy_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        center_title.setVisibility(View.VISIBLE);
        // Each visibility change is passed to VdsAgent right after it is made.
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        center_title.setText("隐私设置");

        // Must run before the adapter is built, because mList stays null until loadPrivacyItems
        // assigns it.
        loadPrivacyItems();

        adapter = new PrivacySettingAdapter(this,mList,R.layout.item_privacy_setting);
        // Every row does the same thing; the view, holder, item and position arguments are
        // ignored.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int i) {
                // The package: URI points the details page at this app. If resolving or starting
                // it throws, for example because no activity handles the action, the second try
                // opens general settings, and a failure there is only printed.
                try {
                    //应用的包名
                    Uri packageURI = Uri.parse(String.format("package:%s",getPackageName()));
                    //跳转到应用详情页
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent,0);
                } catch (Exception e) {
                    try {
                        //如果由于某种原因出现异常，打开系统设置页
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(intent,0);
                    } catch (Exception e1) {

                        e1.printStackTrace();
                    }
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int i) {
                return false;
            }
        });

        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvPrivacy.setLayoutManager(layoutManager);
        rvPrivacy.setAdapter(adapter);
    }

    private void loadPrivacyItems(){
        // Location and album each pass two permissions in one call, so each group gets one flag
        // from one call.
        Boolean cameraDenied= PermissionUtil.allPermissionsDenied(this, new String[]{Manifest.permission.CAMERA});
        Boolean locationDenied=PermissionUtil.allPermissionsDenied(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
        Boolean microphoneDenied=PermissionUtil.allPermissionsDenied(this, new String[]{Manifest.permission.RECORD_AUDIO});
        Boolean albumDenied=PermissionUtil.allPermissionsDenied(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        mList = new ArrayList<>();
        // The order of these adds sets the row order: camera, location, microphone, album.
        mList.add(new PrivacySettingItemBean("摄像机（相机）权限","实现修改头像、添加房源照片、AR找房服务",cameraDenied));
        mList.add(new PrivacySettingItemBean( "位置权限", "实现地图找房功能或其他位置服务",locationDenied));
        mList.add(new PrivacySettingItemBean("语音（麦克风）权限","为你提供语音功能",microphoneDenied));
        mList.add(new PrivacySettingItemBean("相册权限","实现你图片或视频的取用与上传",albumDenied));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recomputes the four flags each time the screen comes back to the foreground, such as
        // after returning from the settings page a row tap opened.
        Boolean cameraDenied= PermissionUtil.allPermissionsDenied(this, new String[]{Manifest.permission.CAMERA});
        Boolean locationDenied=PermissionUtil.allPermissionsDenied(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
        Boolean microphoneDenied=PermissionUtil.allPermissionsDenied(this, new String[]{Manifest.permission.RECORD_AUDIO});
        Boolean albumDenied=PermissionUtil.allPermissionsDenied(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});

        // Relies on init having run first, since mList and adapter are null until then. The
        // existing list is refilled rather than replaced.
        mList.clear();
        mList.add(new PrivacySettingItemBean("摄像机（相机）权限","实现修改头像、添加房源照片、AR找房服务",cameraDenied));
        mList.add(new PrivacySettingItemBean( "位置权限", "实现地图找房功能或其他位置服务",locationDenied));
        mList.add(new PrivacySettingItemBean("语音（麦克风）权限","为你提供语音功能",microphoneDenied));
        mList.add(new PrivacySettingItemBean("相册权限","实现你图片或视频的取用与上传",albumDenied));

        adapter.setList(mList);
    }

    /**
     * Left empty, so messages passed here are not shown.
     */
    @Override
    public void showError(String msg) {

    }

    //region mvp
    private StubPresenter presenter;

    @Override
    protected Presenter createPresenter() {
        return lazyPresenter();
    }

    /**
     * Double-checked creation makes one StubPresenter, and createPresenter and later callers get
     * that same instance.
     */
    protected StubPresenter lazyPresenter(){
        if (presenter == null) {
            synchronized (this) {
                if (presenter == null) {
                    presenter = new StubPresenter();
                }
            }
        }
        return presenter;
    }
    //endregion

    //region 点击事件
    @Override
    protected void initToolbar() {
        toolbar.setNavigationOnClickListener(v -> {
            onBackClick(v);
        });
        toolbar.setTitle("");
    }

    private void onBackClick(View v) {
        // The click is passed to VdsAgent before the activity finishes.
        VdsAgent.lambdaOnClick(v);
        finish();
    }

    //endregion
}
