/*
 * RecyclerView adapter for the museum home list. Each row shows a category label with the exhibit
 * title and an image loaded by Picasso. Row taps are not handled here: each tap sends message 666
 * with the row position to the handler given to the constructor, and that handler's owner decides
 * what happens.
 */
package com.renvitix.lvcheng.bourn.activity.museum;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.repository.API;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 博物馆主页Adapter
 */
public class MuseumAdapter extends RecyclerView.Adapter<MuseumAdapter.ViewHolder> {
    /**
     * Public and used by reference, so whoever changes this list must notify the adapter for the
     * rows to update.
     */
    public List<MuseumResponse.ExhibitsBean> datas = null;
    private Context mContext;
    /**
     * Receives a 666 message for every row tap; it must not be null once rows are bound.
     */
    private Handler mHandler;

    //构造函数，用于传递数据
    public MuseumAdapter( Context mContext,List<MuseumResponse.ExhibitsBean> datas,Handler handler) {
        this.datas = datas;
        this.mHandler=handler;
        this.mContext=mContext;
    }
    //创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_museum_two, viewGroup, false);
        return new ViewHolder(view);
    }
    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // type is compared with equals on the value itself, so it must not be null. "0" gets the
        // recommended-exhibition label; any other value, including an empty one, gets the
        // classic-exhibit label.
        if (datas.get(position).getType().equals("0")){
            viewHolder.mTitle.setText("推荐展览" + " | " + datas.get(position).getTitle());
        }else{
            viewHolder.mTitle.setText("经典展品" + " | " + datas.get(position).getTitle());
        }
        // The stored image path is joined straight to API.imgBaseUrl. For example, a path "a.jpg"
        // is loaded from imgBaseUrl followed by "a.jpg", with nothing added between them.
        Picasso.with(mContext).load(API.imgBaseUrl+datas.get(position).getImage()).into(viewHolder.image);
        viewHolder.rl_museum_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound. If the list changes without a
                // rebind, arg1 can point at a different item or at one outside the list.
                Message msg = new Message();
                msg.what = 666;
                msg.arg1 = position;
                mHandler.sendMessage(msg);
            }
        });
    }



    //获取数据的数量
    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is not called and datas.get is never
        // reached.
        return datas == null ? 0 : datas.size();
    }
    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public  static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public ImageView image;
        public RelativeLayout rl_museum_item;
        public ViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.tv_name_museum_item);
            image = (ImageView) view.findViewById(R.id.iv_img_museum_item);
            rl_museum_item = (RelativeLayout) view.findViewById(R.id.rl_museum_item);
        }
    }

}
