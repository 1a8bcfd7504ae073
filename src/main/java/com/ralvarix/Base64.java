package com.ralvarix;

/**
 * Base64 text of images and signatures, handed on to android.util.Base64 (no line breaks when
 * encoding; decoding accepts the default alphabet with or without line breaks).
 */
public class Base64 {

    public static String encodeBytes(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }

    /**
     * Throws IllegalArgumentException when the text is not valid Base64, for example with bad
     * padding.
     */
    public static byte[] decode(String s) {
        return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
    }
}
