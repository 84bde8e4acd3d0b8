/*
 * Stand-in for KJGallery 1.x (com.kymjs.gallery.KJGalleryActivity), written from the app's calls:
 * toGallery(context, urls...) and toGallery(context, index, urls...) show pictures full screen.
 * Its UI is built in code (needs a manifest entry).
 */
package com.kymjs.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Describe:图片浏览页. Swipe between the pictures (web addresses or file paths), "n/total" at the
 * bottom; a tap closes the page.
 */
public class KJGalleryActivity extends Activity {
    private static final String EXTRA_URLS = "kj_gallery_urls";
    private static final String EXTRA_INDEX = "kj_gallery_index";

    private String[] mUrls;
    private TextView mIndexView;

    public static void toGallery(Context context, String... urls) {
        toGallery(context, 0, urls);
    }

    public static void toGallery(Context context, int index, String... urls) {
        Intent intent = new Intent(context, KJGalleryActivity.class);
        intent.putExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_INDEX, index);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mUrls = getIntent().getStringArrayExtra(EXTRA_URLS);
        if (mUrls == null) {
            mUrls = new String[0];
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new GalleryAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndexView = new TextView(this);
        mIndexView.setTextColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        mIndexView.setPadding(pad, pad, pad, pad);
        root.addView(mIndexView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        if (index < 0 || index >= mUrls.length) {
            index = 0;
        }
        pager.setCurrentItem(index, false);
        showIndex(index);
    }

    private void showIndex(int position) {
        mIndexView.setText(mUrls.length == 0 ? "" : (position + 1) + "/" + mUrls.length);
    }

    private class GalleryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(KJGalleryActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(KJGalleryActivity.this).load(mUrls[position]).into(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
