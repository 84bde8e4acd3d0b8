package com.renvitix.lvcheng.bourn.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitix.lvcheng.R;

import java.util.List;

/**
 * Describe: rows of a search history: one keyword per row, in the list's order. The list is the
 * caller's own, so after changing it the caller calls notifyDataSetChanged.
 */
public class SpotHistoryAdapter extends BaseAdapter {

    private List<String> mData;

    public SpotHistoryAdapter(List<String> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_search_history, null);
            holder = new HistoryHolder();
            holder.tv_history = (TextView) convertView.findViewById(R.id.tv_item_search_history);
            convertView.setTag(holder);
        } else {
            holder = (HistoryHolder) convertView.getTag();
        }
        holder.tv_history.setText(mData.get(position));
        return convertView;
    }

    static class HistoryHolder {
        TextView tv_history;
    }
}
