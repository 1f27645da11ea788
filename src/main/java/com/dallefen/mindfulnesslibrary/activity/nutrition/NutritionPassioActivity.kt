/*
 * Opens the Passio nutrition flow: InitBody reads a type code, an entry type and the group and
 * journey view codes from the launching intent and hands them to NutritionPassioNavHost.
 */
package com.dallefen.mindfulnesslibrary.activity.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.NutritionPassioNavHost

class NutritionPassioActivity : BaseComposeActivity() {

    @Composable
    override fun InitBody(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState
    ) {
        val typeCode = intent.getStringExtra("KEY_TYPE_CODE") ?: ""
        // The KEY_ENTRY_TYPE extra becomes entryType; like the type code, it falls back to an
        // empty string, so neither reaches the nav host as null.
        val passioTag = intent.getStringExtra("KEY_ENTRY_TYPE") ?: ""

        val groupCode = intent?.getStringExtra("groupCode") ?: "default"
        val journeyViewCode = intent?.getStringExtra("journeyViewCode") ?: ""
        NutritionPassioNavHost(navHostController, composeNavigator, scaffoldState, entryType = passioTag, typeCode = typeCode,groupCode = groupCode,
            journeyViewCode = journeyViewCode)
    }
}
