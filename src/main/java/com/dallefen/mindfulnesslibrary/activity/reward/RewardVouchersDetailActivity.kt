/*
 * Shows the detail of one user coupon. The launching intent carries the coupon code under
 * USE_COUPON_CODE, and InitBody forwards that code with the navigation objects to
 * RewardVouchersDetailNavHost.
 */
package com.dallefen.mindfulnesslibrary.activity.reward

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.RewardVouchersDetailNavHost

class RewardVouchersDetailActivity : BaseComposeActivity() {

    companion object {
        /**
         * Key shared with callers that start this activity. The extra must be a String because it
         * is read with getStringExtra.
         */
        val USE_COUPON_CODE = "USE_COUPON_CODE"
    }

    @Composable
    override fun InitBody(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
    ) {
        // Without the extra, the code falls back to an empty string rather than null, so the nav
        // host always gets a value.
        val userCouponCode = intent.getStringExtra(USE_COUPON_CODE) ?: ""
        RewardVouchersDetailNavHost(
            navHostController = navHostController,
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            userCouponCode = userCouponCode,
        )
    }
}
