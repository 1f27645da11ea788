/*
 * Shows policyUrl in a WebView inside an AnyPopDialog, filling the screen above the navigation
 * bar. The WebView is held across recompositions and handed to AndroidView, which loads the URL.
 * Both dialog dismissal and a system back press go to the caller's onDismiss.
 */
package com.dallefen.mindfulnesslibrary.ui.symptomchecker

import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.dallefen.cvdesign.designsystem.AnyPopDialog
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.view.MyWebView

@Composable
internal fun SymptomCheckerContainer(policyUrl: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // remember keeps one MyWebView per composition, so the factory below reuses it instead of
    // building a new view each recomposition.
    var webView = remember {
        MyWebView(context)
    }
    AnyPopDialog(onDismiss = onDismiss) {
        val density = LocalDensity.current
        // Bottom inset of the navigation bar turned from pixels into dp; for example, 126 px at
        // density 3.0 gives 42 dp of bottom padding.
        var screenHeight =
            with(density) { WindowInsets.navigationBars.getBottom(density).toDp() }
        Box(
            modifier = Modifier
                .fillMaxSize()
                // keep the content above the navigation bar
                .padding(0.dp, 0.dp, 0.dp, screenHeight)
                .background(CommonTheme.color.backgroundColorBgPrimary)
        ) {
            Column {
                AndroidView(
                    factory = {
                        webView.apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            // A transparent view background lets the Box's theme color show
                            // through behind the page.
                            setBackgroundColor(Color.Transparent.toArgb())
                        }
                    },
                    update = {
                        webView.loadUrl(policyUrl)
                    }
                )
            }
        }
    }
    // A back press calls onDismiss, the same callback the dialog is given.
    BackHandler {
        onDismiss()
    }
}
