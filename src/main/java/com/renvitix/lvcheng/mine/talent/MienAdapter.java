/*
 * Feeds a grid-like AbsListView with square cells built from a list of MienInfo entries, each
 * drawn by its type code: -1 shows an add button, 0 loads an image from the file path in mien_url,
 * and 1 shows the entry's stored bitmap with a video marker. The cell size is worked out once,
 * from the screen width, in the constructor. A tap on the add button posts message 444, carrying
 * the cell position, to the Handler passed in, and that handler decides what follows. setData
 * swaps in a new list, and getCount may itself shrink the list once it holds seven entries.
 */
package com.renvitix.lvcheng.mine.talent;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.utils.DisplayUtil;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;

import java.util.List;

public class MienAdapter extends BaseAdapter {

    /**
     * Starts true, and getCount clears it when it drops a type -1 entry. Nothing in this class sets
     * it back to true.
     */
    public boolean IsAdd=true;
    public boolean IsVideo=false;
    private Context mContext;
    private List<MienInfo> mienInfoList;
    private Handler mHandler;
    private TextView tvMienNum;
    private int width;

    public MienAdapter(Context mContext, List<MienInfo> mienInfoList, Handler mHandler) {
        this.mContext = mContext;
        this.mienInfoList = mienInfoList;
        this.mHandler = mHandler;
        // The division happens before the subtraction, so a 1080-pixel-wide screen gives 1080/3 -
        // 50 = 310 pixels. This value is used for both the width and the height of every cell.
        this.width= DisplayUtil.getScreenWidth(mContext)/3-50;
    }

    /**
     * 设置新数据
     *
     * @param infos
     */
    public void setData(List<MienInfo> infos) {

        // Only the reference is kept, so later removals in getCount change the caller's list object
        // as well.
        mienInfoList = infos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // with seven entries the list is full, so the "add" placeholder is dropped
        if (mienInfoList!=null && mienInfoList.size()==7){
            for(int j=0;j<mienInfoList.size();j++){
                if (mienInfoList.get(j).getMien_type()==-1){
                    // This removes the entry from the same list object the adapter was given, so
                    // the caller also sees six entries afterwards.
                    mienInfoList.remove(j);
                    IsAdd=false;
                }
            }
        }
        // A null list gives zero cells, but getItem and getView still expect a list to be present.
        return mienInfoList!=null?mienInfoList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mienInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift whenever entries are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHoler viewHoler;
        // Recycled cells keep their ViewHoler in the tag, so the findViewById lookups run only
        // once per inflated view.
        if (convertView == null) {
            viewHoler = new ViewHoler();
            // With a null parent, the XML root's layout params are not kept, so the cell size is
            // set explicitly near the end of getView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mien_item,null,false);
            viewHoler.video_icon=(ImageView) convertView.findViewById(R.id.iv_mien_video_icon);
            viewHoler.mien_delete=(ImageView) convertView.findViewById(R.id.iv_delete_mien);
            viewHoler.rl_mien_delete=(RelativeLayout) convertView.findViewById(R.id.rl_delete_mien);
            viewHoler.rl_mien_item=(RelativeLayout) convertView.findViewById(R.id.rl_mien_item);
            viewHoler.mien_img=(ImageView) convertView.findViewById(R.id.iv_mien_img);
            viewHoler.iv_add_img=(ImageView) convertView.findViewById(R.id.iv_add_img);
            convertView.setTag(viewHoler);
        }else {
            viewHoler = (ViewHoler)convertView.getTag();
        }
        // Each branch sets only some of the views. For example, type -1 hides the content block
        // but leaves the video icon as it was, so the visibility of a recycled cell depends on
        // these assignments.
        if (mienInfoList.get(position).getMien_type()==-1){
            viewHoler.rl_mien_item.setVisibility(View.GONE);
            viewHoler.iv_add_img.setVisibility(View.VISIBLE);
        }else if (mienInfoList.get(position).getMien_type()==0){
            viewHoler.video_icon.setVisibility(View.GONE);
            viewHoler.rl_mien_item.setVisibility(View.VISIBLE);
            ImageLoadUtil.getInstance().displayFile(mienInfoList.get(position).getMien_url(),viewHoler.mien_img);
        }else if (mienInfoList.get(position).getMien_type()==1){
            viewHoler.video_icon.setVisibility(View.VISIBLE);
            viewHoler.rl_mien_item.setVisibility(View.VISIBLE);
            viewHoler.mien_img.setImageBitmap(mienInfoList.get(position).getBitmap());
        }
        viewHoler.rl_mien_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        viewHoler.iv_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler has to recognise what 444. arg1 is the position captured when this
                // cell was bound, so a tap on the third cell sends 2.
                Message message=new Message();
                message.what=444;
                message.arg1=position;
                mHandler.sendMessage(message);
            }
        });
        // Using the same value for both dimensions makes every cell square, for example 310 by
        // 310.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(width,width);
        convertView.setLayoutParams(param);
        return convertView;
    }
}
