package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.Manifest
import android.content.pm.PackageManager
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionPassioActivity
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.nodes
import com.dallefen.mindfulnesslibrary.ui.pickDay
import com.dallefen.mindfulnesslibrary.ui.texts
import com.dallefen.mindfulnesslibrary.ui.type
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import stubs.server.WellnessServer

/** Food logging from the Care Plus hub's nutrition widget, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LogFoodDailyIntakeTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    /**
     * Job: search a food from the hub, open it and log a decimal amount of it into lunch: the amount
     * is stored as typed (not read in the member's locale, where "." groups thousands) and the day's
     * intake grows by it; its row's Edit in the daily intake changes the amount.
     */
    @Test
    fun loggedFoodRaisesTheDaysIntake() {
        val hub = CarePlusHub.open().scrollTo("Search food")
        val before = dayKcal()
        hub.click("Search food")
        val search = WellnessScreens.next(hub)
        search.type("nasi goreng")
        search.click("Nasi goreng", last = true)
        val detail = WellnessScreens.next(search)
        assertTrue(detail.texts().toString(), "Nasi goreng" in detail.texts())
        // one and a half plates of nasi goreng (499.5 kcal) into lunch
        detail.click("Log food")
        detail.click("Lunch")
        detail.type("1.5")
        detail.click("Log food", last = true)
        // stored as typed: 1.5 plates, not 15
        val log = dayLog()
        assertTrue(log, "\"quantity\":1.5,\"unitName\":\"plate\"" in log)
        assertEquals(detail.texts().toString(), before + 499.5, dayKcal(), 0.5)
        // back on the hub, the widget's daily intake counts it
        CarePlusHub.controller.pause().resume()
        WellnessScreens.idle(60)
        assertTrue(hub.texts().toString(), "${Math.round(before + 499.5)}kcal" in hub.texts())
        // the widget's daily intake: the row's Edit, two plates instead of one and a half, Save
        hub.click("Daily intake")
        val intake = WellnessScreens.next(hub)
        intake.clickAfter("Nasi goreng")
        intake.type("2")
        intake.click("Save", last = true)
        WellnessScreens.idle(60)
        assertEquals(before + 666.0, dayKcal(), 0.5)
        assertTrue(intake.texts().toString(), "666 kcal / 2 plate" in intake.texts() && "${(before + 666).toInt()}kcal" in intake.texts())
    }

    /** Job: a logged food's Edit in the daily intake, another meal picked there and Save: the food moves to that meal. */
    @Test
    fun editedFoodMovesToTheMealPicked() {
        WellnessServer.start(WellnessServer.port())
        try {
            val hub = CarePlusHub.open().scrollTo("Search food")
            hub.click("Daily intake")
            val intake = WellnessScreens.next(hub)
            // this morning's oatmeal, logged into breakfast, into lunch
            intake.clickAfter("Oatmeal")
            intake.click("Lunch", last = true)
            intake.click("Save", last = true)
            WellnessScreens.idle(60)
            assertTrue(dayLog(), Regex("\"typeCode\":\"lunch\"[^\\]]*\"Oatmeal\"").containsMatchIn(dayLog()))
        } finally {
            WellnessServer.start(WellnessServer.port())
        }
    }

    /** Job: log a food searched from a meal's "Log more food" in the daily intake: it goes into that meal. */
    @Test
    fun foodSearchedFromAMealIsLoggedIntoThatMeal() {
        // the stand-in fresh before and after: each member's first run is taken once
        WellnessServer.start(WellnessServer.port())
        try {
            val hub = CarePlusHub.open().scrollTo("Search food")
            val before = dayKcal()
            hub.click("Daily intake")
            val intake = WellnessScreens.next(hub)
            // breakfast's card, the first
            intake.click("Log more food")
            intake.click("Search food", last = true)
            val search = WellnessScreens.next(intake)
            search.type("nasi goreng")
            search.click("Nasi goreng", last = true)
            val detail = WellnessScreens.next(search)
            // the meal comes chosen: one plate (333 kcal) logs straight into breakfast
            detail.click("Log food")
            detail.click("Log food", last = true)
            assertEquals(detail.texts().toString(), before + 333.0, dayKcal(), 0.5)
        } finally {
            WellnessServer.start(WellnessServer.port())
        }
    }

    /** Job: take a photo of a food from the daily intake: the camera, once allowed, opens. */
    @Test
    fun cameraAllowedFromTheDailyIntakeOpens() {
        WellnessServer.start(WellnessServer.port())
        try {
            val hub = CarePlusHub.open().scrollTo("Search food")
            hub.click("Daily intake")
            val intake = WellnessScreens.next(hub)
            intake.click("Log more food")
            intake.click("Search by photo")
            intake.click("Take a photo")
            // the device asks for the camera and the member allows it
            val request = shadowOf(intake).lastRequestedPermission
            assertTrue(intake.texts().toString(), request != null && Manifest.permission.CAMERA in request.requestedPermissions)
            shadowOf(intake.application).grantPermissions(Manifest.permission.CAMERA)
            intake.onRequestPermissionsResult(request!!.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            WellnessScreens.idle()
            val started = generateSequence { shadowOf(intake.application).nextStartedActivity ?: shadowOf(intake).nextStartedActivity }
                .map { it.component?.className }.toList()
            assertTrue(started.toString(), NutritionPassioActivity::class.java.name in started)
        } finally {
            WellnessServer.start(WellnessServer.port())
        }
    }

    /** Job: look back at a day in the food log's daily intake: the day picked in its calendar loads. */
    @Test
    fun dayPickedInTheFoodLogCalendarLoads() {
        val hub = CarePlusHub.open("budi@example.com", "Secret123").scrollTo("Food log")
        // the food log widget's card (after its Edit) opens its daily intake
        hub.clickAfter("Food log", 1)
        val intake = WellnessScreens.next(hub)
        // the header's calendar; yesterday, when the stand-in holds a dinner of chicken satay
        intake.clickAfter("Daily intake")
        intake.pickDay(LocalDate.now().minusDays(1))
        intake.click("Apply", last = true)
        assertTrue(intake.texts().toString(), "Chicken satay" in intake.texts())
    }

    /** Job: the day picked in the food log's calendar stays picked while the member looks at another month. */
    @Test
    fun dayPickedStaysPickedAfterBrowsingMonths() {
        // the stand-in fresh before and after: budi's first run is the test above's too
        WellnessServer.start(WellnessServer.port())
        try {
            val hub = CarePlusHub.open("budi@example.com", "Secret123").scrollTo("Food log")
            hub.clickAfter("Food log", 1)
            val intake = WellnessScreens.next(hub)
            intake.clickAfter("Daily intake")
            intake.pickDay(LocalDate.now().minusDays(1))
            // a look at the month before, then Apply: yesterday, the day picked, loads
            intake.nodes().first { "Previous" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() && it.config.getOrNull(SemanticsActions.OnClick) != null }
                .config[SemanticsActions.OnClick].action!!.invoke()
            WellnessScreens.idle()
            intake.click("Apply", last = true)
            assertTrue(intake.texts().toString(), "Chicken satay" in intake.texts())
        } finally {
            WellnessServer.start(WellnessServer.port())
        }
    }
}

/** Today's food log as the wellness stand-in keeps it for the nutrition screens. */
internal fun dayLog(): String = WellnessScreens.get("api/bff/nutrition/food/home/${LocalDate.now()}", Wellness.getToken())

/** The day's logged kcal as the wellness stand-in totals them. */
internal fun dayKcal(): Double = Regex("\"totalKcal\":([\\d.]+)").findAll(dayLog()).last().groupValues[1].toDouble()
