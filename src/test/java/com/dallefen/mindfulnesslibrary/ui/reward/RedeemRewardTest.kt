package com.dallefen.mindfulnesslibrary.ui.reward

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.dallefen.mindfulnesslibrary.navigation.WellnessScreens as RewardHome
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.texts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.WellnessServer

/**
 * Job: redeem a reward and see the points drop. The hub's points header asks the host for the
 * rewards ("GotoRewards"), which shows the library's reward home; its market starts the redemption.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RedeemRewardTest {

    @After
    fun stop() = WellnessServer.stop()

    @Test
    fun redeemingTakesThePriceOffThePoints() {
        WellnessScreens.start()
        val market = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        market.setContent { RewardHome() }
        WellnessScreens.idle()
        assertTrue(market.texts().toString(), market.texts().any { it.matches(Regex("1[.,]250")) })

        // the coffee voucher costs 300 of the 1,250 points
        market.click("Coffee voucher")
        market.click("Redeem")

        val summary = WellnessScreens.get("api/bff/market/summary")
        assertTrue(summary, summary.contains("\"availablePoints\":950"))
        assertTrue(market.texts().toString(), "950" in market.texts())
    }
}
