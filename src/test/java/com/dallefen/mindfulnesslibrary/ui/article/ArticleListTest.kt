package com.dallefen.mindfulnesslibrary.ui.article

import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.texts
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.WellnessServer

/**
 * Job: open the article list from the hub's articles widget and read one article. The article
 * page reports the article read, which the server counts as a view.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleListTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun anArticleOpenedFromTheListCountsAsRead() {
        val hub = CarePlusHub.open().scrollTo("View all articles")
        hub.click("View all articles")
        val list = WellnessScreens.next(hub)
        val title = "Five habits for better sleep"
        assertTrue(list.texts().toString(), title in list.texts())

        list.click(title)
        val found = WellnessScreens.get("api/bff/article/search?keyword=habits", Wellness.getToken())
        assertTrue(found, found.contains("\"views\":1"))
    }

    /** The article categories fail to load (the server has none): the list still shows its articles. */
    @Test
    fun theListShowsItsArticlesWhenTheCategoriesFail() {
        val seed = System.getProperty("wellnessserver.data")
        WellnessScreens.seedWith { it.remove("articleCategories") }
        WellnessServer.start(WellnessServer.port())
        try {
            val hub = CarePlusHub.open().scrollTo("View all articles")
            hub.click("View all articles")
            val list = WellnessScreens.next(hub)
            assertTrue(list.texts().toString(), "Five habits for better sleep" in list.texts())
        } finally {
            System.setProperty("wellnessserver.data", seed)
            WellnessServer.start(WellnessServer.port())
        }
    }
}
