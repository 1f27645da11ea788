/*
 * Shows an article page in a web view under a header with a back action and an optional share
 * action, and reports analytics for the page's lifetime. When url changes, the view model is told
 * which article opened. A disposable effect sends a loaded event once and a quit event with the
 * time spent when the route leaves composition. A single remembered web view is placed in the
 * content area and is given url in the AndroidView update step.
 */
package com.dallefen.mindfulnesslibrary.ui.article

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.view.MyWebView
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.ui.article.vm.ArticleListViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent
import org.koin.androidx.compose.koinViewModel

@Composable
fun ArticleDetailsRoute(
    composeNavigator: AppComposeNavigator? = null,
    scaffoldState: ScaffoldState? = null,
    title: String? = "",
    url: String? = "",
    showSharedButton: Boolean = true,
    navHostController: NavHostController? = null,
    journeyViewCode: String,
    viewModel: ArticleListViewModel = koinViewModel(),
) {
    // Reports the article code taken from the url's "code" query parameter
    LaunchedEffect(key1 = url) {
        // A null or blank url passes null without parsing. For example, a url ending in "?code=42"
        // passes "42", and a url with no code parameter passes null.
        viewModel.reportArticleDetailOpened(url?.takeIf { it.isNotBlank() }?.let { Uri.parse(it).getQueryParameter("code") })
    }
    // This is remembered at first composition and never reassigned, so it keeps the entry time
    // that onDispose measures from.
    val enterTime by remember { mutableStateOf(System.currentTimeMillis()) }
    // The Unit key runs this once per entry into composition, so recompositions and url changes do
    // not send these events again.
    DisposableEffect(key1 = Unit) {
        viewModel.sendEvent(
            "art-article-detail-loaded",
            EventTypeEnum.ENTER.eventTypeCode,
            AnalyticsLog(duration = 100L, custom1 = journeyViewCode),
        )
        onDispose {
            // This is the milliseconds elapsed since enterTime, which toSeconds converts for the
            // quit event.
            val time = System.currentTimeMillis() - enterTime
            viewModel.sendEvent(
                "art-article-detail-quit",
                EventTypeEnum.ENTER.eventTypeCode,
                AnalyticsLog(duration = time.toSeconds(), custom1 = journeyViewCode),
            )
        }
    }
    val context = LocalContext.current
    val manager = LocalFocusManager.current
    // Remembering the view keeps one web view and its loaded page across recompositions, and the
    // AndroidView factory hands back this same instance.
    val view = remember { MyWebView(context) }
    CommonLayout(
        Modifier.background(CommonTheme.color.backgroundColorBgPrimary),
        false,
        appBar = {
            CVPageHeader(
                modifier = Modifier.containWindowInseTop(),
                titleName = "",
                titleColor = CommonTheme.color.textColorTextPrimary,
                rightIcon = painterResource(R.drawable.icon_header_share),
                rightAction = if (showSharedButton) {
                    {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        // The shared text is the title and url separated by a newline, and a null
                        // title appears as "null".
                        intent.putExtra(Intent.EXTRA_TEXT, "$title\n$url")
                        context.startActivity(Intent.createChooser(intent, title))
                    }
                } else null,
                leftAction = {
                    composeNavigator?.popBackStack()
                }
            )
        },
        content = {
            AndroidView(
                factory = {
                    view.apply {
                        // Matching the parent makes the web view fill the layout's content area.
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // A transparent background lets the layout's background color show
                        // through.
                        setBackgroundColor(android.graphics.Color.TRANSPARENT)
                    }
                },
                update = {
                    url?.let(view::loadUrl)
                }
            )
        },
    )
}
