/*
 * Shows the gold coin recharge screen. It shows the stored user name and gold balance, posts a
 * request for the list of recharge packages, and fills the list view through RechargeAdapter once
 * the reply reaches RechargeHandler. The activity and the adapter hold the same RechargeResponse
 * objects, so the selection the adapter sets on a tap is what getSelectGold reads later. The next
 * button opens PayActivity with the chosen package only when the list is non-empty, an item is
 * selected and the agreement box is ticked.
 */
package com.renvitix.lvcheng.mine.myasset.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.view.MyListView;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.base.BaseRequest;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.mine.myasset.coupon.CouponActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值金币
 */
public class RechargeActivity extends BaseActivity {
    private Context mContext;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_gold_balance)
    TextView tvGoldBalance;
    @BindView(R.id.xrv_recharge)
    MyListView xrvRecharge;
    @BindView(R.id.iv_agreement_select)
    ImageView ivAgreementSelect;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.btn_next_recharge)
    Button btnNextRecharge;
    @BindView(R.id.ll_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.btn_coupon)
    Button btnCoupon;
    //加载对话框
    private LoadingDialog loadingDialog;
    /**
     * Created while the activity is built, so it takes the looper of that thread and runs
     * handleMessage there. It receives the reply started by getRechargeList.
     */
    private RechargeHandler rechargeHandler = new RechargeHandler();
    /**
     * Starts empty so that the click checks work before any reply arrives. RechargeHandler
     * replaces the whole list with the parsed reply, and that same instance is handed to the
     * adapter.
     */
    private List<RechargeResponse> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        mContext = this;
        setTitleBtn("充值中心");
        // Must exist before getRechargeList shows it and before RechargeHandler asks whether it is
        // loading.
        loadingDialog = new LoadingDialog(mContext);
        tvRightTitle.setVisibility(View.GONE);
        setTransparentState(llRecharge);
        setBottomStatusHeight(llRecharge);

        tvUsername.setText(SpUtil.get(Repository.LOGIN_USER_NAME, ""));
        tvGoldBalance.setText(Repository.GoldNum);
        initOnClick();
        getRechargeList();
        // The next button starts disabled and greyed. Only a row tap in RechargeAdapter enables it
        // and restores its background, so the grey look means nothing has been picked yet.
        btnNextRecharge.setBackground(getResources().getDrawable(R.drawable.mine_btn_invitation_bg_no));
        btnNextRecharge.setEnabled(false);
    }

    /**
     * Tick state of the agreement box, true at start, so the user counts as agreeing until the
     * image is tapped. Each tap flips the flag and swaps the check image to match.
     */
    boolean AgreementFlag = true;

    private void initOnClick() {
        ivAgreementSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AgreementFlag) {
                    ivAgreementSelect.setImageResource(R.drawable.hook_uncheck);
                    AgreementFlag = false;
                } else {
                    ivAgreementSelect.setImageResource(R.drawable.hook_check);
                    AgreementFlag = true;
                }
            }
        });
        btnNextRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: list present, a row selected, agreement ticked. Each
                // failure shows its own toast and stays on this screen.
                if (list != null && list.size() > 0) {
                    if (getSelectGold() != -1) {
                        if (AgreementFlag) {
                            Intent intent = new Intent(RechargeActivity.this, PayActivity.class);
                            // Passes the selected package as the "recharge" extra, with payType
                            // "1", to PayActivity.
                            intent.putExtra("recharge", list.get(getSelectGold()));
                            intent.putExtra("payType", "1");
                            startActivity(intent);
                        } else {
                           ToastUtil.showToast("请您同意《充值协议》!");
                        }
                    } else {
                        ToastUtil.showToast("请选择充值金额!");
                    }
                } else {
                    ToastUtil.showToast("暂无充值数据!");
                }
            }
        });
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent3 = new Intent(RechargeActivity.this, WebActivity.class);
                intent3.putExtra("webTitle", "金币用户服务协议");
                intent3.putExtra("webUrl", AppConfig.GoldAgreementHtml);
                startActivity(intent3);
            }
        });
        btnCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent3 = new Intent(RechargeActivity.this, CouponActivity.class);
                startActivity(intent3);
            }
        });
    }


    /**
     * 获取充值列表
     */
    void getRechargeList() {
        loadingDialog.show();
        // The request carries only the token, user id, platform and version, with no paging, so
        // the whole package list comes back in one reply.
        BaseRequest baseRequest = new BaseRequest(Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX);
        // 200 is the code that the handler's success branch parses. Error text arrives under -200.
        HttpUtils.PostHttp(baseRequest, API.GET_RechargeList, rechargeHandler, 200);
    }

    //获取选中项的下标，未选中时为 -1
    int getSelectGold() {
        int i = -1;
        if (list != null && list.size() > 0) {
            // The loop does not stop at the first match, so the last selected index wins. With
            // flags false, true, false the method returns 1. The adapter clears all other rows on
            // a tap, so at most one flag is set.
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).isSelect()) {
                    i = j;
                }
            }
        }
        return i;
    }

    /**
     * Handler异步回调
     */
    class RechargeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed on any message, so the dialog closes on both an error and a success.
            if (loadingDialog.isLoading()) {
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                // Only a toast is shown here. The list and the adapter stay as they were.
                case -200:
                    String ERROR_200 = (String) msg.obj;
                    ToastUtil.showToast("ERROR_200:" + ERROR_200);
                    break;
                case 200:
                    String jsonStr = (String) msg.obj;
                    // Assigns a new list instance. An adapter already set would still hold the old
                    // list, which is why a fresh adapter is attached right after.
                    list = (List<RechargeResponse>) JsonUtil.parseJsonToList(jsonStr, new TypeToken<List<RechargeResponse>>() {}.getType());
                    LogUtil.e("list===", list.toString());
                    // The adapter gets btnNextRecharge so that a row tap can enable it.
                    xrvRecharge.setAdapter(new RechargeAdapter(mContext, list, btnNextRecharge));
                    break;
            }
        }
    }
}
