package com.dallefen.mindfulnesslibrary.ui.hydration

import android.app.Application
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessHydrationWidget
import com.dallefen.mindfulnesslibrary.ui.nutrition.openHubWidget
import com.dallefen.mindfulnesslibrary.ui.nutrition.shown
import com.dallefen.mindfulnesslibrary.ui.nutrition.tap
import com.dallefen.mindfulnesslibrary.ui.nutrition.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.WellnessServer

/**
 * Job: log water from the hub's hydration widget and see the day's total, on the widget and on the
 * hydration detail page the widget opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogWaterTest {

    @After
    fun stop() = WellnessServer.stop()

    @Test
    fun loggedWaterShowsInTheDaysTotal() {
        WellnessScreens.start()
        val before = todayMl()
        val hub = openHubWidget(WellnessHydrationWidget::class.java)
        assertTrue(hub.shown().toString(), "$before" in hub.shown())

        // The widget's quick-add button logs one cup of water (125 ml of a 100 % drink); its
        // confirmation toast then opens the hydration detail page, which shows the day's total.
        hub.tap { it.startsWith("+125ml Water") }
        val after = todayMl()
        assertEquals(before + 125, after)
        assertTrue(hub.shown().toString(), "$after ml" in hub.settle().shown())
    }

    private fun todayMl(): Int =
        Regex("\"hydration\":(\\d+)").find(WellnessScreens.get("api/bff/hydration/today"))!!.groupValues[1].toInt()
}
