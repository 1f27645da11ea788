package com.dallefen.mindfulnesslibrary.ui.reward

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dallefen.cvandroid.store.SharedPreferencesStorage
import com.dallefen.cvandroid.store.Storage
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.RewardPointsStateUiState
import com.dallefen.mindfulnesslibrary.uistate.RewardProductStateUiState
import com.dallefen.mindfulnesslibrary.uistate.RewardResultUiState
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.WellnessServer

/** Redeeming a reward in the market takes its price off the points the market shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class RedeemRewardTest {

    @Before
    fun setUp() {
        WellnessServer.start(0)
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "wl-access-seed-1001").build()) }
            .build()
        val api = Retrofit.Builder().baseUrl(WellnessServer.baseUrl()).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(AppService::class.java)
        val app: Application = ApplicationProvider.getApplicationContext()
        startKoin {
            modules(module {
                single { api }
                single<Storage>(named("configuration")) { SharedPreferencesStorage(app, "dallefenConfiguration") }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        WellnessServer.stop()
    }

    @Test
    fun redeemingTakesThePriceOffThePoints() {
        val vm = RewardLandingViewModel()
        waitFor { vm.rewardPoints.value is RewardPointsStateUiState.Success }
        val before = (vm.rewardPoints.value as RewardPointsStateUiState.Success).data.availablePoints ?: 0

        vm.getRewardProduct(0, 10, 0)
        waitFor { vm.rewardProduct.value is RewardProductStateUiState.Success }
        val product = (vm.rewardProduct.value as RewardProductStateUiState.Success).data.data.orEmpty()
            .first { (it.price ?: 0) <= before }

        vm.setRewardOrder(product)
        waitFor { vm.rewardOrderResult.value is RewardResultUiState.Success }
        assertTrue((vm.rewardOrderResult.value as RewardResultUiState.Success).data.list.isNotEmpty())

        vm.getRewardSummary()
        waitFor {
            (vm.rewardPoints.value as? RewardPointsStateUiState.Success)?.data?.availablePoints?.let { it != before } == true
        }
        val after = (vm.rewardPoints.value as RewardPointsStateUiState.Success).data.availablePoints ?: 0
        assertEquals(before - (product.price ?: 0), after)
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
