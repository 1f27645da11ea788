/*
 * Pops the navigator's back stack when invoked; with a null navigator the call is skipped.
 */
package com.dallefen.mindfulnesslibrary.ui.article

import com.dallefen.lib_common.navigation.AppComposeNavigator

internal class ArticleListRouteNavigateBack(
    private val composeNavigator: AppComposeNavigator?,
) : () -> Unit {
    override fun invoke() {
        composeNavigator?.popBackStack()
    }
}
