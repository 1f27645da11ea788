package com.dallefen.mindfulnesslibrary.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlinx.coroutines.CancellationException
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.WellnessServer
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration

/**
 * Test helpers for the wellness screens that the Care Plus hub opens (see CarePlusHub): Compose roots
 * tracked and laid out, the stand-in's seed, pages opened by their hub page codes, and the Compose
 * semantics read and clicked.
 */
@OptIn(ExperimentalComposeUiApi::class, InternalComposeUiApi::class)
internal object WellnessScreens {
    const val TOKEN = "wl-access-seed-1001"
    private val composeRoots = mutableListOf<ViewRootForTest>()
    fun roots(): List<ViewRootForTest> = composeRoots.toList()

    /** An online device whose Compose screens idle() can lay out and whose endless animations stop. */
    fun track(): Application {
        // every Compose root the screens create, for the measure/layout pass of idle()
        composeRoots.clear()
        ViewRootForTest.onViewCreatedCallback = { composeRoots += it }
        // endless animations stop at once, as Compose's own test rule stops them: under the paused
        // looper each of their frames asks for the next, and idling never ends
        WindowRecomposerPolicy.setFactory(object : WindowRecomposerFactory {
            override fun createRecomposer(windowRootView: View) =
                windowRootView.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
                    override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R =
                        throw CancellationException("no infinite animations under test")
                })
        })
        val app = ApplicationProvider.getApplicationContext<Application>()
        // a device that is online: the library's cache layer asks for an internet-capable network
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        return app
    }

    /**
     * Lets the next start of the stand-in seed it with a copy of its data file (or of the seed already
     * set) that [change] alters (the test's @After clears the `wellnessserver.data` property again).
     */
    fun seedWith(change: (JsonObject) -> Unit) {
        val seed = JsonParser.parseString(Files.readString(Paths.get(System.getProperty("wellnessserver.data") ?: "stubs/stubs/server/wellnessserver-data.json"))).asJsonObject
        change(seed)
        val data = Files.createTempFile("wellness-seed", ".json")
        Files.writeString(data, seed.toString())
        System.setProperty("wellnessserver.data", data.toString())
    }

    /** Opens a hub page code the way a hub widget does, and returns the screen it starts. */
    fun open(pageType: String, extras: Map<String, Any?> = emptyMap()): Activity {
        val hub = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        MainIndependentActivity.startComposePage(hub, pageType, extras)
        return next(hub)
    }

    /** The screen that the last click on [from] started (a page of MainIndependentActivity, a feature activity). */
    fun next(from: Activity): Activity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val next = shadowOf(app).nextStartedActivity ?: shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, next).setup().get().also { idle() }
    }

    /**
     * Lets the main looper and the network threads run for a while. Robolectric draws no frames,
     * and Compose measures changed content in its draw pass: each round runs that measure and
     * layout, so lazy lists compose the items that arrived since the last layout.
     */
    fun idle(rounds: Int = 30) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        composeRoots.filter { it.view.isAttachedToWindow }.forEach { it.measureAndLayoutForTest() }
        Thread.sleep(20)
    }

    /** GET of a stand-in endpoint with the seeded token (or a member's): the response body. */
    fun get(path: String, token: String = TOKEN): String {
        val c = URL(WellnessServer.baseUrl() + path).openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", token)
        return c.inputStream.bufferedReader().readText()
    }
}

/** The screen's Compose roots: its window's and those of the dialogs it shows. */
private fun Activity.roots(): List<ViewRootForTest> {
    fun find(v: View): ViewRootForTest? = when {
        v is ViewRootForTest -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    fun Context.activity(): Context = if (this is ContextWrapper && this !is Activity) baseContext.activity() else this
    val dialogs = WellnessScreens.roots().filter { it.view.isAttachedToWindow && it.view.rootView != window.decorView && it.view.context.activity() === this }
    return listOfNotNull(find(window.decorView)) + dialogs
}

internal fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

/** Every semantics node of the screen and its dialogs, as last laid out (idle() lays them out). */
internal fun Activity.nodes(): List<SemanticsNode> = roots().flatMap { it.semanticsOwner.rootSemanticsNode.all() }

/** The web page the screen or its dialog shows (the last web view). */
internal fun Activity.webView(): WebView {
    fun webs(v: View): List<WebView> = when (v) {
        is WebView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { webs(v.getChildAt(it)) }
        else -> emptyList()
    }
    return (listOf(window.decorView) + roots().map { it.view.rootView }).distinct().flatMap { webs(it) }.lastOrNull() ?: error("no web page shown: ${texts()}")
}

internal fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

/** Every text the screen shows. */
internal fun Activity.texts(): List<String> = nodes().flatMap { it.texts() }

/** Every description the screen's images give. */
internal fun Activity.descriptions(): List<String> =
    nodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

/** The font family the screen lays [text] out in. */
internal fun Activity.fontOf(text: String): androidx.compose.ui.text.font.FontFamily? {
    val node = nodes().first { text in it.texts() }
    val layout = mutableListOf<androidx.compose.ui.text.TextLayoutResult>()
    node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layout)
    return layout.first().layoutInput.style.fontFamily
}

/**
 * The [nth] clickable element (0 = the first) that follows, in the screen's order, the element
 * showing [text] (null: from the top): for choices and icons that show no text of their own.
 */
internal fun Activity.clickableAfter(text: String?, nth: Int = 0): SemanticsNode {
    val nodes = nodes()
    val from = if (text == null) -1 else nodes.indexOfFirst { text in it.texts() }
    check(text == null || from >= 0) { "no \"$text\" in ${texts()}" }
    return nodes.drop(from + 1).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }[nth]
}

/** Clicks [clickableAfter]. */
internal fun Activity.clickAfter(text: String?, nth: Int = 0) {
    clickableAfter(text, nth).config[SemanticsActions.OnClick].action!!.invoke()
    WellnessScreens.idle()
}

/** Picks [day] in a calendar that opens on this month: back a month (the arrow after the month's title) for a day of
 *  last month, then its enabled cell (not a greyed day of the next or last month). */
internal fun Activity.pickDay(day: java.time.LocalDate) {
    val today = java.time.LocalDate.now()
    if (day.month != today.month) clickAfter(texts().first { it.endsWith(" ${today.year}") })
    nodes().first { it.texts() == listOf("${day.dayOfMonth}") && it.config.getOrNull(SemanticsProperties.Disabled) == null && it.config.getOrNull(SemanticsActions.OnClick) != null }
        .config[SemanticsActions.OnClick].action!!.invoke()
    WellnessScreens.idle()
}

/** Clicks the clickable element that shows [text] ([last]: the last such, as a dialog's over its screen's). */
internal fun Activity.click(text: String, last: Boolean = false) {
    val found = nodes().filter { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && text in n.texts() }
    val node = (if (last) found.lastOrNull() else found.firstOrNull()) ?: error("no clickable \"$text\" in ${texts()}")
    node.config[SemanticsActions.OnClick].action!!.invoke()
    WellnessScreens.idle()
}

/** Types [text] into the [nth] editable field of the screen and presses the keyboard's action (done). */
internal fun Activity.type(text: String, nth: Int = 0) {
    val field = { nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[nth] }
    field().config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
    WellnessScreens.idle()
    field().config[SemanticsActions.OnImeAction].action!!.invoke()
    WellnessScreens.idle()
}
