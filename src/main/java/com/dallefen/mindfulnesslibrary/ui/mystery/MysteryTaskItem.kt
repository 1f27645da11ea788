/*
 * Draws one mystery task card and sends the user's actions on it to the shared TodayTaskModel. The
 * card colour comes from data.mystery.color through toComposeColor. task.taskType picks the
 * control under the title: a check-in button (1), an option selector backed by a dialog (2), a
 * text input (3) or a progress bar with a route button (4). Typed input and dialog visibility are
 * local Compose state, and submissions go through vm.postTask. Route starts carry a per-card
 * request id, and a photo-search request that arrives on vm.searchByPhotoRouteRequest is claimed
 * only by the card whose id matches, then handed to SearchByPhotoRoutePrompt.
 */
package com.dallefen.mindfulnesslibrary.ui.mystery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVProgressBar
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.singleClick
import com.dallefen.mindfulnesslibrary.network.entity.MysteryData
import com.dallefen.mindfulnesslibrary.network.entity.MysteryResult
import com.dallefen.mindfulnesslibrary.network.entity.UserTask
import com.dallefen.mindfulnesslibrary.ui.wellness.check.SearchByPhotoRoutePrompt
import com.dallefen.mindfulnesslibrary.ui.wellness.check.SearchByPhotoRouteRequest
import com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.compoable.TodayTaskItemButton
import com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.compoable.TodayTaskItemInput
import com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.compoable.TodayTaskItemSelector
import com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.compoable.TypeTag
import com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.compoable.showSelectDialog
import com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.vm.TodayTaskModel
import com.example.button.ButtonSize
import com.example.button.ButtonStyle
import com.example.button.KYButton
import com.skydoves.landscapist.glide.GlideImage

/**
 * userInput is remembered with task as its key, so passing a different task object resets the
 * typed or selected value to that task's saved userInput, or to an empty string when it has none.
 */
@Composable
fun MysteryTaskItem(
    data: MysteryResult,
    task: UserTask?,
    title: String,
    desc: String,
    pillarCode:String="",
    icon: String,
    modifier: Modifier = Modifier,
    vm: TodayTaskModel
) {
    // State要在Composable函数内部定义，不能在条件语句中
    val showDialog = remember { mutableStateOf(false) }

    // 用于输入框值的状态
    val userInput = remember(task) { mutableStateOf(task?.userInput ?: "") }
    val searchByPhotoRouteRequest = vm.searchByPhotoRouteRequest.collectAsState()
    // Keyed on task?.code, so this id stays stable across recompositions. Without a code it falls
    // back to the task's hash code as text. For a null task the safe call yields null, whose
    // toString() is "null", so every card without a task shares that id.
    val widgetRequestId = remember(task?.code) { task?.code ?: task?.hashCode().toString() }
    // Holds the request this card has claimed, apart from the view model's shared value. The claim
    // outlives the clearing of the shared value and resets when the task code changes.
    val pendingSearchByPhotoRouteRequest = remember(task?.code) {
        mutableStateOf<SearchByPhotoRouteRequest?>(null)
    }
    val context = LocalContext.current
    // Re-runs whenever the shared request changes. Only a request whose requestId equals
    // widgetRequestId is copied into local state, so other cards observing the same vm ignore it.
    LaunchedEffect(searchByPhotoRouteRequest.value) {
        searchByPhotoRouteRequest.value
            ?.takeIf { it.requestId == widgetRequestId }
            ?.also {
                pendingSearchByPhotoRouteRequest.value = it
                // Clearing the shared value after copying it keeps the request from being claimed
                // again. From here on the local copy alone drives the prompt.
                vm.clearSearchByPhotoRouteRequest()
            }
    }
    // Starts the task's configured navigation; a missing clickType or clickParam is sent as an
    // empty string. widgetRequestId is passed along because the effect above matches incoming
    // requests against this same id.
    val startRouteCheck: (Map<String, String>) -> Unit = { extra ->
        vm.gotoRouteExtra(context, task?.detail?.clickType ?: "", task?.detail?.clickParam ?: "", extra, requestId = widgetRequestId)
    }
    //卡片样式
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .fillMaxWidth()
            .height(124.dp)
            .background(data.mystery.color.toComposeColor())
            .singleClick {

            },
        contentAlignment = Alignment.TopStart

    ) {

        // The inner 120dp card sits at the top of the 124dp outer box, so a 4dp band of the
        // mystery colour shows along the bottom edge. Both boxes are clipped to the same corner
        // radius.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                .fillMaxWidth()
                .height(120.dp)
                .background(CommonTheme.color.backgroundColorBgPrimary)
                .singleClick {

                },
            contentAlignment = Alignment.TopStart

        ) {
            // The tag uses the same parsed mystery colour as the bottom band; a colour string that
            // does not parse gives Color.Unspecified.
            TypeTag("Mystery", data.mystery.color.toComposeColor())
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center)
                    .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 0.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // 图标和标题部分
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top
                ) {
                    GlideImage(
                        imageModel = { icon },
                        modifier = Modifier
                            .size(40.dp)
                            .clip(RoundedCornerShape(CommonTheme.spacing.spacingMd))
                    )
                    Spacer(Modifier.width(8.dp))
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The 48dp end padding keeps the title and description clear of the card's
                        // right side. The title is cut to one line and the description to two,
                        // both ending in an ellipsis.
                        Column(
                            modifier = Modifier.padding(end = 48.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = title,
                                style = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextPrimary),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                minLines = 1
                            )
                            Spacer(Modifier.height(2.dp))
                            Text(
                                text = desc,
                                style = CommonTheme.typography.textXsRegular.copy(color = CommonTheme.color.textColorTextPlaceholder),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                minLines = 1
                            )
                        }

                    }
                }

                Spacer(Modifier.height(16.dp))

                // 根据不同的任务类型显示不同的控件
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    contentAlignment = Alignment.TopStart

                ) {
                    // Chooses the control from taskType. Any other value, or a null task, leaves
                    // this 40dp slot empty.
                    when (task?.taskType) {
                        1 -> { // 打卡
                            TodayTaskItemButton(
                                task,
                                onClick = {
                                    when (task?.taskType) {
                                        // For a check-in task, the click posts the task code with
                                        // an empty value; a null code is sent as an empty string.
                                        1 -> vm.postTask(task?.code ?: "", "")
                                        2 -> vm.postTask(task?.code ?: "", userInput.value)
                                        3 -> vm.postTask(task?.code ?: "", userInput.value)
                                        4 -> startRouteCheck(
                                            buildMap {
                                                task?.subsidiaryCategory?.let {
                                                    put(
                                                        "subsidiaryCategory",
                                                        it
                                                    )
                                                }
                                            }
                                        )
                                    }
                                }
                            )
                        }

                        2 -> { // 弹窗
                            // The selector shows the chosen option name held in userInput. A tap
                            // opens the dialog only while the task is not complete, and the post
                            // itself happens later, in the dialog's confirm action.
                            TodayTaskItemSelector(
                                task,
                                userInput.value,
                                onValueChange = { userInput.value = it },
                                onClick = {
                                    if (task?.isComplete() != true)
                                        showDialog.value = true
                                }
                            )
                        }

                        3 -> { // 输入框
                            // Typing only updates local state. Nothing is sent until onSend posts
                            // the current text together with the task code.
                            TodayTaskItemInput(
                                task,
                                userInput.value,
                                onValueChange = { userInput.value = it },
                                onSend = {
                                    vm.postTask(task?.code ?: "", userInput.value)
                                }
                            )
                        }

                        4 -> { // 进度条
                            // Gives a percentage on a 0..100 scale: a progress of 3 with a target
                            // of 4 gives 3 / 4 * 100 = 75f. A target of 0 returns 0f instead of
                            // dividing by zero. A null target divides by 1f, and a null progress
                            // counts as 0.
                            val progress = if (task?.targetProgress == 0) {
                                0f
                            } else {
                                ((task?.progress ?: 0)
                                    .toFloat() / (task?.targetProgress?.toFloat() ?: 1f)) * 100
                            }
                            Row(
                                modifier = Modifier,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The value label is built from progress, target and unit, so
                                // progress 3, target 4 and unit "steps" reads "3/4 steps"; nulls
                                // show as 0 or blank. The title becomes "completed!" only when
                                // progress equals the target.
                                CVProgressBar(
                                    progress = progress,
                                    progressValue = "${task?.progress ?: 0}/${task?.targetProgress ?: 0} ${task?.unit ?: ""}",
                                    title = if (task?.progress == task?.targetProgress) "completed!" else "",
                                    label = CVProgressBar.Label.BOTTOM,
                                    radius = CVProgressBar.Radius.ROUNDED,
                                    modifier = Modifier
                                        .weight(1f),
                                    backgroundColor = data.mystery.color.toComposeColor(),
                                )
                                // The Go button is hidden once progress equals the target exactly,
                                // so a finished task offers no further route.
                                if (task?.progress != task?.targetProgress) {
                                    Spacer(Modifier.width(20.dp))
                                    KYButton(
                                        modifier = Modifier
                                            .height(36.dp)
                                            .padding(horizontal = 10.dp),
                                        label = task?.buttonName ?: "Go",
                                        onClick = {
                                            if (task?.taskType == 4) {
                                                // The taskType == 4 check lets Kotlin smart-cast
                                                // task to non-null, which is why subsidiaryCategory
                                                // is read without a safe call. The extra map holds
                                                // subsidiaryCategory only when it is set and is
                                                // otherwise empty.
                                                startRouteCheck(
                                                    buildMap {
                                                        task.subsidiaryCategory?.let {
                                                            put(
                                                                "subsidiaryCategory",
                                                                it
                                                            )
                                                        }
                                                    }
                                                )
                                            }
                                        },
                                        buttonStyle = ButtonStyle.Base,
                                        buttonSize = ButtonSize.Sm,
                                    )
                                }
                            }


                        }

                        else -> {}
                    }
                }
            }
        }

    }

    // 弹窗使用if包裹，在Composable函数内部正确使用
    if (showDialog.value) {
        // A task without options opens the dialog with an empty list.
        val options = task?.options ?: arrayListOf()
        // Confirming stores the picked name for display but posts the matching option's code. If
        // no option has that name, an empty code is posted, and the dialog closes in both cases.
        showSelectDialog(
            list = options,
            current = userInput.value,
            onCloseAction = {
                showDialog.value = false
            },
            confirmAction = { value ->
                userInput.value = value
                val code = task?.options?.firstOrNull { it.name == value }?.code ?: ""
                vm.postTask(task?.code ?: "", code)
                showDialog.value = false
            }
        )
    }

    // Composed on every pass. It receives null until this card has claimed a request, and
    // onDismiss clears the claimed request back to null.
    SearchByPhotoRoutePrompt(
        request = pendingSearchByPhotoRouteRequest.value,
        onDismiss = { pendingSearchByPhotoRouteRequest.value = null }
    )
}

/**
 * Parses "#RRGGBB" or "#AARRGGBB" into a Compose Color, after trimming whitespace and dropping an
 * optional leading hash. Every other length, including empty strings and three-digit shorthand,
 * returns fallback.
 */
fun String.toComposeColor(fallback: Color = Color.Unspecified): Color {
    // 兼容 "#RRGGBB" / "#AARRGGBB"
    val hex = trim().removePrefix("#")

    // 若是 RGB，补成 ARGB（默认不透明）
    val argb = when (hex.length) {
        // Six digits get full alpha prepended, so "#1A2B3C" becomes "FF1A2B3C", that is
        // 0xFF1A2B3C.
        6 -> "FF$hex"      // RGB  -> Opaque RGB
        8 -> hex           // ARGB
        else -> return fallback
    }

    // 用 toLong(16) 解析，超过 Int 正范围也没事
    return runCatching {
        // Parsing as a Long keeps values with an alpha of 0x80 or more positive, and Color(Long)
        // reads them as a 32-bit ARGB value. A non-hex character throws NumberFormatException,
        // which runCatching turns into the fallback.
        val value = argb.toLong(16)
        Color(value)
    }.getOrElse { fallback }
}

/**
 * Previews the card with a null task and empty colour strings. Only the header renders, the
 * colours fall back to Color.Unspecified, and the control slot stays empty.
 */
@Preview(showBackground = true)
@Composable
fun CVProgressBarPreview() {
    CommonTheme {
        MysteryTaskItem(
            data = MysteryResult(
                needReset = false,
                mystery = MysteryData("", "", "", "", "", "")

            ),
            task = null as UserTask?,
            title = "蓝莓",
            desc = "Google 和 Huawei Health 中的 Microsoft Health 已连接成功，",
            icon = "",
            pillarCode = "nutrition",
            vm = TodayTaskModel()
        )
    }
}

/**
 * Renders with the same arguments as the preview above.
 */
@Preview(showBackground = true)
@Composable
fun CVProgressBar1Preview() {
    CommonTheme {
        MysteryTaskItem(
            data = MysteryResult(
                needReset = false,
                mystery = MysteryData("", "", "", "", "", "")

            ),
            task = null as UserTask?,
            title = "蓝莓",
            desc = "Google 和 Huawei Health 中的 Microsoft Health 已连接成功，",
            icon = "",
            pillarCode = "nutrition",
            vm = TodayTaskModel()
        )
    }
}
