package com.alvilin.eBenefit.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text/date conversion by pattern. The plain methods use the device locale, the "Ind" ones
 * Indonesian month and day names. Text that does not match gives null, a null date "".
 */
public class SimpleDateFormatter {

    private static final Locale ID = new Locale("in", "ID");

    public Date stringToDate(String text, String pattern) {
        return parse(text, pattern, Locale.getDefault());
    }

    public String dateToString(Date date, String pattern) {
        return format(date, pattern, Locale.getDefault());
    }

    public Date stringToDateInd(String text, String pattern) {
        return parse(text, pattern, ID);
    }

    public String dateToStringInd(Date date, String pattern) {
        return format(date, pattern, ID);
    }

    private static Date parse(String text, String pattern, Locale locale) {
        if (text == null) return null;
        try {
            return new SimpleDateFormat(pattern, locale).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern, Locale locale) {
        if (date == null) return "";
        return new SimpleDateFormat(pattern, locale).format(date);
    }
}
