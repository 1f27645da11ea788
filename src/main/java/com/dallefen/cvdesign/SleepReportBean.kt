/*
 * Holds one night's sleep report as nullable fields and turns them into display strings, with
 * getters that fall back to dashes when a field is null. Timestamp strings are parsed with
 * java.time or SimpleDateFormat patterns, so a startTime or endTime in an unexpected shape makes
 * the reading getter throw instead of returning the dash. The remaining methods do not read the
 * report fields: they compute calendar ranges from the current date (week and month bounds, week
 * lists, week counts, offset days) and split a start-end span into per-hour fractions. Nothing is
 * cached, so each custom getter recomputes on every read, and the clock-based ones depend on the
 * system clock, default zone and default locale.
 */
package com.dallefen.cvdesign

import com.dallefen.healthdemo.utils.NumberUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.Duration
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

/**
 * Every field defaults to null (or an empty sleepStages list), so a partly filled report still
 * builds, and the getters below show null as unknown.
 */
data class SleepReportBean (
    val startTime : String? = null,
    val endTime : String? = null,
    val sleepLatency : Int? = null,
    val deepRatio: Double? = null,
    val remRatio: Double? = null,
    val wakeRatio: Double? = null,
    val timeInWake: Int? = null,
    val sleepTime: String? = null,
    val timeSleepPeriod: Int? = null,
    val timeInSleep: Int? = null,
    val lightRatio: Double? = null,
    val stableBreathRatio: Double? = null,
    val timeInBed: Int? = null,
    val timeInDeep: Int? = null,
    val timeInLight: Int? = null,
    val timeInREM: Int? = null,
    val breathingPattern: String? = null,
    val sleepStages: List<Stag> = emptyList()
) {
    /**
     * Shows the start in 12-hour form via formatSleepTime, e.g. 23:15:30 becomes 11:15 PM in an
     * English locale; a null startTime gives --, but a malformed one throws
     * DateTimeParseException.
     */
    val sleepStart: String
        get() = startTime?.let { formatSleepTime(it) } ?: "--"

    /**
     * Same rules as sleepStart, applied to endTime.
     */
    val sleepEnd: String
        get() = endTime?.let { formatSleepTime(it) } ?: "--"

    /**
     * Gives 24-hour HH:mm via convertTimeStagFormat, which only accepts the full yyyy-MM-dd
     * HH:mm:ss form, so a time-only string that sleepStart accepts throws here.
     */
    val sleepStagStart: String
        get() = startTime?.let { convertTimeStagFormat(it) } ?: "--"

    val sleepStagEnd: String
        get() = endTime?.let { convertTimeStagFormat(it) } ?: "--"

    /**
     * Integer division drops the remainder: 125 gives 2m, 59 gives 0m, and null gives --m.
     */
    val aSleepLatency: String
        get() = "${sleepLatency?.let { it / 60 } ?: "--"}m"

    /**
     * Multiplies the raw Double without rounding or truncation, so 0.5 gives 50.0% with the
     * decimal part kept; deepSleepRatio instead truncates to an Int.
     */
    val deepSleep: String
        get() = "${deepRatio?.let { it * 100 } ?: "--"}%"

    val remSleep: String
        get() = "${remRatio?.let { it * 100 } ?: "--"}%"

    /**
     * Splits timeInBed into three parts through NumberUtils.formatHourMinSecond and ignores the
     * third. Parts (7, 0, x) give 7h once trim drops the trailing space, and (0, 0, x) give 0s.
     * Null gives --h --m.
     */
    val timedSleep: String
        get() = timeInBed?.let { time ->
            with(NumberUtils) { time.formatHourMinSecond() }.let { (hours, minutes, seconds) ->
                buildString {
                    if (hours > 0) append("${hours}h ")
                    if (minutes > 0) append("${minutes}m")
                }.trim().ifEmpty { "0s" }
            }
        } ?: "--h --m"

    /**
     * Same formatting as timedSleep, but from timeInSleep rather than timeInBed.
     */
    val summaryTimedSleep: String
        get() = timeInSleep?.let { time ->
            with(NumberUtils) { time.formatHourMinSecond() }.let { (hours, minutes, seconds) ->
                buildString {
                    if (hours > 0) append("${hours}h ")
                    if (minutes > 0) append("${minutes}m")
                }.trim().ifEmpty { "0s" }
            }
        } ?: "--h --m"

    /**
     * toInt truncates toward zero, so 0.257 gives 25%, not 26%.
     */
    val awakeRatio: String
        get() = "${wakeRatio?.let { (it * 100).toInt().toString() } ?: "--"}%"

    /**
     * Formatting of the wake time is left wholly to NumberUtils.formatStrHourMinSecond; null gives
     * --m.
     */
    val awakeSleepTime: String
        get() = timeInWake?.let { with(NumberUtils) { it.formatStrHourMinSecond() } } ?: "--m"

    /**
     * Same truncation as awakeRatio, applied to remRatio; unlike remSleep, it shows no decimal
     * part.
     */
    val remRatio_2: String
        get() = "${remRatio?.let { (it * 100).toInt().toString() } ?: "--"}%"


    /**
     * Parses yyyy-MM-dd'T'HH:mm:ss as UTC, then prints with a second formatter that uses the JVM
     * default zone, so the shown time is local. For example, 23:30 UTC prints as 07:30 on the
     * following day in a UTC+8 zone. Unparseable text throws ParseException.
     */
    @Throws(ParseException::class)
    fun formatReportTime(time: String): String {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.parse(time).let { SimpleDateFormat("dd/MM/yyyy, HH:mm").format(it) }
    }

    val remSleepTime: String
        get() = timeInREM?.let { with(NumberUtils) { it.formatStrHourMinSecond() } } ?: "--m"

    val lightSleepRatio: String
        get() = "${lightRatio?.let { (it * 100).toInt().toString() } ?: "--"}%"

    val lightSleepSleepTime: String
        get() = timeInLight?.let { with(NumberUtils) { it.formatStrHourMinSecond() } } ?: "--m"

    val deepSleepRatio: String
        get() = "${deepRatio?.let { (it * 100).toInt().toString() } ?: "--"}%"

    val deepSleepSleepTime: String
        get() = timeInDeep?.let { with(NumberUtils) { it.formatStrHourMinSecond() } } ?: "--m"

    val breathRatio: String
        get() = "${stableBreathRatio?.let { (it * 100).toInt().toString() } ?: "--"}%"

    /**
     * Recomputed on each read from the current date: weekday name, two-digit day and full month
     * name in the default locale.
     */
    val todayTitle: String
        get() {

            val currentDate = Date()

            val dateFormat = SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault())

            return dateFormat.format(currentDate)
        }

    // 获取上上周或者上周
    fun getLastTimeInterval(week: Int, isBefore: Boolean, isRequest: Boolean): String {
        // Returns the Monday-to-Sunday week that lies week*7 days before today (isBefore) or after
        // it, so week 0 is the current week and a negative week reverses the direction. isRequest
        // picks the yyyy-MM-dd&yyyy-MM-dd form; otherwise the two ends come from formatDataLocal,
        // joined by " - ".
        val calendar = Calendar.getInstance(Locale.getDefault())
        /**
         * 设置一个星期的第一天，按中国的习惯一个星期的第一天是星期一
         */
        calendar.firstDayOfWeek = Calendar.MONDAY
        val dateFirst = java.util.Date()
        val cal = Calendar.getInstance()
        cal.time = dateFirst
        // The shift happens on a separate Calendar, and only its resulting date is copied into
        // calendar, whose Monday-first setting drives the day-of-week moves below.
        if (isBefore) {
            cal.add(Calendar.DATE, week * -7)
        } else {
            cal.add(Calendar.DATE, week * 7)
        }
        val monday = cal.time
        calendar.time = monday
        if (isRequest) {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)

            val mondayDate = dateFormat.format(calendar.time)
            // Setting DAY_OF_WEEK stays inside the week defined by firstDayOfWeek, so with Monday
            // first, SUNDAY resolves to six days after that Monday, not the day before it.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            val sundayDate = dateFormat.format(calendar.time)
            return "$mondayDate&$sundayDate"
        } else {
            calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
            val mondayDate = formatDataLocal(calendar.time, false)
            calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
            val sundayDate = formatDataLocal(calendar.time, false)
            return "$mondayDate - $sundayDate"
        }
    }

    /**
     * Builds two-digit day, short month name and year as separate pieces in the default locale,
     * joined by spaces. With hasHHmmss the year piece also carries ・ HH:mm:ss.
     */
    fun formatDataLocal(truelyDate: Date, hasHHmmss: Boolean): String {
        val day = SimpleDateFormat("dd", Locale.getDefault()).format(truelyDate)
        val month = SimpleDateFormat("MMM", Locale.getDefault()).format(truelyDate)
        val year = if (hasHHmmss) {
            SimpleDateFormat("yyyy ・ HH:mm:ss", Locale.getDefault()).format(truelyDate)
        } else {
            SimpleDateFormat("yyyy", Locale.getDefault()).format(truelyDate)
        }
        val locals = Locale.getDefault()
        return buildString {
            append(day).append(" ").append(month).append(" ").append(year)
        }
    }

    /**
     * Null passes through as null. The input is read as UTC wall time and rewritten in the system
     * default zone with a space instead of T, so 23:30:00 UTC becomes 07:30:00 of the next day in
     * a UTC+8 zone. Any other shape throws DateTimeParseException.
     */
    internal fun changeTimeFormat(time: String?): String? {

        return time?.let { ti ->
            val originalFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
            val targetFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            LocalDateTime.parse(ti, originalFormatter)
                .atZone(ZoneId.of("UTC"))
                .withZoneSameInstant(ZoneId.systemDefault())
                .toLocalDateTime()
                .format(targetFormatter)
        }
    }

    /**
     * Always returns seven entries, Monday through Sunday, for the week containing today shifted
     * by weekOffset weeks (negative goes back). Each DateObj gets, in order, the day number, short
     * day name, a today flag, the yyyy-MM-dd text, the MMM, yyyy text and the LocalDate itself.
     */
    fun getWeekDates(weekOffset: Int): ArrayList<DateObj> {
        val today =
            LocalDate.now().plusWeeks(weekOffset.toLong())  // Get the current date or shifted week
        val startOfWeek = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)) // Start of the current week (Monday)
        val endOfWeek = today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))  // End of the current week (Sunday)

        var currentDate = startOfWeek
        val dateFormatterWith = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val dateFormatterOnly = DateTimeFormatter.ofPattern("MMM, yyyy")  // 月/年
        val dateList = ArrayList<DateObj>()
        while (currentDate <= endOfWeek) {
            val dayOfWeek = currentDate.dayOfWeek.getDisplayName(
                TextStyle.SHORT, Locale.getDefault()
            )  // Short day name (Mon, Tue, etc.)
            val dayOfMonth = currentDate.dayOfMonth // Day of the month
            val isToday = LocalDate.now() == currentDate
            val formattedDate = currentDate.format(dateFormatterWith)
            val formattedDateMonth = currentDate.format(dateFormatterOnly)
            dateList.add(
                DateObj(dayOfMonth, dayOfWeek, isToday, formattedDate, formattedDateMonth, currentDate)
            )
            currentDate = currentDate.plusDays(1)
        }
        return dateList
    }

    //Sleep 单位时间格式化h:mm a
    fun formatSleepTime(dateTimeStr: String): String {

        // Strings longer than 8 characters must be yyyy-MM-dd HH:mm:ss. Shorter ones go to
        // LocalTime.parse, which takes ISO times such as 23:15 or 23:15:30 (exactly 8 characters).
        // Both print as h:mm a, e.g. 11:15 PM, with AM/PM text from the default locale.
        val originalFormatter = DateTimeFormatter.ofPattern("h:mm a", Locale.getDefault())
        val targetFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return if (dateTimeStr.length > 8) {
            LocalDateTime.parse(dateTimeStr, targetFormatter).format(originalFormatter)
        } else {
            LocalTime.parse(dateTimeStr).format(originalFormatter)
        }
    }

    /**
     * The month is offset before withDayOfMonth(1), and the end uses lengthOfMonth, so February
     * ends on its 28th or 29th and an offset taken from a 31st never fails. Both ends come back as
     * yyyy-MM-dd.
     */
    fun getMonthStartEnd(monthOffset: Int): Pair<String, String> {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.getDefault())
        val currentMonth = LocalDate.now().plusMonths(monthOffset.toLong()).withDayOfMonth(1)

        // 获取偏移后月份的第一天
        val start = currentMonth

        // 获取偏移后月份的最后一天
        val end = currentMonth.withDayOfMonth(currentMonth.lengthOfMonth())

        val formattedStart = start.format(formatter)
        val formattedEnd = end.format(formatter)

        return formattedStart to formattedEnd
    }

    /**
     * Gives the full month name in the default locale; day clamping in plusMonths cannot change
     * which month is named.
     */
    fun getMonthName(monthOffset: Int): String {
        val formatter = DateTimeFormatter.ofPattern("MMMM", Locale.getDefault())
        return LocalDate.now().plusMonths(monthOffset.toLong()).format(formatter)
    }

    /**
     * Counts Monday-aligned calendar weeks rather than 7-day spans. A Sunday and the next day give
     * 1, while a Monday and the following Sunday give 0. An end before the start gives a negative
     * count.
     */
    fun weeksBetween(startDate: LocalDate, endDate: LocalDate): Long {
        // Align both dates to the Monday of their week
        val adjustedStart = startDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val adjustedEnd = endDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))

        // Use ChronoUnit.WEEKS to get the number of weeks between the two dates
        return ChronoUnit.WEEKS.between(adjustedStart, adjustedEnd)
    }

    /**
     * Output is 24-hour with the seconds dropped, e.g. a time part of 23:15:30 gives 23:15.
     */
    fun convertTimeStagFormat(timeStr: String): String {
        // 定义输入时间的格式
        val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // 定义输出时间的格式
        val outputFormatter = DateTimeFormatter.ofPattern("HH:mm")

        // 解析输入时间字符串为 LocalDateTime 对象
        val dateTime = LocalDateTime.parse(timeStr, inputFormatter)

        // 格式化 LocalDateTime 对象为指定格式的字符串
        return dateTime.format(outputFormatter)
    }

    /**
     * Lists each hour after the start hour up to the end hour, with the fraction of the whole span
     * already passed when that hour begins. firstHourMinutes is 60 minus the whole minutes past
     * the start hour, with seconds dropped. Example: 22:40:00 to 01:10:00 the next day gives a
     * total of 4799/60 + 70 ≈ 149.98 minutes, hours 23, 0 and 1, firstHourMinutes 20, and
     * fractions 20, 80 and 140 over 149.98, about 0.13, 0.53 and 0.93.
     */
    fun calculateHourPercentages(startTime: String, endTime: String): List<HourPercentage> {
        // 定义时间格式
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val start = LocalDateTime.parse(startTime, formatter)
        val end = LocalDateTime.parse(endTime, formatter)

        // 计算总时间（以分钟为单位）
        val totalMinutes = if (start.toLocalDate() == end.toLocalDate()) {
            // 同一天的情况
            (end.toLocalTime().toSecondOfDay() - start.toLocalTime().toSecondOfDay()) / 60.0
        } else {
            // 跨天的情况
            val minutesStartDay = (LocalTime.MAX.toSecondOfDay() - start.toLocalTime().toSecondOfDay()) / 60.0
            // Counts only the whole days strictly between the two dates, so consecutive days add
            // 0; the start-day part runs to LocalTime.MAX, which is 86399 seconds.
            val minutesFullDays = (end.toLocalDate().toEpochDay() - start.toLocalDate().toEpochDay() - 1) * 1440.0
            val minutesEndDay = (end.toLocalTime().toSecondOfDay() - LocalTime.MIN.toSecondOfDay()) / 60.0
            minutesStartDay + minutesEndDay + minutesFullDays
        }

        // 需要统计的小时（从启始时间的下一个小时到结束时间的小时）
        val hours = if (start.toLocalDate() == end.toLocalDate()) {
            // 同一天的情况
            (start.hour + 1..end.hour).toList()
        } else {
            // 跨天的情况
            val hours = mutableListOf<Int>()
            // Guards a start in hour 23, where start.hour + 1 would be 24.
            if (start.hour + 1 <= 23) hours.addAll(start.hour + 1..23)
            hours.add(0) // 添加 0 点
            // An end in hour 0 adds nothing here, because 0 was already added above.
            if (end.hour > 0) hours.addAll(1..end.hour)
            hours
        }

        // 计算第一个小时的剩余时间（以分钟为单位）
        val firstHourMinutes = 60 - Duration.between(
            start.toLocalTime().withMinute(0).withSecond(0).withNano(0), start.toLocalTime()
        ).toMinutes()

        // 统计每小时的占比
        val result = hours.mapIndexed { index, hour ->
            HourPercentage(hour, (index * 60 + firstHourMinutes) / totalMinutes)
        }

        // An empty list comes back when start and end share a day and an hour, since
        // start.hour+1..end.hour is then empty.
        return result
    }

    /**
     * LocalDateTime.now() holds the system-default wall clock and no instant, so the formatter's
     * UTC zone does not shift it. The text shows local time in the yyyy-MM-dd'T'HH:mm:ss shape
     * that formatReportTime and changeTimeFormat parse.
     */
    val currentSaveTime: String
        get() {
            // 1. 获取当前时间
            val now = LocalDateTime.now()
            // 2. 定义输出格式，包含 'T'
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)
                .withZone(ZoneId.of("UTC")) // 可根据需求调整时区
            // 3. 格式化并输出
            return formatter.format(now)
        }

    /**
     * Same as currentSaveTime but date only, so the day is the local one.
     */
    val currentSaveDay: String
        get() {
            // 1. 获取当前时间
            val now = LocalDateTime.now()
            // 2. 定义输出格式
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ROOT)
                .withZone(ZoneId.of("UTC")) // 可根据需求调整时区
            // 3. 格式化并输出
            return formatter.format(now)
        }

    /**
     * Adds dayOffset days to the local now, with negative values for past days; as above, the UTC
     * zone on the formatter does not change the printed date.
     */
    fun getCurrentSaveDay(dayOffset: Long): String {
        // 1. 获取偏移后的时间
        val now = LocalDateTime.now()
            .plusDays(dayOffset)
        // 2. 定义输出格式
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ROOT)
            .withZone(ZoneId.of("UTC")) // 可根据需求调整时区
        // 3. 格式化并输出
        return formatter.format(now)
    }

}
