/*
 * Converts between UTF-8 text and URL-safe Base64, which uses '-' and '_' in place of '+' and '/'.
 * encode also drops '=' padding and line breaks.
 */
package com.alvilin.eBenefit.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Url {
    public static String decode(String text) {
        byte[] decode = Base64.decode(text, Base64.URL_SAFE);

        try {
            return new String(decode, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch does not run in practice.
            return null;
        }
    }

    public static String encode(String text) {
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }
        catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
