package com.dallefen.samsung

import androidx.activity.ComponentActivity
import com.samsung.android.sdk.health.data.HealthDataService
import com.samsung.android.sdk.health.data.data.HealthDataPoint
import com.samsung.android.sdk.health.data.request.DataType
import com.samsung.android.sdk.health.data.request.DataTypes
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * The rule of the Samsung Health upload: the phone's steps are summed per hour of the last 24 h and
 * per local day. (Connecting Samsung Health from the hub and the sync of a day: ActivityHistoryTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SamsungActivityTrackingTest {

    @Test
    fun stepsAreSummedPerHourAndPerDay() = runBlocking {
        val phone = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // the connect page's request for read access, granted in Samsung Health
        SamsungActivityTracking.requirePermission(phone)

        val now = Instant.now()
        val t1 = now.minus(3, ChronoUnit.HOURS).plus(20, ChronoUnit.MINUTES)
        val t2 = t1.plus(5, ChronoUnit.MINUTES)
        val t3 = now.minus(30, ChronoUnit.HOURS)
        val steps = mapOf(t1 to 300L, t2 to 200L, t3 to 1000L)
        val insert = DataTypes.STEPS.getInsertDataRequestBuilder()
        steps.forEach { (start, count) ->
            insert.addData(HealthDataPoint.builder().setStartTime(start).setEndTime(start.plusSeconds(60))
                .addFieldData(DataType.StepsType.COUNT, count).build())
        }
        HealthDataService.getStore(phone).insertData(insert.build())

        val upload = SamsungActivityTracking.getUploadData("user-1", "account-1")!!

        // Hourly: t1 and t2 share one hour of the last 24 h; t3 is older than that.
        val hourly = upload.epoch.filter { it.measurement_name == "steps" }
        assertEquals(listOf("500"), hourly.map { it.data_value })
        assertTrue(hourly[0].start_timestamp_unix <= t1.toEpochMilli() && t2.toEpochMilli() < hourly[0].end_timestamp_unix)

        // Daily: one entry per local day holding steps, each the day's total.
        val zone = ZoneId.systemDefault()
        val expected = steps.entries.groupBy { it.key.atZone(zone).toLocalDate() }
            .mapValues { (_, e) -> e.sumOf { it.value }.toString() }
        val daily = upload.daily.filter { it.measurement_name == "steps" }
            .associate { Instant.ofEpochMilli(it.created_stamp_unix).atZone(zone).toLocalDate() to it.data_value }
        assertEquals(expected, daily)
    }
}
