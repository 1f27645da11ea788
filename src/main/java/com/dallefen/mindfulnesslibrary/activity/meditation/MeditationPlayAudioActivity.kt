/*
 * Reads the code and journeyViewCode extras, each defaulting to an empty string, and passes them
 * with the navigation objects to MeditationPlayAudioNavHost; it also answers showFloatWindow with
 * false.
 */
package com.dallefen.mindfulnesslibrary.activity.meditation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.MeditationPlayAudioNavHost

class MeditationPlayAudioActivity : BaseComposeActivity() {
    @Composable
    override fun InitBody(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState
    ) {
        // An empty code is forwarded unchanged; nothing here rejects a missing value.
        val code = intent?.getStringExtra("code") ?: ""
        val journeyViewCode = intent?.getStringExtra("journeyViewCode") ?: ""

        MeditationPlayAudioNavHost(
            navHostController,
            composeNavigator,
            scaffoldState,
            code,
            journeyViewCode
        )
    }

    /**
     * A constant false replaces the base class's answer for this screen, regardless of intent
     * extras.
     */
    override fun showFloatWindow(): Boolean {
        return false
    }

}
