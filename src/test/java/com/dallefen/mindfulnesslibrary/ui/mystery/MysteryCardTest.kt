package com.dallefen.mindfulnesslibrary.ui.mystery

import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.descriptions
import com.dallefen.mindfulnesslibrary.ui.texts
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job: a mystery card picked on the hub's mystery widget flips to today's mystery task, which the server keeps. */
@RunWith(RobolectricTestRunner::class)
class MysteryCardTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun aMysteryCardOpenedRevealsItsTask() {
        val hub = CarePlusHub.open().scrollTo("Mystery card")
        // the three cards show the card faces the server names (no failed image in their place)
        val faces = hub.descriptions().filter { it == "dynamic heart card" || it == "Failed to load image" }
        assertEquals(List(3) { "dynamic heart card" }, faces)

        hub.clickAfter("Mystery card")
        WellnessScreens.idle()

        val mystery = WellnessScreens.get("api/bff/mystery", Wellness.getToken())
        assertTrue(mystery, mystery.contains("\"needReset\":false"))
        val task = Regex("\"userTasks\":\\[\\{\"code\":\"[A-Z_]+\",\"name\":\"([^\"]+)\"").find(mystery)!!.groupValues[1]
        assertTrue(hub.texts().toString(), "Today's Mystery Task" in hub.texts() && task in hub.texts())
    }
}
