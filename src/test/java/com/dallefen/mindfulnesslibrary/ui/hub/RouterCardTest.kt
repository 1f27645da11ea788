package com.dallefen.mindfulnesslibrary.ui.hub

import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.texts
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job: the hub's picture card (a banner widget with no banners), which opens the in-app page its
 * configuration names.
 */
@RunWith(RobolectricTestRunner::class)
class RouterCardTest {
    companion object {
        /** The hub's banner is a single picture card of an in-app route that names no page yet. */
        @BeforeClass @JvmStatic fun servers() {
            WellnessScreens.seedWith { seed ->
                seed.getAsJsonObject("hub").getAsJsonObject("hub_view").getAsJsonArray("widgets")
                    .map { it.asJsonObject }.first { it.get("key").asString == "r1CbwZRV" }
                    .add("config", JsonParser.parseString("{\"routeType\": 1}"))
            }
            CarePlusHub.servers()
        }
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun aTapOnAPictureCardWithNoPageKeepsTheHub() {
        val hub = CarePlusHub.open().scrollTo("Banner")
        hub.clickAfter("Banner")
        assertFalse(hub.isFinishing)
        assertTrue(hub.texts().toString(), "Banner" in hub.texts())
    }
}
