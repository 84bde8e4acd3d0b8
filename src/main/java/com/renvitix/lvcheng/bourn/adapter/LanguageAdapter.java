/*
 * Fills a ListView with voice-language choices taken from LanguageBean items. getView reuses row
 * views through a tagged holder and picks one of two left icons from the bean's choose flag. It
 * also adds a status suffix that depends on the download and update flags. As a side effect,
 * drawing any row whose item is not downloaded sets the shared static FLAG to true, and this class
 * never sets it back to false.
 */
package com.renvitix.lvcheng.bourn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.bean.LanguageBean;

import java.util.List;

public class LanguageAdapter extends BaseAdapter {

    private List<LanguageBean> mData;
    private Context mContext;
    /**
     * Static, so it is shared by every instance. It turns true only when getView actually draws a
     * row that is not downloaded, so rows that were never drawn don't count.
     */
    public static boolean FLAG = false;//是否需要下载
    private int choose;

    public LanguageAdapter(List<LanguageBean> downLoadCard, Context context) {
        this.mData = downLoadCard;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // mData must not be null, or this throws; an empty list gives zero rows.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LanguageHolder holder;
        if (convertView == null) {
            // Inflates only when there is no view to recycle, and stores the holder as the tag so
            // later calls skip findViewById.
            convertView = View.inflate(mContext, R.layout.item_language, null);
            holder = new LanguageHolder();
            holder.tv_des = (TextView) convertView.findViewById(R.id.tv_item_language);
            convertView.setTag(holder);
        } else {
            holder = (LanguageHolder) convertView.getTag();
        }

        // Both branches set an icon, so a recycled row never keeps the previous item's icon.
        // setBounds is required because setCompoundDrawables draws with the bounds already set on
        // the drawable.
        if (mData.get(position).getChoose()) {
            Drawable guangdong = mContext.getResources().getDrawable(R.mipmap.ye_localism);
            guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
            holder.tv_des.setCompoundDrawables(guangdong, null, null, null);
        } else {
            Drawable guangdong = mContext.getResources().getDrawable(R.mipmap.gr_localism);
            guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
            holder.tv_des.setCompoundDrawables(guangdong, null, null, null);
        }


        // Three outcomes: downloaded with an update gives the name plus "（有更新）", downloaded
        // without one gives "（已下载）", and not downloaded gives the bare name and sets FLAG.
        if (mData.get(position).getDownload()) {
            if (mData.get(position).getUpdata()) {
                holder.tv_des.setText(mData.get(position).getVoiceLang() + "（有更新）");
            } else {
                holder.tv_des.setText(mData.get(position).getVoiceLang() + "（已下载）");
            }
        } else {
            FLAG = true;
            holder.tv_des.setText(mData.get(position).getVoiceLang());
        }

        return convertView;
    }

    /**
     * Only stores the position; getView takes the selection from each bean's getChoose instead.
     */
    public void setChoose(int position) {
        this.choose = position;
    }

    class LanguageHolder {
        TextView tv_des;
    }
}
