/*
 * Shows a list of bought places in a RecyclerView. Each row gets a title, a "country-city" line, a
 * count, a gold amount and a circular image, and tapping a row opens SpotMapActvity with that
 * row's id. The list can be swapped through setDatas, and each bind reads the item at its position
 * from whatever list the adapter holds at that moment.
 */
package com.renvitix.lvcheng.mine.mybuy;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.activity.SpotMapActvity;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.repository.API;

import java.util.List;

public class BuyListAdapter extends RecyclerView.Adapter<BuyListAdapter.ViewHolder> {

    /**
     * Public and possibly null: getItemCount treats null as an empty list, but onBindViewHolder
     * and the click handler expect it to be set.
     */
    public List<BuyListResponse> datas = null;
    private Context mContext;

    // 构造函数
    public BuyListAdapter(Context mContext, List<BuyListResponse> datas) {
        this.datas = datas;
        this.mContext = mContext;
    }

    /**
     * 重新设置数据内容
     *
     * @param datas
     */
    public void setDatas
    (List<BuyListResponse> datas) {
        // Keeps the given list reference rather than copying its items, then asks RecyclerView to
        // rebind every visible row.
        this.datas = datas;
        notifyDataSetChanged();
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public BuyListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_buylist, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Holders are reused, so both branches set the visibility of both views. An empty message
        // shows the normal block, and any other message is shown in its place. INVISIBLE keeps the
        // block's space in the row, unlike GONE. A null message would throw here.
        if (datas.get(position).getMsg().equals("")){
            viewHolder.llShow.setVisibility(View.VISIBLE);
            viewHolder.tvExchangeOk.setVisibility(View.GONE);
        }else {
            viewHolder.tvExchangeOk.setVisibility(View.VISIBLE);
            viewHolder.llShow.setVisibility(View.INVISIBLE);
            viewHolder.tvExchangeOk.setText(datas.get(position).getMsg());
        }
        viewHolder.titleName.setText(datas.get(position).getPlaceName());
        // Joins the two values with a dash; for example, country "China" and city "Beijing" give
        // "China-Beijing".
        viewHolder.countryName.setText(datas.get(position).getCountry()+"-"+datas.get(position).getCity());
        viewHolder.num.setText(datas.get(position).getBuyCount());
        viewHolder.money.setText(datas.get(position).getBuyGold());
        // The stored image path is appended to the API base URL to form the full address that is
        // loaded into the round icon.
        ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + datas.get(position).getPlaceImg(), viewHolder.buy_icon);

        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SpotMapActvity.class);
                // The position captured at bind time is looked up when the tap happens, so the id
                // comes from whichever list the adapter holds then.
                intent.putExtra("SPOT_ID", datas.get(position).getId());
                mContext.startActivity(intent);
            }
        });

    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();

    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleName;
        public TextView countryName;
        public TextView num;
        public TextView money;
        public ImageView buy_icon;
        public LinearLayout ll_item;
        TextView tvExchangeOk;
        LinearLayout llShow;

        public ViewHolder(View view) {
            super(view);
            titleName = (TextView) view.findViewById(R.id.tv_title_item_mybuy);
            countryName = (TextView) view.findViewById(R.id.tv_country_item_mybuy);
            num = (TextView) view.findViewById(R.id.tv_num_item_mybuy);
            money = (TextView) view.findViewById(R.id.tv_money_item_mybuy);
            tvExchangeOk =(TextView) view.findViewById(R.id.tv_exchange_ok);
            llShow =(LinearLayout) view.findViewById(R.id.ll_show);
            buy_icon = (ImageView) view.findViewById(R.id.iv_img_item_mybuy);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item_buy);

        }
    }

}
