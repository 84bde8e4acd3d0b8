/*
 * Shows thumbnails for a list of local media file paths in RoundImageViews and picks the content
 * by file type. Audio paths get a fixed background image, and video paths show a frame taken with
 * MediaMetadataRetriever. Any other path is loaded as an image through ImageLoader. Rows are
 * reused through a ShortShowHolder tag.
 */
package com.renvitix.lvcheng.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.global.ImageLoaderOptions;
import com.renvitix.lvcheng.global.LvChengApplication;
import com.renvitix.lvcheng.common.view.RoundImageView;
import com.renvitix.lvcheng.shortpress.util.MediaFile;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShortShowAdapter extends BaseAdapter{
	private List<String> mData;
	public ShortShowAdapter(List<String> hlv_data) {

		mData=hlv_data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShortShowHolder holder=null;
		if (convertView==null) {
			convertView=View.inflate(LvChengApplication.GlobalContext,R.layout.item_shotshow, null);
			holder=new ShortShowHolder();
			holder.show=(RoundImageView) convertView.findViewById(R.id.ri_shortshow);
			convertView.setTag(holder);
		}else {
			holder=(ShortShowHolder) convertView.getTag();
		}
		if (MediaFile.isAudioFileType(mData.get(position))) {
			// Cancelling first stops a pending ImageLoader load, started when this recycled view
			// held an image path, from later overwriting the audio background.
			ImageLoader.getInstance().cancelDisplayTask(holder.show);
			// The drawable is cleared so that the background resource set next is visible.
			holder.show.setImageDrawable(null);
			holder.show.setBackgroundResource(R.mipmap.yuyin);
		} else if (MediaFile.isVideoFileType(mData.get(position))){
			String path =mData.get(position);
			// The frame is extracted on the UI thread for each bind, and the retriever is
			// released after use.
			MediaMetadataRetriever media = new MediaMetadataRetriever();
			try {
				media.setDataSource(path);
				// getFrameAtTime with no time argument returns a frame chosen by the retriever, or
				// null, in which case the view is left empty.
				Bitmap bitmap = media.getFrameAtTime();
				ImageLoader.getInstance().cancelDisplayTask(holder.show);
				holder.show.setImageBitmap(bitmap);
			} finally {
				// Release also runs when setDataSource throws for an unreadable path; the
				// exception then propagates out of getView.
				media.release();
			}
		}else {
			BitmapFactory.decodeFile(mData.get(position));
			ImageLoader.getInstance().displayImage("file://" + mData.get(position), holder.show, ImageLoaderOptions.big_options);
		}

		return convertView;
	}
	static class ShortShowHolder{
		public RoundImageView show;
	}
}
