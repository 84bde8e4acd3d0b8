/*
 * Pages through local image paths passed in the "data" extra, starting at the "selcet" index, and
 * lets the user remove the image on screen. PreAdapter reads the same data list, so deleting an
 * entry and calling notifyDataSetChanged rebuilds the pages. getItemPosition returns
 * POSITION_NONE, so every page is recreated and none shows a removed path. A counter shows the
 * current page as a one-based position out of the list size. Back returns the possibly shortened
 * list under "pre" with RESULT_OK.
 */
package com.renvitix.lvcheng.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.global.ImageLoaderOptions;
import com.renvitix.lvcheng.utils.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 图片预览
 */
public class PreViewAcitity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager vp_pre;
    private TextView tv_delect;
    private ImageButton ib_back;
    private ImageButton ib_play;
    private TextView tv_num;
    /**
     * Owned by this screen, shared with PreAdapter, and shrunk by delete; it is what gets returned
     * to the caller.
     */
    private ArrayList<String> data;
    private PreAdapter mAdapter;
    /**
     * Defaults to -1 when the extra is absent, which leaves the pager on its first page.
     */
    private int selcet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_preview);
        vp_pre = (ViewPager) findViewById(R.id.vp_preview);
        tv_delect = (TextView) findViewById(R.id.tv_buttom_delect);
        ib_back = (ImageButton) findViewById(R.id.ib_buttom_back);
        ib_play = (ImageButton) findViewById(R.id.ib_buttom_play);
        tv_num = (TextView) findViewById(R.id.tv_buttom_num);
    }

    private void initData() {
        ib_play.setVisibility(View.GONE);
        tv_num.setVisibility(View.VISIBLE);
        data = getIntent().getStringArrayListExtra("data");
        selcet = getIntent().getIntExtra("selcet", -1);
        // With an empty list, no adapter or click listeners are set, so back and delete do nothing
        // on this screen.
        if (!data.isEmpty()) {
            mAdapter = new PreAdapter();
            vp_pre.setAdapter(mAdapter);
            // For example, selcet 2 with five paths opens on the third image.
            if (selcet != -1) {
                vp_pre.setCurrentItem(selcet);
            }
            // Attached after setCurrentItem, so the initial jump does not reach these callbacks.
            vp_pre.setOnPageChangeListener(this);
            ib_back.setOnClickListener(this);
            tv_delect.setOnClickListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Shows "0/0" once every image has been deleted.
        if (data.size() == 0) {
            tv_num.setText("0/0");
        } else {
            // Converts the zero-based position to one-based, for example position 0 of 3 gives
            // "1/3".
            tv_num.setText((position + 1) + "/" + data.size());
        }
    }

    @Override
    public void onPageSelected(int position) {
        tv_num.setText((position + 1) + "/" + data.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_buttom_back:
                Intent intent=new Intent();
                intent.putStringArrayListExtra("pre",data);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.tv_buttom_delect:
                if (data.size() != 0) {
                    // Removes the path at the visible index, so later paths shift down by one.
                    int currentItem = vp_pre.getCurrentItem();
                    LogUtil.e("a",""+vp_pre.getCurrentItem());
                    data.remove(currentItem);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    class PreAdapter extends PagerAdapter {

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager discard and re-instantiate every page after
            // a change, not just the removed one.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Reads the live list size, so the page count drops as soon as an entry is removed.
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a plain identity
            // check matches it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh ImageView is built per page and is removed again in destroyItem.
            ImageView imageView = new ImageView(getApplicationContext());
            BitmapFactory.decodeFile(data.get(position));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage("file://" + data.get(position), imageView, ImageLoaderOptions.big_options);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
