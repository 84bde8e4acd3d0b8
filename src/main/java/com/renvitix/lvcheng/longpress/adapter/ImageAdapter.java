/*
 * Shows a grid of selected footprint images from a list of local paths or URLs. addData appends
 * and notifies only the inserted range, while clearAdapter empties everything. Each cell is a
 * SquareImageView built in code and loaded through the shared ImageLoader. Its clicks and long
 * clicks report the holder's current adapter position to the listener given to
 * setItemClickListener.
 */
package com.renvitix.lvcheng.longpress.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvitix.lvcheng.longpress.interf.ItemOnclickListener;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:足迹里已选图片的方格列表(本地路径或网址), 点击、长按交给 ItemOnclickListener
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

    private final Context mContext;
    private final List<String> mData = new ArrayList<>();
    /**
     * May be null or set after binding. Each click reads it at that moment, so a listener set late
     * still receives events.
     */
    private ItemOnclickListener mListener;

    public ImageAdapter(Context context) {
        mContext = context;
    }

    public void setItemClickListener(ItemOnclickListener listener) {
        mListener = listener;
    }

    /**
     * 追加图片
     */
    public void addData(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // Inserted positions start at the old size. For example, 3 existing items plus 2 new ones
        // notify the range starting at 3 with count 2.
        int start = mData.size();
        mData.addAll(paths);
        notifyItemRangeInserted(start, paths.size());
    }

    public void clearAdapter() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SquareImageView imageView = new SquareImageView(mContext);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 2 dp margin on each side converted to pixels. For example, density 3.0 gives 6 px.
        int margin = (int) (2 * mContext.getResources().getDisplayMetrics().density);
        lp.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        String path = mData.get(position);
        String uri = path.contains("://") ? path : "file://" + path;
        ImageLoader.getInstance().displayImage(uri, holder.image, ImageLoaderConfig.options);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at click time, not captured at bind, so inserts after
                    // binding do not report a stale index. It is -1 when the holder currently has
                    // no position.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so a normal click does not also fire
                // after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ImageHolder(ImageView itemView) {
            super(itemView);
            image = itemView;
        }
    }

    /**
     * 高度等于宽度的图片
     */
    static class SquareImageView extends ImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passes the width spec for both dimensions, so the height is measured like the width
            // and every cell is square.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
