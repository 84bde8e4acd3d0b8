/*
 * Collects AMap 2D MarkerOptions that fall in one screen grid cell into a single cluster marker.
 * The constructor takes the first marker, builds the cell's lat/lng bounds from a square reaching
 * gridSize pixels on each side of its screen point, and copies that marker into the cluster's own
 * options. Callers add more markers with addMarker, then call a positioning method that moves the
 * cluster to the mean position and sets title and snippet; setpositionAndIcon2 also draws a count
 * icon. isLoading is shared with the background thread in getJuHeView, and the positioning methods
 * return early while it is set.
 */
package com.renvitix.lvcheng.track.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMapException;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.view.RoundImageView;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyMarkerCluster {
    private MarkerOptions options;//显示marker的相关属性
    private LatLngBounds bounds;//这个marker所画区域的格网
    private ArrayList<MarkerOptions> includeMarkers; //这个格网里的所有marker
    private String title;//这个marker显示的标题
    private Activity activity;
    private boolean isLoading=false;


    public DisplayImageOptions imageOption = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(R.mipmap.default_image).build();//设置图片下载前的默认图片


    /**
     * 每一个格网点包含的marker信息类
     * @param firstMarkers 第一个marker的样式
     * @param projection  map.getProjection();获取可视区域
     * @param gridSize  格网大小px
     * @param isVisible  marker是否可见
     * @param activity  需要一个Activity
     */
    public MyMarkerCluster(Activity activity,MarkerOptions firstMarkers, Projection projection, int gridSize, boolean isVisible) {
        try {
            // The field has no initializer, so this test is always true and each cluster gets its
            // own MarkerOptions.
            if(options==null){
                options = new MarkerOptions();
            }

            this.activity=activity;

            // 计算经纬度的大小
            Point sPoint = projection.toScreenLocation(firstMarkers.getPosition());
            // Screen y grows downward, so (x - gridSize, y + gridSize) is the south-west corner
            // and (x + gridSize, y - gridSize) the north-east one, the order LatLngBounds takes.
            // With gridSize 50 and screen point (200, 300), the corners are (150, 350) and (250,
            // 250).
            Point nPoint = new Point(sPoint.x - gridSize, sPoint.y + gridSize);
            Point ePoint = new Point(sPoint.x + gridSize, sPoint.y - gridSize);
            bounds = new LatLngBounds(projection.fromScreenLocation(nPoint), projection.fromScreenLocation(ePoint));

            // Anchor 0.2, 1.0 pins the icon to the position at a fifth of its width from the left
            // and at its bottom edge.
            options.anchor(0.2f,1.0f).title(firstMarkers.getTitle()).position(firstMarkers.getPosition())
                    .icon(firstMarkers.getIcon()).snippet(firstMarkers.getSnippet());
            options.visible(isVisible);

            includeMarkers = new ArrayList<MarkerOptions>();
            // The first marker counts as a member, so a fresh cluster has size 1 and the
            // positioning methods leave it alone.
            includeMarkers.add(firstMarkers);

            title=options.getTitle();
        }
        catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * obj is never read; this builds the same cluster as the five-argument constructor.
     */
    public MyMarkerCluster(Activity activity,MarkerOptions firstMarkers, Projection projection, int gridSize, boolean isVisible,Object obj) {
        try {
            if(options==null){
                options = new MarkerOptions();
            }

            this.activity=activity;

            // 计算经纬度的大小
            Point sPoint = projection.toScreenLocation(firstMarkers.getPosition());
            Point nPoint = new Point(sPoint.x - gridSize, sPoint.y + gridSize);
            Point ePoint = new Point(sPoint.x + gridSize, sPoint.y - gridSize);
            bounds = new LatLngBounds(projection.fromScreenLocation(nPoint), projection.fromScreenLocation(ePoint));

            options.anchor(0.2f,1.0f).title(firstMarkers.getTitle()).position(firstMarkers.getPosition())
                    .icon(firstMarkers.getIcon()).snippet(firstMarkers.getSnippet());
            options.visible(isVisible);

            includeMarkers = new ArrayList<MarkerOptions>();
            includeMarkers.add(firstMarkers);

            title=options.getTitle();
        }
        catch (AMapException e) {
            e.printStackTrace();
        }
    }

    //控制显示
    public void setVisible(boolean b) {
        options.visible(b);
    }

    //添加一个Marker
    public void addMarker(MarkerOptions marker) {
        includeMarkers.add(marker);
    }


    /**
     * type, name and ff are not read. Moves the cluster to the arithmetic mean of member latitudes
     * and longitudes, and sets the snippet to the member titles, each followed by a newline.
     */
    public void setpositionAndIcon(int type,String name,int ff) {
        int size = includeMarkers.size();
        // A lone marker keeps its own position and look, and a pending icon load blocks changes
        // until it clears.
        if (size == 1||isLoading) {
            return;
        }
        double px = 0;
        double py = 0;
        String carnumTitle = "";
        for (MarkerOptions op : includeMarkers) {
            px += op.getPosition().latitude;
            py += op.getPosition().longitude;
            carnumTitle+=op.getTitle()+"\n";
        }

        // Two members at (30, 120) and (32, 122) give (31, 121).
        options.position(new LatLng(px / size, py / size));
        options.title("聚合点");

        //size<10的不做多的显示,只显示车牌号
        if(size<10){
            options.snippet(carnumTitle);
        }else {
            options.snippet(carnumTitle);
        }

        String firstTitle = carnumTitle.split("\n")[0];

        int x=size/10;

    }


    /**
     * isLoading is raised before the thread starts, so the positioning methods skip this cluster
     * until the download ends; every branch in the thread lowers it again.
     */
    private void getJuHeView(final int carNum,final MarkerOptions options,final String url){
        isLoading=true;

        LayoutInflater flater = activity.getLayoutInflater();
        final View view = flater.inflate(R.layout.marker_custom, null);

        final RoundImageView iv_marker_icon=(RoundImageView)view.findViewById(R.id.iv_marker_icon);
        final TextView tv_marker_title=(TextView)view.findViewById(R.id.tv_marker_title);
        new Thread(){
            @Override
            public void run() {
                super.run();
                // Blocking download, so it runs off the calling thread; a null bitmap means the
                // load failed, and the icon is left as it was.
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url,ImageLoaderConfig.options);//同步下载图片
                if(bitmap==null){
                    isLoading=false;
                }else{
                    tv_marker_title.setText("  "+carNum+"  ");
                    iv_marker_icon.setImageBitmap(bitmap);
                    Bitmap bitmap2= getViewBitmap(view);

                    if(bitmap2==null){
                        isLoading=false;
                        // If the rendered view gives no bitmap, falls back to the same layout
                        // drawn with default_image and the count.
                        options.icon(BitmapDescriptorFactory.fromBitmap(getView(carNum,R.mipmap.default_image)));
                    }else {
                        options.icon(BitmapDescriptorFactory.fromBitmap(bitmap2));
                        isLoading=false;
                    }
                }
            }
        }.start();
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setOptions(MarkerOptions options) {
        this.options = options;
    }

    /**
     * 拿到这个View bitmap的方式
     * @return
     */
    public Bitmap getView(int carNum,int resourceId) {
        LayoutInflater flater = activity.getLayoutInflater();
        View view = flater.inflate(R.layout.marker_custom, null);

        RoundImageView iv_marker_icon=(RoundImageView)view.findViewById(R.id.iv_marker_icon);
        iv_marker_icon.setImageResource(resourceId);//设置一个默认图片

        TextView tv_marker_title=(TextView)view.findViewById(R.id.tv_marker_title);
        tv_marker_title.setText("  "+carNum+"  ");

        return getViewBitmap(view);
    }


    /**
     * Measures with UNSPECIFIED so the view takes its own content size, lays it out at the origin
     * and returns its drawing cache. The inflated view has no parent, so this manual pass is what
     * gives it a size. getJuHeView checks for a null result.
     */
    public static Bitmap getViewBitmap(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        Bitmap bitmap = v.getDrawingCache();
        v.buildDrawingCache(false);

        return bitmap;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Same guard and mean position as setpositionAndIcon, but the snippet joins member snippets,
     * each followed by a comma, so "a" and "b" give "a,b,". The icon shows pandu3 when it is
     * non-zero, otherwise the member count.
     */
    public void setpositionAndIcon2(String url,int pandu3) {
        int size = includeMarkers.size();
        if (size == 1||isLoading) {
            return;
        }
        double px = 0;
        double py = 0;
        String snippet = "";
        for (MarkerOptions op : includeMarkers) {
            px += op.getPosition().latitude;
            py += op.getPosition().longitude;
            snippet+=op.getSnippet()+",";
        }

        options.position(new LatLng(px / size, py / size));
        options.title("聚合点");

        options.snippet(snippet);

        if(pandu3==0){
            options.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(getView2(size,url))));
        }else{
            options.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(getView2(pandu3,url))));
        }

    }

    /**
     * Inflates grid_markers with the count as text and lets Picasso fill the round image from
     * imgUrl, using default_image on error. Returns the view unrendered, for getViewBitmap.
     */
    public View getView2(int carNum,String imgUrl) {
        LayoutInflater flater = activity.getLayoutInflater();
        View view = flater.inflate(R.layout.grid_markers, null);
        TextView carNumTextView = (TextView) view.findViewById(R.id.tv_num);

        RoundImageView roundImageView = (RoundImageView) view.findViewById(R.id.riv_marker_icon);
        Picasso.with(activity).load(imgUrl).error(R.drawable.default_image).into(roundImageView);

        carNumTextView.setText(String.valueOf(carNum));
        return view;
    }
}
