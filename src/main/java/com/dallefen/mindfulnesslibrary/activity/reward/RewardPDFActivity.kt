/*
 * Opens a reward PDF screen. The launching intent carries a path and a name under the two
 * companion keys, and InitBody reads both and passes them with the navigation objects to
 * RewardPDFNavHost.
 */
package com.dallefen.mindfulnesslibrary.activity.reward

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.RewardPDFNavHost

class RewardPDFActivity : BaseComposeActivity() {

    companion object {
        /**
         * Callers must put their extras under these exact key strings, or the values are never
         * read.
         */
        val PDF_PATH = "PDF_PATH"
        val PDF_NAME = "PDF_NAME"
    }

    @Composable
    override fun InitBody(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
    ) {
        // A missing extra becomes an empty string, so the nav host always receives a non-null path
        // and name.
        val path = intent.getStringExtra(PDF_PATH) ?: ""
        val name = intent.getStringExtra(PDF_NAME) ?: ""
        RewardPDFNavHost(
            navHostController = navHostController,
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            path = path,
            name = name,
        )
    }
}
