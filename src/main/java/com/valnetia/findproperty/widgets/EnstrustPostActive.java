/*
 * Renders one entry of an owner's entrust timeline as a LinearLayout that inflates its own layout:
 * a time label, a title, optional thumbnails, a posted-listing card, staff contact buttons, an
 * e-signature row and up to two action buttons. Every constructor goes through init, which binds
 * all child views, so the setters can run right after construction. Callers fill the entry through
 * the setters; each one shows its section and attaches click listeners that read the OwnerPostBo
 * and id passed to the three-argument constructor. setStaffName must run before setTitle for the
 * staff name to be prefixed in bold. The chat-status and sign-info requests are held in a
 * CompositeSubscription that is cleared when the view detaches.
 */
package com.valnetia.findproperty.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ImageBean;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.ui.MultiClickListener;
import com.valnetia.findproperty.ui.activity.EnstrustPicPlanActivity;
import com.valnetia.findproperty.ui.activity.EvaluationMarkActivity;
import com.valnetia.findproperty.ui.activity.FabuImageUploadActivity;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.ImageBrowseActivity;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.utils.Analytics;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * A section appears only after its setter runs; hidden sections keep whatever visibility the
 * inflated layout gives them.
 */
public class EnstrustPostActive extends LinearLayout {
    /**
     * Cast to Activity in init and in several click handlers, so the view must be built with an
     * Activity context or construction throws ClassCastException.
     */
    Context context;
    /**
     * Holds the chat-status and sign-info requests started by this view; it is swapped for a new
     * instance on detach rather than reused.
     */
    CompositeSubscription mCompositeSubscription;
    private TextView time;
    private View mark;
    private TextView title;
    private LinearLayout imgs_layout;

    /**
     * Built once from the Activity in init and shared by every thumbnail load in setImages.
     */
    private DrawableRequestBuilder<GlideUrl> requestBuilder;
    private LinearLayout post_layout;
    private ImageView post_img;
    private TextView post_title;
    private TextView post_sub_title;

    private LinearLayout staff_option_layout;
    private LinearLayout staff_phone;
    private LinearLayout staff_chat;
    private LinearLayout staff_award;
    private LinearLayout content_layout;
    private LinearLayout suc_btn_1;
    private LinearLayout suc_btn_2;
    private Dialog dialog;
    private TextView contentText;

    private LinearLayout trad_staff_ly;
    private LinearLayout electronicsign_ly;
    private TextView staff_name;
    private LinearLayout staff_phone_trd;

    /**
     * Optional id for the evaluation screen; when null, neither the referid nor the new_id extra
     * is sent.
     */
    private Integer newId;
    private OwnerPostBo bo;
    /**
     * Cached by setStaffName so that a later setTitle call can prefix the title with this name.
     */
    private String staffName;
    private String staffNo;

    public EnstrustPostActive(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * The only constructor that supplies bo, which the handlers in setPost and setContent
     * dereference when tapped.
     */
    public EnstrustPostActive(Context context, OwnerPostBo bo, Integer newId) {
        super(context);
        this.bo = bo;
        this.newId = newId;
        init(context, null);
    }

    public EnstrustPostActive(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        mCompositeSubscription = new CompositeSubscription();
        requestBuilder = GlideHelper.glideContext((Activity) this.context);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and v
        // is this view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.enstrust_post_active, this, true);
        time = (TextView) v.findViewById(R.id.time);
        title = (TextView) v.findViewById(R.id.title);
        imgs_layout = (LinearLayout) v.findViewById(R.id.imgs_layout);
        post_layout = (LinearLayout) v.findViewById(R.id.post_layout);
        post_img = (ImageView) v.findViewById(R.id.post_img);
        post_title = (TextView) v.findViewById(R.id.post_title);
        post_sub_title = (TextView) v.findViewById(R.id.post_sub_title);
        staff_option_layout = (LinearLayout) v.findViewById(R.id.staff_option_layout);
        //各种经纪人操作点击事件
        staff_phone = (LinearLayout) v.findViewById(R.id.staff_phone);
        staff_chat = (LinearLayout) v.findViewById(R.id.staff_chat);
        staff_award = (LinearLayout) v.findViewById(R.id.staff_award);

        content_layout = (LinearLayout) v.findViewById(R.id.content_layout);
        suc_btn_1 = (LinearLayout) v.findViewById(R.id.suc_btn_1);
        suc_btn_2 = (LinearLayout) v.findViewById(R.id.suc_btn_2);
        mark = v.findViewById(R.id.mark);
        contentText = (TextView) v.findViewById(R.id.content_text);
        trad_staff_ly = (LinearLayout) v.findViewById(R.id.trad_staff_ly);
        electronicsign_ly = (LinearLayout) v.findViewById(R.id.electronicsign_ly);
        staff_name = (TextView) v.findViewById(R.id.staff_name);
        staff_phone_trd = (LinearLayout) v.findViewById(R.id.staff_phone_trd);
    }

    public void setTime(String timeDesc) {
        time.setText(timeDesc);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once unsubscribed, an RxJava 1 CompositeSubscription unsubscribes anything added to it
        // later at once. A fresh one is created so requests started after re-attaching still run.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = new CompositeSubscription();
        }
    }

    //设置只显示电话按钮
    public void setPhoneButton(final String phoneNo) {
        // Shows the staff row with the phone button only. A later setStaffName shows the row again
        // and wires chat and award, but it never sets them back to VISIBLE, so they stay hidden.
        staff_option_layout.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(staff_option_layout, VISIBLE);
        staff_phone.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(staff_phone, VISIBLE);
        staff_chat.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(staff_chat, GONE);
        staff_award.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(staff_award, GONE);

        staff_phone.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            CommonUtils.dial((Activity) context, phoneNo, "");
        });
    }

    //交易经纪人
    public void setTrdStaff(String plesName, String plesPhoneNo) {
        // The traded-staff row needs both a name and a phone number; if either is null or empty,
        // the row is hidden instead.
        if (!TextUtils.isEmpty(plesName) && !TextUtils.isEmpty(plesPhoneNo)) {
            trad_staff_ly.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(trad_staff_ly, VISIBLE);
            staff_name.setText(plesName);
            // Each call replaces the previous listener, so the most recent number is the one
            // dialled.
            staff_phone_trd.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                CommonUtils.dial((Activity) context, plesPhoneNo, "");
            });

        } else {
            trad_staff_ly.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(trad_staff_ly, GONE);
        }

    }

    //审核通过协议电签
    public void setElectronicSignShow(boolean isNotSigned, final String ads) {
        // The title and logo are looked up inside the sign row rather than in the whole view.
        TextView statusTextView = (TextView) electronicsign_ly.findViewById(R.id.electronicsign_title);
        electronicsign_ly.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(electronicsign_ly, VISIBLE);
        // Showing the sign row hides the traded-staff row and the staff button row; calling
        // setTrdStaff or setPhoneButton afterwards would show them again.
        trad_staff_ly.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(trad_staff_ly, GONE);
        staff_option_layout.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(staff_option_layout, GONE);
        // ads has two meanings: when isNotSigned is true it is sent as the AdsNo of the sign-info
        // request, otherwise it becomes the status text.
        if (isNotSigned) {
            statusTextView.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    HashMap<String, Object> requestParam = new HashMap<>();
                    requestParam.put("UserId", UserSession.getInstance().getUserId());
                    requestParam.put("AdsNo", ads);

                    // The sign-info request is tied to this view, so it is cancelled when the view
                    // detaches. On failure a short message is shown and the error is logged.
                    mCompositeSubscription.add(ApiService.getSignInfo(requestParam).subscribe(signInfoResponse -> {
                        Intent intent = new Intent(context, WebActivity.class);
                        // The response result is opened as the target_url of the web screen.
                        intent.putExtra("target_url", signInfoResponse.getResult());
                        context.startActivity(intent);
                    }, throwable -> {
                        Toast toast = Toast.makeText(context, "网络请求异常", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        throwable.printStackTrace();
                    }));
                }
            });
        } else {
            // When the entry is signed but ads is empty, the row keeps its previous text, icon and
            // listener.
            if (!TextUtils.isEmpty(ads)) {
                statusTextView.setText(ads);
                // The signed icon is a vector drawable, tinted blue before it is set on the logo.
                VectorDrawableCompat drawableCompat = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_enstrust_active_signed, context.getTheme());
                drawableCompat.setTint(Color.parseColor("#6A9FF6"));
                ImageView signlogo = (ImageView) electronicsign_ly.findViewById(R.id.elc_sign_logo);
                signlogo.setImageDrawable(drawableCompat);
                // Removes any listener left by an earlier unsigned call, so tapping a signed
                // status does nothing.
                statusTextView.setOnClickListener(null);
            }
        }
    }


    /**
     * Stores the staff name for setTitle, switches the marker to the yellow drawable, shows the
     * staff row and wires the chat and award buttons. wordsType must not be null, because equals
     * is called on it.
     */
    public void setStaffName(String name, final String no, final String wordsType) {
        staffName = name;
        staffNo = no;

        // Only this setter changes the marker; otherwise it keeps the drawable from the layout.
        mark.setBackground(getResources().getDrawable(R.drawable.enstrust_mark_yellow));
        staff_option_layout.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(staff_option_layout, VISIBLE);
        staff_chat.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);

                //先确认经纪人能否聊天
                mCompositeSubscription.add(
                ApiService.getStaffStatus(no).subscribe(response -> {
                    // A resultNo of -1 means the staff member cannot chat, and the user gets a
                    // toast. Any other value logs two analytics events and then opens the chat.
                    if (!(response.getResultNo() == -1)) {
                        Analytics.onEvent("zhiliaoshu", new HashMap<String, String>() {
                                    {
                                        put("shu_page", "业主中心");
                                        put("shu_source", "Android");
                                        put("shu_userid", UserSession.getInstance().getUserId());
                                    }
                                }
                        );
                        Analytics.onEvent("chatrequest", new HashMap<String, String>() {
                                    {
                                        put("act_type", "单人直聊");
                                        put("act_source", "Android");
                                        put("act_column", "顾问");
                                        put("act_userid", UserSession.getInstance().getUserId());
                                    }
                                }
                        );
                        // Opens the chat with this staff number and name; the remaining arguments
                        // are fixed to "0" and empty strings.
                        CommonUtils.startChat((Activity) context, no, name, "0", "", "", "", "", "");
                    } else {
                        Toast toast = Toast.makeText(this.context, "经济人已离职或暂未开通此项服务", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }

                }, error -> {
                    Toast toast = Toast.makeText(this.context, "网络请求异常", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    error.printStackTrace();
                }));


        });

        // These three stages hide the award button. The match here is case-sensitive, while the
        // type mapping below ignores case.
        if (wordsType.equals("SignedContract") || wordsType.equals("LoanApproval") || wordsType.equals("CrossingHouse")) {
            staff_award.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(staff_award, GONE);
        } else {
            staff_award.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                Intent intent = new Intent();
                intent.setClass(context, EvaluationMarkActivity.class);
                intent.putExtra("source_type", "Proprietor");
                // For example, a newId of 42 sends referid "42" as a string and new_id 42 as an
                // Integer.
                if (newId != null) {
                    intent.putExtra("referid", "" + newId);
                    intent.putExtra("new_id", newId);
                }
                // The four early stages map to type "1", in any letter case, so "submit" also
                // gives "1". Every other stage that reaches this point, for example one not in
                // either list, maps to "2".
                if ("Submit".equalsIgnoreCase(wordsType) || "Acceptance".equalsIgnoreCase(wordsType) ||
                        "UpdateAcceptance".equalsIgnoreCase(wordsType) || "EntrustSuccess".equalsIgnoreCase(wordsType)) {
                    intent.putExtra("type", "1");
                } else {
                    intent.putExtra("type", "2");
                }
                intent.putExtra("StaffNo", no);
                intent.putExtra("StaffName", name);
                intent.putExtra("CommentType", "Proprietor");
                intent.putExtra("words_type", wordsType);
                intent.putExtra("ServiceCode", "");
                context.startActivity(intent);
            });
        }
    }

    /**
     * Only replaces the phone listener and leaves visibility alone, so the button shows only if
     * setStaffName or setPhoneButton has made the row visible.
     */
    public void setStaffPhone(String mobile) {

        staff_phone.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            CommonUtils.dial((Activity) context, mobile, "");
        });
    }

    public void setTitle(SpannableString spannableString) {
        // The name comes from the last setStaffName call. For example, a name of "Agent" gives
        // "Agent   " followed by the title, with bold over characters 0 to 5.
        if (!TextUtils.isEmpty(staffName)) {
            // The combined text is built by string concatenation, so the only span it carries is
            // the bold name.
            SpannableString spannableString1 = new SpannableString(staffName + "   " + spannableString);
            spannableString1.setSpan(new StyleSpan(Typeface.BOLD), 0, staffName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(spannableString1);
        } else {
            title.setText(spannableString);
        }
    }

    /**
     * Makes the whole title bold and ignores any cached staff name.
     */
    public void setTitleBold(String spannableString){
        SpannableString spannableString1 = new SpannableString(spannableString);
        spannableString1.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(spannableString1);
    }



    //添加图片
    public void setImages(List<String> images, List<String> tags) {
        imgs_layout.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(imgs_layout, VISIBLE);
        // Clears earlier thumbnails, so calling this again replaces the strip instead of adding to
        // it.
        imgs_layout.removeAllViews();
        ArrayList<ImageBean> imageBeans = new ArrayList<>();
        // At most three images are shown; for example, 5 urls produce 3 thumbnails and 3 browse
        // entries. tags is read at the same index, so it needs at least as many entries as the
        // images shown.
        for (int i = 0; i < images.size() && i < 3; i++) {
            if (i < 3) {
                ImageView imageView = new ImageView(context);
                // Each thumbnail is 62 by 52 dp with a 12 dp right margin, and the image is
                // center-cropped to fill it.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dip2px(context, 62), CommonUtils.dip2px(context, 52));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                layoutParams.setMargins(0, 0, CommonUtils.dip2px(context, 12), 0);
                imgs_layout.addView(imageView, layoutParams);
                GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, images.get(i)).into(imageView));
            }
            // Browse entries are built from the tags with a fixed label, not from the image urls.
            imageBeans.add(new ImageBean(tags.get(i), "房源图片"));
        }
        // Tapping anywhere in the strip opens the image browser with these entries and the entrust
        // post.
        imgs_layout.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            Intent intent = new Intent(context, ImageBrowseActivity.class);
            intent.putExtra("show_tags", true);
            intent.putExtra("entrust_post", bo);
            intent.putParcelableArrayListExtra("IMAGE_DATA_KEY", imageBeans);
            context.startActivity(intent);
        });
    }

    //显示发布的房源
    public void setPost(String imageUrl, String title, String subTitle) {
        post_layout.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(post_layout, VISIBLE);
        post_layout.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            // An isOnline of 0 shows a "delisted" toast; any other value opens the detail screen.
            // A postType of "S" sends HOUSE_TYPE_KEY 0, and anything else sends 1.
            if (0 != bo.getEntrustBaseData().getIsOnline()) {
                Intent intent = new Intent(context, HouseDetail.class);
                if ("S".equals(bo.getEntrustBaseData().getPostType())) {
                    intent.putExtra("HOUSE_TYPE_KEY", 0);
                } else {
                    intent.putExtra("HOUSE_TYPE_KEY", 1);
                }
                intent.putExtra("HOUSE_ADSNO_KEY", bo.getEntrustBaseData().getAdsNo());
                context.startActivity(intent);
            } else {
                Toast toast = Toast.makeText(context, "该房源已下架", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });
        // The same default estate drawable is shown while loading and when the load fails.
        Glide.with(context).load(GlideHelper.getImageUrl(imageUrl))
                .placeholder(R.drawable.ic_default_est_estate)
                .error(R.drawable.ic_default_est_estate)
                .into(post_img);
        post_title.setText(title);
        post_sub_title.setText(subTitle);
    }

    /**
     * The dialog is created on the first call and kept in the field; later calls only show it
     * again.
     */
    private void showDialog(String message) {
        if (dialog == null) {
            dialog = CommonUtils.showSingleDialog((Activity) context, R.layout.dialog_alert_single, 250,
                    ViewGroup.LayoutParams.MATCH_PARENT, true,
                    (view, pop) -> {
                        TextView text = (TextView) view.findViewById(R.id.title);
                        text.setText(message);
                        view.findViewById(R.id.submit).setOnClickListener(v -> {
                            VdsAgent.lambdaOnClick(v);
                            pop.dismiss();
                        });
                    });
        }
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    //操作按钮
    public void setContent(boolean hasButton1, boolean hasButton2) {
        // The content area is shown if either button is requested and hidden when neither is.
        if (hasButton1 || hasButton2) {
            content_layout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(content_layout, VISIBLE);
        } else {
            content_layout.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(content_layout, GONE);
        }
        // A false flag leaves that button's visibility as the layout or an earlier call set it.
        if (hasButton1) {
            suc_btn_1.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(suc_btn_1, VISIBLE);
            suc_btn_1.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                Map<String, String> requestParam = new HashMap<>();
                requestParam.put("userid", UserSession.getInstance().getUserId());
                // The property id is turned into a string by concatenation, for example 7 becomes
                // "7".
                requestParam.put("PropertyId", "" + bo.getPropertyId());
                requestParam.put("AdsNo", bo.getEntrustBaseData().getAdsNo());
                requestParam.put("serviceType", "PropertyApprove");
                ApiService.requestService(requestParam).subscribe(apiResponse -> {
                    // When the PropertyApprove request returns -1, the server's message is shown
                    // as a toast; any other result opens the image upload screen with the entrust
                    // post.
                    if (!(apiResponse.getResultNo() == -1)) {
                        Intent intent = new Intent(context, FabuImageUploadActivity.class);
                        intent.putExtra("entrust_post", bo);
                        context.startActivity(intent);
                    } else {
                        Toast toast = Toast.makeText(context, apiResponse.getMessage(), Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }

                }, error -> {
                    Toast toast = Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    error.printStackTrace();
                });
            });
        }
        if (hasButton2) {
            suc_btn_2.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(suc_btn_2, VISIBLE);
            suc_btn_2.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                Map<String, String> requestParam = new HashMap<>();
                requestParam.put("userid", UserSession.getInstance().getUserId());
                requestParam.put("PropertyId", "" + bo.getPropertyId());
                requestParam.put("AdsNo", bo.getEntrustBaseData().getAdsNo());
                // Same flow as the first button, but it asks for ExplBooking and on success opens
                // the picture-plan screen.
                requestParam.put("serviceType", "ExplBooking");
                ApiService.requestService(requestParam).subscribe(apiResponse -> {
                    if (!(apiResponse.getResultNo() == -1)) {
                        Intent intent = new Intent(context, EnstrustPicPlanActivity.class);
                        intent.putExtra("entrust_post", bo);
                        context.startActivity(intent);
                    } else {
                        Toast toast = Toast.makeText(context, apiResponse.getMessage(), Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                }, error -> {
                    Toast toast = Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    error.printStackTrace();
                });
            });
        }
    }

    public void setContextText(SpannableString spanString) {
        contentText.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(contentText, VISIBLE);
        contentText.setText(spanString);
        // LinkMovementMethod makes any ClickableSpan in the text respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setContextText(SpannableString spanString, int contentSize) {
        // contentSize is read as sp, so it scales with the user's font setting; the rest is the
        // same as the one-argument overload.
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
        contentText.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(contentText, VISIBLE);
        contentText.setText(spanString);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
