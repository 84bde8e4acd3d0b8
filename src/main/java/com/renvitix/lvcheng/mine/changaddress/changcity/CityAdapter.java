/*
 * Shows a list of strings as one text row each, reusing recycled rows through a holder kept in
 * each row's tag, so a row's TextView is looked up only once.
 */
package com.renvitix.lvcheng.mine.changaddress.changcity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitix.lvcheng.R;

import java.util.List;

/**
 * Describe: one name per row, for the city list of a country and the district list of a city.
 */
public class CityAdapter extends BaseAdapter {

    private List<String> mData;
    private Context mContext;

    public CityAdapter(List<String> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget draws no rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityHolder holder;
        // Only a fresh row is inflated, with no parent, so the root layout params from XML are
        // ignored. A recycled row brings its holder back through its tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_city, null);
            holder = new CityHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_city_name);
            convertView.setTag(holder);
        } else {
            holder = (CityHolder) convertView.getTag();
        }
        // Set on every call, because a recycled row still shows the name it had before.
        holder.tv_name.setText(mData.get(position));
        return convertView;
    }

    static class CityHolder {
        TextView tv_name;
    }
}
