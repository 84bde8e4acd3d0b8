package com.renvitix.lvcheng.common.view.dvg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe: adapter of the drag-sort photo grid of a footprint. Each cell is a square thumbnail of
 * one path: a server URL is loaded as it is, anything else as a local file ("thumb|video" entries
 * show their thumbnail). Taps go to RecycleCallBack.itemOnClick; moves come in through the host,
 * which swaps its list, calls setData and notifyItemMoved, and marks the landing cell in show.
 */
public class DragAdapter extends RecyclerView.Adapter<DragAdapter.DragHolder> {

    private Context mContext;
    private RecycleCallBack mCallBack;
    private ArrayList<String> mData;
    /**
     * Positions drawn with a highlight frame, keyed and valued by position; the host keeps only
     * the cell that was dragged last.
     */
    public Map<Integer, Integer> show = new HashMap<Integer, Integer>();

    public DragAdapter(Context context, RecycleCallBack callBack, ArrayList<String> data) {
        this.mContext = context;
        this.mCallBack = callBack;
        this.mData = data;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setData(ArrayList<String> data) {
        this.mData = data;
    }

    @Override
    public DragHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SquareImageView imageView = new SquareImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int margin = dp(3);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        return new DragHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final DragHolder holder, int position) {
        String path = mData.get(position);
        if (path.contains("|")) {
            path = path.split("\\|")[0];
        }
        String uri = path.startsWith("http") ? path : "file://" + path;
        ImageLoader.getInstance().displayImage(uri, holder.image, ImageLoaderConfig.big_options);

        if (show.containsKey(position)) {
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(Color.TRANSPARENT);
            frame.setStroke(dp(2), 0xFFFF5000);
            holder.image.setBackgroundDrawable(frame);
            holder.image.setPadding(dp(2), dp(2), dp(2), dp(2));
        } else {
            holder.image.setBackgroundDrawable(null);
            holder.image.setPadding(0, 0, 0, 0);
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && mCallBack != null) {
                    mCallBack.itemOnClick(pos, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    static class DragHolder extends RecyclerView.ViewHolder {
        ImageView image;

        DragHolder(ImageView itemView) {
            super(itemView);
            image = itemView;
        }
    }

    /**
     * Thumbnail cell as tall as it is wide.
     */
    static class SquareImageView extends ImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
