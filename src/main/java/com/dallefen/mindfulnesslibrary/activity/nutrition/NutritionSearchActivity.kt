/*
 * Opens nutrition search: InitBody reads a type code plus the group and journey view codes from
 * the launching intent and passes them to NutritionSearchNavHost.
 */
package com.dallefen.mindfulnesslibrary.activity.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.NutritionSearchNavHost

class NutritionSearchActivity : BaseComposeActivity() {

    @Composable
    override fun InitBody(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState
    ) {
        val typeCode = intent.getStringExtra("KEY_TYPE_CODE")
        val groupCode = intent?.getStringExtra("groupCode") ?: "default"
        val journeyViewCode = intent?.getStringExtra("journeyViewCode") ?: ""
        // An absent type code is sent as an empty string, an absent group code as "default" and an
        // absent journey view code as an empty string.
        NutritionSearchNavHost(navHostController, composeNavigator, scaffoldState, typeCode = typeCode ?: "",groupCode = groupCode,
            journeyViewCode = journeyViewCode)
    }
}
