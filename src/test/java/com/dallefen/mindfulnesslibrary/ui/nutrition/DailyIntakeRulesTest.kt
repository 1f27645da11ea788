package com.dallefen.mindfulnesslibrary.ui.nutrition

import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail
import org.junit.Assert.assertEquals
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Rules the daily intake cards (hub widgets, daily intake pages) show the day's totals by. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DailyIntakeRulesTest {

    private val assessed = NutritionDailyDetail(
        totalKcal = 1500.0, totalProtein = 45.0, totalCarbs = 0.0, totalFat = 30.0,
        kcalThreshold = 2000, proteinThreshold = 90, carbsThreshold = 250, fatThreshold = 60,
        existPassioUserInfo = true
    )

    @Test
    fun progressIsTheDaysTotalOverTheTarget() {
        assertEquals(0.75f, assessed.getKcalProgress(), 1e-6f)
        assertEquals(0.5f, assessed.getProteinProgress(), 1e-6f)
        assertEquals(0.5f, assessed.getFatProgress(), 1e-6f)
        // nothing eaten yet still draws a sliver of the bar
        assertEquals(0.05f, assessed.getCarbsProgress(), 1e-6f)
        // a missing kcal target counts as 1, never a division by zero
        assertEquals(1500f, assessed.copy(kcalThreshold = 0).getKcalProgress(), 1e-3f)
    }

    @Test
    fun withoutAnAssessmentOnlyTotalsShow() {
        val fresh = assessed.copy(existPassioUserInfo = false)
        assertEquals(0f, fresh.getKcalProgress())
        assertEquals(0f, fresh.getProteinProgress())
        assertEquals("45g", fresh.getProteinData())
        assertEquals("45/90g", assessed.getProteinData())
        assertEquals("1,234/2,000g", assessed.copy(totalCarbs = 1234.0, carbsThreshold = 2000).getCarbsData())
    }
}
