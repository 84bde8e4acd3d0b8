/*
 * A base fragment that fixes the order of setup for subclasses. onCreateView stores the host
 * context and saved state, then builds the view through initView. Later, onActivityCreated runs
 * initData, so initData can rely on the views and mContext already being set.
 */
package com.renvitix.lvcheng.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 一般碎片基类
 */
public abstract class BaseFragment extends Fragment {

    public View currentView;
    protected Context mContext;
    protected Bundle savedInstanceState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        this.savedInstanceState = savedInstanceState;
        currentView = initView();
        return currentView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initData runs before the superclass call, once the view from initView already exists.
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    protected abstract View initView();

    protected abstract void initData();

}
