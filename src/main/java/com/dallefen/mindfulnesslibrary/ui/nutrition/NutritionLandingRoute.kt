package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.lib_common.util.LifecycleEffect
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.koin.androidx.compose.koinViewModel

@Composable
fun NutritionLandingRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    s: String?,
    widget: Widget?,
    groupCode: String,
    journeyViewCode: String,
    viewModel: NutritionViewModel = koinViewModel(),
) {
    val context = LocalContext.current

    var isMealGoalDialogVisible by remember { mutableStateOf(false) }

    var notificationDialogVisibility by remember { mutableStateOf(false) }

    // Coroutines launched in this scope, including the refresh listener, are cancelled when this
    // route leaves composition.
    val scope = rememberCoroutineScope()
    // Runs on every resume, so today's intake is fetched again after returning from another
    // screen.
    LifecycleEffect(onResume = {
        val currentDate = LocalDate.now()

        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

        // Reload today's intake whenever a sticky refresh event is posted
        val nutritionRefreshBus = FlowBus.withStick<String>("NutritionRefresh")

        nutritionRefreshBus.register(scope) {

            // currentDate is captured at the last resume, so a refresh event that arrives after
            // midnight still loads that earlier day, not the new one.
            val selectedDate = currentDate.format(formatter)

            viewModel.getDailyIntakeDetail(selectedDate)
        }

        val selectedDate = currentDate.format(formatter)

        viewModel.getDailyIntakeDetail(selectedDate)

    })
    NutritionScreen(
        composeNavigator = composeNavigator,
        scaffoldState = scaffoldState,
        journeyViewCode = journeyViewCode,
        s = s,
        widget = widget,
        groupCode = groupCode,
        viewModel = viewModel,
    )
}

/**
 * Top-level, so one value is shared by every caller for the whole process lifetime; it stays 0
 * until assigned.
 */
var cameraLastShowTime: Long = 0L
