/*
 * Backs a ListView with the place-search result, switching between place-list mode and
 * single-address fallback through hasPlaces(), which getCount, getItem and getView all consult so
 * the three agree on the mode. Rows reuse their inflated views through a tag holder. The check
 * mark follows a stored position, and setChoose redraws the list so the mark moves.
 */
package com.renvitix.lvcheng.address.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.address.bean.SearchAddressData;

/**
 * Describe: places found for the footprint's position (or by a search). Each row shows the place
 * name over "country city"; when no place was found there is one row with the plain address. The
 * row chosen with setChoose carries a check mark.
 */
public class AddressAdapter extends BaseAdapter {

    private Context mContext;
    private SearchAddressData mData;
    /**
     * Checked row, -1 for none.
     */
    private int choose = -1;

    public AddressAdapter(Context context, SearchAddressData data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * Stores the position only; a value that matches no row, such as -1, leaves every mark hidden,
     * and notifyDataSetChanged redraws the visible rows so the old mark disappears.
     */
    public void setChoose(int position) {
        this.choose = position;
        notifyDataSetChanged();
    }

    /**
     * A present but empty place list counts as no places, so the fallback address row is used.
     */
    private boolean hasPlaces() {
        return mData != null && mData.getPlaceList() != null && mData.getPlaceList().size() > 0;
    }

    @Override
    public int getCount() {
        if (hasPlaces()) {
            return mData.getPlaceList().size();
        }
        // Fallback count: one row when an address string exists, otherwise zero, which also covers
        // a null result.
        return mData != null && !TextUtils.isEmpty(mData.getAddress()) ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // In fallback mode every position maps to the address string, so callers get a
        // PlaceListBean or a String depending on the mode.
        return hasPlaces() ? mData.getPlaceList().get(position) : mData.getAddress();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressHolder holder;
        // The three child views are looked up once and cached in the tag, so reused rows skip
        // findViewById.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_address, null);
            holder = new AddressHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_address_name);
            holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_item_address_detail);
            holder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_item_address_choose);
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }
        if (hasPlaces()) {
            SearchAddressData.PlaceListBean place = mData.getPlaceList().get(position);
            holder.tv_name.setText(place.getPlaceName());
            holder.tv_detail.setText(join(place.getCountry(), place.getCity()));
            // Visibility is set again because a reused row may come from fallback mode, where the
            // detail line was hidden.
            holder.tv_detail.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setText(mData.getAddress());
            holder.tv_detail.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the space for the mark, so rows do not shift when the
        // choice moves.
        holder.iv_choose.setVisibility(position == choose ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Adds a space only when both parts are present: "France", "Paris" gives "France Paris"; "",
     * "Paris" gives "Paris"; two empty or null parts give "".
     */
    private static String join(String country, String city) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(country)) {
            text.append(country);
        }
        if (!TextUtils.isEmpty(city)) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(city);
        }
        return text.toString();
    }

    static class AddressHolder {
        TextView tv_name;
        TextView tv_detail;
        ImageView iv_choose;
    }
}
