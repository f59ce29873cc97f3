/*
 * Binds new-house list rows through DataAdapter and ItemHolder. bindItem derives a fixed-size
 * image URL from the item's icon URL, loads it with a Glide builder created once from the
 * activity, fills the title and two fixed texts, and clears the key-tag container.
 */
package com.valnetia.findproperty.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.NewHouseListBo;
import com.valnetia.findproperty.utils.glide.GlideHelper;

import java.util.List;

public class NewHouseAdapter2 extends DataAdapter<NewHouseListBo> {

    private DrawableRequestBuilder<GlideUrl> requestBuilder;

    private LayoutInflater inflater;

    public NewHouseAdapter2(Activity activity, int layoutId, List<NewHouseListBo> datas) {
        super(activity, datas, layoutId);
        //加载使用的context对象为activity
        requestBuilder = GlideHelper.glideContext(activity);
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public void convert(ItemHolder viewHolder, NewHouseListBo mData) {
        bindItem(viewHolder, mData);
    }

    /**
     * Built into the requested image name, so they set the size in the image URL, not the view
     * size.
     */
    public static final int IMAGE_WIDTH = 400;
    public static final int IMAGE_HEIGHT = 300;

    public void bindItem(ItemHolder vh, NewHouseListBo mData) {
        String imgUrl = mData.getIconUrl();
        // The icon URL must contain a dot. Everything from the first dot on is replaced, so
        // "pic/abc.png" becomes "pic/abc_400x300.jpg".
        String url = imgUrl.substring(0, imgUrl.indexOf('.'));
        String imageUrl = url + "_" + IMAGE_WIDTH + "x" + IMAGE_HEIGHT + ".jpg";

        ImageView img = vh.getView(R.id.item_small_img);
        //图片加载
        GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, imageUrl)
                .into(img));

        vh.setText2(R.id.item_small_title, mData.getAdName());
        vh.setText2(R.id.item_small_house, "酒店式公寓 | 在售");
        vh.setText2(R.id.item_small_money, "均价: " + 15485 + "万");
        LinearLayout group = vh.getView(R.id.item_small_keys);
        //先移除所有子布局
        group.removeAllViews();
    }
}
