/*
 * Binds a list of DropBo rows so that each row shows its text, plus a letter header only when its
 * first header letter differs from the row above. getSections walks the same rows to build
 * side-bar index letters and stores each letter's first row in sectionPositions, which
 * getPositionForSection reads to jump there. Call getSections after setData, because until then
 * getPositionForSection returns 0.
 */
package com.valnetia.findproperty.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.camnter.easyrecyclerviewsidebar.sections.EasySection;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.db.entity.DropBo;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * section adapter
 */
public class DropSectionAdapter extends CommonAdapter{

    public interface ItemClickListener{
        void onClick(int pos);
    }

    private ItemClickListener listener;

    /**
     * Index letters in list order, one for each run of rows that share a first header letter.
     */
    private List<EasySection> sections;
    /**
     * Maps a row position to its index in sections.
     */
    private SparseIntArray itemSectionIndexes;
    /**
     * Maps a section index to the first row of that section; the keys run from 0 without gaps.
     */
    private SparseIntArray sectionPositions;

    public DropSectionAdapter(Context context,List<DropBo> list, int layoutId) {
        // CommonAdapter takes the layout id before the list, so the arguments are passed in that
        // order.
        super(context,layoutId,list);
    }

    @Override
    protected void convert(ViewHolder holder, Object o, final int position) {
        DropBo dropBo = (DropBo) o;
        bindItem(holder, dropBo, position);
    }

    protected void bindItem(ViewHolder viewHolder, DropBo dropBo, final int position) {
        if(dropBo == null)
            return;
        TextView itemTv = (TextView) viewHolder.getView(R.id.item_tv_text);
        TextView sectionHeaderTv = (TextView) viewHolder.getView(R.id.section_header_tv);

        itemTv.setText(dropBo.getText());
        bindHeader(dropBo,sectionHeaderTv,position);

        // The handler is attached only if a listener was set before this row was bound, so a
        // listener set later reaches a row only once that row is bound again.
        if (listener != null){
            itemTv.setOnClickListener((view)->{
                VdsAgent.lambdaOnClick(view);
                listener.onClick(position);
            });
        }
    }

    /**
     * Replaces the rows in place and rebinds every row, so the headers are recomputed;
     * sectionPositions stays stale until getSections runs again.
     */
    public void setData(ArrayList<DropBo> datas){
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Compares this row's first header letter with the previous row's, ignoring case, and treats
     * an empty header as the blank letter " ". For headers "apple", "Avocado" and "banana", rows 0
     * and 2 show A and B, and row 1 hides its header.
     */
    public void bindHeader(DropBo dropBo, TextView sectionHeaderTv,int position){
        String header = " ";
        if (!TextUtils.isEmpty(dropBo.getHeaderStr())) {
            header = dropBo.getHeaderStr().substring(0, 1).toUpperCase();
        }
        if (position == 0) {
            setHeaderVisible(true, sectionHeaderTv, header);
        } else {
            DropBo lastBo = (DropBo) mDatas.get(position - 1);
            String lastHeader = TextUtils.isEmpty(lastBo.getHeaderStr()) ? " " : lastBo.getHeaderStr().substring(0, 1);
            if (!header.equalsIgnoreCase(lastHeader)) {
                setHeaderVisible(true, sectionHeaderTv, header);
            } else {
                setHeaderVisible(false, sectionHeaderTv, null);
            }
        }
    }

    /**
     * header may be null only when hiding the view.
     */
    public void setHeaderVisible(boolean isVisible, TextView textView, String header) {
        if (isVisible) {
            textView.setText(header.toUpperCase());
            textView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) textView, View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) textView, View.GONE);
        }
    }

    /**
     * Makes one pass over the rows and starts a new section whenever the upper-cased first letter
     * differs from the last section's letter. For the rows above, this gives sections A and B with
     * sectionPositions {0:0, 1:2}. With no rows it returns an empty list.
     */
    public List<EasySection> getSections() {
        this.resetSectionCaches();
        int count = getItemCount();
        if (count < 1) return sections;
        sections.clear();
        sectionPositions.clear();
        for (int index = 0; index < count; index++) {
            DropBo dropBo = (DropBo) mDatas.get(index);
            String headerString;

            if(!TextUtils.isEmpty(dropBo.getHeaderStr())){
                headerString = dropBo.getHeaderStr().substring(0, 1).toUpperCase();
            }else{
                headerString = " ";
            }
            if (this.sections.size() > 0) {
                EasySection lastItem = this.sections.get(sections.size() - 1);
                if (!lastItem.letter.equalsIgnoreCase(headerString)) {
                    this.sections.add(new EasySection(headerString));
                    this.sectionPositions.put(sections.size() - 1, index);
                }
            } else {
                this.sections.add(new EasySection(headerString));
                this.sectionPositions.put(0, index);
            }
            this.itemSectionIndexes.put(index, sections.size() - 1);
        }
        return this.sections;
    }

    /**
     * Returns 0 when getSections has not run yet or when the index is past the last section.
     */
    public int getPositionForSection(int sectionIndex) {
        if (this.sectionPositions != null) {
            if (this.sectionPositions.size() > sectionIndex) {
                return this.sectionPositions.get(sectionIndex);
            }
        }
        return 0;
    }

    public DropBo getItem(int position){
        return (DropBo) mDatas.get(position);
    }

    /**
     * Creates the caches on first use and empties them on later calls, so a rebuild never adds to
     * old entries.
     */
    private void resetSectionCaches() {
        if (this.sections == null) {
            this.sections = new ArrayList<>();
        }
        if (this.sections.size() > 0) {
            this.sections.clear();
        }

        if (this.itemSectionIndexes == null) {
            this.itemSectionIndexes = new SparseIntArray();
        }
        if (this.itemSectionIndexes.size() > 0) {
            this.itemSectionIndexes.clear();
        }

        if (this.sectionPositions == null) {
            this.sectionPositions = new SparseIntArray();
        }
        if (this.sectionPositions.size() > 0) {
            this.sectionPositions.clear();
        }
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }
}
