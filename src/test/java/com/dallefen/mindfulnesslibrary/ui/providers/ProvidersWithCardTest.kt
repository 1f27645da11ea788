package com.dallefen.mindfulnesslibrary.ui.providers

import android.app.Application
import android.os.Looper
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel
import com.dallefen.mindfulnesslibrary.uistate.DiscardResponseUiState
import com.dallefen.mindfulnesslibrary.uistate.ProviderListBeanUiState
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Providers open with the user's discount card; a new name on the card is saved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class ProvidersWithCardTest {

    @Before
    fun setUp() {
        WellnessServer.start(0)
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "wl-access-seed-1001").build()) }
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
    fun providersOpenWithTheDiscountCard() {
        val vm = ProvidersListViewModel()
        waitFor { vm.providerListState.value is ProviderListBeanUiState.Success }
        assertTrue(vm.providerList.isNotEmpty())

        vm.getDiscountCard("1")
        waitFor { vm.discardResponseState.value is DiscardResponseUiState.Success }

        vm.updateDiscountCard("Ann Lee")
        waitFor { (vm.discardResponseState.value as? DiscardResponseUiState.Success)?.data?.name == "Ann Lee" }
        assertEquals("Ann Lee", (vm.discardResponseState.value as DiscardResponseUiState.Success).data.name)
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
