package com.dallefen.mindfulnesslibrary.ui.game

import androidx.activity.ComponentActivity
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.common.webview.JSKit
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.texts
import com.dallefen.mindfulnesslibrary.ui.webView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job: play a game and see the report, from the hub's brain games widget. The game list (hub page
 * 701) opens the chosen game's page (702); the page reports the score through its JS bridge, and
 * the brain report (703) then lists the game, whose own report shows that score.
 */
@RunWith(RobolectricTestRunner::class)
class BrainGameReportTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun aPlayedGameShowsInTheBrainReport() {
        val hub = CarePlusHub.open().scrollTo("Brain report")
        hub.click("Brain games")
        val list = WellnessScreens.next(hub)
        list.click("Memory")
        list.click("Pair match")
        val web = WellnessScreens.next(list).webView()
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.endsWith("game-g_pairs.html"))

        // the game ends and its page reports the score through the page's bridge, as its script does
        (shadowOf(web).getJavascriptInterface("jsKit") as JSKit).postMessage("""{"type":"endGame","data":{"code":"g_pairs","score":420}}""")
        WellnessScreens.idle()
        assertTrue(WellnessScreens.get("api/bff/cognitive/report/game/g_pairs", Wellness.getToken()).contains("420"))

        hub.click("Brain report")
        val report = WellnessScreens.next(hub)
        report.click("Memory")
        report.click("Pair match")
        assertTrue(report.texts().toString(), report.texts().any { "420" in it })
    }

    /** Back on a game's page goes back within the page while it has pages to go back to; then it leaves the game. */
    @Test
    fun backGoesBackWithinTheGamePageFirst() {
        val hub = CarePlusHub.open("budi@example.com", "Secret123").scrollTo("Brain report")
        hub.click("Brain games")
        val list = WellnessScreens.next(hub)
        list.click("Memory")
        list.click("Pair match")
        val page = WellnessScreens.next(list) as ComponentActivity
        val web = page.webView()

        shadowOf(web).setCanGoBack(true)
        page.onBackPressedDispatcher.onBackPressed()
        WellnessScreens.idle()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertTrue(!page.isFinishing)

        shadowOf(web).setCanGoBack(false)
        page.onBackPressedDispatcher.onBackPressed()
        WellnessScreens.idle()
        assertTrue(page.isFinishing)
    }
}
