/*
 * Shows and edits the signed-in user's account screen: avatar, nickname, gender and birthday, plus
 * entries for password change, third-party authorization and logout. Stored values are read from
 * SpUtil on start. Edits are posted as JSON through OkHttpUtils, and the matching preference is
 * rewritten only when the server answers code "200", while the label changes at once and is
 * restored on a network error. Avatar changes chain activity results: album (1) or camera (2) lead
 * to cropPhoto, CropActivity (3) returns a file path, fileUpload sends it, and handImage then
 * registers it as the head image. Logout clears stored account keys and closes the screen.
 */
package com.renvitix.lvcheng.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.mine.changname.ChangeNameActivity;
import com.renvitix.lvcheng.mine.accredit.AccreditActivity;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;
import com.renvitix.lvcheng.mine.userdata.HeadImageRegisterBean;
import com.renvitix.lvcheng.mine.userdata.HeadImageReturnBean;
import com.renvitix.lvcheng.login.activity.bean.ReturnCodeBean;
import com.renvitix.lvcheng.mine.userdata.UpDataBean;
import com.renvitix.lvcheng.mine.changname.UserBean;
import com.renvitix.lvcheng.global.AppConstant;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.common.view.RoundImageView;
import com.renvitix.lvcheng.ui.view.date.DateChooseDialog;
import com.renvitix.lvcheng.ui.view.date.DateChooseListener;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * A single onClick in this class dispatches every row, the avatar and the back button by view id.
 */
public class UserInforActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout nickLayout;
    private RelativeLayout genderLayout;
    private RelativeLayout birthdayLayout;
    private RelativeLayout changePasswordLayout;
    private RelativeLayout accreditLayout;
    private RelativeLayout rl_logout;
    private TextView userNickView;
    private TextView genderView;
    private TextView birthdayView;

    private RoundImageView headView;
    private ImageButton cameraBtn;

    /**
     * Today's date, filled by initTime; iMonth is zero-based because it comes straight from
     * Calendar.MONTH, which is why dialogOk adds 1.
     */
    private int iYear;
    private int iMonth;
    private int iDay;

    /**
     * Parsed from the "birthdayDefault" preference and one-based in month; they stay 0 when that
     * preference is empty.
     */
    private int oldYear;
    private int oldMonth;
    private int oldDay;

    /**
     * Set by setPicToView to the JPEG it writes under PATH.
     */
    private File headPathFile;
    private Bitmap head;
    private static final String PATH = "/sdcard/lvcheng/";
    /**
     * "1" for male and "0" for female once a choice is made in the gender popup; null before that.
     */
    private String isGender = null;
    private String nickName;
    /**
     * Which field the pending updateUserInfo call concerns: "day", "sex" or "name".
     */
    private String isType;
    /**
     * Birthday string sent by the latest birthday update, kept so updateUserInfo can capture it.
     */
    private String birthday_sha;
    private TextView tv_action_title;
    private ImageButton ib_back;
    /**
     * Fallback birthday from "birthdayDefault"; shown when "birthday" is empty and used to restore
     * the label after a failed update.
     */
    private String birhDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initEvent and everything it calls use the views that
        // initView finds.
        initView();
        initEvent();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        setContentView(R.layout.activity_userinfor);
        boolean isLoging = SpUtil.get("login", false);
        // finish() only schedules closing, so after redirecting to LoginActivity the rest of setup
        // still runs on this instance.
        if (!isLoging) {
            // 用户未登录
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_action_title = (TextView) findViewById(R.id.tv_action_title);

        userNickView = (TextView) findViewById(R.id.user_nick_name);
        genderView = (TextView) findViewById(R.id.user_gender);
        birthdayView = (TextView) findViewById(R.id.user_birthday);
        headView = (RoundImageView) findViewById(R.id.avater);
        cameraBtn = (ImageButton) findViewById(R.id.avater_camera);
        nickLayout = (RelativeLayout) findViewById(R.id.nick_layout);
        genderLayout = (RelativeLayout) findViewById(R.id.gender_layout);
        birthdayLayout = (RelativeLayout) findViewById(R.id.birthday_layout);
        changePasswordLayout = (RelativeLayout) findViewById(R.id.changepwd_Layout);
        accreditLayout = (RelativeLayout) findViewById(R.id.accredit_layout);
        rl_logout = (RelativeLayout) findViewById(R.id.rl_logout);

    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        tv_action_title.setText("我的账户");
        ib_back.setOnClickListener(this);
        nickLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        headView.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        accreditLayout.setOnClickListener(this);
        rl_logout.setOnClickListener(this);
        // initTime runs before initData because initData's birthday fallback reads birhDay, which
        // initTime loads.
        initTime();
        initData();
    }

    private void initTime() {
        final Calendar objTime = Calendar.getInstance();
        iYear = objTime.get(Calendar.YEAR);
        iMonth = objTime.get(Calendar.MONTH);
        iDay = objTime.get(Calendar.DAY_OF_MONTH);
        birhDay = SpUtil.get("birthdayDefault", "");
        if (!TextUtils.isEmpty(birhDay)) {
            // Fixed substring positions assume a zero-padded yyyy-MM-dd value of at least ten
            // characters; a stored "1990-05-12" gives 1990, 5 and 12.
            oldYear = Integer.valueOf(birhDay.substring(0, 4));
            oldMonth = Integer.valueOf(birhDay.substring(5, 7));
            oldDay = Integer.valueOf(birhDay.substring(8, 10));
        }
    }

    private void initData() {
        String icon_url = SpUtil.get("headUrl", "");
        if (!TextUtils.isEmpty(icon_url)) {
            // A stored head URL containing "http:" or "https:" is used as is; otherwise it is
            // treated as a relative path under API.imgBaseUrl.
            if (icon_url.contains("http:") || icon_url.contains("https:")) {
                ImageLoader.getInstance().displayImage(icon_url, headView, ImageLoaderConfig.options);
            } else {
                ImageLoader.getInstance().displayImage(API.imgBaseUrl + icon_url, headView,
                        ImageLoaderConfig.options);
            }
        } else
            headView.setImageResource(R.mipmap.image_icon_title);
        // 昵称
        userNickView.setText(SpUtil.get("nickName", ""));
        // 性别
        String user_sex = SpUtil.get("sex", "");
        // Any value other than "1", including an empty one, is shown as 女.
        if ("1".equals(user_sex)) {
            genderView.setText("男");
        } else {
            genderView.setText("女");
        }
        // 生日
        String birthDay = SpUtil.get("birthday", "");
        // The server-confirmed "birthday" wins; birhDay is used only when it is empty, and if both
        // are empty the label keeps its layout text.
        if (!TextUtils.isEmpty(birthDay)) {
            birthdayView.setText(birthDay);
        } else {
            if (!TextUtils.isEmpty(birhDay)) {
                birthdayView.setText(birhDay);
            }
        }
        // Only accounts whose stored type is "phone" or "email" see the password row; other login
        // types hide it.
        if (TextUtils.equals(SpUtil.get("type", ""), "phone")
                || TextUtils.equals(SpUtil.get("type", ""), "email")) {
            changePasswordLayout.setVisibility(View.VISIBLE);
        } else {
            changePasswordLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avater:
                // 更新头像
                imagePopwindow();

                break;

            case R.id.nick_layout:
                // 更新昵称
                editNickName();

                break;

            case R.id.gender_layout:
                // 更新性别
                showPopup("男", "女");
                break;

            case R.id.birthday_layout:
                // 更新生日
                editBirthdayInfo();
                break;

            case R.id.accredit_layout:
                // 第三方授权
                editAccreditInfo();
                break;

            case R.id.changepwd_Layout:
                // 修改密码
                editPasswordInfo();
                break;
            case R.id.rl_logout:
                // 退出登录，需用户确认
                new AlertDialog.Builder(this).setTitle("提示").setMessage("你确定要退出吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                userOut();
                            }
                        }).setNegativeButton("取消", null).show();

                break;

            case R.id.ib_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 编辑生日信息
     */
    private DateChooseListener listeners = new DateChooseListener() {

        // Called by DateChooseDialog with the picked date in a form compare_date can parse as
        // yyyy-MM-dd.
        @Override
        public void dialogOk(String birthday) {
            // Parts are not zero-padded, so month index 0 becomes "1" and single-digit days stay
            // one digit; SimpleDateFormat still parses them under the yyyy-MM-dd pattern.
            String currentDay = iYear + "-" + (iMonth + 1) + "-" + iDay;
            // Accepts a birthday that is today or earlier; a future date only shows a toast and
            // sends nothing.
            if (compare_date(currentDay, birthday)) {
                // The request resends the stored nickname and sex so only the birthday changes on
                // the server.
                UserBean userInfo = new UserBean(MyApplication.tokenId,
                        SpUtil.get("user_id", ""), "1", AppConstant.AppPublic.VERSION);
                userInfo.setNickName(SpUtil.get("nickName", ""));
                userInfo.setSex(SpUtil.get("sex", ""));
                userInfo.setBirthday(birthday);
                // isType tells the shared updateUserInfo callback which preference to save on
                // success. updateUserInfo copies it when sending, so overlapping updates each
                // save their own field.
                isType = "day";
                birthday_sha = birthday;
                updateUserInfo(JsonUtil.parseObjectToJson(userInfo));
                // The label is updated before the reply arrives; onError in updateUserInfo puts
                // the stored value back.
                birthdayView.setText(birthday);
            } else {
                ToastUtil.showToast("请选择正确的日期");
            }

        }

        @Override
        public void dialogCancel() {

        }
    };

    private void editBirthdayInfo() {
        // The dialog receives the birthday label and reports the choice through the listeners
        // field's dialogOk.
        DateChooseDialog dataDialog = new DateChooseDialog(this, birthdayView, listeners);
        dataDialog.setmTitle("生日选择");
        dataDialog.show();
    }

    private void editNickName() {
        Intent intent = new Intent(this, ChangeNameActivity.class);
        intent.putExtra("change_name", "UserInforActivity");
        // Request code 10 is handled in onActivityResult by reloading the nickname from
        // preferences.
        startActivityForResult(intent, 10);

    }

    /**
     * 第三方授权
     */
    private void editAccreditInfo() {
        startActivity(new Intent(getApplicationContext(), AccreditActivity.class));
    }

    /**
     * 修改密码
     */
    private void editPasswordInfo() {
        startActivity(new Intent(getApplicationContext(), ChangePasswordActivity.class));

    }

    /**
     * 用户退出
     */
    private void userOut() {
        // Clearing "login" makes initView redirect to LoginActivity on the next visit to this
        // screen.
        SpUtil.save("login", false);
        SpUtil.save("user_id", "");
        SpUtil.save("sex", "");
        SpUtil.save("nickName", "");
        SpUtil.save("birthday", "");
        SpUtil.save("headUrl", "");
        SpUtil.save("headUrl240", "");
        SpUtil.save("isBlack", "");
        SpUtil.save("isAllow", "");
        SpUtil.save("registerType", "");
        SpUtil.save("passWord", "");
        SpUtil.save("loginWay_phone", "");
        SpUtil.save("loginWay_email", "");
        SpUtil.save("weixinName", "");// 微信昵称
        SpUtil.save("weixinUserId", "");// 微信id
        SpUtil.save("weixinTokenId", "");// 微信tokenId
        SpUtil.save("weiboName", "");// 微博昵称
        SpUtil.save("weiboUserId", "");// 微博id
        SpUtil.save("weiboTokenId", "");// 微博tokenId
        SpUtil.save("isExistPassword", "");
        SpUtil.save("type", "");
        SpUtil.save("registerTag", "");
        // Closing returns to whichever screen opened this one.
        finish();

    }

    /**
     * 点击选择
     */
    private void showPopup(String x, String y) {
        // The first child of the content view serves only as the anchor for showAtLocation.
        final View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        // Reuses the avatar popup layout: its two buttons take the texts x and y, and the cancel
        // button is hidden.
        View popView = View.inflate(this, R.layout.popup_foot_more, null);
        final Button btnCamera = (Button) popView.findViewById(R.id.bt_addimage_camera);
        btnCamera.setText(x);
        final Button btnPhoto = (Button) popView.findViewById(R.id.bt_addimage_photo);
        btnPhoto.setText(y);
        Button btnCancel = (Button) popView.findViewById(R.id.bt_addimage_cancel);
        btnCancel.setVisibility(View.GONE);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Sized to the full screen so the dim background covers it; a finger lifted on the empty
        // area dismisses the popup, and returning true consumes the touch.
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindow.dismiss();
                }
                return true;
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_addimage_camera:
                        // The chosen gender comes from the button id, not from the x and y texts:
                        // the first button means 男 and "1", the second 女 and "0".
                        UserInforActivity.this.genderView.setText("男");
                        isGender = "1";
                        break;
                    case R.id.bt_addimage_photo:
                        UserInforActivity.this.genderView.setText("女");
                        isGender = "0";
                        break;
                    default:
                        break;
                }
                // Nickname and birthday are taken from preferences so the request changes only the
                // sex.
                UserBean userInfo = new UserBean(MyApplication.tokenId,
                        SpUtil.get("user_id", ""), "1", AppConstant.AppPublic.VERSION);
                userInfo.setNickName(SpUtil.get("nickName", ""));
                userInfo.setSex(isGender);
                userInfo.setBirthday(SpUtil.get("birthday", ""));
                // isType must be set before updateUserInfo, which captures it when the request is
                // sent.
                isType = "sex";
                updateUserInfo(JsonUtil.parseObjectToJson(userInfo));
                popWindow.dismiss();
            }
        };

        btnCamera.setOnClickListener(listener);
        btnPhoto.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 更换头像
     */
    private void imagePopwindow() {
        final View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        // Same popup layout as the gender picker, but with all three buttons visible and wired.
        View popView = View.inflate(MyApplication.GlobalContext, R.layout.popup_foot_more, null);
        final Button btnCamera = (Button) popView.findViewById(R.id.bt_addimage_camera);
        final Button btnAlbum = (Button) popView.findViewById(R.id.bt_addimage_photo);
        Button btnCancel = (Button) popView.findViewById(R.id.bt_addimage_cancel);

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindow.dismiss();
                }
                return true;
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_addimage_camera:
                        // The camera writes to head.jpg at the external storage root, and case 2
                        // of onActivityResult reads that same path, so both must stay in step.
                        Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent2.putExtra(
                                android.provider.MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment
                                                .getExternalStorageDirectory(),
                                        "/head.jpg")));
                        startActivityForResult(intent2, 2);// 采用ForResult打开
                        break;
                    case R.id.bt_addimage_photo:
                        // The album picker returns the chosen image's URI in the result intent,
                        // handled as request code 1.
                        Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                        intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent1, 1);

                        break;
                    default:
                        break;
                }
                // Any button, cancel included, closes the popup after starting its action.
                popWindow.dismiss();
            }
        };
        btnCamera.setOnClickListener(listener);
        btnAlbum.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 上传头像upload
     */
    public void fileUpload(String crop) {
        // 创建File对象，该对象中包含了上传文件的信息
        File file = new File(crop);
        // Only the file name, not its full path, is sent in the fileName field and later in
        // handImage.
        String name = file.getName();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", SpUtil.get("user_id", ""));
        // Version is fixed to "2.0" here, while the other requests use
        // AppConstant.AppPublic.VERSION.
        params.put("version", "2.0");
        params.put("platform", "1");
        params.put("tokenId", MyApplication.tokenId);
        params.put("fileType", "1");
        params.put("fileName", name);
        LogUtil.e("map", params.toString());
        // Multipart POST that attaches the cropped file under the form field "uploadify".
        OkHttpUtils.post()
                .url(com.renvitix.lvcheng.repository.API.baseUrl + com.renvitix.lvcheng.repository.API.upLoad)
                .params(params).addFile("uploadify", name, file).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showToast("上传失败请您重新上传");
                    }

                    @Override
                    public void onResponse(String response) {
                        UpDataBean upDataBean = JsonUtil.parseJsonToBean(response, UpDataBean.class);
                        // Integer.parseInt means the reply code must be numeric; on 200 the same
                        // file name is passed on to handImage.
                        if (Integer.parseInt(upDataBean.getResponseStat().getCode()) == 200) {

                            handImage(name);

                        } else {
                            ToastUtil.showToast("上传失败请您重新上传");
                        }
                    }
                });
    }

    private void handImage(String name) {
        // Logs the same JSON body that is built again and sent just below.
        LogUtil.e("UserDataActivity", new Gson().toJson(new HeadImageRegisterBean(MyApplication.tokenId,
                SpUtil.get("user_id", ""), "1", AppConstant.AppPublic.VERSION, name)));
        OkHttpUtils
                .postString()
                .mediaType(API.mMediaType)
                .url(API.baseUrl + API.headImg)
                .content(
                        new Gson().toJson(new HeadImageRegisterBean(MyApplication.tokenId, SpUtil
                                .get("user_id", ""), "1", AppConstant.AppPublic.VERSION, name))).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showToast("头像设置失败，请重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("UserInforActivity", response.toString());
                        HeadImageReturnBean headImageReturnBean = JsonUtil.parseJsonToBean(response,
                                HeadImageReturnBean.class);
                        // On "200" the avatar is shown from the "qiniu_url" prefix plus the
                        // returned headUrl, and both returned URLs are stored.
                        if (TextUtils.equals(headImageReturnBean.getResponseStat().getCode(), "200")) {
                            ImageLoader.getInstance().displayImage(
                                    SpUtil.get("qiniu_url", "") + headImageReturnBean.getData()
                                            .getHeadUrl(), headView);
                            // headUrl is saved as returned; initData later uses it as is when it
                            // contains "http:" or "https:", otherwise prefixes API.imgBaseUrl.
                            SpUtil.save("headUrl", headImageReturnBean.getData().getHeadUrl());
                            SpUtil.save("headUrl240", headImageReturnBean.getData().getHeadUrl240());
                        } else {
                            LogUtil.e("UserInforActivity", response);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 1 album pick, 2 camera, 3 crop, 10 nickname edit.
        switch (requestCode) {
            // 如果是直接从相册获取
            case 1:
                if (resultCode == RESULT_OK) {
                    // The picked image's URI goes to cropPhoto, which resolves it to a file.
                    cropPhoto(data.getData());
                }
                break;
            // 如果是调用相机拍照时
            case 2:
                if (resultCode == RESULT_OK) {
                    // The image is read back from the file given as EXTRA_OUTPUT rather than from
                    // the result intent.
                    File temp = new File(Environment.getExternalStorageDirectory().getPath() + "/head.jpg");
                    cropPhoto(Uri.fromFile(temp));
                }
                break;
            // 取得裁剪后的图片
            case 3:
                if (resultCode == RESULT_OK) {
                    // CropActivity returns the path of the cropped image in the "crop" extra.
                    String crop = data.getStringExtra("crop");
                    fileUpload(crop);
                }
                break;
            case 10:
                // No result-code check: the label is refreshed from preferences even if the user
                // backs out of ChangeNameActivity.
                userNickView.setText(SpUtil.get("nickName", ""));
                break;
            default:
                break;
        }

    }

    public void cropPhoto(Uri uri) {
        // CommonUtils turns the URI into a File; its absolute path is decoded, reparsed and handed
        // to CropActivity as the intent data.
        File lujing = CommonUtils.getFileByUri(uri);
        Intent intent = new Intent(UserInforActivity.this, CropActivity.class);
        intent.setData(Uri.parse(Uri.decode(lujing.getAbsolutePath())));
        startActivityForResult(intent, 3);

    }

    /**
     * Writes the bitmap as a quality-100 JPEG under PATH, only when external storage is mounted;
     * otherwise nothing is written and headPathFile stays unchanged.
     */
    private void setPicToView(Bitmap mBitmap) {
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream fos = null;
            File file = new File(PATH);
            file.mkdirs();
            // "hh" in the pattern is the twelve-hour clock, so a morning and an evening save share
            // hour digits, and the random suffix keeps names apart.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
            // Math.random() * 900 lies in 0 to 899.99, so adding 100 gives a three-digit number
            // from 100 to 999; for example 0.5 gives 450 + 100 = 550.
            int number = (int) (Math.random() * 900) + 100;
            String time = simpleDateFormat.format(new Date());
            String fileName = PATH + "/img_profile_small_userid_" + time + number + ".jpg";
            headPathFile = new File(fileName);
            try {
                fos = new FileOutputStream(fileName);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                headPathFile.exists();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 更新个人信息
     */
    private void updateUserInfo(String userData) {
        // Copying the fields at send time ties this callback to the request it belongs to; name
        // captures nickName, which the "name" branch saves.
        final String type = isType;
        final String day = birthday_sha;
        final String name = nickName;
        final String gender = isGender;
        OkHttpUtils.postString().mediaType(API.mMediaType).url(API.baseUrl + API.user).content(userData).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.e("e", String.valueOf(e.getMessage()));
                        ToastUtil.showToast("修改失败，请稍后重试");
                        // The label is restored by the same rules initData uses: stored birthday
                        // else birhDay, and "1" shows 男 while anything else shows 女.
                        if (TextUtils.equals(type, "day")) {
                            String saved = SpUtil.get("birthday", "");
                            birthdayView.setText(TextUtils.isEmpty(saved) ? birhDay : saved);
                        } else if (TextUtils.equals(type, "sex")) {
                            genderView.setText("1".equals(SpUtil.get("sex", "")) ? "男" : "女");
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("response", response.toString());
                        ReturnCodeBean returnCodeBean = JsonUtil.parseJsonToBean(response.toString(), ReturnCodeBean.class);
                        // Preferences change only on code "200"; any other reply saves nothing,
                        // and the label keeps the edited text until it is reloaded from
                        // preferences.
                        if (TextUtils.equals(returnCodeBean.getResponseStat().getCode(), "200")) {
                            if (TextUtils.equals(type, "day")) {
                                SpUtil.save("birthday", day);
                            } else if (TextUtils.equals(type, "name")) {
                                SpUtil.save("nickName", name);
                            } else if (TextUtils.equals(type, "sex")) {
                                SpUtil.save("sex", gender);
                            }
                        }
                    }
                });

    }

    /**
     * Returns true when date1 is the same day as date2 or later, both parsed as yyyy-MM-dd; a
     * parse failure is caught and printed, and the result stays false.
     */
    public static boolean compare_date(String date1, String date2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        boolean result = false;
        try {
            Date dt1 = df.parse(date1);
            Date dt2 = df.parse(date2);
            if (dt1.getTime() >= dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                result = true;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

}
