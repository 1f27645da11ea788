/*
 * Runs the health risk assessment's first run against a seed changed so that the second page holds
 * a smoking and an alcohol yes/no question, each of which has a required numeric follow-up tied to
 * its Yes option. The class setup edits the seed before the servers start, so the member opens
 * straight onto the assessment. The test then accepts the terms and fills in height and weight. It
 * answers both questions and both follow-ups, and checks that Next is enabled and leads on to the
 * Exercise page.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

import com.dallefen.mindfulnesslibrary.startup_tasks.shows
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.nodes
import com.dallefen.mindfulnesslibrary.ui.texts
import com.dallefen.mindfulnesslibrary.ui.type
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The health risk assessment (HRA) with a page of two yes/no questions whose Yes asks one more question each (a tall screen shows both). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class HealthAssessmentAnswersTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() {
            // The seed must be changed before servers(firstRun = true) starts, because the stub
            // serves it from that point on; the archetype answer and carouselGotIt skip the quiz
            // and the carousel.
            WellnessScreens.seedWith { seed ->
                seed.getAsJsonArray("archetypeAnswers").add(JsonParser.parseString("{\"questionCode\":\"ARC_1\",\"answers\":[\"MOVER\"]}"))
                seed.addProperty("carouselGotIt", true)
                // Only the Y option carries a related question (code plus _HOW_MUCH, type 1, whole
                // numbers from 1 to 100). Because N has null relatedQuestions, only Yes reveals a
                // follow-up, and canSkip false on both keeps the page incomplete until every shown
                // field is answered.
                fun yesNo(code: String, title: String, related: String) = JsonParser.parseString(
                    "{\"code\":\"$code\",\"title\":\"$title\",\"type\":3,\"canSkip\":false,\"options\":[" +
                        "{\"code\":\"Y\",\"title\":\"Yes\",\"selected\":false,\"relatedQuestions\":[{\"code\":\"${code}_HOW_MUCH\"," +
                        "\"title\":\"$related\",\"type\":1,\"canSkip\":false,\"inputAdditional\":{\"digit\":0,\"rangeStart\":\"1\",\"rangeEnd\":\"100\",\"placeholder\":\"\"}}]}," +
                        "{\"code\":\"N\",\"title\":\"No\",\"selected\":false,\"relatedQuestions\":null}]}")
                // The second page's first question is replaced with the smoking question and the
                // alcohol question is added after it.
                val questions = seed.getAsJsonArray("hra")[1].asJsonObject.getAsJsonArray("questions")
                questions.set(0, yesNo("HRA_SMOKE", "Do you smoke?", "Cigarettes a day"))
                questions.add(yesNo("HRA_ALCOHOL", "Do you drink alcohol?", "Drinks a week"))
            }
            CarePlusHub.servers(firstRun = true)
        }
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    /** Yes to both questions, each with its follow-up answered: the page is complete and its Next is enabled. */
    @Test
    fun aPageWithBothFollowUpsAnsweredGoesOn() {
        val page = CarePlusHub.screen()
        page.clickAfter("Please review and accept the terms to continue.")
        page.click("Get started")
        page.shows("Height and weight").type("175", 0)
        page.type("56", 1)
        page.click("Next")
        // the second question first, then the first
        page.shows("Tobacco use").click("Yes", last = true)
        // Each type at index 0 reaches the follow-up just revealed. The alcohol field is the only
        // field at first, and the smoking field, which sits above it, becomes index 0 after the
        // second Yes. Both 3 and 5 fall inside the 1 to 100 range.
        page.type("3", 0)
        page.click("Yes")
        page.type("5", 0)
        // Next is taken as the node with "Next" text that also has a click action; Compose sets
        // Disabled only on a disabled node, so a missing property means it can be clicked.
        val next = page.nodes().first { "Next" in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }
        assertTrue("Next is disabled", next.config.getOrNull(SemanticsProperties.Disabled) == null)
        page.click("Next")
        assertTrue(page.texts().toString(), "Exercise" in page.shows("Exercise").texts())
    }
}
