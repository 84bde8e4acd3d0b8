/*
 * Shows the signed-in user's message list in a vertical XRecyclerView. onCreate binds the views
 * and attaches an adapter over an initially empty list. It then configures the list and posts one
 * request built from the stored token and user id. The reply comes back through MessageHandler,
 * which parses the JSON into MessageResponse objects and swaps them into the adapter, or shows a
 * toast when the list is empty or the request reports an error. Refresh and load-more are switched
 * off, and only onCreate calls getMessageList here, so the list is filled once per creation.
 */
package com.renvitix.lvcheng.mine.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    private Context mContext;
    /**
     * Created as a field while the activity is constructed on the main thread, so the handler is
     * tied to the main looper and its callbacks may touch views.
     */
    private MessageHandler mesHandler = new MessageHandler();

    @BindView(R.id.tv_title_message)
    TextView tvTitleMessage;
    @BindView(R.id.xrl_message_mine)
    XRecyclerView xrlMessageMine;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    MessageAdapter messageAdapter;
    /**
     * Starts empty so the adapter reports zero items until the reply arrives; the handler later
     * replaces this reference rather than filling it.
     */
    List<MessageResponse> messageList = new ArrayList<>();
    @BindView(R.id.iv_share_title_web)
    ImageView ivShareTitleWeb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding must happen right after setContentView and before any bound field is used, such
        // as rlMessage and ivShareTitleWeb below.
        ButterKnife.bind(this);
        mContext = this;
        //设置全透明状态栏
        setTransparentState(rlMessage);
        setTitleBtn("消息");
        //隐藏右边分享按钮
        ivShareTitleWeb.setVisibility(View.GONE);

        messageAdapter = new MessageAdapter(mContext, messageList);
        xrlMessageMine.setAdapter(messageAdapter);

        initView();
        getMessageList();

    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        xrlMessageMine.setLayoutManager(layoutManager);

        // Both gestures are disabled, which is why the listener callbacks below are empty.
        xrlMessageMine.setPullRefreshEnabled(false);
        xrlMessageMine.setLoadingMoreEnabled(false);
        xrlMessageMine.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    //请求消息列表数据
    void getMessageList() {
        // The token comes from Repository and the user id from SpUtil, which defaults to an empty
        // string when none is stored.
        MessageRequest messageRequest = new MessageRequest(Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX);
        // The 200 passed here is the what code the handler matches for a successful reply.
        HttpUtils.PostHttp(messageRequest, API.GET_MessageList, mesHandler, 200);
    }

    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    String msgJson = (String) msg.obj;
                    // Parsing may yield null or an empty list; the field then holds that value
                    // while the adapter keeps its previous list, since setMessageList is only
                    // called for a non-empty result.
                    messageList = (List<MessageResponse>) JsonUtil.parseJsonToList(msgJson, new TypeToken<List<MessageResponse>>() {
                    }.getType());
                    if (messageList != null && messageList.size() > 0) {
                        messageAdapter.setMessageList(messageList);
                    } else {
                        ToastUtil.showToast("暂无数据!");
                    }
                    break;
                // Handled as the failure code: msg.obj is read as an error string and shown in a
                // toast.
                case -200:
                    String Error_200 = (String) msg.obj;
                    ToastUtil.showToast("Error_200:" + Error_200);
                    break;
            }
        }
    }
}
