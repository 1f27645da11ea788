/*
 * Converts date-time text, java.time values and legacy Date/Calendar objects into display strings,
 * durations, week and month ranges and per-hour fractions. Most parsers expect
 * "yyyy-MM-dd'T'HH:mm:ss" with no zone. Some read that text as UTC and shift it to the system zone
 * before formatting, while others keep the wall-clock time as given. Some methods catch parse
 * failures and return 0, "" or the input unchanged, and the rest let the exception reach the
 * caller. Week helpers treat Monday as the first day and Sunday as the last.
 */
package com.dallefen.lib_common.util

import com.dallefen.cvdesign.DateObj
import com.dallefen.cvdesign.HourPercentage
import com.dallefen.healthdemo.utils.roundDoubleToString
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeUtils {
    val pattern_d_MMM_yyyy = "d MMM yyyy"
    val pattern_dd_MM_yyyy = "dd/MM/yyyy"
    val pattern_MMMM_yyyy_HH_mm = "dd/MM/yyyy, HH:mm"
    val pattern_MMMM_yyyy = "MMMM, yyyy"
    val patternYYMMDD = "yyyy-MM-dd"
    /**
     * This immutable formatter is shared by the two-argument calculateTimeDifferenceInSeconds; the
     * other methods build their own.
     */
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    /**
     * Returns end minus start in whole seconds, so the result is negative when end comes first.
     * For example, 10:00:00 to 10:01:30 on the same day gives 90. Any parse failure also returns
     * 0, so 0 cannot be told apart from equal times.
     */
    fun calculateTimeDifferenceInSeconds(startTime: String, endTime: String): Long {
        try {
            val startDateTime = LocalDateTime.parse(startTime, formatter)
            val endDateTime = LocalDateTime.parse(endTime, formatter)
            return Duration.between(startDateTime, endDateTime).seconds
        } catch (e: Exception) {
        }
        return 0
    }

    /**
     * Measures from now to startTime, so a future start gives a positive count and a past start
     * gives a negative one. Now comes from the system zone, so the input is read as local
     * wall-clock time.
     */
    fun calculateTimeDifferenceInSeconds(startTime: String): Long {
        try {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

            val startDateTime = LocalDateTime.parse(startTime, formatter)
            val currentDateTime = LocalDateTime.now()

            val duration = Duration.between(currentDateTime, startDateTime)

            return duration.seconds
        } catch (e: Exception) {
        }
        return 0
    }

    /**
     * atZone only attaches the zone and does not move the wall-clock time, so the printed dates
     * equal the parsed dates. The zone matters only in that an unknown ID throws and yields "".
     */
    fun formatDateRange(
        startTime: String, endTime: String, timeZone: String,locale:Locale
    ): String {
        return try {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
            val zoneId = ZoneId.of(timeZone)
            val startDateTime = LocalDateTime.parse(startTime, formatter).atZone(zoneId)
            val endDateTime = LocalDateTime.parse(endTime, formatter).atZone(zoneId)
            val displayFormatter = DateTimeFormatter.ofPattern("MMM dd, yyyy").withLocale(locale)
            "${startDateTime.format(displayFormatter)} - ${
                endDateTime.format(
                    displayFormatter
                )
            }"
        } catch (e: Exception) {
            ""
        }
    }
    /**
     * Same as the overload above, but month abbreviations use the default formatting locale.
     */
    fun formatDateRange(
        startTime: String, endTime: String, timeZone: String
    ): String {
        return try {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
            val zoneId = ZoneId.of(timeZone)
            val startDateTime = LocalDateTime.parse(startTime, formatter).atZone(zoneId)
            val endDateTime = LocalDateTime.parse(endTime, formatter).atZone(zoneId)
            val displayFormatter = DateTimeFormatter.ofPattern("MMM dd, yyyy")
            "${startDateTime.format(displayFormatter)} - ${
                endDateTime.format(
                    displayFormatter
                )
            }"
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * On a parse failure the original text is returned unchanged, so callers always get something
     * to display.
     */
    fun formatDate(time:String, patten:String="yyyy-MM-dd'T'HH:mm:ss"): String {
        return try {
            val formatter = DateTimeFormatter.ofPattern(patten)
            val startDateTime = LocalDateTime.parse(time, formatter)
            val displayFormatter = DateTimeFormatter.ofPattern("MMM dd, yyyy")
            startDateTime.format(displayFormatter)
        } catch (e: Exception) {
            time
        }

    }

    fun formatNumberUsingNumberFormat(number: Int): String {
        return String.format(number.roundDoubleToString(), number)
    }

    /**
     * Minutes are not wrapped at 60, so 125 gives "02:05" and 3700 gives "61:40".
     */
    fun formatSecondsToTime(seconds: Int): String {
        val mins = seconds / 60
        val secs = seconds % 60
        return String.format("%02d:%02d", mins, secs)
    }

    /**
     * A LocalDate carries no instant, so the UTC override zone does not shift it; the date fields
     * print as given.
     */
    fun getFormatterDay(dayOffset: LocalDate, pattern: String, locale: Locale): String {
        val formatter1 =
            DateTimeFormatter.ofPattern(pattern, locale).withZone(ZoneId.of("UTC"))
        return formatter1.format(dayOffset)
    }

    /**
     * LocalDateTime.now() is in the system zone and the UTC override cannot convert it, so this is
     * the local calendar day moved by dayOffset days (-1 gives yesterday).
     */
    fun getCurrentSaveDay(dayOffset: Long): String {
        val formatter1 = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ROOT)
            .withZone(ZoneId.of("UTC"))
        return formatter1.format(LocalDateTime.now().plusDays(dayOffset))
    }

    fun getCurrentSaveDay(): String {
        val formatter1 = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ROOT)
            .withZone(ZoneId.of("UTC"))
        return formatter1.format(LocalDateTime.now())
    }

    /**
     * Prints the local wall-clock time without a zone suffix, in the same shape that the "T"
     * parsers in this object read.
     */
    fun getCurrentSaveTime(): String {
        val formatter1 = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)
            .withZone(ZoneId.of("UTC"))
        return formatter1.format(LocalDateTime.now())
    }

    /**
     * time is epoch milliseconds. The output uses a 12-hour clock with the AM/PM marker attached
     * directly to the minutes.
     */
    fun getDayilFormat(time: Long): String {
        val date = Date(time)
        val formatter = SimpleDateFormat("dd/MM/yyyy, hh:mma", Locale.getDefault())
        return formatter.format(date)
    }

    /**
     * For each whole hour that begins between start and end, returns the fraction of the total
     * span that has passed at that hour's start. Input uses a space separator, as changeTimeFormat
     * produces, and bad text throws. For example, 10:20:00 to 12:50:00 on one day spans 150
     * minutes, so hour 11 gets 40/150≈0.27 and hour 12 gets 100/150≈0.67.
     */
    fun calculateHourPercentages(startTime: String, endTime: String): List<HourPercentage> {
        // Define the formatter for input strings
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

        // Parse input times
        val start = LocalDateTime.parse(startTime, formatter)
        val end = LocalDateTime.parse(endTime, formatter)


        val startDate = start.toLocalDate()
        val endDate = end.toLocalDate()
        // Counts calendar dates crossed, not 24-hour spans, so 23:00 to 01:00 the next day gives
        // 1.
        val daysBetween = ChronoUnit.DAYS.between(startDate, endDate).toInt()
        // In the multi-day branch the first day runs to LocalTime.MAX (86399 seconds), so it falls
        // one second short of midnight.
        val startToEnd = if (daysBetween == 0) {
            val endMinute1 = end.toLocalTime()
            val startMinute1 = start.toLocalTime()
            (endMinute1.toSecondOfDay() - startMinute1.toSecondOfDay()) / 60.0
        } else {
            (LocalTime.MAX.toSecondOfDay() - start.toLocalTime().toSecondOfDay()) / 60.0 +
                    (end.toLocalTime().toSecondOfDay() - LocalTime.MIN.toSecondOfDay()) / 60.0 +
                    (daysBetween - 1) * 1440.0
        }

        // On one day this is start.hour+1 through end.hour, which is empty when both times fall in
        // the same hour, so no division happens. Across days the hours wrap once through 0,
        // whatever daysBetween is.
        val hourList = if (daysBetween == 0) {
            (start.hour + 1..end.hour).toMutableList()
        } else {
            val hourList = mutableListOf<Int>()
            if (start.hour + 1 <= 23) {
                hourList.addAll((start.hour + 1..23).toList())
            }
            hourList.add(0)
            if (end.hour > 0) {
                hourList.addAll((1..end.hour).toList())
            }
            hourList
        }

        // Gives the minutes from start to the next full hour. toMinutes drops seconds, so 10:20:45
        // gives 60-20=40.
        val startMinute = 60.0 - Duration.between(
            start.toLocalTime().withMinute(0).withSecond(0).withNano(0), start.toLocalTime()
        ).toMinutes()


        // Each entry after the first adds 60 minutes to the elapsed time before dividing by the
        // total span.
        return hourList.mapIndexed { index, hour ->
            HourPercentage(hour, ((startMinute + index * 60) / (startToEnd)))
        }
    }

    /**
     * Reads the text as UTC, shifts it to the system zone and prints 12-hour time with an AM/PM
     * marker. Bad input throws.
     */
    fun convertTimeStagFormatwitha(timeStr: String): String {
        val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val outputFormatter = DateTimeFormatter.ofPattern("h:mm a", Locale.getDefault())

        return LocalDateTime.parse(timeStr, inputFormatter).atZone(ZoneId.of("UTC"))
            .withZoneSameInstant(ZoneId.systemDefault()).format(outputFormatter)
    }

    /**
     * ISO_LOCAL_DATE_TIME also accepts fractional seconds. After the UTC-to-local shift, a result
     * on today's local date shows only HH:mm and any other date shows MM/dd/yyyy.
     */
    fun formatDateTime(input: String): String {
        val formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME

        return LocalDateTime.parse(input, formatter).atZone(ZoneId.of("UTC"))
            .withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime().let { dateTime ->
            val today = LocalDate.now(ZoneId.systemDefault())
            if (dateTime.toLocalDate() == today) {
                dateTime.format(DateTimeFormatter.ofPattern("HH:mm"))
            } else {
                dateTime.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
            }
        }
    }

    /**
     * Input uses a space separator. Three y letters still print a four-digit year in full.
     * Unparsable text is returned as is.
     */
    fun convertTimeStag1Format(timeStr: String): String {
        return try {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            LocalDateTime.parse(timeStr, formatter).format(DateTimeFormatter.ofPattern("dd/MM/yyy"))
        } catch (e: Exception) {
            timeStr
        }
    }

    /**
     * Same UTC-to-local shift as convertTimeStagFormatwitha, but prints only the 12-hour hour and
     * minutes, with no AM/PM marker.
     */
    fun convertTimeStagFormat(timeStr: String): String {
        val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val outputFormatter = DateTimeFormatter.ofPattern("h:mm")

        return LocalDateTime.parse(timeStr, inputFormatter).atZone(ZoneId.of("UTC"))
            .withZoneSameInstant(ZoneId.systemDefault()).format(outputFormatter)

    }

    /**
     * Both dates snap back to their Monday, so this counts week boundaries crossed. A Sunday
     * followed by the next Monday gives 1, and the result is negative when endDate is earlier.
     */
    fun weeksBetween(startDate: LocalDate, endDate: LocalDate): Long {
        val startMonday = startDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val endMonday = endDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        return ChronoUnit.WEEKS.between(startMonday, endMonday)
    }

    /**
     * monthOffset is counted from the current month. The full month name follows the default
     * locale.
     */
    fun getMonthName(monthOffset: Int): String {
        val currentMonth = LocalDate.now().plusMonths(monthOffset.toLong())
        return currentMonth.format(DateTimeFormatter.ofPattern("MMMM", Locale.getDefault()))
    }

    /**
     * Days 11 to 13 always take "th". Other days follow their last digit, so 1, 21 and 31 get
     * "st", 22 gets "nd", and 23 gets "rd".
     */
    fun formatDayMonth(date: LocalDate): String {
        val formatter = DateTimeFormatter.ofPattern("MMM d", Locale.getDefault())
        val day = date.dayOfMonth
        val suffix = when (day) {
            in 11..13 -> "th"
            else -> when (day % 10) {
                1 -> "st"
                2 -> "nd"
                3 -> "rd"
                else -> "th"
            }
        }
        return "${date.format(formatter)}$suffix"
    }

    /**
     * monthOffset is added as a number of weeks. with(DayOfWeek.MONDAY) stays inside the
     * Monday-to-Sunday week, so a Sunday moves back six days, and the pair always spans Monday to
     * Sunday.
     */
    fun getWeekStartEndDate(monthOffset: Int): Pair<LocalDate?, LocalDate?> {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.getDefault())
        var currentWeek = LocalDate.now()
            .plusWeeks(monthOffset.toLong())
            .with(DayOfWeek.MONDAY)
        var currentPlusWeek = currentWeek.plusDays(6)

        return Pair(
            currentWeek,
            currentPlusWeek
        )
    }

    /**
     * Same Monday-to-Sunday range as getWeekStartEndDate, returned as yyyy-MM-dd strings.
     */
    fun getWeekStartEnd(monthOffset: Int): Pair<String, String> {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.getDefault())
        var currentWeek = LocalDate.now()
            .plusWeeks(monthOffset.toLong())
            .with(DayOfWeek.MONDAY)
        var currentPlusWeek = currentWeek.plusDays(6)
        return Pair(
            formatter.format(currentWeek),
            formatter.format(currentPlusWeek)
        )
    }

    fun getMonthStartEnd(monthOffset: Int): Pair<String, String> {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.getDefault())
        val firstDay = LocalDate.now().plusMonths(monthOffset.toLong()).withDayOfMonth(1)
        // lengthOfMonth gives 28 to 31, including leap-year February, so the last day is always
        // valid.
        val lastDay = firstDay.withDayOfMonth(firstDay.lengthOfMonth())

        return Pair(firstDay.format(formatter), lastDay.format(formatter))
    }

    fun formatSleepTime(dateTimeStr: String): String {
        val formatter = DateTimeFormatter.ofPattern("h:mm a", Locale.ROOT)
        val dateTimeFormatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)
        // Text longer than eight characters is taken as a full UTC date-time and shifted to the
        // system zone. Shorter text such as "22:30" or "22:30:15" is parsed as a plain ISO time
        // with no shift.
        return if (dateTimeStr.length > 8) {
            LocalDateTime.parse(dateTimeStr, dateTimeFormatter).atZone(ZoneId.of("UTC"))
                .withZoneSameInstant(ZoneId.systemDefault()).format(formatter)
        } else {
            LocalTime.parse(dateTimeStr).format(formatter)
        }
    }

    /**
     * Builds seven entries from Monday to Sunday for the week that holds today plus weekOffset
     * weeks. checkToday compares against the real current date, so only the offset-zero week can
     * mark a day.
     */
    fun getWeekDates(weekOffset: Int): ArrayList<DateObj> {
        val today = LocalDate.now().plusWeeks(weekOffset.toLong())

        // Find Monday of the week
        var monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        // Find Sunday of the same week
        val sunday = today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val formatter1 = DateTimeFormatter.ofPattern("MMM, yyyy")
        val dateList = arrayListOf<DateObj>()
        // Generate dates from Monday to Sunday
        while (!monday.isAfter(sunday)) {
            val dayObj = DateObj(
                monthDate = monday.dayOfMonth,
                week = monday.dayOfWeek.getDisplayName(
                    TextStyle.SHORT,
                    Locale.getDefault()
                ), // Short day name
                checkToday = monday == LocalDate.now(),
                yearDay = monday.format(formatter),
                yearMonth = monday.format(formatter1),
                date = monday
            )
            dateList.add(dayObj)
            monday = monday.plusDays(1)
        }

        return dateList
    }

    /**
     * A null time returns null. Text that does not match the pattern throws, as does a pattern
     * that cannot resolve a full date.
     */
    fun string2LocalDate(
        time: String?,
        pattern: String
    ): LocalDate? {
        return time?.let {
            val formatter = DateTimeFormatter.ofPattern(pattern)
            LocalDate.parse(time, formatter)
        }
    }

    /**
     * Keeps only the date part of a zone-less date-time, with no zone shift.
     */
    fun string2LocalDate(
        time: String?
    ): LocalDate? {
        return time?.let {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
            LocalDateTime.parse(time, formatter).toLocalDate()
        }
    }

    /**
     * Shifts UTC "T" text to system-zone local time and rewrites it with a space separator, the
     * form calculateHourPercentages parses. The return inside let leaves the function with the
     * same value that let would yield.
     */
    internal fun changeTimeFormat(
        time: String?
    ): String? {
        return time?.let {
            val oldFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
            val newFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            return LocalDateTime.parse(
                time,
                oldFormatter
            ).atZone(ZoneId.of("UTC")).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime().format(newFormatter)
        }
    }

    /**
     * The parameter date is the input pattern; inside the body the name is then shadowed by the
     * parsed Date. Unparsable text throws ParseException.
     */
    fun formatDate(inputDate: String, date: String, pattern: String): String {
        val inputFormat = SimpleDateFormat(date, Locale.getDefault())
        val outputFormat = SimpleDateFormat(pattern, Locale.getDefault())
        val date = inputFormat.parse(inputDate)
        return outputFormat.format(date)
    }

    fun convertIsoToCustomFormat(isoString: String): String {
        return try {
            // Instant.parse needs a zone designator such as a trailing Z. Text without one falls
            // to the "Invalid Format" result.
            val instant = Instant.parse(isoString) // Parse ISO 8601 format
            val dateTime = LocalDateTime.ofInstant(instant, ZoneId.systemDefault()) // Convert to system timezone
            val formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy, HH:mm", Locale.getDefault())
            dateTime.format(formatter) // Format the date
        } catch (e: Exception) {
            "Invalid Format"
        }
    }

    /**
     * Moves today by 7*week days, backward when isBefore is true and forward otherwise, then
     * reports that week's Monday and Sunday. With isRequest the result is "yyyy-MM-dd&yyyy-MM-dd";
     * otherwise it is two formatDataLocal strings joined by " - ".
     */
    fun getLastTimeInterval(week: Int, isBefore:Boolean, isRequest: Boolean): String {
        //一周
        val cal = Calendar.getInstance(Locale.getDefault()) //设置为本地日历

        // Monday must be the first day before DAY_OF_WEEK is set below, so that Sunday resolves to
        // the end of the same week rather than the day before Monday.
        cal.firstDayOfWeek = Calendar.MONDAY
        var currentDate = Date() //当前时间
        val calendar = Calendar.getInstance()
        calendar.time = currentDate
        if (isBefore) {
            calendar.add(Calendar.DAY_OF_MONTH, -7* week) //往前 week 周
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, 7* week) //往后 week 周
        }
        var date = calendar.time
        cal.time = date //将日历类指向那一天
        val resultStr:String
        if (isRequest){
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // Reading cal.time right after each set fixes that day before the next set moves the
            // calendar within the same week.
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) //设为本周开始,星期一
            val monDay: String = format.format(cal.time)
            cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY) //设为本周结束，星期天
            val sunDay: String = format.format(cal.time)
            resultStr = "$monDay&$sunDay"

        }else {
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) //设为本周开始,星期一
            val monDay: String = formatDataLocal(cal.time, false)
            cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY) //设为本周结束，星期天
            val sunDay: String = formatDataLocal(cal.time, false)
            resultStr = "$monDay - $sunDay"
        }
        return resultStr
    }

    /**
     * Builds "dd MMM yyyy" text in the default locale. With hasHHmmss, " ・ HH:mm:ss" follows the
     * year.
     */
    fun formatDataLocal(truelyDate: Date, hasHHmmss: Boolean): String {
        val dateStr: String
        val format = SimpleDateFormat("dd", Locale.getDefault())
        val format2 = SimpleDateFormat("MMM", Locale.getDefault())
        val format3 =
            if (hasHHmmss) SimpleDateFormat("yyyy ・ HH:mm:ss", Locale.getDefault()) else SimpleDateFormat(
                "yyyy",
                Locale.getDefault()
            )
        Locale.getDefault()
        dateStr = java.lang.StringBuilder()
            .append(format.format(truelyDate)).append(" ")
            .append(format2.format(truelyDate)).append(" ")
            .append(format3.format(truelyDate))
            .toString()
        return dateStr
    }


    /**
     * The input is read as UTC. The output format has no zone set, so it prints in the device's
     * default zone.
     */
    fun formatReportTime(time: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        val outputFormat = SimpleDateFormat("dd/MM/yyyy, HH:mm")

        val date = inputFormat.parse(time)
        return outputFormat.format(date)
    }

    /**
     * Both formats use UTC, so the calendar date stays the same whatever the device zone is.
     */
    fun formatActivityHealthTime(time: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        val outputFormat = SimpleDateFormat("dd/MM/yyyy").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        val date = inputFormat.parse(time)
        return outputFormat.format(date)
    }

    /**
     * Milliseconds are cut to whole seconds and minutes are not wrapped, so 125999 gives "02:05".
     */
    fun formatAudiotime(mills: Long): String {
        // 转成秒
        val seconds: Long = mills / 1000
        val minStr: Long = seconds / 60
        val secondStr = seconds % 60;
        return String.format(
            "%02d:%02d", minStr,
            secondStr
        )
    }

    /**
     * Prints the full weekday name, day and full month name of the current date in the default
     * locale.
     */
    fun getTodayTitle(): String {
        val formatter = SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault())
        return formatter.format(Date())
    }
}
