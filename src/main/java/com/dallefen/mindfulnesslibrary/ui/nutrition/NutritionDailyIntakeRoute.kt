package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent
import org.koin.androidx.compose.koinViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter

private val typeOrder = listOf("breakfast", "lunch", "dinner", "snacks")

@Composable
fun NutritionDailyIntakeRoute(
    composeNavigator: AppComposeNavigator, scaffoldState: ScaffoldState,
    groupCode: String,
    journeyViewCode: String,
    viewModel: NutritionViewModel = koinViewModel(),
) {
    val scope = rememberCoroutineScope()
    // remember keeps the entry timestamp across recompositions.
    val enterTime = remember { mutableStateOf(System.currentTimeMillis()) }
    // Keyed on Unit, this runs once when the route enters composition, so the loaded event is not
    // resent on recomposition.
    DisposableEffect(Unit) {
        sendEvent(
            viewModel,
            "nutrition-dailyintake-loaded",
            EventTypeEnum.ENTER.eventTypeCode,
            AnalyticsLog(journeyViewCode = journeyViewCode)
        )
        onDispose {
        }
    }
    // Expects a "yyyy-MM-dd" string; any other format makes LocalDate.parse throw. The listener
    // registered below captures this same date, so a "NutritionRefresh" message reloads that day.
    val onLoad: (String) -> Unit = { it: String ->
        var year = LocalDate.parse(it, DateTimeFormatter.ofPattern("yyyy-MM-dd")).year
        viewModel.getDailyIntakeDetail(it)

        var bus = FlowBus.withStick<String>("NutritionRefresh")
        // 指定接收消息的方法
        bus.register(scope) { _ ->
            // Reload the selected day when a refresh event arrives
            viewModel.getDailyIntakeDetail(it)
        }
        viewModel.getAllReportDate(year)


    }
    // Reloads report dates for the given year without reloading the day's detail.
    val onYear: (Int) -> Unit = { it: Int ->
        viewModel.getAllReportDate(it)
    }

    NutritionDailyScreen(
        scaffoldState, groupCode, journeyViewCode, viewModel, onLoad, onYear
    )
}
