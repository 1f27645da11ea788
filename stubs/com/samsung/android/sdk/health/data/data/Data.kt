// Stand-in for the Samsung Health Data SDK core (a proprietary AAR, not served) and the Samsung
// Health app it talks to (a host that cannot be had here). The store holds only the data points a
// caller inserts and computes reads and aggregates from them; permission requests are granted.
package com.samsung.android.sdk.health.data.data

import com.samsung.android.sdk.health.data.request.DataType
import java.time.Instant
import java.util.UUID

/** A named value of a data point, e.g. DataType.HeartRateType.HEART_RATE. */
class Field<T>(val name: String) {
    override fun toString(): String = name
}

abstract class DataPoint(
    val uid: String,
    val dataType: DataType?,
    val startTime: Instant,
    val endTime: Instant?,
)

class HealthDataPoint private constructor(
    uid: String,
    dataType: DataType?,
    startTime: Instant,
    endTime: Instant?,
    private val values: Map<Field<*>, Any?>,
) : DataPoint(uid, dataType, startTime, endTime) {

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(field: Field<T>): T? = values[field] as T?

    internal fun withType(type: DataType): HealthDataPoint = HealthDataPoint(uid, type, startTime, endTime, values)

    class Builder {
        private var startTime: Instant? = null
        private var endTime: Instant? = null
        private val values = LinkedHashMap<Field<*>, Any?>()

        fun setStartTime(startTime: Instant): Builder = apply { this.startTime = startTime }
        fun setEndTime(endTime: Instant?): Builder = apply { this.endTime = endTime }
        fun <T> addFieldData(field: Field<T>, value: T?): Builder = apply { values[field] = value }

        fun build(): HealthDataPoint = HealthDataPoint(
            UUID.randomUUID().toString(), null,
            requireNotNull(startTime) { "startTime is required" }, endTime, LinkedHashMap(values)
        )
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

/** One bucket of an aggregate: its bounds and the computed value (null when it has no data). */
class AggregatedData<T>(val startTime: Instant, val endTime: Instant, val value: T?)

class Change<T : DataPoint>(val changeType: ChangeType, val upsertDataPoint: T?, val deleteDataUid: String?)

enum class ChangeType { UPSERT, DELETE }
