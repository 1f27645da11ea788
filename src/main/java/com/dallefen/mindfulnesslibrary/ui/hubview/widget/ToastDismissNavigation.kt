/*
 * Handles dismissal of the hydration-logged toast. It always hides the toast, and it navigates to
 * the hydration detail page only when the navigate-after-toast flag is set.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.network.entity.Widget

internal class ToastDismissNavigation(
    private val composeNavigator: AppComposeNavigator,
    private val groupId: String,
    private val widgetOption: Widget,
    private val showHydrationLoggedToast: MutableState<Boolean>,
    private val navigateToDetailAfterToast: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showHydrationLoggedToast.value = false
        if (navigateToDetailAfterToast.value) {
            // Clearing the flag before navigating means a later dismissal does not navigate again
            // unless the flag is set anew.
            navigateToDetailAfterToast.value = false
            composeNavigator.navigate(
                HubViewScreens.HydrationDetailPage.createRoute(
                    groupCode = groupId,
                    journeyViewCode = widgetOption.journeyViewCode.orEmpty()
                )
            )
        }
    }
}
