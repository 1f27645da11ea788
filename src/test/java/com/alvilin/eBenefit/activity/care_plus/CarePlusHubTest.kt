package com.alvilin.eBenefit.activity.care_plus

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.test.core.app.ApplicationProvider
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.service.ApiClient
import com.dallefen.lib_common.util.floatUtil.MusicService
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.util.GlobalInfoManager
import java.time.Duration
import kotlinx.coroutines.CancellationException
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.HostServer
import stubs.server.WellnessServer

/** A signed-in member opens Care Plus from Home: the host fetches a wellness token and the hub opens on it. */
@RunWith(RobolectricTestRunner::class)
class CarePlusHubTest {

    companion object {
        // Both stand-ins are up before MyApplication reads their URLs.
        @BeforeClass @JvmStatic
        fun servers() {
            System.setProperty(ApiClient.STANDIN_PROPERTY, "http://127.0.0.1:" + HostServer.start(0) + "/")
            System.setProperty("wellness.api.standin", "http://127.0.0.1:" + WellnessServer.start(0) + "/wellness/")
        }

        @AfterClass @JvmStatic
        fun stopServers() {
            HostServer.stop()
            WellnessServer.stop()
            System.clearProperty(ApiClient.STANDIN_PROPERTY)
            System.clearProperty("wellness.api.standin")
        }
    }

    @OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
    @Test
    fun opensTheWellnessHubWithTheHostsToken() {
        // endless animations (the hydration drop) stop at once, as Compose's own test rule stops them
        WindowRecomposerPolicy.setFactory(object : WindowRecomposerFactory {
            override fun createRecomposer(windowRootView: View) =
                windowRootView.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
                    override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R =
                        throw CancellationException("no infinite animations under test")
                })
        })
        val app: Application = ApplicationProvider.getApplicationContext()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // no media session service runs here: the library's player stays unbound
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MusicService::class.java))
        // the session the login screen stores
        DBS.with(app).setLogin(true)
        DBS.with(app).saveEmail("andi@example.com")

        val screen = Robolectric.buildActivity(CarePlusActivity::class.java, Intent(app, CarePlusActivity::class.java)).setup().get()
        val infos = GlobalContext.get().get<GlobalInfoManager>()
        for (i in 0 until 100) {
            if (infos.state.value?.tenantInfo != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }

        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.wellnessView).visibility)
        assertTrue(Wellness.getToken().isNotBlank())
        assertNotEquals("wl-access-seed-1001", Wellness.getToken())
        // the wellness backend accepted the host-issued token
        assertEquals("ACME-CARE", infos.state.value?.tenantInfo?.code)
    }
}
