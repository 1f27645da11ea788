package com.alvilin.eBenefit.activity.care_plus

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.alvilin.eBenefit.activity.SignedInHome
import com.alvilin.eBenefit.db.DBS
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.activity.reward.RewardPDFActivity
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.texts
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.WellnessServer
import java.io.File
import java.util.Locale

/**
 * A signed-in member opens Care Plus from Home's tile: the host hands its wellness token over and
 * the hub opens once, on the member's own data; what the hub asks of the host reaches it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone wide enough to show both of today's task cards
class CarePlusHubTest {

    companion object {
        @BeforeClass @JvmStatic
        fun servers() = CarePlusHub.servers()

        @AfterClass @JvmStatic
        fun stopServers() = CarePlusHub.stopServers()
    }

    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The Care Plus screens started since the last look: restarts. */
    private fun restarts(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }
        .filter { it.component?.className == CarePlusActivity::class.java.name }.toList()

    /** Points as the hub and the reward home write them. */
    private fun shown(points: Int) = String.format(Locale.US, "%,d", points)

    private fun points() = Regex("\"availablePoints\":(\\d+)")
        .find(WellnessScreens.get("api/bff/market/summary", Wellness.getToken()))!!.groupValues[1].toInt()

    private fun tasksOpen(screen: Activity) =
        screen.texts().firstNotNullOf { Regex("(\\d+)/\\d+ remaining").find(it) }.groupValues[1].toInt()

    /**
     * The hub opens once and stays; a task done on it lowers its count; its points open the reward
     * home, where redeeming takes points off; a token the server lets expire is fetched again once
     * and the hub reloads on it; another member gets a hub of their own.
     */
    @Test
    fun opensTheMembersOwnHubOnceAndHearsIt() {
        val hub = CarePlusHub.open()
        val andi = CarePlusHub.controller
        assertEquals(listOf<Intent>(), restarts())
        assertTrue(hub.texts().toString(), "My Points" in hub.texts()) // the points under the tenant's reward unit

        val open = tasksOpen(hub)
        hub.clickAfter("Stretch for 10 minutes")
        WellnessScreens.idle(60)
        assertEquals(open - 1, tasksOpen(hub))

        val before = points()
        hub.clickAfter(shown(before))
        val rewards = SignedInHome.open(CarePlusRewardActivity::class.java, SignedInHome.next(CarePlusRewardActivity::class.java))
        WellnessScreens.idle()
        rewards.click("Coffee voucher")
        rewards.click("Redeem")
        val after = points()
        assertTrue(after < before)
        assertTrue(rewards.texts().toString(), shown(after) in rewards.texts())
        // My vouchers lists it; it opens on its PIN and its file, whose PDF comes down to the device
        rewards.click("My vouchers")
        val voucher = WellnessScreens.next(WellnessScreens.next(rewards).apply { click("Coffee voucher") })
        val coupon = Regex("\"userCouponCode\":\"(\\w+)\"").find(WellnessScreens.get("api/bff/market/vouchers", Wellness.getToken()))!!.groupValues[1]
        val pin = Regex("\"pinCode\":\"(\\d+)\"").find(WellnessScreens.get("api/bff/market/coupon/$coupon", Wellness.getToken()))!!.groupValues[1]
        assertTrue(voucher.texts().toString(), pin in voucher.texts())
        voucher.click(voucher.texts().first { it.startsWith("voucher-$coupon.pdf") })
        val pdf = WellnessScreens.next(voucher).intent.getStringExtra(RewardPDFActivity.PDF_PATH)!!
        assertTrue(File(pdf).readText().startsWith("%PDF"))
        // the points history: the redemption spent, the seeded points earned
        rewards.click(GlobalConfiguration.rewardUnit + " history")
        val history = WellnessScreens.next(rewards).texts()
        assertTrue(history.toString(), listOf("Redeemed: Coffee voucher", "Welcome bonus", "+500").all { it in history })
        rewards.finish()

        // the server lets the token expire; back on the hub, its calls are refused
        val expired = Wellness.getToken()
        WellnessServer.issue(expired, null, 0)
        andi.pause().resume()
        WellnessScreens.idle(60)
        val restart = restarts().single()
        andi.pause().stop().destroy()
        val again = Robolectric.buildActivity(CarePlusActivity::class.java, restart).setup()
        WellnessScreens.idle(60)
        assertNotEquals(expired, Wellness.getToken())
        assertTrue(again.get().texts().toString(), shown(after) in again.get().texts())
        again.pause().stop().destroy()

        DBS.with(app).deletePref()
        val budi = CarePlusHub.open("budi@example.com", "Secret123")
        assertNotEquals(after, points())
        assertTrue(budi.texts().toString(), shown(points()) in budi.texts())
        assertEquals(listOf<Intent>(), restarts())
    }
}
