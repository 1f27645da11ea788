// Stand-in for the Samsung Health Data SDK core (a proprietary AAR, not served) and the Samsung
// Health app it talks to (a host that cannot be had here). The store holds only the data points a
// caller inserts and computes reads and aggregates from them; permission requests are granted.
package com.samsung.android.sdk.health.data.request

import com.samsung.android.sdk.health.data.data.AggregateOperation
import com.samsung.android.sdk.health.data.data.AggregatedData
import com.samsung.android.sdk.health.data.data.DataPoint
import com.samsung.android.sdk.health.data.data.HealthDataPoint
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

object DataTypes {
    @JvmField val STEPS = DataType.StepsType()
    @JvmField val HEART_RATE = DataType.HeartRateType()
    @JvmField val SLEEP = DataType.SleepType()
    @JvmField val EXERCISE = DataType.ExerciseType()
    @JvmField val ACTIVITY_SUMMARY = DataType.ActivitySummaryType()
}

enum class Ordering { ASC, DESC }

/** Local date-times, start inclusive and end exclusive, in the device time zone. */
class LocalTimeFilter private constructor(val startTime: LocalDateTime?, val endTime: LocalDateTime?) {
    fun contains(time: LocalDateTime): Boolean =
        (startTime == null || !time.isBefore(startTime)) && (endTime == null || time.isBefore(endTime))

    companion object {
        @JvmStatic
        fun of(startTime: LocalDateTime?, endTime: LocalDateTime?) = LocalTimeFilter(startTime, endTime)
    }
}

/** Local dates, start inclusive and end exclusive. */
class LocalDateFilter private constructor(val startDate: LocalDate?, val endDate: LocalDate?) {
    companion object {
        @JvmStatic
        fun of(startDate: LocalDate?, endDate: LocalDate?) = LocalDateFilter(startDate, endDate)
    }
}

class InstantTimeFilter private constructor(val startTime: Instant?, val endTime: Instant?) {
    companion object {
        @JvmStatic
        fun of(startTime: Instant?, endTime: Instant?) = InstantTimeFilter(startTime, endTime)
    }
}

class IdFilter private constructor(val uids: Set<String>) {
    companion object {
        @JvmStatic
        fun fromDataUid(vararg uids: String) = IdFilter(uids.toSet())
    }
}

class ReadSourceFilter private constructor(val appId: String?) {
    companion object {
        @JvmStatic
        fun fromApplicationId(appId: String) = ReadSourceFilter(appId)
    }
}

enum class LocalTimeGroupUnit { HOURLY, DAILY }

class LocalTimeGroup private constructor(val unit: LocalTimeGroupUnit, val multiplier: Int) {
    fun next(time: LocalDateTime): LocalDateTime = when (unit) {
        LocalTimeGroupUnit.HOURLY -> time.plusHours(multiplier.toLong())
        LocalTimeGroupUnit.DAILY -> time.plusDays(multiplier.toLong())
    }

    companion object {
        @JvmStatic
        fun of(unit: LocalTimeGroupUnit, multiplier: Int) = LocalTimeGroup(unit, multiplier)
    }
}

enum class LocalDateGroupUnit { DAILY }

class LocalDateGroup private constructor(val unit: LocalDateGroupUnit, val multiplier: Int) {
    companion object {
        @JvmStatic
        fun of(unit: LocalDateGroupUnit, multiplier: Int) = LocalDateGroup(unit, multiplier)
    }
}

private fun DataPoint.localStart(zone: ZoneId): LocalDateTime = LocalDateTime.ofInstant(startTime, zone)

private fun <T : DataPoint> List<T>.ordered(ordering: Ordering): List<T> =
    if (ordering == Ordering.ASC) sortedBy { it.startTime } else sortedByDescending { it.startTime }

/**
 * Reads the points of one type whose start lies in the filters, ordered and limited.
 */
class ReadDataRequest<T : DataPoint> internal constructor(
    val dataType: DataType,
    private val localTimeFilter: LocalTimeFilter?,
    private val instantTimeFilter: InstantTimeFilter?,
    private val idFilter: IdFilter?,
    private val ordering: Ordering,
    private val limit: Int?,
) {
    @Suppress("UNCHECKED_CAST")
    internal fun select(points: List<HealthDataPoint>, zone: ZoneId): List<T> = points
        .filter { it.dataType?.name == dataType.name }
        .filter { localTimeFilter == null || localTimeFilter.contains(it.localStart(zone)) }
        .filter {
            instantTimeFilter == null ||
                ((instantTimeFilter.startTime == null || !it.startTime.isBefore(instantTimeFilter.startTime)) &&
                    (instantTimeFilter.endTime == null || it.startTime.isBefore(instantTimeFilter.endTime)))
        }
        .filter { idFilter == null || it.uid in idFilter.uids }
        .ordered(ordering)
        .let { if (limit != null) it.take(limit) else it } as List<T>

    class DualTimeBuilder<T : DataPoint>(private val dataType: DataType) {
        private var localTimeFilter: LocalTimeFilter? = null
        private var instantTimeFilter: InstantTimeFilter? = null
        private var idFilter: IdFilter? = null
        private var ordering = Ordering.ASC
        private var limit: Int? = null
        private var pageSize: Int? = null
        private var pageToken: String? = null
        private var sourceFilter: ReadSourceFilter? = null

        fun setLocalTimeFilter(filter: LocalTimeFilter): DualTimeBuilder<T> = apply { localTimeFilter = filter }
        fun setInstantTimeFilter(filter: InstantTimeFilter): DualTimeBuilder<T> = apply { instantTimeFilter = filter }
        fun setIdFilter(filter: IdFilter): DualTimeBuilder<T> = apply { idFilter = filter }
        fun setOrdering(ordering: Ordering): DualTimeBuilder<T> = apply { this.ordering = ordering }
        fun setLimit(limit: Int): DualTimeBuilder<T> = apply { this.limit = limit }
        fun setPageSize(pageSize: Int): DualTimeBuilder<T> = apply { this.pageSize = pageSize }
        fun setPageToken(pageToken: String?): DualTimeBuilder<T> = apply { this.pageToken = pageToken }
        fun setSourceFilter(filter: ReadSourceFilter): DualTimeBuilder<T> = apply { sourceFilter = filter }

        // pageSize, pageToken and sourceFilter are stored but never passed to the request, so in
        // this stub a read returns every matching point in one response with no paging and no
        // source filtering, unlike the SDK, which pages results and filters them by source app.
        fun build(): ReadDataRequest<T> =
            ReadDataRequest(dataType, localTimeFilter, instantTimeFilter, idFilter, ordering, limit)
    }
}

/**
 * An aggregate over local time (or local date) buckets. Without a group the whole filter is one
 * bucket. Only buckets holding points are returned.
 */
class AggregateRequest<T> internal constructor(
    private val operation: AggregateOperation<T, *>,
    private val localTimeFilter: LocalTimeFilter?,
    private val localTimeGroup: LocalTimeGroup?,
    private val localDateFilter: LocalDateFilter?,
    private val localDateGroup: LocalDateGroup?,
    private val ordering: Ordering,
) {
    internal fun compute(all: List<HealthDataPoint>, zone: ZoneId): List<AggregatedData<T>> {
        val points = all.filter { p -> p.dataType?.let { operation.reads(it) } == true }
        val buckets = mutableListOf<Pair<LocalDateTime, LocalDateTime>>()
        if (localDateFilter != null) {
            val first = localDateFilter.startDate ?: points.minByOrNull { it.startTime }?.localStart(zone)?.toLocalDate() ?: return emptyList()
            val end = localDateFilter.endDate ?: (points.maxByOrNull { it.startTime }?.localStart(zone)?.toLocalDate() ?: first).plusDays(1)
            val step = (localDateGroup?.multiplier ?: 0).toLong()
            var day = first
            while (day.isBefore(end)) {
                val next = if (step > 0 && day.plusDays(step).isBefore(end)) day.plusDays(step) else end
                buckets.add(day.atStartOfDay() to next.atStartOfDay())
                day = next
            }
        } else {
            val start = localTimeFilter?.startTime ?: points.minByOrNull { it.startTime }?.localStart(zone) ?: return emptyList()
            val end = localTimeFilter?.endTime ?: points.maxBy { it.startTime }.localStart(zone).plusNanos(1)
            var t = start
            while (t.isBefore(end)) {
                val next = if (localTimeGroup != null && localTimeGroup.next(t).isBefore(end)) localTimeGroup.next(t) else end
                buckets.add(t to next)
                t = next
            }
        }
        val result = buckets.mapNotNull { (from, to) ->
            val inBucket = points.filter { val s = it.localStart(zone); !s.isBefore(from) && s.isBefore(to) }
            if (inBucket.isEmpty()) null
            else AggregatedData(from.atZone(zone).toInstant(), to.atZone(zone).toInstant(), operation.aggregate(inBucket))
        }
        return if (ordering == Ordering.ASC) result else result.reversed()
    }

    open class Builder<T>(private val operation: AggregateOperation<T, *>) {
        private var localTimeFilter: LocalTimeFilter? = null
        private var localTimeGroup: LocalTimeGroup? = null
        private var localDateFilter: LocalDateFilter? = null
        private var localDateGroup: LocalDateGroup? = null
        private var ordering = Ordering.ASC

        fun setLocalTimeFilterWithGroup(filter: LocalTimeFilter, group: LocalTimeGroup?): Builder<T> = apply {
            localTimeFilter = filter
            localTimeGroup = group
        }

        /** Sets the filter and keeps any group already set. */
        fun setLocalTimeFilter(filter: LocalTimeFilter): Builder<T> = apply { localTimeFilter = filter }

        fun setLocalDateFilterWithGroup(filter: LocalDateFilter, group: LocalDateGroup?): Builder<T> = apply {
            localDateFilter = filter
            localDateGroup = group
        }

        fun setLocalDateFilter(filter: LocalDateFilter): Builder<T> = apply { localDateFilter = filter }

        fun setOrdering(ordering: Ordering): Builder<T> = apply { this.ordering = ordering }

        fun build(): AggregateRequest<T> =
            AggregateRequest(operation, localTimeFilter, localTimeGroup, localDateFilter, localDateGroup, ordering)
    }
}

/**
 * The store's readChanges never reads changeTime, so in this stub every stored point of the type
 * comes back as an UPSERT; the SDK reports only the changes made after the given time.
 */
class ChangedDataRequest<T : DataPoint> internal constructor(val dataType: DataType, val changeTime: Instant?) {
    class BasicBuilder<T : DataPoint>(private val dataType: DataType) {
        private var changeTime: Instant? = null

        fun setChangeTimeFilter(since: Instant?): BasicBuilder<T> = apply { changeTime = since }

        fun build(): ChangedDataRequest<T> = ChangedDataRequest(dataType, changeTime)
    }
}

class InsertRequest internal constructor(val dataType: DataType, val dataList: List<DataPoint>) {
    class BasicBuilder(private val dataType: DataType) {
        private val dataList = mutableListOf<DataPoint>()

        fun addData(data: DataPoint): BasicBuilder = apply { dataList.add(data) }

        fun build(): InsertRequest = InsertRequest(dataType, dataList.toList())
    }
}

class UpdateRequest internal constructor(val dataType: DataType, val byUid: Map<String, DataPoint>, val byClientId: Map<String, DataPoint>) {
    class BasicBuilder(private val dataType: DataType) {
        private val byUid = LinkedHashMap<String, DataPoint>()
        private val byClientId = LinkedHashMap<String, DataPoint>()

        fun addDataWithUid(uid: String, data: DataPoint): BasicBuilder = apply { byUid[uid] = data }

        fun addDataWithClientId(clientDataId: String, data: DataPoint): BasicBuilder = apply { byClientId[clientDataId] = data }

        fun build(): UpdateRequest = UpdateRequest(dataType, byUid.toMap(), byClientId.toMap())
    }
}
