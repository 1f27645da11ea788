/*
 * An in-memory, process-wide store that serves hydration widget, record, day, history, week and
 * month responses from a list of records that is seeded on first use. Each public method is
 * synchronized on the object and calls ensureInitialized before reading, so the seed data exists
 * before any query or write. Records are kept as response objects with UTC instant strings.
 * Queries re-parse those strings into dates in the captured zone. Totals come from summing each
 * record's hydration, with null counted as zero.
 */
package com.dallefen.mindfulnesslibrary.repository

import com.dallefen.mindfulnesslibrary.network.entity.HydrationHistoryResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationPeriodResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationPeriodValueResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationRecordResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationTodayResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationTypeResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationVolumeResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationWidgetResp
import com.dallefen.mindfulnesslibrary.network.entity.RecordReq
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlin.math.roundToInt

object HydrationMockStore {
    /**
     * Captured once when the object is first loaded, so every later "today" and every day boundary
     * uses this zone even if the system default changes afterwards.
     */
    private val zoneId: ZoneId = ZoneId.systemDefault()
    private val types = buildMockTypes()

    /**
     * Kept sorted newest first by parsed timestamp; createRecord and ensureInitialized re-sort
     * after writing, and deleteRecord keeps the existing order.
     */
    private var records: MutableList<HydrationRecordResp> = mutableListOf()
    /**
     * Shared by buildRecord and createRecord; the 24 seed records use ids 1 to 24, so the first
     * created record gets code mock-hydration-25.
     */
    private var nextId: Long = 1L
    private var initialized = false

    @Synchronized
    fun getWidget(): HydrationWidgetResp {
        ensureInitialized()
        // Only records whose instant falls on the current local date in zoneId count toward the
        // widget total; firstOrNull is the newest of them.
        val today = todayRecords()
        val total = today.sumOf { it.hydration ?: 0 }
        return HydrationWidgetResp(
            hydration = total,
            level = mockHydrationLevel(total),
            record = today.firstOrNull(),
            types = types
        )
    }

    @Synchronized
    fun getTypes(): List<HydrationTypeResp> {
        ensureInitialized()
        return types
    }

    @Synchronized
    fun createRecord(request: RecordReq): HydrationRecordResp {
        ensureInitialized()
        // An unknown type code leaves type null, so the percent passed on is null and both icons
        // stay null.
        val type = types.firstOrNull { it.code == request.type }
        val volumePreset = type?.volumes.orEmpty().firstOrNull { it.code == request.volumeType }
        // The custom branch is matched case-insensitively and takes the caller's amount,
        // defaulting to 950; any other volume type takes the preset value, defaulting to 125 when
        // the code is not found.
        val volumeAmount = if (request.volumeType.equals("custom", ignoreCase = true)) {
            request.hydration ?: 950
        } else {
            volumePreset?.value ?: 125
        }
        // The stored hydration is derived from the raw volume and the type's percent, while volume
        // keeps the raw amount.
        val effectiveHydration = volumeAmount.toEffectiveHydration(type?.percent)
        val created = HydrationRecordResp(
            code = "mock-hydration-${nextId++}",
            hydration = effectiveHydration,
            recordedAt = ZonedDateTime.now(zoneId)
                .withZoneSameInstant(ZoneOffset.UTC)
                .toInstant()
                .toString(),
            type = request.type,
            typeIcon = type?.icon,
            volume = volumeAmount,
            volumeIcon = volumePreset?.icon,
            volumeType = request.volumeType
        )
        // Re-sorting the whole list keeps the newest-first order; a timestamp that fails to parse
        // sorts as 0, placing it last.
        records = (records + created)
            .sortedByDescending { it.recordedAt.toHydrationInstantOrNull()?.toEpochMilli() ?: 0L }
            .toMutableList()
        return created
    }

    @Synchronized
    fun getToday(): HydrationTodayResp {
        ensureInitialized()
        val today = todayRecords()
        val current = today.sumOf { it.hydration ?: 0 }
        // Yesterday is the calendar day before today in zoneId, and its total feeds both growth
        // and lastHydration.
        val yesterday = recordsFor(LocalDate.now(zoneId).minusDays(1)).sumOf { it.hydration ?: 0 }
        return HydrationTodayResp(
            growth = buildGrowth(current, yesterday),
            hydration = current,
            lastHydration = yesterday,
            level = mockHydrationLevel(current),
            records = today
        )
    }

    @Synchronized
    fun getHistory(limit: Int, offset: Int): HydrationHistoryResp {
        ensureInitialized()
        // Paging runs over today's records only, so totalCount is today's count.
        val all = todayRecords()
        // Offset is clamped into 0..size; with 7 records an offset of 10 becomes 7 and gives an
        // empty page rather than an error.
        val safeOffset = offset.coerceAtLeast(0).coerceAtMost(all.size)
        // A limit of 0 or less becomes 1, and the response reports the clamped values.
        val safeLimit = limit.coerceAtLeast(1)
        val paged = all.drop(safeOffset).take(safeLimit)
        return HydrationHistoryResp(
            data = paged,
            limit = safeLimit,
            offset = safeOffset,
            totalCount = all.size
        )
    }

    @Synchronized
    fun getWeek(
        startDate: LocalDate,
        endDate: LocalDate,
    ): HydrationPeriodResp {
        ensureInitialized()
        val dates = generateDates(startDate, endDate)
        // The comparison window is the same span shifted back seven days, whatever its length.
        val previousStart = startDate.minusWeeks(1)
        val previousEnd = endDate.minusWeeks(1)
        return buildPeriodResponse(dates, previousStart, previousEnd)
    }

    @Synchronized
    fun getMonth(month: YearMonth): HydrationPeriodResp {
        ensureInitialized()
        // One point per calendar day, so a 30-day month gives 30 values.
        val dates = (1..month.lengthOfMonth()).map { day -> month.atDay(day) }
        val previousMonth = month.minusMonths(1)
        return buildPeriodResponse(
            periodDates = dates,
            previousStart = previousMonth.atDay(1),
            previousEnd = previousMonth.atEndOfMonth()
        )
    }

    @Synchronized
    fun deleteRecord(code: String) {
        ensureInitialized()
        // An unknown code leaves the list unchanged; every record with a matching code is removed.
        records = records.filterNot { it.code == code }.toMutableList()
    }

    @Synchronized
    private fun ensureInitialized() {
        // The flag is set before seeding, so seeding runs once per process; re-entry from the
        // already-synchronized callers is allowed because the monitor is re-entrant.
        if (initialized) return
        initialized = true

        val now = ZonedDateTime.now(zoneId)
        val monthStart = now.toLocalDate().withDayOfMonth(1)
        // The Monday of the current week, used to place seeds in the previous week.
        val weekStart = now.toLocalDate().with(DayOfWeek.MONDAY)

        val seeds = mutableListOf<HydrationRecordResp>()

        // today
        seeds += buildRecord("water", "glass", 250, 250, now.at(LocalTime.of(22, 38)))
        seeds += buildRecord("tea", "mug", 350, 315, now.at(LocalTime.of(18, 30)))
        seeds += buildRecord("soda", "glass", 250, 200, now.at(LocalTime.of(15, 30)))
        seeds += buildRecord("coffee", "one_cup", 125, 100, now.at(LocalTime.of(11, 30)))
        seeds += buildRecord("juice", "glass", 250, 225, now.at(LocalTime.of(10, 0)))
        seeds += buildRecord("water", "one_cup", 125, 125, now.at(LocalTime.of(9, 0)))
        seeds += buildRecord("bubble_tea", "one_cup", 125, 100, now.at(LocalTime.of(8, 10)))

        // previous six days
        seeds += buildRecord("water", "large_bottle", 750, 750, now.minusDays(1).at(LocalTime.of(20, 0)))
        seeds += buildRecord("tea", "large_bottle", 750, 675, now.minusDays(1).at(LocalTime.of(14, 0)))
        seeds += buildRecord("coffee", "bottle", 500, 400, now.minusDays(1).at(LocalTime.of(9, 0)))
        seeds += buildRecord("juice", "custom", 500, 450, now.minusDays(1).at(LocalTime.of(7, 45)))
        seeds += buildRecord("water", "bottle", 500, 500, now.minusDays(2).at(LocalTime.of(19, 0)))
        seeds += buildRecord("tea", "glass", 250, 225, now.minusDays(3).at(LocalTime.of(10, 0)))
        seeds += buildRecord("water", "mug", 350, 350, now.minusDays(4).at(LocalTime.of(13, 0)))
        seeds += buildRecord("juice", "glass", 250, 225, now.minusDays(5).at(LocalTime.of(17, 0)))
        seeds += buildRecord("coffee", "one_cup", 125, 100, now.minusDays(6).at(LocalTime.of(9, 0)))

        // previous week
        seeds += buildRecord("water", "large_bottle", 750, 750, weekStart.minusDays(2).atTime(18, 0).atZone(zoneId))
        seeds += buildRecord("tea", "bottle", 500, 450, weekStart.minusDays(3).atTime(12, 0).atZone(zoneId))
        seeds += buildRecord("soda", "glass", 250, 200, weekStart.minusDays(4).atTime(16, 0).atZone(zoneId))

        // current month
        seeds += buildRecord("water", "large_bottle", 750, 750, monthStart.plusDays(1).atTime(8, 0).atZone(zoneId))
        seeds += buildRecord("tea", "glass", 250, 225, monthStart.plusDays(4).atTime(18, 0).atZone(zoneId))
        seeds += buildRecord("juice", "bottle", 500, 450, monthStart.plusDays(8).atTime(12, 0).atZone(zoneId))
        seeds += buildRecord("coffee", "mug", 350, 280, monthStart.plusDays(11).atTime(9, 0).atZone(zoneId))
        seeds += buildRecord("water", "bottle", 500, 500, monthStart.plusDays(15).atTime(19, 0).atZone(zoneId))

        // Seeds are sorted newest first, like records written later.
        records = seeds.sortedByDescending { it.recordedAt.toHydrationInstantOrNull()?.toEpochMilli() ?: 0L }.toMutableList()
    }

    private fun buildPeriodResponse(
        periodDates: List<LocalDate>,
        previousStart: LocalDate,
        previousEnd: LocalDate,
    ): HydrationPeriodResp {
        val currentPoints = periodDates.map { date ->
            val value = recordsFor(date).sumOf { it.hydration ?: 0 }
            HydrationPeriodValueResp(key = date.format(DisplayDateFormatter), value = value)
        }
        // Days with no records add zero but still count in the average below.
        val totalAmount = currentPoints.sumOf { it.value ?: 0 }
        // The previous period's total is summed across its dates, giving lastHydration and the
        // growth base.
        val previousAmount = generateDates(previousStart, previousEnd)
            .sumOf { recordsFor(it).sumOf { record -> record.hydration ?: 0 } }
        // The average is taken over every day in the period, including empty ones; 2100 over 7
        // days gives 300, and 1000 over 3 days gives 333.33, rounded to 333.
        val averageAmount = if (currentPoints.isNotEmpty()) {
            (totalAmount.toFloat() / currentPoints.size.toFloat()).roundToInt()
        } else {
            0
        }
        return HydrationPeriodResp(
            avgHydration = averageAmount,
            growth = buildGrowth(totalAmount, previousAmount),
            hydration = totalAmount,
            lastHydration = previousAmount,
            values = currentPoints
        )
    }

    private fun todayRecords(): List<HydrationRecordResp> {
        val today = LocalDate.now(zoneId)
        return recordsFor(today)
    }

    private fun recordsFor(date: LocalDate): List<HydrationRecordResp> {
        // A record whose timestamp fails to parse maps to null and never matches a date, so it
        // drops out of every day-based query.
        return records.filter { item ->
            item.recordedAt.toHydrationInstantOrNull()
                ?.atZone(zoneId)
                ?.toLocalDate() == date
        }.sortedByDescending { it.recordedAt.toHydrationInstantOrNull()?.toEpochMilli() ?: 0L }
    }

    /**
     * Icons are looked up from the mock types by code; a type or volume code that is not found
     * gives a null icon instead of failing. This is only called from seeding, under the caller's
     * lock.
     */
    private fun buildRecord(
        type: String,
        volumeType: String,
        volume: Int,
        hydration: Int,
        dateTime: ZonedDateTime,
    ): HydrationRecordResp {
        return HydrationRecordResp(
            code = "mock-hydration-${nextId++}",
            hydration = hydration,
            recordedAt = dateTime.withZoneSameInstant(ZoneOffset.UTC).toInstant().toString(),
            type = type,
            typeIcon = types.firstOrNull { it.code == type }?.icon,
            volume = volume,
            volumeIcon = types.firstOrNull { it.code == type }?.volumes.orEmpty().firstOrNull { it.code == volumeType }?.icon,
            volumeType = volumeType
        )
    }
}
