/*
 * Binds the radio station list for a RecyclerView. The row list is the same List instance the
 * owning fragment fills, so appending to that list and calling notifyDataSetChanged is enough to
 * show new rows. The FLAG field switches every row between the station layout and a "no radio"
 * placeholder layout. Tapping a row opens RadioDetailsActivity with that station's title and id as
 * extras.
 */
package com.renvitix.lvcheng.discover.radio;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.discover.radio.details.RadioDetailsActivity;
import com.renvitix.lvcheng.repository.API;

import java.util.List;

public class DiscoverRadioAdapter extends RecyclerView.Adapter<DiscoverRadioAdapter.ViewHolder> {
    /**
     * This reference is held as passed in and is never copied or reassigned here. A null list
     * gives zero rows.
     */
    public List<RadioListResponse.CityFmBean> allFmBeanList = null;
    private Context mContext;
    /**
     * While true, rows show station data. When false, every row shows the placeholder. The
     * fragment sets it to false and adds one blank entry, so getItemCount returns 1 and exactly
     * one placeholder row is drawn.
     */
    public boolean FLAG = true;

    public DiscoverRadioAdapter(Context context, List<RadioListResponse.CityFmBean> cityFmBeanList) {
        this.allFmBeanList = cityFmBeanList;
        this.mContext = context;
    }

    @Override
    public DiscoverRadioAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_radio_item_discover, parent, false);
        return new DiscoverRadioAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DiscoverRadioAdapter.ViewHolder holder, final int position) {
        if (!FLAG){
            holder.ll_radio_item.setVisibility(View.GONE);
            holder.rl_no_radio_item.setVisibility(View.VISIBLE);
        } else {
            holder.ll_radio_item.setVisibility(View.VISIBLE);
            holder.rl_no_radio_item.setVisibility(View.GONE);
            // Only the first entry of each group carries a placeTitle, so the section heading
            // appears only on that row. Other rows hide it, which also clears the heading left
            // over from a recycled holder.
            if (allFmBeanList.get(position).getPlaceTitle() != null && !"".equals(allFmBeanList.get(position).getPlaceTitle())){
                holder.placeTitle.setVisibility(View.VISIBLE);
                holder.placeTitle.setText(allFmBeanList.get(position).getPlaceTitle());
            } else {
                holder.placeTitle.setVisibility(View.GONE);
            }
            holder.radioTitle.setText(allFmBeanList.get(position).getFmTitle());
            holder.radioContent.setText(allFmBeanList.get(position).getFmDesc());
            // The image URL is the base URL joined with the entry's relative small-image path,
            // drawn as a circle.
            ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + allFmBeanList.get(position).getFmSmallImage(),holder.radioImg);
        }

        // The listener is set in both branches and captures the bind-time position. On the
        // placeholder row it launches details with that entry's title and id.
        holder.ll_radio_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RadioDetailsActivity.class);
                intent.putExtra("radioTitle",allFmBeanList.get(position).getFmTitle());
                intent.putExtra("radioId",allFmBeanList.get(position).getId());
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Returns zero when the list is null, so binding is never attempted on a missing list.
        return allFmBeanList == null ? 0 : allFmBeanList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView placeTitle;
        public TextView radioTitle;
        public TextView radioContent;
        public ImageView radioImg;
        public LinearLayout ll_radio_item;
        public RelativeLayout rl_no_radio_item;


        public ViewHolder(View itemView) {
            super(itemView);
            // Every view is looked up once here, and both row layouts come from the same inflated
            // item.
            placeTitle = itemView.findViewById(R.id.tv_place_title_item_radio);
            radioTitle = itemView.findViewById(R.id.tv_radio_title_item_radio);
            radioContent = itemView.findViewById(R.id.tv_radio_content_item_radio);
            radioImg = itemView.findViewById(R.id.iv_radio_img_item_radio);
            ll_radio_item = itemView.findViewById(R.id.ll_radio_item);
            rl_no_radio_item = itemView.findViewById(R.id.rl_no_radio_item);
        }
    }



}
