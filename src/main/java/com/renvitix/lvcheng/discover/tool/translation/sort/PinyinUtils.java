/*
 * Maps a label to a heading from its first character: a letter becomes its uppercase form, a "1"
 * becomes "热门", and anything else, including a null or empty label, becomes "定位".
 */
package com.renvitix.lvcheng.discover.tool.translation.sort;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {

    public static String getFirstLetter(String itemlabels) {
        String firstLetter = null;
        if (TextUtils.isEmpty(itemlabels)) {
            firstLetter = "定位";
        } else {
            // Only the first character matters; the empty case was handled above, so substring
            // cannot fail here.
            String temp = itemlabels.substring(0, 1);//取第一个字
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");//判断是否是字母
            if (pattern.matcher(temp).matches()) {
                firstLetter = temp.toUpperCase();
            } else if ("0".equals(temp)) {
                firstLetter = "定位";
            } else if ("1".equals(temp)) {
                firstLetter = "热门";
            } else {
                firstLetter = "定位";
            }
        }
        return firstLetter;
    }
}
