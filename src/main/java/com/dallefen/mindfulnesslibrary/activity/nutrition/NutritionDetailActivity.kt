/*
 * Builds the food detail screen from the launching intent. Four string extras keyed by the
 * companion constants are read, and a food is looked up from the search detail. All of these, plus
 * the group and journey view codes, go to the detail navigation host. Each absent string extra
 * becomes an empty string, except the group code, which becomes "default".
 */
package com.dallefen.mindfulnesslibrary.activity.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.NutritionDetailNavHost
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionUtil

class NutritionDetailActivity : BaseComposeActivity() {

    /**
     * Extra keys that callers put on the launching intent; each constant's string value is
     * identical to its name.
     */
    companion object {
        const val KEY_ENTRY_TYPE = "KEY_ENTRY_TYPE"
        const val KEY_SEARCH_DETAIL = "KEY_SEARCH_DETAIL"
        const val KEY_TYPE_CODE = "KEY_TYPE_CODE"
        const val KEY_SEARCH = "KEY_SEARCH"
        const val KEY_SCANTYPE = "KEY_SCANTYPE"
    }

    @Composable
    override fun InitBody(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState
    ) {
        val searchDetail = this.intent.getStringExtra(KEY_SEARCH_DETAIL) ?: ""
        val search = this.intent.getStringExtra(KEY_SEARCH) ?: ""
        val scanType = this.intent.getStringExtra(KEY_SCANTYPE) ?: ""
        val typeCode = this.intent.getStringExtra(KEY_TYPE_CODE) ?: ""
        // Nothing is shown when no food matches the search detail
        val food = NutritionUtil.getFood(searchDetail) ?: return
        // Reached only when the lookup found a food; after the early return above, InitBody
        // composes nothing.
        val groupCode = this.intent?.getStringExtra("groupCode") ?: "default"
        val journeyViewCode = this.intent.getStringExtra("journeyViewCode") ?: ""
        // Arguments are positional, so their order must match the host's parameters: the food,
        // then the raw search detail, search, scan type, type code, group code and journey view
        // code.
        NutritionDetailNavHost(
            navHostController,
            composeNavigator,
            scaffoldState,
            food,
            searchDetail,
            search,
            scanType,
            typeCode,
            groupCode,
            journeyViewCode
        )
    }
}
