/*
 * Lets an owner submit a revised floor area for an entrusted property, together with two uploaded
 * photos. The entrust record arrives through the intent and fills the old-area label and the input
 * hint. Tapping a photo slot records which slot is active, checks the camera permission and opens
 * a single-item picker. The picked file is compressed, uploaded with a tag whose progress events
 * drive that slot's round progress bar, and the returned file data is kept as an attachment.
 * Submit parses the area, requires both attachments and posts them; all Rx work shares one
 * CompositeSubscription released in onDestroy.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.ImageUploadBean;
import com.valnetia.findproperty.api.bean.InfoExchangeBean;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.misc.ProgressEvent;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.utils.FileDirUtils;
import com.valnetia.findproperty.utils.GlideLoader;
import com.valnetia.findproperty.utils.ImageCompressor;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.RoundProgressBarWidthNumber;
import com.lcw.library.imagepicker.ImagePicker;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

@NBSInstrumented
public class EntrustInfoExchangeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each annotated field is assigned by the view binder during binding and set back to null when
     * it unbinds.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.img_up_3)
    ImageView img_up_3;
    @BindView(R.id.img_up_4)
    ImageView img_up_4;
    @BindView(R.id.new_area)
    EditText new_area;
    @BindView(R.id.old_area)
    TextView oldArea;
    @BindView(R.id.img_up_layout_3)
    LinearLayout img_up_layout_3;
    @BindView(R.id.img_up_layout_4)
    LinearLayout img_up_layout_4;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.progress_ly3)
    RelativeLayout progress_ly3;
    @BindView(R.id.progress_ly4)
    RelativeLayout progress_ly4;
    @BindView(R.id.progress3)
    RoundProgressBarWidthNumber progress3;
    @BindView(R.id.progress4)
    RoundProgressBarWidthNumber progress4;
    @BindView(R.id.success_back)
    TextView success_back;
    @BindView(R.id.page_title)
    TextView page_title;
    @BindView(R.id.success_layout)
    LinearLayout success_layout;

    /**
     * Collects every Rx subscription the screen starts (progress stream, compression, uploads,
     * submit) so onDestroy can cancel them together.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * Indexed by upload slot; onClick sets the slot to 2 or 3 before the picker opens, so picked
     * paths are stored in the last two entries.
     */
    private String[] imagePaths = {"", "", "", ""};//用户图片
    /**
     * Created with two entries in init; slot 2 maps to index 0 and slot 3 to index 1, and submit
     * requires both entries to be non-null.
     */
    private InfoExchangeBean.UserAttachmentBean[] attachments;//用户附件
    /**
     * Set by onClick and read when the picker result returns, so it decides which slot a picked
     * image belongs to.
     */
    private int uploadSlot;//当前正在上传的槽位
    private OwnerPostBo ownerPost;

    /**
     * No presenter: the screen calls ApiService directly.
     */
    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_info_exchange;
    }

    @Override
    protected void initToolbar() {
        showToolbar(false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Pads the root view by the status bar height so content starts below the bar while the
        // toolbar stays hidden.
        findViewById(R.id.parent).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        mCompositeSubscription = new CompositeSubscription();
        attachments = new InfoExchangeBean.UserAttachmentBean[2];
        // The entrust post must be passed under the "entrust_post" key; the next lines dereference
        // it and its base data directly.
        ownerPost = (OwnerPostBo) getIntent().getSerializableExtra("entrust_post");
        // The current square area is shown with its unit suffix as both the old-area label and the
        // input hint, e.g. a square of 89 shows 89 followed by the suffix.
        oldArea.setText(ownerPost.getEntrustBaseData().getSquare() + "平");
        new_area.setHint(ownerPost.getEntrustBaseData().getSquare() + "平");
        img_up_layout_3.setOnClickListener(this);
        img_up_layout_4.setOnClickListener(this);
        img_up_3.setOnClickListener(this);
        img_up_4.setOnClickListener(this);
        back.setOnClickListener(v -> finish());
        success_back.setOnClickListener(v -> finish());
        // Checks run in order: non-empty area, a parseable number, then both photos; each failure
        // shows a toast and returns before any request is sent.
        submit.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(new_area.getText().toString())) {
                InfoExchangeBean dto = new InfoExchangeBean();
                dto.setPropertyId(ownerPost.getPropertyId());
                dto.setProprietorId(UserSession.getInstance().getUserId());
                dto.setAdsNo(ownerPost.getEntrustBaseData().getAdsNo());
                double newAreaCount;
                try {
                    // Input such as "12.5" parses to 12.5; text such as "abc" throws and is
                    // reported with the same toast as an empty field.
                    newAreaCount = Double.parseDouble(new_area.getText().toString());
                } catch (NumberFormatException e) {
                    toast("请填写面积");
                    return;
                }
                dto.setNewAreaCount(newAreaCount);
                if (attachments[0] == null || attachments[1] == null) {
                    toast("请上传完整的两张照片");
                } else {
                    // The first pass creates the attachment list and each non-null entry is added;
                    // since both entries were checked above, the list ends with two items in slot
                    // order.
                    for (InfoExchangeBean.UserAttachmentBean mAttach : attachments) {
                        if (dto.getUserAttachment() == null) {
                            dto.setUserAttachment(new ArrayList<>());
                        }
                        if (mAttach != null) {
                            dto.getUserAttachment().add(mAttach);
                        }
                    }
                    // Added to the composite so leaving the screen cancels a submit still in
                    // flight.
                    mCompositeSubscription.add(ApiService.submitInfoExchange(dto)
                            .subscribe(this::onSubmitResponse, e -> {
                                e.printStackTrace();
                                toast("提交失败");
                            }));
                }
            } else {
                toast("请填写面积");
            }
        });
        // Listens on the shared bus for upload progress, keeping at most one event per 150 ms so
        // rapid updates do not flood the bars, and applies the project's scheduler transformer
        // before the view updates in updateProgress.
        mCompositeSubscription.add(RxBus.getInstance().toObservable(ProgressEvent.class)
                .sample(150, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::updateProgress, EntrustInfoExchangeActivity::logError)
        );
    }

    /**
     * A result number of 0 counts as success and shows the success layout with a new title; any
     * other value only shows the server message.
     */
    private void onSubmitResponse(ApiResponse response) {
        toast(response.getMessage());
        if (response.getResultNo() == 0) {
            success_layout.setVisibility(View.VISIBLE);
            page_title.setText("提交成功");
        }
    }

    /**
     * Routes a progress event by the tag given to uploadImage: uploads for slot 2 move progress3,
     * uploads for slot 3 move progress4, and other tags are ignored.
     */
    private void updateProgress(ProgressEvent msg) {
        switch (msg.getTag()) {
            case "DEPUTE_UPLOAD_3":
                progress3.setProgress(msg.getProgress());
                break;
            case "DEPUTE_UPLOAD_4":
                progress4.setProgress(msg.getProgress());
                break;
            default:
                break;
        }
    }

    private static void logError(Throwable err) {
        err.printStackTrace();
    }

    /**
     * The placeholder layout and the image of a slot select the same slot; the picker opens at
     * once when the camera permission is granted, otherwise storage and camera permissions are
     * requested and onRequestPermissionsResult opens it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_up_layout_3:
            case R.id.img_up_3:
                uploadSlot = 2;
                break;
            case R.id.img_up_layout_4:
            case R.id.img_up_4:
                uploadSlot = 3;
                break;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // 1001: image picker request code
            ImagePicker.getInstance()
                    .setTitle("选择上传图片")
                    .showCamera(true)
                    .showImage(true)
                    .showVideo(true)
                    .showVideo(true)
                    .setSingleType(true)
                    .setMaxCount(1)
                    .setImageLoader(new GlideLoader())
                    .start(this, 1001);
        } else {
            // 0: camera/storage permission request code
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results (request 1001) that are OK and carry data are handled; the first
        // selected path is stored for the slot chosen in onClick.
        if (resultCode == RESULT_OK && requestCode == 1001 && data != null) {
            imagePaths[uploadSlot] = data.getStringArrayListExtra("selectItems").get(0);
            ImageView imageView;
            String tag = "";
            // Maps the slot to its image view, progress overlay and upload tag; the tag must match
            // a case in updateProgress for that slot's bar to move.
            switch (uploadSlot) {
                case 2:
                    imageView = img_up_3;
                    progress_ly3.setVisibility(View.VISIBLE);
                    tag = "DEPUTE_UPLOAD_3";
                    break;
                case 3:
                    imageView = img_up_4;
                    progress_ly4.setVisibility(View.VISIBLE);
                    tag = "DEPUTE_UPLOAD_4";
                    break;
                default:
                    imageView = img_up_3;
                    break;
            }
            // tag is reassigned in the switch, so the lambda below needs these final copies.
            String finalTag = tag;
            ImageView finalImageView = imageView;
            // Observable.defer postpones the compression call until subscription, so it runs on
            // the subscribe scheduler instead of the calling thread.
            final String selectedPath = imagePaths[uploadSlot];
            // The compressed file's path goes to uploadImage; a compression error is only logged
            // by logCompressError.
            mCompositeSubscription.add(
                    Observable.defer(() -> Observable.just(ImageCompressor.compress(FileDirUtils.getImageDir(this), selectedPath, 1000)))
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(imagePath -> uploadImage(finalTag, finalImageView, imagePath), EntrustInfoExchangeActivity::logCompressError)
            );


        }
    }

    /**
     * Uploads a compressed file under its progress tag and, on success, turns the returned file
     * data into the slot's attachment and shows the image in place of the placeholder.
     */
    private void uploadImage(String tag, ImageView imageView, final String imagePath) {
        // A null path from compression means there is no usable image, so nothing is uploaded.
        if (imagePath == null) {
            toast("请选择正确的图片");
            return;
        }
        // The slot is taken from the view rather than from uploadSlot, so the result goes to the
        // slot this upload started for: img_up_4 gives 3, any other view gives 2.
        final int slot = imageView == img_up_4 ? 3 : 2;
        mCompositeSubscription.add(ApiService.uploadImage(imagePath, tag)
                .subscribe(new Subscriber<ImageUploadBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger.i("上传失败:" + uploadSlot);
                        toast("上传失败");
                        // On failure both progress overlays are hidden, whichever slot was
                        // uploading.
                        progress_ly3.setVisibility(View.GONE);
                        progress_ly4.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ImageUploadBean mData) {
                        if (mData != null) {
                            InfoExchangeBean.UserAttachmentBean mAttachment = new InfoExchangeBean.UserAttachmentBean();

                            switch (uploadSlot) {
                                case 2:
                                    mAttachment.setFileType("房产证");
                                    break;
                                case 3:
                                    mAttachment.setFileType("房产证");
                                    break;
                            }
                            String fileName = mData.getName();
                            // Splits the returned name at its last dot, e.g. "deed.final.jpg"
                            // gives the extension "jpg" and the name "deed.final".
                            mAttachment.setFileExt(fileName.substring(fileName.lastIndexOf(".") + 1));
                            mAttachment.setFileName(fileName.substring(0, fileName.lastIndexOf(".")));
                            mAttachment.setFileSize(mData.getSize());
                            mAttachment.setAgencyFileID(mData.getId());
                            // slot - 2 maps slot 2 to index 0 and slot 3 to index 1 of the
                            // two-entry attachments array.
                            attachments[slot - 2] = mAttachment;
                            Glide.with(EntrustInfoExchangeActivity.this).load(imagePath).into(imageView);
                            // Once the image is loaded, the slot's placeholder and progress
                            // overlay are hidden.
                            switch (slot) {
                                case 2:
                                    img_up_layout_3.setVisibility(View.GONE);
                                    progress_ly3.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    img_up_layout_4.setVisibility(View.GONE);
                                    progress_ly4.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }
                }));

    }

    private static void logCompressError(Throwable err) {
        err.printStackTrace();
        Logger.i("图片压缩失败");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 0 is the one used in onClick; results are indexed in the order requested,
        // storage first and camera second, and the picker opens with the same settings as in
        // onClick only when both were granted.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                ImagePicker.getInstance()
                        .setTitle("选择上传图片")
                        .showCamera(true)
                        .showImage(true)
                        .showVideo(true)
                        .showVideo(true)
                        .setSingleType(true)
                        .setMaxCount(1)
                        .setImageLoader(new GlideLoader())
                        .start(this, 1001);

            } else {
                toast("未获得文件读取，请设置“允许”后尝试");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Cancels pending compression, upload, submit and progress subscriptions so their
        // callbacks no longer run against views of a destroyed activity.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
