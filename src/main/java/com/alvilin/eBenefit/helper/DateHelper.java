package com.alvilin.eBenefit.helper;

import com.alvilin.eBenefit.util.SimpleDateFormatter;

import java.util.Date;

/** Date text conversion between two patterns. */
public class DateHelper {

    /** [date] rewritten from pattern [from] to pattern [to]; text not matching [from] comes back as it is. */
    public static String dateChange(String date, String from, String to) {
        if (date == null) return "";
        SimpleDateFormatter formatter = new SimpleDateFormatter();
        Date parsed = formatter.stringToDate(date, from);
        return parsed == null ? date : formatter.dateToString(parsed, to);
    }
}
