package com.dallefen.mindfulnesslibrary.ui.mystery

import android.app.Application
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.descriptions
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessMysteryWidget
import com.dallefen.mindfulnesslibrary.ui.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.WellnessServer

/** The hub's mystery card widget. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MysteryCardTest {

    @After
    fun stop() = WellnessServer.stop()

    /** Job: a mystery card opened from the hub reveals today's mystery task, which the server keeps. */
    @Test
    fun aMysteryCardOpenedRevealsItsTask() {
        WellnessScreens.start()
        assertTrue(WellnessScreens.get("api/bff/mystery").contains("\"needReset\":true"))
        val widget = WellnessScreens.widget(WellnessMysteryWidget::class.java)
        // the three cards show the card faces the server names (no failed image in their place)
        val faces = widget.descriptions().filter { it == "dynamic heart card" || it == "Failed to load image" }
        assertEquals(List(3) { "dynamic heart card" }, faces)

        widget.clickAfter(null)
        WellnessScreens.idle()

        val mystery = WellnessScreens.get("api/bff/mystery")
        assertTrue(mystery, mystery.contains("\"needReset\":false"))
        val task = Regex("\"userTasks\":\\[\\{\"code\":\"[A-Z_]+\",\"name\":\"([^\"]+)\"").find(mystery)!!.groupValues[1]
        assertTrue(widget.texts().toString(), "Today's Mystery Task" in widget.texts())
        assertTrue(widget.texts().toString(), task in widget.texts())
    }
}
