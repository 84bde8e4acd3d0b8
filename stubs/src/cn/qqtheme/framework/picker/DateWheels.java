/*
 * Stand-in for AndroidPicker 1.x (cn.qqtheme.framework.picker), written from the app's calls of
 * DatePicker and DateTimePicker: the year/month/day wheels they share.
 */
package cn.qqtheme.framework.picker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Describe:年月日滚轮. Wheels stay inside the range start..end (year, month, day); the month and
 * day wheels follow the chosen year and month.
 */
class DateWheels {
    final NumberPicker year;
    final NumberPicker month;
    final NumberPicker day;
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;

    DateWheels(Context context, LinearLayout row) {
        year = addWheel(context, row);
        month = addWheel(context, row);
        day = addWheel(context, row);
        NumberPicker.OnValueChangeListener follow = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                applyRange();
            }
        };
        year.setOnValueChangedListener(follow);
        month.setOnValueChangedListener(follow);
        Calendar now = Calendar.getInstance();
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
        select(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    static NumberPicker addWheel(Context context, LinearLayout row) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    void setStart(int y, int m, int d) {
        startYear = y;
        startMonth = m;
        startDay = d;
        applyRange();
    }

    void setEnd(int y, int m, int d) {
        endYear = y;
        endMonth = m;
        endDay = d;
        applyRange();
    }

    void select(int y, int m, int d) {
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
        year.setValue(clamp(y, startYear, endYear));
        applyRange();
        month.setValue(clamp(m, month.getMinValue(), month.getMaxValue()));
        applyRange();
        day.setValue(clamp(d, day.getMinValue(), day.getMaxValue()));
    }

    private void applyRange() {
        year.setMinValue(startYear);
        year.setMaxValue(Math.max(startYear, endYear));
        int y = year.getValue();
        int m = month.getValue();
        int d = day.getValue();
        month.setMinValue(y == startYear ? startMonth : 1);
        month.setMaxValue(y == endYear ? endMonth : 12);
        month.setValue(clamp(m, month.getMinValue(), month.getMaxValue()));
        m = month.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setMinValue(y == startYear && m == startMonth ? Math.min(startDay, days) : 1);
        day.setMaxValue(y == endYear && m == endMonth ? Math.min(endDay, days) : days);
        day.setValue(clamp(d, day.getMinValue(), day.getMaxValue()));
    }

    static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /** Two digits, as the picker hands values out: 5 -> "05". */
    static String twoDigits(int v) {
        return String.format(Locale.US, "%02d", v);
    }
}
