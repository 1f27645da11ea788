package com.dallefen.mindfulnesslibrary.ui.survey

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.all
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.nodes
import com.dallefen.mindfulnesslibrary.ui.texts
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.WellnessServer

/**
 * Job: answer the archetype quiz, a survey of one question a page, on the hub's first run. Its Next
 * button moves on once the page is answered.
 */
@RunWith(RobolectricTestRunner::class)
class ArchetypeQuizTest {
    companion object {
        /** A member past the health assessment who has not taken the quiz. */
        @BeforeClass @JvmStatic fun servers() {
            WellnessScreens.seedWith { seed ->
                seed.getAsJsonArray("hraReports").add(JsonParser.parseString("{\"date\":\"2026-01-01\",\"items\":[]}"))
            }
            CarePlusHub.servers(firstRun = true)
        }
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun aSwipeDoesNotLeaveTheUnansweredFirstQuestion() {
        val host = CarePlusHub.screen()
        host.clickAfter("Please review and accept the terms to continue.")
        host.click("Get started")
        val first = "I feel best after..."
        for (i in 0 until 40) if (first in host.texts()) break else WellnessScreens.idle(5)

        // a swipe to the next page, as accessibility services make it on the pager
        host.nodes().lastOrNull { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null && it.all().any { n -> first in n.texts() } }
            ?.let { pager -> runCatching { pager.config[SemanticsActions.ScrollToIndex].action!!.invoke(1) } }
        WellnessScreens.idle()
        assertTrue(host.texts().toString(), first in host.texts())
    }

    /** Get started whose consent fails to reach the server (it went down) keeps the consent page instead of going on to the quiz. */
    @Test
    fun aFailedConsentKeepsTheConsentPage() {
        val host = CarePlusHub.screen("budi@example.com", "Secret123")
        try {
            WellnessServer.stop()
            host.clickAfter("Please review and accept the terms to continue.")
            host.click("Get started")
            assertTrue(host.texts().toString(), "Get started" in host.texts())
        } finally {
            WellnessServer.start(WellnessServer.port())
        }
    }
}
