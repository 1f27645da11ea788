package com.dallefen.mindfulnesslibrary.ui.wellness

import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.ralravio.cvresource.CVResources
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.WellnessServer

/** The symptom checker's consent (the common consent page) when the member's agreement cannot be sent. */
@RunWith(RobolectricTestRunner::class)
class SymptomCheckerConsentTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    /** An agreement that fails to reach the server (it went down) leaves the consent page open (a crash on the main thread ends the app). */
    @Test
    fun aFailedAgreementKeepsTheConsentPageOpen() {
        val hub = CarePlusHub.open().scrollTo("Check symptoms")
        hub.click("Check symptoms")
        val welcome = WellnessScreens.next(hub)
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        val crashes = mutableListOf<Throwable>()
        main.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            WellnessServer.stop()
            welcome.clickAfter("Please review and accept the terms to continue.")
            welcome.click(CVResources.cvString(R.string.symptom_checker_welcome_get_started))
            WellnessScreens.idle()
            assertTrue(crashes.toString(), crashes.isEmpty() && !welcome.isFinishing)
        } finally {
            main.uncaughtExceptionHandler = handler
        }
    }
}
