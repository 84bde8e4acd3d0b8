/*
 * Pages a fixed list of prebuilt views for a ViewPager: each page object is the rootView held by a
 * BaseShort, so the same view instance comes back whenever a page returns into range instead of
 * being rebuilt.
 */
package com.renvitix.lvcheng.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renvitix.lvcheng.ui.view.BaseShort;

import java.util.List;

/**
 * 发布足迹页的两页 (拍照/录像页, 录音页)
 */
public class ShortAdapter extends PagerAdapter {
    private final List<BaseShort> mData;

    public ShortAdapter(List<BaseShort> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mData.get(position).rootView;
        // The parent check keeps the root view from being added a second time to the container it
        // is already in, which addView would reject.
        if (view.getParent() != container) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches; the view stays held by its BaseShort for the next instantiateItem.
        container.removeView((View) object);
    }
}
