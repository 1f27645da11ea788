/*
 * Loads a mystery-challenge result from AppService, renders it as a hub widget, and draws a
 * shimmering placeholder while loading. fetchData turns the service response into a DataState.
 * Content expects a MysteryResult as its data argument. It also listens on the FlowBus key
 * "MysteryUserTaskData" for a UserTask. It shows a task card when the result or the bus holds a
 * task, and the challenge screen otherwise.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.network.entity.MysteryResult
import com.dallefen.mindfulnesslibrary.network.entity.UserTask
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.dallefen.mindfulnesslibrary.ui.mystery.MysteryTaskItem
import com.dallefen.mindfulnesslibrary.ui.mystery.MysteryWidgetScreen
import com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.vm.TodayTaskModel
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer

import org.koin.androidx.compose.koinViewModel
import kotlin.coroutines.cancellation.CancellationException

/**
 * 神秘挑战 Widget
 */
class WellnessMysteryWidget(
    override val config: Widget,
    private val apiService: AppService
) : HubWidget {

    /**
     * A response counts as success only when the success flag is set and data is non-null; any
     * other response becomes an Error carrying the response message.
     */
    override suspend fun fetchData(): DataState<MysteryResult> {
        return try {
            val response = apiService.getMystery()
            if (response.success && response.data != null) {
                DataState.Success(response.data)
            } else {
                DataState.Error(response.message)
            }
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation propagating; without this check a cancelled
            // load would be reported as an Error state.
            if (e is CancellationException) throw e
            // An exception with no message still yields an Error, with a fixed fallback text.
            DataState.Error(e.message ?: "Unknown error")
        }
    }

    @Composable
    override fun Content(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widgetOption: Widget,
        data: Any,
        groupId: String,
        pageType: String
    ) {
        // The cast throws ClassCastException if the caller passes anything other than a
        // MysteryResult.
        val mysteryData = data as MysteryResult
        
        // Holds the latest task received from the bus; it starts as null, so only the server
        // result can select the task card until the bus delivers one.
        var userTaskData = remember {
            mutableStateOf<UserTask?>(null)
        }
        
        val scope = rememberCoroutineScope()
        // The Unit key runs this subscription once while Content stays in the composition, rather
        // than on every recomposition.
        LaunchedEffect(key1 = Unit) {
            // The action ignores null emissions, so a task that was already received is never
            // cleared back to null by the bus.
            FlowBus.withStick<UserTask>("MysteryUserTaskData").register(scope, true, action = {
                if (it != null) {
                    userTaskData.value = it
                }
            })
        }
        
        val contentModifier = Modifier
            .padding(horizontal = CommonTheme.spacing.spacingSpacingXl)
        
        Column(
            modifier = contentModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 标题栏
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                widgetOption.getVisibleName()?.let {
                    Text(
                        text = it,
                        modifier = Modifier.weight(1f),
                        style = CommonTheme.typography.widgetTitle.copy(
                            color = CommonTheme.color.textColorTextPrimary
                        )
                    )
                }
            }
            
            Spacer(modifier = Modifier.height(6.dp))
            
            // 如果有任务数据，显示任务卡片；否则显示挑战界面
            if ((mysteryData.userTasks != null && mysteryData.userTasks!!.isNotEmpty()) || 
                userTaskData.value != null) {
                // The server list takes priority over the bus value. For example, userTasks [A, B]
                // shows A whatever the bus sent, while an empty or null list with bus task C shows
                // C.
                val task = if (mysteryData.userTasks != null && mysteryData.userTasks!!.isNotEmpty()) {
                    mysteryData.userTasks!![0]
                } else {
                    // The non-null assertion holds here because the enclosing condition already
                    // required a bus value whenever the list is null or empty.
                    userTaskData.value!!
                }
                // Null fields on the widget or task fall back to empty strings, so MysteryTaskItem
                // always receives non-null text.
                val taskId = widgetOption.pillarCode ?: ""
                val title = task.name ?: ""
                val desc = task.description ?: ""
                val icon = task.icon ?: ""
                // The view model is resolved through Koin and only on the task-card branch.
                val viewModel = koinViewModel<TodayTaskModel>()
                MysteryTaskItem(
                    mysteryData,
                    task, title,
                    desc, taskId, icon,
                    vm = viewModel
                )
            } else {
                // 使用现有的 MysteryWidgetScreen 组件
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                ) {
                    // The rounded clip on the enclosing Box keeps the challenge screen inside 16dp
                    // corners.
                    MysteryWidgetScreen(mysteryData)
                }
            }
        }
    }

    /**
     * A fixed placeholder uses the same Xl padding as Content: a 24dp by 150dp bar for the title,
     * an 8dp gap, then a full-width 152dp block for the body, all under one shimmer.
     */
    @Composable
    override fun Skeleton() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(CommonTheme.spacing.spacingSpacingXl)
                .shimmer(isLoading = true, shimmerConfig = ShimmerConfig())
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // An empty Text with a fixed size and background serves only as a title-shaped
                // shape.
                Text(
                    text = "",
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .height(24.dp)
                        .width(150.dp)
                        .background(Color.Blue)
                )

                Spacer(modifier = Modifier.height(8.dp))

                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .fillMaxWidth()
                        .height(152.dp)
                        .background(Color.Blue)
                ) {
                    // 神秘挑战骨架屏
                }
            }
        }
    }
}
