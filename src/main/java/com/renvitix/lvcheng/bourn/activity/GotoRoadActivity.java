/*
 * Shows one destination: the names and image passed in the launching Intent are displayed, and
 * tapping the navigation row hands the stored coordinates and Chinese name to an external map app
 * through a geo: URI. onCreate must run before any click, because it binds the views and fills the
 * fields that the click handler reads.
 */
package com.renvitix.lvcheng.bourn.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.StatusBarCompat;
import com.renvitix.lvcheng.common.utils.StringUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.repository.API;
import com.squareup.picasso.Picasso;

public class GotoRoadActivity extends BaseActivity {
    @BindView(R.id.iv_back_goto_road)
    ImageView ivBackGotoRoad;
    @BindView(R.id.ll_navigation)
    LinearLayout llNavigation;
    @BindView(R.id.iv_image_road)
    ImageView ivImageRoad;
    @BindView(R.id.tv_chinese_name)
    TextView tvChineseName;
    @BindView(R.id.tv_english_name)
    TextView tvEnglishName;

    private String name_cn;
    private String name_en;
    /**
     * These empty defaults are overwritten in onCreate by whatever the Intent carries, so the
     * click handler sees the extras, not these values.
     */
    private String lat = "";
    private String lng = "";
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goto_road);
        ButterKnife.bind(this);

        StatusBarCompat.setTransparentForImageView(this, ivBackGotoRoad);

        name_cn = getIntent().getStringExtra("name_cn");
        name_en = getIntent().getStringExtra("name_en");
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        imageUrl = getIntent().getStringExtra("image");

        // The image extra is a path relative to API.imgBaseUrl, and fit() scales the picture to
        // the ImageView's measured size.
        Picasso.with(this).load(API.imgBaseUrl + imageUrl).fit().into(ivImageRoad);

        tvChineseName.setText(StringUtil.IsNull(name_cn));
        tvEnglishName.setText(StringUtil.IsNull(name_en));

    }

    @OnClick({R.id.iv_back_goto_road, R.id.ll_navigation, R.id.iv_image_road, R.id.tv_chinese_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_goto_road:
                finish();
                break;
            case R.id.ll_navigation:
                //优先使用百度地图，其次高德地图
                if (CommonUtils.isAvilible(this, "com.baidu.BaiduMap")) {
                    // Both branches send the same ACTION_VIEW geo: URI, for example
                    // geo:31.2,121.4?q= followed by the Chinese name. No package is set, so the
                    // system picks the app that handles geo:, and the package checks only decide
                    // whether to try at all.
                    Uri mUri = Uri.parse("geo:" + lat + "," + lng + "?q=" + name_cn);
                    Intent mIntent = new Intent(Intent.ACTION_VIEW,
                            mUri);
                    startActivity(mIntent);
                } else if (CommonUtils.isAvilible(this, "com.autonavi.minimap")) {
                    Uri mUri = Uri.parse("geo:" + lat + "," + lng + "?q=" + name_cn);
                    Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                    startActivity(intent);
                } else {
                    // Reached only when neither package check succeeds, and no Intent is sent.
                    ToastUtil.showToast("请安装第三方导航");
                }

                break;
            case R.id.iv_image_road:
                break;
            case R.id.tv_chinese_name:
                break;
        }
    }
}
