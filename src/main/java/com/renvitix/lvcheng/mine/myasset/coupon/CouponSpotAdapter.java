/*
 * Binds a coupon's places to a grid and tracks the user's picks. Each bind draws a place's name,
 * image and checkmark from the current selection. A tap toggles that place, within the limit of
 * the coupon's place count, redraws the grid and reports the new count to the handler the screen
 * supplied. The screen then reads the final choice from the same list the taps changed.
 */
package com.renvitix.lvcheng.mine.myasset.coupon;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: grid of the scenic areas a coupon may be spent on. A tap selects or deselects an
 * area (at most CouponSpotActivity.scenicNum of them) and posts message 666 with the number now
 * selected to the screen's handler; getSelectPlace gives the selected areas in the order chosen.
 */
public class CouponSpotAdapter extends RecyclerView.Adapter<CouponSpotAdapter.SpotHolder> {

    /**
     * The screen's handler must check for this same what value to receive the selected count.
     */
    private static final int MSG_SELECT_NUM = 666;

    private Context mContext;
    private List<CouponResponse.PlaceBeanInfo> mData;
    private Handler mHandler;
    /**
     * Holds the same objects as mData, in tap order; contains and remove match them by identity.
     */
    private List<CouponResponse.PlaceBeanInfo> mSelected = new ArrayList<CouponResponse.PlaceBeanInfo>();

    public CouponSpotAdapter(Context context, List<CouponResponse.PlaceBeanInfo> data, Handler handler) {
        this.mContext = context;
        this.mData = data;
        this.mHandler = handler;
    }

    /**
     * Returns the live list itself, so later taps change what the caller holds.
     */
    public List<CouponResponse.PlaceBeanInfo> getSelectPlace() {
        return mSelected;
    }

    @Override
    public SpotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_spot, parent, false);
        return new SpotHolder(view);
    }

    @Override
    public void onBindViewHolder(SpotHolder holder, int position) {
        final CouponResponse.PlaceBeanInfo place = mData.get(position);
        holder.tv_name.setText(place.getPlaceName());
        ImageLoader.getInstance().displayImage(API.imgBaseUrl + place.getImgSmallUrl(), holder.iv_img,
                ImageLoaderConfig.options);
        // Set both ways on every bind, because a recycled holder keeps the checkmark of the row it
        // showed before.
        holder.iv_check.setVisibility(mSelected.contains(place) ? View.VISIBLE : View.GONE);
        // A new listener on each bind replaces the recycled one, so a tap always toggles the place
        // shown now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(place);
            }
        });
    }

    /**
     * Deselecting always succeeds. Selecting is refused once the limit is reached: with scenicNum
     * "2" and two places picked, a third tap shows a toast, changes nothing and sends no message.
     */
    private void toggle(CouponResponse.PlaceBeanInfo place) {
        if (mSelected.contains(place)) {
            mSelected.remove(place);
        } else {
            int max = maxSelect();
            if (max >= 0 && mSelected.size() >= max) {
                ToastUtil.showToast("最多选择" + max + "个景区");
                return;
            }
            mSelected.add(place);
        }
        // Redraws every row, since only the place is known here, not its position.
        notifyDataSetChanged();
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(MSG_SELECT_NUM);
            // The count travels boxed in obj, not in arg1, so the receiver must cast obj.
            message.obj = mSelected.size();
            mHandler.sendMessage(message);
        }
    }

    /**
     * The coupon's number of areas, or -1 (no limit) when it is not a number.
     */
    private int maxSelect() {
        // Reads the static field on each tap, so the screen must set it before the first one. null
        // or "abc" give -1 and no limit, "-3" also means no limit, and "0" blocks every new pick.
        try {
            return Integer.parseInt(CouponSpotActivity.scenicNum);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        return mData == null ? 0 : mData.size();
    }

    static class SpotHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_name;
        ImageView iv_check;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        SpotHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_item_coupon_spot);
            tv_name = (TextView) itemView.findViewById(R.id.tv_item_coupon_spot_name);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_item_coupon_spot_check);
        }
    }
}
