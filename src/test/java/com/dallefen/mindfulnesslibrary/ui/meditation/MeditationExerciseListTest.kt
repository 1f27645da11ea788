package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.nodes
import com.dallefen.mindfulnesslibrary.ui.texts
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job: browse a meditation category's whole list, from the hub's meditation widget: its exercises'
 * View all opens the category's list, which loads its pages of ten as it is scrolled to its end.
 */
@RunWith(RobolectricTestRunner::class)
class MeditationExerciseListTest {
    companion object {
        /** Relax holds 27 meditations: the seed's two and "Relax 1" to "Relax 25", three pages. */
        @BeforeClass @JvmStatic fun servers() {
            WellnessScreens.seedWith { seed ->
                val audios = seed.getAsJsonArray("audios")
                val relax = audios.first { it.asJsonObject["category"].asString == "RELAX" }.asJsonObject
                for (i in 1..25) audios.add(relax.deepCopy().apply { addProperty("code", "r$i"); addProperty("name", "Relax $i") })
            }
            CarePlusHub.servers()
        }
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun scrollingACategoryToItsEndShowsAllItsPages() {
        val hub = CarePlusHub.open().scrollTo("Meditation exercises")
        hub.click("Meditation exercises")
        // Relax is the library's first category
        val library = WellnessScreens.next(hub)
        library.click("View all")
        val list = WellnessScreens.next(library)

        // scrolled row by row, as a finger would, while rows follow (a page may still be on its way)
        fun scrollTo(i: Int) = runCatching {
            list.nodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
                .config[SemanticsActions.ScrollToIndex].action!!.invoke(i)
        }.isSuccess
        var i = 0
        while (scrollTo(i) || run { WellnessScreens.idle(); scrollTo(i) }) {
            WellnessScreens.idle(5)
            i++
        }
        assertTrue(list.texts().toString(), "Relax 25" in list.texts())
    }
}
