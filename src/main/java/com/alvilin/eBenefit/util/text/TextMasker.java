package com.alvilin.eBenefit.util.text;

import android.text.Html;

/** Turns server text (which may carry HTML) into plain display text. */
public class TextMasker {

    /**
     * Plain text of [text]: HTML tags and entities resolved, surrounding blanks trimmed; null or
     * the text "null" gives "-".
     */
    public static String textUtils(String text) {
        if (text == null || text.trim().isEmpty() || text.trim().equals("null")) return "-";
        return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT).toString().trim();
    }
}
