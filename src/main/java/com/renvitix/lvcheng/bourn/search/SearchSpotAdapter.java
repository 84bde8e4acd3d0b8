/*
 * Shows spot search results as a RecyclerView list in which each row displays a spot's name and,
 * when tapped, opens a screen for that spot. The target screen depends on the login check and on
 * two string flags of the tapped result. Every path that opens a screen then finishes the hosting
 * SearchSpotActivity. The adapter keeps the caller's list by reference and reads the row's entry
 * again at click time rather than caching it.
 */
package com.renvitix.lvcheng.bourn.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.activity.SpotDetailsActivity;
import com.renvitix.lvcheng.bourn.activity.SpotMapActvity;
import com.renvitix.lvcheng.bourn.activity.museum.MuseumActivity;
import com.renvitix.lvcheng.common.utils.LoginUtil;

import java.util.List;

public class SearchSpotAdapter extends RecyclerView.Adapter<SearchSpotAdapter.ViewHolder> {

    /**
     * Assigned straight from the constructor, so changes the caller makes to this list are seen
     * here; a null list yields zero rows in getItemCount.
     */
    List<SearchSpotResponse> searchSpotAllList = null;
    /**
     * Serves both as the Context for each navigation Intent and as the screen that is finished
     * after navigating.
     */
    private SearchSpotActivity activity;

    public SearchSpotAdapter(List<SearchSpotResponse> datas, SearchSpotActivity searchSpotActivity) {
        searchSpotAllList = datas;
        this.activity = searchSpotActivity;
    }

    /**
     * Looks up the row's name label and clickable container once per inflated row so binding only
     * sets text and a listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView searchName;
        public LinearLayout ll_spot;

        public ViewHolder(View view) {
            super(view);
            searchName = (TextView) view.findViewById(R.id.tv_name_item_search);
            ll_spot = (LinearLayout) view.findViewById(R.id.ll_item_spot);
        }

    }

    @Override
    public SearchSpotAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the returned view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_spot_search, viewGroup, false);
        return new SearchSpotAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchSpotAdapter.ViewHolder viewHolder, final int position) {
        final String name = searchSpotAllList.get(position).getName();

        viewHolder.searchName.setText(name);

        // The listener captures the bound position and looks the item up in the list when tapped,
        // not when bound.
        viewHolder.ll_spot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If the user is not logged in, a tap does nothing at all.
                if (LoginUtil.IsLogin()) {
                    // Only the exact string "1" counts as true for either flag; null or any other
                    // value takes the else branch. A museum flag of "1" opens MuseumActivity in
                    // both branches, so isExistPlace only decides where non-museum spots go: the
                    // map screen if "1", otherwise the details screen.
                    if ("1".equals(searchSpotAllList.get(position).getIsExistPlace())) {
                        if ("1".equals(searchSpotAllList.get(position).getMuseumFlag())) { //博物馆点
                            Intent intent = new Intent(activity, MuseumActivity.class);
                            intent.putExtra("SPOT_ID", searchSpotAllList.get(position).getId());
                            activity.startActivity(intent);
                            // Finishing after starting the next screen removes the search screen
                            // from the back stack.
                            activity.finish();
                        } else {
                            Intent intent = new Intent(activity, SpotMapActvity.class);
                            intent.putExtra("SPOT_ID", searchSpotAllList.get(position).getId());
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    } else {
                        if ("1".equals(searchSpotAllList.get(position).getMuseumFlag())) {  // 博物馆点
                            Intent intent = new Intent(activity, MuseumActivity.class);
                            intent.putExtra("SPOT_ID", searchSpotAllList.get(position).getId());
                            activity.startActivity(intent);
                            activity.finish();
                        } else {   // 文字点
                            Intent intent = new Intent(activity, SpotDetailsActivity.class);
                            // The details screen receives the spot id under the key
                            // "SPOT_DETAILS_DATA", whereas the other two screens receive it under
                            // "SPOT_ID".
                            intent.putExtra("SPOT_DETAILS_DATA", searchSpotAllList.get(position).getId());
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return searchSpotAllList == null ? 0 : searchSpotAllList.size();
    }
}
