/*
 * Wraps one item view and caches its child views by ID, so repeated lookups skip findViewById.
 * Each setter fetches its view through getView, changes one property and returns the same holder.
 * This lets calls be chained, for example setText(id, "x").setTextColor(id, c).
 */
package com.valnetia.findproperty.widgets.fullList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class NestFullViewHolder {

    private View mConvertView;
    private SparseArray<View> mViews;//存放item中的View
    private Context mContext;

    public NestFullViewHolder(View convertView,Context context){
        mConvertView = convertView;
        mContext = context;
        mViews = new SparseArray<View>();
    }

    /**获得item的View**/
    public View getConvertView(){
        return mConvertView;
    }

    /**根据id 得到 item中的View**/
    public <T extends View> T getView(int viewId){
        View view = mViews.get(viewId);
        // A view that is not found is stored as null, so the next call for that ID searches the
        // tree again.
        if(view == null){
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId,view);
        }
        // The cast is unchecked. A wrong target type fails with ClassCastException at the caller's
        // assignment, not here.
        return (T)view;
    }

    /****************************提供若干方法设置item中View的属性 以下只提供了部分*/

    //设置TextView 文字
    public NestFullViewHolder setText(int viewId, String text){
        TextView textView = getView(viewId);
        // If no view has this ID, getView returns null and this call throws NullPointerException;
        // the same holds for every setter below.
        textView.setText(text);
        return this;
    }

    //设置ImageView资源id
    public NestFullViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    //设置ImageView图片来源于bitmap
    public NestFullViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = getView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    //设置ImageView的图片来源于drawable
    public NestFullViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView imageView = getView(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    //直接设置View的背景色
    public NestFullViewHolder setBackgroundColor(int viewId, int color){
        View view = getView(viewId);
        // Takes a color value, whereas setBackgroundRes takes a resource ID.
        view.setBackgroundColor(color);
        return this;
    }

    //设置View的背景色资源
    public NestFullViewHolder setBackgroundRes(int viewId, int backgroundRes){
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    //设置TextView的字体颜色
    public NestFullViewHolder setTextColor(int viewId, int textColor){
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

}
