/*
 * Binds estate rows in a RecyclerView list: each row gets a cover image, a location and year line,
 * sale and rent counts, an average price, optional top-three rank badges and a favorite icon. The
 * list of CollectionBean favorites decides each row's favorite state, because bindItem recomputes
 * isCollect from it with findCollectId on every bind. addCollection and removeCollection update
 * that list and refresh only the matching row. A tap on the favorite icon is passed to the
 * CollectionCheckListener together with the current favorite ID, or -1, so the listener can choose
 * between adding and removing. When showFollowHeader is set and the adapter has more than one item
 * view delegate, position 0 is a header row that only opens EstateList.
 */
package com.valnetia.findproperty.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.entity.bean.CollectionBean;
import com.valnetia.findproperty.ui.activity.EstateList;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DateUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EstateAdapter extends CommonAdapter<EstateBo> {

    /**
     * Set by the host and called on favorite taps; when it is null, taps do nothing.
     */
    private CollectionCheckListener collectionListener;
    /**
     * The source of truth for favorite state: a row counts as a favorite when its estate code
     * matches a bean's collect value, ignoring case.
     */
    private List<CollectionBean> collections;
    private boolean collectHidden;
    private boolean showRank;
    private boolean showFollowHeader;

    /**
     * 是否隐藏收藏按钮
     */
    public void setCollectHidden(boolean hidden) {
        this.collectHidden = hidden;
    }

    public void setCollectionListener(CollectionCheckListener listener) {
        this.collectionListener = listener;
    }

    public void setCollections(List<CollectionBean> collections) {
        this.collections = collections;
    }

    /**
     * Only the first row whose estate code matches is marked and refreshed; rows bound later pick
     * up the state from the list through findCollectId.
     */
    public void addCollection(CollectionBean bean) {
        if (collections == null)
            collections = new ArrayList<>();
        collections.add(bean);
        //refresh its item icon in main list
        for (int i = 0; i < getDatas().size(); i++) {
            if (bean.getCollectValue().equalsIgnoreCase(getDatas().get(i).getEstateCode())) {
                getDatas().get(i).setCollect(true);
                notifyItemChanged(i);
                break;
            }
        }
    }

    //根据收藏id移除收藏并刷新对应条目
    public void removeCollection(long nowCId) {
        if (collections != null) {
            String id = null;
            for (CollectionBean bean : collections) {
                if (bean.getCollectID() == nowCId) {
                    collections.remove(bean);
                    id = bean.getCollectValue();
                    //恢复初始值
                    bean.setCollectID(-1);
                    break;
                }
            }
            // If no bean has the ID, id stays null and no row is touched.
            if (!TextUtils.isEmpty(id)) {
                //在视图中更新未收藏
                for (int i = 0; i < getDatas().size(); i++) {
                    if (id.equalsIgnoreCase(getDatas().get(i).getEstateCode())) {
                        getDatas().get(i).setCollect(false);
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    public EstateAdapter(Activity activity, int layoutId,
                         List<EstateBo> datas) {
        super(activity, layoutId, datas);
    }

    public EstateAdapter(Activity activity, int layoutId,
                         List<EstateBo> datas, boolean showRank) {
        super(activity, layoutId, datas);
        this.showRank = showRank;
    }

    public EstateAdapter(Activity activity, int layoutId,
                         List<EstateBo> dataList, boolean showRank, boolean showFollowHome) {
        super(activity, layoutId, dataList);
        this.showRank = showRank;
        this.showFollowHeader = showFollowHome;
    }

    @Override
    protected void convert(ViewHolder viewHolder, EstateBo estateBo, int position) {
        bindItem(viewHolder, estateBo, position);
    }

    /**
     * Returns the favorite ID of the first bean whose value matches objId, ignoring case, or -1
     * when objId is empty, the list is empty or nothing matches.
     */
    private long findCollectId(String objId) {
        if (TextUtils.isEmpty(objId))
            return -1;
        if (collections != null && collections.size() > 0) {
            for (CollectionBean bean : collections) {
                if (objId.equalsIgnoreCase(bean.getCollectValue()))
                    return bean.getCollectID();
            }
        }
        return -1;
    }

    protected void bindItem(ViewHolder vh, EstateBo estateBo, int position) {
        // In header mode, row 0 gets only the follow button wiring and skips all estate binding.
        if (showFollowHeader && mItemViewDelegateManager.getItemViewDelegateCount() > 1) {
            if (position == 0) {
                View guanzhu = vh.getView(R.id.guanzhu);
                if (guanzhu != null) {
                    guanzhu.setOnClickListener(this::openEstateList);
                }
                return;
            }
        }

        if (showFollowHeader && mItemViewDelegateManager.getItemViewDelegateCount() > 1) {
            if (position > 0) {
                // In header mode, the item is read again from mDatas at this position rather than
                // taken from the argument.
                estateBo = mDatas.get(position);
            }
        }
        ImageView itemImgView = vh.getView(R.id.item_img);
        // Every branch sets the tag and corner views explicitly, so a recycled row that showed a
        // badge does not keep it. Only positions 0 to 2 get a badge, and the text is cleared so
        // the drawable shows alone.
        if (showRank) {
            if (position < 3) {
                View vzhejiao = vh.getView(R.id.v_zhejiao);
                vzhejiao.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vzhejiao, View.VISIBLE);
                View tag = vh.getView(R.id.tag);
                tag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tag, View.VISIBLE);
                switch (position) {
                    case 0:
                        vh.setText(R.id.tag, "");
                        vh.setBackgroundRes(R.id.tag, R.drawable.ic_top1);
                        break;
                    case 1:
                        vh.setText(R.id.tag, "");
                        vh.setBackgroundRes(R.id.tag, R.drawable.ic_top2);
                        break;
                    case 2:
                        vh.setText(R.id.tag, "");
                        vh.setBackgroundRes(R.id.tag, R.drawable.ic_top3);
                        break;
                }
            } else {
                View tag = vh.getView(R.id.tag);
                tag.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tag, View.GONE);
                View vzhejiao = vh.getView(R.id.v_zhejiao);
                vzhejiao.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vzhejiao, View.GONE);
            }
        } else {
            View tag = vh.getView(R.id.tag);
            tag.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tag, View.GONE);
            View vzhejiao = vh.getView(R.id.v_zhejiao);
            vzhejiao.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vzhejiao, View.GONE);
        }

        final String defaultForAndroid = "http://img.house-photos.example/shanghai/staticfile/web/estate/defaultForAndroid.png";
        // An empty image path falls back to a fixed default picture; the placeholder and error
        // drawables cover loading and failure.
        String imageUrl = TextUtils.isEmpty(estateBo.getImageFullPath()) ? defaultForAndroid : estateBo.getImageFullPath();
        Glide.with(mContext).load(GlideHelper.getGlideUrl(imageUrl))
                .asBitmap()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.ic_default_est_estate)
                .error(R.drawable.ic_default_est_estate)
                .into(itemImgView);

        vh.setText(R.id.item_title, estateBo.getEstateName());

        // The build date is scaled from seconds to milliseconds before it is formatted as a
        // four-digit year.
        String loc = estateBo.getRegionName() + " | " + estateBo.getGscopeName() +
                " | " + DateUtils.format(estateBo.getOpDate() * 1000L, "yyyy") + "年建成";
        vh.setText(R.id.item_content, loc);

        // With 3 for sale and 2 for rent, the sale part, " | " and the rent part are joined; with
        // rent only, the separator is left out; with both zero, the text is empty.
        StringBuffer rentSellBuffer = new StringBuffer();
        if (estateBo.getSaleNumber() > 0)
            rentSellBuffer.append("在售: " + estateBo.getSaleNumber() + "套 ");
        if (estateBo.getRentNumber() > 0) {
            if (TextUtils.isEmpty(rentSellBuffer))
                rentSellBuffer.append("在租: " + estateBo.getRentNumber() + "套 ");
            else
                rentSellBuffer.append("| 在租: " + estateBo.getRentNumber() + "套 ");
        }
        vh.setText(R.id.item_rent_sell_num, rentSellBuffer.toString());

        // A zero average price shows a "no average price" text instead of a number.
        if (estateBo.getSaleAvgPrice() == 0) {
            vh.setText(R.id.item_price, "暂无均价");
        } else {
            vh.setText(R.id.item_price, CommonUtils.formatNumber(estateBo.getSaleAvgPrice()) + "元/平");
        }

        ImageView imgCollect = vh.getView(R.id.item_collect);
        // The flag is recomputed on every bind, so a setCollect call that does not match the
        // favorites list is overwritten on the next bind.
        estateBo.setCollect(findCollectId(estateBo.getEstateCode()) >= 0);
        if (estateBo.isCollect())
            imgCollect.setSelected(true);
        else
            imgCollect.setSelected(false);

        if (collectHidden) {
            View v = vh.getView(R.id.item_collect_ly);
            v.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(v, View.GONE);

        } else {
            // The final copy lets the lambda capture the item that was actually bound, including
            // the one re-read in header mode.
            final EstateBo clickedBo = estateBo;
            vh.getView(R.id.item_collect_ly).setOnClickListener(v -> onCollectClick(imgCollect, clickedBo, v));
        }
    }

    private void openEstateList(View v) {
        VdsAgent.lambdaOnClick(v);
        Intent it = new Intent(mContext, EstateList.class);
        mContext.startActivity(it);
    }

    /**
     * The favorite ID is looked up at click time, not at bind time, so changes made after the row
     * was bound are seen.
     */
    private void onCollectClick(ImageView imgCollect, EstateBo estateBo, View v) {
        VdsAgent.lambdaOnClick(v);
        if (collectionListener != null) {
            collectionListener.checkCollection(imgCollect, findCollectId(estateBo.getEstateCode()), estateBo);
        }
    }

    /**
     * Receives the favorite icon, the estate's current favorite ID (or -1 when it is not a
     * favorite) and the estate itself.
     */
    public interface CollectionCheckListener {
        void checkCollection(View v, long id, EstateBo bo);
    }
}
