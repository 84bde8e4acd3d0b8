/*
 * Builds the "Mine" profile screen, refreshes the user's data each time the screen resumes, and
 * routes taps on its rows to other screens, most of them only after a login check. Every network
 * call goes through HttpUtils with the shared MineHandler and a request code, and the handler's
 * switch on msg.what picks the follow-up. 202 fills the counters, avatar and VIP badge and stores
 * the profile through parseLogin. 200 adds the sign-in reward to licheng. 666 then 667 chain an
 * image upload into a user update. The counter strings written by 202 are read later by the
 * sign-in result and the assets click, so a data fetch must come first.
 */
package com.renvitix.lvcheng.mine.userdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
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

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.common.DataRepository;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.base.BaseRequest;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.CompressUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.LoginUtil;
import com.renvitix.lvcheng.common.utils.PopupwindowUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.view.RoundImageView;
import com.renvitix.lvcheng.login.activity.bean.HomeReturnBean;
import com.renvitix.lvcheng.mine.InvitationActivity;
import com.renvitix.lvcheng.mine.SignInRequest;
import com.renvitix.lvcheng.mine.SignInResponse;
import com.renvitix.lvcheng.mine.UserBgResponse;
import com.renvitix.lvcheng.mine.changname.UserBean;
import com.renvitix.lvcheng.mine.collect.CollectActivity;
import com.renvitix.lvcheng.mine.download.MyDownloadActivity;
import com.renvitix.lvcheng.mine.message.MessageActivity;
import com.renvitix.lvcheng.mine.myasset.MyAssetActivity;
import com.renvitix.lvcheng.mine.myasset.coupon.CouponActivity;
import com.renvitix.lvcheng.mine.mybuy.BuyListActivity;
import com.renvitix.lvcheng.mine.setting.SettingActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.repository.UserMessage;
import com.renvitix.lvcheng.track.MyFootPrintTwoActivity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * @类的功能描述 　主页面_我
 */
public class MineActivityTwo extends BaseActivity {

    /**
     * Static, so one value is shared by every instance of this screen; onCreate sets it back to
     * true each time.
     */
    public static boolean FLAG = true;
    @BindView(R.id.tv_mine_popup_text)
    TextView tvMinePopupText;
    @BindView(R.id.tv_mine_popup_name)
    TextView tvMinePopupName;
    @BindView(R.id.btn_mine_invitation)
    Button btnMineInvitation;
    @BindView(R.id.btn_mine_coupon)
    Button btnMineCoupon;
    @BindView(R.id.tv_sign_in_icon)
    ImageView tv_sign_in_icon;
    @BindView(R.id.ll_my_num)
    LinearLayout ll_my_num;
    private Context mContext;
    private String userImageUrl = "";//用户头像Url
    private String userHttpUrl = "";//用户头像Http
    /**
     * Name sent with the upload: the compressed file's name for gallery picks, the original file's
     * name for camera shots.
     */
    private String imageName;
    /**
     * file is the picked or captured image; imgFile is the compressed copy from CompressUtil that
     * is actually uploaded.
     */
    private File file, imgFile;
    /**
     * Built during construction on the main thread, so both HTTP results and the delayed banner
     * hide in showView run there and may touch views.
     */
    private MineHandler mineHandler = new MineHandler();
    /**
     * Last body parsed from a 202 response; also passed to parseLogin and getUserImage.
     */
    private HomeReturnBean.DataBean myDataResponse;
    /**
     * footCount, trackCount, goldCount and licheng are set only by the 202 case; until then they
     * are null.
     */
    private String footCount;
    private String trackCount;
    private String goldCount;
    /**
     * Parsed with Integer.valueOf in the 200 case when a 202 response has set it; until then the
     * 200 case leaves it null.
     */
    private String licheng;
    @BindView(R.id.riv_mine_user_icon)
    RoundImageView rivMineUserIcon;
    @BindView(R.id.user_vip)
    ImageView userVip;
    private LoadingDialog loadingDialog;

    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.iv_mine_setting)
    ImageView ivMineSetting;
    @BindView(R.id.tv_mine_user_name)
    TextView tvMineUserName;
    @BindView(R.id.tv_sign_in_mine)
    TextView tvSignInMine;
    @BindView(R.id.ll_mine_title)
    LinearLayout llMineTitle;
    @BindView(R.id.tv_jinbi_num)
    TextView tvJinbiNum;
    @BindView(R.id.tv_youji_num)
    TextView tvYoujiNum;
    @BindView(R.id.tv_licheng_num)
    TextView tvLichengNum;
    @BindView(R.id.tv_zuji_num)
    TextView tvZujiNum;
    @BindView(R.id.rl_mine_collection)
    RelativeLayout rlMineCollection;
    @BindView(R.id.rl_mine_assets)
    RelativeLayout rlMineAssets;
    @BindView(R.id.rl_mine_footprint)
    RelativeLayout rlMineFootPrint;
    @BindView(R.id.rl_mine_buy)
    RelativeLayout rlMineBuy;
    @BindView(R.id.rl_mine_download)
    RelativeLayout rlMineDownload;
    @BindView(R.id.rl_mine_message)
    RelativeLayout rlMineMessage;

    PopupwindowUtil popup;

    /**
     * Banner container looked up by id rather than bound; showView shows it and hides it again.
     */
    private View include_popup;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_three);
        // Must run right after setContentView and before any bound view field is used.
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            selectBgStr = savedInstanceState.getString("selectBgStr");
        }
        FLAG = true;
        include_popup = findViewById(R.id.include_popup);
        //设置字体加粗
        setBtnAndTvBold(btnMineInvitation);
        // initOnClick only registers listeners; their bodies read mContext at click time, so
        // assigning mContext on the next line is still early enough.
        initOnClick();
        mContext = this;
        // Created after mContext is assigned because the dialog needs it; shown by setFileUpLoad
        // and dismissed in MineHandler.
        loadingDialog = new LoadingDialog(mContext);
        // Default avatar until a 202 response supplies a head URL.
        rivMineUserIcon.setImageResource(R.drawable.user_icon_talent);
    }


    /**
     * Every listener except the coupon button calls startActivity only when LoginUtil.IsLogin()
     * returns true; the coupon button opens its screen unconditionally.
     */
    private void initOnClick() {

        //签到
        tvSignInMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in is sent only for a logged-in user; its answer arrives on code 200, or on
                // -200 for a failure.
                if (LoginUtil.IsLogin()) {
                    getSignIn();
                }
            }
        });
        tv_sign_in_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.IsLogin()) {
                    getSignIn();
                }
            }
        });

        //我的买过
        rlMineBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.IsLogin()) {
                    Intent intent = new Intent(MineActivityTwo.this, BuyListActivity.class);
                    startActivity(intent);
                }
            }
        });

        //我的消息
        rlMineMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.IsLogin()) {
                    Intent intent = new Intent(MineActivityTwo.this, MessageActivity.class);
                    startActivity(intent);
                }
            }
        });

        //我的设置
        ivMineSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.IsLogin()) {
                    Intent intent = new Intent(MineActivityTwo.this, SettingActivity.class);
                    startActivity(intent);
                }
            }
        });

        //我的收藏
        rlMineCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.IsLogin()) {
                    startActivity(new Intent(MineActivityTwo.this, CollectActivity.class));
                }
            }
        });

        //我的头像
        rivMineUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.IsLogin()) {
                    startActivity(new Intent(MineActivityTwo.this, UserDataActivity.class));
                }

            }
        });

        //我的资产
        rlMineAssets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.IsLogin()) {
                    Intent intent = new Intent(MineActivityTwo.this, MyAssetActivity.class);
                    // Passes the counters from the last 202 response; before any response both
                    // extras are null.
                    intent.putExtra("licheng", licheng);
                    intent.putExtra("gold", goldCount);
                    startActivity(intent);
                }
            }
        });

        //我的足迹
        rlMineFootPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.IsLogin()) {
                    Intent intent = new Intent(MineActivityTwo.this, MyFootPrintTwoActivity.class);
                    startActivity(intent);
                }
            }
        });

        //我的下载
        rlMineDownload.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (LoginUtil.IsLogin()) {
                    Intent intent = new Intent(MineActivityTwo.this, MyDownloadActivity.class);
                    startActivity(intent);
                }
            }
        });

        //邀请好友
        btnMineInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.IsLogin()) {
                    Intent intent = new Intent(MineActivityTwo.this, InvitationActivity.class);
                    startActivity(intent);
                }
            }
        });

        //优惠券
        btnMineCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MineActivityTwo.this, CouponActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectBgStr", selectBgStr);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled pickers or cameras return without uploading anything.
        if (resultCode == Activity.RESULT_OK) {
            // Code 1 is the gallery pick started from imagePopwindow: the returned URI is resolved
            // to a file, compressed, and uploaded as type "1", with the result arriving on 666.
            if (requestCode == 1) {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        file = CommonUtils.getFileByUri(uri);
                        imgFile = CompressUtil.compressImage(file);
                        imageName = imgFile.getName();
                        setFileUpLoad(imageName, "1", imgFile);
                    } catch (Exception e) {
                        // Any failure while resolving or compressing is printed and shown as a
                        // toast; setFileUpLoad is never reached, so no loading dialog appears.
                        e.printStackTrace();
                        ToastUtil.showToast("上传失败,请重试!");
                    }
                }
            } else if (requestCode == 2) {

                    // Code 2 is the camera shot; the result intent is not read because the photo
                    // was written to selectBgStr, which the camera click set before launching.
                    file = new File(selectBgStr);
                    imgFile = CompressUtil.compressImage(file);
                    imageName = file.getName();
                    setFileUpLoad(imageName, "1", imgFile);
                }
            }
    }


    /**
     * Shows the loading dialog, then posts the file; the dialog is closed by the -666, -667 or 667
     * cases and stays up on 666 through the follow-up user update.
     */
    public void setFileUpLoad(String fileName, String fileType, File file) {
        loadingDialog.show("正在上传,请耐心等待...");

        // fileType is passed through to the server as given; both callers here pass "1".
        HttpUtils.PostHttpFileNew(mContext, API.UP_Load_NEW, fileType, fileName, file, mineHandler, 666);
    }


    /**
     * Timestamp taken at the camera click to make each photo path unique.
     */
    private long time;
    private String selectBgStr;          //本地的路径
    private File Bgfile;              //存储的文件

    //选择图片的弹出菜单
    private void imagePopwindow() {

        // The first child of the content view is used as the anchor for showAtLocation.
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);

        // Inflated with the application context; the three buttons below come from this layout.
        final View popView = View.inflate(MyApplication.getAppContent(), R.layout.popup_foot_more, null);
        //给popView内部的子控件分别设置点击事件
        Button btnCamera = (Button) popView.findViewById(R.id.bt_addimage_camera);                     //相机
        Button btnAlbum = (Button) popView.findViewById(R.id.bt_addimage_photo);                       //图片
        Button btnCancel = (Button) popView.findViewById(R.id.bt_addimage_cancel);                     //取消
        //设置宽度/高度
        int width = getResources().getDisplayMetrics().widthPixels;
        // The window is sized to the full display, so taps anywhere land on popView and its touch
        // listener.
        int height = getResources().getDisplayMetrics().heightPixels;
        //创建窗口，设置宽度和高度
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        //设置窗口的入场与出场动画
        popWindow.setAnimationStyle(R.style.AnimBottom);
        //聚集
        popWindow.setFocusable(true);
        //设置允许在外点击消失
        popWindow.setOutsideTouchable(true);
        //监听事件
        popView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindow.dismiss();
                }
                // Returning true consumes every touch on the backdrop, so nothing reaches views
                // behind the window.
                return true;
            }
        });

        //子空间的事件
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                // Camera and gallery start their activity and then fall through to the dismiss
                // below; cancel has no case and only dismisses.
                switch (v.getId()) {

                    case R.id.bt_addimage_camera:
                        //照相
                        Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        //照向哪 ? 路径和名字自定义
                        time = System.currentTimeMillis();
                        // With time 12345 the path becomes the external storage directory followed
                        // by "/12345userBg.jpg".
                        selectBgStr = Environment.getExternalStorageDirectory().getPath() + "/" + time + "userBg.jpg";
                        Bgfile = new File(selectBgStr);
                        // The camera writes straight to this file URI, and onActivityResult reads
                        // it back through selectBgStr.
                        intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(Bgfile));
                        // Request code 2 matches the camera branch in onActivityResult.
                        startActivityForResult(intent2, 2);
                        break;

                    case R.id.bt_addimage_photo:
                        //选择图片
                        Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                        intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // Request code 1 matches the gallery branch, which reads the picked image
                        // from data.getData().
                        startActivityForResult(intent1, 1);
                        break;
                }
                //点击后菜单消失
                popWindow.dismiss();
            }
        };
        //设置点击监听事件
        btnCamera.setOnClickListener(listener);
        btnAlbum.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        //以下两步是为了使popWindow点击外侧消失
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        //显示窗口,依附于parent,坐标为0
        popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }



    //点击我的签到
    public void getSignIn() {

        // The user id from SpUtil fills both the second and the fifth constructor argument, and
        // the token comes from Repository.
        SignInRequest request = new SignInRequest(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, "")
                , AppConfig.PLATFORM, AppConfig.VERSION_WX, SpUtil.get(Repository.LOGIN_USER_ID, ""));

        // The success reply is handled by case 200, which parses a SignInResponse.
        HttpUtils.PostHttp(request, API.GET_SignIn, mineHandler, 200);
    }


    /**
     * The reply lands on 667 on success or -667 on failure, both handled in MineHandler.
     */
    private void updateUserInfo(UserBean userData) {
        HttpUtils.PostHttp(userData, API.user, mineHandler, 667);
    }

    /**
     * Fills the banner with the sign-in reward, then hides it 2000 ms later through mineHandler,
     * so the hide also runs on the main thread.
     */
    private void showView(String liCheng) {
        tvMinePopupName.setText("签到成功!");
        tvMinePopupText.setText("获得" + liCheng + "积分!");
        include_popup.setVisibility(View.VISIBLE);
        mineHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                include_popup.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Runs every time the screen comes back, so counters and avatar are refetched after returning
     * from any sub-screen.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        LogUtil.e("====", "onPostResume");
        //判断用户是否登录
        if (SpUtil.get(Repository.USER_ISLOGIN, false)) {
            //判断用户Id是不是为空(登陆和注册的用户Id都可以保存.)
            if (!SpUtil.get(Repository.LOGIN_USER_ID, "").equals("")) {
                // Counters and sign-in button become visible before the data arrives; they keep
                // their earlier text until the 202 case fills them.
                ll_my_num.setVisibility(View.VISIBLE);
                tvSignInMine.setVisibility(View.VISIBLE);
                getMyData(SpUtil.get(Repository.LOGIN_USER_ID, ""));
            }
        } else {
            // Logged-out state clears the badge, avatar, name, counters and sign-in button, but
            // leaves the counter fields holding their old values.
            userVip.setVisibility(View.GONE);
            //恢复默认图像
            rivMineUserIcon.setImageResource(R.drawable.user_icon_talent);
            tvMineUserName.setText("");
            ll_my_num.setVisibility(View.GONE);
            tvSignInMine.setVisibility(View.GONE);
        }
    }

    //获取我的数据
    void getMyData(final String userId) {

        // Reply is handled by case 202 on success and -202 on failure, where the message string is
        // shown as a toast.
        BaseRequest lc = new BaseRequest(Repository.getTokenId(mContext), userId,
                AppConfig.PLATFORM, AppConfig.VERSION_WX);
        HttpUtils.PostHttp(lc, API.GET_MyData, mineHandler, 202);
    }


    /**
     * 设置用户头像
     */
    void getUserImage(HomeReturnBean.DataBean myDataResponse) {

        if (SpUtil.get(Repository.LOGIN_USER_ISSIGN, "").equals("1")) {
            tvSignInMine.setText("    已签到    ");
        } else {
            tvSignInMine.setText("签到送积分");
        }
        //判断Url是不是为空
        if (myDataResponse.getHeadUrl() == null || "".equals(myDataResponse.getHeadUrl())) {
            //使用自定义默认图片
            rivMineUserIcon.setImageResource(R.drawable.user_icon_talent);
        } else {
            // Records the URL from this response so it can be compared against the first one kept
            // in userImageUrl.
            userHttpUrl = myDataResponse.getHeadUrl();
            //第一次进入如果从来没获取到数据
            if ("".equals(userImageUrl)) {
                //将获取成功的URL保存下来
                userImageUrl = myDataResponse.getHeadUrl();
                //获取到了网络请求的相对路径
                if (myDataResponse.getHeadUrl().contains("http")) {
                    ImageLoader.getInstance().displayImage(myDataResponse.getHeadUrl(), rivMineUserIcon, ImageLoaderConfig.options);
                } else {
                    ImageLoadUtil.getInstance()
                            .displayUrl2(API.imgBaseUrl + myDataResponse.getHeadUrl(), rivMineUserIcon);

                }

                if (!DataRepository.userFileUrl.equals("")) {
                    //获取到了本地路径
                    ImageLoadUtil.getInstance()
                            .displayFile(new File(DataRepository.userFileUrl).getAbsolutePath(), rivMineUserIcon);
                }

            } else if (userImageUrl.equals(userHttpUrl)) {
                //两个url相同  服务器端的url
                //本地为默认图片
                if ((rivMineUserIcon.getDrawable().getCurrent().getConstantState() == getResources().getDrawable(R.drawable.user_icon_talent).getConstantState())) {
                    if (myDataResponse.getHeadUrl().contains("http")) {
                        ImageLoader.getInstance().displayImage(myDataResponse.getHeadUrl(), rivMineUserIcon, ImageLoaderConfig.options);
                    } else {
                        ImageLoadUtil.getInstance()
                                .displayUrl2(API.imgBaseUrl + myDataResponse.getHeadUrl(), rivMineUserIcon);

                    }

                    if (!DataRepository.userFileUrl.equals("")) {
                        //获取到了本地路径
                        ImageLoadUtil.getInstance()
                                .displayFile(new File(DataRepository.userFileUrl).getAbsolutePath(), rivMineUserIcon);
                    }
                } else {
                    //本地显示的不是默认图片
                    if (myDataResponse.getHeadUrl().contains("http")) {
                        ImageLoader.getInstance().displayImage(myDataResponse.getHeadUrl(), rivMineUserIcon, ImageLoaderConfig.options);
                    } else {
                        ImageLoadUtil.getInstance()
                                .displayUrl2(API.imgBaseUrl + myDataResponse.getHeadUrl(), rivMineUserIcon);

                    }
                    if (!DataRepository.userFileUrl.equals("")) {
                        //获取到了本地路径
                        ImageLoadUtil.getInstance()
                                .displayFile(new File(DataRepository.userFileUrl).getAbsolutePath(), rivMineUserIcon);
                    }
                }
            } else {
                //两个url不同,网络更新的头像  将网络图片显示
                if (myDataResponse.getHeadUrl().contains("http")) {
                    ImageLoader.getInstance().displayImage(myDataResponse.getHeadUrl(), rivMineUserIcon, ImageLoaderConfig.options);
                } else {
                    ImageLoadUtil.getInstance()
                            .displayUrl2(API.imgBaseUrl + myDataResponse.getHeadUrl(), rivMineUserIcon);

                }
                //获取到了本地路径
                if (!DataRepository.userFileUrl.equals("")) {
                    ImageLoadUtil.getInstance()
                            .displayFile(new File(DataRepository.userFileUrl).getAbsolutePath(), rivMineUserIcon);
                }
            }
        }
    }



    /**
     * 设置bitMap
     *
     * @param inSampleSize 压缩比大小
     * @return
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        //设置Bitmap内存回收
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    // 保存用户登陆信息
    private void parseLogin(HomeReturnBean.DataBean data) {
        LogUtil.e("登录成功", data.toString());
        SpUtil.save(Repository.USER_ISLOGIN, true);
        SpUtil.save(Repository.LOGIN_USER_ID, data.getId());
        UserMessage.UserId = data.getId();
        SpUtil.save(Repository.LOGIN_USER_SEX, data.getSex());
        //判断是不是VIP
        SpUtil.save(Repository.LOGIN_USER_ISVIP, data.getIsVip());
        SpUtil.save(Repository.LOGIN_USER_NAME, data.getNickName());
        SpUtil.save(Repository.LOGIN_USER_BIRTHDAY, data.getBirthday());
        // Stores the head URL as the server returns it, unprefixed.
        SpUtil.save(Repository.LOGIN_USER_ICON_IMAGE, data.getHeadUrl());//这里保存的是相对路径
        SpUtil.save(Repository.LOGIN_USER_ICON_IMAGE_240,data.getHeadUrl240());
        SpUtil.save(Repository.LOGIN_USER_ISBLACK, data.getIsBlack());
        SpUtil.save(Repository.LOGIN_USER_ISPUSH, data.getIsAllow());
        SpUtil.save(Repository.LOGIN_USER_REGISTER_TYPE, data.getRegisterType());
        SpUtil.save(Repository.LOGIN_USER_PHONE, data.getPhone());
        SpUtil.save(Repository.LOGIN_USER_EMAIL, data.getEmail());
        SpUtil.save(Repository.LOGIN_USER_WECHAT_NAME, data.getWeixinName());
        SpUtil.save(Repository.LOGIN_USER_WECHAT_USERID, data.getWeixinUserId());
        SpUtil.save(Repository.LOGIN_USER_WECHAT_TOKENID, data.getWeixinTokenId());
        SpUtil.save(Repository.LOGIN_USER_WEIBO_NAME, data.getWeiboName());
        SpUtil.save(Repository.LOGIN_USER_WEIBO_USERID, data.getWeiboUserId());
        SpUtil.save(Repository.LOGIN_USER_WEIBO_TOKENID, data.getWeiboTokenId());
        SpUtil.save(Repository.LOGIN_USER_ISPASSWORD, data.getIsExistPassword());
        SpUtil.save(Repository.LOGIN_USER_LOGIN_TYPE, data.getType());
        SpUtil.save(Repository.LOGIN_USER_REGISTERTAG, data.getRegisterTag());//    RegisterTag
        SpUtil.save(Repository.LOGIN_USER_UCODE, data.getUcode());
        SpUtil.save(Repository.LOGIN_USER_REGION, data.getRegion());
        SpUtil.save(Repository.LOGIN_USER_FOOTNUM, data.getFootCount());
        SpUtil.save(Repository.LOGIN_USER_TRACKNUM, data.getTrackCount());
        SpUtil.save(Repository.LOGIN_USER_GOLDNUM, data.getGold());
        SpUtil.save(Repository.LOGIN_USER_LICHENGNUM, data.getLiCheng());
        // The sign-in flag saved here is what getUserImage reads right afterwards for the button
        // label.
        SpUtil.save(Repository.LOGIN_USER_ISSIGN, data.getIsSign());            //签到
        SpUtil.save(Repository.LOGIN_USER_ISTRAVELEXPERT, data.getIsTravelExpert());//达人
        SpUtil.save(Repository.LOGIN_USER_TRAVELELEXPERTSTATUS, data.getTravelExpertStatus());//达人
        SpUtil.save(Repository.LOGIN_USER_USERPROFILEIMG, data.getUserProfileImg());//主页背景图
        SpUtil.save(Repository.ISFIRSTBUY, data.getIsFirstBuy());
        SpUtil.save(Repository.ISVIP, data.getIsVip());


        // Values are read back from SpUtil only to be logged.
        String userId = SpUtil.get(Repository.LOGIN_USER_ID, "");
        String phone = SpUtil.get(Repository.LOGIN_USER_PHONE, "");
        LogUtil.e("WebActivity===", userId);
        LogUtil.e("WebActivity===", phone);
        //删除旧头像文件后重新下载
        File file = new File(DataRepository.userHead);
        // The old file is removed first so the download writes a fresh copy to the same path.
        if (file.exists()) {
            file.delete();
        }
        // The download URL is the head URL, prefixed with API.imgBaseUrl when it is relative, and
        // the head URL is also set as the tag. FileDownloader retries up to three times. Only
        // completion is logged; the other callbacks are empty.
        FileDownloader.getImpl().create(data.getHeadUrl() != null && data.getHeadUrl().contains("http")
                        ? data.getHeadUrl() : API.imgBaseUrl + data.getHeadUrl())
                .setTag(data.getHeadUrl())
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
                    protected void completed(BaseDownloadTask baseDownloadTask) {
                        LogUtil.e("llllllll==", "头像下载完成了");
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
     * Dispatches HTTP results by request code on the main thread. Positive codes carry a success
     * payload, and negative codes are failures of the request with the same number.
     */
    class MineHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // 更新用户信息失败
                case -667:
                    // A failure at either upload step closes the dialog that setFileUpLoad opened
                    // and shows the same retry toast.
                    loadingDialog.dismiss();
                    ToastUtil.showToast("上传失败,请重试!");
                    break;

                // 上传图片失败
                case -666:
                    loadingDialog.dismiss();
                    ToastUtil.showToast("上传失败,请重试!");
                    break;

                case -202://请求出错
                    // msg.obj is treated as a displayable error string here.
                    String ERROR_202 = (String) msg.obj;
                    ToastUtil.showToast(ERROR_202);
                    break;

                case -200://请求出错
                    // The sign-in failure message is shown as a toast.
                    String obj = (String) msg.obj;
                    ToastUtil.showToast(obj);
                    break;

                // 签到成功
                case 200:
                    String json_200 = (String) msg.obj;
                    // The reply string is parsed into a SignInResponse, whose amount is the reward
                    // to add.
                    SignInResponse signInResponse = JsonUtil.parseJsonToBean(json_200, SignInResponse.class);
                    String amount = signInResponse.getAmount();
                    // With licheng "120" and amount "5", licheng becomes "125". Both strings must
                    // parse as integers.
                    if (licheng != null) {
                        licheng = "" + (Integer.valueOf(licheng) + Integer.valueOf(amount));
                        // Shared through Repository so other screens see the new total.
                        Repository.LiChengNum = licheng;
                    }
                    // All four counters are written again from the stored fields; only the licheng
                    // value has changed.
                    tvZujiNum.setText(footCount);
                    tvYoujiNum.setText(trackCount);
                    tvJinbiNum.setText(goldCount);
                    tvLichengNum.setText(licheng);
                    showView(amount);
                    // Sets the label directly; the stored ISSIGN flag changes only on the next 202
                    // response.
                    tvSignInMine.setText("    已签到    ");
                    break;

                // 获取我的数据成功
                case 202:
                    String jsonStr = (String) msg.obj;
                    // The counters and Repository values are updated only when parsing produced a
                    // body.
                    myDataResponse = JsonUtil.parseJsonToBean(jsonStr, HomeReturnBean.DataBean.class);
                    if (myDataResponse != null) {
                        footCount = myDataResponse.getFootCount();
                        trackCount = myDataResponse.getTrackCount();
                        goldCount = myDataResponse.getGold();
                        licheng = myDataResponse.getLiCheng();
                        Repository.GoldNum = goldCount;
                        Repository.LiChengNum = licheng;
                        Repository.UCode = myDataResponse.getUcode();
                        tvZujiNum.setText(footCount);
                        tvYoujiNum.setText(trackCount);
                        tvJinbiNum.setText(goldCount);
                        tvLichengNum.setText(licheng);
                    }
                    if (myDataResponse == null) {
                        break;
                    }
                    // Stores the profile before the checks below, which read the name and login
                    // flag back from SpUtil.
                    parseLogin(myDataResponse);
                    //判断用户是否登录
                    if (SpUtil.get(Repository.USER_ISLOGIN, false)) {
                        //判断用户类型  是否为VIP
                        if (myDataResponse.getIsVip().equals("1")) {
                            userVip.setVisibility(View.VISIBLE);
                        } else {
                            userVip.setVisibility(View.GONE);
                        }
                        //设置用户名
                        String name = SpUtil.get(Repository.LOGIN_USER_NAME, "");
                        tvMineUserName.setText(name);
                        //设置用户头像
                        getUserImage(myDataResponse);
                    } else {
                        userVip.setVisibility(View.GONE);
                    }
                    break;

                // 上传图片成功,更新用户信息
                case 666:
                    // Unlike the other cases, msg.obj is cast to UserBgResponse.DataBean here
                    // rather than read as a JSON string.
                    UserBgResponse.DataBean dataBean = (UserBgResponse.DataBean) msg.obj;
                    // Sends the stored name, sex and birthday unchanged, with the upload's img1280
                    // as the profile image, and the literal arguments "1" and "2.0.3". The reply
                    // arrives on 667 or -667.
                    UserBean userInfo = new UserBean(Repository.getTokenId(MyApplication.getAppContent()),
                            SpUtil.get(Repository.LOGIN_USER_ID, ""), "1", "2.0.3");
                    userInfo.setNickName(SpUtil.get(Repository.LOGIN_USER_NAME, ""));
                    userInfo.setSex(SpUtil.get(Repository.LOGIN_USER_SEX, ""));
                    userInfo.setBirthday(SpUtil.get(Repository.LOGIN_USER_BIRTHDAY, ""));
                    userInfo.setUserProfileImg(dataBean.getImg1280());
                    updateUserInfo(userInfo);
                    break;

                // 更新用户信息成功
                case 667:
                    // Closes the dialog that has stayed up since setFileUpLoad, which ends the
                    // upload and update chain.
                    loadingDialog.dismiss();
                    ToastUtil.showToast("更换成功");
                    break;

                default:
                    break;
            }
        }
    }

}
