package com.dallefen.lib_common.navigation

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The navigator of the screen being composed, provided by the screen's host (BaseActivityMain).
 */
val LocalComposeNavigator = staticCompositionLocalOf<AppComposeNavigator> {
    error("No AppComposeNavigator provided: wrap the content in a host that provides LocalComposeNavigator")
}
