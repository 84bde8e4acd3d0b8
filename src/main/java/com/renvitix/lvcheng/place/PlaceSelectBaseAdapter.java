/*
 * Feeds a list view with one row per country, each row holding a grid of city cells built by an
 * inner adapter. Each country's open flag decides whether its grid shows the first four cities or
 * all of them. Tapping the arrow flips that flag and redraws the list. Tapping a city hands the
 * country and the tapped cell's index to the handler passed in, so the screen that owns the
 * handler acts on the choice.
 */
package com.renvitix.lvcheng.place;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.DisplayUtil;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.common.view.InnerGridView;
import com.renvitix.lvcheng.repository.API;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists countries, each with a grid of its cities that can be expanded or collapsed.
 */

public class PlaceSelectBaseAdapter extends BaseAdapter {

    /**
     * Starts empty so the list can be attached before data arrives. setmDataList may replace it
     * with null, which getCount reports as zero rows.
     */
    private List<StateResponse> mDataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private Handler mHandler;
    /**
     * Used only to scroll back to a country row after it is collapsed.
     */
    private ListView mlistView;

    /**
     * Caches the three views of a city cell so a recycled cell skips the id lookups.
     */
    static class ViewHoler {
        private ImageView cityImage;
        private TextView cityName;
        private TextView explainName;
    }

    /**
     * Keeps the caller's list itself, so the open flags toggled below are written onto the
     * caller's objects.
     */
    public void setmDataList(List<StateResponse> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public PlaceSelectBaseAdapter(Context context, Handler handler, ListView listView) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mHandler = handler;
        mlistView = listView;
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        // A new row is inflated on every call and the recycled view is ignored, so each row gets
        // fresh listeners and a fresh grid adapter.
        View itemView = mLayoutInflater.inflate(R.layout.item_place_select, null, false);
        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name_item);
        InnerGridView gv_place = (InnerGridView) itemView.findViewById(R.id.gv_place_item);
        final ImageView country_more = (ImageView) itemView.findViewById(R.id.iv_country_more);


        final StateResponse item = mDataList.get(position);
        BaseActivity.setBtnAndTvBold(tv_name);
        // Shows both names: for example, country A with English name B appears as A(B).
        tv_name.setText(item.getCountry() + "(" + item.getCountryEn() + ")");

        final List<StateResponse.CityInfo> cityInfoList = item.getCityList();
        final List<StateResponse.CityInfo> cityInfos = new ArrayList<>();
        // Collapsed countries show at most four cities
        if (!mDataList.get(position).isOpenFlag()) {
            country_more.setImageResource(R.drawable.bottom_next_gray);
            // For example, a collapsed country with six cities shows the first four plus a visible
            // arrow. One with three cities shows all three and hides the arrow, since there is
            // nothing to expand.
            if (cityInfoList.size() > 4) {
                country_more.setVisibility(View.VISIBLE);
                for (int i = 0; i < 4; i++) {
                    cityInfos.add(cityInfoList.get(i));
                }
            } else {
                country_more.setVisibility(View.GONE);
                for (int i = 0; i < cityInfoList.size(); i++) {
                    cityInfos.add(cityInfoList.get(i));
                }
            }
        } else {
            country_more.setImageResource(R.drawable.bottom_top_gray);
            for (int i = 0; i < cityInfoList.size(); i++) {
                cityInfos.add(cityInfoList.get(i));
            }
        }
        gv_place.setAdapter(new InnerGridViewAdapter(cityInfos));
        country_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing shortens the row, so the list is moved to put this country at the top
                // instead of leaving the view scrolled past it.
                if (mDataList.get(position).isOpenFlag()) {
                    mDataList.get(position).setOpenFlag(false);
                    notifyDataSetChanged();
                    mlistView.setSelection(position);
                } else {
                    mDataList.get(position).setOpenFlag(true);
                    notifyDataSetChanged();
                }

            }
        });

        gv_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int cityPosition, long id) {
                // obj carries the whole country, what is 0x1c8, which the handler must check for,
                // and arg1 is the tapped cell's index. The collapsed grid holds the first cities
                // in list order, so that index is also the index into getCityList.
                Message message = new Message();
                message.obj = item;
                message.what = 0x1c8;
                message.arg1 = cityPosition;
                mHandler.sendMessage(message);
            }
        });


        return itemView;

    }


    class InnerGridViewAdapter extends BaseAdapter {
        private List<StateResponse.CityInfo> innerPlaceItemModelList;
        private int width;

        public InnerGridViewAdapter(List<StateResponse.CityInfo> innerPlaceItemModelList) {
            this.innerPlaceItemModelList = innerPlaceItemModelList;
            // Cells are squares of half the screen width less 50, computed once per grid; for
            // example, a width of 1080 gives cells of 490 by 490.
            this.width = DisplayUtil.getScreenWidth(mContext) / 2 - 50;
        }

        @Override
        public int getCount() {
            return innerPlaceItemModelList.size();
        }

        @Override
        public Object getItem(int i) {
            return innerPlaceItemModelList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            PlaceSelectBaseAdapter.ViewHoler viewHoler = null;
            if (view == null) {
                viewHoler = new PlaceSelectBaseAdapter.ViewHoler();
                view = LayoutInflater.from(mContext).inflate(R.layout.inner_item_place_select, null, false);
                viewHoler.cityImage = (ImageView) view.findViewById(R.id.iv_cityImg_innerItem);
                viewHoler.cityName = (TextView) view.findViewById(R.id.tv_cityName_innerItem);
                viewHoler.explainName = (TextView) view.findViewById(R.id.tv_explain_innerItem);
                view.setTag(viewHoler);
            } else {
                viewHoler = (PlaceSelectBaseAdapter.ViewHoler) view.getTag();

            }

            viewHoler.cityName.setText(innerPlaceItemModelList.get(i).getName());
            // Shows the city's voice count followed by a fixed suffix.
            viewHoler.explainName.setText(innerPlaceItemModelList.get(i).getVoiceNum() + "个讲解");
            // The image path is appended to the shared base address and drawn clipped to a circle.
            ImageLoadUtil.getInstance().displayCircularUrl(API.imgBaseUrl + innerPlaceItemModelList.get(i).getCityImg(), viewHoler.cityImage);
            BaseActivity.setBtnAndTvBold(viewHoler.cityName);

            AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                    width,
                    width);
            view.setLayoutParams(param);
            return view;
        }
    }
}
