/*
 * Adds one voucher to the seeded server data, starts the servers, opens that voucher's detail
 * screen straight from the hub, and checks its code, its PIN and the clipboard after the copy
 * icon. The seed has to change before CarePlusHub.servers(), because the detail screen reads the
 * voucher back through the running server. The userCouponCode in the seed and the one in the
 * intent must match.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import android.content.ClipboardManager
import android.content.Intent
import com.dallefen.mindfulnesslibrary.activity.reward.RewardVouchersDetailActivity
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.texts
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/**
 * Job: a member's voucher opened from their vouchers shows its code and PIN; the copy icon beside
 * the code puts the code on the clipboard.
 */
@RunWith(RobolectricTestRunner::class)
class RewardVoucherTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() {
            // validTo is built from today plus 90 days, so the seeded voucher is still valid on
            // any day the test runs.
            WellnessScreens.seedWith { seed ->
                seed.getAsJsonArray("vouchers").add(JsonParser.parseString("{\"userCouponCode\": \"UC7001\", \"code\": \"RW-COFFEE\", \"name\": \"Coffee voucher\", " +
                    "\"thumbnail\": \"asset:reward-RW-COFFEE.png\", \"description\": \"A free coffee at partner cafes.\", " +
                    "\"validTo\": \"${LocalDate.now().plusDays(90)}T23:59:59\", \"pinCode\": \"482913\"}"))
            }
            CarePlusHub.servers()
        }
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun theCopyIconCopiesTheVoucherCode() {
        val hub = CarePlusHub.open()
        // The detail activity is started directly, which skips the vouchers list. USE_COUPON_CODE
        // carries UC7001, the seeded userCouponCode.
        hub.startActivity(Intent(hub, RewardVouchersDetailActivity::class.java).putExtra(RewardVouchersDetailActivity.USE_COUPON_CODE, "UC7001"))
        val voucher = WellnessScreens.next(hub)
        assertTrue(voucher.texts().toString(), "RW-COFFEE" in voucher.texts() && "482913" in voucher.texts())

        voucher.clickAfter("RW-COFFEE")
        // primaryClip is null until something has been copied, so the !! fails the test here if
        // the click after the code copied nothing.
        val clip = voucher.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("RW-COFFEE", clip.getItemAt(0).text.toString())
    }
}
