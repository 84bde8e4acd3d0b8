package com.renvitix.lvcheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 单张图片查看，可删除
 */
public class PictureActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_picture;
    private TextView btn_delete;
    private ImageButton ib_play;
    private ImageButton iv_back;
    /**
     * Holds the intent path, used both to load the image and to delete the file.
     */
    private String path;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_picture);

        iv_picture = (ImageView) findViewById(R.id.iv_picture);
        btn_delete = (TextView) findViewById(R.id.tv_buttom_delect);
        ib_play = (ImageButton) findViewById(R.id.ib_buttom_play);
        iv_back = (ImageButton) findViewById(R.id.ib_buttom_back);
    }


    private void initData() {
        path = getIntent().getStringExtra("picture");
        LogUtil.e("path", path);
        // A null or empty path skips loading and leaves the ImageView blank.
        if (!TextUtils.isEmpty(path)) {
            ImageLoader.getInstance().displayImage("file://"+path, iv_picture);
        }
        // The play button is hidden, and onClick has no case for it.
        ib_play.setVisibility(View.GONE);
        iv_back.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes without calling setResult, so the caller receives RESULT_CANCELED and no
            // path.
            case R.id.ib_buttom_back:
                finish();
                break;
            case R.id.tv_buttom_delect:
                File file = new File(path);
                // The boolean from delete is not checked, so the result and the counter change
                // below happen whether or not the file was removed.
                file.delete();
                Intent intent=new Intent();
                intent.putExtra("picture",path);
                setResult(RESULT_OK,intent);
                MyApplication.CountNum--;
                finish();
                break;
        }
    }
}
