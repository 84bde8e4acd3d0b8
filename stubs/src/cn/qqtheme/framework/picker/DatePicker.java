/*
 * Stand-in for AndroidPicker 1.x (cn.qqtheme.framework.picker.DatePicker), written from the app's
 * calls: new DatePicker(activity), setRangeStart, setRangeEnd, setSelectedItem,
 * setOnDatePickListener(OnYearMonthDayPickListener), show().
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;

/**
 * Describe:日期选择器. A dialog with year, month and day wheels; on 确定 the listener gets the date
 * as strings (year "1990", month "05", day "12").
 */
public class DatePicker {
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private final LinearLayout row;
    private final DateWheels wheels;
    private OnYearMonthDayPickListener listener;

    public DatePicker(Activity activity) {
        this.activity = activity;
        row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        wheels = new DateWheels(activity, row);
    }

    public void setRangeStart(int year, int month, int day) {
        wheels.setStart(year, month, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        wheels.setEnd(year, month, day);
    }

    public void setSelectedItem(int year, int month, int day) {
        wheels.select(year, month, day);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDatePicked(String.valueOf(wheels.year.getValue()),
                                    DateWheels.twoDigits(wheels.month.getValue()),
                                    DateWheels.twoDigits(wheels.day.getValue()));
                        }
                    }
                })
                .show();
    }
}
