/*
 * Binds school rows in a RecyclerView list: each row has a hot marker, a school image taken from a
 * per-school-ID URL with a placeholder, the name, grade and address, and a divider. A tap on the
 * row goes through openSchoolHouseList, which opens HouseList filtered by that school's ID through
 * a single SearchParam.
 */
package com.valnetia.findproperty.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.SchoolInfoByEstate;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.ui.activity.HouseList;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolAdapter extends CommonAdapter<SchoolInfoByEstate> {
    private DrawableRequestBuilder<GlideUrl> requestBuilder;
    private LayoutInflater inflater;

    public SchoolAdapter(Activity activity, int layoutId, List<SchoolInfoByEstate> datas) {
        super(activity, layoutId, datas);
        //加载使用的context对象为activity
        requestBuilder = GlideHelper.glideContext(activity);
        inflater = LayoutInflater.from(activity);
    }


    @Override
    protected void convert(ViewHolder viewHolder, SchoolInfoByEstate mData, int position) {
        bindItem(viewHolder, mData, position);
    }

    protected void bindItem(ViewHolder vh, SchoolInfoByEstate mData, int position) {
        ImageView hotImgView = vh.getView(R.id.is_post_hot);
        // The hot marker depends only on the last character of PianQu; the value must not be null.
        if (mData.getPianQu().endsWith("1")) {
            hotImgView.setVisibility(View.VISIBLE);
        } else {
            hotImgView.setVisibility(View.GONE);
        }
        ImageView img = vh.getView(R.id.item_small_img);
        String schoolId = mData.getSchoolId() + "";
        String imgUrl = TextUtils.isEmpty(schoolId) ? "http://www.house-photos.example/resource/images/v1/houseimg/schoolnone.jpg" :
                "https://img.house-photos.example/shanghai/staticfile/schoolimg/" + schoolId + "/1.jpg";
        int default_img_id = R.drawable.schoolnone;
        GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, imgUrl)
                .placeholder(default_img_id)
                .into(img));
        vh.setText(R.id.item_small_title, mData.getSchoolName());
        // The divider view is optional in the layout, so it is touched only when it exists, and it
        // shows only when both the address and the grade are present.
        if (vh.getView(R.id.line) != null) {
            if (!TextUtils.isEmpty(mData.getAddress()) && !TextUtils.isEmpty(mData.getSchoolGrade())) {
                View line = vh.getView(R.id.line);
                line.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(line, View.VISIBLE);
            } else {
                View line = vh.getView(R.id.line);
                line.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(line, View.GONE);
            }
        }
        vh.setText(R.id.item_small_house, mData.getSchoolGrade());
        vh.setText(R.id.item_small_money, mData.getAddress());
        //点击条目跳转到相应的房源列表
        vh.getView(R.id.parent).setOnClickListener(v -> openSchoolHouseList(mData, v));
    }


    /**
     * Builds a one-entry search map keyed "SchoolId", whose value is the school's ID as a string.
     * The map is passed as a HashMap so that it goes into the intent as a Serializable extra.
     */
    private void openSchoolHouseList(SchoolInfoByEstate mData, View view) {
        VdsAgent.lambdaOnClick(view);
        Intent it = new Intent(mContext, HouseList.class);
        it.putExtra("HOUSE_TYPE_KEY", 0); //房子类型
        Map<String, SearchParam> searchMap = new HashMap<>();
        //生成条件参数
        SearchParam param = new SearchParam();
        param.setId(0);
        param.setText(mData.getSchoolName());
        param.setValue(mData.getSchoolId() + "");
        param.setTitle("schoolid");
        param.setName("schoolid");
        param.setKey("SchoolId");
        param.setParamKey("SchoolId");
        searchMap.put("SchoolId", param);

        it.putExtra("SEARCH_PARAM_KEY", (HashMap<String, SearchParam>) searchMap);
        it.putExtra("hide_header", true);
        mContext.startActivity(it);
    }
}
