package com.dallefen.mindfulnesslibrary.ui

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import com.dallefen.lib_common.util.floatUtil.MusicService
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import kotlinx.coroutines.runBlocking
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.WellnessServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Test host for the wellness screens: the library set up as the host app does it (stand-in server,
 * seeded token), pages opened by their hub page codes, and the Compose semantics read and clicked.
 */
internal object WellnessScreens {
    const val TOKEN = "wl-access-seed-1001"

    fun start(): Application {
        val base = "http://127.0.0.1:${WellnessServer.start(0)}/wellness/"
        System.setProperty("wellness.api.standin", base)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // a device that is online: the library's cache layer asks for an internet-capable network
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        // a Koin left running by an earlier test would keep its services on that test's server
        stopKoin()
        // as the host does: the application sets the base URL and starts the library, the Care
        // Plus screen later hands over the user's token
        Wellness.setBaseUrl(base).initApplication(app)
        Wellness.setToken(TOKEN)
        // the platform's binding of the library's media session service, which init() connects to
        val music = Robolectric.setupService(MusicService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java),
            music.onBind(Intent(MediaSessionService.SERVICE_INTERFACE))
        )
        runBlocking { Wellness.init() }
        return app
    }

    /** Opens a hub page code the way a hub widget does, and returns the screen it starts. */
    fun open(pageType: String, extras: Map<String, Any?> = emptyMap()): Activity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val hub = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        MainIndependentActivity.startComposePage(hub, pageType, extras)
        val next = shadowOf(app).nextStartedActivity ?: shadowOf(hub).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, next).setup().get().also { idle() }
    }

    /** Lets the main looper and the network threads run for a while. */
    fun idle(rounds: Int = 30) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /** GET of a stand-in endpoint with the seeded token: the response body. */
    fun get(path: String): String {
        val c = URL(WellnessServer.baseUrl() + path).openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", TOKEN)
        return c.inputStream.bufferedReader().readText()
    }
}

private fun Activity.root(): SemanticsNode {
    fun find(v: View): ViewRootForTest? = when {
        v is ViewRootForTest -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    return find(window.decorView)!!.semanticsOwner.rootSemanticsNode
}

private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

private fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

/** Every text the screen shows. */
internal fun Activity.texts(): List<String> = root().all().flatMap { it.texts() }

/** Clicks the clickable element that shows [text]. */
internal fun Activity.click(text: String) {
    val node = root().all().first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && text in n.texts() }
    node.config[SemanticsActions.OnClick].action!!.invoke()
    WellnessScreens.idle()
}
