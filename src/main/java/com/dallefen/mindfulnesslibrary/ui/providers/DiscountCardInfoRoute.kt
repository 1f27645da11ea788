/*
 * Shows a page with a header, and its body is the instructions string handed to RichWebView. Both
 * header buttons pop the navigator's back stack, so either one returns to the previous
 * destination.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.foundation.background
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavHostController
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonColumnLayout
import com.ralravio.cvresource.compose.cvStringResource

/**
 * composeNavigator defaults to null. In that case the safe calls turn both header actions into
 * no-ops, and the page cannot close itself.
 */
@Composable
fun DiscountCardInfoRoute(
    composeNavigator: AppComposeNavigator? = null,
    scaffoldState: ScaffoldState? = null,
    navHostController: NavHostController? = null,
    instructions: String
) {
    CommonColumnLayout(Modifier.background(CommonTheme.color.backgroundColorBgPrimary).containWindowInseTop(), false, appBar = {
        CVPageHeader(
            titleName = cvStringResource(id = R.string.network_widget_qa_title),
            titleColor = CommonTheme.color.textColorTextPrimary,
            rightIcon = painterResource(id = R.drawable.close_24px),
            leftAction = {composeNavigator?.popBackStack()},
            rightAction = {composeNavigator?.popBackStack()}
        )
    }) {
        // The instructions text is passed through unchanged, and this view is the column's only
        // content.
        RichWebView(instructions)
    }
}
