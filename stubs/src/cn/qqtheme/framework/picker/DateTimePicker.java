/*
 * Stand-in for AndroidPicker 1.x (cn.qqtheme.framework.picker.DateTimePicker), written from the
 * app's calls: new DateTimePicker(activity, mode), setRange(startYear, endYear),
 * setSelectedItem(y, m, d, h, min), setOnDateTimePickListener(OnYearMonthDayTimePickListener),
 * show().
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Describe:日期时间选择器. A dialog with year, month, day, hour and minute wheels; mode 3 has
 * hours 0-23, other modes 0-11. On 确定 the listener gets each part as a string, two digits but the
 * year.
 */
public class DateTimePicker {
    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    private static final int HOUR_OF_DAY = 3;

    private final Activity activity;
    private final LinearLayout row;
    private final DateWheels wheels;
    private final NumberPicker hour;
    private final NumberPicker minute;
    private OnYearMonthDayTimePickListener listener;

    public DateTimePicker(Activity activity, int mode) {
        this.activity = activity;
        row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        wheels = new DateWheels(activity, row);
        hour = DateWheels.addWheel(activity, row);
        hour.setMinValue(0);
        hour.setMaxValue(mode == HOUR_OF_DAY ? 23 : 11);
        minute = DateWheels.addWheel(activity, row);
        minute.setMinValue(0);
        minute.setMaxValue(59);
        Calendar now = Calendar.getInstance();
        hour.setValue(DateWheels.clamp(now.get(mode == HOUR_OF_DAY ? Calendar.HOUR_OF_DAY : Calendar.HOUR), 0, hour.getMaxValue()));
        minute.setValue(now.get(Calendar.MINUTE));
    }

    /** The years offered, from startYear to endYear. */
    public void setRange(int startYear, int endYear) {
        wheels.setStart(startYear, 1, 1);
        wheels.setEnd(endYear, 12, 31);
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        wheels.select(year, month, day);
        this.hour.setValue(DateWheels.clamp(hour, 0, this.hour.getMaxValue()));
        this.minute.setValue(DateWheels.clamp(minute, 0, 59));
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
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
                            listener.onDateTimePicked(String.valueOf(wheels.year.getValue()),
                                    DateWheels.twoDigits(wheels.month.getValue()),
                                    DateWheels.twoDigits(wheels.day.getValue()),
                                    DateWheels.twoDigits(hour.getValue()),
                                    DateWheels.twoDigits(minute.getValue()));
                        }
                    }
                })
                .show();
    }
}
