/*
 * Converts date-time strings between the fixed text patterns the app uses, and formats the current
 * moment or an offset from it. Each conversion method builds a fresh SimpleDateFormat for its
 * input pattern, parses the string, then re-formats it with a second pattern. A ParseException is
 * printed and becomes an empty string, or 0 in strToLong. Indonesian-locale (ID) formats supply
 * month names, and English-locale (EN) formats read and write three-letter English months. No
 * formatter is kept between calls, so the static methods share only the two Locale fields.
 */
package com.alvilin.eBenefit.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Lint warns when SimpleDateFormat is built without an explicit locale. The offset helpers below,
 * such as getDateByDay, build theirs with the device's default locale, and this annotation allows
 * that.
 */
@SuppressLint("SimpleDateFormat")
public class DateTimeMasker {

    /**
     * Locale with Java's legacy language code "in" for Indonesian; every ID pattern that prints
     * MMMM or MMM takes its month names from this locale's data.
     */
    private static Locale ID= new Locale("in", "ID", "ID");
    /**
     * Locale used to read and write three-letter English month abbreviations in the claim-period
     * helpers.
     */
    private static Locale EN= new Locale("en", "EN", "EN");
    /**
     * Turns a full timestamp into day, full month name and year, dropping the time. The day has no
     * leading zero, so day 5 prints as "5". Text that doesn't match the pattern yields an empty
     * string rather than an exception.
     */
    public static String rawPretty(String str){
        DateFormat read = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",ID);
        Date date = null;
        try {
            // DateFormat.parse may stop before the end of the string and is lenient by default, so
            // trailing text is ignored and out-of-range fields roll over instead of failing.
            date = read.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // date stays null only when parse threw, so this else branch is the single failure path.
        if (date != null) {
            return ""+ new SimpleDateFormat("d MMMM yyyy",ID).format(date);
        }else{
            return "";
        }
    }

    /**
     * Same parse as rawPretty, but keeps hours and minutes after a comma in 24-hour form, so a
     * time of 14:30:00 ends as ", 14:30".
     */
    public static String rawPrettyChat(String str){
        DateFormat read = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",ID);
        Date date = null;
        try {
            date = read.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return ""+ new SimpleDateFormat("d MMMM yyyy, HH:mm",ID).format(date);
        }else{
            return "";
        }
    }

    /**
     * For the same input this gives the same output as rawPretty: unpadded day, full month name
     * and year.
     */
    public static String changeAdmissionDate(String str){
        DateFormat read = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",ID);
        Date date = null;
        try {
            date = read.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return ""+ new SimpleDateFormat("d MMMM yyyy",ID).format(date);
        }else{
            return "";
        }
    }


    /**
     * Keeps only the 24-hour time of a full timestamp, so a value ending "09:05:59" returns
     * "09:05"; seconds are cut off, not rounded.
     */
    public static String changeAdmissionDateSubmitTimeDate(String str){
        DateFormat read = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",ID);
        Date date = null;
        try {
            date = read.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return ""+ new SimpleDateFormat("HH:mm",ID).format(date);
        }else{
            return "";
        }
    }

    /**
     * Reads an English "dd MMM yyyy" value and returns just its four-digit year; the two methods
     * below each pull one other field from the same kind of input.
     */
    public static String changeTglStartDateSubmitClaimJustYear(String str){
        DateFormat read = new SimpleDateFormat("dd MMM yyyy",EN);
        Date date = null;
        try {
            date = read.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return ""+ new SimpleDateFormat("yyyy",EN).format(date);
        }else{
            return "";
        }
    }

    /**
     * Returns the month as two digits, so an input containing "Mar" gives "03".
     */
    public static String changeTglStartDateSubmitClaimJustMonth(String str){
        DateFormat read = new SimpleDateFormat("dd MMM yyyy",EN);
        Date date = null;
        try {
            date = read.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return ""+ new SimpleDateFormat("MM",EN).format(date);
        }else{
            return "";
        }
    }

    /**
     * Returns the zero-padded day of month, so day 5 gives "05".
     */
    public static String changeTglStartDateSubmitClaimJustDay(String str){
        DateFormat read = new SimpleDateFormat("dd MMM yyyy",EN);
        Date date = null;
        try {
            date = read.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return ""+ new SimpleDateFormat("dd",EN).format(date);
        }else{
            return "";
        }
    }


    /**
     * Converts the English display form to yyyy-MM-dd; changePeriodeSubmitClaimDetail does the
     * reverse, so a valid value survives a round trip through both.
     */
    public static String changePeriodeSubmitClaimApi(String str){
        DateFormat read = new SimpleDateFormat("dd MMM yyyy",EN);
        Date date = null;
        try {
            date = read.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return ""+ new SimpleDateFormat("yyyy-MM-dd",EN).format(date);
        }else{
            return "";
        }
    }

    public static String changePeriodeSubmitClaimDetail(String str){
        DateFormat read = new SimpleDateFormat("yyyy-MM-dd",EN);
        Date date = null;
        try {
            date = read.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return ""+ new SimpleDateFormat("dd MMM yyyy",EN).format(date);
        }else{
            return "";
        }
    }


    /**
     * Input is month-first with dashes. Output is day, Indonesian short month name and a two-digit
     * year, so a year ending in 24 prints as "24".
     */
    public static String changeClaimsSummaryDate(String str){
        DateFormat read = new SimpleDateFormat("MM-dd-yyyy",ID);
        Date date = null;
        try {
            date = read.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return ""+ new SimpleDateFormat("dd MMM yy",ID).format(date);
        }else{
            return "";

        }
    }

    /**
     * Input is a date with no time part. Output pads the day to two digits and uses the Indonesian
     * short month name.
     */
    public static String rawBooking(String str){
        DateFormat read = new SimpleDateFormat("yyyy-MM-dd",ID);
        Date date = null;
        try {
            date = read.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return ""+ new SimpleDateFormat("dd MMM yyyy",ID).format(date);
        }else{
            return "";
        }
    }

    /**
     * Current moment in the same pattern the parse methods above expect, so the result can go
     * straight to rawPretty or strToLong. It is read in the device's default time zone.
     */
    public static String createAt(){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",ID).format(Calendar.getInstance().getTime());
    }

    public static String createAtSubmitAddPdfCreate(){
        return new SimpleDateFormat("dd MMMM yyyy, HH:mm",ID).format(Calendar.getInstance().getTime());
    }

    /**
     * Formats the current month as two digits and parses it back to an int from 1 to 12, so "03"
     * becomes 3.
     */
    public static int bulanNow(){
        return Integer.parseInt(new SimpleDateFormat("MM",ID).format(Calendar.getInstance().getTime()));
    }

    /**
     * Returns milliseconds since the epoch for a full timestamp read in the default time zone. A
     * parse failure returns 0, which the caller cannot tell apart from the epoch itself.
     */
    public static long strToLong(String inDate){
        DateFormat read = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",ID);
        Date date = null;
        try {
            date = read.parse(inDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime();
        }else{
            return 0;
        }
    }

    /**
     * Shifts now by dayNum days (a negative value goes back) and returns day, full month and year.
     * Calendar.add carries across month and year ends, so adding 1 on the last day of a month
     * gives the first of the next. The string is then parsed and re-rendered through
     * SimpleDateFormatter's Ind methods, which produce the final text.
     */
    public static String getDateByDay(int dayNum){
        // No locale is given, so this intermediate string uses the device's default locale before
        // SimpleDateFormatter reads it back.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, dayNum);
        String date = dateFormat.format(c.getTime());

        SimpleDateFormatter simpleDateFormatter= new SimpleDateFormatter();

        Date parsed = simpleDateFormatter.stringToDateInd(date,"yyyy-MM-dd HH:mm:ss");
        return simpleDateFormatter.dateToStringInd(parsed,"dd MMMM yyyy");
    }

    /**
     * For the same dayNum this produces the same string as getDateByDay.
     */
    public static String getDateByDayExp(int dayNum){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, dayNum);
        String date = dateFormat.format(c.getTime());

        SimpleDateFormatter simpleDateFormatter= new SimpleDateFormatter();

        Date parsed = simpleDateFormatter.stringToDateInd(date,"yyyy-MM-dd HH:mm:ss");
        return simpleDateFormatter.dateToStringInd(parsed,"dd MMMM yyyy");
    }

    public static String createAt1(){
        return new SimpleDateFormat("dd MMMM yyyy",ID).format(Calendar.getInstance().getTime());
    }

    public static String createTimeSlot(){
        return new SimpleDateFormat("yyyy-MM-dd",ID).format(Calendar.getInstance().getTime());
    }

    /**
     * Tomorrow at the current time of day, rendered with the Indonesian full month name; the time
     * is not printed.
     */
    public static String createAtPlus1(){
        DateFormat sdf = new SimpleDateFormat("dd MMMM yyyy",ID);
        Date currentDate = Calendar.getInstance().getTime();
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        c.add(Calendar.DATE, +1);
        return sdf.format(c.getTime());
    }


    /**
     * Offsets by dayNum whole years, not days, and returns only the four-digit year.
     */
    public static String currentYear(int dayNum){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.YEAR, dayNum);
        String date = dateFormat.format(c.getTime());

        SimpleDateFormatter simpleDateFormatter= new SimpleDateFormatter();

        Date parsed = simpleDateFormatter.stringToDateInd(date,"yyyy-MM-dd HH:mm:ss");
        return simpleDateFormatter.dateToStringInd(parsed,"yyyy");
    }

    /**
     * Offsets by dayNum days and returns the day of month unpadded, so day 7 gives "7".
     */
    public static String currentDay(int dayNum){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DATE, dayNum);
        String date = dateFormat.format(c.getTime());

        SimpleDateFormatter simpleDateFormatter= new SimpleDateFormatter();

        Date parsed = simpleDateFormatter.stringToDateInd(date,"yyyy-MM-dd HH:mm:ss");
        return simpleDateFormatter.dateToStringInd(parsed,"d");
    }

    /**
     * Offsets by dayNum months and returns the month number 1 to 12 unpadded. Calendar.add clamps
     * the day, so the 31st plus one month lands on the last day of a shorter month and never skips
     * a month.
     */
    public static String currentMonth(int dayNum){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.MONTH, dayNum);
        String date = dateFormat.format(c.getTime());

        SimpleDateFormatter simpleDateFormatter= new SimpleDateFormatter();

        Date parsed = simpleDateFormatter.stringToDateInd(date,"yyyy-MM-dd HH:mm:ss");
        return simpleDateFormatter.dateToStringInd(parsed,"M");
    }
    /**
     * The same as createAtPlus1 with any day offset: value 0 gives today and -1 gives yesterday.
     */
    public static String createAtExp(int value){
        DateFormat sdf = new SimpleDateFormat("dd MMMM yyyy",ID);
        Date currentDate = Calendar.getInstance().getTime();
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        c.add(Calendar.DATE,value);
        return sdf.format(c.getTime());
    }

    /**
     * Numeric form separated by spaces, with day and month each padded to two digits.
     */
    public static String createAt2(){
        return new SimpleDateFormat("dd MM yyyy",ID).format(Calendar.getInstance().getTime());
    }

    public static String createAtMonth(){
        return new SimpleDateFormat("M",ID).format(Calendar.getInstance().getTime());
    }

    public static String createAtDay(){
        return new SimpleDateFormat("d",ID).format(Calendar.getInstance().getTime());
    }

    /**
     * Same day offset as getDateByDay, but returns only the unpadded day of month.
     */
    public static String getDateByDayDocter(int dayNum){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, dayNum);
        String date = dateFormat.format(c.getTime());

        SimpleDateFormatter simpleDateFormatter= new SimpleDateFormatter();

        Date parsed = simpleDateFormatter.stringToDateInd(date,"yyyy-MM-dd HH:mm:ss");
        return simpleDateFormatter.dateToStringInd(parsed,"d");
    }

    //Minus 1 day
    public static Date createAtDate(){
        Date currentDate = new Date();

        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        // Only the date moves; the hours, minutes and seconds of the current moment are kept.
        c.add(Calendar.DATE, -1);
        currentDate = c.getTime();
        return currentDate;
    }

    public static Date createAtDate1(){
        return Calendar.getInstance().getTime();
    }

    /**
     * Produces the same string as createAt.
     */
    public static String dateTimeHeader(){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",ID).format(Calendar.getInstance().getTime());
    }

}
