/*
 * Turns the recharge package list into rows showing the gold amount, the price and a check mark.
 * It keeps a single selection: tapping a row marks only that entry selected, enables the caller's
 * next button and redraws. The selection lives in the shared RechargeResponse objects, so the
 * adapter stores no index.
 */
package com.renvitix.lvcheng.mine.myasset.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports 0 and getView is not reached for any row.
     */
    public List<RechargeResponse> datas = null;
    private Context mContext;
    private Button btnNextRecharge;
    public RechargeAdapter(Context mContext, List<RechargeResponse> datas, Button btnNextRecharge) {
        this.datas = datas;
        this.mContext = mContext;
        this.btnNextRecharge = btnNextRecharge;
    }

    public void setNotifyDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row and leaves convertView unused, so each row's text and
        // check mark come only from datas.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_recharge, null);
        ImageView selectGold = (ImageView) view.findViewById(R.id.iv_select_gold_item);
        TextView goldNum = (TextView) view.findViewById(R.id.tv_gold_num_item);
        TextView money = (TextView) view.findViewById(R.id.tv_money_item);
        RelativeLayout rl_item = (RelativeLayout) view.findViewById(R.id.rl_recharge);
        goldNum.setText(datas.get(position).getGoldNum());
        money.setText(datas.get(position).getAmount());
        if (datas.get(position).isSelect()) { //标签选中
            selectGold.setImageResource(R.drawable.hook_check);
        } else { //未选中
            selectGold.setImageResource(R.drawable.hook_uncheck);
        }
        // position is final so the listener captures the row index it was built for.
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enables the button on any tap, even on the row that is already selected. Nothing
                // here disables it again.
                btnNextRecharge.setEnabled(true);
                btnNextRecharge.setBackground(mContext.getResources().getDrawable(R.drawable.mine_btn_invitation_bg));
                // Sets every flag, not just the tapped one, so one row stays selected. Tapping
                // position 2 of three rows gives false, false, true.
                for (int i = 0; i < datas.size(); i++) {
                    if (i == position) {
                        datas.get(i).setSelect(true);
                    } else {
                        datas.get(i).setSelect(false);
                    }
                }
                // Redraws all rows so the check images follow the new flags.
                notifyDataSetChanged();
            }
        });
        return view;
    }

}
