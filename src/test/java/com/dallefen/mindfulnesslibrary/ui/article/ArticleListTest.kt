package com.dallefen.mindfulnesslibrary.ui.article

import android.app.Application
import android.os.Looper
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.article.vm.ArticleListViewModel
import com.dallefen.mindfulnesslibrary.uistate.ArticleCategoryUiState
import com.dallefen.mindfulnesslibrary.uistate.ArticleSearchUiState
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.WellnessServer

/** The article list loads its categories and articles; opening one article reports it read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class ArticleListTest {
    private val answered = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        WellnessServer.start(0)
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val response = chain.proceed(chain.request().newBuilder().header("Authorization", "wl-access-seed-1001").build())
                answered += "${response.code} ${chain.request().url.encodedPath}"
                response
            }
            .build()
        val api = Retrofit.Builder().baseUrl(WellnessServer.baseUrl()).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(AppService::class.java)
        startKoin { modules(module { single { api } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        WellnessServer.stop()
    }

    @Test
    fun listLoadsAndOneArticleOpens() {
        val vm = ArticleListViewModel()
        waitFor { vm.articleSearchState.value is ArticleSearchUiState.Success }
        assertTrue(vm.categoryState.value is ArticleCategoryUiState.Success)
        assertTrue(vm.articlesDataList.isNotEmpty())

        // Opening an article from the list reports it to the server as read.
        val article = vm.articlesDataList.first { !it.url.isNullOrEmpty() }
        vm.reportArticleDetailOpened(article.code)
        waitFor { answered.any { it.startsWith("200 ") && it.endsWith("/api/bff/article/event/${article.code}") } }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
