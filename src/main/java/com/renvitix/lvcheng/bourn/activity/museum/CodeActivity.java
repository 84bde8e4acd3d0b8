/*
 * Screen where the user types a numeric exhibit code and, on the keyboard's search action, opens
 * ExhibitsActivity with that code plus the spot id and name taken from the launching intent.
 * onCreate reads those extras, switches the edit field to digit input with a search action, and
 * wires the close icon to finish. A second path, getAlbumDetail, posts a request through HttpUtils
 * and hands the reply to CodeHandler. CodeHandler parses the reply into an exhibits bean and opens
 * ExhibitsActivity with it, or shows the error text. Both paths tell ExhibitsActivity flag is
 * false.
 */
package com.renvitix.lvcheng.bourn.activity.museum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.bourn.activity.museum.albums.AlbumResponse;
import com.renvitix.lvcheng.bourn.activity.museum.exhibits.ExhibitsActivity;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.ActivityUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;

public class CodeActivity extends BaseActivity {
    private Context mContext;
    /**
     * Set in onCreate from the "mflag" extra, and true when the caller did not put one.
     */
    private boolean mflag;
    /**
     * Both come from the launching intent, so they are null if the caller left them out, and are
     * passed on unchanged to ExhibitsActivity.
     */
    private String spotId, spotName;
    /**
     * Filled by CodeHandler from the server reply and then sent on in the intent; it stays on this
     * activity after the next screen opens.
     */
    private AlbumResponse.ExhibitsBean exhibitsBean;
    @BindView(R.id.tv_name_title_search)
    ContainsEmojiEditText tvNameTitleSearch;

    @BindView(R.id.iv_close_code)
    ImageView ivCloseCode;
    /**
     * Returning true for every action id, handled or not, tells the editor the event was consumed,
     * so its default action handling does not run.
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_NULL:
                    Toast.makeText(getApplicationContext(), "无效果", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    // Empty text only shows a prompt toast and starts nothing; text made only of
                    // spaces is not treated as empty.
                    if (tvNameTitleSearch.getText().toString().equals("")) {
                        ToastUtil.showToast("请输入关键字");
                    } else {
                        Intent intent = new Intent(mContext, ExhibitsActivity.class);
                        // On this path ExhibitsActivity gets the raw typed code and the spot ids,
                        // not a parsed bean.
                        intent.putExtra("codeStr", tvNameTitleSearch.getText().toString());
                        intent.putExtra("spotName", spotName);
                        intent.putExtra("spotId", spotId);
                        intent.putExtra("flag", false);
                        startActivity(intent);
                    }


                    break;
                default:
                    break;
            }
            return true;
        }
    };
    /**
     * Built during field initialisation with no looper argument, so it uses the looper of the
     * thread constructing the activity, and its messages run there.
     */
    private CodeHandler mCodeHandler = new CodeHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        ButterKnife.bind(this);
        mContext = this;
        //将Activtiy放到管理器里
        ActivityUtil.getInstance().pushActivity(CodeActivity.this);
        mflag = getIntent().getBooleanExtra("mflag", true);
        spotId = getIntent().getStringExtra("spotId");
        spotName = getIntent().getStringExtra("spotName");
        // The search action puts a search key on the keyboard, and pressing it reaches the
        // IME_ACTION_SEARCH case of editorActionListener; number input limits the keyboard to
        // digits.
        tvNameTitleSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        tvNameTitleSearch.setInputType(InputType.TYPE_CLASS_NUMBER);
        tvNameTitleSearch.setOnEditorActionListener(editorActionListener);


        // OnClickTimeListener sends taps to onNoDoubleClick, so the finish call has to go in that
        // method.
        ivCloseCode.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

    }


    /**
     * Builds the exhibit detail request from the stored token, the saved login user id and the app
     * platform and version, then posts it; the reply comes back through mCodeHandler.
     */
    void getAlbumDetail(String albumId, String code, String title) {
        // The fully qualified name picks the ExhibitsRequest in the exhibits package, whose
        // constructor takes album id, code and title; a class with the same name in this package
        // takes paging fields.
        com.renvitix.lvcheng.bourn.activity.museum.exhibits.ExhibitsRequest albumRequest = new com.renvitix.lvcheng.bourn.activity.museum.exhibits.ExhibitsRequest(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, albumId, code, title);
        // The 200 given here is the same code that CodeHandler's success branch handles.
        HttpUtils.PostHttp(albumRequest, API.Get_ExhitbitsDetail, mCodeHandler, 200);
    }


    public class CodeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 200 carries the reply JSON as a String in obj; code -200 carries a message
            // String to show. Any other code is ignored.
            switch (msg.what) {
                case 200:
                    String albumJson = (String) msg.obj;

                    exhibitsBean = JsonUtil.parseJsonToBean(albumJson, AlbumResponse.ExhibitsBean.class);
                    Intent intent1 = new Intent(CodeActivity.this, ExhibitsActivity.class);
                    intent1.putExtra("exhibitsBean", exhibitsBean);
                    intent1.putExtra("spotName", spotName);
                    // Unlike the search path, this intent carries no spotId or codeStr, only the
                    // parsed bean and spotName.
                    intent1.putExtra("flag", false);
                    startActivity(intent1);
                    break;

                    case -200:
                    String ERROR_200 = (String) msg.obj;
                    ToastUtil.showToast(ERROR_200);
                    break;
            }

        }
    }
}
