package com.dallefen.mindfulnesslibrary.ui.game

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import com.dallefen.mindfulnesslibrary.common.webview.WebViewModel
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.texts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.WellnessServer

/**
 * Job: play a game and see the report. The game list (hub page 701) opens the chosen game's page
 * (702); the page reports the score through the web bridge's view model, and the brain report
 * (703) then lists the game, whose own report shows that score.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrainGameReportTest {

    @After
    fun stop() = WellnessServer.stop()

    @Test
    fun aPlayedGameShowsInTheBrainReport() {
        val app = WellnessScreens.start()
        val list = WellnessScreens.open("701")
        list.laidOut().click("Memory")
        list.laidOut()
        assertTrue(list.texts().toString(), "Pair match" in list.texts())

        list.laidOut().click("Pair match")
        val game = shadowOf(app).nextStartedActivity ?: shadowOf(list).nextStartedActivity
        assertTrue(game.extras.toString(), game.extras.toString().contains("game-g_pairs.html"))

        WebViewModel(GlobalContext.get().get()).postGame("g_pairs", """{"score":420}""")
        WellnessScreens.idle()

        val report = WellnessScreens.open("703")
        report.laidOut().click("Memory")
        report.laidOut().click("Pair match")
        assertTrue(report.laidOut().texts().toString(), report.texts().any { "420" in it })
    }
}

/**
 * Robolectric draws no frames, and Compose re-measures changed content in its draw pass: this runs
 * that measure and layout, so lazy lists compose the items that arrived since the last layout.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun Activity.laidOut(): Activity = apply {
    fun find(v: View): ViewRootForTest? = when {
        v is ViewRootForTest -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    find(window.decorView)?.measureAndLayoutForTest()
}
