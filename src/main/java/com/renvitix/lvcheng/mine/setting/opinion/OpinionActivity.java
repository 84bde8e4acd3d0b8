/*
 * Collects feedback text, an optional contact and an optional picture, then sends them in up to
 * two network steps driven by OpinionHandler. A picked image is compressed and previewed, and
 * hiding the add-picture icon marks that one is present. On submit, with an image the file is
 * uploaded first and its completion (what 200) triggers the feedback post; without one, a what-200
 * message is sent locally so the same path runs with an empty image name. The post's reply (what
 * 202) dismisses the loading dialog, shows a toast and closes the screen.
 */
package com.renvitix.lvcheng.mine.setting.opinion;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.CompressUtil;
import com.renvitix.lvcheng.common.utils.FileUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class OpinionActivity extends BaseActivity {

    @BindView(R.id.iv_share_title_web)
    ImageView ivShareTitleWeb;
    @BindView(R.id.picture_opinion)
    ImageView pictureOpinion;
    @BindView(R.id.add_picture_icon)
    ImageView addPictureIcon;
    @BindView(R.id.btn_submit_opinion)
    Button btnSubmitOpinion;
    @BindView(R.id.et_content_opinion)
    EditText etContentOpinion;
    @BindView(R.id.et_contactWay_opinion)
    EditText etContactWayOpinion;
    @BindView(R.id.ll_opinion)
    LinearLayout llOpinion;
    private Context mContext;
    private LoadingDialog loadingDialog;
    /**
     * Created with the activity, so it is bound to the main thread's Looper and handleMessage runs
     * on the UI thread, where it may read and change views.
     */
    private OpinionHandler opinionHandler = new OpinionHandler();
    /**
     * Empty until a picture is picked; sent as imgNames, so a submit without a picture carries an
     * empty name.
     */
    private String imageName = "";
    private File imgFile = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        ButterKnife.bind(this);
        mContext = this;
        loadingDialog = new LoadingDialog(mContext);
        setTitleBtn("意见反馈");
        ivShareTitleWeb.setVisibility(View.GONE);
        setTransparentState(llOpinion);
        setBottomStatusHeight(llOpinion);
    }

    /**
     * 200 is passed as the what value; the handler reads 200 as upload finished and -200 as upload
     * error.
     */
    public void setFileUpLoad(String FileName,String fileType,File filePath){
        HttpUtils.PostHttpFile(mContext, API.UP_Load,fileType,FileName,filePath, opinionHandler, 200);
    }

    /**
     * 反馈
     * @param content
     * @param imgNames
     * @param contactWay
     */
    private void setSubmitOpinion(String content,String imgNames,String contactWay){
        // Token, logged-in user id, platform and version fill the BaseRequest part; the remaining
        // three values carry the user's input.
        OpinionRequest opinionRequest = new OpinionRequest(Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID, "123456"),AppConfig.PLATFORM,AppConfig.VERSION_WX,content,imgNames,contactWay
        );
        // The handler's 202 case treats the reply as success and closes the screen; -202 only
        // shows the error text.
        HttpUtils.PostHttp(opinionRequest, API.GET_OpinionBack, opinionHandler, 202);

    }

    @OnClick({R.id.add_picture_icon, R.id.btn_submit_opinion})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_picture_icon:
                // Request code 2 is the one matched in onActivityResult.
                Intent getImage = new Intent(Intent.ACTION_PICK,null);
                getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(getImage, 2);
                break;
            case R.id.btn_submit_opinion:
                // Empty feedback text is refused with a toast and nothing is sent; text of only
                // spaces still counts as filled.
                if(!"".equals(etContentOpinion.getText().toString())){
                    loadingDialog.show("提交中");
                    // The add-picture icon is hidden only after a picked image is previewed, so
                    // visible means no picture and the upload step is skipped.
                    if(addPictureIcon.getVisibility()==View.VISIBLE){
                        Message message = new Message();
                        message.what=200;
                        // An empty obj keeps the 200 case's cast and log working the same way as
                        // after a real upload.
                        message.obj = "";
                        opinionHandler.sendMessage(message);
                    }else{
                        // Uploads the compressed copy kept in imgFile, with "1" as the file type.
                        setFileUpLoad(imageName,"1",imgFile);
                    }
                    }else{
                    ToastUtil.showToast("请填写您宝贵的建议!");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous picture and state unchanged.
        if (resultCode == RESULT_OK){
            System.out.println("requestCode"+requestCode);
            switch (requestCode) {
                case 2:
                    Uri originalUri = data.getData();
                    System.out.println(originalUri.getPath());
                    File file = FileUtil.getFileByUri(originalUri);
                    LogUtil.e("====钱:", file.length() + "");
                    // The compressed file is what gets uploaded, and its name becomes imageName,
                    // so the submitted name matches the uploaded file.
                    imgFile = CompressUtil.compressImage(file);
                    LogUtil.e("====后:", imgFile.length() + "");
                    imageName = imgFile.getName();

                    ContentResolver cr = this.getContentResolver();
                    try {
                        // The preview is decoded from the original Uri, not the compressed file.
                        // If the stream cannot be opened, the picture is dropped and the icon
                        // shown again, so a later submit carries no image name.
                        InputStream in = cr.openInputStream(originalUri);
                        try {
                            Bitmap bmp = BitmapFactory.decodeStream(in);
                            addPictureIcon.setVisibility(View.GONE);
                            pictureOpinion.setVisibility(View.VISIBLE);
                            pictureOpinion.setImageBitmap(bmp);
                        } finally {
                            if (in != null) {
                                try { in.close(); } catch (IOException ignored) { }
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        imageName = "";
                        imgFile = null;
                        addPictureIcon.setVisibility(View.VISIBLE);
                        pictureOpinion.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    class OpinionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    String message = (String) msg.obj;
                    // Reads the text fields when the message arrives, so edits made while the
                    // upload ran are included.
                    setSubmitOpinion(etContentOpinion.getText().toString(),imageName,etContactWayOpinion.getText().toString());
                    LogUtil.e("upload", message);
                    break;
                case -200:
                    loadingDialog.dismiss();
                    String ERROR_200 = (String) msg.obj;
                    ToastUtil.showToast("ERROR_200:" + ERROR_200);
                    break;
                case 202:
                    // Closes the dialog shown in onClick before the screen finishes.
                    loadingDialog.dismiss();
                    String obj = (String) msg.obj;
                    ToastUtil.showToast("提交成功!");
                    finish();
                    break;
                case -202:
                    loadingDialog.dismiss();
                    String ERROR_202 = (String) msg.obj;
                    ToastUtil.showToast("ERROR_202:" + ERROR_202);
                    break;
            }
        }
    }
}
