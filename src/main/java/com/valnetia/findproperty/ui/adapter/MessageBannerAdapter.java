package com.valnetia.findproperty.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.entity.bean.MessageBannerItem;
import com.valnetia.findproperty.widgets.VerticalBannerView.BaseBannerAdapter;
import com.valnetia.findproperty.widgets.VerticalBannerView.VerticalBannerView;

import java.util.List;

/**
 * Pages of the home message ticker (Home2Fragment): each page shows two system messages, one a
 * line; the second line is hidden when the page holds only one.
 */
public class MessageBannerAdapter extends BaseBannerAdapter<MessageBannerItem> {

    public MessageBannerAdapter(List<MessageBannerItem> items) {
        super(items);
    }

    @Override
    public View getView(VerticalBannerView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_banner, parent, false);
    }

    @Override
    public void setItem(View view, MessageBannerItem data) {
        ((TextView) view.findViewById(R.id.first_text)).setText(data.getFirstText());
        TextView second = (TextView) view.findViewById(R.id.second_text);
        second.setText(data.getSecondText());
        second.setVisibility(data.getSecondText() == null ? View.GONE : View.VISIBLE);
    }
}
