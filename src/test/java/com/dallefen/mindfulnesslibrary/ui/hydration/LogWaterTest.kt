package com.dallefen.mindfulnesslibrary.ui.hydration

import android.app.Application
import android.os.Looper
import com.dallefen.mindfulnesslibrary.network.entity.RecordReq
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.repository.HydrationRepository
import com.dallefen.mindfulnesslibrary.ui.hydration.viewmodel.HydrationDetailViewModel
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.WellnessServer

/** Logging a glass of water from the hydration detail page raises today's hydration total. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class LogWaterTest {
    private lateinit var api: AppService

    @Before
    fun setUp() {
        WellnessServer.start(0)
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "wl-access-seed-1001").build()) }
            .build()
        api = Retrofit.Builder().baseUrl(WellnessServer.baseUrl()).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(AppService::class.java)
    }

    @After
    fun tearDown() = WellnessServer.stop()

    @Test
    fun loggedWaterRaisesTodaysTotal() {
        val vm = HydrationDetailViewModel(HydrationRepository(api))
        vm.init("journey-1")
        waitFor { !vm.uiState.value.isTodayLoading }
        val before = vm.uiState.value.today?.hydration ?: 0

        // The log button opens the dialog once the drink types are loaded.
        vm.openLogDialog()
        waitFor { vm.uiState.value.isLogDialogVisible }
        val water = vm.uiState.value.types.first { it.code == "water" }
        val glass = water.volumes.orEmpty().first { !it.code.equals("custom", ignoreCase = true) }
        vm.submitRecord(RecordReq(water.code!!, glass.code!!))
        waitFor { !vm.uiState.value.isLogDialogVisible && (vm.uiState.value.today?.hydration ?: 0) > before }

        val expected = glass.value!! * (water.percent ?: 100) / 100
        assertEquals(before + expected, vm.uiState.value.today?.hydration)
        assertTrue(vm.uiState.value.historyItems.any { it.type == "water" })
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
