package jec.utils;

import java.util.Base64;

/**
 * Base64 for attachments and binary properties. Decoding skips line breaks and other
 * characters outside the alphabet.
 */
public class Base64Codec {

    public static byte[] decode(String s) {
        return Base64.getMimeDecoder().decode(s);
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
