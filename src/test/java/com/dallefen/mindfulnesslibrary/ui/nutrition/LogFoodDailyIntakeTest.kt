package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessNutritionWidget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.WellnessServer
import java.time.LocalDate

/** Food logging from the hub's nutrition widget, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogFoodDailyIntakeTest {

    @After
    fun stop() = WellnessServer.stop()

    /** Job: search a food from the hub, open it and log it into lunch: the day's intake grows by it. */
    @Test
    fun loggedFoodRaisesTheDaysIntake() {
        WellnessScreens.start()
        val before = dayKcal()
        val hub = openHubWidget(WellnessNutritionWidget::class.java)
        hub.tap("Search food")
        val search = started(hub)
        search.type(0, "nasi goreng").pressImeAction()
        search.tap("Nasi goreng", last = true)
        val detail = started(search)
        assertTrue(detail.shown().toString(), "Nasi goreng" in detail.shown())
        // one plate of nasi goreng (333 kcal) into lunch
        detail.tap("Log food")
        detail.tap("Lunch")
        detail.tap("Log food", last = true)
        assertEquals(detail.shown().toString(), before + 333.0, dayKcal(), 0.5)
        // back on the hub, the widget's daily intake counts it
        val again = openHubWidget(WellnessNutritionWidget::class.java)
        assertTrue(again.shown().toString(), "${(before + 333).toInt()}kcal" in again.shown())
    }

    private fun started(from: Activity): Activity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        var next = shadowOf(app).nextStartedActivity ?: shadowOf(from).nextStartedActivity
        for (round in 0 until 20) {
            if (next != null) break
            from.settle(1)
            next = shadowOf(app).nextStartedActivity ?: shadowOf(from).nextStartedActivity
        }
        assertTrue("nothing started from " + from.shown(), next != null)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next!!.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, next).setup().get().settle()
    }

    private fun dayKcal(): Double =
        Regex("\"totalKcal\":([\\d.]+)").findAll(WellnessScreens.get("api/bff/nutrition/food/home/${LocalDate.now()}"))
            .last().groupValues[1].toDouble()
}
