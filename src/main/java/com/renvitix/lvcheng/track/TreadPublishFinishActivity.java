/*
 * This screen is the last step of publishing a travel note. The user picks and crops a cover
 * image, enters a title and description, and chooses one of up to two templates from
 * AppConfig.trackTemplateList. Publishing takes two requests, and both report to MHandler. First,
 * setTrackCover uploads the cropped file (300/-300). On success, treadPublishNetWork posts the
 * note with the footprint ids from the "idList" extra (200/-200). The fields filePath and
 * sampleFalg carry the chosen cover and template between these steps. On success the cropped file
 * is deleted and the app returns to HomeActivity.
 */
package com.renvitix.lvcheng.track;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.DataRepository;
import com.renvitix.lvcheng.common.activity.HomeActivity;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.ActivityUtil;
import com.renvitix.lvcheng.common.utils.BlurFilterUtil;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.utils.NetWorkUtil;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.renvitix.lvcheng.mine.corp.CropActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.track.util.CompressImgUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener. initData registers it on every clickable view, and
 * onClick dispatches on the view id.
 */
public class TreadPublishFinishActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound by ButterKnife in onCreate. Each row selects the same template as the hook image
     * beside it, so tapping either one gives the same result.
     */
    @BindView(R.id.ll_select_hook1)
    LinearLayout llSelectHook1;
    @BindView(R.id.ll_select_hook2)
    LinearLayout llSelectHook2;
    private LinearLayout ll_track;
    private ImageView iv_track_cover;
    private ImageView iv_hook_track;
    private ImageView iv_hook2_track;
    private ContainsEmojiEditText title_track;
    private ContainsEmojiEditText desc_track;
    private ContainsEmojiEditText et_content;
    private ContainsEmojiEditText et_title;
    /**
     * stringPath, crop and filePath all end up holding the path returned by CropActivity.
     */
    private String stringPath;
    private Context mContext;

    private Button tv_finish;
    /**
     * onCreate replaces this list with the "idList" extra, so the initial empty list is discarded.
     */
    private List<String> infoList = new ArrayList<>();
    /**
     * Footprint ids sent with the publish request. They are copied from infoList once, in
     * initData.
     */
    private String[] arrayFootId;
    private TextView right_title;
    /**
     * One dialog is shared by the template image loads and both network requests. Every dismiss is
     * guarded by isLoading.
     */
    private LoadingDialog loadingDialog;
    private ImageView time_sample1,stamps_sample2;
    private RelativeLayout rl_sample_1, rl_sample_2;
    private TextView sample_title1, sample_title2;
    private String crop;
    /**
     * A non-null value is the only cover check onClick makes before uploading. Its name is later
     * reused as the imgName of the publish request.
     */
    private File filePath = null;
    /**
     * Holds the htmlVersion of the selected template. initData defaults it to the first template,
     * and it stays empty when the template list is null or empty.
     */
    private String sampleFalg = "";
    private String imageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_finish);
        ButterKnife.bind(this);
        // Kept so setTrackCover can pass a Context to HttpUtils.PostHttpFile.
        mContext=this;
        // The caller must supply this extra, because toStringArray in initData calls size() on the
        // list.
        infoList = getIntent().getStringArrayListExtra("idList");

        // initView must run first, because initData sets listeners on the views it finds.
        initView();
        initData();

    }

    private ImageButton ib_treadfinish_close;

    /**
     * The handler is created while the activity is constructed on the main thread, so its messages
     * are handled on the main looper.
     */
    MHandler myHandler = new MHandler();
    ImageView ivPublishBg;


    private void initView() {
        iv_track_cover = (ImageView) findViewById(R.id.iv_track_cover);
        iv_hook_track = (ImageView) findViewById(R.id.iv_hook_check_track);
        iv_hook2_track = (ImageView) findViewById(R.id.iv_hook2_check_track);
        ll_track = (LinearLayout) findViewById(R.id.ll_track);
        right_title = (TextView) findViewById(R.id.tv_right_title);
        title_track = (ContainsEmojiEditText) findViewById(R.id.et_title_track);
        desc_track = (ContainsEmojiEditText) findViewById(R.id.et_desc_track);
        rl_sample_1 = (RelativeLayout) findViewById(R.id.rl_sample_1);
        rl_sample_2 = (RelativeLayout) findViewById(R.id.rl_sample_2);
        sample_title1 = (TextView) findViewById(R.id.tv_sample_title1);
        sample_title2 = (TextView) findViewById(R.id.tv_sample_title2);
        time_sample1 = (ImageView) findViewById(R.id.iv_time_sample1);
        stamps_sample2 = (ImageView) findViewById(R.id.iv_stamps_sample2);

        ivPublishBg = (ImageView) findViewById(R.id.iv_publish_bg);

        setTransparentState(ll_track);
        // The background is a box-blurred copy of the image at DataRepository.userHead, decoded at
        // full size.
        File file = new File(DataRepository.userHead);
        if (file != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            Drawable blurBitmap = BlurFilterUtil.BoxBlurFilter(bitmap);
            ivPublishBg.setImageDrawable(blurBitmap);
        }

        setTitleBtn("攒游记");

    }

    private void initData() {
        loadingDialog=new LoadingDialog(TreadPublishFinishActivity.this);
        // One template shows one preview row, and two or more show both rows. Only entries 0 and 1
        // are ever used.
        if (AppConfig.trackTemplateList != null && AppConfig.trackTemplateList.size() > 0) {
            sampleFalg = AppConfig.trackTemplateList.get(0).getHtmlVersion();
            if (AppConfig.trackTemplateList.size() < 2) {
                rl_sample_1.setVisibility(View.VISIBLE);
                rl_sample_2.setVisibility(View.GONE);
                sample_title1.setText(AppConfig.trackTemplateList.get(0).getTitle());
                if (API.imgBaseUrl + AppConfig.trackTemplateList.get(0).getSmallImg() != null && (!"".equals(API.imgBaseUrl + AppConfig.trackTemplateList.get(0).getSmallImg()))) {
                    // The dialog stays up while the preview downloads and is dismissed on success,
                    // failure or cancel.
                    ImageLoader.getInstance().displayImage(API.imgBaseUrl + AppConfig.trackTemplateList.get(0).getSmallImg(), time_sample1, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            loadingDialog.show("模板加载中...");

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            if (loadingDialog.isLoading()) {
                                loadingDialog.dismiss();
                            }

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if (loadingDialog.isLoading()) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            if (loadingDialog.isLoading()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
                }

            } else {
                rl_sample_1.setVisibility(View.VISIBLE);
                rl_sample_2.setVisibility(View.VISIBLE);
                sample_title1.setText(AppConfig.trackTemplateList.get(0).getTitle());
                sample_title2.setText(AppConfig.trackTemplateList.get(1).getTitle());
                if (API.imgBaseUrl + AppConfig.trackTemplateList.get(0).getSmallImg() != null && (!"".equals(API.imgBaseUrl + AppConfig.trackTemplateList.get(0).getSmallImg()))) {
                    ImageLoader.getInstance().displayImage(API.imgBaseUrl + AppConfig.trackTemplateList.get(0).getSmallImg(), time_sample1, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            loadingDialog.show("模板加载中...");

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            if (loadingDialog.isLoading()) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if (loadingDialog.isLoading()) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            if (loadingDialog.isLoading()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
                }
                // The second preview uses the same dialog handling as the first.
                if (API.imgBaseUrl + AppConfig.trackTemplateList.get(1).getSmallImg() != null && (!"".equals(API.imgBaseUrl + AppConfig.trackTemplateList.get(1).getSmallImg()))) {
                    ImageLoader.getInstance().displayImage(API.imgBaseUrl + AppConfig.trackTemplateList.get(1).getSmallImg(), stamps_sample2, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            loadingDialog.show("模板加载中...");

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            if (loadingDialog.isLoading()) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if (loadingDialog.isLoading()) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            if (loadingDialog.isLoading()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
                }

            }

        }
        // The ids are copied once here, so later changes to infoList do not reach the request.
        arrayFootId = toStringArray(infoList);
        iv_track_cover.setOnClickListener(this);
        iv_hook_track.setOnClickListener(this);
        iv_hook2_track.setOnClickListener(this);
        right_title.setOnClickListener(this);
        time_sample1.setOnClickListener(this);
        stamps_sample2.setOnClickListener(this);
        llSelectHook1.setOnClickListener(this);
        llSelectHook2.setOnClickListener(this);
        // Input that is exactly one or two spaces is replaced with nothing, so typed spaces are
        // dropped. Returning null keeps any other input as it is, including longer text that
        // contains spaces.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if (TextUtils.equals(source,  (" "))) {//禁止输入空格
                    return "";
                } if (TextUtils.equals(source,  ("  "))) {//禁止输入空格
                    return "";
                }
                return null;
            }
        };

        // Only the title gets this filter; the description still accepts spaces.
        title_track.setFilters(new InputFilter[]{filter });

    }

    /**
     * Copies the list into a new array of exactly its size. An empty list gives an empty array.
     */
    private String[] toStringArray(List<String> strList) {
        String[] array = new String[strList.size()];
        strList.toArray(array);
        return array;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_right_title:
                // The cover is checked before the title, so if neither is set only the cover toast
                // appears. The upload is sent with type "1" and the cropped file's own name.
                if (filePath != null) {
                    if (!"".equals(title_track.getText().toString())) {
                        setTrackCover(filePath.getName(), "1", filePath);
                    } else {
                        ToastUtil.showToast("请为您的游记加个标题");
                    }
                } else {
                    ToastUtil.showToast("请选择封面图片");
                }
                break;
            case R.id.iv_track_cover:
                // Request code 1 starts the gallery pick. onActivityResult then chains it into the
                // crop screen with code 3.
                Intent wrapperIntent1 = new Intent(Intent.ACTION_PICK, null);
                wrapperIntent1.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(wrapperIntent1, 1);

                break;
            case R.id.ll_select_hook1:
                iv_hook_track.setImageResource(R.drawable.hook_check);
                iv_hook2_track.setImageResource(R.drawable.hook_uncheck);
                // sampleFalg follows the tapped template and is read only when the publish request
                // is built.
                sampleFalg = AppConfig.trackTemplateList.get(0).getHtmlVersion();
                break;
            case R.id.iv_hook_check_track:
                iv_hook_track.setImageResource(R.drawable.hook_check);
                iv_hook2_track.setImageResource(R.drawable.hook_uncheck);
                sampleFalg = AppConfig.trackTemplateList.get(0).getHtmlVersion();
                break;
            case R.id.iv_time_sample1:
                // Opens the first template's large image with its title; the selection does not
                // change.
                Intent intent_time = new Intent(TreadPublishFinishActivity.this, LookBigImageActivity.class);
                intent_time.putExtra("imageUrl", API.imgBaseUrl + AppConfig.trackTemplateList.get(0).getBigImg());
                intent_time.putExtra("sampleName", AppConfig.trackTemplateList.get(0).getTitle());
                startActivity(intent_time);
                break;
            case R.id.ll_select_hook2:
                iv_hook_track.setImageResource(R.drawable.hook_uncheck);
                iv_hook2_track.setImageResource(R.drawable.hook_check);
                sampleFalg = AppConfig.trackTemplateList.get(1).getHtmlVersion();
                break;
            case R.id.iv_hook2_check_track:
                iv_hook_track.setImageResource(R.drawable.hook_uncheck);
                iv_hook2_track.setImageResource(R.drawable.hook_check);
                sampleFalg = AppConfig.trackTemplateList.get(1).getHtmlVersion();
                break;
            case R.id.iv_stamps_sample2:
                // Opens the second template's large image with its title; the selection does not
                // change.
                Intent intent_stamps = new Intent(TreadPublishFinishActivity.this, LookBigImageActivity.class);
                intent_stamps.putExtra("imageUrl", API.imgBaseUrl + AppConfig.trackTemplateList.get(1).getBigImg());
                intent_stamps.putExtra("sampleName", AppConfig.trackTemplateList.get(1).getTitle());
                startActivity(intent_stamps);
                break;

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Step one of the cover flow. The picked image is compressed into a file named after the
        // current time in milliseconds, and that path goes to CropActivity.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                File lujing = CommonUtils.getFileByUri(uri);
                String path = CompressImgUtils.saveCompressBitmp(lujing.getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
                Intent intent2 = new Intent(TreadPublishFinishActivity.this, CropActivity.class);
                // The saved path is decoded and parsed into the data Uri handed to CropActivity.
                Uri imageUri = Uri.parse(Uri.decode(path));
                intent2.setData(imageUri);
                startActivityForResult(intent2, 3);
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // Step two: the cropped path arrives under Repository.CORP. It becomes filePath,
                // which lets publishing proceed, and it is shown stretched to fill the cover view.
                stringPath = data.getStringExtra(Repository.CORP);
                crop = stringPath;
                filePath = new File(crop);
                iv_track_cover.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoadUtil.getInstance().displayFile(filePath.getAbsolutePath(), iv_track_cover);

            }
        }

        // Called after the local handling for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs only from the 300 case, after setTrackCover was reached with a non-null filePath. Title
     * and description are read at this moment, so edits made during the upload are included. The
     * version is the literal "3.0.1" here, not a value from AppConfig.
     */
    private void treadPublishNetWork() {
        boolean netOpen = NetWorkUtil.isNetOpen(TreadPublishFinishActivity.this);
        if (netOpen) {
            TreadPublishFinishRegister treadPublishFinishRegister = new TreadPublishFinishRegister(Repository.getTokenId(TreadPublishFinishActivity.this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, "3.0.1", title_track.getText().toString(), desc_track.getText().toString(), arrayFootId, sampleFalg,filePath.getName());
            // The result comes back to myHandler as 200 or -200.
            HttpUtils.PostHttp(treadPublishFinishRegister, API.userTrack_add, myHandler, 200);
        } else {
            // tv_finish is never assigned in this class, so this branch only dismisses the dialog
            // and shows the toast.
            if (tv_finish != null) {
                tv_finish.setEnabled(true);
            }
            // Without a connection, this closes the dialog that setTrackCover opened.
            if (loadingDialog.isLoading()) {
                loadingDialog.dismiss();
            }
            ToastUtil.showToast("网络异常,请检查网络!");
        }
    }


    /**
     * 上传游记封面图片
     *
     * @param mFileName
     * @param mFileType
     * @param mFile
     */
    void setTrackCover(final String mFileName, final String mFileType, final File mFile) {

        // mFileName and mFileType are passed through unchanged. The upload result reaches
        // myHandler as 300 on success or -300 on failure.
        loadingDialog.show("生成中...");
        HttpUtils.PostHttpFile(mContext, API.UP_Load,  mFileType, mFileName, mFile,   myHandler, 300);

    }

    /**
     * Each what code is the one given to HttpUtils. A negative code carries an error string in
     * msg.obj, which is shown in a toast.
     */
    class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case -200:// 请求数据返回失败
                    String ERROR_200 = (String) msg.obj;
                    if (loadingDialog.isLoading()) {
                        loadingDialog.dismiss();
                    }
                    ToastUtil.showToast( "ERROR_200:"+ERROR_200);
                    break;
                case 200:// 请求返回成功！

                    if (loadingDialog.isLoading()) {
                        loadingDialog.dismiss();
                    }
                    // The cropped copy is deleted only after publishing succeeds. On any failure
                    // it is kept, so tapping publish again re-uploads the same file.
                    if (filePath != null) {
                        filePath.delete();
                    }

                    // Clears the cached list and closes three screens by name. It then reopens
                    // HomeActivity on tab index 3, passing the current city and flag false.
                    DataRepository.allCuanList.clear();
                    ActivityUtil.getInstance().closeActivityName("MyFootPrintTwoActivity");
                    ActivityUtil.getInstance().closeActivityName("HomeActivity");
                    ActivityUtil.getInstance().closeActivityName("CuanAllListActivity");
                    HomeActivity.TabIndex = 3;
                    Intent intent1 = new Intent(TreadPublishFinishActivity.this, HomeActivity.class);
                    intent1.putExtra("flag", false);
                    intent1.putExtra("cityId", Repository.CityID);
                    intent1.putExtra("cityName", Repository.CityName);
                    MyFootPrintTwoActivity.PressFlag = false;
                    startActivity(intent1);
                    // finish removes this screen, so going back does not return to the published
                    // form.
                    finish();

                    break;
                case -300:// 请求数据返回失败
                    String ERROR_300 = (String) msg.obj;
                    if (loadingDialog.isLoading()) {
                        loadingDialog.dismiss();
                    }
                    ToastUtil.showToast( "ERROR_300:"+ERROR_300);
                    break;
                case 300:// 封面上传成功，发布游记
                    // The loading dialog stays up through the second request. The 200 and -200
                    // cases, or a missing connection, dismiss it.
                    treadPublishNetWork();

                    break;
            }

        }
    }
}
