package com.dallefen.mindfulnesslibrary.ui.mystery

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.descriptions
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetType
import com.dallefen.mindfulnesslibrary.ui.nodes
import com.dallefen.mindfulnesslibrary.ui.texts
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.WellnessServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * Job: with the archetype head on the hub, a mystery card opened in the head shows its task there
 * at once, and the task's progress once it is done and the hub resumes.
 */
@RunWith(RobolectricTestRunner::class)
class MysteryHeadCardTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() {
            WellnessScreens.seedWith { seed ->
                val widgets = seed.getAsJsonObject("hub").getAsJsonObject("hub_view").getAsJsonArray("widgets")
                widgets.first { it.asJsonObject["key"].asString == WidgetType.WELLNESS_MYSTERY }
                    .asJsonObject.getAsJsonObject("config").addProperty("widgetType", 1)
                // the card of the day (it turns with the date) offers tasks that show their progress
                seed.getAsJsonArray("mysteryCards").forEach { it.asJsonObject.add("tasks", JsonParser.parseString("[\"T_MEDITATE\", \"T_WATER\"]")) }
                widgets.add(JsonParser.parseString("{\"id\": 21, \"key\": \"${WidgetType.WELLNESS_HEAD_ARCHETYPE}\", \"name\": \"Archetype\", \"title\": \"Archetype\", \"order\": 0, \"type\": \"widget\", \"enableTitle\": 1, \"config\": {}}"))
            }
            CarePlusHub.servers()
        }
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun theHeadShowsTheOpenedCardsTaskAndItsProgress() {
        val hub = CarePlusHub.open()
        hub.nodes().first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && "dynamic heart card" in n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        WellnessScreens.idle()
        hub.click("Get Started", last = true)
        WellnessScreens.idle(60)
        val task = JsonParser.parseString(WellnessScreens.get("api/bff/mystery", Wellness.getToken()))
            .asJsonObject["data"].asJsonObject["userTasks"].asJsonArray[0].asJsonObject
        // the head shows the opened card's task instead of the pile
        assertTrue(hub.texts().toString(), task["name"].asString in hub.texts())
        assertTrue(hub.descriptions().toString(), hub.descriptions().none { it == "dynamic heart card" })

        // the task done (its target reached on the stand-in), then back on the hub: it shows done
        val done = URL(WellnessServer.baseUrl() + "api/bff/task/" + task["code"].asString).openConnection() as HttpURLConnection
        done.requestMethod = "POST"
        done.doOutput = true
        done.setRequestProperty("Authorization", Wellness.getToken())
        done.setRequestProperty("Content-Type", "application/json")
        done.outputStream.use { it.write("{\"input\":\"${task["targetProgress"].asInt}\"}".toByteArray()) }
        assertEquals(200, done.responseCode)
        CarePlusHub.controller.pause().resume()
        WellnessScreens.idle(60)
        val target = task["targetProgress"].asInt
        assertTrue(hub.texts().toString(), "completed!" in hub.texts() && "$target/$target ${task["unit"].asString}" in hub.texts())
    }
}
