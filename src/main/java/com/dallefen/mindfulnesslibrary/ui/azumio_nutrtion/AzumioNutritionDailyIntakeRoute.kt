package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.koin.androidx.compose.koinViewModel

// Daily intake route of the nutrition feature: sends the load event and hands the screen
// its date and year callbacks.
@Composable
fun AzumioNutritionDailyIntakeRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    groupCode: String,
    journeyViewCode: String,
    viewModel: AzumioNutritionViewModel = koinViewModel(),
) {
    val scope = rememberCoroutineScope()

    // 记录进入时间 日志
    val enterTime by remember { mutableStateOf(System.currentTimeMillis()) }
    // Keyed on Unit, so ENTER is sent once per entry and EXIT once on disposal, not on each
    // recomposition.
    DisposableEffect(Unit) {
        viewModel.sendEvent(
            "nutrition-dailyintake-loaded",
            EventTypeEnum.ENTER.eventTypeCode, AnalyticsLog(
                viewCode = journeyViewCode
            )
        )
        onDispose {
            val exitTime = System.currentTimeMillis()
            val enterT = enterTime
            // Milliseconds: entering at 1000 and leaving at 4500 gives 3500.
            val duration = exitTime - enterT

            viewModel.sendEvent(
                "nutrition-dailyintake-loaded",
                EventTypeEnum.EXIT.eventTypeCode, AnalyticsLog(
                    enterTime = enterT,
                    exitTime = exitTime,
                    duration = duration,
                    viewCode = journeyViewCode
                )
            )
        }
    }


    // The date must be in yyyy-MM-dd form, or parsing throws before anything loads. Only its year
    // is used for the report-date query.
    val onDateSelected: (String) -> Unit = { date ->
        val year = LocalDate.parse(
            date,
            DateTimeFormatter.ofPattern("yyyy-MM-dd")
        ).year

        viewModel.getDailyIntakeDetail(date)

        FlowBus.withStick<Int>("NutritionRefresh")
            .register(scope) {
                // On a "NutritionRefresh" event this reloads the date captured when the listener
                // was registered. The listener lives as long as the route's coroutine scope.
                viewModel.getDailyIntakeDetail(date)
            }
        viewModel.getAllReportDate(year)
    }
    // A year change reloads only the report dates, not the day's detail.
    val onYearChanged: (Int) -> Unit = { year ->
        viewModel.getAllReportDate(year)
    }
    NutritionDailyScreen(
        scaffoldState,
        groupCode,
        journeyViewCode,
        viewModel,
        onDateSelected,
        onYearChanged,
    )
}

private val typeOrder = listOf("breakfast", "lunch", "dinner", "snacks")
