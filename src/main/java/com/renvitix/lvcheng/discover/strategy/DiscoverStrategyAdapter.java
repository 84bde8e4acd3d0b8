/*
 * Shows a list of travel strategies in a RecyclerView. Each row has a title, a place count and a
 * circular cover image. Tapping a row opens the strategy's web page, but only for a logged-in
 * user. The list passed in is kept by reference, so later changes to it appear once the adapter is
 * notified.
 */
package com.renvitix.lvcheng.discover.strategy;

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
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.common.utils.LoginUtil;
import com.renvitix.lvcheng.repository.API;

import java.util.List;

public class DiscoverStrategyAdapter extends RecyclerView.Adapter<DiscoverStrategyAdapter.ViewHolder> {

    /**
     * May be null, in which case the list shows no rows.
     */
    public List<StrategyListResponse.StrategyBase> datas = null;

    private Context mContext;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;

        public TextView mPlaceNum;

        public ImageView imageView;

        public View view_shadow;

        public RelativeLayout rl_strategy;

        /**
         * Looks up the row's views once, so binding a recycled row needs no further searches.
         */
        public ViewHolder(View v) {
            super(v);
            mTitle = (TextView) v.findViewById(R.id.tv_item_travel_title);
            mPlaceNum = (TextView) v.findViewById(R.id.tv_item_travel_placeNum);
            imageView = (ImageView) v.findViewById(R.id.iv_item_discover);
            view_shadow = v.findViewById(R.id.view_shadow_discover);
            rl_strategy = (RelativeLayout) v.findViewById(R.id.rl_strategy);
        }
    }

    public DiscoverStrategyAdapter(Context context, List<StrategyListResponse.StrategyBase> myDataset) {
        datas = myDataset;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the layout's params apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_discover, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mTitle.setText(datas.get(position).getTitle());
        BaseActivity.setBtnAndTvBold(holder.mTitle);

        holder.mPlaceNum.setText(datas.get(position).getPlaceNum());

        // The item's image path is appended to API.imgBaseUrl to form the full address.
        ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + datas.get(position).getTitleImage(), holder.imageView);
        holder.view_shadow.setVisibility(View.VISIBLE);
        // Copied into final locals so the click listener opens the item this holder was bound to.
        // Rebinding the holder sets a new listener that carries the new values.
        final String url = datas.get(position).getUrl();
        final String strategyId = datas.get(position).getId();
        //显示网页攻略
        holder.rl_strategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the user is not logged in, the tap does nothing here.
                if (LoginUtil.IsLogin()) {
                    // Besides the URL and id, the page gets a fixed title, strategy set to false,
                    // an empty tipType and type "5".
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("webTitle", "攻略详情");
                    intent.putExtra("webUrl", url);
                    intent.putExtra("strategy", false);
                    intent.putExtra("strategyId", strategyId);
                    intent.putExtra("tipType", "");
                    intent.putExtra("type", "5");
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
