/*
 * ListView adapter that shows each album's title in a single row layout, reading straight from the
 * list given to the constructor.
 */
package com.renvitix.lvcheng.bourn.activity.museum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;

import java.util.List;

public class LeftMuseumAdapter extends BaseAdapter {
    private List<MuseumResponse.AlbumsBean> albumsBeanList;
    private Context mContext;
    public LeftMuseumAdapter(Context mContext, List<MuseumResponse.AlbumsBean> albumsBeanList) {
        this.mContext = mContext;
        this.albumsBeanList = albumsBeanList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never asked for a row.
        return albumsBeanList != null ? albumsBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return albumsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and does not use convertView; with a null parent, the root
        // layout params from the row XML are not applied.
        View view = LinearLayout.inflate(mContext, R.layout.adapter_left_item_museum, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name_left_museum);
        tv_name.setText(albumsBeanList.get(position).getTitle());
        return view;
    }

}
