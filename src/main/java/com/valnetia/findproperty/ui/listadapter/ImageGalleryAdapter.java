package com.valnetia.findproperty.ui.listadapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.NHImageListBean;
import com.valnetia.findproperty.utils.glide.GlideHelper;

import java.util.List;
import java.util.Map;

public class ImageGalleryAdapter extends RecyclerView.Adapter {
    Context context;
    final DrawableRequestBuilder<GlideUrl> requestBuilder;
    protected final LayoutInflater inflater;
    /**
     * Each entry is {title, "x,n"}, where n indexes hxImages and is read only when the title
     * exceeds six characters.
     */
    List<String[]> sections;
    Map<String, List<String>> imagesByTitle;
    List<NHImageListBean.HxImagesBean> hxImages;
    private ItemClickListener clickListener;

    /**
     * hxIndex is the floor-plan index parsed from the section entry, or -1 when the section's
     * images come from the title map.
     */
    public interface ItemClickListener{
        void onClick(int section, int item, int hxIndex);
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ImageGalleryAdapter(Context context, DrawableRequestBuilder<GlideUrl> rB,
                               List<String[]> sections, Map<String, List<String>> imagesByTitle,
                               List<NHImageListBean.HxImagesBean> hxImages){
        this.requestBuilder = rB;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sections = sections;
        this.imagesByTitle = imagesByTitle;
        this.hxImages = hxImages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SectionViewHolder) holder, position);
    }

    public SectionViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_nh_image, parent, false);
        return new SectionViewHolder(view);
    }

    public void bindHolder(SectionViewHolder holder, int position) {
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.title.setText(sections.get(position)[0]);
        // The listener and the inner grid adapter are replaced on every bind and capture this
        // row's position, so taps and cells always read the current section.
        holder.imageGrid.setOnItemClickListener((av,v,i,l) -> onImageItemClick(position,av,v,i,l));
        holder.imageGrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Counts images by the section rule. For {"ABCDEFG", "a,2"} the seven-character
                // title picks hxImages.get(2) and returns its image count. For {"AB", ...} it
                // returns the list size from imagesByTitle under "AB", and a missing key makes get
                // return null so size throws.
                if(sections.get(position)[0].length()>6){
                    String[] section = sections.get(position)[1].split(",");
                    return hxImages.get(Integer.parseInt(section[1])).getImages().size();
                }
                return imagesByTitle.get(sections.get(position)[0]).size();
            }

            @Override
            public Object getItem(int i) {
                // Clicks are resolved by index in onImageItemClick, so no item object is needed
                // here.
                return null;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                SubItemHolder vh;
                // Inflates a cell only when none is recycled, and keeps its ImageView in the tag
                // so later calls skip findViewById.
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_nh_image_subitem,
                            viewGroup, false);
                    vh = new SubItemHolder();
                    vh.imageView = (ImageView) view.findViewById(R.id.simg);
                    view.setTag(vh);
                }else{
                    vh = (SubItemHolder) view.getTag();
                }
                String url = "";
                if(sections.get(position)[0].length()>6){
                    String[] hxNames = sections.get(position)[1].split(",");
                    url = "http://"+hxImages.get(Integer.parseInt(hxNames[1])).getImages().get(i);
                }else{
                    url = "http://"+imagesByTitle.get(sections.get(position)[0]).get(i);
                }
                // Builds a new Glide request for each cell from the context cast to Activity. The
                // default estate drawable shows while the image loads and again if it fails.
                GlideHelper.display(new GlideHelper.GlideRequest(
                        GlideHelper.createRequestBuilder((Activity)context), url)
                        .placeholder(R.drawable.ic_default_est_estate)
                        .error(R.drawable.ic_default_est_estate)
                        .into(vh.imageView));
                return view;
            }

            class SubItemHolder{
                ImageView imageView;
            }
        });
    }

    /**
     * Uses the same over-six-characters title rule as the grid adapter to decide whether to parse
     * a floor-plan index or pass -1. Taps are dropped when no listener is set.
     */
    private void onImageItemClick(int section, AdapterView av, View v, int i, long l) {
        if(clickListener!=null){
            if(sections.get(section)[0].length()>6){
                String[] hxNames = sections.get(section)[1].split(",");
                clickListener.onClick(section,i,Integer.parseInt(hxNames[1]));
            }else{
                clickListener.onClick(section,i,-1);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per section; the images are counted by each row's own grid adapter.
        return sections.size();
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public GridView imageGrid;

        public SectionViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            imageGrid = (GridView) v.findViewById(R.id.img_list);
        }
    }
}
