/*
 * Feeds a RecyclerView of place search results. One integer type, fixed at construction, decides
 * for every row which fields of a MorePlaceResponse are shown and which screen a tap opens.
 * onCreateViewHolder inflates one shared row layout, ViewHolder looks up its five views once, and
 * onBindViewHolder fills them and installs a click listener through a switch on type. The list is
 * held by reference and read again at click time, so rows and listeners both depend on moreList
 * staying in step with the adapter's change notifications. Types 0 to 5 cover countries, cities,
 * three kinds of places with a museum alternative, and strategy articles.
 */
package com.renvitix.lvcheng.place.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.activity.RimDetailsActivity;
import com.renvitix.lvcheng.bourn.activity.ScenicDetailsActivity;
import com.renvitix.lvcheng.bourn.activity.SpotDetailsActivity;
import com.renvitix.lvcheng.bourn.activity.museum.MuseumActivity;
import com.renvitix.lvcheng.common.activity.HomeActivity;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.common.utils.ActivityUtil;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.repository.API;

import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ViewHolder> {
    /**
     * Public and held by reference, so callers may swap or edit it but must then notify the
     * adapter, since getItemCount and every click handler read it directly. A null list shows zero
     * rows.
     */
    public List<MorePlaceResponse> moreList = null;
    /**
     * Used only to launch the target activities from click listeners; the row layout is inflated
     * from the parent's context instead.
     */
    private Context mContext;
    /**
     * Selects the switch branch in onBindViewHolder. Any value outside 0 to 5 matches no case, so
     * rows keep their views as inflated and get no click listener from this adapter.
     */
    private int type;

    /**
     * Stores the arguments as given; the list is not copied.
     */
    public MoreAdapter(Context context, List<MorePlaceResponse> list, int type) {
        this.moreList = list;
        this.mContext = context;
        this.type = type;
    }

    @Override
    public MoreAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the layout's own layout params apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_more_place_item, viewGroup, false);
        return new MoreAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreAdapter.ViewHolder viewHolder, final int position) {
        // Because type never changes after construction, every row takes the same branch, so
        // visibility changes such as GONE never need undoing when a view is recycled.
        switch (type) {
            case 0:
                // The name goes through Html.fromHtml so any markup in it renders as styling
                // rather than literal tags, while subName is set as plain text; country rows hide
                // the place line.
                viewHolder.zhName.setText(Html.fromHtml(moreList.get(position).getName()));
                viewHolder.enName.setText(moreList.get(position).getSubName());
                viewHolder.placeName.setVisibility(View.GONE);
                // The item's image path is appended to API.imgBaseUrl, so the item must hold a
                // path relative to that base rather than a full URL.
                ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + moreList.get(position).getImgSmallUrl(), viewHolder.placeImg);
                // The listener captures the bind-time position and looks the item up again on
                // click, so it opens whatever item sits at that index at that moment.
                viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // CCityListActivity receives the country's name and id under countryName
                        // and countryId.
                        Intent intent_country = new Intent(mContext, CCityListActivity.class);
                        intent_country.putExtra("countryName", moreList.get(position).getName());
                        intent_country.putExtra("countryId", moreList.get(position).getId());
                        mContext.startActivity(intent_country);
                    }
                });
                break;
            case 1:
                viewHolder.zhName.setText(Html.fromHtml(moreList.get(position).getName()));
                viewHolder.enName.setText(moreList.get(position).getSubName());
                viewHolder.placeName.setText(moreList.get(position).getCountry());
                ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + moreList.get(position).getImgSmallUrl(), viewHolder.placeImg);
                viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HomeActivity.class);
                        // SINGLE_TOP makes an existing HomeActivity at the top of the task take
                        // this intent through onNewIntent instead of being created again.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("cityId", moreList.get(position).getId());
                        intent.putExtra("cityName", moreList.get(position).getName());
                        mContext.startActivity(intent);
                        // After starting HomeActivity the handler calls closeActivityName for
                        // MoreActivity and then PlaceSearchActivity.
                        ActivityUtil.getInstance().closeActivityName("MoreActivity");
                        ActivityUtil.getInstance().closeActivityName("PlaceSearchActivity");
                    }
                });
                break;
            case 2:
                viewHolder.zhName.setText(Html.fromHtml(moreList.get(position).getName()));
                viewHolder.enName.setText(moreList.get(position).getSubName());
                viewHolder.placeName.setText(moreList.get(position).getCountry());
                ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + moreList.get(position).getImgSmallUrl(), viewHolder.placeImg);
                viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // museumFlag must be non-null because equals is called on it; only the
                        // exact string "1" opens MuseumActivity under SPOT_ID, and any other value
                        // opens ScenicDetailsActivity under SCENIC_LNG_DATA.
                        if (moreList.get(position).getMuseumFlag().equals("1")) {
                            Intent intent = new Intent(mContext, MuseumActivity.class);
                            intent.putExtra("SPOT_ID", moreList.get(position).getId());
                            mContext.startActivity(intent);
                        } else {
                            Intent intent_scenic = new Intent(mContext, ScenicDetailsActivity.class);
                            intent_scenic.putExtra("SCENIC_LNG_DATA", moreList.get(position).getId());
                            mContext.startActivity(intent_scenic);
                        }
                    }
                });
                break;
            case 3:
                viewHolder.zhName.setText(Html.fromHtml(moreList.get(position).getName()));
                viewHolder.enName.setText(moreList.get(position).getSubName());
                viewHolder.placeName.setText(moreList.get(position).getCountry());
                ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + moreList.get(position).getImgSmallUrl(), viewHolder.placeImg);
                viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same museum test as the zone case; non-museum spots go to
                        // SpotDetailsActivity under SPOT_DETAILS_DATA.
                        if (moreList.get(position).getMuseumFlag().equals("1")) {
                            Intent intent = new Intent(mContext, MuseumActivity.class);
                            intent.putExtra("SPOT_ID", moreList.get(position).getId());
                            mContext.startActivity(intent);
                        } else {
                            Intent intent_spot = new Intent(mContext, SpotDetailsActivity.class);
                            intent_spot.putExtra("SPOT_DETAILS_DATA", moreList.get(position).getId());
                            mContext.startActivity(intent_spot);
                        }
                    }
                });
                break;
            case 4:
                viewHolder.zhName.setText(Html.fromHtml(moreList.get(position).getName()));
                viewHolder.enName.setText(moreList.get(position).getSubName());
                viewHolder.placeName.setText(moreList.get(position).getCountry());
                ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + moreList.get(position).getImgSmallUrl(), viewHolder.placeImg);
                viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Non-museum nearby items also use the SPOT_DETAILS_DATA key, but they
                        // open RimDetailsActivity.
                        if (moreList.get(position).getMuseumFlag().equals("1")) {
                            Intent intent = new Intent(mContext, MuseumActivity.class);
                            intent.putExtra("SPOT_ID", moreList.get(position).getId());
                            mContext.startActivity(intent);
                        } else {
                            Intent intent_nearby = new Intent(mContext, RimDetailsActivity.class);
                            intent_nearby.putExtra("SPOT_DETAILS_DATA", moreList.get(position).getId());
                            mContext.startActivity(intent_nearby);
                        }
                    }
                });
                break;
            case 5:
                // Strategy rows read title, strategyDesc and titleImage instead of the name
                // fields, and they hide the subName line.
                viewHolder.zhName.setText(Html.fromHtml(moreList.get(position).getTitle()));
                viewHolder.enName.setVisibility(View.GONE);
                viewHolder.placeName.setText(moreList.get(position).getStrategyDesc());
                // The description is fixed at two lines with a trailing ellipsis, and this is
                // reapplied on every bind.
                viewHolder.placeName.setLines(2);
                viewHolder.placeName.setEllipsize(TextUtils.TruncateAt.END);
                ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + moreList.get(position).getTitleImage(), viewHolder.placeImg);
                viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows a toast with the tapped row's position before launching the web
                        // page.
                        ToastUtil.showToast("攻略:" + position);
                        Intent intent_strategy = new Intent(mContext, WebActivity.class);
                        // WebActivity gets enTitle as the page title, the item's url and id, and
                        // three constant extras: strategy false, an empty tipType and type "5".
                        intent_strategy.putExtra("webTitle", moreList.get(position).getEnTitle());
                        intent_strategy.putExtra("webUrl", moreList.get(position).getUrl());
                        intent_strategy.putExtra("strategy", false);
                        intent_strategy.putExtra("strategyId", moreList.get(position).getId());
                        intent_strategy.putExtra("tipType", "");
                        intent_strategy.putExtra("type", "5");
                        mContext.startActivity(intent_strategy);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.moreList == null ? 0 : this.moreList.size();
    }

    /**
     * Caches the five row views found in adapter_more_place_item so each bind skips repeated
     * lookups; ll_item is the whole-row click target.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView zhName;
        public TextView enName;
        public TextView placeName;
        public ImageView placeImg;
        public RelativeLayout ll_item;

        public ViewHolder(View view) {
            super(view);
            // Each cast assumes the layout declares that view type under the given id; a different
            // view type throws ClassCastException when the holder is created.
            this.zhName = (TextView) view.findViewById(R.id.tv_country_zhname_item);
            this.enName = (TextView) view.findViewById(R.id.tv_country_enname_item);
            this.placeName = (TextView) view.findViewById(R.id.tv_place_item);
            this.placeImg = (ImageView) view.findViewById(R.id.iv_country_img_item);
            this.ll_item = (RelativeLayout) view.findViewById(R.id.rl_country_item);
        }
    }
}
