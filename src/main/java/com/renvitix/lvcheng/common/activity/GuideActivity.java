/*
 * Shows the first-run guide as a four-page ViewPager of images. While the "key" flag in SpUtil is
 * still false, it asks for storage permissions and, once they are granted, copies greenorange.db
 * from assets to external storage and then sets the flag. The last page shows a button that asks
 * for fine location. If it is granted, first run is marked done and PlaceSelectActivity opens. If
 * it is refused, a toast is shown. Either way this screen finishes.
 */
package com.renvitix.lvcheng.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.acp.Acp;
import com.renvitix.lvcheng.common.acp.AcpListener;
import com.renvitix.lvcheng.common.acp.AcpOptions;
import com.renvitix.lvcheng.common.utils.FileUtils;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.place.PlaceSelectActivity;
import com.renvitix.lvcheng.repository.Repository;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class GuideActivity extends Activity {

    private ViewPager vp_guide;
    private Context mContext;
    /**
     * Page images in display order; the array length sets both the page count and which position
     * counts as last.
     */
    private int[] res = {R.mipmap.guide_01, R.mipmap.guide_02, R.mipmap.guide_03, R.mipmap.guide_04};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_guide);
        mContext = this;

        initView();
        initData();
    }

    private void initData() {
        // The flag turns true only after a copy succeeds, so a refused permission or a failed copy
        // makes the next creation try again.
        boolean key = (boolean) SpUtil.get("key", false);
        if (key==false){
            Acp.getInstance(this).request(new AcpOptions.Builder()
                    .setPermissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    ).build(), new AcpListener() {
                @Override
                public void onGranted() {
                    copyDatabaese();
                }

                // Nothing runs here, so without storage permission the database is not copied on
                // this launch.
                @Override
                public void onDenied(List<String> permissions) {

                }
            });
        }
    }



    private void initView() {
        vp_guide = (ViewPager) findViewById(R.id.vp_guide_21);
        vp_guide.setAdapter(new GuideAdapter());
    }

    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return res.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated with no parent and then added by hand, because instantiateItem must put the
            // page into the container itself.
            View view = View.inflate(mContext, R.layout.item_guide, null);
            Button btn_go_app = (Button) view.findViewById(R.id.btn_go_app);
            ImageView iv_guide = (ImageView) view.findViewById(R.id.iv_guide);

            container.addView(view);

            // 当显示到最后一页时，显示开始应用的按钮
            if (position == res.length - 1) {
                // With four images only position 3 is made visible here; the other pages keep the
                // button's visibility from item_guide.
                btn_go_app.setVisibility(View.VISIBLE);
            }

            btn_go_app.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 请求定位权限
                    Acp.getInstance(GuideActivity.this).request(new AcpOptions.Builder()
                                    .setPermissions(
                                            Manifest.permission.ACCESS_FINE_LOCATION
                                    ).build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {
                                    // 请求定位权限成功
                                    SpUtil.save(Repository.IS_FIRST_GO_APP, false);
                                    // Saving false means SplashActivity skips the guide next time;
                                    // on refusal nothing is saved, so the guide appears again on
                                    // the next launch.
                                    startActivity(new Intent(getApplicationContext(), PlaceSelectActivity.class));
                                    finish();
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    // 请求定位权限失败
                                    ToastUtil.showToast("请您在设置中打开权限");
                                    // Closes without starting another screen.
                                    finish();
                                }
                            });
                }
            });

            ImageLoadUtil.getInstance().displayDrawable(res[position], iv_guide);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so removing it undoes the
            // addView made there.
            container.removeView((View) object);
        }
    }

    /**
     * 把assets里面的数据库拷贝到文件夹下,
     * 读取数据库数据的时候,访问数据库文件
     */
    private void copyDatabaese() {
        LogUtil.e("lvcheng","copyDatabaese-----");
        File file = new File(Environment.getExternalStorageDirectory() + "/lvcheng/databaese");
        if (file != null) {
            if (!file.exists()) {
                try {
                    // Any exception from mkdirs is ignored; the copy below is still tried, and its
                    // own failure is caught there.
                    file.mkdirs();
                } catch (Exception e) {
                }
            }
            try {
                InputStream open = getAssets().open("greenorange.db");
                // Writes the asset stream to greenorange.db inside the directory built above.
                FileUtils.copyFile(open, file.getAbsolutePath(), "greenorange.db");
                // Reached only when the copy returned without throwing.
                SpUtil.save("key",true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
