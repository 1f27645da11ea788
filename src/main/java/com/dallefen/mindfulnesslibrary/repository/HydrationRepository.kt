/*
 * Wraps the hydration calls of AppService so each one returns a Result: success with the response
 * payload, or failure carrying the server's message or any exception thrown on the way. Request
 * dates and months go through the private formatters below before they reach the service.
 * Top-level helpers parse timestamps, scale volumes by a percent, build growth strings and
 * inclusive date lists, and supply sample drink types.
 */
package com.dallefen.mindfulnesslibrary.repository

import com.dallefen.mindfulnesslibrary.network.entity.HydrationHistoryResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationPeriodResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationTodayResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationTypeResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationWidgetResp
import com.dallefen.mindfulnesslibrary.network.entity.RecordReq
import com.dallefen.mindfulnesslibrary.network.service.AppService
import java.time.LocalDate
import java.time.YearMonth
import com.dallefen.mindfulnesslibrary.network.entity.HydrationVolumeResp
import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

class HydrationRepository(
    private val appService: AppService
) {
    /**
     * runCatching catches both transport exceptions and the IllegalStateException thrown here, so
     * callers only see Result. The call fails when success is false or data is null, and a blank
     * server message becomes "Unknown error".
     */
    suspend fun getWidget(): Result<HydrationWidgetResp> = runCatching {
        val response = appService.getHydrationWidget()
        if (response.success && response.data != null) {
            response.data
        } else {
            throw IllegalStateException(response.message.ifBlank { "Unknown error" })
        }
    }

    suspend fun getTypes(): Result<List<HydrationTypeResp>> = runCatching {
        val response = appService.getHydrationTypes()
        // Unlike the other getters, an empty type list also counts as failure, so a successful
        // result always holds at least one type.
        if (response.success && response.data != null && response.data.isNotEmpty()) {
            response.data
        } else {
            throw IllegalStateException(response.message.ifBlank { "Unknown error" })
        }
    }

    /**
     * Only the success flag is checked; any payload is ignored and success maps to Unit.
     */
    suspend fun createRecord(request: RecordReq): Result<Unit> = runCatching {
        val response = appService.createHydrationRecord(request)
        if (!response.success) {
            throw IllegalStateException(response.message.ifBlank { "Unknown error" })
        }
    }

    suspend fun getToday(): Result<HydrationTodayResp> = runCatching {
        val response = appService.getHydrationToday()
        if (response.success && response.data != null) {
            response.data
        } else {
            throw IllegalStateException(response.message.ifBlank { "Unknown error" })
        }
    }

    /**
     * count defaults to 1, but limit and offset have no default and are passed to the service
     * unchanged.
     */
    suspend fun getHistory(
        count: Long = 1L,
        limit: Int,
        offset: Int
    ): Result<HydrationHistoryResp> = runCatching {
        val response = appService.getHydrationHistory(count, limit, offset)
        if (response.success && response.data != null) {
            response.data
        } else {
            throw IllegalStateException(response.message.ifBlank { "Unknown error" })
        }
    }

    suspend fun getWeek(
        startDate: LocalDate,
        endDate: LocalDate
    ): Result<HydrationPeriodResp> = runCatching {
        // Both bounds are sent as yyyy-MM-dd text via RequestDateFormatter.
        val response = appService.getHydrationWeek(
            startDate.format(RequestDateFormatter),
            endDate.format(RequestDateFormatter)
        )
        if (response.success && response.data != null) {
            response.data
        } else {
            throw IllegalStateException(response.message.ifBlank { "Unknown error" })
        }
    }

    suspend fun getMonth(
        month: YearMonth
    ): Result<HydrationPeriodResp> = runCatching {
        // The month is sent as yyyy-MM text via RequestMonthFormatter.
        val response = appService.getHydrationMonth(
            month.format(RequestMonthFormatter)
        )
        if (response.success && response.data != null) {
            response.data
        } else {
            throw IllegalStateException(response.message.ifBlank { "Unknown error" })
        }
    }

    suspend fun deleteRecord(code: String): Result<Unit> = runCatching {
        val response = appService.deleteHydrationRecord(code)
        if (!response.success) {
            throw IllegalStateException(response.message.ifBlank { "Unknown error" })
        }
    }
}

const val UseHydrationMockData: Boolean = false

private const val DefaultQuickAddMl = 125

/**
 * Also the top threshold in mockHydrationLevel.
 */
private const val DefaultHydrationTargetMl = 2500

private const val DefaultCustomHydrationMl = 950

private const val CustomVolumeType = "custom"

private suspend fun <T> runHydrationCall(block: suspend () -> T): Result<T> {
    return try {
        Result.success(block())
    } catch (throwable: Throwable) {
        Result.failure(throwable)
    }
}

/**
 * Returns null both for null input and for text that none of the parsers accept.
 */
fun parseHydrationInstant(value: String?): Instant? {
    return value.toHydrationInstantOrNull()
}

fun LocalDate.formatHydrationDisplayDate(): String {
    return format(DisplayDateFormatter)
}

fun formatHydrationMonth(month: YearMonth): String {
    // Builds a new formatter on each call; the abbreviated month name follows the device's default
    // locale.
    return month.format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.getDefault()))
}

// Tries ISO instant, offset, zoned and finally local date-time (in the system zone).
internal fun String?.toHydrationInstantOrNull(): Instant? {
    if (this == null) {
        return null
    }
    return runCatching { Instant.parse(this) }.getOrNull()
        ?: runCatching { OffsetDateTime.parse(this).toInstant() }.getOrNull()
        ?: runCatching { ZonedDateTime.parse(this).toInstant() }.getOrNull()
        ?: runCatching { LocalDateTime.parse(this).atZone(ZoneId.systemDefault()).toInstant() }.getOrNull()
}

/**
 * Keeps the date and zone and replaces hour, minute, second and nano in that order; each with-call
 * resolves the result against the zone's rules.
 */
internal fun ZonedDateTime.at(time: LocalTime): ZonedDateTime {
    return withHour(time.hour)
        .withMinute(time.minute)
        .withSecond(time.second)
        .withNano(time.nano)
}

private val RequestDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.getDefault())

private val RequestMonthFormatter = DateTimeFormatter.ofPattern("yyyy-MM", Locale.getDefault())

internal val DisplayDateFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.getDefault())

/**
 * A null percent means 100, so the value is unchanged; for example 250 at 80 gives 250 × 0.8 =
 * 200, rounded to the nearest Int.
 */
internal fun Int.toEffectiveHydration(percent: Int?): Int {
    return (this * ((percent ?: 100) / 100f)).roundToInt()
}

internal fun mockHydrationLevel(hydration: Int): String {
    // Branches are checked from the top, so 800 falls through to "Good start! Keep going!" and
    // 2500 or more to the first message.
    return when {
        hydration >= DefaultHydrationTargetMl -> "You're well hydrated!"
        hydration >= 1000 -> "You're on track!"
        hydration >= 500 -> "Good start! Keep going!"
        else -> "Let's get hydrated."
    }
}

/**
 * The percent change is rounded and its absolute value is repeated after the slash, with a minus
 * sign only in front: current 150 against previous 100 gives "50/50", and 50 against 100 gives
 * "-50/50".
 */
internal fun buildGrowth(current: Int, previous: Int): String {
    val formatted = when {
        current == 0 && previous == 0 -> "0/0"
        // Any non-positive previous value with a nonzero current value reports "100/100" instead
        // of dividing by zero or a negative base.
        previous <= 0 -> "100/100"
        else -> {
            val pct = (((current - previous).toFloat() / previous.toFloat()) * 100f).roundToInt()
            val sign = if (pct < 0) "-" else ""
            val absolute = abs(pct)
            "$sign$absolute/$absolute"
        }
    }
    return formatted
}

/**
 * Both ends are inclusive: start equal to end gives one date, and end before start gives an empty
 * list.
 */
internal fun generateDates(start: LocalDate, end: LocalDate): List<LocalDate> {
    if (end.isBefore(start)) return emptyList()
    val result = mutableListOf<LocalDate>()
    var current = start
    while (!current.isAfter(end)) {
        result += current
        current = current.plusDays(1)
    }
    return result
}

internal fun buildMockTypes(): List<HydrationTypeResp> {
    // All seven types below share this same volume list; the custom entry has null as its last
    // value where the others carry 125 to 750.
    val volumes = listOf(
        HydrationVolumeResp("one_cup", null, 125),
        HydrationVolumeResp("glass", null, 250),
        HydrationVolumeResp("mug", null, 350),
        HydrationVolumeResp("bottle", null, 500),
        HydrationVolumeResp("large_bottle", null, 750),
        HydrationVolumeResp(CustomVolumeType, null, null),
    )
    return listOf(
        HydrationTypeResp("water", true, null, 100, volumes),
        HydrationTypeResp("tea", true, null, 90, volumes),
        HydrationTypeResp("soda", true, null, 80, volumes),
        HydrationTypeResp("coffee", true, null, 80, volumes),
        HydrationTypeResp("juice", true, null, 90, volumes),
        HydrationTypeResp("bubble_tea", true, null, 80, volumes),
        HydrationTypeResp("other", true, null, 100, volumes),
    )
}
