/*
 * Lets the user pick, upload and submit up to five property-verification images held in fixed
 * slots: ID front, ID back, two property certificates and a purchase invoice. Tapping a slot
 * stores its index in uploadIndex, asks for permissions if needed, then opens a single-item
 * picker. The picked file is compressed through a deferred Rx chain and uploaded, and the server's
 * reply becomes an EntrustAttachment at the same index in attachments. Without an ownerPost extra,
 * submit hands the attachments back to the caller; with one, it sends them to the server. All Rx
 * work goes into mCompositeSubscription, which finish unsubscribes.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.ImageUploadBean;
import com.valnetia.findproperty.api.bean.InfoExchangeBean;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.ui.EntrustAttachment;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.utils.GlideLoader;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.FileDirUtils;
import com.valnetia.findproperty.utils.ImageCompressor;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.jakewharton.rxbinding.view.RxView;
import com.lcw.library.imagepicker.ImagePicker;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Slot indices 0 to 4 are shared by uploadIndex, imagePaths, attachments and delImages, and by the
 * slot lookup in uploadImage, so the order id_img_1, id_img_2, cz_upload_1, cz_upload_2,
 * fp_upload_1 must stay aligned everywhere.
 */
public class FabuImageUploadActivity extends BaseActivity {

    /**
     * Whether this extra is present decides which submit path onSubmitClick takes.
     */
    public static final String ENTRUST_POST_KEY = "entrust_post";//托管房源信息key

    @BindViews({R.id.del_1,R.id.del_2,R.id.del_3,R.id.del_4,R.id.del_5})
    protected ImageView[] delImages;
    @BindView(R.id.id_img_1)
    protected ImageView id_img_1;
    @BindView(R.id.id_img_2)
    protected ImageView id_img_2;
    @BindView(R.id.cz_upload_1)
    protected ImageView cz_upload_1;
    @BindView(R.id.cz_upload_ly_2)
    protected FrameLayout cz_upload_ly_2;
    @BindView(R.id.cz_upload_2)
    protected ImageView cz_upload_2;
    @BindView(R.id.fp_upload_1)
    protected ImageView fp_upload_1;
    @BindView(R.id.submit)
    protected TextView submit;


    /**
     * Holds the slot from the last onImageClick. onActivityResult reads it when the picker
     * returns, so it must still name the slot the picker was opened for.
     */
    private int uploadIndex;

    /**
     * Holds the originally picked file path for each slot. Deleting a slot sets its entry to null
     * rather than back to the empty string.
     */
    private String[] imagePaths= new String[]{"","","","",""};

    /**
     * Created in init, before any handler can add to it. Compression, upload and submit
     * subscriptions are all collected here.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * 托管房源信息
     */
    private OwnerPostBo ownerPost;

    /**
     * Each case resets one slot in four places: its attachment entry, the shown image, its path
     * and the delete button itself. The ID slots go back to placeholder drawables, while the other
     * slots are cleared to no drawable. Clearing slot 2 leaves cz_upload_ly_2 visible.
     */
    @OnClick({R.id.del_1,R.id.del_2,R.id.del_3,R.id.del_4,R.id.del_5})
    protected void onImageDelClick(View view){
        switch (view.getId()){
            case R.id.del_1:
                if (attachments != null)
                    attachments[0] = null;
                id_img_1.setImageDrawable(getResources().getDrawable(R.drawable.ic_id_card_1));
                imagePaths[0] = null;
                view.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view, View.GONE);
                break;
            case R.id.del_2:
                if (attachments != null)
                    attachments[1] = null;
                id_img_2.setImageDrawable(getResources().getDrawable(R.drawable.ic_id_card_2));
                imagePaths[1] = null;
                view.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view, View.GONE);
                break;
            case R.id.del_3:
                if (attachments != null)
                    attachments[2] = null;
                cz_upload_1.setImageDrawable(null);
                imagePaths[2] = null;
                view.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view, View.GONE);
                break;
            case R.id.del_4:
                if (attachments != null)
                    attachments[3] = null;
                cz_upload_2.setImageDrawable(null);
                imagePaths[3] = null;
                view.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view, View.GONE);
                break;
            case R.id.del_5:
                if (attachments != null)
                    attachments[4] = null;
                fp_upload_1.setImageDrawable(null);
                imagePaths[4] = null;
                view.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view, View.GONE);
                break;
            default:
                break;
        }
    }
    /**
     * Maps the tapped view to a slot index. An unmatched id leaves uploadIndex at its previous
     * value.
     */
    @OnClick({R.id.id_img_1,R.id.id_img_2,R.id.cz_upload_ly_1,R.id.cz_upload_ly_2,R.id.fp_upload_ly_1})
    protected void onImageClick(View view){

        switch (view.getId()){
            case R.id.id_img_1:
                uploadIndex = 0;
                break;
            case R.id.id_img_2:
                uploadIndex = 1;
                break;
            case R.id.cz_upload_ly_1:
                uploadIndex = 2;
                break;
            case R.id.cz_upload_ly_2:
                uploadIndex = 3;
                break;
            case R.id.fp_upload_ly_1:
                uploadIndex = 4;
                break;
            default:
                break;
        }

        // Only CAMERA is checked, but storage write and camera are both requested. If permission
        // is missing, the picker opens later from onRequestPermissionsResult instead of here.
        if (ActivityCompat.checkSelfPermission(FabuImageUploadActivity.this,Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(FabuImageUploadActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 0);
        }else {
            // A max count of 1 means the result list holds a single path, which onActivityResult
            // reads at index 0. Request code 1001 is the one matched there.
            ImagePicker.getInstance()
                    .setTitle("选择上传图片")//设置标题
                    .showCamera(true)//设置是否显示拍照按钮 ture显示 false不显示
                    .showImage(true)//设置是否展示图片
                    .showVideo(true)//设置是否展示视频
                    .setSingleType(true)//设置图片视频不能同时选择
                    .setMaxCount(1)//设置最大选择图片数目
                    .setImageLoader(new GlideLoader())//设置自定义图片加载器
                    .start(this, 1001);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 0 matches the call in onImageClick. grantResults follows the requested
        // array, so index 0 is storage write and index 1 is camera, and both must be granted.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                ImagePicker.getInstance()
                        .setTitle("选择上传图片")//设置标题
                        .showCamera(true)//设置是否显示拍照按钮 ture显示 false不显示
                        .showImage(true)//设置是否展示图片
                        .showVideo(true)//设置是否展示视频
                        .setSingleType(true)//设置图片视频不能同时选择
                        .setMaxCount(1)//设置最大选择图片数目
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .start(this, 1001);
            } else {
                toast("未获得文件读取，请设置“允许”后尝试");
            }
        }
        // The super call runs for every request code, not just 0.
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful picker result with data is handled. Cancels and other request codes
        // fall through to super.
        if (resultCode == RESULT_OK && requestCode == 1001 && data != null) {
            // The path is stored before compression, and this original path is what later gets
            // saved in the attachment.
            imagePaths[uploadIndex] = data.getStringArrayListExtra("selectItems").get(0);
            String uploadType = "";
            ImageView uploadImg;
            // Picks the preview view, reveals the slot's delete button and sets the server upload
            // type. Case 2 also reveals cz_upload_ly_2, so the second certificate slot becomes
            // reachable only after the first one has an image.
            switch (uploadIndex) {
                case 0:
                    uploadImg = id_img_1;
                    delImages[0].setVisibility(View.VISIBLE);
                    uploadType = "DEPUTE_UPLOAD_1";
                    break;
                case 1:
                    uploadImg = id_img_2;
                    delImages[1].setVisibility(View.VISIBLE);
                    uploadType = "DEPUTE_UPLOAD_2";
                    break;
                case 2:
                    uploadImg = cz_upload_1;
                    delImages[2].setVisibility(View.VISIBLE);
                    uploadType = "DEPUTE_UPLOAD_3";
                    FrameLayout cz_upload_ly_2 = this.cz_upload_ly_2;
                    cz_upload_ly_2.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(cz_upload_ly_2, View.VISIBLE);
                    break;
                case 3:
                    uploadImg = cz_upload_2;
                    delImages[3].setVisibility(View.VISIBLE);
                    uploadType = "DEPUTE_UPLOAD_4";
                    break;
                case 4:
                    uploadImg = fp_upload_1;
                    delImages[4].setVisibility(View.VISIBLE);
                    uploadType = "DEPUTE_UPLOAD_5";
                    break;
                default:
                    uploadImg = id_img_1;
                    break;
            }
            // The values are copied into finals because the lambdas run later, when uploadIndex
            // may already point at another slot.
            final ImageView finalUploadImg = uploadImg;
            final String type = uploadType;
            final String pickedPath = imagePaths[uploadIndex];

            // compress() runs inside defer() when the chain is subscribed, after the scheduler
            // switch, so an exception it throws reaches logCompressError.
            mCompositeSubscription.add(
                Observable.defer(() -> Observable.just(
                        ImageCompressor.compress(
                                FileDirUtils.getTempDir(this),
                                pickedPath,
                                1000
                        )
                )).compose(RxSchedulers.applySchedulers())
                .subscribe(
                    s -> uploadImage(type, finalUploadImg, s),
                    FabuImageUploadActivity::logCompressError
                )
            );
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片
     * @param uploadType 保存在服务器上的文件类型
     * @param imageView 显示的image控件
     * @param compressedPath 压缩后的图片临时文件路径
     */
    private void uploadImage(final String uploadType, final ImageView imageView, final String compressedPath){
        // A null compressed path stops here with a toast, and nothing is uploaded.
        if (compressedPath == null){
            toast("请选择正确的图片");
            return;
        }
        // The slot is recovered from the view's position in this list, for example cz_upload_2
        // gives 3. The list order must therefore match the slot numbering.
        final int slot = Arrays.asList(id_img_1, id_img_2, cz_upload_1, cz_upload_2, fp_upload_1).indexOf(imageView);
        mCompositeSubscription.add(
            ApiService.uploadFile(
                compressedPath,
                uploadType
            ).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Logger.i("上传失败:" + slot);
                    toast("上传失败");
                }

                @Override
                public void onNext(Object bean) {
                    // The upload observable emits Object, so the value is cast to ImageUploadBean
                    // here.
                    saveAttachment((ImageUploadBean) bean);
                }

                // Builds the slot's attachment from the server reply. Slots 2 and 3 share the
                // certificate type. The preview is loaded from the compressed file only after the
                // reply arrives.
                public void saveAttachment(ImageUploadBean bean){
                    if(bean != null){
                        EntrustAttachment valuesBean = new EntrustAttachment();
                        switch (slot){
                            case 0:
                                valuesBean.setType("身份证正面");
                                break;
                            case 1:
                                valuesBean.setType("身份证反面");
                                break;
                            case 2 :
                            case 3 :
                                valuesBean.setType("房产证");
                                break;
                            case 4 :
                                valuesBean.setType("购房发票");
                                break;
                            default:
                                break;
                        }
                        // The name is split at its last dot. For example, "scan.front.jpg" gives
                        // ext "jpg" and fileName "scan.front".
                        valuesBean.setExt(bean.getName().substring(bean.getName().lastIndexOf(".") + 1));
                        valuesBean.setFileName(bean.getName().substring(0,bean.getName().lastIndexOf(".")));
                        // The size is stored as a string and parsed back to an int by
                        // Integer.parseInt in onSubmitClick.
                        valuesBean.setSize(bean.getSize() + "");
                        valuesBean.setContent(bean.getId());
                        // Stores the original picked path, not the compressed temp file, which
                        // finish deletes. showExistingImages later loads previews from this path.
                        valuesBean.setPath(imagePaths[slot]);
                        attachments[slot] = valuesBean;
                        Glide.with(FabuImageUploadActivity.this)
                                .load(compressedPath)
                                .into(imageView);
                    }
                }
            })
        );
    }
    /**
     * Serves as the error handler of the compression chain. It only logs, so the slot keeps its
     * earlier state.
     */
    private static void logCompressError(Throwable e) {
        e.printStackTrace();
        Logger.i("图片压缩失败");
    }
    @Override
    public void finish() {
        // Clears the temp directory holding compressed copies, then cancels any pending
        // compression or upload work.
        CommonUtils.clearDir(FileDirUtils.getTempDir(this));
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()){
            mCompositeSubscription.unsubscribe();
        }
        super.finish();
    }

    /**
     * Created in init with five entries, where a null entry means the slot is empty.
     */
    private EntrustAttachment[] attachments;
    /**
     * 初始化
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mCompositeSubscription = new CompositeSubscription();
        // Null when the caller passed no owner post, which selects the local return path on
        // submit.
        ownerPost = (OwnerPostBo) getIntent().getSerializableExtra(ENTRUST_POST_KEY);
        attachments = new EntrustAttachment[5];
        // Entries fill slots by list position, so callers must pass them in slot order with nulls
        // kept. onSubmitClick's Arrays.asList(attachments) keeps that order.
        List<EntrustAttachment> pics = (List<EntrustAttachment>) getIntent().getSerializableExtra("pics");
        if (pics != null){
            for (int i=0;i< pics.size();i++){
                EntrustAttachment p = pics.get(i);
                attachments[i] = p;
            }
            //加载图片至控件
            showExistingImages();
        }

        // throttleFirst passes the first click and drops any others within 500 ms, so one tap
        // sends at most one submit.
        RxView.clicks(submit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onSubmitClick);
    }

    /**
     * 提交上传的图片
     */
    private void onSubmitClick(Void aVoid) {
        // Local mode checks that the slots are all filled or all empty. For example, 2 empty slots
        // gives a toast, while 0 or 5 empty slots are accepted, and 5 empty returns a list of five
        // nulls.
        if (ownerPost == null){
            int empty = 0;
            for (int i = 0; i < attachments.length; i++) {
                if (attachments[i] ==null)
                    empty ++;
            }
            if (empty != 0 && empty != 5){
                toast("请上传完整的五张照片");
                return;
            }
            Intent intent = new Intent();
            // The list from Arrays.asList is serializable, so the attachment array can travel as
            // an intent extra.
            intent.putExtra("pics", (Serializable) Arrays.asList(attachments));
            // Result code 102 is also what handleSubmitResult sets on a successful server submit.
            setResult(102,intent);
            finish();
        }else {
            //提交服务器
            InfoExchangeBean infoExchangeBean = new InfoExchangeBean();
            infoExchangeBean.setPropertyId(ownerPost.getPropertyId());
            infoExchangeBean.setProprietorId(UserSession.getInstance().getUserId());
            infoExchangeBean.setAdsNo(ownerPost.getEntrustBaseData().getAdsNo());
            // Slots 0 to 2 are required, and slots 3 and 4 are optional. The first missing
            // required slot shows a toast and stops before any request is sent.
            for (int i = 0; i < 5; i++) {
                // The attachment list is created lazily on the first pass and then reused for
                // every slot.
                if (infoExchangeBean.getAllAttachment() == null) {
                    infoExchangeBean.setAllAttachment(new ArrayList<>());
                }
                if (attachments[i] != null) {
                    InfoExchangeBean.UserAttachmentBean userAttachmentBean = new InfoExchangeBean.UserAttachmentBean();
                    userAttachmentBean.setAgencyFileID(attachments[i].getContent());
                    userAttachmentBean.setFileSize(Integer.parseInt(attachments[i].getSize() + ""));
                    userAttachmentBean.setFileExt(attachments[i].getExt());
                    userAttachmentBean.setFileName(attachments[i].getFileName());
                    userAttachmentBean.setFileType(attachments[i].getType());
                    infoExchangeBean.getAllAttachment().add(userAttachmentBean);
                } else {
                    switch (i) {
                        case 0:
                            toast("请上传身份证正面图片");
                            return;
                        case 1:
                            toast("请上传身份证背面图片");
                            return;
                        case 2:
                            toast("请上传产证图片");
                            return;
                    }
                }
            }
            // Request errors only toast. The activity stays open so the user can retry.
            mCompositeSubscription.add(
                ApiService.submitInfoExchange(infoExchangeBean)
                    .subscribe(
                        apiResponse -> handleSubmitResult(apiResponse),
                        e -> {
                            e.printStackTrace();
                            toast("提交失败");
                        }
                    )
            );
        }
    }

    /**
     * The server's result text is shown in every case. Only resultNo 0 counts as success, which
     * sets the result, finishes the activity and posts EventMessage 131.
     */
    private void handleSubmitResult(ApiResponse response){
        toast((CharSequence) response.getResult());
        if (response.getResultNo() == 0) {
            setResult(102, null);
            finish();
            RxBus.getInstance().post(new EventMessage(131));
        }
    }

    /**
     * 获取创建视图
     */
    @Override
    protected int getContentViewId() {
        return R.layout.act_fabu_imgs;
    }

    /**
     * 创建Presenter
     */
    @Override
    protected Presenter createPresenter() {
        // The screen uses no presenter and talks to ApiService directly.
        return null;
    }

    @Override
    protected void initToolbar() {
        toolbar.setTitle("");
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        center_title.setText("房源认证");
        // The back arrow goes through finish, so the temp files are also cleared when the user
        // leaves this way.
        toolbar.setNavigationOnClickListener((view)->{
            VdsAgent.lambdaOnClick(view);
            finish();
        });
    }
    /**
     * 图片加载至指定控件
     */
    private void showExistingImages() {
        //身份证正面
        if (attachments[0] !=null){
            // Each stored slot is loaded from its attachment path through GlideHelper.toLoadModel
            // and gets its delete button shown, the same way onActivityResult does after a new
            // pick.
            Glide.with(FabuImageUploadActivity.this)
                    .load(GlideHelper.toLoadModel(attachments[0].getPath()))
                    .into(id_img_1);
            delImages[0].setVisibility(View.VISIBLE);
        }
        //身份证反面
        if (attachments[1] !=null){
            Glide.with(FabuImageUploadActivity.this)
                    .load(GlideHelper.toLoadModel(attachments[1].getPath()))
                    .into(id_img_2);
            delImages[1].setVisibility(View.VISIBLE);
        }
        //产证1
        if (attachments[2] !=null){
            Glide.with(FabuImageUploadActivity.this)
                    .load(GlideHelper.toLoadModel(attachments[2].getPath()))
                    .into(cz_upload_1);
            delImages[2].setVisibility(View.VISIBLE);
            // As in onActivityResult, a filled first certificate slot reveals the layout for the
            // second one.
            cz_upload_ly_2.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(cz_upload_ly_2, View.VISIBLE);
        }
        //产证2
        if (attachments[3] !=null){
            Glide.with(FabuImageUploadActivity.this)
                    .load(GlideHelper.toLoadModel(attachments[3].getPath()))
                    .into(cz_upload_2);
            delImages[3].setVisibility(View.VISIBLE);
        }
        //购房发票
        if (attachments[4] !=null){
            Glide.with(FabuImageUploadActivity.this)
                    .load(GlideHelper.toLoadModel(attachments[4].getPath()))
                    .into(fp_upload_1);
            delImages[4].setVisibility(View.VISIBLE);
        }
    }
}
