package com.dallefen.mindfulnesslibrary.ui.hydration

import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.texts
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Job: log water from the hub's hydration widget and see the day's total, on the widget and on the
 * hydration detail page the widget opens.
 */
@RunWith(RobolectricTestRunner::class)
class LogWaterTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun loggedWaterShowsInTheDaysTotal() {
        val hub = CarePlusHub.open().scrollTo("Hydration")
        val before = todayMl()
        assertTrue(hub.texts().toString(), "$before" in hub.texts())

        // The widget's quick-add button logs one cup of water (125 ml of a 100 % drink); its
        // confirmation toast then opens the hydration detail page, which shows the day's total.
        hub.click("+125ml Water (1 Cup)")
        val after = todayMl()
        assertEquals(before + 125, after)
        WellnessScreens.idle()
        assertTrue(hub.texts().toString(), "$after ml" in hub.texts())
        // its history names the drink and gives the local time (the seeded glass of water at 08:15)
        val morning = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + ", 08:15"
        assertTrue(hub.texts().toString(), "Water · 125 ml" in hub.texts() && morning in hub.texts())
    }

    private fun todayMl(): Int =
        Regex("\"hydration\":(\\d+)").find(WellnessScreens.get("api/bff/hydration/today", Wellness.getToken()))!!.groupValues[1].toInt()
}
