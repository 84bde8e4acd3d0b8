/*
 * Shows the logged-in user's profile page (counters, avatar, VIP badge and a background image) and
 * opens the other account screens from it. Each time the page resumes while logged in,
 * onPostResume requests the profile. MineHandler receives that reply under code 202: it fills the
 * counters, saves the whole profile into preferences through parseLogin, then loads the images. A
 * sign-in tap is answered under 200, which adds the reward to the points string kept from the last
 * profile reply. Changing the background runs in order: camera or album picker, compression, a
 * file upload answered under 666, then a profile update answered under 667. Failures return under
 * the negated codes, and every reply and the popup timer arrive through the one main-thread
 * handler.
 */
package com.renvitix.lvcheng.mine;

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
import com.renvitix.lvcheng.mine.changname.UserBean;
import com.renvitix.lvcheng.mine.collect.CollectActivity;
import com.renvitix.lvcheng.mine.download.MyDownloadActivity;
import com.renvitix.lvcheng.mine.message.MessageActivity;
import com.renvitix.lvcheng.mine.myasset.MyAssetActivity;
import com.renvitix.lvcheng.mine.myasset.coupon.CouponActivity;
import com.renvitix.lvcheng.mine.mybuy.BuyListActivity;
import com.renvitix.lvcheng.mine.setting.SettingActivity;
import com.renvitix.lvcheng.mine.talent.TalentApply_OneActivity;
import com.renvitix.lvcheng.mine.userdata.UserDataActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.repository.UserMessage;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 我的界面
 */
public class MineActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife.bind in onCreate; they are null until that call, so nothing may
     * touch them earlier.
     */
    @BindView(R.id.iv_mine_user_bg)
    ImageView ivMineUserBg;
    @BindView(R.id.ll_mine_title)
    LinearLayout llMineTitle;
    @BindView(R.id.tv_sign_in_mine)
    TextView tvSignInMine;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.view_mine_line)
    View viewMineLine;
    @BindView(R.id.riv_mine_user_icon)
    RoundImageView rivMineUserIcon;
    @BindView(R.id.tv_mine_user_name)
    TextView tvMineUserName;
    @BindView(R.id.iv_mine_message)
    ImageView ivMineMessage;
    @BindView(R.id.iv_mine_setting)
    ImageView ivMineSetting;
    @BindView(R.id.rl_mine_message)
    RelativeLayout rlMineMessage;
    @BindView(R.id.rl_mine_radian)
    RelativeLayout rlMineRadian;
    @BindView(R.id.iv_mine_buy)
    ImageView ivMineBuy;
    @BindView(R.id.rl_mine_buy)
    RelativeLayout rlMineBuy;
    @BindView(R.id.mine_user_my)
    LinearLayout mineUserMy;
    @BindView(R.id.iv_mine_radian_bg)
    ImageView ivMineRadianBg;
    @BindView(R.id.user_vip)
    ImageView userVip;
    @BindView(R.id.tv_mine_user_recode)
    TextView tvMineUserRecode;
    @BindView(R.id.iv_mine_collection)
    ImageView ivMineCollection;
    @BindView(R.id.rl_mine_collection)
    RelativeLayout rlMineCollection;
    @BindView(R.id.iv_mine_talent)
    ImageView ivMineTalent;
    @BindView(R.id.rl_mine_talent)
    RelativeLayout rlMineTalent;
    @BindView(R.id.iv_mine_assets)
    ImageView ivMineAssets;
    @BindView(R.id.rl_mine_assets)
    RelativeLayout rlMineAssets;
    @BindView(R.id.btn_mine_invitation)
    Button btnMineInvitation;
    @BindView(R.id.iv_mine_download)
    ImageView ivMineDownload;
    @BindView(R.id.rl_mine_download)
    RelativeLayout rlMineDownload;
    @BindView(R.id.btn_mine_coupon)
    Button btnMineCoupon;

    /**
     * Points as a decimal string, taken from the latest 202 profile reply and raised by each
     * sign-in reward; null until the first profile reply arrives, and passed as is to the asset
     * screen.
     */
    private String licheng;//里程数改变
    /**
     * Gold, footprint and travel-note counts from the latest profile reply, kept to rebuild the
     * record line after a sign-in and, for gold, to pass to the asset screen.
     */
    private String goldCount;
    private String footCount,trackCount;
    /**
     * Shown by setFileUpLoad and dismissed only by the 667, -666 and -667 replies, so it stays up
     * across both the upload and the follow-up profile update.
     */
    private LoadingDialog loadingDialog;//上传加载
    private Context mContext;
    /**
     * Constructed with the activity and given no Looper, so it is tied to the main thread's
     * looper; every HTTP reply on this screen and the sign-in popup timer arrive here, keyed by
     * the code passed to HttpUtils.
     */
    private MineHandler mineHandler = new MineHandler();
    /**
     * Last parsed profile reply; replaced on each 202 message, including with null when parsing
     * fails.
     */
    private HomeReturnBean.DataBean myDataResponse;
    /**
     * Static, so one value is shared by all instances; onCreate sets it back to true.
     */
    public static boolean FLAG = true;
    PopupwindowUtil popup;
    /**
     * Set when the camera option is chosen; saved and restored across recreation so request code 2
     * can still find the photo.
     */
    private String selectBgStr;//背景上传路径
    /**
     * The same path as a File, handed to the camera as its output Uri.
     */
    private File Bgfile;//背景上传文件
    /**
     * Millisecond clock value that keeps each camera file name distinct.
     */
    private long time;
    /**
     * Picked or captured source image before compression.
     */
    private File file;
    /**
     * The 667 reply displays this file, so it must still hold the uploaded image when that reply
     * arrives.
     */
    private File imgFile;//修改后的图片文件
    private String imageName;//修改图片的名称


    /**
     * Binds the views, restores the pending camera path, styles the title texts and wires the
     * click listeners; the avatar starts as the default drawable until a profile reply replaces
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
        // A saved state exists only when the activity is being recreated, for example after being
        // destroyed while the camera app was in front; restoring the path lets onActivityResult
        // case 2 read the photo.
        if (savedInstanceState != null) {
            selectBgStr = savedInstanceState.getString("selectBgStr");
        }

        FLAG = true;

        setTransparentState(llMineTitle);
        setBtnAndTvBold(tvMineName);
        setBtnAndTvBold(tvSignInMine);
        setBtnAndTvBold(btnMineInvitation);
        initOnClick();

        // mContext and loadingDialog are assigned after initOnClick; that order works because the
        // listeners read them only when tapped, not during setup.
        mContext = this;
        loadingDialog = new LoadingDialog(mContext);
        rivMineUserIcon.setImageResource(R.drawable.user_icon_talent);
    }

    /**
     * Each entry except the coupon button first checks LoginUtil.IsLogin() and does nothing when
     * it returns false; the coupon screen opens regardless.
     */
    private void initOnClick() {
        // Tapping the background opens the camera/album chooser, the first step of the background
        // change flow.
        ivMineUserBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.IsLogin()) {
                    imagePopwindow();
                }
            }
        });

        // Sends the sign-in request; the reply comes back to MineHandler under 200.
        tvSignInMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.IsLogin()) {
                    getSignIn();
                }
            }
        });


        //购买列表
        rlMineBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.IsLogin()) {
                    Intent intent = new Intent(MineActivity.this, BuyListActivity.class);
                    startActivity(intent);
                }
            }
        });

        rlMineMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.IsLogin()) {
                    Intent intent = new Intent(MineActivity.this, MessageActivity.class);
                    startActivity(intent);
                }
            }
        });

        ivMineSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.IsLogin()) {
                    Intent intent = new Intent(MineActivity.this, SettingActivity.class);
                    startActivity(intent);
                }
            }
        });

        rlMineCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.IsLogin()) {
                    startActivity(new Intent(MineActivity.this, CollectActivity.class));
                }
            }
        });

        rivMineUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.IsLogin()) {
                    startActivity(new Intent(MineActivity.this, UserDataActivity.class));
                }
            }
        });

        rlMineTalent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.IsLogin()) {

                    startActivity(new Intent(MineActivity.this, TalentApply_OneActivity.class));
                }
            }
        });
        rlMineAssets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the points and gold strings from the last profile reply; both extras are
                // null if no 202 reply has arrived yet.
                if (LoginUtil.IsLogin()) {
                    Intent intent = new Intent(MineActivity.this, MyAssetActivity.class);
                    intent.putExtra("licheng", licheng);
                    intent.putExtra("gold", goldCount);
                    startActivity(intent);
                }
            }
        });

        // OnClickTimeListener is used here, so the work goes in its onNoDoubleClick hook rather
        // than onClick.
        rlMineDownload.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (LoginUtil.IsLogin()) {
                    Intent intent = new Intent(MineActivity.this, MyDownloadActivity.class);
                    startActivity(intent);
                }
            }
        });

        btnMineInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.IsLogin()) {
                    Intent intent = new Intent(MineActivity.this, InvitationActivity.class);
                    startActivity(intent);
                }
            }
        });

        btnMineCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MineActivity.this, CouponActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Keeps the camera output path, the one piece of state onActivityResult needs that would
     * otherwise be lost if the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectBgStr", selectBgStr);
    }

    /**
     * Only successful results are handled. Code 1 is the album pick, whose file comes from the
     * returned Uri; code 2 is the camera, whose photo was written to selectBgStr. Both compress
     * the image and start the upload with file type "1".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (resultCode == RESULT_OK) {
                        // Any exception while resolving, compressing or starting the upload is
                        // printed and dropped, so neither the dialog nor the upload follows.
                        try {
                            Uri uri = data.getData();
                            file = CommonUtils.getFileByUri(uri);
                            //压缩图片
                            imgFile = CompressUtil.compressImage(file);
                            imageName = imgFile.getName();
                            setFileUpLoad(imageName, "1", imgFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    // The photo is read back from the path chosen before the camera was launched,
                    // not from the returned Intent.
                    file = new File(selectBgStr);
                    imgFile = CompressUtil.compressImage(file);
                    imageName = file.getName();
                    setFileUpLoad(imageName, "1", imgFile);
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Shows the progress dialog, then posts the file to API.UP_Load_NEW with reply code 666; the
     * dialog is cleared later by 667 or by either failure code.
     */
    public void setFileUpLoad(String fileName, String fileType, File file) {
        loadingDialog.show("正在上传,请耐心等待...");
        HttpUtils.PostHttpFileNew(mContext, API.UP_Load_NEW, fileType, fileName, file, mineHandler, 666);
    }

    /**
     * Builds a full-screen popup with camera, album and cancel buttons over a translucent
     * backdrop.
     */
    private void imagePopwindow() {
        // The first child of the content view serves only as the anchor view that showAtLocation
        // needs.
        View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(MyApplication.getAppContent(), R.layout.popup_foot_more, null);
        Button btnCamera = (Button) popView.findViewById(R.id.bt_addimage_camera);
        Button btnAlbum = (Button) popView.findViewById(R.id.bt_addimage_photo);
        Button btnCancel = (Button) popView.findViewById(R.id.bt_addimage_cancel);
        int width = getResources().getDisplayMetrics().widthPixels; // 屏幕宽度（像素）
        int height = getResources().getDisplayMetrics().heightPixels; // 屏幕高度（像素）
        // Sized to the whole screen, so touches outside the buttons land on popView itself.
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // Returning true consumes every touch that reaches popView, and an ACTION_UP on the
        // backdrop closes the popup; presses on the buttons are taken by the buttons themselves.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //触摸范围不在弹框上就销毁
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindow.dismiss();
                }
                return true;
            }
        });
        // Shared by all three buttons; cancel falls through to default, so every button ends by
        // dismissing the popup.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_addimage_camera:
                        //进入相机模式
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 指定调用相机拍照后照片的储存路径
                        time = System.currentTimeMillis();
                        // For example, a clock value of 1000 gives the storage root path followed
                        // by /1000userBg.jpg; the photo's result arrives under request code 2.
                        selectBgStr = Environment.getExternalStorageDirectory().getPath() + "/" + time + "userBg.jpg";
                        Bgfile = new File(selectBgStr);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(Bgfile));
                        startActivityForResult(cameraIntent, 2);
                        break;
                    case R.id.bt_addimage_photo:
                        //进入相册模式
                        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                        //如果限制上传到服务器的图片类型时可以直接写如：image/jpeg 、 image/png等的类型
                        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(pickIntent, 1);
                        break;
                    default:
                        break;
                }
                popWindow.dismiss();
            }
        };

        btnCamera.setOnClickListener(listener);
        btnAlbum.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        //设置透明色
        ColorDrawable dw = new ColorDrawable(0x30000000);
        // Alpha 0x30 over black gives a faint dark veil behind the buttons.
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Builds the sign-in request from the token and the saved user id, which is passed as both the
     * second and the fifth argument, and posts it with reply code 200.
     */
    public void getSignIn() {
        SignInRequest request = new SignInRequest(Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM,
                AppConfig.VERSION_WX,
                SpUtil.get(Repository.LOGIN_USER_ID, ""));
        HttpUtils.PostHttp(request, API.GET_SignIn, mineHandler, 200);
    }

    /**
     * Posts the profile update; its reply, 667, finishes the background flow.
     */
    private void updateUserInfo(UserBean userData) {
        HttpUtils.PostHttp(userData, API.user, mineHandler, 667);
    }

    /**
     * Dispatches on msg.what, the code each request was posted with; negative codes are the
     * failure cases for the matching positive code. For 200 and 202 msg.obj is the raw JSON
     * string, for 666 it is a parsed UserBgResponse.DataBean, and for -200 and -202 it is a
     * message string to show.
     */
    class MineHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    String json = (String) msg.obj;
                    //解签到请求
                    SignInResponse signInResponse = JsonUtil.parseJsonToBean(json, SignInResponse.class);
                    // The reward amount is both added to the points and shown in the popup.
                    String amount = signInResponse.getAmount();
                    // licheng is a decimal string of the current points, set by the 202 reply; it
                    // must be parsed before the reward is added, e.g. "120" plus "5" gives "125".
                    // It stays null until the 202 reply has arrived; until then the points are
                    // left for the next profile reload.
                    if (licheng != null) {
                        // Both strings must be decimal integers; otherwise Integer.valueOf throws
                        // NumberFormatException out of handleMessage.
                        licheng = Integer.valueOf(licheng) + Integer.valueOf(amount) + "";
                        Repository.LiChengNum = licheng;
                        tvMineUserRecode.setText("足迹" + footCount + " | 游记" + trackCount +" | 金币" + goldCount + " | 积分" + licheng);
                    }
                    // The popup and the signed-in label are shown even when licheng is still null.
                    showView(amount);
                    tvSignInMine.setText("    已签到    ");
                    break;
                case 666:
                    UserBgResponse.DataBean dataBean = (UserBgResponse.DataBean) msg.obj;
                    // Rebuilds the profile update from the saved nickname, sex and birthday
                    // preferences, with the uploaded image's 1280 URL as the new profile image;
                    // the dialog stays up until 667 arrives.
                    UserBean userInfo = new UserBean(Repository.getTokenId(MyApplication.getAppContent()), SpUtil.get(Repository.LOGIN_USER_ID, ""),
                            "1", "2.0.3");
                    userInfo.setNickName(SpUtil.get(Repository.LOGIN_USER_NAME, ""));
                    userInfo.setSex(SpUtil.get(Repository.LOGIN_USER_SEX, ""));
                    userInfo.setBirthday(SpUtil.get(Repository.LOGIN_USER_BIRTHDAY, ""));
                    userInfo.setUserProfileImg(dataBean.getImg1280());
                    updateUserInfo(userInfo);

                    break;
                case 667:
                    loadingDialog.dismiss();
                    // Shows the local compressed file rather than fetching the uploaded copy.
                    ImageLoadUtil.getInstance().displayFile(imgFile.getAbsolutePath(),
                            ivMineUserBg);
                    ToastUtil.showToast("更换成功");
                    break;
                case 202:
                    String jsonStr = (String) msg.obj;
                    myDataResponse = JsonUtil.parseJsonToBean(jsonStr, HomeReturnBean.DataBean.class);
                    if (myDataResponse != null) {
                        footCount = myDataResponse.getFootCount();
                        trackCount = myDataResponse.getTrackCount();
                        goldCount = myDataResponse.getGold();
                        licheng = myDataResponse.getLiCheng();
                        licheng = myDataResponse.getLiCheng();
                        // Publishes the counters and account fields in Repository's static fields.
                        Repository.GoldNum = goldCount;
                        Repository.LiChengNum = licheng;
                        Repository.BuyMoney = myDataResponse.getAccount();
                        Repository.UCode = myDataResponse.getUcode();

                        // For example foot 3, track 1, gold 50 and points 120 give 足迹3 | 游记1 |
                        // 金币50 | 积分120.
                        tvMineUserRecode.setText("足迹" + footCount + " | 游记" + trackCount + " | 金币" + goldCount + " | 积分" + licheng);
                    }
                    if (myDataResponse == null) {
                        break;
                    }
                    // Must run before the name and sign-in flag are read below, because both reads
                    // come from the preferences it has just written.
                    parseLogin(myDataResponse);

                    // A 202 reply that fails to parse has already left the case above, so
                    // myDataResponse is not null here.
                    if (myDataResponse.getIsVip().equals("1")) {
                        userVip.setVisibility(View.VISIBLE);
                    } else {
                        userVip.setVisibility(View.GONE);
                    }

                    String name = SpUtil.get(Repository.LOGIN_USER_NAME, "");
                    tvMineUserName.setText(name);

                    // The profile background value is a relative path, prefixed with
                    // API.imgBaseUrl.
                    ImageLoadUtil.getInstance().
                            displayUrl(API.imgBaseUrl + myDataResponse.getUserProfileImg(), ivMineUserBg);
                    getUserImage(myDataResponse);

                    break;
                case -666:
                    loadingDialog.dismiss();
                    ToastUtil.showToast("上传失败,请重试!");
                    break;
                case -667:
                    loadingDialog.dismiss();
                    ToastUtil.showToast("上传失败,请重试!");
                    break;
                case -200:
                    String ERROR_200 = (String) msg.obj;
                    ToastUtil.showToast(ERROR_200);
                    break;
                case -202:
                    String ERROR_202 = (String) msg.obj;
                    ToastUtil.showToast(ERROR_202);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Shows the sign-in popup anchored to the sign-in label and queues its dismissal on
     * mineHandler 3000 ms later; the runnable reads the popup field when it runs.
     */
    private void showView(String liCheng) {
        popup = new PopupwindowUtil(MineActivity.this);
        popup.showPopUp(tvSignInMine, "签到成功!", "获得" + liCheng + "积分!");
        //3秒后消失
        mineHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popup.dismiss();
            }
        }, 3000);
    }

    /**
     * Runs after every resume, including returns from the screens opened here, so the profile is
     * reloaded each time. Logged in with a saved id refreshes through getMyData; logged in with an
     * empty id changes nothing; logged out resets the badge, avatar and name and hides the record
     * and sign-in views.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        LogUtil.e("====","onPostResume");
        if (SpUtil.get(Repository.USER_ISLOGIN, false)) {
            if (!SpUtil.get(Repository.LOGIN_USER_ID, "").equals("")) {
                tvMineUserRecode.setVisibility(View.VISIBLE);
                tvSignInMine.setVisibility(View.VISIBLE);
                getMyData(SpUtil.get(Repository.LOGIN_USER_ID, ""));
            }
        } else {
            userVip.setVisibility(View.GONE);
            rivMineUserIcon.setImageResource(R.drawable.user_icon_talent);
            tvMineUserName.setText("");
            tvMineUserRecode.setVisibility(View.GONE);
            tvSignInMine.setVisibility(View.GONE);
        }

    }

    /**
     * Posts a base request with the token and user id to API.GET_MyData; the reply arrives under
     * 202.
     */
    void getMyData(String userId) {

        BaseRequest request = new BaseRequest(Repository.getTokenId(mContext),
                userId,
                AppConfig.PLATFORM,
                AppConfig.VERSION_WX
        );
        HttpUtils.PostHttp(request, API.GET_MyData, mineHandler, 202);
    }

    /**
     * Sets the sign-in label from the LOGIN_USER_ISSIGN preference, where "1" means already signed
     * in, then loads the avatar.
     */
    void getUserImage(HomeReturnBean.DataBean myDataResponse) {
        if (SpUtil.get(Repository.LOGIN_USER_ISSIGN, "").equals("1")) {
            tvSignInMine.setText("    已签到    ");
        } else {
            tvSignInMine.setText("签到送积分");
        }


        // A head URL containing "http" is loaded as is with ImageLoaderConfig.options; any other
        // non-empty value is a path appended to API.imgBaseUrl; null or empty shows the default
        // drawable.
        if (myDataResponse.getHeadUrl() != null && !"".equals(myDataResponse.getHeadUrl())) {
            if (myDataResponse.getHeadUrl().contains("http")) {
                ImageLoader.getInstance().
                        displayImage(myDataResponse.getHeadUrl(), rivMineUserIcon, ImageLoaderConfig.options);
            } else {
                ImageLoadUtil.getInstance().displayUrl2(API.imgBaseUrl + myDataResponse.getHeadUrl(), rivMineUserIcon);
            }

            // When DataRepository.userFileUrl is non-empty, a second load of that local file is
            // issued on the same avatar view after the remote one.
            if (!DataRepository.userFileUrl.equals("")) {
                ImageLoadUtil.getInstance().displayFile(new File(DataRepository.userFileUrl).getAbsolutePath(), rivMineUserIcon);
            }

        } else {
            rivMineUserIcon.setImageResource(R.drawable.user_icon_talent);
        }

    }

    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * 登录Parse，包括解析和数据的坚持
     */
    private void parseLogin(HomeReturnBean.DataBean response) {
        // Marks the user as logged in, writes every profile field of the reply into preferences,
        // then downloads the head image to DataRepository.userHead.
        LogUtil.e("登录成功", response.toString());
        SpUtil.save(Repository.USER_ISLOGIN, true);
        SpUtil.save(Repository.LOGIN_USER_ID, response.getId());
        // This assigns the id value saved on the line above.
        UserMessage.UserId = SpUtil.get(Repository.LOGIN_USER_ID, "");
        SpUtil.save(Repository.LOGIN_USER_SEX, response.getSex());
        SpUtil.save(Repository.LOGIN_USER_ISVIP, response.getIsVip());
        SpUtil.save(Repository.LOGIN_USER_NAME, response.getNickName());
        SpUtil.save(Repository.LOGIN_USER_BIRTHDAY, response.getBirthday());
        SpUtil.save(Repository.LOGIN_USER_ICON_IMAGE, response.getHeadUrl());
        SpUtil.save(Repository.LOGIN_USER_ICON_IMAGE_240, response.getHeadUrl240());
        SpUtil.save(Repository.LOGIN_USER_ISBLACK, response.getIsBlack());
        SpUtil.save(Repository.LOGIN_USER_ISPUSH, response.getIsAllow());
        SpUtil.save(Repository.LOGIN_USER_REGISTER_TYPE, response.getRegisterType());
        SpUtil.save(Repository.LOGIN_USER_PHONE, response.getPhone());
        SpUtil.save(Repository.LOGIN_USER_EMAIL, response.getEmail());
        SpUtil.save(Repository.LOGIN_USER_WECHAT_NAME, response.getWeixinName());
        SpUtil.save(Repository.LOGIN_USER_WECHAT_USERID, response.getWeixinUserId());
        SpUtil.save(Repository.LOGIN_USER_WECHAT_TOKENID, response.getWeixinTokenId());
        SpUtil.save(Repository.LOGIN_USER_WEIBO_NAME, response.getWeiboName());
        SpUtil.save(Repository.LOGIN_USER_WEIBO_USERID, response.getWeiboUserId());
        SpUtil.save(Repository.LOGIN_USER_WEIBO_TOKENID, response.getWeiboTokenId());
        SpUtil.save(Repository.LOGIN_USER_ISPASSWORD, response.getIsExistPassword());
        SpUtil.save(Repository.LOGIN_USER_LOGIN_TYPE, response.getType());
        SpUtil.save(Repository.LOGIN_USER_REGISTERTAG, response.getRegisterTag());
        SpUtil.save(Repository.LOGIN_USER_UCODE, response.getUcode());
        SpUtil.save(Repository.LOGIN_USER_REGION, response.getRegion());
        SpUtil.save(Repository.LOGIN_USER_FOOTNUM, response.getFootCount());
        SpUtil.save(Repository.LOGIN_USER_TRACKNUM, response.getTrackCount());
        SpUtil.save(Repository.LOGIN_USER_GOLDNUM, response.getGold());
        SpUtil.save(Repository.LOGIN_USER_LICHENGNUM, response.getLiCheng());
        SpUtil.save(Repository.LOGIN_USER_ISSIGN, response.getIsSign());
        SpUtil.save(Repository.LOGIN_USER_ISTRAVELEXPERT, response.getIsTravelExpert());
        SpUtil.save(Repository.LOGIN_USER_TRAVELELEXPERTSTATUS, response.getTravelExpertStatus());
        SpUtil.save(Repository.LOGIN_USER_USERPROFILEIMG, response.getUserProfileImg());
        SpUtil.save(Repository.ISFIRSTBUY, response.getIsFirstBuy());
        SpUtil.save(Repository.ISVIP, response.getIsVip());
        String userId = SpUtil.get(Repository.LOGIN_USER_ID, "");
        String phone = SpUtil.get(Repository.LOGIN_USER_PHONE, "");
        LogUtil.e("WebActivity===", userId);
        LogUtil.e("WebActivity===", phone);

        // Deleting any earlier file first means a failed download leaves no old avatar at that
        // path.
        File file = new File(DataRepository.userHead);
        if (file.exists()) {
            file.delete();
        }
        // Values containing "http" are used as the URL directly, other values get API.imgBaseUrl
        // prefixed; the raw head URL is the task tag, and up to 3 automatic retries are allowed.
        FileDownloader.getImpl().
                create(response.getHeadUrl() != null && response.getHeadUrl().contains("http")
                        ? response.getHeadUrl() : API.imgBaseUrl + response.getHeadUrl())
                .setTag(response.getHeadUrl())
                .setPath(DataRepository.userHead)
                .setListener(new FileDownloadListener() {
                    // Of these callbacks only completed does anything, and it only logs; no view
                    // is updated from this listener.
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
}
