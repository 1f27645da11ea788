/*
 * Hosts the reward vouchers screen. It passes the NavHostController, navigator and scaffold state
 * it receives to RewardVouchersNavHost and reads no intent extras.
 */
package com.dallefen.mindfulnesslibrary.activity.reward

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.RewardVouchersNavHost

class RewardVouchersActivity : BaseComposeActivity() {

    /**
     * InitBody is a composable override, so it runs inside composition and may run again on
     * recomposition, each time forwarding whatever objects it is given.
     */
    @Composable
    override fun InitBody(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
    ) {
        RewardVouchersNavHost(
            navHostController = navHostController,
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
        )
    }
}
