package com.belsaren.health.tool.verification;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Checks of typed text: e-mail form, full-width characters, emoji.
 */
public class DataCheckUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /** true when the (first) character is a full-width one, e.g. a CJK character. */
    public static boolean SBCCase(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        char c = s.charAt(0);
        return c > 0xFF;
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** The text without its emoji. */
    public static String removeEmoji(String source) {
        if (source == null) {
            return "";
        }
        StringBuilder kept = new StringBuilder();
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (isNonEmojiCharacter(c)) {
                kept.append(c);
            }
        }
        return kept.toString();
    }

    /** Filters that drop emoji from typed text. */
    public static InputFilter[] getemojiFilters() {
        return new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                String kept = removeEmoji(text);
                return kept.length() == text.length() ? null : kept;
            }
        }};
    }

    /**
     * true when the character may stay in a text: it is not part of an emoji (not a surrogate, not
     * in the symbol and dingbat blocks, not a variation selector or joiner).
     */
    public static boolean isNonEmojiCharacter(char c) {
        if (Character.isSurrogate(c)) {
            return false;
        }
        if (c >= 0x2600 && c <= 0x27BF) {
            return false;
        }
        if (c == 0x200D || (c >= 0xFE00 && c <= 0xFE0F) || c == 0x20E3) {
            return false;
        }
        return true;
    }
}
