/*
 * Lists search suggestions in an AdapterView and shows at most 11 of them, whatever the size of
 * the list. Each row reuses its view through a SuggestionViewHolder kept in the view's tag.
 * getView HTML-escapes the suggestion and wraps each match of the keyword in a red font tag before
 * setting it as parsed HTML.
 */
package com.valnetia.findproperty.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnetia.findproperty.R;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Search autocomplete suggestion adapter, highlights the keyword in each item.
 */
public class SearchSuggestionAdapter extends BaseAdapter {
    private List<String> mList;
    private Context mContext;
    private String keyword;

    public SearchSuggestionAdapter(Context context, List<String> list, String keyword) {
        this.mContext = context;
        this.mList = list;
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list. For example, 20 suggestions give 11 rows and 7 give 7.
        int len = 0;
        if (mList == null) {
            return len;
        } else {
            if (mList.size() > 11)
                len = 11;
            else
                len = mList.size();
            return len;
        }
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_search_autocomplete, parent, false);
            holder = new SuggestionViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.suggest_text);
            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }

        String item = mList.get(position);
        // Escaping applies even when there is no match, so characters such as '<' in a suggestion
        // are shown literally after HTML parsing.
        String html = TextUtils.htmlEncode(item);
        // keyword must not be null, because contains throws on null. Every occurrence is wrapped
        // in a red font tag, the remaining text is escaped, and the result is parsed as HTML.
        if (item.contains(keyword)) {
            String high = "<font color='red'>" + TextUtils.htmlEncode(keyword) + "</font>";
            // Pattern.quote makes regex characters in the keyword match literally. The -1 limit
            // keeps trailing empty parts, so for item "a<b a" and keyword "a" the parts are "",
            // "<b " and "", and both matches are highlighted.
            String[] parts = item.split(Pattern.quote(keyword), -1);
            StringBuilder sb = new StringBuilder(TextUtils.htmlEncode(parts[0]));
            for (int i = 1; i < parts.length; i++) {
                sb.append(high).append(TextUtils.htmlEncode(parts[i]));
            }
            html = sb.toString();
        }
        holder.textView.setText(Html.fromHtml(html));

        return convertView;
    }

    class SuggestionViewHolder {
        TextView textView;
    }
}
