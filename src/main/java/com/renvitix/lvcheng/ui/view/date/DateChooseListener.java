package com.renvitix.lvcheng.ui.view.date;

/**
 * 日期选择框的结果
 */
public interface DateChooseListener {
    /**
     * @param date 选中的日期, 如 "1990-1-1"
     */
    void dialogOk(String date);

    void dialogCancel();
}
