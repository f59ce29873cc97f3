/*
 * Lets the user score a staff member on attitude, efficiency and professionalism with star bars,
 * pick impression tags and write a remark, then submits it all through the evaluation presenter.
 * The presenter answers through showEvaluationResult, which shows a success dialog, or
 * showEvaluation, which fills the screen for an earlier evaluation opened read-only by comment id.
 * Rating bars report to onRatingChanged, which keeps 0–100 scores in fields that toSubmit checks
 * and sends. Once a submit succeeds, both the dialog's finish button and back navigation return
 * result code 100 carrying the caller's refresh index.
 */
package com.valnetia.findproperty.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.EvaluationPostBo;
import com.valnetia.findproperty.api.bean.QueryEvaluationBean;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.contract.EvaluationContract;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.presenter2.EvaluationPresenter;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.ImpressionMenuView;
import com.valnetia.findproperty.widgets.RemarkEditTextLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 给业务员打分页面
 */
@NBSInstrumented
public class EvaluationMarkActivity extends BaseActivity
        implements RatingBar.OnRatingBarChangeListener,
        EvaluationContract.View2 {

    /**
     * Compared, ignoring case, with the SOURCE_TYPE extra to decide whether the complaint menu
     * appears.
     */
    public static final String PROPRIETOR = "Proprietor";
    public static final String LOOK_PLAN = "LookPlan";
    public static final String BIZ = "Biz";
    public static final String PHONE = "400";

    /**
     * Keys of intent extras read by this screen.
     */
    public static final String SOURCE_TYPE = "source_type";
    public static final String TYPE = "type";
    public static final String WORDS_TYPE = "words_type";
    public static final String REFER_ID = "referid";

    public static final String COMMENT_ID = "comment_id";
    public static final String REFRESH_INDEX = "refresh_index";
    @BindView(R.id.act_evaluation_head)
    CircleImageView act_evaluation_head;

    @BindView(R.id.ratingBar_efficiency)
    RatingBar ratingBar_efficiency;

    @BindView(R.id.ratingBar_attitude)
    RatingBar ratingBar_attitude;

    @BindView(R.id.ratingBar_professional)
    RatingBar ratingBar_professional;

    @BindView(R.id.act_evaluation_remark)
    RemarkEditTextLayout act_evaluation_remark;

    @BindView(R.id.act_evaluation_intest)
    ImpressionMenuView act_evaluation_intest;

    @BindView(R.id.item_message)
    TextView item_message;

    /**
     * Built once in init and shown only after a submit succeeds.
     */
    private Dialog successDialog;


    private String remark;
    private View view;
    private String staffNo;
    private String staffName;
    private String commentType;
    private String serviceCode;
    private String referId;
    /**
     * Set only on a successful submit; gates the result sent back to the caller from both exits.
     */
    private boolean evaluationSubmitted;
    /**
     * Read from the new_id extra, -1 when absent; only values above zero enable the complaint menu
     * and are passed on to the complaint screen.
     */
    private int newId;
    private String type;
    private DrawableRequestBuilder<GlideUrl> requestBuilder;

    /**
     * Each score is the star count times 20 and stays 0 until its bar is rated, which toSubmit
     * treats as not rated.
     */
    private int attitudeScore;
    private int professionalScore;
    private int efficiencyScore;
    List<String> tags;
    List<DropBo> selectedTags;
    private List<DropBo> impressionList = null;

    /**
     * Indexes 0 to 7 become the tag ids in buildImpressionList, so the order here fixes each tag's
     * id.
     */
    String[] impressionLabels = {"服务热情", "认真负责", "沟通流畅", "准时守信", "业务精通", "颜值高", "幽默风趣", "值得信赖"};
    @Override
    protected int getContentViewId() {
        return R.layout.act_evaluation_mark;
    }

    @Override
    protected Presenter createPresenter() {
        return createEvaluationPresenter();
    }

    @Override
    protected void init(Bundle saveInstanceState) {

        Intent intent = getIntent();
        String evaluationId = intent.getStringExtra(COMMENT_ID);
        // A comment id means an existing evaluation is shown: editing is disabled after the view
        // is laid out, and the presenter's answer arrives in showEvaluation.
        if (!TextUtils.isEmpty(evaluationId)) {
            act_evaluation_intest.post(() -> disableEditing());
            ((EvaluationPresenter) mPresenter).loadEvaluation(evaluationId);
        }
        newId = getIntent().getIntExtra("new_id", -1);
        staffName = intent.getStringExtra("StaffName");
        staffNo = intent.getStringExtra("StaffNo");
        commentType = intent.getStringExtra("CommentType");
        serviceCode = intent.getStringExtra("ServiceCode");
        referId = intent.getStringExtra("referid");
        type = intent.getStringExtra("type");
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        center_title.setTextColor(getResources().getColor(R.color.grayText));
        center_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        center_title.setText("服务评价");
        // The staff name is joined into HTML unescaped, so markup in it would be interpreted by
        // Html.fromHtml.
        String boldStaffName = "<b>" + staffName + "</b>";
        String serviceSentence = " 为您提供了委托服务，请为TA的服务进行评分";
        // When WORDS_TYPE is missing, empty or unknown, the sentence stays the default delegation
        // wording set in serviceSentence.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(WORDS_TYPE))) {
            switch (getIntent().getStringExtra(WORDS_TYPE)) {
                case "Biz":
                    serviceSentence = " 为您提供了在线咨询服务，请为TA的服务进行评分";
                    break;
                case "400":
                    serviceSentence = " 为您提供了电话服务，请为TA的服务进行评分";
                    break;
                case "Acceptance":
                    serviceSentence = " 受理了您的委托，请为TA的服务进行评分";
                    break;
                case "SoleSign":
                case "NormalSign":
                    serviceSentence = " 为您提供了签约服务，请为TA的服务进行评分";
                    break;
                case "ExplChange":
                case "ExplAdd":
                    serviceSentence = " 更新了您的房源图片，请为TA的服务进行评分";
                    break;
                case "Look":
                    serviceSentence = " 已带客户上门看房，请为TA的服务进行评分";
                    break;
                case "LookPlan":
                    serviceSentence = " 为您预约了客户上门看房，请为TA的服务进行评分";
                    break;
                default:
                    serviceSentence = " 为您提供了委托服务，请为TA的服务进行评分";
                    break;

            }
        }
        // The two-argument fromHtml exists only from API 24, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            item_message.setText(Html.fromHtml(boldStaffName + serviceSentence, // 需要转换成html的字符串
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            item_message.setText(Html.fromHtml(boldStaffName + serviceSentence));
        }
        requestBuilder = GlideHelper.createRequestBuilder(this);
        // The avatar address is built from the staff number; the default portrait covers both
        // loading and a failed load.
        GlideHelper.display(new GlideHelper.GlideRequest(requestBuilder, "https://images.example/shanghai/staticfile/agent/agentphoto/" + staffNo + ".jpg")
                .placeholder(R.drawable.rc_default_portrait)
                .error(R.drawable.rc_default_portrait)
                .into(act_evaluation_head));

        // Tags start unselected here; showEvaluation can later preselect saved ones.
        act_evaluation_intest.setDataList(buildImpressionList());
        // All three bars share one listener, which tells them apart by view id.
        ratingBar_attitude.setOnRatingBarChangeListener(this);
        ratingBar_professional.setOnRatingBarChangeListener(this);
        ratingBar_efficiency.setOnRatingBarChangeListener(this);

        int[] windowWH = CommonUtils.getScreenSize(this);
        successDialog = new Dialog(this, R.style.Theme_dialog);
        view = getLayoutInflater().inflate(R.layout.layout_evaluation_success, null);
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        successDialog.setContentView(view);
        Window window = successDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        successDialog.setCanceledOnTouchOutside(true);  // 设置点击Dialog外部任意区域关闭Dialog
        // Sizes the dialog at 80% of the screen width and 40% of its height, e.g. 1080×1920 gives
        // 864×768; showEvaluationResult later resets it to fill the screen.
        int popWidth = (int) (windowWH[0] * 0.8);
        int popHeight = (int) (windowWH[1] * 0.4); //设置为屏幕的0.4
        window.setLayout(popWidth, popHeight);
        ((TextView) view.findViewById(R.id.evaluate_title)).setText("服务评价");
        ImageView toolView = view.findViewById(R.id.bt_cancel);
        // Reuses the toolbar's navigation icon as the dialog's close button, which only dismisses
        // the dialog and leaves the screen open.
        toolView.setImageDrawable(getToolbar().getNavigationIcon());
        toolView.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            successDialog.dismiss();
        });

        Button success = view.findViewById(R.id.bt_finish);
        success.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            successDialog.dismiss();
            if (evaluationSubmitted) {
                Intent intent1 = new Intent();
                // The index is sent as a string: an extra of 3 gives "3", a missing one gives
                // "-1".
                intent1.putExtra("result", "" + getIntent().getIntExtra(REFRESH_INDEX, -1));
                setResult(100, intent1);
            }
            finish();
        });

    }

    /**
     * Turns the screen into a read-only view: bars become indicators, the remark and tags stop
     * taking input, and the submit button is hidden.
     */
    private void disableEditing() {
        ratingBar_attitude.setIsIndicator(true);
        ratingBar_professional.setIsIndicator(true);
        ratingBar_efficiency.setIsIndicator(true);
        act_evaluation_remark.setInputable(false);
        act_evaluation_intest.setSelectEnable(false);
        View toFinishBt = findViewById(R.id.act_evaluation_submit);
        toFinishBt.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(toFinishBt, View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Same result as the dialog's finish button, so a caller learns of a successful submit
        // whichever way the user leaves.
        if (evaluationSubmitted) {
            Intent intent = new Intent();
            intent.putExtra("result", "" + getIntent().getIntExtra(REFRESH_INDEX, -1));
            setResult(100, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    @Instrumented
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        VdsAgent.onRatingChanged(this, ratingBar, rating, fromUser);
        // 星级换算为百分制
        switch (ratingBar.getId()) {
            case R.id.ratingBar_attitude:
                attitudeScore = (int) rating * 20;
                break;
            case R.id.ratingBar_professional:
                professionalScore = (int) rating * 20;
                break;
            case R.id.ratingBar_efficiency:
                efficiencyScore = (int) rating * 20;
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.act_evaluation_submit)
    public void toSubmit() {
        //1、判断评分
        if (attitudeScore <= 0) {
            toast("请为业务员服务态度打分");
            return;
        }

        if (efficiencyScore <= 0) {
            toast("请为业务员服务效率打分");
            return;
        }

        if (professionalScore <= 0) {
            toast("请为业务员专业水平打分");
            return;
        }

        //2、收集选中的标签
        tags = new ArrayList<>();
        selectedTags = act_evaluation_intest.getSelectedEntities();
        for (int i = 0; i < selectedTags.size(); i++) {
            tags.add(selectedTags.get(i).getText());
        }

        //3、remark
        remark = act_evaluation_remark.getText();

        //4、调接口
        EvaluationPostBo postBo = new EvaluationPostBo();
        postBo.setCommentType(commentType);
        postBo.setStaffNo(staffNo);
        postBo.setStaffName(staffName);
        postBo.setUserId(UserSession.getInstance().getUserId());
        postBo.setUserMobile(UserSession.getInstance().getUserPhone());
        postBo.setAppName("APP_ANDROID_APUSH");
        postBo.setSource("ANDROID");
        postBo.setTags(CommonUtils.listToString(tags));
        postBo.setRemark(remark);
        // Scores are sent as decimal strings, e.g. 80 becomes "80"; efficiency goes in the
        // response field.
        postBo.setScoreAttitude("" + attitudeScore);
        postBo.setScoreResponse("" + efficiencyScore);
        postBo.setScoreProfession("" + professionalScore);

        // With a refer id the request carries that id and the type and sends an empty service
        // code; otherwise only the service code identifies the service.
        if (!TextUtils.isEmpty(referId)) {
            postBo.setReferId(referId);
            postBo.setType(type);
            postBo.setServiceCode("");
        } else {
            postBo.setServiceCode(serviceCode);
        }

        ((EvaluationPresenter) mPresenter).submitEvaluation(postBo);
    }

    /**
     * Builds a fresh list of eight tags with ids 0 to 7 and stores it in impressionList; the loop
     * count has to match the label array's length.
     */
    private List<DropBo> buildImpressionList() {
        impressionList = new ArrayList<DropBo>();
        for (int i = 0; i < 8; i++) {
            DropBo dropBo = new DropBo();
            dropBo.setID(i);
            dropBo.setText(impressionLabels[i]);
            impressionList.add(dropBo);
        }

        return impressionList;
    }
    /**
     * The casts of mPresenter elsewhere in this class rely on this returning an
     * EvaluationPresenter.
     */
    protected EvaluationPresenter createEvaluationPresenter() {
        return new EvaluationPresenter();
    }

    @Override
    protected void initToolbar() {
        // Navigation goes through onBackPressed so the submit result is still reported.
        toolbar.setNavigationOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            onBackPressed();
        });
        // Cleared so only the centred title set in init shows.
        toolbar.setTitle("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both conditions are needed: a Proprietor source type, in any case, and a positive
        // new_id.
        if (PROPRIETOR.equalsIgnoreCase(getIntent().getStringExtra(SOURCE_TYPE)) && newId > 0) {
            getMenuInflater().inflate(R.menu.adviser_complaint_menu, menu);
        }
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.adviser_complaint) {
            // Opens the complaint screen with the staff details and replaces this screen with it.
            Intent intent = new Intent(this, CommentActivity.class);
            intent.putExtra("show_type", "chat_type");
            if (newId > 0) {
                intent.putExtra("new_id", newId);
            }
            intent.putExtra("StaffNo", staffNo);
            intent.putExtra("StaffName", staffName);
            intent.putExtra("report_type", "saff");
            startActivity(intent);
            finish();
        }

        // Every item, including unknown ones, is reported as handled by returning true.
        VdsAgent.handleClickResult(new Boolean(true));
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return true;
    }

    @Override
    public void showEvaluationResult(ApiResponse apiResponse) {
        // A null message means success; a non-null message, even an empty one, means failure.
        if (apiResponse.getMessage() == null) {
            successDialog.show();
            VdsAgent.showDialog(successDialog);
            Window window = successDialog.getWindow();
            // After showing, padding is removed and the window is set to fill the screen,
            // replacing the 80%×40% size set in init.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            evaluationSubmitted = true;
        } else {
            if (!TextUtils.isEmpty(apiResponse.getMessage())) {
                toast(apiResponse.getMessage());
            } else {
                toast("暂时无法提交评价");
            }
        }
    }

    @Override
    public void showEvaluation(QueryEvaluationBean result) {
        // A null result leaves the screen empty, with editing already disabled.
        if (result != null) {
            // Saved scores are turned into star counts with intValue; setting them also triggers
            // onRatingChanged, which rebuilds the score fields.
            ratingBar_attitude.setRating(result.getService().intValue());
            ratingBar_professional.setRating(result.getProfessional().intValue());
            ratingBar_efficiency.setRating(result.getSpeed().intValue());
            if (result.getTags() != null) {
                act_evaluation_intest.setSelectItem(result.getTags());
            }
            act_evaluation_remark.setText(result.getRemark());
        }
    }
}
