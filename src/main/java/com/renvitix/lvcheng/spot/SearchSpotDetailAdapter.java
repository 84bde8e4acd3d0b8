/*
 * Renders search results for SearchSpotDetailActivity as a vertical list of names and opens a
 * detail screen when a row is tapped. It draws from the list the activity passes in, so it
 * reflects whatever the activity adds or clears before calling notifyDataSetChanged.
 */
package com.renvitix.lvcheng.spot;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.activity.SpotDetailsActivity;
import com.renvitix.lvcheng.bourn.activity.museum.MuseumActivity;
import com.renvitix.lvcheng.bourn.search.SearchSpotResponse;

import java.util.List;

public class SearchSpotDetailAdapter extends RecyclerView.Adapter<SearchSpotDetailAdapter.ViewHolder> {
    /**
     * Same list object the activity fills page by page; this adapter only reads it.
     */
    List<SearchSpotResponse> searchSpotAllList = null;
    private SearchSpotDetailActivity activity;

    public SearchSpotDetailAdapter(List<SearchSpotResponse> datas, SearchSpotDetailActivity searchSpotActivity) {
        searchSpotAllList = datas;
        activity = searchSpotActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_spot_search, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        viewHolder.searchName.setText(searchSpotAllList.get(position).getName());
        viewHolder.ll_spot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A museum flag of "1" opens MuseumActivity with the id under "SPOT_ID"; any other
                // value opens SpotDetailsActivity with the id under "SPOT_DETAILS_DATA".
                if (searchSpotAllList.get(position).getMuseumFlag().equals("1")) {
                    Intent intent = new Intent(activity, MuseumActivity.class);
                    intent.putExtra("SPOT_ID", searchSpotAllList.get(position).getId());
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SpotDetailsActivity.class);
                    intent.putExtra("SPOT_DETAILS_DATA", searchSpotAllList.get(position).getId());
                    activity.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return searchSpotAllList == null ? 0 : searchSpotAllList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView searchName;
        public LinearLayout ll_spot;

        public ViewHolder(View view) {
            super(view);
            searchName = (TextView) view.findViewById(R.id.tv_name_item_search);
            ll_spot = (LinearLayout) view.findViewById(R.id.ll_item_spot);

        }
    }
}
