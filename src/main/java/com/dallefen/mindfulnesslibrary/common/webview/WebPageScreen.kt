/*
 * Hosts a full-screen WebView in Compose and closes the page either through the navigator or by
 * finishing the hosting Activity. The WebView is built once and wired with callbacks that hand
 * results back to the previous back-stack entry. It registers JavaScript interfaces whose
 * "endGame" messages go to the view model and whose "close" message shuts the page at most once.
 * After every page load an injected script routes several global postMessage entry points into the
 * same native bridge.
 */
package com.dallefen.mindfulnesslibrary.common.webview

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.google.gson.Gson
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun WebFullScreenPageScreen(
    navController: NavHostController,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    webUrl: String, title: String = "",
    isActivity: Boolean = false,
    model: WebViewModel? = koinViewModel()
) {
    var mTitle by rememberSaveable {
        mutableStateOf(title)
    }
    val scope = rememberCoroutineScope()
    // True whenever the URL carries an "h" query parameter, even an empty one ("?h=" gives ""
    // rather than null); it is recomputed only when webUrl changes.
    val isHlkPage = remember(webUrl) {
        Uri.parse(webUrl).getQueryParameter("h") != null
    }

    // Remembered across recompositions so compareAndSet lets only the first web "close" act; later
    // or concurrent close messages are ignored.
    val closeDisabled = remember { AtomicBoolean(false) }
    val context = LocalContext.current

    /** Web [close]：只处理一次，在 scope 中关闭页面 */
    val closeActivityFromWeb = {
        if (closeDisabled.compareAndSet(false, true)) {
            // The finish or pop is launched in the composition's coroutine scope rather than run
            // directly inside the JavaScript callback.
            scope.launch {
                when {
                    isActivity && context is Activity -> context.finish()
                    else -> composeNavigator.popBackStack()
                }
            }
        }
    }

    /** 系统返回等用户主动退出页面 */
    val closeCurrentScreen = {
        if (isActivity && context is Activity) {
            context.finish()
        } else {
            composeNavigator.popBackStack()
        }
    }
    // The view is not keyed on webUrl, so a new URL reuses the same WebView and only the
    // LaunchedEffect below reloads it.
    val view = remember {
        MyNewWebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.TRANSPARENT)
            setIPermissionResult { _, _ ->

            }
            setmIUrlReloadHold {
                scope.launch {
                    // Writes the result into the previous entry's saved state before popping, so
                    // that screen can read it once it is back on top.
                    navController.previousBackStackEntry?.savedStateHandle?.set(
                        "teladocCallback",
                        it
                    )
                    navController.popBackStack()
                }
            }
            setOntitle(object : MyNewWebView.onTitle {
                override fun UpdateTitle(newTitle: String?) {
                    if (newTitle != null && newTitle.contains(".pdf")) {
                        val substringAfterLast = newTitle.substringAfterLast("/")
                        mTitle = substringAfterLast
                    } else {
                        mTitle = newTitle ?: ""
                    }
                }

                override fun onProgressChanged(progress: Int) {

                }

            })
            setmIFinishOnfido {
                scope.launch {
                    navController.previousBackStackEntry?.savedStateHandle?.set(
                        "FinishOnfido",
                        it
                    )
                    navController.popBackStack()
                }
            }
            setIUrlShowFile { _, _ ->

            }
            setDownloadListener { _, _, _, _, _ ->

            }


            // The ".pdf" check matches anywhere in the URL, including the query string.
            if (webUrl.contains(".pdf")) {
                settings.setSupportZoom(true);
                settings.setDisplayZoomControls(false)
                settings.setBuiltInZoomControls(true)
            }

            /** JSKit：处理网页发来的 endGame / close 消息 */
            val webKit = JSKit { eventName, data, webEventData ->
                when (eventName) {
                    "endGame" -> {
                        // An endGame message is acted on only when webEventData is a WebEventData.
                        // The inner data field is serialized back to JSON and posted with its
                        // code, and nothing is posted when model is null.
                        if (webEventData is WebEventData) {
                            val gson = Gson()
                            val bean = gson.fromJson(
                                data,
                                WebEventResult::class.java
                            )
                            model?.postGame(webEventData.code, gson.toJson(bean.data))
                        }
                    }
                    "close" -> closeActivityFromWeb()
                }
            }
            // The same JSKit is exposed under two names because the injected script looks for
            // either one; "Android" gets a wrapper around it.
            addJavascriptInterface(webKit, "__dallefenJsKit")
            addJavascriptInterface(webKit, "jsKit")
            addJavascriptInterface(AndroidBridge(webKit), "Android")
            // Injected after every finished page load, since each navigation starts with fresh
            // window globals.
            setIPageFinished { view, _ ->
                view.evaluateJavascript(AndroidPostMessageBridgeScript, null)

            }
        }
    }


    // Pages with the "h" parameter draw under the top window inset; all other pages are padded
    // below it.
    Column(
        modifier = if (isHlkPage) Modifier
            .fillMaxSize() else Modifier
            .fillMaxSize()
            .containWindowInseTop(containTop = true),
        Arrangement.Top,
        Alignment.Start
    ) {
        AndroidView(factory = { view })

        // Runs again whenever webUrl changes; a PDF URL first sets the title to its last path
        // segment.
        LaunchedEffect(view, webUrl) {
            if (webUrl.contains(".pdf")) {
                val substringAfterLast = webUrl.substringAfterLast("/")
                mTitle = substringAfterLast
            }
            view.loadUrl(webUrl)
        }
    }

    // Back walks the WebView history first and closes the screen only when no earlier page exists.
    BackHandler(true) {
        if (view.canGoBack()) {
            view.goBack()
        } else {
            closeCurrentScreen()
        }
    }


}
/**
 * The script keeps the native object before replacing window.jsKit with a wrapper. Non-string
 * messages are JSON-encoded ({a:1} becomes '{"a":1}', null becomes '{}') and fall back to String()
 * if encoding throws. It then exposes the same postMessage under several global names, so any of
 * them reaches the native bridge.
 */
private const val AndroidPostMessageBridgeScript = """
(function() {
  var nativeBridge = window.__dallefenJsKit || window.jsKit;
  if (!nativeBridge || !nativeBridge.postMessage) {
    return;
  }

  function normalizeMessage(message) {
    if (typeof message === 'string') {
      return message;
    }
    try {
      return JSON.stringify(message || {});
    } catch (error) {
      return String(message);
    }
  }

  function postMessage(message) {
    nativeBridge.postMessage(normalizeMessage(message));
  }

  window.jsKit = { postMessage: postMessage };
  window.FlutterBridge = window.FlutterBridge || {};
  window.FlutterBridge.postMessage = postMessage;
  window.webkit = window.webkit || {};
  window.webkit.messageHandlers = window.webkit.messageHandlers || {};
  window.webkit.messageHandlers.onMessage = { postMessage: postMessage };
})();
"""
