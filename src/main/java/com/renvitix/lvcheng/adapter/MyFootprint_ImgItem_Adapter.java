/*
 * Shows the image URLs of mList in a RecyclerView and opens KJGalleryActivity over the whole of
 * allmList when an image is tapped. Both lists are copied at construction and not changed
 * afterwards. Each bind rebuilds arr from allmList, and getItemFoot returns that same array.
 */
package com.renvitix.lvcheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.kymjs.gallery.KJGalleryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyFootprint_ImgItem_Adapter extends RecyclerView.Adapter<MyFootprint_ImgItem_Adapter.MyViewHoler> {
    private List<String> mList;
    private Context mContext;
    private List<String> allmList;

    private View mImage_big;
    String[] arr;
    int imgSize;

    /**
     * Both lists are copied, so later changes to the caller's lists do not reach the adapter; null
     * lists throw here.
     */
    public MyFootprint_ImgItem_Adapter(Context context, List<String> list, List<String> allList) {
        mContext = context;
        mList = new ArrayList<>();
        allmList = new ArrayList<>();
        mList.addAll(list);
        allmList.addAll(allList);
    }


    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHoler(LinearLayout.inflate(mContext, R.layout.myfoot_imgitem_adapter, null));
    }

    @Override
    public void onBindViewHolder(MyViewHoler holder, final int position) {
        ImageLoader.getInstance().displayImage(mList.get(position), holder.iv_itemImg, MyApplication.getOptions());

        // imgSize and arr are rebuilt from allmList on every bind; since allmList is fixed after
        // construction, the contents are the same each time.
        imgSize = allmList.size();
        arr = allmList.toArray(new String[imgSize]);
        //多张图预览;
        holder.iv_itemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped position in mList is used as the starting index within arr, the full
                // list. For example, tapping the third item opens the gallery at arr[2].
                KJGalleryActivity.toGallery(mContext, position, arr);
            }
        });

    }

    /** 多张图预览 **/
    public String[] getItemFoot(){
        // Returns null when no bind has run yet or when allmList is empty; otherwise it returns
        // the array that the gallery uses.
        if(arr!=null&&arr.length>0) {
            return arr;
        }else{
            return null;
        }

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the single image view of each item, found once when the holder is created.
     */
    class MyViewHoler extends RecyclerView.ViewHolder {
        ImageView iv_itemImg;

        public MyViewHoler(View itemView) {
            super(itemView);
            iv_itemImg = (ImageView) itemView.findViewById(R.id.id_itemImg_myFoot);
        }
    }
}
