package com.zalnotec.config;

/**
 * Message texts with numbered placeholders such as {0}.
 */
public class ZalnotecMessages {

    /** Puts value in place of the placeholder {index}. */
    public static String param(String text, int index, Object value) {
        return text.replace("{" + index + "}", String.valueOf(value));
    }
}
