/*
 * Shows a mystery card in a centered pop-up that flips to reveal a task once the view model's post
 * request succeeds. MysteryOpenCardDialog collects vm.postMysteryState and passes it down to
 * MysteryFlipCard. The card starts the request through onReqAPI on its first flip, which happens
 * either on a tap or 600 ms after it appears. On closing, the first UserTask from a Success state
 * is posted to FlowBus, and then onDismiss runs.
 */
package com.dallefen.mindfulnesslibrary.ui.mystery

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.AnyPopDialog
import com.dallefen.cvdesign.designsystem.AnyPopDialogProperties
import com.dallefen.cvdesign.designsystem.DirectionState
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.network.entity.MysteryResult
import com.dallefen.mindfulnesslibrary.network.entity.UserTask
import com.dallefen.mindfulnesslibrary.ui.mystery.vm.MysteryViewModel
import com.dallefen.mindfulnesslibrary.uistate.MysteryPostResponseUiState
import com.example.button.KYButton
import com.skydoves.landscapist.glide.GlideImage
import com.zj.shimmer.shimmer
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

@Composable
fun MysteryOpenCardDialog(
    cardUrl: String="",
    cardIconUrl: String="",
    onDismiss: () -> Unit = {},
    mysteryData: MysteryResult? = null,
    vm: MysteryViewModel = koinViewModel()
) {
    val postMysteryState by vm.postMysteryState.collectAsState()
    // True for every state except Loading, so the properties below block back-press and
    // outside-click dismissal only while a request is in flight.
    val isLoading=postMysteryState !is MysteryPostResponseUiState.Loading

    val dialogProperties = AnyPopDialogProperties(
        dismissOnBackPress = isLoading,
        dismissOnClickOutside = isLoading,
        direction = DirectionState.CENTER
    )

    // The dialog's own dismissal and the back-side button both go through this lambda, so the task
    // is published on either path; if the state is not Success, only onDismiss runs.
    val onDismissWithTaskData = {
        if (postMysteryState is MysteryPostResponseUiState.Success) {
            // An explicit cast is needed because a delegated property cannot be smart-cast after
            // the is check.
            val data = (postMysteryState as MysteryPostResponseUiState.Success).data
            // Posts null when userTasks is null or empty, so the receiver must handle a missing
            // task.
            FlowBus.withStick<UserTask?>("MysteryUserTaskData").postMain(data.userTasks?.firstOrNull())
        }
        onDismiss()
    }

    // The request falls back to an empty code when mysteryData, mystery or code is null, so a call
    // is still made.
    AnyPopDialog(properties = dialogProperties, content = {
        MysteryFlipCard(
            mysteryResult = mysteryData,
            frontImageUrl = cardUrl,
            backIconUrl = cardIconUrl,
            postMysteryState = postMysteryState,
            onReqAPI = {
                vm.postMystery(mysteryData?.mystery?.code?:"")
            },
            onBackPrimaryClick = onDismissWithTaskData
        )
    }, onDismiss = onDismissWithTaskData)
}

/**
 * Rotates a card from a front image to a back face that shows the first returned task, driven
 * entirely by the post state it is given.
 */
@Composable
fun MysteryFlipCard(
    mysteryResult: MysteryResult? = null,
    frontImageUrl: String,
    backIconUrl: String,
    axis: FlipAxis = FlipAxis.X,   // 绕哪个轴：X(上下) 或 Y(左右)
    postMysteryState: MysteryPostResponseUiState,
    onReqAPI: () -> Unit,
    isDebug: Boolean = false,
    onBackPrimaryClick: () -> Unit,
) {
    // Only ever set to true, so the card flips a single time and never turns back to the front.
    var flipped by remember { mutableStateOf(false) }

    val rotation by animateFloatAsState(
        targetValue = if (flipped) 180f else 0f,
        animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing), label = "cardFlipCenter"
    )

    // The back face shimmers for Loading and for every other non-Success state, and the real
    // content stays inert until data arrives.
    val backShimmer = postMysteryState !is MysteryPostResponseUiState.Success // true: 显示骨架；false: 显示真实内容
    // Until Success, tname and bUrl stay empty strings, so the back face shows a blank title and
    // image under the shimmer.
    val userTask = (postMysteryState as? MysteryPostResponseUiState.Success)?.data?.userTasks?.firstOrNull()
    val tname = userTask?.name ?: ""
    val bUrl=userTask?.icon ?: ""
    // 进入中心后 0.6s，如果还是正面（未点击），自动翻到背面
    LaunchedEffect(Unit) {
        delay(600)
        // The !flipped check keeps onReqAPI to one call: if the user taps at 300 ms, the tap sets
        // flipped and sends the request, and at 600 ms this line skips a second one.
        if (!flipped) onReqAPI()
        flipped = true
    }

    Box(
        modifier = Modifier
            .size(240.dp, 379.dp)
            .clickable {
                // 点击：第一次翻到背面
                if (!flipped) onReqAPI()
                flipped = true
            }
            .graphicsLayer {
                // Only the chosen axis is driven; the other rotation stays at 0.
                if (axis == FlipAxis.X) rotationX = rotation else rotationY = rotation
                transformOrigin = TransformOrigin(0.5f, 0.5f)
                // Scaling by density keeps the perspective depth the same across screen densities.
                cameraDistance = 24 * density
            },
        contentAlignment = Alignment.Center
    ) {
        // Swaps faces at the edge-on point: for example, at 60° the front image is drawn, and at
        // 120° the back column is drawn.
        if (rotation <= 90f) {
            GlideImage(imageModel = { frontImageUrl }, modifier = Modifier
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                .matchParentSize())
        } else {
            // 反面内容：在同样容器内反向翻转，保证文字不镜像
            Column(
                modifier = Modifier
                    .matchParentSize()
                    .graphicsLayer {
                        // Added to the parent's 180°, this gives a net 360° at the end of the
                        // flip, so the back reads upright.
                        if (axis == FlipAxis.X) rotationX = 180f else rotationY = 180f
                        transformOrigin = TransformOrigin(0.5f, 0.5f)
                    }
                    .background(CommonTheme.color.backgroundColorBgTertiary, RoundedCornerShape(16.dp))
                    .shimmer(backShimmer)              // 骨架闪动 or 关闭
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                GlideImage(imageModel = { bUrl }, modifier = Modifier
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .size(100.dp))
                Spacer(Modifier.size(16.dp))
                Text(
                    text = "Today's Mystery Task",
                    style = CommonTheme.typography.textXsRegular.copy(
                        color = CommonTheme.color.textColorTextTertiary
                    ),

                    )
                Spacer(Modifier.size(8.dp))
                Text(
                    text = tname, textAlign = TextAlign.Center,
                    style = CommonTheme.typography.displaySmBold.copy(color = CommonTheme.color.textColorTextSecondary),
                )
                // The weighted spacer takes all remaining height and pins the button to the bottom
                // of the card.
                Spacer(Modifier.weight(1f))
                KYButton(modifier = Modifier.fillMaxWidth(), label = "Get Started", onClick = {
                    if(postMysteryState is MysteryPostResponseUiState.Success){
                        onBackPrimaryClick.invoke()
                    }
                })
            }
        }
    }
}

/**
 * Selects whether both graphicsLayer blocks write rotationX or rotationY.
 */
enum class FlipAxis { X, Y }
