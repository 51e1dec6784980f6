/*
 * Walks a string by code point and returns false at the first character in the emoji-related
 * ranges below, else true, including for empty text.
 */
package com.fenvetix.side.activity.home.utils;

/**
 * 表情符号检查
 */
public class EmojiCharacterUtils {

    /**
     * 文本中没有表情符号（补充平面字符、杂项符号与图形、装饰符号、变体选择符）时返回true
     */
    public static boolean containsNoEmoji(String text) {
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            if (c >= 0x10000 || (c >= 0x2600 && c <= 0x27BF) || (c >= 0xFE00 && c <= 0xFE0F) || c == 0x200D) {
                return false;
            }
            // Stepping by charCount keeps surrogate pairs whole, so c >= 0x10000 catches
            // supplementary characters.
            i += Character.charCount(c);
        }
        return true;
    }
}
