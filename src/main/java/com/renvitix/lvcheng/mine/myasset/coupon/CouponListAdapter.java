/*
 * Renders exchange records as rows of the adapter_coupon_item layout, one row per list entry. The
 * list is held by reference, so the owner adds rows to that same list and then calls
 * notifyDataSetChanged.
 */
package com.renvitix.lvcheng.mine.myasset.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvitix.lvcheng.R;

import java.util.List;

public class CouponListAdapter  extends RecyclerView.Adapter<CouponListAdapter.ViewHolder> {

    private List<CouponRecordRespone> list=null;

    /**
     * Caches the row's time, code and place text views so binding does not search the layout
     * again.
     */
    class ViewHolder  extends RecyclerView.ViewHolder{
        TextView tvtime;
        TextView tvdesc;
        TextView tvplace;

        public ViewHolder(View itemView){
            super(itemView);
            tvtime=(TextView) itemView.findViewById(R.id.tv_coupon_time);
            tvdesc=(TextView) itemView.findViewById(R.id.tv_coupon_desc);
            tvplace=(TextView) itemView.findViewById(R.id.tv_coupon_place);
        }
    }

    public CouponListAdapter(List<CouponRecordRespone> mlist){
        this.list=mlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params and leaves attaching to the RecyclerView.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_coupon_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position indexes straight into the shared list; use time, code number and place name
        // fill the three text views.
        holder.tvtime.setText(list.get(position).getUseTime());
        holder.tvdesc.setText(list.get(position).getCodeNo());
        holder.tvplace.setText(list.get(position).getPlaceName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
