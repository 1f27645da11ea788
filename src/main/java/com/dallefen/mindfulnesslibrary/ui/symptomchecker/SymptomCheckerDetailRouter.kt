/*
 * Shows a web page for the given url inside Compose, padded above the system navigation bar, and
 * pops the navigator on back. One MyWebView is created and kept with remember. AndroidView's
 * factory only sizes that view and makes it transparent. The update block loads the url, so a
 * recomposition with a new url reloads the same view rather than building a new one.
 */
package com.dallefen.mindfulnesslibrary.ui.symptomchecker

import android.graphics.Color
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.view.MyWebView
import com.dallefen.lib_common.navigation.AppComposeNavigator

@Composable
internal fun SymptomCheckerDetailRouter(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    url:String
) {

    val context = LocalContext.current
    // remember keeps one WebView instance across recompositions, so the loaded page is not
    // recreated each time this function reruns.
    val view = remember {
        MyWebView(context)
    }
    val density = LocalDensity.current
    // getBottom gives pixels. For example, 48 px at density 2.0 becomes 24.dp of bottom padding.
    val navigationBarHeight = WindowInsets.navigationBars.getBottom(density)
    val navigationBarPaddingDp = with(density){
        navigationBarHeight.toDp()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = navigationBarPaddingDp)
            .background(CommonTheme.color.backgroundColorBgPrimary),
        contentAlignment = Alignment.TopStart
    ){
        Column (
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // The factory runs once, when the view is first attached. MATCH_PARENT asks the view
            // to take all the space its parent offers.
            AndroidView({
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // A transparent view background lets the Box's theme background show until the
                // page paints.
                view.setBackgroundColor(Color.TRANSPARENT)
                view
            }, update = {
                view.loadUrl(url)
            })
        }
    }
    // Every system back press pops the navigator's stack. The WebView's own page history is never
    // stepped back through.
    BackHandler(onBack = {
        composeNavigator.popBackStack(false)
    })
}
