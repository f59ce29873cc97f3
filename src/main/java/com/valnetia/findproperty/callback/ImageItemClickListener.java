package com.valnetia.findproperty.callback;

/**
 * 图片Item点击回调
 */
public interface ImageItemClickListener {
    /**
     * @param n 点击图片的索引
     */
    void imgItemClick(int n);
}
