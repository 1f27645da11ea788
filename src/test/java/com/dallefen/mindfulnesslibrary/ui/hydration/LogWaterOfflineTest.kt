package com.dallefen.mindfulnesslibrary.ui.hydration

import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.click
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.server.WellnessServer

/**
 * Job: log water from the hub's hydration widget when the wellness server can't be reached (its
 * own class: the case stops the stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class LogWaterOfflineTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun aDrinkThatCannotBeSavedSaysSo() {
        val hub = CarePlusHub.open().scrollTo("Hydration")
        val toasts = ShadowToast.shownToastCount()
        WellnessServer.stop()
        hub.click("+125ml Water (1 Cup)")
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
    }
}
