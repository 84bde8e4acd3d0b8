/*
 * Returns the text as a SpannableString with every non-overlapping occurrence of the keyword
 * colored orange. Null or empty text or keyword gives uncolored text, with null text becoming an
 * empty string.
 */
package com.renvitix.lvcheng.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 搜索结果里把输入的关键字标成高亮色
 */
public class KeywordUtil {

    public static SpannableString matcherSearchTitle(String text, String keyword) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return s;
        }
        int from = text.indexOf(keyword);
        while (from >= 0) {
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9a00")), from, from + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching again from the end of each match keeps matches from overlapping: keyword
            // "aa" in "aaa" colors only the first two letters.
            from = text.indexOf(keyword, from + keyword.length());
        }
        return s;
    }
}
