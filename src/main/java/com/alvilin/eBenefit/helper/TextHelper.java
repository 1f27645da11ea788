package com.alvilin.eBenefit.helper;

import android.text.Html;
import android.widget.TextView;

/** Text display helpers. */
public class TextHelper {

    /** Shows [text], or "-" when it is null, empty or the text "null". */
    public static void setTextUtil(TextView view, String text) {
        view.setText(isEmpty(text) ? "-" : text);
    }

    /** Shows [html] rendered (tags, entities, line breaks). */
    public static void setHtmlText(TextView view, String html) {
        view.setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_COMPACT));
    }

    /** An HTML page showing [html] at [sizePx] font size, for a WebView. */
    public static String wrapWithHtmlTagSize(String html, int sizePx) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>"
                + "<body style=\"font-size:" + sizePx + "px;\">" + (html == null ? "" : html) + "</body></html>";
    }

    static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty() || text.trim().equals("null");
    }
}
