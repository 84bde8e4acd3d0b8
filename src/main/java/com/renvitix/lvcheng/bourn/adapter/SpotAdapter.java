/*
 * Binds a list of scenic-spot records to RecyclerView rows, showing each record's name, distance,
 * narration count, description, like state and count, play count and a rounded thumbnail. Each
 * bind attaches two click listeners that look up the row's record by position when tapped. The
 * like area posts a like or unlike request; on a matching 200 response it updates the record and
 * refreshes the list. The image opens either the museum screen or the spot map screen with the
 * record id. Both listeners send users whose stored login flag is false to the login screen
 * instead.
 */
package com.renvitix.lvcheng.bourn.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.activity.SpotMapActvity;
import com.renvitix.lvcheng.bourn.activity.museum.MuseumActivity;
import com.renvitix.lvcheng.bourn.argument.CollectData;
import com.renvitix.lvcheng.bourn.bean.CollectBean;
import com.renvitix.lvcheng.bourn.bean.QueryScenicBean;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.PicassoRoundTransform;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class SpotAdapter extends RecyclerView.Adapter<SpotAdapter.ViewHolder> {


    /**
     * Held by reference and changed in place by the like callback, so the next bind shows whatever
     * the caller or the callback last wrote; getItemCount reads its size directly, so it must not
     * be null.
     */
    public List<QueryScenicBean.DataBean> datas = null;
    /**
     * Used both for Picasso and for starting activities; the launching code adds
     * FLAG_ACTIVITY_NEW_TASK to each intent, so this can be a non-Activity context.
     */
    private Context mContext;
    /**
     * Extra key under which the tapped record's id is passed to the museum screen or the spot map
     * screen.
     */
    public static final String SPOT_ID = "SPOT_ID";

    public SpotAdapter(List<QueryScenicBean.DataBean> datas, Context applicationContext) {
        this.datas = datas;
        mContext = applicationContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //实例化展示的view
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_spot, viewGroup, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // 绑定数据

        viewHolder.tv_title.setText(datas.get(i).getPlaceName() + " " + datas.get(i).getPlaceNameEn());
        // The cast applies to the parsed float before the division, so this is integer division
        // that truncates: "2500.7" becomes 2500, then 2, shown as "2km"; any distance under 1000
        // shows "0km", and a non-numeric distance throws here.
        viewHolder.tv_gap.setText((int) Float.parseFloat(datas.get(i).getDistance()) / 1000 + "km");
        // An empty voice count shows 0; equals is called on the value itself, so it must not be
        // null.
        if (!datas.get(i).getVoiceNum().equals("")) {
            viewHolder.tvVoicesNum.setText("讲解数" + datas.get(i).getVoiceNum() + "个");
        } else {
            viewHolder.tvVoicesNum.setText("讲解数0个");
        }
        // isCollect is parsed as an int: 0 means not liked and selects the weidianzhan icon, and
        // any other number selects dianzhan.
        if (Integer.parseInt(datas.get(i).getIsCollect()) == 0) {
            viewHolder.iv_dianzhan.setBackgroundResource(R.mipmap.weidianzhan);
        } else {
            viewHolder.iv_dianzhan.setBackgroundResource(R.mipmap.dianzhan);
        }
        // An empty description clears the text, so a recycled holder does not keep the
        // previous row's description.
        if (!TextUtils.isEmpty(datas.get(i).getPlaceDesc())) {
            viewHolder.tv_des.setText(datas.get(i).getPlaceDesc());
        } else {
            viewHolder.tv_des.setText("");
        }
        viewHolder.tv_dianzhannum.setText(datas.get(i).getCollectNum());
        // The URL is the configured image base plus the record's relative small-image path; a
        // failed load shows default_image, and the image is cropped to fill the view with rounded
        // corners.
        Picasso.with(mContext).load(API.imgBaseUrl + datas.get(i).getImageSmallUrl())
                .error(R.mipmap.default_image)
                .transform(new PicassoRoundTransform(24, 0))
                .centerCrop().fit()
                .into(viewHolder.iv_icon);
        viewHolder.tv_playnum.setText(datas.get(i).getPlayNum());

        // The listener is replaced on every bind and captures only the position, so it acts on
        // whichever record sits at that index when the click happens.
        viewHolder.rl_dianzhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SpUtil.get(Repository.USER_ISLOGIN, false)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    final String flag;
                    // The requested state is the inverse of the current one: isCollect 0 sends "1"
                    // to like, and any other value sends "0" to unlike.
                    if ((Integer.parseInt(datas.get(i).getIsCollect()) == 0)) {
                        flag = "1";
                    } else {
                        flag = "0";
                    }
                    // The body carries the token, the stored user id, the platform and version
                    // constants, the record id, a constant "1" and the requested flag; it is
                    // serialized with Gson and posted as a string.
                    final CollectData data = new CollectData(Repository.getTokenId(mContext)
                            , SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM,
                            AppConfig.VERSION_WX, datas.get(i).getId(),
                            "1",
                            flag
                    );

                    OkHttpUtils.postString().url(API.baseUrl + API.Get_collect)
                            .mediaType(API.type)
                            .content(new Gson().toJson(data))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {

                                }

                                @Override
                                public void onResponse(String response) {
                                    if (response != null) {
                                        CollectBean data1 = JsonUtil.parseJsonToBean(response, CollectBean.class);
                                        if (data1 != null && !TextUtils.isEmpty(data1.getResponseStat().getCode())) {
                                            // The result is applied only when the server code
                                            // parses to 200 and the record is still in the state
                                            // it had when this request was sent; e.g. two quick
                                            // taps both send "1" while isCollect is 0, the first
                                            // reply sets it to "1", and the second reply then
                                            // fails this test instead of counting twice.
                                            if (Integer.parseInt(data1.getResponseStat().getCode()) == 200
                                                    && (Integer.parseInt(datas.get(i).getIsCollect()) == 0) == flag.equals("1")) {
                                                String flag;
                                                // Toggles the record and adjusts its count from the
                                                // current state: isCollect 0 becomes "1" and
                                                // collectNum 5 becomes 6; otherwise it becomes "0"
                                                // and 5 becomes 4.
                                                if ((Integer.parseInt(datas.get(i).getIsCollect()) == 0)) {
                                                    flag = "1";
                                                    datas.get(i).setCollectNum(String.valueOf(Integer.parseInt(datas.get(i).getCollectNum()) + 1));
                                                } else {
                                                    flag = "0";
                                                    datas.get(i).setCollectNum(String.valueOf(Integer.parseInt(datas.get(i).getCollectNum()) - 1));
                                                }
                                                datas.get(i).setIsCollect(flag);
                                                // Refreshes every row rather than just this one,
                                                // which rebinds the icon and the count from the
                                                // updated record.
                                                notifyDataSetChanged();
                                                LogUtil.e("response", response.toLowerCase());
                                            }

                                        }
                                    }
                                }
                            });
                }
            }
        });

        // Like the like listener, this reads the record by position at click time and requires the
        // stored login flag.
        viewHolder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SpUtil.get(Repository.USER_ISLOGIN, false)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {

                    // museumFlag "1" opens the museum screen and any other value opens the spot
                    // map; both pass the record id under SPOT_ID.
                    if (datas.get(i).getMuseumFlag().equals("1")) {
                        Intent spotMap = new Intent(mContext, MuseumActivity.class);
                        spotMap.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        spotMap.putExtra(SPOT_ID, datas.get(i).getId());
                        mContext.startActivity(spotMap);
                    } else {
                        Intent spotMap = new Intent(mContext, SpotMapActvity.class);
                        spotMap.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        spotMap.putExtra(SPOT_ID, datas.get(i).getId());
                        mContext.startActivity(spotMap);
                    }

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Child views are looked up once when a row is inflated, so each bind only sets values and
     * listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_gap, tv_des, tv_dianzhannum, tv_playnum;
        private ImageView iv_dianzhan, iv_icon;
        private RelativeLayout rl_dianzhan;
        TextView tvVoicesNum;

        public ViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_item_spot_title);
            tvVoicesNum = (TextView) view.findViewById(R.id.tv_voices_num);
            tv_gap = (TextView) view.findViewById(R.id.tv_item_spot_gap);
            tv_dianzhannum = (TextView) view.findViewById(R.id.tv_item_spot_dianzhannum);
            tv_playnum = (TextView) view.findViewById(R.id.tv_item_spot_playnum);
            tv_des = (TextView) view.findViewById(R.id.tv_item_spot_des);
            iv_dianzhan = (ImageView) view.findViewById(R.id.iv_item_spot_dianzhan);
            iv_icon = (ImageView) view.findViewById(R.id.iv_item_spot_icon);
            rl_dianzhan = (RelativeLayout) view.findViewById(R.id.rl_item_spot_dianzhan);
        }
    }

}
