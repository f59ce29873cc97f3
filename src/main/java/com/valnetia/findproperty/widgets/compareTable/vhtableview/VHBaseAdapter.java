/*
 * Contract for an adapter that feeds a table view: counts of content columns and rows, item
 * lookup, title, per-row title, cell and footer views, and a callback for a clicked content row.
 */
package com.valnetia.findproperty.widgets.compareTable.vhtableview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public interface VHBaseAdapter {

    public int getContentColumn();// 内容的列

    public int getContentRows();// 内容的行

    public Object getItem(int position);

    public View getTitleView(int position, ViewGroup parent);// 标题

    public View getTableRowTitlrView(int position, View convertView);// 每一行顶部的标题

    /**
     * Takes both a position and a row index, plus a convertView that can be reused.
     */
    public View getTableCellView(int position, int row, View convertView, ViewGroup parent);

    public void OnClickContentRowItem(int position, View view);// 每行点击

    public View getFooterView(ListView listView);
}
