/*
 * Shows one row per SearchStadaData.DataBean, with its country name above a NoRollGridView of its
 * cities. Each bind gives the grid a new ContinentGridViewAdapter over that entry's city list. The
 * constructor also flattens the city lists of all entries into mList.
 */
package com.renvitix.lvcheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bean.SearchStadaData;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.ui.view.NoRollGridView;

import java.util.ArrayList;
import java.util.List;

public class SearchContinentAdapter extends BaseAdapter {
    /**
     * After construction this holds every city of every entry in entry order; for example, entries
     * with 2 and 3 cities give 5 elements, and the first 2 come from entry 0.
     */
    private List<SearchStadaData.DataBean.CityListBean> mList = new ArrayList<SearchStadaData.DataBean.CityListBean>();
    private List<SearchStadaData.DataBean> mData = new ArrayList<>();
    private Context mContext;

    public SearchContinentAdapter(List<SearchStadaData.DataBean> searchBean, Context mContext) {
        // The argument replaces the initial empty list, so it must be non-null, and so must each
        // entry's city list, because the loop below reads their sizes.
        this.mData = searchBean;
        this.mContext = mContext;
        for (int k = 0; k < mData.size(); k++) {
            for (int i = 0; i < mData.get(k).getCityList().size(); i++) {
                mList.add(mData.get(k).getCityList().get(i));
            }
        }
    }

    @Override
    public int getCount() {
        // The row count is the number of entries, not the number of cities in mList.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder made here is replaced in both branches below.
        ContinentHolder holder = new ContinentHolder();
        if (convertView == null) {
            convertView = View.inflate(MyApplication.GlobalContext, R.layout.item_search_continent, null);
            holder = new ContinentHolder();
            holder.tv_serach_country = (TextView) convertView.findViewById(R.id.tv_serach_country);
            holder.gridView = (NoRollGridView) convertView.findViewById(R.id.gv_search_continent);
            convertView.setTag(holder);
        } else {
            holder = (ContinentHolder) convertView.getTag();
        }
        holder.tv_serach_country.setText(mData.get(position).getCountry());
        // A new grid adapter is made on every bind, so a recycled row's grid always shows the
        // current entry's cities.
        ContinentGridViewAdapter gridViewAdapter = new ContinentGridViewAdapter(mData.get(position).getCityList(), mContext);
        holder.gridView.setAdapter(gridViewAdapter);
        return convertView;
    }

    static class ContinentHolder {
        public TextView tv_serach_country;
        public NoRollGridView gridView;

    }
}
