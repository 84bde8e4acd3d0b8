/*
 * Renders asset history rows in one of two layouts, chosen by the static MyAssetActivity.IsThree.
 * When it equals 1, each row shows an amount with a points or gold suffix picked by the IsGold
 * flag, plus a description and creation date, coloured by sign. Otherwise it shows the raw amount,
 * pay date and place name with the description hidden. setNotifyDataSetChanged sets IsGold and
 * redraws all rows.
 */
package com.renvitix.lvcheng.mine.myasset;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvitix.lvcheng.R;

import java.util.List;

public class LiChengAssetAdapter extends RecyclerView.Adapter<LiChengAssetAdapter.ViewHolder> {

    public List<MyAssetResponse> datas = null;
    private Context mContext;
    /**
     * Defaults to the points labelling; setNotifyDataSetChanged stores its isGold argument here.
     */
    private boolean IsGold = true;

    public LiChengAssetAdapter(Context context, List<MyAssetResponse> datas) {
        this.datas = datas;
        this.mContext = context;
    }

    public void setNotifyDataSetChanged(boolean isGold) {
        this.IsGold = isGold;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView num, desc, time;
        TextView spotName;


        public ViewHolder(View view) {
            super(view);
            num = (TextView) view.findViewById(R.id.tv_asset_name_item);
            desc = (TextView) view.findViewById(R.id.tv_asset_desc_item);
            time = (TextView) view.findViewById(R.id.tv_asset_time_item);
            spotName = (TextView) view.findViewById(R.id.tv_spot_name);


        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_asset, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.setIsRecyclable(true);
        // The static field is read on every bind, so a change to it reaches a row only once that
        // row is rebound.
        if (MyAssetActivity.IsThree == 1) {
            viewHolder.spotName.setVisibility(View.GONE);
            viewHolder.desc.setVisibility(View.VISIBLE);
            if (IsGold) {
                //积分
                viewHolder.num.setText(datas.get(position).getAmount() + "积分");
                viewHolder.desc.setText(datas.get(position).getMilesDictName());
            } else {
                //金币
                viewHolder.desc.setText(datas.get(position).getRtype());
                viewHolder.num.setText(datas.get(position).getAmount() + "金币");
            }

            // Parsed from the string amount to get its sign: "-30" gets the asset_gold_q colour,
            // while "30" or "0" gets color_main.
            int amount = Integer.valueOf(datas.get(position).getAmount());
            if (amount < 0) {
                viewHolder.num.setTextColor(mContext.getResources().getColor(R.color.asset_gold_q));
            } else {
                viewHolder.num.setTextColor(mContext.getResources().getColor(R.color.color_main));
            }
            viewHolder.time.setText(datas.get(position).getCreateDate());
        } else {
            // spotName visibility and the amount colour are set in both branches because a
            // recycled holder may arrive from either layout.
            viewHolder.spotName.setVisibility(View.VISIBLE);
            viewHolder.num.setTextColor(mContext.getResources().getColor(R.color.color_main));
            viewHolder.desc.setText(datas.get(position).getFlag());
            viewHolder.desc.setVisibility(View.GONE);
            viewHolder.num.setText(datas.get(position).getAmount());
            viewHolder.time.setText(datas.get(position).getPayDate());
            viewHolder.spotName.setText(datas.get(position).getPlaceName());
        }
    }


    @Override
    public int getItemCount() {

        // A null list reports zero rows, so onBindViewHolder is never reached without data.
        return datas == null ? 0 : datas.size();
    }

}
