/*
 * Builds the header of the mystery section: a fade-switched header block above either a fanned
 * three-card deck or the opened task card, depending on whether the mystery data carries user
 * tasks. MysteryHeadScreen reads MysteryViewModel.mysteryState. It fetches the state on first
 * composition when it is not yet Success. Two FlowBus listeners then refetch it or post a task
 * when events arrive. The same state picks the header page, the value reported through onCallback,
 * and whether MysteryCards or MysteryTaskItem is shown. Tapping a live card stores its URL in
 * clickCardUrl, which keeps MysteryOpenCardDialog open until dismissal clears it.
 */
package com.dallefen.mindfulnesslibrary.ui.mystery

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BrokenImage
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.UserTask
import com.dallefen.mindfulnesslibrary.ui.mystery.vm.MysteryViewModel
import com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.vm.TodayTaskModel
import com.dallefen.mindfulnesslibrary.uistate.MysteryResultUiState
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import com.zj.shimmer.shimmer
import org.koin.androidx.compose.koinViewModel

/**
 * Everything shown comes from model; isLoading only toggles the shimmer over the whole header, and
 * onCallback is the only way a result leaves this composable.
 */
@Composable
fun MysteryHeadScreen(
    model: MysteryViewModel = koinViewModel(),
    isLoading: Boolean = false,
    modifier: Modifier = Modifier,
    onCallback: (showPage: String) -> Unit = {}
) {
    // Reading mysteryState.value goes through the State interface, so Kotlin cannot smart-cast it;
    // that is why each use below repeats the is-check and then casts explicitly.
    val mysteryState = model.mysteryState.collectAsState()
    //点击牌
    val clickCardUrl = remember { mutableStateOf("") }

    // Keyed on the state value, so the callback fires again on every new value, even from one
    // Success to another. Example: Success with two userTasks reports "task"; Success with
    // userTasks null or empty, or any non-Success state such as loading, reports "card".
    LaunchedEffect(mysteryState.value) {
        when (mysteryState.value) {
            is MysteryResultUiState.Success -> {
                if ((mysteryState.value as MysteryResultUiState.Success).data.userTasks?.isNotEmpty() ?: false){
                    onCallback("task")
                } else {
                    onCallback("card")
                }
            }
            else -> {
                onCallback("card")
            }
        }
    }

    // The FlowBus listeners below are registered with this remembered scope, which Compose cancels
    // when MysteryHeadScreen leaves composition, rather than with the LaunchedEffect's own scope.
    val coroutineScope = rememberCoroutineScope()
    // Keyed on Unit, so this runs once per entry into composition: a Success already held by the
    // view model is not fetched again.
    LaunchedEffect(Unit) {
        if (mysteryState.value !is MysteryResultUiState.Success) {
            model.getMystery()
        }

        // Every event on this channel calls getMystery; the posted String itself is not read.
        FlowBus.withStick<String>("RefreshMysteryData").register(
            coroutineScope,
            true,
            action = {
                model.getMystery()
            }
        )

        // Sends the posted task (the opened card's first task), read when the event arrives.
        // Nothing happens unless mysteryState.value is Success by then.
        FlowBus.withStick<UserTask>("MysteryUserTaskData").register(
            coroutineScope,
            true,
            action = {
                val taskState = mysteryState.value
                if (taskState is MysteryResultUiState.Success) {
                    // The code comes from the event's UserTask, not from the state; the state is
                    // only checked for Success, and toString turns the code into the String that
                    // putMysteryTask takes.
                    it.let {
                        model.putMysteryTask(
                            it.code.toString()
                        )
                    }
                }
            }
        )
    }

    // Uses the same test as the LaunchedEffect above, except that a non-Success state gives
    // "loading" instead of "card". Example: Success with an empty list gives "card"; Success with
    // one task gives "task".
    val showPage = when {
        mysteryState.value is MysteryResultUiState.Success &&
                ((mysteryState.value as MysteryResultUiState.Success).data.userTasks != null &&
                        (mysteryState.value as MysteryResultUiState.Success).data.userTasks?.isNotEmpty() == true) -> "task"
        // Success with userTasks null or empty lands here.
        mysteryState.value is MysteryResultUiState.Success -> "card"
        else -> "loading"
    }

    // 固定高度
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(286.dp + 80.dp)
            .background(CommonTheme.color.backgroundColorBgPrimarySolid)
            .shimmer(isLoading)
    ) {
        // Header block at the top of the fixed 366dp (286 + 80) column; its height follows the
        // page being shown, so it shifts the deck below it.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When showPage changes, the new page fades in over 300ms while the old one fades out
            // in 100ms. "loading" matches an empty branch and draws nothing.
            AnimatedContent(
                targetState = showPage,
                transitionSpec = {
                    // 渐隐渐现效果
                    fadeIn(animationSpec = tween(durationMillis = 300)) togetherWith
                            fadeOut(animationSpec = tween(durationMillis = 100))
                },
                label = "headerSwitch",
                content = { page ->
                    when (page) {
                        "loading" -> {}
                        "task" -> {
                            // Shown when userTasks is non-empty, the same condition that shows the
                            // task card below.
                            MysteryHeaderFinishContent()
                        }
                        "card" -> {
                            MysteryHeaderContent()
                        }
                    }
                }
            )
            // The 8dp gap stays even while the header is empty during loading.
            Spacer(modifier = Modifier.height(8.dp))
        }

        // 牌堆（根据状态展示动画）
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .offset(y = -(45).dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The deck box is shifted up 45dp, so it draws over the lower part of the header area.
            // Only a Success state shows the task card, the live deck or the dialog; any other
            // state falls to the else branch, a placeholder deck of three empty strings whose
            // clicks use the default no-op callback.
            if (mysteryState.value is MysteryResultUiState.Success) {
                 // data is the Success wrapper; its payload is data.data.
                 val data = mysteryState.value as MysteryResultUiState.Success

                // The task card and the deck below use opposite conditions on userTasks, so one of
                // them is visible once the state settles. Both sit in the same Box, so during a
                // switch one fades, shrinks and scales out while the other grows from its top edge
                // on a spring (damping 0.8 here, 0.85 for the deck).
                Column { AnimatedVisibility(
                    visible = !data.data.userTasks.isNullOrEmpty(),
                    enter = fadeIn() +
                            expandVertically(
                                animationSpec = spring(
                                    dampingRatio = 0.8f,
                                    stiffness = Spring.StiffnessLow
                                ),
                                expandFrom = Alignment.Top  // 从顶部开始展开
                            ) +
                            scaleIn(
                                initialScale = 0f,
                                transformOrigin = TransformOrigin(0.5f, 0f), // 从顶部开始缩放
                                animationSpec = spring(
                                    dampingRatio = 0.8f,
                                    stiffness = Spring.StiffnessLow
                                )
                            ),
                    exit = fadeOut() +
                            shrinkVertically() +
                            scaleOut()
                ) {
                     //已翻开机会的卡牌
                     val item = data.data.userTasks?.firstOrNull()
                     // The three texts fall back to an empty string when userTasks is null or
                     // empty; item stays nullable and is passed on as-is.
                     val name = data.data.userTasks?.firstOrNull()?.name ?: ""
                     val description = data.data.userTasks?.firstOrNull()?.description ?: ""
                     val icon = data.data.userTasks?.firstOrNull()?.icon ?: ""

                     // Resolved from Koin inside the visible content, so TodayTaskModel is only
                     // requested once the task card is composed.
                     val todayTaskModel = koinViewModel<TodayTaskModel>()
                     MysteryTaskItem(
                         data = data.data,
                         task = item,
                         icon = icon,
                         title = name,
                         desc = description,
                         modifier = Modifier
                             .offset(0.dp, 0.dp)
                             .padding(horizontal = 24.dp, vertical = 0.dp),
                         vm = todayTaskModel,
                     )
                } }

                Column { AnimatedVisibility(
                    visible = data.data.userTasks.isNullOrEmpty(),
                    enter = fadeIn() +
                            expandVertically(
                                animationSpec = spring(
                                    dampingRatio = 0.85f,
                                    stiffness = Spring.StiffnessLow
                                ),
                                expandFrom = Alignment.Top  // 从顶部开始展开
                            ) +
                            scaleIn(
                                initialScale = 0f,
                                transformOrigin = TransformOrigin(0.5f, 0f), // 从顶部开始缩放
                                animationSpec = spring(
                                    dampingRatio = 0.85f,
                                    stiffness = Spring.StiffnessLow
                                )
                            ),
                    exit = fadeOut() +
                            shrinkVertically() +
                            scaleOut()
                ) {
                    // Only this live deck forwards clicks: the tapped card's string from
                    // mystery.card1..card3 becomes clickCardUrl.
                    MysteryCards(
                        modifier = Modifier.offset(0.dp, 0.dp),
                        cardResIds = listOf(
                            data.data.mystery.card1,
                            data.data.mystery.card2,
                            data.data.mystery.card3,
                        ),
                        onCardSelected = { cardUrl ->
                            clickCardUrl.value = cardUrl
                        }
                    )
                } }

                // An empty string means no dialog, so tapping a card whose URL is empty opens
                // nothing. Dismissal resets the value to empty, which removes the dialog from
                // composition; tapping a card again sets a non-empty value and reopens it.
                if (clickCardUrl.value.isNotEmpty()) {
                    // The dialog gets the whole mystery payload plus the icon of the first user
                    // task, or an empty string when there is no task.
                    MysteryOpenCardDialog(
                        cardUrl = clickCardUrl.value,
                        cardIconUrl = data.data.userTasks?.firstOrNull()?.icon ?: "",
                        onDismiss = {
                            clickCardUrl.value = ""
                        },
                        mysteryData = data.data
                    )
                }
            } else {
                // 没有数据时,显示默认卡牌
                MysteryCards(
                    modifier = Modifier
                        .offset(0.dp, 0.dp),
                    cardResIds = listOf(
                       "",
                       "",
                       ""
                    ),
                )
            }
        }
    }
}

//牌堆 和动画
@Composable
fun MysteryCards(
    modifier: Modifier = Modifier,
    cardResIds: List<String>,
    isDebug: Boolean = false,
    onCardSelected: (String) -> Unit = {},  // 点击回调，返回被点击的卡片ID
) {

    // BoxWithConstraints exposes maxWidth, from which the card size and the side offsets are
    // derived, so the fan scales with the width it is given. Each card is first centred by
    // contentAlignment and then moved by its own offset.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // 基于容器宽度动态计算尺寸
        val iconWidth = this.maxWidth * 0.31806615f
        // Worked example at maxWidth 393dp: the width above comes to about 125dp and this height
        // to about 200dp, a 5:8 width-to-height ratio that holds at any width.
        val iconHeight = this.maxWidth * 0.5089058f
        val scaleFactor = 0.9f

        // Cards are drawn 10% smaller than those base sizes: at 393dp each card box is about
        // 112.5dp by 180dp.
        val containerWidth = iconWidth * scaleFactor
        val containerHeight = iconHeight * scaleFactor

        // 记录被选中的卡片索引（null表示没有选中）
        var selectedCardIndex by remember { mutableStateOf<Int?>(null) }

        // Position depends only on the index: 0 is the left card and 1 the centre card. Index 2 or
        // any higher one takes the right card's rotation and offsets, so a fourth entry would be
        // placed exactly over the third. An empty list draws nothing.
        cardResIds.forEachIndexed { index, res ->
            val isCenterCard = index == 1

            // 基础变换参数
            val baseRotation = when (index) {
                0 -> -14f
                1 -> 6.11f
                else -> 25f
            }

            val baseOffsetX = when (index) {
                // Side offsets scale with width: at 393dp the left card moves about 90dp left and
                // the right card about 95dp right, while the centre card stays at 0.
                0 -> -this.maxWidth * 0.22900763f
                1 -> 0.dp
                else -> this.maxWidth * 0.24173027f
            }

            val baseOffsetY = when (index) {
                // Vertical offsets are fixed dp values independent of width, so the centre card
                // (17dp) sits highest and the right card (40dp) lowest.
                0 -> 30.dp
                1 -> 17.dp
                else -> 40.dp
            }

            // 计算该卡片是否被选中
            val isSelected = selectedCardIndex == index

            // 目标值：选中时放大2倍，位置居中到屏幕中心，旋转0度，翻转到背面
            val targetOffsetX = when {  // 选中的卡片居中显示（考虑放大后的尺寸）
                // When this card's index equals selectedCardIndex, every target switches: the
                // offsets go to 0, which is the box centre, scale goes to 2, rotation to 0 and
                // flip to 180. Otherwise each target is the base value, and the animations rest
                // there.
                isSelected -> 0.dp
                else -> baseOffsetX
            }
            val targetOffsetY = when {
                isSelected -> 0.dp  // 选中的卡片垂直居中显示（考虑放大后的尺寸）
                else -> baseOffsetY
            }
            val targetScale = when {
                isSelected -> 2f  // 放大2倍
                else -> 1f
            }
            val targetRotation = when {
                isSelected -> 0f  // 选中的卡片不旋转，完美竖直
                else -> baseRotation
            }
            // 使用 Y 轴翻转而不是 Z 轴旋转
            // rotationY = 0 表示正面，rotationY = 180 表示背面
            val targetFlip = when {
                // A selected card turns about its vertical axis until its back faces the viewer.
                isSelected -> 180f 
                else -> 0f
            }

            // 层级管理 - 控制卡片显示顺序和点击区域优先级
            val baseZIndex = when {
                // Among these sibling boxes a higher zIndex is drawn later, so the centre card
                // covers both side cards where they overlap; equal values keep list order.
                isSelected -> 3f  // 选中的卡片在最上层，确保可见
                isCenterCard -> 2f  // 第二张牌
                else -> 1f  // 其他牌保持原层级
            }

            // 使用 Spring 动画
            val animatedOffsetX by animateDpAsState(
                targetValue = targetOffsetX,
                animationSpec = spring(
                    dampingRatio = Spring.DampingRatioLowBouncy,  // 奶弹效果
                    stiffness = 1500f
                ),
                label = "offsetX"
            )

            // Both position springs use the same damping and stiffness 1500, so X and Y settle
            // together; scale, rotation and flip use softer, low-stiffness springs and can finish
            // later.
            val animatedOffsetY by animateDpAsState(
                targetValue = targetOffsetY,
                animationSpec = spring(
                    dampingRatio = Spring.DampingRatioLowBouncy,  // 奶弹效果
                    stiffness = 1500f
                ),
                label = "offsetY"
            )

            // Scale 动画更有冲击力
            val animatedScale by animateFloatAsState(
                targetValue = targetScale,
                animationSpec = spring(
                    dampingRatio = 0.65f,
                    stiffness = Spring.StiffnessLow
                ),
                label = "scale"
            )

            // 旋转动画添加微弹效果
            val animatedRotation by animateFloatAsState(
                targetValue = targetRotation,
                animationSpec = spring(
                    dampingRatio = 0.7f,  // 稍微奶弹
                    stiffness = Spring.StiffnessLow
                ),
                label = "rotationZ"
            )

            // Y轴翻转动画 - 0度是正面，180度是背面
            val animatedFlip by animateFloatAsState(
                targetValue = targetFlip,
                animationSpec = spring(
                    dampingRatio = 0.8f,
                    stiffness = Spring.StiffnessLow
                ),
                label = "flip"
            )

            // 判断当前显示的是否是背面（角度超过90度）
            val isShowingBack = animatedFlip > 90f

            // The offset moves the layout position first; graphicsLayer then rotates and flips the
            // drawn card about its centre. cameraDistance is in pixels, so multiplying by density
            // keeps the same perspective depth on every screen density. Once animatedFlip passes
            // 90 the card is edge-on or turned away, and the content below swaps the front image
            // for the plain back.
            Box(
                modifier = Modifier
                    .zIndex(baseZIndex)  // 设置z-index，确保正确的层级和点击区域
                    .offset(
                        x = animatedOffsetX,
                        y = animatedOffsetY
                    )
                    .graphicsLayer {
                        // 先应用基础旋转
                        rotationZ = animatedRotation
                        // 再应用Y轴翻转 - 使用 rotationY 而不是 alpha
                        rotationY = animatedFlip
                        
                        // 相机距离
                        cameraDistance = 12f * density
                        
                        // 设置变换原点为水平中心 (0.5, 0.5)
                        transformOrigin = TransformOrigin(pivotFractionX = 0.5f, pivotFractionY = 0.5f)
                    }
                    .clickable {
                        // The tapped card reports its entry from cardResIds, the URL string, not
                        // its index.
                        onCardSelected(res)
                    }
                    .size(containerWidth, containerHeight),
                contentAlignment = Alignment.Center
            ) {
                // 正面 - 显示卡片图片
                if (!isShowingBack) {
                    // With isDebug every card draws the same bundled drawable, and res is not
                    // read.
                    if (isDebug) {
                        Image(
                            painter = painterResource(R.drawable.icon_mystery_loading_card),
                            contentDescription = "mystery card",
                            modifier = Modifier.size(containerWidth, containerHeight),
                            alignment = Alignment.TopCenter,
                            contentScale = ContentScale.FillWidth  // 确保等比缩放,完整显示图片
                        )
                    } else {
                        // FillWidth keeps each image's aspect ratio while matching the card width,
                        // and TopCenter lines the images up on the top edge.
                        val imageOptions = ImageOptions(
                            alignment = Alignment.TopCenter,
                            contentScale = ContentScale.FillWidth
                        )
                        
                        // 使用 remember 缓存图片地址的提供函数
                        val imageModel = remember(res) {
                            { res }
                        }
                        
                        // The loading slot is shown while the image is being fetched, then success
                        // or failure, and each slot sizes its content to the card box. At 393dp
                        // the spinner and the broken-image icon are about 22.5dp by 36dp, 20% of
                        // the box in each direction.
                        GlideImage(
                            imageModel = imageModel,
                            modifier = modifier.size(containerWidth, containerHeight),
                            imageOptions = imageOptions,
                            loading = {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    CircularProgressIndicator(modifier = Modifier.size(containerWidth * 0.2f, containerHeight * 0.2f))
                                }
                            },
                            success = { _, painter ->
                                Image(
                                    painter = painter,
                                    contentDescription = "dynamic heart card",
                                    modifier = Modifier.size(containerWidth, containerHeight),
                                    alignment = Alignment.TopCenter,
                                    contentScale = ContentScale.FillWidth,
                                )
                            },
                            failure = {
                                Box(
                                    modifier = Modifier
                                        .background(Color(0xFFF7F8F9))
                                        .size(containerWidth, containerHeight)
                                ) {
                                    Icon(
                                        imageVector = Icons.Default.BrokenImage,
                                        contentDescription = "Failed to load image",
                                        tint = Color.Gray,
                                        modifier = Modifier.size(containerWidth * 0.2f, containerHeight * 0.2f).align(Alignment.Center),
                                    )
                                }
                            }
                        )
                    }
                } else {
                    // 背面 - 显示设计背景(可以添加图案或颜色)
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color(0xFFF5E2A3))
                    )
                }
            }
        }
    }
}

//牌堆组合
@Composable
fun MysteryScreenSample() {
    // Wraps the header in the app theme on a full-screen background so it can be viewed on its
    // own.
    CommonTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(CommonTheme.color.backgroundColorBgPrimarySolid)
        ) {
            // Uses the default arguments, so the view model still comes from Koin, isLoading is
            // false and onCallback does nothing.
            MysteryHeadScreen(
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}
