package com.renvitix.lvcheng.bourn.activity.museum.albums;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;

@TargetApi(11)
public class DepthPageTransformer implements ViewPager.PageTransformer 
{  

    /**
     * Least vertical scale a page reaches, at offset 1 or beyond.
     */
    private static final float MIN_SCALE = 0.8f;//大小缩放比例
    /**
     * Least alpha a page reaches, at offset 1 or beyond.
     */
    private static final float MIN_ALPHA = 0.5f;//透明度范围


    @Override
    @SuppressLint("NewApi")
    @TargetApi(11)
	public void transformPage(View view, float position) 
    {
	        // Pages outside [-1,1] keep the minimum scale and alpha, so shrinking never goes below
	        // MIN_SCALE.
	        if (position < -1) 
	        { // [-Infinity,-1)
	            // This page is way off-screen to the left.

	        	view.setScaleY(MIN_SCALE) ;//视图纵向缩放倍数
	        	view.setAlpha(MIN_ALPHA) ;//透明度
	            
	        } 
	        else if (position == 0) { // [0]
	        	// The centred page is drawn at full size and fully opaque.
	        	view.setScaleY(1) ;
	        	view.setAlpha(1) ;

	        } 
	        else if (position <= 1) { // [-1,1]
	            // Shrink and fade the page as it moves away from the center.
	        	view.setScaleY(MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position))) ;
	        	
	    		// Linear in distance from centre: at position 0.5, alpha is 0.5 + 0.5 * 0.5 = 0.75
	    		// and scale is 0.8 + 0.2 * 0.5 = 0.9.
	    		view.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position))) ;
	        	
	        } 
	        else 
	        { // (1,+Infinity]
	            //This page is way off-screen to the right.
	        	
	        	view.setScaleY(MIN_SCALE) ;
	        	view.setAlpha(MIN_ALPHA) ;
	           
	        }

    }  
}
