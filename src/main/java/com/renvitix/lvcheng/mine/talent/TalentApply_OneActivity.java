/*
 * Runs the first step of the talent application, where the user reviews and edits their profile
 * before opening the second step. The screen fills in from values cached in SpUtil, then fetches
 * the stored nationality from the server. Every server call goes through HttpUtils and reports
 * back to the single TalentHandler under a request code: 100 fetches talent data, 200 uploads the
 * avatar file, 300 registers the avatar name, 400 saves basic user fields and 500 submits
 * nationality. Sub-screens return through onActivityResult under codes 1, 2, 3, 10, 301 and 302.
 * The fields sex, birthday, region and fileImg carry values from the moment of a change until the
 * handler confirms it.
 */
package com.renvitix.lvcheng.mine.talent;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.renvitix.lvcheng.common.base.BaseRequest;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.CompressUtil;
import com.renvitix.lvcheng.common.utils.FileUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LoadingUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.view.RoundImageView;
import com.renvitix.lvcheng.mine.accredit.email.AccreditEmailActivity;
import com.renvitix.lvcheng.mine.accredit.phone.AccreditPhoneActivity;
import com.renvitix.lvcheng.mine.changaddress.ChangAddressActivity;
import com.renvitix.lvcheng.mine.changname.ChangeNameActivity;
import com.renvitix.lvcheng.mine.corp.CropActivity;
import com.renvitix.lvcheng.mine.userdata.HeadImageRegisterBean;
import com.renvitix.lvcheng.mine.userdata.HeadImageReturnBean;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class TalentApply_OneActivity extends BaseActivity {


    @BindView(R.id.tv_name_title_web)
    TextView tvNameTitleWeb;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.riv_user_talent)
    RoundImageView rivUserTalent;
    @BindView(R.id.rl_nickname_user_talent)
    RelativeLayout rlNicknameUserTalent;
    @BindView(R.id.tv_nickname_talent)
    TextView tvNicknameTalent;
    @BindView(R.id.rl_sex_user_talent)
    RelativeLayout rlSexUserTalent;
    @BindView(R.id.tv_sex_man)
    TextView tvSexMan;
    @BindView(R.id.tv_sex_woman)
    TextView tvSexWoman;
    @BindView(R.id.rl_place_user_talent)
    RelativeLayout rlPlaceUserTalent;
    @BindView(R.id.tv_place_talent)
    TextView tvPlaceTalent;
    @BindView(R.id.rl_country_user_talent)
    RelativeLayout rlCountryUserTalent;
    @BindView(R.id.tv_country_talent)
    TextView tvCountryTalent;
    @BindView(R.id.rl_birthday_user_talent)
    RelativeLayout rlBirthdayUserTalent;
    @BindView(R.id.tv_birthday_talent)
    TextView tvBirthdayTalent;
    @BindView(R.id.rl_phone_user_talent)
    RelativeLayout rlPhoneUserTalent;
    @BindView(R.id.tv_phone_talent)
    TextView tvPhoneTalent;
    @BindView(R.id.rl_mail_user_talent)
    RelativeLayout rlMailUserTalent;
    @BindView(R.id.tv_mail_talent)
    TextView tvMailTalent;
    @BindView(R.id.ll_talent_one)
    LinearLayout llTalentOne;
    private Context mContext;
    @BindView(R.id.btn_mine_invitation)
    Button btnMineInvitation;
    /**
     * Cropped avatar file from request code 3; the upload success path (200) and the name
     * registration path (300) both read it, so it must stay set until 300 arrives.
     */
    private File fileImg;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates it, which
     * is the main thread for an activity, so handleMessage may touch views.
     */
    private TalentHandler talentHandler = new TalentHandler();
    private LoadingUtil loadingUtil = new LoadingUtil();
    /**
     * Gender code: "1" shows the male hook, and any other value, including "" from an empty cache,
     * shows the female hook.
     */
    private String sex = "1";
    /**
     * Last birthday either loaded from the cache or picked in the date picker; case 400 saves this
     * field, not the value that was sent.
     */
    private String birthday;
    /**
     * Nationality chosen through request 302; case 500 persists it as LOGIN_USER_REGION.
     */
    private String region = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_one);
        ButterKnife.bind(this);
        mContext = this;
        setTransparentState(llTalentOne);

        setTitleBtn("达人申请");
        tvRightTitle.setVisibility(View.GONE);

        // Binds the loading helper to this activity before getTalentMsg calls show on it.
        loadingUtil.getInstence(mContext);
        // initData runs first so the cached profile is visible while the talent request is still
        // pending.
        initData();
        getTalentMsg();
    }

    private void initData() {

        // A cached icon path containing "http:" or "https:" is shown as is; any other non-empty
        // value is treated as relative and prefixed with API.imgBaseUrl, so "a/b.jpg" becomes
        // imgBaseUrl + "a/b.jpg".
        String icon_url = SpUtil.get(Repository.LOGIN_USER_ICON_IMAGE, "");
        if (!TextUtils.isEmpty(icon_url)) {
            if (icon_url.contains("http:") || icon_url.contains("https:")) {
                ImageLoader.getInstance().displayImage(icon_url, rivUserTalent,
                        ImageLoaderConfig.options);
            } else {
                ImageLoader.getInstance().displayImage(API.imgBaseUrl
                        + icon_url, rivUserTalent, ImageLoaderConfig.options);
            }
        } else {
            rivUserTalent.setImageResource(R.drawable.user_icon_talent);
        }

        tvNicknameTalent.setText(SpUtil.get(Repository.LOGIN_USER_NAME, ""));
        // Keeps the cached birthday in the field so a later gender-only save (case 400) writes it
        // back unchanged.
        birthday = SpUtil.get(Repository.LOGIN_USER_BIRTHDAY, "");
        tvBirthdayTalent.setText(birthday);

        // With an empty cache sex becomes "", and because only "1" selects male, the female hook
        // is shown.
        sex = SpUtil.get(Repository.LOGIN_USER_SEX, "");
        if (sex.equals("1"))
            selectMan();
        else
            selectWoMan();
        // Email and phone are set only here, so after the accredit screens return they still show
        // what was cached when this screen opened.
        tvMailTalent.setText(SpUtil.get(Repository.LOGIN_USER_EMAIL, ""));
        tvPhoneTalent.setText(SpUtil.get(Repository.LOGIN_USER_PHONE, ""));
        tvPlaceTalent.setText(SpUtil.get(Repository.LOCATION, "") );

        tvSexMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is set before the request because case 400 reads it to persist and
                // redraw; the empty strings sent for name, birthday and region mean those fields
                // are not being changed.
                sex ="1";
                selectMan();
                setUserMessage("",sex,"","");
            }
        });

        tvSexWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the male branch, the female hook is drawn only when case 400 redraws from
                // the field after the server replies.
                sex ="0";
                setUserMessage("",sex,"","");
            }
        });

        rivUserTalent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePopwindow();
            }
        });

        rlNicknameUserTalent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNickName();
            }
        });


        rlPlaceUserTalent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收货地址
                Intent intent = new Intent(TalentApply_OneActivity.this, ChangAddressActivity.class);
                // Request code 301: on success the address screen returns CHANGE_ADDRESS_STADA,
                // and the stored LOCATION is then sent as the region.
                startActivityForResult(intent, 301);
            }
        });

        rlCountryUserTalent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //国家
                Intent intent = new Intent(TalentApply_OneActivity.this, ChangAddressActivity.class);
                // The "flag" extra set to false reuses the address screen for choosing a country,
                // returned under request code 302.
                intent.putExtra("flag", false);
                startActivityForResult(intent, 302);
            }
        });

        rlBirthdayUserTalent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editBirthdayInfo();
            }
        });

        tvPhoneTalent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result code, so nothing on this screen refreshes when the
                // phone screen closes.
                Intent intent = new Intent(mContext, AccreditPhoneActivity.class);
                startActivity(intent);
            }
        });


        tvMailTalent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AccreditEmailActivity.class);
                startActivity(intent);
            }
        });


        btnMineInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves on to the second step; nothing from this screen is passed in the intent.
                Intent intent = new Intent(mContext, TalentApply_TwoActivity.class);
                startActivity(intent);
            }
        });

    }


    /**
     * Shows the male option as checked and the female one as unchecked; selectWoMan mirrors it
     * with the drawables swapped.
     */
    void selectMan(){
        Drawable select_man = getResources().getDrawable(R.drawable.hook_check);

        Drawable select_woman = getResources().getDrawable(R.drawable.hook_uncheck);

        // setCompoundDrawables draws nothing unless the drawable has bounds, so each hook is sized
        // to its own minimum width and height.
        select_man.setBounds(0, 0, select_man.getMinimumWidth(), select_man
                .getMinimumHeight());
        select_woman.setBounds(0, 0, select_woman.getMinimumWidth(), select_woman
                .getMinimumHeight());
        tvSexMan.setCompoundDrawables(select_man, null, null, null);
        tvSexMan.setGravity(Gravity.CENTER);
        // The 10 is in pixels, the unit setCompoundDrawablePadding takes.
        tvSexMan.setCompoundDrawablePadding(10);
        tvSexWoman.setCompoundDrawables(select_woman, null, null, null);
        tvSexWoman.setGravity(Gravity.CENTER);
        tvSexWoman.setCompoundDrawablePadding(10);

    }

    void selectWoMan(){
        Drawable select_man = getResources().getDrawable(R.drawable.hook_uncheck);

        Drawable select_woman = getResources().getDrawable(R.drawable.hook_check);

        select_man.setBounds(0, 0, select_man.getMinimumWidth(), select_man
                .getMinimumHeight());
        select_woman.setBounds(0, 0, select_woman.getMinimumWidth(), select_woman
                .getMinimumHeight());
        tvSexMan.setCompoundDrawables(select_man, null, null, null);
        tvSexMan.setGravity(Gravity.CENTER);
        tvSexMan.setCompoundDrawablePadding(10);
        tvSexWoman.setCompoundDrawables(select_woman, null, null, null);
        tvSexWoman.setGravity(Gravity.CENTER);
        tvSexWoman.setCompoundDrawablePadding(10);

    }


    private void imagePopwindow() {
        // The first child of the content frame is used only as the anchor token for
        // showAtLocation.
        final View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);

        View popView = View.inflate(MyApplication.getAppContent(), R.layout.popup_foot_more, null);
        Button btnCamera = (Button) popView.findViewById(R.id.bt_addimage_camera); // 拍照
        Button btnAlbum = (Button) popView.findViewById(R.id.bt_addimage_photo); // 相册
        Button btnCancel = (Button) popView.findViewById(R.id.bt_addimage_cancel); // 取消

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Covers the whole screen, so any touch outside the three buttons reaches popView's touch
        // listener.
        final PopupWindow popWindow = new PopupWindow(popView, width, height);

        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // Consumes every touch on the backdrop and closes the popup when the finger lifts, so taps
        // on the dimmed area dismiss it.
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
                        // 拍照
                        Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
                        intent2.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/head.jpg")));
                        startActivityForResult(intent2, 2);
                        break;

                    case R.id.bt_addimage_photo:
                        // Request code 1 returns a content URI in data, which case 1 hands to
                        // cropPhoto.
                        Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                        intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent1, 1);
                        break;
                }
                // Runs for all three buttons, so cancel only dismisses the popup.
                popWindow.dismiss();
            }

        };
        btnCamera.setOnClickListener(listener);
        btnAlbum.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);

        ColorDrawable dw = new ColorDrawable(0x30000000);
        // Sets a translucent dim backdrop drawable for the popup window.
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    //图片处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File temp;
        // Avatar chain: 1 (gallery) or 2 (camera) leads to cropPhoto, which starts the cropper as
        // 3, and 3 starts the upload that the handler continues at 200 and 300.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Only the gallery result carries a URI; the camera result is read from the
                    // file path instead.
                    cropPhoto(data.getData());
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    temp = new File(DataRepository.userHead);
                    cropPhoto(Uri.fromFile(temp));
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    // The cropper returns the path of the cropped image as a string extra, not as
                    // a URI.
                    String crop = data.getStringExtra(Repository.CORP);
                    fileImg = new File(crop);
                    // The loading dialog stays up through the upload; case 200 does not dismiss
                    // it, and only case 300 or an error case does.
                    loadingUtil.show();
                    setUserImg(fileImg.getName(), "1", fileImg);
                }
                break;

            case 10:
                // Runs whatever the result code is, re-reading the cached name that the rename
                // screen may have updated.
                tvNicknameTalent.setText(SpUtil.get(Repository.LOGIN_USER_NAME, ""));
                break;
        }


        //收货地址
        if (requestCode == 301 && resultCode == RESULT_OK) {
            int  stada = data.getIntExtra("CHANGE_ADDRESS_STADA", 0);
            // Only a CHANGE_ADDRESS_STADA of 200 counts as success; a missing extra gives 0 and
            // nothing is sent.
            if(200 == stada){
                setUserMessage("","","",SpUtil.get(Repository.LOCATION, ""));
            }

        }

        //国家
        if (requestCode == 302 && resultCode == RESULT_OK) {
            int  stada = data.getIntExtra("CHANGE_ADDRESS_STADA", 0);
            if(200 == stada){
                region = data.getStringExtra("region");
                // A region of "#中国" is reduced to "中国" before it is submitted and later stored.
                if("#中国".equals(region))
                    region ="中国";
                ParamRequest paramRequest = new ParamRequest();
                paramRequest.setNationality(region);

                // Only the nationality is submitted; the three list arguments are passed as null.
                submitTalentMessage(paramRequest,null,null,null);
            }

        }
    }

    /**
     * Takes a gallery or camera URI, turns it into a file, compresses it and passes the compressed
     * file's absolute path to CropActivity as the intent data, with request code 3.
     */
    public void cropPhoto(Uri uri) {

        File lujing = CommonUtils.getFileByUri(uri);
        File file = CompressUtil.compressImage(lujing);

        Intent intent = new Intent(this, CropActivity.class);
        intent.setData(Uri.parse(Uri.decode(file.getAbsolutePath())));
        startActivityForResult(intent, 3);
    }


    // 出生日期
    private void editBirthdayInfo() {

        DatePicker picker = new DatePicker(this);
        // Dates can be chosen from 1960-01-01 to 2016-12-01, and the wheel starts at 1980-01-01.
        picker.setRangeStart(1960, 1, 1);
        picker.setRangeEnd(2016, 12, 1);
        picker.setSelectedItem(1980, 1, 1);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {

                // Joins the picker's year, month and day strings with hyphens and stores the
                // result in the field first, because case 400 saves and shows the field rather
                // than the value sent.
                birthday = year + "-" + month + "-" + day;
                setUserMessage("","",birthday,"");
            }
        });
        picker.show();
    }

    // 修改昵称
    private void setNickName() {
        Intent intent = new Intent(this, ChangeNameActivity.class);
        // Passes "UserDataActivity" under CHANGE_NAME to the rename screen; case 10 reloads the
        // name once it returns.
        intent.putExtra(Repository.CHANGE_NAME, "UserDataActivity");
        startActivityForResult(intent, 10);
    }


    //用户头像上传
    void setUserImg(String fileName, String fileType, File file) {
        // Uploads with request code 200, which makes the handler register the uploaded name
        // through setImageName.
        HttpUtils.PostHttpFile(TalentApply_OneActivity.this, API.UP_Load, fileType, fileName, file, talentHandler, 200);
    }

    //达人申请
    void submitTalentMessage(ParamRequest paramRequest, List<TalentRequest.DresserElegantBean> dresserElegantBeanList,
                             List<TalentRequest.DresserHonorBean> dresserHonorBeanList,
                             List<TalentRequest.DresserBookBean> dresserBookBeanList) {
        // Wraps the nationality parameters with the token, user id, platform and VERSION_WX;
        // success returns as case 500.
        TalentRequest talentRequest = new TalentRequest(Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX,
                paramRequest, dresserElegantBeanList,
                dresserHonorBeanList,
                dresserBookBeanList);
        HttpUtils.PostHttp(talentRequest, API.SET_TalentMessage, talentHandler, 500);
    }

    //设置头像名字
    private void setImageName(String name) {
        // Sends the uploaded file's name with AppConfig.VERSION; the reply under 300 carries the
        // new head URLs.
        HeadImageRegisterBean headImageRegisterBean = new HeadImageRegisterBean(Repository.getTokenId(this),
                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION, name);
        HttpUtils.PostHttp(headImageRegisterBean, API.headImg, talentHandler, 300);
    }


    /**
     * The parameters hide the fields of the same names; callers pass "" for every field they are
     * not changing, and case 400 then saves the activity fields, not these arguments.
     */
    private void setUserMessage(String userName, String sex, String birthday, String region) {
        loadingUtil.show();//显示加载框
        UserMessageRegisterBean userMessageRegisterBean = new UserMessageRegisterBean(Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION,userName, sex, birthday, region);
        HttpUtils.PostHttp(userMessageRegisterBean, API.user, talentHandler, 400);
    }

    //达人信息拉取
    private void getTalentMsg() {

        loadingUtil.show();

        // Success arrives as case 100, which also dismisses the loading dialog shown just above.
        BaseRequest baseRequest = new BaseRequest(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX);
        HttpUtils.PostHttp(baseRequest, API.GET_TalentCheckMessage, talentHandler, 100);
    }

    /**
     * Receives every HTTP result, matched by msg.what to the request code given to HttpUtils;
     * negative codes are handled as failures of the request with the same absolute code and show
     * msg.obj in a toast.
     */
    class TalentHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    loadingUtil.dismiss();
                    String jsonStr = (String) msg.obj;
                    TalentResponse talentResponse = JsonUtil.parseJsonToBean(jsonStr, TalentResponse.class);
                    // An empty nationality from the server falls back to the cached
                    // LOGIN_USER_REGION.
                    if(!"".equals(talentResponse.getNationality())){
                        tvCountryTalent.setText(talentResponse.getNationality());
                    }else{
                        tvCountryTalent.setText(SpUtil.get(Repository.LOGIN_USER_REGION, ""));
                    }
                    break;
                case 200:
                    // The upload reply body is not read; only the local file's name is registered
                    // next, so fileImg must still be the cropped file.
                    setImageName(fileImg.getName());
                    break;
                case 300:
                    loadingUtil.dismiss();
                    String userDate = (String) msg.obj;
                    HeadImageReturnBean.DataBean dataBean = JsonUtil.parseJsonToBean(userDate, HeadImageReturnBean.DataBean.class);
                    // Both head URLs are cached so initData shows the new avatar next time, and
                    // the cropped file is copied over the local head file.
                    SpUtil.save(Repository.LOGIN_USER_ICON_IMAGE, dataBean.getHeadUrl());
                    SpUtil.save(Repository.LOGIN_USER_ICON_IMAGE_240, dataBean.getHeadUrl240());
                    FileUtil.copyfile(fileImg.getAbsoluteFile(), new File(DataRepository.userHead).getAbsoluteFile(), true);
                    // Unlike initData, the returned head URL is always prefixed with
                    // API.imgBaseUrl here.
                    ImageLoader.getInstance().displayImage(API.imgBaseUrl + dataBean.getHeadUrl(), rivUserTalent, ImageLoaderConfig.options);
                    ToastUtil.showToast("头像修改成功!");
                    break;
                case 400:
                    loadingUtil.dismiss();
                    // Persists the activity fields birthday and sex, which the click or picker set
                    // just before the request.
                    SpUtil.save(Repository.LOGIN_USER_BIRTHDAY, birthday);
                    SpUtil.save(Repository.LOGIN_USER_SEX, sex);
                    SpUtil.save(Repository.LOCATION, SpUtil.get(Repository.LOCATION, ""));
                    tvPlaceTalent.setText(SpUtil.get(Repository.LOCATION, ""));
                    tvBirthdayTalent.setText(birthday);

                    if (sex.equals("1"))
                        selectMan();
                    else
                        selectWoMan();
                    ToastUtil.showToast("信息修改成功!");
                    break;

                case 500:
                    // The region is saved first and then read back, so the label and toast show
                    // exactly the stored value.
                    SpUtil.save(Repository.LOGIN_USER_REGION, region);
                    loadingUtil.dismiss();
                    region = SpUtil.get(Repository.LOGIN_USER_REGION, "");
                    tvCountryTalent.setText(region);
                    ToastUtil.showToast("信息修改成功!" + region);
                    break;

                case -100:
                    // Every error case dismisses the loading dialog so that a failed request does
                    // not leave it on screen.
                    loadingUtil.dismiss();
                    String ERROR_100 = (String) msg.obj;
                    ToastUtil.showToast("ERROR_100:" + ERROR_100);
                    break;
                case -200:
                    loadingUtil.dismiss();
                    String ERROR_200 = (String) msg.obj;
                    ToastUtil.showToast("ERROR_200:" + ERROR_200);
                    break;
                case -300:
                    loadingUtil.dismiss();
                    String ERROR_300 = (String) msg.obj;
                    ToastUtil.showToast("ERROR_300:" + ERROR_300);
                    break;
                case -400:
                    loadingUtil.dismiss();
                    String ERROR_400 = (String) msg.obj;
                    ToastUtil.showToast("ERROR_400:" + ERROR_400);
                    break;
                case -500:
                    loadingUtil.dismiss();
                    String ERROR_500 = (String) msg.obj;
                    ToastUtil.showToast("ERROR_500:" + ERROR_500);
                    break;
            }
        }
    }
}
