package com.dallefen.mindfulnesslibrary.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import androidx.media3.session.MediaSessionService
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.SignedInHome
import com.alvilin.eBenefit.activity.care_plus.CarePlusActivity
import com.dallefen.lib_common.util.floatUtil.MusicService
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.WellnessServer

/** Test helper: the wellness hub as a member reaches it (launcher, log-in, Home's Care Plus tile, first-run carousel) on MyApplication. */
internal object CarePlusHub {
    /**
     * For @BeforeClass: both stand-ins up; the wellness URL is set before MyApplication reads it.
     * Members are past the health assessment and the archetype quiz, so their first run is the
     * carousel, unless [firstRun] keeps the seed as it is.
     */
    fun servers(firstRun: Boolean = false) {
        if (!firstRun) WellnessScreens.seedWith { seed ->
            seed.getAsJsonArray("hraReports").add(JsonParser.parseString("{\"date\":\"2026-01-01\",\"items\":[]}"))
            seed.getAsJsonArray("archetypeAnswers").add(JsonParser.parseString("{\"questionCode\":\"ARC_1\",\"answers\":[\"MOVER\"]}"))
        }
        System.setProperty("wellness.api.standin", "http://127.0.0.1:" + WellnessServer.start(0) + "/wellness/")
        SignedInHome.startServer()
    }

    fun stopServers() {
        SignedInHome.stopServer()
        WellnessServer.stop()
        System.clearProperty("wellness.api.standin")
        System.clearProperty("wellnessserver.data")
    }

    /** The last open()'s screen, for steps of its life (pause, resume, destroy). */
    lateinit var controller: ActivityController<CarePlusActivity>

    /**
     * Signs in and taps Home's Care Plus tile: the Care Plus screen on its first-run tasks. The library's
     * player stays unbound unless [player]: then it binds to a MusicService built here.
     */
    fun screen(email: String = "andi@example.com", password: String = "Passw0rd!", player: Boolean = false): Activity {
        SignedInHome.stopServer()
        SignedInHome.startServer()
        val app = WellnessScreens.track()
        val music = ComponentName(app, MusicService::class.java)
        if (!player) shadowOf(app).declareComponentUnbindable(music)
        else shadowOf(app).setComponentNameAndServiceForBindService(music,
            Robolectric.buildService(MusicService::class.java).create().get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
        val tile = SignedInHome.tapTile(SignedInHome.signIn(email, password), R.string.label_menu_care_plus)
        controller = Robolectric.buildActivity(CarePlusActivity::class.java, tile).setup()
        return controller.get().also { WellnessScreens.idle() }
    }

    /** The Care Plus screen past the first-run carousel: the CarePlusActivity showing the hub. */
    fun open(email: String = "andi@example.com", password: String = "Passw0rd!", player: Boolean = false): Activity {
        val hub = screen(email, password, player)
        hub.click("Next")
        hub.click("Got it")
        WellnessScreens.idle(60)
        return hub
    }

    /** Scrolls the hub's list (by its semantics) until [text] shows, then idles. */
    fun Activity.scrollTo(text: String): Activity {
        fun nodes() = WellnessScreens.roots().filter { it.view.isAttachedToWindow && it.view.rootView == window.decorView }
            .flatMap { it.semanticsOwner.rootSemanticsNode.all() }
        fun shows() = nodes().any { text in it.texts() }
        if (shows()) return this
        // the hub's list: the tallest that scrolls to an index; past its last item it refuses
        val list = { nodes().filter { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }.maxBy { it.size.height } }
        for (i in 0 until 100) {
            if (runCatching { list().config[SemanticsActions.ScrollToIndex].action!!.invoke(i) }.isFailure) break
            WellnessScreens.idle(5)
            if (shows()) return this.also { WellnessScreens.idle() }
        }
        error("no \"$text\" in the hub: ${texts()}")
    }
}
