/*
 * Groups map markers into one cluster marker. The constructor takes the first marker, builds
 * bounds as a square of GRID_SIZE screen pixels around it, and copies its title, position and icon
 * into options. After addMarker calls, setpositionAndIcon moves options to the mean position,
 * lists all titles in the snippet, looks up the first title in GoMapPoiDao and sets an icon. The
 * icon is either a local resource drawn through getView or a remote image that getJuHeView loads
 * on a background thread; isLoading stays set during that load and makes setpositionAndIcon return
 * without changes.
 */
package com.renvitix.lvcheng.ui.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.dao.GoMapPoiDao;
import com.renvitix.lvcheng.common.view.RoundImageView;
import com.renvitix.lvcheng.db.GoMapPoi;
import com.renvitix.lvcheng.global.ImageLoaderOptions;
import com.renvitix.lvcheng.http.API;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 标记点聚合
 *
 */
public class MyMarkerCluster {
	private MarkerOptions options;
	private LatLngBounds bounds;
	private ArrayList<MarkerOptions> includeMarkers;
	private Activity activity;
	
	private boolean isLoading = false;
	
	 public MyMarkerCluster(Activity pActivity,MarkerOptions firstMarkers,Projection projection,int GRID_SIZE,boolean display) {
		if(options == null) options = new MarkerOptions();
		
		activity = pActivity;
		
	    // Screen y grows downward, so the southwest corner adds GRID_SIZE to y; point (300, 500)
	    // with 50 gives (250, 550) and (350, 450).
	    Point point = projection.toScreenLocation(firstMarkers.getPosition());
	    Point SouthwestPoint = new Point(point.x - GRID_SIZE, point.y + GRID_SIZE);
	    Point NortheastPoint = new Point(point.x + GRID_SIZE, point.y - GRID_SIZE);
	    this.bounds = new LatLngBounds(projection.fromScreenLocation(SouthwestPoint), projection.fromScreenLocation(NortheastPoint));
	
	    this.options
		    .anchor(0.5f,0.5f)
			.title(firstMarkers.getTitle())
			.position(firstMarkers.getPosition())
			.icon(firstMarkers.getIcon())
			.snippet(firstMarkers.getSnippet());
	
	    options.visible(display);
	
	    this.includeMarkers = new ArrayList<MarkerOptions>();
	    this.includeMarkers.add(firstMarkers);
	}

	public void setVisible(boolean display) {
	    this.options.visible(display);
	
	}

	public void addMarker(MarkerOptions tomerge) {
	    this.includeMarkers.add(tomerge);
	}
	
	
	/**
	 * index 5 always uses the POI image, or the default image when no POI is found. 1 to 4 pick a
	 * category icon only for a POI at GPS level 5 or 6, and any other index with such a POI leaves
	 * the icon as it was.
	 */
	public void setpositionAndIcon(int index){
		
	    int len = this.includeMarkers.size();
	    // A single marker keeps the first marker's position, title and icon.
	    if(len == 1) return;
	
	    if(!isLoading){
		    double lat = .0f;
		    double lon = .0f;
		    String title = "";
		    // This is the plain mean of the coordinates, so latitudes 30.0 and 30.2 give 30.1;
		    // each title is followed by a newline.
		    for(MarkerOptions m : this.includeMarkers){
		            lat += m.getPosition().latitude;
		            lon += m.getPosition().longitude; 
		            title += m.getTitle() + "\n";
		    }
		
		    this.options.position(new LatLng(lat/len, lon/len));
		    this.options.title("聚合点");
		    this.options.snippet(title);
		    
		    
		    // The lookup key is the first marker's title, meaning the text before the first
		    // newline.
		    String onlyKey = title.split("\n")[0];
			GoMapPoi tilte = GoMapPoiDao.findJuHe("title", onlyKey);
			
			int bigNum = len/10;
			
			if (index == 5){
				if(tilte != null){
					getJuHeView(len, options, API.imgBaseUrl + tilte.getSmallImg());
				}else{
					options.icon(BitmapDescriptorFactory.fromBitmap(getView(len,R.mipmap.default_image)));
				}
			}else{
				
				if (tilte != null && (tilte.getGpsLevel() == 5 || tilte.getGpsLevel() == 6)) {
					
					switch (index) {
					case 1:
					options.icon(BitmapDescriptorFactory.fromBitmap(getView(len,R.mipmap.map_spot_icon)));
						break;
						
					case 2:
					options.icon(BitmapDescriptorFactory.fromBitmap(getView(len,R.mipmap.shouye_meishi)));
						break;
						
					case 3:
					options.icon(BitmapDescriptorFactory.fromBitmap(getView(len,R.mipmap.shouye_jiudian)));
						break;
						
					case 4:
					options.icon(BitmapDescriptorFactory.fromBitmap(getView(len,R.mipmap.shouye__gouwu)));
						break;
	
					default:
						break;
					}
					
				}else{
					
					if(tilte != null){
						getJuHeView(len, options, API.imgBaseUrl + tilte.getSmallImg());
					}else{
						options.icon(BitmapDescriptorFactory.fromBitmap(getView(len, R.mipmap.default_image)));
					}
				}
				
			}
		    
	    }
	
	}

	@SuppressWarnings("deprecation")
	private void getJuHeView(final int carNum,final MarkerOptions options, final String url){
		
		// Set before the thread starts and cleared on each return path inside it, so
		// setpositionAndIcon skips its work while the image loads.
		isLoading = true;
		
		// The layout is inflated on the calling thread; the thread fills in the count and image,
		// renders the view and puts the bitmap on options.
		final View view = activity.getLayoutInflater().inflate(R.layout.marker_custom, null);
		final RoundImageView iv_marker_icon = (RoundImageView) view.findViewById(R.id.iv_marker_icon);
		final TextView tv_marker_title= (TextView) view.findViewById(R.id.tv_marker_title);
		
		new Thread(){
			@Override
			public void run() {
				super.run();
				Bitmap loadImageSync = ImageLoader.getInstance().loadImageSync(url,ImageLoaderOptions.options);
				// If the image does not load, the icon is left unchanged.
				if(loadImageSync == null){
					isLoading = false;
					return;
				}
				tv_marker_title.setText("  "+carNum+"  ");
				iv_marker_icon.setImageBitmap(loadImageSync);
				
				Bitmap viewBitmap = getViewBitmap(view);
				if(viewBitmap == null){
					isLoading = false;
					options.icon(BitmapDescriptorFactory.fromBitmap(getView(carNum, R.mipmap.default_image)));

				}else{
					options.icon(BitmapDescriptorFactory.fromBitmap(viewBitmap));
					isLoading = false;
				}
				
				
			}
		}.start();
	}
	
	public LatLngBounds getBounds(){
	    return this.bounds;
	}

	public MarkerOptions getOptions() {
	    return options;
	}

	public void setOptions(MarkerOptions options) {
	    this.options = options;
	}

	/**
	 * Renders the count, padded by two spaces each side, and a resource image into
	 * my_car_cluster_view, and returns the result as a bitmap.
	 */
	@SuppressWarnings("deprecation")
	public Bitmap getView(int carNum,int resourceId){
		View view = activity.getLayoutInflater().inflate(R.layout.my_car_cluster_view, null);
		RoundImageView iv_marker_icon = (RoundImageView) view.findViewById(R.id.ri_car_icon);
		TextView tv_marker_title= (TextView) view.findViewById(R.id.tv_car_title);
		iv_marker_icon.setImageResource(resourceId);
		tv_marker_title.setText("  "+carNum+"  ");
		return getViewBitmap(view);
	}
	
	 /**
     * 获取自定义窗口视图的Bitmap对象
     * @param view 自定义窗口视图
     * @return Bitmap对象
     */
    public static Bitmap getViewBitmap(View view) {
        // UNSPECIFIED specs let the view take its own wanted size; a layout at (0, 0) with that
        // size is needed before the drawing cache can hold its pixels.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        view.buildDrawingCache(false);
        return bitmap;
    }
}
