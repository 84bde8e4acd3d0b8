/*
 * Shows the signed-in user's profile from cached preferences and lets the user change avatar,
 * nickname, sex, birthday and location, or log out. Editing flows leave through
 * startActivityForResult and come back in onActivityResult, keyed by request codes 1, 2, 3, 10 and
 * ADDRESS_STADA. A new avatar travels from gallery or camera through cropPhoto, CropActivity,
 * fileUpload and handImage to MyHandler, which caches the returned URLs and downloads the image.
 * Sex and birthday edits post a UserBean through updateUserInfo; on the handler's 300 reply the
 * new value is copied into preferences according to isType, which the caller must set just before
 * posting.
 */
package com.renvitix.lvcheng.mine.userdata;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.DataRepository;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.CompressUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.view.AlertDialog;
import com.renvitix.lvcheng.common.view.RoundImageView;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;
import com.renvitix.lvcheng.mine.accredit.AccreditActivity;
import com.renvitix.lvcheng.mine.changaddress.ChangAddressActivity;
import com.renvitix.lvcheng.mine.changname.ChangeNameActivity;
import com.renvitix.lvcheng.mine.changname.UserBean;
import com.renvitix.lvcheng.mine.changpwd.ChangPasswordActivity;
import com.renvitix.lvcheng.mine.corp.CropActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * describe 个人信息界面
 **/

public class UserDataActivity extends BaseActivity {
    @BindView(R.id.iv_back_title_web)
    ImageView ivBackTitleWeb;
    @BindView(R.id.tv_name_title_web)
    TextView tvNameTitleWeb;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.riv_user_icon)
    RoundImageView headView; //用户头像
    @BindView(R.id.user_nick_name)
    TextView userNickView; //用户昵称
    @BindView(R.id.tv_user_sex)
    TextView tv_user_sex;
    @BindView(R.id.tv_user_birthday)
    TextView birthdayView; //实例化生日控件
    @BindView(R.id.tv_userdata_loaction) //实例化所在地
            TextView tv_userdata_loaction;
    private static final String PATH = "/sdcard/lvcheng/";
    private String nickName;
    /**
     * Names the field changed by the latest updateUserInfo call; MyHandler's 300 case compares it
     * with "day", "name" and "sex" to pick the preference key to write.
     */
    private String isType;
    /**
     * Default birthday read by initTime from BIRTH_DAY_DEFAULT; initData shows it only when no
     * birthday is cached for the user.
     */
    private String birhDay;
    /**
     * Dash-separated birthday picked in editBirthdayInfo, held until the server confirms so the
     * handler can cache it.
     */
    private String birthday_sha;
    private File headPathFile;  //头像本地保存路径
    /**
     * MyHandler reads this after the server confirms, to show the new avatar, so fileUpload must
     * set it before the upload reply arrives.
     */
    private File imgFile;  //压缩后的头像文件
    @BindView(R.id.ll_userdata)
    LinearLayout llUserdata;
    @BindView(R.id.btn_user_data)
    Button btnUserData;
    @BindView(R.id.nick_layout)
    RelativeLayout nickLayout; //实例化昵称控件
    @BindView(R.id.rl_user_icon)
    RelativeLayout rlUserIcon; //实例化用户头像控件
    @BindView(R.id.rl_user_sex)
    RelativeLayout genderView; //实例化性别控件

    @BindView(R.id.rl_user_birthday)
    RelativeLayout rlUserBirthday; //实例化生日控件

    @BindView(R.id.rl_user_location)
    RelativeLayout rlUserLocation; //实例化所在地控件

    @BindView(R.id.rl_user_changepwd)
    RelativeLayout rlUserChangepwd; //实例化修改密码控件

    @BindView(R.id.rl_bind_layout)
    RelativeLayout rlBindLayout; //实例化绑定第三方账号控件
    private LoadingDialog loading;
    /**
     * Sex code sent to the server, "1" for 男 and "0" for 女 as set in showPopup; it stays null
     * until a choice is made on this screen.
     */
    private String isGender = null;
    /**
     * Today's date filled by initTime; iMonth keeps Calendar's 0-based month.
     */
    private int iYear;
    private int iMonth;
    private int iDay;
    /**
     * Parsed from birhDay in initTime; oldMonth is 1-based as written in the string, unlike
     * iMonth.
     */
    private int oldYear;
    private int oldMonth;
    private int oldDay;
    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main looper and its callbacks may update views.
     */
    MyHandler myHandler = new MyHandler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the cached login flag; when it is false the login screen is opened and this
        // activity is finished.
        boolean isLoging = SpUtil.get(Repository.USER_ISLOGIN,false);
        //如果用户未登陆
        if(!isLoging){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        // Views must be inflated and bound before initData and initClick touch any @BindView
        // field.
        setContentView(R.layout.activity_userdata);
        ButterKnife.bind(this);
        tvRightTitle.setVisibility(View.GONE);
        initData();
        loading = new LoadingDialog(this);
        setTitleBtn("个人信息");
        initClick();
    }

    /**
     * desc 初始化个人数据
     */
    private void initData() {
        // initTime must run first, because it fills birhDay, the fallback birthday shown further
        // down.
        initTime();
        String icon_url = SpUtil.get(Repository.LOGIN_USER_ICON_IMAGE, "");

        // A stored value containing "http:" or "https:" is used as a full URL; anything else is
        // treated as a path under API.imgBaseUrl, so "/a/b.jpg" loads from
        // API.imgBaseUrl + "/a/b.jpg".
        if (!TextUtils.isEmpty(icon_url)) {
            if(icon_url.contains("http:") || icon_url.contains("https:")){
                ImageLoader.getInstance().displayImage(icon_url, headView, ImageLoaderConfig.options);
            }else{
                ImageLoader.getInstance().displayImage(API.imgBaseUrl+icon_url, headView, ImageLoaderConfig.options);
            }
        } else {
            headView.setImageResource(R.mipmap.default_image);
        }

        // A locally cropped avatar recorded by fileUpload takes precedence, since this later
        // display call replaces the image set above.
        if (!DataRepository.userFileUrl.equals("")) {
            ImageLoadUtil.getInstance().displayFile(new File(DataRepository.userFileUrl).getAbsolutePath(), headView);
        }

        userNickView.setText(SpUtil.get(Repository.LOGIN_USER_NAME, ""));
        String user_sex = SpUtil.get(Repository.LOGIN_USER_SEX, "");

        // Sex "1" shows 男; any other non-empty code shows 女, and an empty code leaves the layout's
        // own text.
        if (!TextUtils.isEmpty(user_sex)) {
            if ("1".equals(user_sex))
                tv_user_sex.setText("男");
            else
                tv_user_sex.setText("女");
        }

        String birthDay = SpUtil.get(Repository.LOGIN_USER_BIRTHDAY, "");

        // The user's cached birthday wins; birhDay is shown only when that is empty, and if both
        // are empty the layout text stays.
        if (!TextUtils.isEmpty(birthDay)) {
            birthdayView.setText(birthDay);
        } else {
            if (!TextUtils.isEmpty(birhDay))
                birthdayView.setText(birhDay);
        }

        String location = SpUtil.get(Repository.LOCATION,"");

        if (!TextUtils.isEmpty(location)){
            tv_userdata_loaction.setText(location);
        }

        //获取用户的邮箱和手机号,如果没有则隐藏修改密码的RelativeLayout控件
        String phone = SpUtil.get(Repository.LOGIN_USER_PHONE,"");
        String email = SpUtil.get(Repository.LOGIN_USER_EMAIL,"");
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
            rlUserChangepwd.setVisibility(View.GONE);
        }

    }

    //获取系统时间
    private void initTime() {
        final Calendar objTime = Calendar.getInstance();
        iYear = objTime.get(Calendar.YEAR);
        iMonth = objTime.get(Calendar.MONTH);
        iDay = objTime.get(Calendar.DAY_OF_MONTH);
        birhDay = SpUtil.get(Repository.BIRTH_DAY_DEFAULT, "");

        // birhDay must be in yyyy-MM-dd form with at least ten characters: for "1990-05-12" the
        // substrings give oldYear 1990, oldMonth 5 and oldDay 12, while a shorter string throws
        // StringIndexOutOfBoundsException.
        if (!TextUtils.isEmpty(birhDay)) {
            oldYear = Integer.valueOf(birhDay.substring(0, 4));
            oldMonth = Integer.valueOf(birhDay.substring(5, 7));
            oldDay = Integer.valueOf(birhDay.substring(8, 10));
        }
    }

    /**
     * desc 初始化点击事件
     */
    private void initClick() {
        //提醒用户是否退出登录
        btnUserData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out happens only through the positive button, which calls userOut; the
                // negative handler is empty.
                new AlertDialog(UserDataActivity.this).builder().setTitle("退出登录")
                        .setCancelable(false)
                        .setMsg("您确认退出登录吗?")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                userOut();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        });
        //修改头像
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the avatar flow; the chosen source returns as request code 1 or 2.
                imagePopwindow();
            }
        });
        //修改昵称
        userNickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNickName();
            }
        });
        //更改性别
        genderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup("男", "女");
            }
        });
        //更改生日
        rlUserBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editBirthdayInfo();
            }
        });
        //更改所在地
        rlUserLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result returns with ADDRESS_STADA and is handled after the switch in
                // onActivityResult.
                startActivityForResult(new Intent(UserDataActivity.this, ChangAddressActivity.class), ADDRESS_STADA);
            }
        });

        //绑定社交平台账户
        rlBindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserDataActivity.this, AccreditActivity.class));
            }
        });
        //更改密码
        rlUserChangepwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserDataActivity.this, ChangPasswordActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These codes must match the ones passed to startActivityForResult: 1 gallery and 2 camera
        // from imagePopwindow, 3 from cropPhoto, 10 from setNickName.
        switch (requestCode) {
            case 1: // 调用Gallery返回的
                if (resultCode == RESULT_OK) {
                    cropPhoto(data.getData());//剪切图片
                }
                break;
            case 2: // 调用相机返回的
                if (resultCode == RESULT_OK) {
                    // The camera wrote to this same path through EXTRA_OUTPUT in imagePopwindow
                    // and returns no Uri of its own, so the two paths must stay identical.
                    File temp = new File(Environment.getExternalStorageDirectory().getPath() + "/head.jpg");
                    cropPhoto(Uri.fromFile(temp));//剪切图片
                }
                break;
            case 3: //截取到的图片
                if (resultCode == RESULT_OK) {
                    // CropActivity returns the cropped file's path under Repository.CORP as a
                    // string rather than as a Uri.
                    String crop = data.getStringExtra(Repository.CORP);
                    fileUpload(crop);
                }
                break;
            case 10:
                // The name is reread from preferences on any result code, so a cancelled edit just
                // shows the unchanged cached name.
                userNickView.setText(SpUtil.get(Repository.LOGIN_USER_NAME, ""));
                break;
        }

        // Kept outside the switch because 666 has no case there; only a CHANGE_ADDRESS_STADA of
        // 200 refreshes the location from preferences.
        if (requestCode == ADDRESS_STADA && resultCode == RESULT_OK) {
            int stada = data.getIntExtra("CHANGE_ADDRESS_STADA", 0);
            if (200 == stada) {
                new Intent().putExtra("CHANGE_ADDRESS_STADA", 200);
                tv_userdata_loaction.setText(SpUtil.get(Repository.LOCATION,""));
            }
        }

    }

    /**
     * 选择头像来源(相机或图库)
     */
    private void imagePopwindow() {
        // The popup is anchored to the first child of the content frame, which is the root of this
        // activity's layout.
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(MyApplication.getAppContent(), R.layout.popup_foot_more, null);
        Button btnCamera = (Button) popView.findViewById(R.id.bt_addimage_camera);
        Button btnAlbum = (Button) popView.findViewById(R.id.bt_addimage_photo);
        Button btnCancel = (Button) popView.findViewById(R.id.bt_addimage_cancel);

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        // Sized to the full display so the popup covers the whole page.
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A touch released on the popup view itself dismisses it; returning true consumes the
        // event so nothing reaches the page beneath.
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

            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.bt_addimage_camera: // 点击相机
                        // The captured photo goes to head.jpg in external storage, the path that
                        // case 2 of onActivityResult reads back.
                        Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent2.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/head.jpg")));
                        startActivityForResult(intent2, 2);// 采用ForResult打开
                        break;
                    case R.id.bt_addimage_photo: // 点击图库
                        Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                        intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent1, 1);
                        break;
                }
                // Runs for every button, including cancel, which has no case and so only closes
                // the popup.
                popWindow.dismiss();
            }
        };
        btnCamera.setOnClickListener(listener);
        btnAlbum.setOnClickListener(listener);

        btnCancel.setOnClickListener(listener);

        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);

        popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Turns a gallery or camera Uri into a file, compresses it, and hands the compressed file's
     * path to CropActivity; the crop result returns as request code 3.
     */
    public void cropPhoto(Uri uri) {
        File lujing = CommonUtils.getFileByUri(uri);
        File file = CompressUtil.compressImage(lujing);
        Intent intent = new Intent(this, CropActivity.class);
        intent.setData(Uri.parse(Uri.decode(file.getAbsolutePath())));
        startActivityForResult(intent, 3);

    }

    /**
     *
     * @param crop
     * desc 头像上传
     */
    public void fileUpload(String crop) {
        // The loading dialog stays up through both the upload and the registration in handImage;
        // the failure branches below and MyHandler's 200 and -200 cases dismiss it.
        loading.show("正在上传,请耐心等待...");
        final String name;
        // Recorded before the upload starts, so initData shows this local crop on later opens
        // whatever the upload's outcome.
        DataRepository.userFileUrl = crop;
        File file = new File(crop);
        imgFile = CompressUtil.compressImage(file, 240, 240);//压缩成240x240
        // The compressed file's name is sent both as fileName and as the multipart file name, and
        // handImage registers the avatar under this same name.
        name = imgFile.getName();
        Map<String, String> params = new HashMap<>();
        params.put("userId", SpUtil.get(Repository.LOGIN_USER_ID, ""));
        params.put("version", "2.0.3");
        params.put("platform", "1");
        params.put("tokenId", Repository.getTokenId(UserDataActivity.this));
        params.put("fileType", "1");
        params.put("fileName", name);
        LogUtil.e("map", params.toString());

        // The upload response only reports that the file was stored; the avatar is tied to the
        // user by the second request in handImage.
        OkHttpUtils.post().
                url(API.baseUrl + API.upLoad)
                .params(params)
                .addFile("uploadify", name, imgFile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        loading.dismiss();
                        ToastUtil.showToast("上传失败请您重新上传");
                    }

                    @Override
                    public void onResponse(String response) {
                        UpDataBean upDataBean = JsonUtil.parseJsonToBean(response, UpDataBean.class);
                        // The status code arrives as a string and is parsed here, so a non-numeric
                        // code throws NumberFormatException.
                        if (Integer.parseInt(upDataBean.getResponseStat().getCode()) == 200) {
                            handImage(name);
                        } else {
                            loading.dismiss();
                            ToastUtil.showToast("上传失败请您重新上传");
                        }
                    }

                });
    }

    /**
     * Posts the uploaded file name to API.headImg; the reply is handled by MyHandler under what
     * 200.
     */
    private void handImage (String name){
        HeadImageRegisterBean headImageRegisterBean = new HeadImageRegisterBean(Repository.getTokenId(UserDataActivity.this), SpUtil.get(Repository
                .LOGIN_USER_ID, ""), "1", "2.0.3", name);
        HttpUtils.PostHttp(headImageRegisterBean, API.headImg, myHandler, 200);
    }

    /**
     * Receives replies from HttpUtils.PostHttp: 200 and -200 for the avatar registration from
     * handImage, 300 for profile updates from updateUserInfo.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200: //上传成功
                    loading.dismiss();
                    String hdata = (String) msg.obj;
                    // msg.obj is parsed straight into DataBean; its headUrl and headUrl240 are
                    // cached so initData can load the new avatar later.
                    HeadImageReturnBean.DataBean dataBean = JsonUtil.parseJsonToBean(hdata, HeadImageReturnBean.DataBean.class);
                    ToastUtil.showToast("头像修改成功!");
                    // Shows the local compressed file at once instead of waiting for the download
                    // started below.
                    ImageLoadUtil.getInstance().displayFile(imgFile.getAbsolutePath(), headView);
                    SpUtil.save(Repository.LOGIN_USER_ICON_IMAGE, dataBean.getHeadUrl());
                    SpUtil.save(Repository.LOGIN_USER_ICON_IMAGE_240,dataBean.getHeadUrl240());
                    downLoad(dataBean);
                    break;
                case -200: //上传失败
                    loading.dismiss();
                    ToastUtil.showToast("上传失败请您重新上传");
                    break;
                case 300:
                    ToastUtil.showToast("信息修改成功!");
                    // isType picks which cached field to update, so it must be set just before the
                    // matching updateUserInfo call; for a birthday the dashed birthday_sha is
                    // cached, not the compact form sent to the server.
                    if (TextUtils.equals(isType, "day")) {
                        SpUtil.save(Repository.LOGIN_USER_BIRTHDAY, birthday_sha);
                    } else if (TextUtils.equals(isType, "name")) {
                        SpUtil.save(Repository.LOGIN_USER_NAME, nickName);
                    } else if (TextUtils.equals(isType, "sex")) {
                        SpUtil.save(Repository.LOGIN_USER_SEX, isGender);
                    }
                    break;
            }
        }
    }

    /**
     * 编辑用户昵称
     */
    private void setNickName() {
        // The CHANGE_NAME extra names this screen as the caller; the result returns with request
        // code 10.
        Intent intent = new Intent(this, ChangeNameActivity.class);
        intent.putExtra(Repository.CHANGE_NAME, "UserDataActivity");
        startActivityForResult(intent, 10);
    }

    //编辑性别
    private void showPopup(String man, String woman) {
        // Reuses the avatar popup layout, relabelling the camera and album buttons with the two
        // sex labels and hiding cancel.
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.popup_foot_more, null);
        Button btnCamera = (Button) popView.findViewById(R.id.bt_addimage_camera);
        btnCamera.setText(man);
        Button btnPhoto = (Button) popView.findViewById(R.id.bt_addimage_photo);
        btnPhoto.setText(woman);
        Button btnCancel = (Button) popView.findViewById(R.id.bt_addimage_cancel);
        btnCancel.setVisibility(View.GONE);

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
                // The label and isGender change at once, before the server answers; the cached sex
                // is updated only on the 300 reply.
                switch (v.getId()) {
                    case R.id.bt_addimage_camera: // 选择男
                        tv_user_sex.setText("男");
                        isGender = "1";
                        break;
                    case R.id.bt_addimage_photo: // 选择女
                        tv_user_sex.setText("女");
                        isGender = "0";
                        break;
                }
                // The cached nickname and birthday are sent along with the new sex, so those
                // fields are posted unchanged.
                UserBean userInfo = new UserBean(Repository.getTokenId(MyApplication.getAppContent()), SpUtil.get(Repository.LOGIN_USER_ID, ""), "1", "2.0.3");
                userInfo.setNickName(SpUtil.get(Repository.LOGIN_USER_NAME, ""));
                userInfo.setSex(isGender);
                userInfo.setBirthday(SpUtil.get(Repository.LOGIN_USER_BIRTHDAY, ""));
                isType = "sex";
                updateUserInfo(userInfo);
                popWindow.dismiss();
            }
        };
        btnCamera.setOnClickListener(listener);
        btnPhoto.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    /****
     * 修改个人信息
     */
    private void updateUserInfo(UserBean userData) {

        // Posts the profile to API.user; MyHandler's 300 case then saves the field named by
        // isType.
        HttpUtils.PostHttp(userData, API.user, myHandler, 300);
    }

    //用户退出
    private void userOut() {
        // Clearing USER_ISLOGIN makes onCreate send the user to LoginActivity the next time this
        // screen opens; the profile keys are blanked and ISVIP is reset to "0".
        SpUtil.save(Repository.USER_ISLOGIN, false);
        SpUtil.save(Repository.LOGIN_USER_ID, "");
        SpUtil.save(Repository.LOGIN_USER_SEX, "");
        SpUtil.save(Repository.LOGIN_USER_NAME, "");
        SpUtil.save(Repository.LOGIN_USER_BIRTHDAY, "");
        SpUtil.save(Repository.LOGIN_USER_ICON_IMAGE, "");
        SpUtil.save(Repository.LOGIN_USER_ISBLACK, "");
        SpUtil.save(Repository.LOGIN_USER_ISPUSH, "");
        SpUtil.save(Repository.LOGIN_USER_REGISTER_TYPE, "");
        SpUtil.save(Repository.LOGIN_USER_PASSWORD, "");
        SpUtil.save(Repository.LOGIN_USER_PHONE, "");
        SpUtil.save(Repository.LOGIN_USER_EMAIL, "");
        SpUtil.save(Repository.LOGIN_USER_WECHAT_NAME, "");
        SpUtil.save(Repository.LOGIN_USER_WECHAT_USERID, "");
        SpUtil.save(Repository.LOGIN_USER_WECHAT_TOKENID, "");
        SpUtil.save(Repository.LOGIN_USER_WEIBO_NAME, "");
        SpUtil.save(Repository.LOGIN_USER_WEIBO_USERID, "");
        SpUtil.save(Repository.LOGIN_USER_WEIBO_TOKENID, "");
        SpUtil.save(Repository.LOGIN_USER_ISPASSWORD, "");
        SpUtil.save(Repository.LOGIN_USER_LOGIN_TYPE, "");
        SpUtil.save(Repository.LOGIN_USER_REGISTERTAG, "");
        SpUtil.save(Repository.LOGIN_USER_ISVIP, "0");
        finish();
    }

    /**
     * 编辑生日信息
     */
    private void editBirthdayInfo() {

        DatePicker picker = new DatePicker(UserDataActivity.this);
        // Selectable dates run from 1960-01-01 to today, and the picker always opens on 1980-01-01
        // whatever birthday is stored.
        picker.setRangeStart(1960, 1, 1);
        final Calendar c = Calendar.getInstance();
        int i_year = c.get(Calendar.YEAR);
        // Calendar.MONTH从0开始,选择器的月份从1开始
        int i_month = c.get(Calendar.MONTH) + 1;
        int i_day = c.get(Calendar.DAY_OF_MONTH);
        picker.setRangeEnd(i_year, i_month, i_day);
        picker.setSelectedItem(1980, 1, 1);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // With year "1990", month "05" and day "12", the view shows "1990-05-12", the
                // server gets "19900512", and birthday_sha keeps the dashed form for the cache.
                birthdayView.setText(year + "-" + month + "-" + day);
                UserBean userInfo = new UserBean(Repository.getTokenId(MyApplication.getAppContent()), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION);
                userInfo.setNickName(SpUtil.get(Repository.LOGIN_USER_NAME, ""));
                // The cached sex is sent along with the new birthday, so it is posted unchanged.
                userInfo.setSex(SpUtil.get(Repository.LOGIN_USER_SEX, ""));
                userInfo.setBirthday(year + month + day);
                birthday_sha = year + "-" + month + "-" + day;
                isType = "day";
                updateUserInfo(userInfo);
            }
        });
        picker.show();

    }

    //把新头像下载到本地
    private void downLoad(HeadImageReturnBean.DataBean dataBean) {
        // Any old avatar at DataRepository.userHead is deleted first so the download writes a
        // fresh file at the same path.
        File fileLoad = new File(DataRepository.userHead);
        if (fileLoad.exists()) {
            fileLoad.delete();
        }
        // The full URL is API.imgBaseUrl plus headUrl; the task is tagged with headUrl and retried
        // automatically up to three times.
        FileDownloader.getImpl().create(API.imgBaseUrl + dataBean.getHeadUrl())
                .setTag(dataBean.getHeadUrl())
                .setPath(DataRepository.userHead)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        LogUtil.e("downLoad", "头像下载完成了");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).setAutoRetryTimes(3).start();
    }

    /**
     * Request code for ChangAddressActivity; it must differ from 1, 2, 3 and 10, which the switch
     * in onActivityResult handles.
     */
    public static final int ADDRESS_STADA = 666;
}
