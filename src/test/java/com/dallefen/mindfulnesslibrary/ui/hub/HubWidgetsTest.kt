package com.dallefen.mindfulnesslibrary.ui.hub

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.ui.hubview.DashboardViewModel
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.WidgetData
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessGoalWidget
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.WellnessServer
import java.time.Duration

/** Started as the host starts it, the hub builds its widgets from the server's hub view and loads each one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class HubWidgetsTest {

    @Before
    fun setUp() {
        WellnessServer.start(0)
    }

    @After
    fun tearDown() {
        stopKoin()
        WellnessServer.stop()
    }

    @Test
    fun hubLoadsItsWidgetsFromTheServer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The device is online (the library's cache layer asks the connectivity service).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        // As the host does: MyApplication starts the library, Care Plus then hands it the token.
        Wellness.setBaseUrl(WellnessServer.baseUrl()).initApplication(app)
        Wellness.setToken("wl-access-seed-1001")

        val dashboard = GlobalContext.get().get<DashboardViewModel>()
        dashboard.loadData()

        // The first load shows placeholders, then (at least 3 s later) the loaded widgets.
        waitFor({ "hub state: ${dashboard.hubState.value}" }) {
            val state = dashboard.hubState.value
            state is DataState.Success && state.data.isNotEmpty() && state.data.none { it.dataState is DataState.Loading }
        }
        val widgets: List<WidgetData> = (dashboard.hubState.value as DataState.Success).data
        assertTrue(widgets.size > 5)
        val goals = widgets.first { it.hubWidget is WellnessGoalWidget }
        assertTrue("goal widget: ${goals.dataState}", goals.dataState is DataState.Success)
    }

    private fun waitFor(state: () -> String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out, ${state()}", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }
}
