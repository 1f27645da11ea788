/*
 * Reads a Widget passed as a Serializable extra under the CONST_PILLAR key when its Compose body
 * is built.
 */
package com.dallefen.mindfulnesslibrary.activity.hub

import android.os.Build

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.Widget

class SubWidgetActivity : BaseComposeActivity() {

    @Composable
    override fun InitBody(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState
    ) {
        // On API 33 and up, the typed overload returns null for a missing or mismatched extra.
        // Older versions cast the untyped result to non-null Widget, which throws if the extra is
        // absent.
        val pillarBean: Widget? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(CONST_PILLAR, Widget::class.java)
        } else {
            //compat
            intent.getSerializableExtra(CONST_PILLAR) as Widget
        }
    }

    companion object {
        /**
         * Intent key under which the Widget extra is read.
         */
        val CONST_PILLAR = "CONST_PILLAR"
    }
}
