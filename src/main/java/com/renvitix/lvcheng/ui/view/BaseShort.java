/*
 * Base for pager pages: the constructor stores the context, builds the shared broadcast Intent,
 * then calls initView for rootView, so subclass field initializers and constructor bodies have not
 * run when initView is called.
 */
package com.renvitix.lvcheng.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public abstract class BaseShort {

	protected Context mContext;
	public View rootView;

	protected int CountNum = 0;

	protected Intent mboradCast;

	public BaseShort(Context context) {
		mContext = context;

		initBroadcast();

		rootView = initView();
	}

	protected abstract View initView();

	public abstract void initData();

	protected void initBroadcast(){

		mboradCast = new Intent("com.renvitix.data");

	}

}
