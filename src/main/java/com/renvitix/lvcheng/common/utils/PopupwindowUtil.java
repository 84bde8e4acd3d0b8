/*
 * Shows a prompt popup with a title and text just above an anchor view, and keeps the most recent
 * one so dismiss can close it.
 */
package com.renvitix.lvcheng.common.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvitix.lvcheng.R;

public class PopupwindowUtil {
    PopupWindow popupWindow;
    private Context mContext;

    public PopupwindowUtil(Context mContext) {
        this.mContext = mContext;
    }

    public void showPopUp(View v, String pName, String pText){
        View view = LinearLayout.inflate(mContext, R.layout.prompt_popupwindow, null);
        TextView popup_name = (TextView) view.findViewById(R.id.tv_mine_popup_name);
        TextView popup_text = (TextView) view.findViewById(R.id.tv_mine_popup_text);
        popup_name.setText(pName);
        popup_text.setText(pText);

        // The size follows the anchor: a 200x100 anchor gets a 300x200 popup.
        popupWindow = new PopupWindow(view, v.getWidth()*3/2, v.getHeight()*2);

        popupWindow .setFocusable(true);// 取得焦点
        // 注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupWindow .setOutsideTouchable(true);
        popupWindow .setBackgroundDrawable(new BitmapDrawable());
        int [] location = new int[2] ;
        v.getLocationOnScreen(location);
        // x is width/5*4 in integer steps (a width of 200 gives 160), used as an absolute screen
        // x. y places the popup's top two anchor heights above the anchor's top, so its bottom
        // meets the anchor.
        popupWindow .showAtLocation(v, Gravity.NO_GRAVITY, v.getWidth()/5*4, location[1]-v.getHeight()*2);
    }


    /**
     * Closes only the most recent popup, because each showPopUp call replaces the reference.
     */
    public void dismiss(){
        if(popupWindow!=null) popupWindow.dismiss();
    }
}
