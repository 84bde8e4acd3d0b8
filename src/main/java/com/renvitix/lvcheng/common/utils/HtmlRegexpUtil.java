/*
 * Strips markup from text: filterHtml deletes every span from a < to the next >, and showBlackText
 * then decodes a few HTML entities and trims the result.
 */
package com.renvitix.lvcheng.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Describe:去掉文字里的html标签
 */
public class HtmlRegexpUtil {
    /** 匹配<>之间的标签 */
    private static final String REGX_HTML = "<([^>]*)>";

    /**
     * 去掉所有html标签
     */
    public static String filterHtml(String str) {
        if (str == null) {
            return "";
        }
        Pattern pattern = Pattern.compile(REGX_HTML);
        Matcher matcher = pattern.matcher(str);
        StringBuffer sb = new StringBuffer();
        // Each tag is replaced with nothing, copying the text before it into sb, and appendTail
        // adds what follows the last tag; e.g. <p>a<b>b</b></p> gives ab, and a < with no closing
        // > stays.
        while (matcher.find()) {
            matcher.appendReplacement(sb, "");
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 只留纯文字:去掉标签,还原常见的转义字符;null为""
     */
    public static String showBlackText(String str) {
        String text = filterHtml(str);
        // &amp; is decoded last, so &amp;lt; becomes the text &lt; and not <.
        text = text.replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&");
        return text.trim();
    }
}
