/*
 * Feeds a ListView of offline packages from a list of DownloadData that the owning activity holds
 * and refills. Each row is inflated once and its child views are cached in a holder stored as the
 * view tag, so recycled rows skip the findViewById lookups. Binding fills in the title, a
 * bracketed language label chosen from the type code, the size and point count, and a completed
 * state when the package is marked downloaded. The delete button does not delete anything here; it
 * posts message 300 with the row's item to the activity's handler, which asks for confirmation and
 * does the work.
 */
package com.renvitix.lvcheng.mine.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.bourn.view.StartPointSeekBar;

import java.util.List;

public class DownloadAdapter extends BaseAdapter {

    /**
     * The same list object the activity clears and refills, so the row count follows whatever it
     * holds at the next layout.
     */
    private List<DownloadData> mData;
    private Context mContext;
    private Handler myHandler;

    public DownloadAdapter(List<DownloadData> mData, Context context, MyDownloadActivity.MyHandler handler) {
        this.mData = mData;
        this.mContext = context;
        this.myHandler = handler;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are reached by index into mData, never through getItem, which always returns null,
        // and every row id is 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadHolder holder = null;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder attached as the tag for later reuse.
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.item_mydownload, null);
            holder = new DownloadHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_item_mydownload_spot_name);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_item_mydownload_language_type);
            holder.tv_size = (TextView) convertView.findViewById(R.id.tv_item_mydownload_size);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_item_mydownload_language_num);
            holder.tv_stop = (TextView) convertView.findViewById(R.id.tv_item_mydownload_stop);
            holder.tv_percent = (TextView) convertView.findViewById(R.id.tv_item_mydownload_percent);
            holder.ib_delete = (ImageButton) convertView.findViewById(R.id.ib_item_mydownload_delete);
            holder.sps_progress = (StartPointSeekBar) convertView.findViewById(R.id.sps_mydownload);
            holder.stopText = holder.tv_stop.getText();
            holder.percentText = holder.tv_percent.getText();
            convertView.setTag(holder);
        }else {
            holder = (DownloadHolder) convertView.getTag();
        }
        holder.sps_progress.setPadding(0,0,0,0);
        // Captured as final so the delete listener sends the item bound to this position, even
        // after the row view is recycled for another one.
        final DownloadData downloadData = mData.get(position);
        holder.tv_title.setText(mData.get(position).getTitle());
        // Codes 1 to 5 select a fixed label; the type must not be null, because switching on a
        // null String throws a NullPointerException.
        switch (mData.get(position).getType()){
            case "1":
                holder.tv_type.setText("(普通话)");
                break;
            case "2":
                holder.tv_type.setText("(上海话)");
                break;
            case "3":
                holder.tv_type.setText("(广东话)");
                break;
            case "4":
                holder.tv_type.setText("(四川话)");
                break;
            case "5":
                holder.tv_type.setText("(东北话)");
                break;
        }
        // Integer division by 1024: a size of 2500 shows 2 and anything under 1024 shows 0; a null
        // or non-numeric size makes parseInt throw.
        holder.tv_size.setText("语音" + Integer.parseInt(mData.get(position).getSize())/1024 + "MB");
        holder.tv_num.setText("讲解数" + mData.get(position).getNum() + "个");
        // An isDownload value of 1 means the package is complete, so the bar and percentage are
        // pinned at 100.
        if (Integer.parseInt(mData.get(position).getIsDownload()) == 1){
            holder.tv_stop.setText("下载完成");
            holder.sps_progress.setProgress(100);
            holder.tv_percent.setText("100%");
        }else {
            holder.tv_stop.setText(holder.stopText);
            holder.sps_progress.setProgress(0);
            holder.tv_percent.setText(holder.percentText);
        }
        holder.ib_delete.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The activity's handler matches what 300 against its own cases and reads obj back
                // as a DownloadData.
                Message msg = new Message();
                // 300: delete request handled by MyDownloadActivity.MyHandler
                msg.what = 300;
                msg.obj = downloadData;
                myHandler.sendMessage(msg);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so a recycled row is rebound without repeated lookups.
     */
    static class DownloadHolder{
        private TextView tv_title;
        private TextView tv_type;
        private TextView tv_size;
        private TextView tv_num;
        private TextView tv_stop;
        private ImageButton ib_delete;
        private StartPointSeekBar sps_progress;
        private TextView tv_percent;
        private CharSequence stopText;
        private CharSequence percentText;
    }
}
