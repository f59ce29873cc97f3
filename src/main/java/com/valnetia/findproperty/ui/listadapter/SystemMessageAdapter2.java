/*
 * Deprecated DataAdapter for SystemMessageBean rows. convert hands off to bindMessage, which
 * writes the message content as the title, colours the title and time by read state, and parses
 * the creation time out of a wrapped string before formatting it.
 */
package com.valnetia.findproperty.ui.listadapter;

import android.content.Context;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.entity.bean.SystemMessageBean;
import com.valnetia.findproperty.ui.adapter.DataAdapter;
import com.valnetia.findproperty.ui.adapter.ItemHolder;
import com.valnetia.findproperty.utils.DateUtils;

import java.util.List;

@Deprecated
public class SystemMessageAdapter2 extends DataAdapter<SystemMessageBean> {
    private Context mContext;
    private int color;
    private int unreadColor;
    /**
     * Both colours are resolved once here instead of on every bind.
     */
    public SystemMessageAdapter2(Context context, List data, int defaultLayoutId) {
        super(context, data, defaultLayoutId);
        mContext = context;
        color = mContext.getResources().getColor(R.color.list_hint_color);
        unreadColor = mContext.getResources().getColor(R.color.black);
    }

    @Override
    public void convert(ItemHolder holder, SystemMessageBean data) {
        bindMessage(holder, data);
    }
    /**
     * Read messages use list_hint_color and unread ones use black. The time parse assumes
     * getCreateTime has 6 leading and 7 trailing characters around the digits: for a 26-character
     * value, substring(6, 19) keeps 13 characters for Long.parseLong. A shorter value or non-digit
     * characters throw an exception during bind.
     */
    public void bindMessage(ItemHolder holder, SystemMessageBean message) {
        TextView title = (TextView) holder.getView(R.id.title);
        TextView time = (TextView) holder.getView(R.id.time);
        if(message.isIsRead()){
            title.setTextColor(color);
            time.setTextColor(color);
        }else{
            title.setTextColor(unreadColor);
            time.setTextColor(unreadColor);
        }

        title.setText(message.getContent());
        // strips the leading "/Date(" and the trailing 7 characters to get the milliseconds
        time.setText(DateUtils.formatTime(Long.parseLong(message.getCreateTime().substring(6, message.getCreateTime().length() - 7))));

    }
}
