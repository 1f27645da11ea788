package com.dallefen.mindfulnesslibrary.ui.health

import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.pickDay
import com.dallefen.mindfulnesslibrary.ui.nodes
import com.dallefen.mindfulnesslibrary.ui.texts
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.health.viewmodel.HealthTrackViewModel
import com.dallefen.mindfulnesslibrary.uistate.DailyHistoryStateUiState
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import com.samsung.android.sdk.health.data.HealthDataService
import com.samsung.android.sdk.health.data.data.HealthDataPoint
import com.samsung.android.sdk.health.data.request.DataType
import com.samsung.android.sdk.health.data.request.DataTypes
import kotlinx.coroutines.runBlocking
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.response.ReadRecordsResponse
import androidx.health.connect.client.units.Energy
import com.dallefen.activitytracking.ActivityTracking
import com.dallefen.samsung.SamsungActivityTracking
import com.samsung.android.sdk.health.data.permission.AccessType
import com.samsung.android.sdk.health.data.permission.Permission
import android.app.Activity
import org.robolectric.Robolectric
import java.lang.reflect.Proxy
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Job: see the week's activity. On a Samsung phone the member connects Samsung Health from the
 * hub's activity widget; the hub syncs the device's steps to the wellness server as it comes to
 * the front; the widget shows the day's steps the server holds, its "Sync now" sends steps counted
 * since, and its history shows the server's week with them.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityHistoryTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun syncedStepsReachTheServerAndTheHistory() {
        ShadowBuild.setManufacturer("samsung")
        val hub = CarePlusHub.open().scrollTo("Connect now")
        hub.click("Connect now")
        val connect = WellnessScreens.next(hub)
        // Samsung chosen: the row asks Samsung Health for read access
        connect.click("Samsung Health")
        // the watch counted 4200 steps within the last hour today
        val today = LocalDate.now()
        val morning = maxOf(today.atStartOfDay(ZoneId.systemDefault()).toInstant(), Instant.now().minusSeconds(3600))
        fun walk(start: Instant, steps: Long) = runBlocking {
            HealthDataService.getStore(hub).insertData(DataTypes.STEPS.getInsertDataRequestBuilder().addData(
                HealthDataPoint.builder().setStartTime(start).setEndTime(start.plusSeconds(60))
                    .addFieldData(DataType.StepsType.COUNT, steps).build()
            ).build())
        }
        walk(morning, 4200)
        connect.finish()
        // the hub syncs as it comes to the front
        CarePlusHub.controller.pause().resume()
        fun until(what: () -> String, done: () -> Boolean) {
            val end = System.currentTimeMillis() + 60_000
            while (!done()) {
                assertTrue(what(), System.currentTimeMillis() < end)
                WellnessScreens.idle(2)
            }
        }
        until({ "not synced" }) { "\"steps\":4200" in WellnessScreens.get("api/bff/activities/daily?daily=$today", Wellness.getToken()) }
        // the widget shows the day the server holds as the hub opens: its steps, not "N/A"
        fun widget() = hub.texts().let { it.getOrNull(it.indexOf("Steps") - 1) }
        hub.scrollTo("Sync now")
        until({ "widget: ${hub.texts()}" }) { widget() == "4,200" }
        // 950 more steps while the hub is open: its "Sync now" sends them to the server and shows the new total
        walk(morning.plusSeconds(120), 950)
        hub.click("Sync now")
        until({ "not uploaded" }) { "\"steps\":5150" in WellnessScreens.get("api/bff/activities/daily?daily=$today", Wellness.getToken()) }
        until({ "widget: ${hub.texts()}" }) { widget() == "5,150" }
        generateSequence { shadowOf(hub.application).nextStartedActivity }.count() // screens started before: not the history
        // back to the activity widget (the hub reloaded as it came to the front), and its own "View history",
        // the last before its "Sync now": the symptom checker's widget below shows one too
        val nodes = hub.scrollTo("Sync now").nodes()
        nodes.take(nodes.indexOfFirst { "Sync now" in it.texts() })
            .last { "View history" in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        WellnessScreens.idle()
        val history = WellnessScreens.next(hub)
        // the history draws its week as a chart (no texts): its page's own view model, held by its navigation entry
        val navigator = BaseComposeActivity::class.java.getDeclaredField("appComposeNavigator")
            .apply { isAccessible = true }.get(history) as AppComposeNavigator
        // (the entry on top once the page has navigated to its history route)
        fun screen() = ViewModelProvider(navigator.navControllerFlow.value!!.currentBackStackEntry!!)[HealthTrackViewModel::class.java]
        until({ "history: ${history.texts()} ${screen().uiHistoryState.value} ${screen().googleHealthPlatform} ${screen().dailyHistoryState.value}" }) {
            screen().dailyHistoryState.value is DailyHistoryStateUiState.Success
        }
        val week = (screen().dailyHistoryState.value as DailyHistoryStateUiState.Success).data
        assertEquals(5150, week.steps!!.data!!.first { it.date == today.toString() }.value)
        // the week row's calendar: a day of last week picks that week, and the page loads it
        val lastWeek = today.minusWeeks(1)
        history.click(history.texts().first { " - " in it })
        history.pickDay(lastWeek)
        history.click("Apply", last = true)
        until({ "history: ${history.texts()} ${screen().dailyHistoryState.value}" }) {
            (screen().dailyHistoryState.value as? DailyHistoryStateUiState.Success)?.data?.steps?.data.orEmpty().any { it.date == lastWeek.toString() }
        }
    }

    /**
     * Job (a phone with Health Connect): the sync sends the calories burned that Health Connect
     * holds in kilocalories, as Health Connect gives them: 250 kcal burned is sent as "250.0".
     */
    @Test
    fun burnedCaloriesAreSentInKilocalories() {
        val client = healthConnectHolding250KcalBurned()
        val field = ActivityTracking::class.java.getDeclaredField("healthConnectClient").apply { isAccessible = true }
        field.set(null, client)
        try {
            val upload = runBlocking { ActivityTracking.getUploadData("user", "account", full = true) }!!
            assertEquals("250.0", upload.epoch.single { it.measurement_name == "active_burned_calories" }.data_value)
        } finally {
            field.set(null, null)
        }
    }

    /**
     * Job (a phone with Health Connect): the sync to a collector labels the upload with the
     * member's account id it is given, not with the token it is sent under.
     */
    @Test
    fun syncLabelsTheUploadWithTheAccount() {
        val client = healthConnectHolding250KcalBurned()
        // the collector: takes the upload and answers success
        val received = mutableListOf<String>()
        val collector = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/collect") { exchange ->
                received += exchange.requestBody.readBytes().decodeToString()
                val reply = """{"data":true,"code":200,"message":"ok","success":true}""".toByteArray()
                exchange.sendResponseHeaders(200, reply.size.toLong())
                exchange.responseBody.use { it.write(reply) }
            }
            start()
        }
        val field = ActivityTracking::class.java.getDeclaredField("healthConnectClient").apply { isAccessible = true }
        field.set(null, client)
        try {
            runBlocking { ActivityTracking.sync("http://127.0.0.1:${collector.address.port}/collect", "Bearer token-1", "account-1", full = true) }
            assertTrue(received.toString(), "\"user_id\":\"account-1\"" in received.single())
        } finally {
            field.set(null, null)
            collector.stop(0)
        }
    }

    /** Health Connect as the device holds it: read access to burned calories, and one record of 250 kcal burned. */
    private fun healthConnectHolding250KcalBurned(): HealthConnectClient {
        val now = Instant.now()
        val burned = TotalCaloriesBurnedRecord(now.minusSeconds(3600), null, now.minusSeconds(1800), null,
            Energy.kilocalories(250.0), Metadata.manualEntry())
        fun <T> device(type: Class<T>, answer: (String) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })
        val permissions = device(PermissionController::class.java) {
            if (it == "getGrantedPermissions") setOf(ActivityTracking.RECORD_TOTAL_CALORIES_BURNED_PERMISSION) else null
        }
        return device(HealthConnectClient::class.java) {
            when (it) {
                "getPermissionController" -> permissions
                "readRecords" -> ReadRecordsResponse(listOf(burned), null)
                "aggregateGroupByPeriod" -> emptyList<Any>()
                else -> null
            }
        }
    }

    /**
     * Job (a Samsung phone): the sync sends each day's highest heart rate once, however many
     * readings the watch took that day: readings of 70 and 90 bpm are sent as one "90.0".
     */
    @Test
    fun samsungHeartRateIsSentOncePerDay() {
        val phone = Robolectric.buildActivity(Activity::class.java).get()
        runBlocking { SamsungActivityTracking.requirePermission(phone, setOf(Permission.of(DataTypes.HEART_RATE, AccessType.READ))) }
        val day = LocalDate.now().minusDays(9)
        fun reading(hour: Int, bpm: Float) = runBlocking {
            val at = day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant()
            HealthDataService.getStore(phone).insertData(DataTypes.HEART_RATE.getInsertDataRequestBuilder().addData(
                HealthDataPoint.builder().setStartTime(at).setEndTime(at.plusSeconds(60))
                    .addFieldData(DataType.HeartRateType.HEART_RATE, bpm)
                    .addFieldData(DataType.HeartRateType.MAX_HEART_RATE, bpm).build()
            ).build())
        }
        reading(9, 70f)
        reading(18, 90f)
        val upload = runBlocking { SamsungActivityTracking.getUploadData("user", "account", full = true) }!!
        val from = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val to = day.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertEquals(listOf("90.0"), upload.daily.filter { it.measurement_name == "heart_rate" && it.created_stamp_unix in from until to }.map { it.data_value })
    }
}
