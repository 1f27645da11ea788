/*
 * Turns a stored URL and title into a full-screen web page: invoke decodes the URL with Base64Util
 * and calls WebFullScreenPageScreen with the nav host controller, navigator, scaffold state,
 * decoded URL and title.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.common.webview.WebFullScreenPageScreen
import com.dallefen.mindfulnesslibrary.util.Base64Util

/** Full-screen web page; the URL arrives Base64-encoded. */
internal class WebPageContent(
    private val url: String,
    private val navHostController: NavHostController,
    private val composeNavigator: AppComposeNavigator,
    private val scaffoldState: ScaffoldState,
    private val title: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Decoding sits inside invoke, so it repeats every time invoke runs.
        val decodedUrl = Base64Util.decode(url)
        // Arguments are positional, so their order must match the WebFullScreenPageScreen
        // parameter list.
        WebFullScreenPageScreen(navHostController, composeNavigator, scaffoldState, decodedUrl, title)
    }
}
