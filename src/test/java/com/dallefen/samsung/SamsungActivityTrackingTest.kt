package com.dallefen.samsung

import android.app.Application
import androidx.activity.ComponentActivity
import com.samsung.android.sdk.health.data.HealthDataService
import com.samsung.android.sdk.health.data.data.HealthDataPoint
import com.samsung.android.sdk.health.data.request.DataType
import com.samsung.android.sdk.health.data.request.DataTypes
import kotlinx.coroutines.runBlocking
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.activity.health.ActivityTrackHealthActivity
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.ralravio.cvresource.CVResources
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import stubs.server.WellnessServer
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class SamsungActivityTrackingTest {

    @After
    fun stop() = WellnessServer.stop()

    /**
     * Job: on a Samsung phone, the connect page (hub page 505 before any connection) connects Samsung
     * Health: its Samsung row asks for read access and goes on to the activity history. The phone's
     * steps are then summed per hour and per day for the upload.
     */
    @Test
    fun connectedOnItsPageStepsAreSummedPerHourAndPerDay() = runBlocking {
        ShadowBuild.setManufacturer("samsung")
        val app = WellnessScreens.start()
        val hub = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        MainIndependentActivity.startComposePage(hub, "505", mapOf("groupCode" to "activity"))
        WellnessScreens.idle()
        WellnessScreens.next(hub).click(CVResources.cvString(R.string.activity_tracking_connectpage_samsung_health))
        assertEquals(ActivityTrackHealthActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)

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
        HealthDataService.getStore(app).insertData(insert.build())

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
