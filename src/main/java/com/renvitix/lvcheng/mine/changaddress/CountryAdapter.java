package com.renvitix.lvcheng.mine.changaddress;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitix.lvcheng.R;

import java.util.List;

/**
 * Describe: rows of the country picker in the sorted order given. Each row shows the country name;
 * the first row of each initial letter also shows that letter ("#", "A", "B"...) as a section
 * header above it.
 */
public class CountryAdapter extends BaseAdapter {

    private List<CountrySortModel> mData;
    private Context mContext;

    public CountryAdapter(List<CountrySortModel> data, Context context) {
        this.mData = data;
        this.mContext = context;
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
        CountryHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_country, null);
            holder = new CountryHolder();
            holder.tv_letter = (TextView) convertView.findViewById(R.id.tv_item_country_letter);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_country_name);
            convertView.setTag(holder);
        } else {
            holder = (CountryHolder) convertView.getTag();
        }
        CountrySortModel model = mData.get(position);
        String letter = model.getSortLetters();
        // A header only where the letter changes from the row above.
        if (position == 0 || !TextUtils.equals(letter, mData.get(position - 1).getSortLetters())) {
            holder.tv_letter.setVisibility(View.VISIBLE);
            holder.tv_letter.setText(letter);
        } else {
            holder.tv_letter.setVisibility(View.GONE);
        }
        holder.tv_name.setText(model.getName());
        return convertView;
    }

    static class CountryHolder {
        TextView tv_letter;
        TextView tv_name;
    }
}
