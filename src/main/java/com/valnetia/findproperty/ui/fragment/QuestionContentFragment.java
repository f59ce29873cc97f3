/*
 * First of two consultation steps. A fragment created by newInstance carries a serialized message
 * record; on init it shows the keyboard on the remark input and sets up the header. The next
 * button writes the remark into that same record and adds the staff-selection fragment with it.
 * The back button hides the keyboard and asks the host to go back, so the host must be a
 * PeoplesQuestionActivity, and init also needs a BaseActivity host with a toolbar.
 */
package com.valnetia.findproperty.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.MultiMessageRecordBo;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.ui.activity.PeoplesQuestionActivity;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.widgets.RemarkEditTextLayout;

public class QuestionContentFragment extends BaseFragment {


    /**
     * Bound fields are package-private so the view binder in this package can assign and clear
     * them directly.
     */
    @BindView(R.id.head_left)
    ImageView head_left;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.head_right)
    TextView head_right;

    @BindView(R.id.frag_question_next)
    Button frag_question_next;

    @BindView(R.id.frag_question_remark)
    RemarkEditTextLayout frag_question_remark;

    private String remark;

    private MultiMessageRecordBo messageRecord;

    /**
     * The record travels in the arguments bundle under the key "mmrb", which init reads back; init
     * relies on those arguments, so the fragment is meant to be created through this factory.
     */
    public static QuestionContentFragment newInstance(MultiMessageRecordBo mmrb){
        QuestionContentFragment qcf = new QuestionContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mmrb",mmrb);
        qcf.setArguments(bundle);
        return qcf;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.frag_question_content;
    }

    @Override
    protected void init() {
        messageRecord = (MultiMessageRecordBo)getArguments().getSerializable("mmrb");
        CommonUtils.showKeyboard(frag_question_remark,getActivity());
        head_title.setText("1/2填写咨询内容");
        head_right.setVisibility(View.GONE);
        // The header back icon is copied from the host activity's toolbar navigation icon.
        head_left.setImageDrawable(((BaseActivity)getActivity()).getToolbar().getNavigationIcon());
    }

    @OnClick(R.id.head_left)
    public void toBack(){
        CommonUtils.hideKeyboard(frag_question_remark,getActivity());
        ((PeoplesQuestionActivity)getActivity()).back();
    }

    @OnClick(R.id.frag_question_next)
    public void toNext(){
        CommonUtils.hideKeyboard(frag_question_remark,getActivity());
        // An empty remark falls back to a fixed default consultation text. The record object is
        // then modified in place and handed to the next step, so that step receives the chosen
        // text.
        if (frag_question_remark.getText().equals(""))
            remark = "我想咨询这套房源最新情况";
        else
            remark = frag_question_remark.getText();
        messageRecord.setConsultContent(remark);
        addFragment(QuestionStaffFragment.newInstance(messageRecord));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
