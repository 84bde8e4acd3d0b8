/*
 * Shows MustResponse items as rows with a name and a circular thumbnail, and opens a detail screen
 * on tap. It holds the caller's list by reference, so the activity appends pages to it and then
 * calls notifyDataSetChanged. vsType is fixed at construction. It decides whether each row shows
 * its audio area and overlay, which detail screen a tap opens, and which spot_type extra goes with
 * it.
 */
package com.renvitix.lvcheng.discover.strategy.must;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.activity.RimDetailsActivity;
import com.renvitix.lvcheng.bourn.activity.museum.MuseumActivity;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.repository.API;

import java.util.List;

public class MustAdapter extends RecyclerView.Adapter<MustAdapter.ViewHolder> {
    /**
     * This is the caller's list, so later appends show up after a notify; getItemCount treats null
     * as empty.
     */
    public List<MustResponse> mustList = null;
    public String vsType = null;
    public Context mContext;

    public MustAdapter(Context context,List<MustResponse> mustList, String vsType) {
        this.mustList = mustList;
        this.vsType = vsType;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_must_item_discover, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Only category "1" shows the audio area and overlay. Both branches set both views because
        // a recycled holder keeps the visibility from its last bind.
        if (vsType.equals("1")) {
            viewHolder.relativeLayout.setVisibility(View.VISIBLE);
            viewHolder.view_mengceng.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_mengceng.setVisibility(View.GONE);
            viewHolder.relativeLayout.setVisibility(View.GONE);
        }
        // Each bind attaches a new listener that keeps the position from bind time and reads the
        // shared list when clicked.
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Categories 1 and 2 open MuseumActivity with SPOT_ID when museumFlag is "1", or
                // else RimDetailsActivity with spot_type 1 or 2. Category 4 opens it with
                // spot_type 3 and category 5 with spot_type 4. Any other value does nothing.
                switch (Integer.valueOf(vsType)) {
                    case 1:
                        if(mustList.get(position).getMuseumFlag().equals("1")){
                            Intent intent = new Intent(mContext,MuseumActivity.class);
                            intent.putExtra("SPOT_ID",mustList.get(position).getId());
                            mContext.startActivity(intent);
                        }else {
                            Intent intent_spot = new Intent(mContext, RimDetailsActivity.class);
                            intent_spot.putExtra("SPOT_DETAILS_DATA", mustList.get(position).getId());
                            intent_spot.putExtra("spot_type",1);
                            mContext.startActivity(intent_spot);
                        }
                        break;
                    case 2:
                        if(mustList.get(position).getMuseumFlag().equals("1")){
                            Intent intent = new Intent(mContext,MuseumActivity.class);
                            intent.putExtra("SPOT_ID",mustList.get(position).getId());
                            mContext.startActivity(intent);
                        }else {
                            Intent intent_meishi = new Intent(mContext, RimDetailsActivity.class);
                            intent_meishi.putExtra("SPOT_DETAILS_DATA", mustList.get(position).getId());
                            intent_meishi.putExtra("spot_type",2);
                            mContext.startActivity(intent_meishi);
                        }
                        break;
                    case 4:
                        Intent intent_gouwu = new Intent(mContext, RimDetailsActivity.class);
                        intent_gouwu.putExtra("SPOT_DETAILS_DATA", mustList.get(position).getId());
                        intent_gouwu.putExtra("spot_type",3);
                        mContext.startActivity(intent_gouwu);
                        break;
                    case 5:
                        Intent intent_tiyan = new Intent(mContext, RimDetailsActivity.class);
                        intent_tiyan.putExtra("SPOT_DETAILS_DATA", mustList.get(position).getId());
                        intent_tiyan.putExtra("spot_type",4);
                        mContext.startActivity(intent_tiyan);
                        break;
                }
            }
        });
        viewHolder.mustName.setText(mustList.get(position).getName());
        // The item's image path is relative and is prefixed with API.imgBaseUrl before loading.
        ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + mustList.get(position).getImgSmallUrl(), viewHolder.mustImg);
    }

    @Override
    public int getItemCount() {
        return mustList == null ? 0 : mustList.size();
    }

    /**
     * Looks up the row's views once for each inflated row, so binding does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mustName;
        public View view_mengceng;
        public ImageView mustImg;
        public RelativeLayout relativeLayout;
        public RelativeLayout item;

        public ViewHolder(View view) {
            super(view);
            mustName = (TextView) view.findViewById(R.id.tv_name_must_item);
            view_mengceng = view.findViewById(R.id.view_mengceng_must_item);
            mustImg = (ImageView) view.findViewById(R.id.iv_icon_must_item);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_audio_must_item);
            item = (RelativeLayout) view.findViewById(R.id.rl_item_must);
        }
    }
}
