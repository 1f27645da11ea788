package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.app.Application
import android.os.Looper
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.network.entity.Food
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.NutritionDailyDetailStateUiState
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

/** Logging a food into a meal through NutritionViewModel raises that day's intake. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class LogFoodDailyIntakeTest {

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
    fun loggedFoodRaisesTheDaysIntake() {
        val vm = NutritionViewModel()
        val today = TimeUtils.getCurrentSaveDay()

        val before = loadDay(vm, today)
        // One plate of the catalogue's nasi goreng (333 kcal), logged as the food detail page does.
        vm.saveFood(SaveFoodRequest("lunch", listOf(Food(foodId = "f001", quantity = 1.0, unitName = "plate", type = "food")), today, "passio"))
        waitFor { vm.logState.value !is com.dallefen.mindfulnesslibrary.uistate.UiState.Idle && vm.logState.value != com.dallefen.mindfulnesslibrary.uistate.UiState.Loading }
        val after = loadDay(vm, today)

        assertEquals((before.totalKcal ?: 0.0) + 333.0, after.totalKcal ?: 0.0, 0.5)
        val lunch = after.foodTypeResp.orEmpty().first { it.typeCode == "lunch" }
        assertTrue(lunch.foodList.orEmpty().any { it.foodId == "f001" })
    }

    private fun loadDay(vm: NutritionViewModel, day: String): NutritionDailyDetail {
        vm._dailyIntakeState.value = NutritionDailyDetailStateUiState.Idle
        vm.getDailyIntakeDetail(day)
        waitFor { vm.dailyIntakeState.value is NutritionDailyDetailStateUiState.Success }
        return (vm.dailyIntakeState.value as NutritionDailyDetailStateUiState.Success).data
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
