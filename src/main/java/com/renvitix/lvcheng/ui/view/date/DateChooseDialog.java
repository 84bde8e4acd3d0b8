/*
 * A dialog holding a DatePicker with cancel and OK buttons, all built in code. The constructor
 * seeds the picker from the given TextView's text, else from today. Each button dismisses the
 * dialog first and then calls the listener, if one is set.
 */
package com.renvitix.lvcheng.ui.view.date;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 日期选择框: 从显示日期的TextView取初始日期 (年-月-日), 确定时以 "年-月-日" (不补零) 回调
 */
public class DateChooseDialog extends Dialog {
    private final DatePicker datePicker;
    private final DateChooseListener listener;

    public DateChooseDialog(Activity activity, TextView dateView, DateChooseListener listener) {
        super(activity);
        this.listener = listener;
        datePicker = new DatePicker(activity);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        String shown = dateView == null ? null : dateView.getText().toString();
        if (!TextUtils.isEmpty(shown)) {
            String[] parts = shown.split("-");
            try {
                // Only text with exactly three parts is parsed. A part that isn't a number stops
                // parsing there, so earlier parts keep their parsed values and later ones keep
                // today's. Example: "1990-1-1" gives year 1990, month index 0 (the picker counts
                // months from 0), and day 1.
                if (parts.length == 3) {
                    year = Integer.parseInt(parts[0].trim());
                    month = Integer.parseInt(parts[1].trim()) - 1;
                    day = Integer.parseInt(parts[2].trim());
                }
            } catch (NumberFormatException e) {
                // not a date: start from today
            }
        }
        // No change listener is passed; the chosen date is read from the picker only when OK is
        // pressed.
        datePicker.init(year, month, day, null);

        Button ok = new Button(activity);
        ok.setId(android.R.id.button1);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (DateChooseDialog.this.listener != null) {
                    // The month goes back to counting from 1 and nothing is zero-padded: month
                    // index 2 and day 5 come out as "-3-5". The constructor can parse this form
                    // back.
                    DateChooseDialog.this.listener.dialogOk(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth());
                }
            }
        });
        Button cancel = new Button(activity);
        cancel.setId(android.R.id.button2);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (DateChooseDialog.this.listener != null) {
                    DateChooseDialog.this.listener.dialogCancel();
                }
            }
        });
        LinearLayout buttons = new LinearLayout(activity);
        // LinearLayout is horizontal by default and cancel is added first, so cancel sits to the
        // left of OK.
        buttons.addView(cancel);
        buttons.addView(ok);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(buttons);
        setContentView(content);
    }

    public void setmTitle(String title) {
        setTitle(title);
    }
}
