package com.dallefen.mindfulnesslibrary.ui.reward

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.dallefen.mindfulnesslibrary.navigation.WellnessScreens as RewardHome
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.texts
import com.dallefen.lib_common.R as CommonR
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.mindfulnesslibrary.activity.reward.RewardPDFActivity
import com.ralravio.cvresource.CVResources
import org.junit.After
import java.io.File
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
        market.click("Popup button redeem")

        val summary = WellnessScreens.get("api/bff/market/summary")
        assertTrue(summary, summary.contains("\"availablePoints\":950"))
        assertTrue(market.texts().toString(), "950" in market.texts())

        // My vouchers lists it; it opens on its PIN and its file, whose PDF comes down to the device
        market.click(CVResources.cvString(CommonR.string.loyalty_redeem_popup_button_my_voucher))
        val vouchers = WellnessScreens.next(market)
        vouchers.click("Coffee voucher")
        val voucher = WellnessScreens.next(vouchers)
        val coupon = Regex("\"userCouponCode\":\"(\\w+)\"").find(WellnessScreens.get("api/bff/market/vouchers"))!!.groupValues[1]
        val pin = Regex("\"pinCode\":\"(\\d+)\"").find(WellnessScreens.get("api/bff/market/coupon/$coupon"))!!.groupValues[1]
        assertTrue(voucher.texts().toString(), pin in voucher.texts())
        voucher.click(voucher.texts().first { it.startsWith("voucher-$coupon.pdf") })
        val pdf = WellnessScreens.next(voucher)
        assertTrue(File(pdf.intent.getStringExtra(RewardPDFActivity.PDF_PATH)!!).readText().startsWith("%PDF"))

        // the points history: the redemption spent, the seeded points earned
        market.click(CVResources.cvString(CommonR.string.loyalty_historypage_point_history_v2, GlobalConfiguration.rewardUnit))
        val history = WellnessScreens.next(market).texts()
        assertTrue(history.toString(), listOf("Redeemed: Coffee voucher", "-300", "Welcome bonus", "+500").all { it in history })
    }
}
