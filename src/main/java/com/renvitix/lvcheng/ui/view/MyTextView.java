/*
 * Centers the text and raises the left and right padding to at least the height minus px, where px
 * is 2dp converted through DisplayUtil.dip2px; the check runs in each constructor and again on
 * every size change.
 */
package com.renvitix.lvcheng.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.renvitix.lvcheng.common.utils.DisplayUtil;

public class MyTextView extends TextView {
	private int radius;
	
	public MyTextView(Context context) {
		super(context);
		initPaddint();
	}
	                                             	        
	public MyTextView(Context context,  AttributeSet attrs){
		super(context,attrs);
		initPaddint();
	}
	
	public MyTextView(Context context,  AttributeSet attrs,int defStyleAttr){
		super(context,attrs,defStyleAttr);
		initPaddint();
	}
	
	private void initPaddint(){
		this.setGravity(Gravity.CENTER);
		
		int paddingleft = this.getPaddingLeft();
		int paddingRight = this.getPaddingRight();
		// In the constructor the height is still 0 and the existing padding is kept; onSizeChanged
		// runs this again with the laid-out height.
		int desaultSize = this.getHeight();
		int desaultWidth = this.getWidth();
		int px = (int)DisplayUtil.dip2px(getContext(), 2);
		// If px is 4 and the height is 40, radius is 32 and each side needs at least 36 pixels.
		radius = desaultSize-px*2;
		
		if(paddingleft < radius + px){
			paddingleft = radius + px;
		}
		
		if(paddingRight < radius + px){
			paddingRight = radius + px;
		}
		
		// Padding only ever grows here, so after the view shrinks it keeps the wider padding from
		// the larger height.
		this.setPadding(paddingleft, this.getPaddingTop(), paddingRight, this.getPaddingBottom());
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		initPaddint();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
}
