package com.dallefen.mindfulnesslibrary.ui.article

import android.app.Application
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessArticleListWidget
import com.dallefen.mindfulnesslibrary.ui.texts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.WellnessServer

/**
 * Job: open the article list from the hub's articles widget and read one article. The article
 * page reports the article read, which the server counts as a view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArticleListTest {

    @After
    fun stop() = WellnessServer.stop()

    @Test
    fun anArticleOpenedFromTheListCountsAsRead() {
        WellnessScreens.start()
        val widget = WellnessScreens.widget(WellnessArticleListWidget::class.java)
        widget.click("View all articles")
        val list = WellnessScreens.next(widget)
        val title = "Five habits for better sleep"
        assertTrue(list.texts().toString(), title in list.texts())

        list.click(title)
        val found = WellnessScreens.get("api/bff/article/search?keyword=habits")
        assertTrue(found, found.contains("\"views\":1"))
    }
}
