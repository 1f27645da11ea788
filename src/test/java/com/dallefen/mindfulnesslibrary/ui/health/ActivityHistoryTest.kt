package com.dallefen.mindfulnesslibrary.ui.health

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.activity.health.ActivityTrackHealthActivity
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.health.viewmodel.HealthTrackViewModel
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.HubViewModel
import com.dallefen.mindfulnesslibrary.uistate.DailyHistoryStateUiState
import com.dallefen.samsung.SamsungActivityTracking
import com.samsung.android.sdk.health.data.HealthDataService
import com.samsung.android.sdk.health.data.data.HealthDataPoint
import com.samsung.android.sdk.health.data.request.DataType
import com.samsung.android.sdk.health.data.request.DataTypes
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import stubs.server.WellnessServer
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Job: see the week's activity. On a Samsung phone connected to Samsung Health, the hub syncs the
 * device's steps to the wellness server (POST activities/sync), and the activity history (hub page
 * 505) shows the server's week with them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityHistoryTest {

    @After
    fun stop() = WellnessServer.stop()

    @Test
    fun syncedStepsReachTheServerAndTheHistory() {
        val app = WellnessScreens.start()
        ShadowBuild.setManufacturer("samsung")
        val hubActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // connected on the connect screen: read access granted to the library, Samsung chosen
        runBlocking { assertTrue(SamsungActivityTracking.requirePermission(hubActivity).success) }
        GlobalContext.get().get<HealthTrackViewModel>().setChooseHealth(1)
        // the watch counted 4200 steps within the last hour today
        val today = LocalDate.now()
        val morning = maxOf(today.atStartOfDay(ZoneId.systemDefault()).toInstant(), Instant.now().minusSeconds(3600))
        val walk = DataTypes.STEPS.getInsertDataRequestBuilder().addData(
            HealthDataPoint.builder().setStartTime(morning).setEndTime(morning.plusSeconds(60))
                .addFieldData(DataType.StepsType.COUNT, 4200L).build()
        ).build()
        runBlocking { HealthDataService.getStore(app).insertData(walk) }

        // the hub syncs as it comes to the front
        GlobalContext.get().get<HubViewModel>().syncHealth(app)
        val end = System.currentTimeMillis() + 20_000
        while ("\"steps\":4200" !in WellnessScreens.get("api/bff/activities/daily?daily=$today")) {
            assertTrue("not synced", System.currentTimeMillis() < end)
            WellnessScreens.idle(2)
        }

        MainIndependentActivity.startComposePage(hubActivity, "505", mapOf("groupCode" to "activity"))
        WellnessScreens.idle()
        val next = shadowOf(app).nextStartedActivity ?: shadowOf(hubActivity).nextStartedActivity
        assertEquals(ActivityTrackHealthActivity::class.java.name, next.component!!.className)
        val history = Robolectric.buildActivity(ActivityTrackHealthActivity::class.java, next).setup().get()
        WellnessScreens.idle()
        // the history page's own view model, held by its navigation entry
        val navigator = BaseComposeActivity::class.java.getDeclaredField("appComposeNavigator")
            .apply { isAccessible = true }.get(history) as AppComposeNavigator
        val screen = ViewModelProvider(navigator.navControllerFlow.value!!.currentBackStackEntry!!)[HealthTrackViewModel::class.java]
        while (screen.dailyHistoryState.value !is DailyHistoryStateUiState.Success) {
            assertTrue("history: ${screen.dailyHistoryState.value}", System.currentTimeMillis() < end + 20_000)
            WellnessScreens.idle(2)
        }
        val week = (screen.dailyHistoryState.value as DailyHistoryStateUiState.Success).data
        assertEquals(4200, week.steps!!.data!!.first { it.date == today.toString() }.value)
    }
}
