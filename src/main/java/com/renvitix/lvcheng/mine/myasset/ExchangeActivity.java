/*
 * Lets the user convert points into gold at the rate AppConfig.ExchangeRate. On creation it shows
 * the balances cached in Repository, or fetches them from the server when either is missing. Both
 * paths set the liChengNum and goldNum fields and a hint that says whether the balance reaches one
 * rate's worth. A text watcher previews the typed points divided by the rate, and the button sends
 * that preview as the amount. ExchangeHandler receives both replies on the main thread: the data
 * reply refreshes balances and hint, and a successful exchange returns result code 200 and closes
 * the screen.
 */
package com.renvitix.lvcheng.mine.myasset;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.base.BaseRequest;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.login.activity.bean.HomeReturnBean;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;

public class ExchangeActivity extends BaseActivity {

    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tv_licheng_num_exchange)
    TextView tvLichengNumExchange;
    @BindView(R.id.tv_gold_num_exchange)
    TextView tvGoldNumExchange;
    @BindView(R.id.et_licheng_exchange)
    EditText etLichengExchange;
    @BindView(R.id.tv_exchange_gold_num)
    TextView tvExchangeGoldNum;
    @BindView(R.id.ll_exchange)
    LinearLayout llExchange;
    @BindView(R.id.tv_hint_exchange)
    TextView tvHintExchange;
    @BindView(R.id.btn_ok_exchange)
    Button btnOkExchange;
    private Context mContext;
    /**
     * Shared by both requests; the what codes 200 and 202 tell their replies apart.
     */
    private ExchangeHandler exchangeHandler = new ExchangeHandler();
    private LoadingDialog loadingDialog;
    private String liChengNum;
    private String goldNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        ButterKnife.bind(this);
        mContext = this;
        // Created before any request so getExchangeStrate can show it and the handler can dismiss
        // it.
        loadingDialog = new LoadingDialog(mContext);
        setTransparentState(llExchange);
        setTitleBtn("积分兑换金币");
        tvRightTitle.setVisibility(View.GONE);

        // Both cached values must be present to skip the network call; otherwise the labels and
        // hint stay unset until the 202 reply.
        if (Repository.GoldNum != null && Repository.LiChengNum != null) {
            liChengNum = Repository.LiChengNum;
            goldNum = Repository.GoldNum;

            tvLichengNumExchange.setText(Repository.LiChengNum + "积分");
            tvGoldNumExchange.setText(Repository.GoldNum + "金币");
            //积分余额不足处理
            String LiChengNum = Repository.LiChengNum;
            int liChengNumInt = 0;
            // A null or "0" balance stays at 0 without being parsed.
            if (LiChengNum != null && !LiChengNum.equals("0")) {
                liChengNumInt = Integer.valueOf(LiChengNum);
            }
            int exchangeRate = Integer.valueOf(AppConfig.ExchangeRate);

            // Example: with 50 points and a rate of 100, 50 < 100 gives the insufficient-balance
            // hint; with 250 points the rate hint appears instead. The click handler later tests
            // this text.
            if (liChengNumInt < exchangeRate) {
                tvHintExchange.setText("积分余额不足,需" + AppConfig.ExchangeRate + "个积分可兑换!");
            } else {
                tvHintExchange.setText(AppConfig.ExchangeRate + "积分兑换1金币");
            }
        } else {
            getMyData(SpUtil.get(Repository.LOGIN_USER_ID, ""));
        }
        etLichengExchange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.e("beforeTextChanged==", s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.e("onTextChanged==", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shadows the goldNum field; only the preview label changes, not the stored
                // balance.
                int goldNum = 0;
                LogUtil.e("afterTextChanged==", s.toString() + "123");
                // An empty field previews 0 gold.
                if (!"".equals(s.toString())) {
                    // The bound keeps the value below Integer.MAX_VALUE (2147483647), so the
                    // Integer.valueOf that follows cannot overflow; larger input shows a toast and
                    // leaves the preview at 0.
                    if (Long.valueOf(s.toString()) < 1000000000) {
                        // Integer division drops the remainder: 250 points at a rate of 100
                        // previews 2 gold.
                        goldNum = Integer.valueOf(s.toString()) / Integer.valueOf(AppConfig.ExchangeRate);
                    } else {
                        ToastUtil.showToast("友情提示:数值过大!");
                    }
                }
                tvExchangeGoldNum.setText(goldNum + "");
                LogUtil.e("afterTextChanged==goldNum==", goldNum + "");
            }
        });
        //兑换按钮监听事件
        btnOkExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //兑换积分余额不足条件
                if (tvHintExchange.getText().toString().contains("余额不足")) {
                    ToastUtil.showToast("积分余额不足,无法兑换!");

                } else if (etLichengExchange.getText().toString().trim().equals("") || Integer.valueOf(tvExchangeGoldNum.getText().toString()) == 0) {
                    ToastUtil.showToast("请输入正确的兑换数量!");
                }
                //请求兑换接口
                else {
                    // The amount sent is the computed gold count from the preview label, not the
                    // typed points.
                    getExchangeStrate(tvExchangeGoldNum.getText().toString());
                }

            }
        });
    }

    //请求个人信息数据
    void getMyData(String userId) {
        // Built from the stored token and the given user id; the reply arrives under code 202.
        BaseRequest baseRequest = new BaseRequest(Repository.getTokenId(mContext),
                userId, AppConfig.PLATFORM, AppConfig.VERSION_WX);
        HttpUtils.PostHttp(baseRequest, API.GET_MyData, exchangeHandler, 202);
    }

    //执行兑换
    void getExchangeStrate(String amount) {
        // Shown before posting; the reply to this request arrives under code 200.
        loadingDialog.show();
        ExchangeRequest exchangeRequest = new ExchangeRequest(Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, amount);
        HttpUtils.PostHttp(exchangeRequest, API.GET_ExchangeStrate, exchangeHandler, 200);
    }


    class ExchangeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissal runs before the switch, so every reply code, including errors, closes the
            // loading dialog.
            if (loadingDialog.isLoading()) {
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                case 200:
                    ToastUtil.showToast("兑换成功!");
                    // The launching activity receives result code 200 when this screen finishes.
                    setResult(200);
                    finish();

                    break;
                case 202:
                    String jsonStr = (String) msg.obj;
                    HomeReturnBean.DataBean myDataResponse = JsonUtil.parseJsonToBean(jsonStr, HomeReturnBean.DataBean.class);

                    if (myDataResponse != null) {

                        // The fields end up holding the server's values; the balances cached in
                        // Repository are left as they were.
                        liChengNum = Repository.LiChengNum;
                        goldNum = Repository.GoldNum;

                        //刷新积分数据
                        liChengNum = myDataResponse.getLiCheng();
                        //刷新金币数据
                        goldNum = myDataResponse.getGold();

                        tvLichengNumExchange.setText(myDataResponse.getLiCheng() + "积分");
                        tvGoldNumExchange.setText(myDataResponse.getGold() + "金币");
                        //积分余额不足处理
                        String LiChengNum = myDataResponse.getLiCheng();
                        int liChengNumInt = 0;
                        // Same check as in onCreate; the hint written below words the message
                        // slightly differently but still contains the phrase the click handler
                        // looks for.
                        if (LiChengNum != null && !LiChengNum.equals("0")) {
                            liChengNumInt = Integer.valueOf(LiChengNum);
                        }
                        int exchangeRate = Integer.valueOf(AppConfig.ExchangeRate);

                        if (liChengNumInt < exchangeRate) {
                            tvHintExchange.setText("积分数余额不足,需" + AppConfig.ExchangeRate + "个积分可兑换!");
                        } else {
                            tvHintExchange.setText(AppConfig.ExchangeRate + "积分兑换1金币");
                        }
                    }
                    break;
                // For both failure codes msg.obj is read as an error string, and each toast is
                // prefixed with its own label.
                case -200:
                    String ERROR_200 = (String) msg.obj;
                    ToastUtil.showToast("ERROR_200:" + ERROR_200);
                    break;
                case -202:
                    String ERROR_202 = (String) msg.obj;
                    ToastUtil.showToast("ERROR_202:" + ERROR_202);
                    break;
            }
        }
    }
}
