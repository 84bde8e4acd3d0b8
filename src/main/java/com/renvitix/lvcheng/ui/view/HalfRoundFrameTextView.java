/*
 * Draws a capsule outline with a filled half-disc at each end in backColor, after widening the
 * side padding from the view's height on every draw. initPadding sets px to 4 before the drawing
 * code reads it, so all drawing uses 4 pixels.
 */
package com.renvitix.lvcheng.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.utils.CommonUtils;

public class HalfRoundFrameTextView extends TextView {

	private int radius;
	private int px = (int) CommonUtils.getDimens(R.dimen.dp10);
	private int paddingNum = (int) CommonUtils.getDimens(R.dimen.dp5);
	private int backColor = 0xFFFF0000;

	public HalfRoundFrameTextView(Context context, int backColor) {
		super(context);
		this.backColor = backColor;
	}

	public HalfRoundFrameTextView(Context context, AttributeSet attrs, int backColor) {
		super(context, attrs);
		initAttr(context, attrs);
		this.backColor = backColor;
	}

	public HalfRoundFrameTextView(Context context, AttributeSet attrs, int defStyleAttr, int backColor) {
		super(context, attrs, defStyleAttr);
		initAttr(context, attrs);
		this.backColor = backColor;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public HalfRoundFrameTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int backColor) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initAttr(context, attrs);
		this.backColor = backColor;
	}

	void initAttr(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HalfRoundFrameTextView);

		// Index 0 is the first attribute of the styleable, with the current backColor as fallback;
		// recycle returns the array to the framework.
		backColor = a.getColor(0, backColor);
		a.recycle();
	}
	
	void initPadding(){
		this.setGravity(Gravity.CENTER);
		
		int paddingleft = this.getPaddingLeft();
		int paddingRight = this.getPaddingRight();
		int desaultSize = this.getHeight();
		px = 4;
		// With a height of 48, radius is (48 - 16) / 2 = 16, so each side needs at least 20 pixels
		// and is raised to 22 when below that.
		radius = (desaultSize - px*2*2)/2;
		
		if(paddingleft < radius + px){
			paddingleft = radius + px + 2;
		}
		
		if(paddingRight < radius + px){
			paddingRight = radius + px + 2;
		}
		
		
		// setPadding() requests layout and redraw. Because this runs inside onDraw(), it is called
		// only when the padding changes.
		if (paddingleft != this.getPaddingLeft() || paddingRight != this.getPaddingRight()) {
			this.setPadding(paddingleft, this.getPaddingTop(), paddingRight, this.getPaddingBottom());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		//调整padding
		initPadding();
		
		super.onDraw(canvas);
		int desaultWidth = this.getWidth();
		int desaultSize = this.getHeight();

		Paint p = new Paint();
		p.setAntiAlias(true);//设置抗锯齿
		p.setColor(backColor);
		p.setStrokeWidth(4);
		p.setStyle(Style.STROKE); 
		RectF rect = new RectF(0, 0, desaultWidth, desaultSize);
		// A corner radius of half the height makes each short side a full semicircle.
		canvas.drawRoundRect(rect, desaultSize/2, desaultSize/2, p);

		p.setStyle(Style.FILL_AND_STROKE);
		// With width 200, height 48 and px 4, this oval is (168, 8, 192, 40). The arc starts at
		// the top (270) and sweeps 180 degrees clockwise, filling the right half as a wedge; the
		// left oval (8, 8, 32, 40) fills from the bottom (90) around the left side.
		RectF rect2_right = new RectF(desaultWidth-desaultSize+px*4,px*2,desaultWidth-px*2 , desaultSize-px*2);
		canvas.drawArc(rect2_right, 270, 180, true, p);
		
		RectF rect2_Left = new RectF(px*2,px*2,desaultSize-px*4 , desaultSize-px*2);
		canvas.drawArc(rect2_Left, 90, 180, true, p); 
	}
}
