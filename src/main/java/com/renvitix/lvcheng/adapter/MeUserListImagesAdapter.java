/*
 * Supplies square thumbnail views for a list of server image names and loads each one
 * asynchronously through the shared ImageLoader. A new ImageView is built only when the list
 * passes no view back for reuse. Each call then points the view at the full URL for that
 * position's name.
 */
package com.renvitix.lvcheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvitix.lvcheng.common.utils.DisplayUtil;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;

import java.util.List;

/**
 * 足迹条目里横排的小图 (服务器上的图片名)
 */
public class MeUserListImagesAdapter extends BaseAdapter {
    private final List<String> mList;
    private final Context mContext;

    public MeUserListImagesAdapter(List<String> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every view this adapter returns is a bare ImageView, so any view
        // handed back for reuse is one of its own.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // 80 dp converted to pixels for the screen density; the cell is square and the picture
            // is center-cropped to fill it.
            int size = DisplayUtil.dip2px(mContext, 80);
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The full address is the base URL with the stored name appended, so names must be
        // relative to that base; loading into a reused view replaces the picture it showed before.
        ImageLoader.getInstance().displayImage(API.imgBaseUrl + mList.get(position), imageView, ImageLoaderConfig.options);
        return imageView;
    }
}
