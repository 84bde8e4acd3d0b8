/*
 * Shows a list of names as plain text rows, one per entry, recycling row views through a holder
 * kept in each view's tag so that each row's TextView is found only once.
 */
package com.renvitix.lvcheng.mine.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitix.lvcheng.R;

import java.util.List;

/**
 * Describe: rows of the "rate us" popup: the names of the app markets installed on the phone, one
 * per row; the settings screen opens the tapped one.
 */
public class SettingMarketListAdapter extends BaseAdapter {

    private List<String> mData;
    private Context mContext;

    public SettingMarketListAdapter(List<String> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the popup shows no rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; it stays valid only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MarketHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the root layout params from XML are ignored and the list
            // applies its own.
            convertView = View.inflate(mContext, R.layout.item_setting_market, null);
            holder = new MarketHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_market_name);
            convertView.setTag(holder);
        } else {
            // A recycled row brings back the holder that was stored in its tag when it was first
            // created.
            holder = (MarketHolder) convertView.getTag();
        }
        // Set on every call, because a recycled row still shows its previous name.
        holder.tv_name.setText(mData.get(position));
        return convertView;
    }

    static class MarketHolder {
        TextView tv_name;
    }
}
