/*
 * Shows a new house's comments in an MRecyclerView, taking the comment list and the house detail
 * from the fragment's arguments Bundle, which newInstance fills.
 */
package com.valnetia.findproperty.ui.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.NewHouseDetail;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.entity.bean.CommentListBean;
import com.valnetia.findproperty.ui.adapter.CommentAdapter;
import com.valnetia.findproperty.widgets.MRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment {
    @BindView(R.id.commemt_list_big)
    MRecyclerView commemt_list_big;

    private List<CommentListBean> comments;
    private CommentAdapter adapter;
    private NewHouseDetail houseDetail;

    public static CommentFragment newInstance(List<CommentListBean> comments, NewHouseDetail newHouseDetail) {
        CommentFragment fragmentFirst = new CommentFragment();
        Bundle args = new Bundle();
        // The list is cast to ArrayList to fit putParcelableArrayList, so callers must pass an
        // ArrayList or this line throws ClassCastException.
        args.putParcelableArrayList("apartmentData", (ArrayList) comments);
        args.putParcelable("newHouseDetail", newHouseDetail);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_newhouse_comment;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; init only reads the arguments and sets up the adapter.
        return null;
    }

    @Override
    protected void init() {
        comments = getArguments().getParcelableArrayList("apartmentData");
        houseDetail = getArguments().getParcelable("newHouseDetail");
        // With a null or empty list no adapter is set and the list stays blank; otherwise the
        // adapter gets the row layout, the activity and the house detail, and setAdapter also
        // receives a fixed text label.
        if(comments != null && comments.size() != 0){
            adapter = new CommentAdapter(R.layout.layout_staff_list, comments, getActivity(), houseDetail);
            commemt_list_big.setAdapter(adapter, "已显示全部点评");
        }
    }
}
