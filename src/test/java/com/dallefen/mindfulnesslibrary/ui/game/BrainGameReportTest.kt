package com.dallefen.mindfulnesslibrary.ui.game

import android.app.Application
import com.dallefen.mindfulnesslibrary.common.webview.JSKit
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessGameWidget
import com.dallefen.mindfulnesslibrary.ui.texts
import com.dallefen.mindfulnesslibrary.ui.webView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.WellnessServer

/**
 * Job: play a game and see the report, from the hub's game widget. The game list (hub page 701) opens the chosen game's page
 * (702); the page reports the score through its JS bridge, and the brain report
 * (703) then lists the game, whose own report shows that score.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrainGameReportTest {

    @After
    fun stop() = WellnessServer.stop()

    @Test
    fun aPlayedGameShowsInTheBrainReport() {
        WellnessScreens.start()
        // the hub's game widget: its first card opens the game list, the second the brain report
        val widget = WellnessScreens.widget(WellnessGameWidget::class.java)
        widget.clickAfter(null, 0)
        val list = WellnessScreens.next(widget)
        list.click("Memory")
        assertTrue(list.texts().toString(), "Pair match" in list.texts())

        list.click("Pair match")
        val web = WellnessScreens.next(list).webView()
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.endsWith("game-g_pairs.html"))

        // the game ends and its page reports the score through the page's bridge, as its script does
        (shadowOf(web).getJavascriptInterface("jsKit") as JSKit).postMessage("""{"type":"endGame","data":{"code":"g_pairs","score":420}}""")
        WellnessScreens.idle()

        widget.clickAfter(null, 2)
        val report = WellnessScreens.next(widget)
        report.click("Memory")
        report.click("Pair match")
        assertTrue(report.texts().toString(), report.texts().any { "420" in it })
    }
}
