package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.app.Application
import android.os.Looper
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.network.entity.Food
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.texts
import com.dallefen.mindfulnesslibrary.ui.type
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.AzumioNutritionDetailUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionDailyDetailStateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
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

/** Azumio: a food found by name search, logged into a meal, raises that day's intake. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class AzumioSearchAndLogFoodTest {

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
    fun foundFoodLoggedRaisesTheDaysIntake() {
        val vm = AzumioNutritionViewModel()
        val today = TimeUtils.getCurrentSaveDay()
        val before = loadDay(vm, today)

        // The search page's type-ahead lookup.
        var found: List<PassioFoodDataInfo>? = null
        vm.getFoodSearch1("nasi goreng") { list, _ -> found = list }
        waitFor { found != null }
        val hit = found!!.first()

        // The detail page's nutrition for one serving, then its log button (SaveFoodAction).
        vm.getFoodCalculate(hit.displayName, hit.refCode!!, "1", "")
        waitFor { vm.foodCalculateDetailState.value !is AzumioNutritionDetailUiState.Loading }
        val detail = (vm.foodCalculateDetailState.value as AzumioNutritionDetailUiState.Success).data
        val kcal = detail.calories.firstOrNull()?.amount ?: 0.0
        val food = Food(0, detail.carbs.firstOrNull()?.amount ?: 0.0, detail.fats.firstOrNull()?.amount ?: 0.0,
            hit.refCode, hit.refCode, kcal, hit.displayName, detail.protein.firstOrNull()?.amount ?: 0.0, 1.0, "",
            type = "synonym", refCode = hit.refCode)
        vm.saveFood(SaveFoodRequest("lunch", listOf(food), today, "am"))
        waitFor { vm.logState.value is UiState.Success || vm.logState.value is UiState.Error }
        assertTrue(vm.logState.value is UiState.Success)

        val after = loadDay(vm, today)
        assertEquals((before.totalKcal ?: 0.0) + kcal, after.totalKcal ?: 0.0, 0.5)
    }

    /** The search page (hub page 507): the foods matching what the member types are offered, and the one picked opens. */
    @Test
    fun typedNameOffersTheFoodFoundWhichOpens() {
        WellnessScreens.start()
        val page = WellnessScreens.open("507")
        page.type("salmon")
        page.click("Salmon fillet")
        page.click("Salmon fillet")
        val detail = WellnessScreens.next(page).texts()
        assertTrue(detail.toString(), "Salmon fillet" in detail && "208" in detail)
    }

    private fun loadDay(vm: AzumioNutritionViewModel, day: String): NutritionDailyDetail {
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
