/*
 * Shows museum search results in a RecyclerView, one row per ExhibitsBean, with the exhibit title
 * as the row text. onCreateViewHolder inflates the row layout, and ViewHolder caches that row's
 * title view and container. onBindViewHolder then writes the title for the given position. The
 * adapter keeps the caller's list by reference, so changes to that list appear only after the
 * caller notifies the adapter.
 */
package com.renvitix.lvcheng.bourn.activity.museum.search;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;

import java.util.List;

public class SearchMuseumAdapter extends RecyclerView.Adapter<SearchMuseumAdapter.ViewHolder> {
    /**
     * May be null, and getItemCount treats null as an empty list, so binding never runs before
     * data exists.
     */
    List<SearchMuseumResponse.ExhibitsBean> searchSpotAllList = null;
    private Activity activity;


    /**
     * 内部类：ViewHolder 内部类
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView searchName;  //搜索所名称
        public LinearLayout ll_spot;//搜索列表

        public ViewHolder(View view) {
            super(view);
            searchName = (TextView) view.findViewById(R.id.tv_name_item_search);
            ll_spot = (LinearLayout) view.findViewById(R.id.ll_item_spot);
        }
    }

    public SearchMuseumAdapter(List<SearchMuseumResponse.ExhibitsBean> datas, Activity searchSpotActivity) {
        searchSpotAllList = datas;
        this.activity = searchSpotActivity;
    }


    /**
     * Inflating with the parent but attachToRoot false applies the parent's layout params while
     * leaving RecyclerView to attach the row itself.
     */
    @Override
    public SearchMuseumAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 为ViewHolder加载布局文件
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_item_spot_search, viewGroup, false);
        // 创建 ViewHolder
        SearchMuseumAdapter.ViewHolder viewHolder = new SearchMuseumAdapter.ViewHolder(view);

        return viewHolder;

    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(SearchMuseumAdapter.ViewHolder viewHolder, final int i) {
        // get(i) stays in range because RecyclerView binds only positions below getItemCount.
        viewHolder.searchName.setText(searchSpotAllList.get(i).getTitle());
        viewHolder.ll_spot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    /**
     * 获取数据条数
     */
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, for example before any search has returned.
        return searchSpotAllList == null ? 0 : searchSpotAllList.size();
    }


}
