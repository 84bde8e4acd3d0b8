/*
 * An EditText that rejects emoji. A TextWatcher saves the whole text before each edit and flags
 * the edit if the inserted characters contain any char that isEmojiChar matches. After the edit it
 * swaps the full text back to the saved copy, restores the caret and shows a toast. The resetting
 * flag marks that swap, so the watcher neither overwrites the saved copy nor re-checks its own
 * replacement.
 */
package com.renvitix.lvcheng.login.activity.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Describe:不能输入表情符号的输入框: 输入(或粘贴)的内容里有表情时整段撤回并提示
 */
public class ContainsEmojiEditText extends EditText {

    /** 撤回时改回的文字, 撤回过程中不再检查 */
    private String textBefore = "";
    /**
     * True only while afterTextChanged writes textBefore back, because that replace call re-enters
     * this same watcher.
     */
    private boolean resetting;

    public ContainsEmojiEditText(Context context) {
        super(context);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            private boolean hasEmoji;
            private int cursor;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!resetting) {
                    textBefore = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the inserted range start to start+count is scanned, so pure deletions
                // (count 0) are never flagged.
                if (!resetting && count > 0 && containsEmoji(s.subSequence(start, start + count))) {
                    hasEmoji = true;
                    cursor = start;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!hasEmoji) {
                    return;
                }
                hasEmoji = false;
                resetting = true;
                s.replace(0, s.length(), textBefore);
                resetting = false;
                // Puts the caret back where the rejected insert began, clamped to the restored
                // text's length.
                setSelection(Math.min(cursor, s.length()));
                Toast.makeText(getContext(), "不支持输入表情符号", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 表情: 辅助平面的字符(代理对)、杂项符号与装饰符号区、变体选择符等
     */
    public static boolean containsEmoji(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (isEmojiChar(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmojiChar(char c) {
        // Tests single UTF-16 chars, so any surrogate half matches, which covers every character
        // above U+FFFF. The other ranges catch BMP symbol blocks, variation selectors, the
        // zero-width joiner and the keycap mark.
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || (c >= 0xFE00 && c <= 0xFE0F)
                || c == 0x200D || c == 0x20E3
                || c == 0x2300 || (c >= 0x231A && c <= 0x231B) || (c >= 0x23E9 && c <= 0x23FA);
    }
}
