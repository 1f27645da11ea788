/*
 * Builds Compose cards for daily tasks. DailyTaskType3 converts its status and hands drawing to
 * KYDailyTaskType3. The Type2 variants and DailyTaskType5 each put one widget (a text field, a
 * selector, a two-column field or a progress bar) into DailyTaskType2Container. That container
 * draws the title, the description, the widget and an optional bottom button. Callers own the
 * input text through inputValue and onValueChange. The selector alone keeps local state: sheet
 * visibility and a pending choice that reaches the caller only when Apply is pressed.
 */
package com.dallefen.mindfulnesslibrary.designsystem

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVInputField
import com.dallefen.cvdesign.CVProgressBar
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.cvdesign.kydesign.DailyTaskType3Status
import com.dallefen.cvdesign.kydesign.KYDailyTaskType3
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeOptions
import com.dallefen.mindfulnesslibrary.ui.setgoal.CommonRadioButtonItem
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Forwards pillar, content, backgroundColor and a converted status to KYDailyTaskType3. Ongoing
 * and Incomplete map to their same-named values, and every other status becomes Completed.
 */
@Composable
fun DailyTaskType3(
    pillar: String? = null,
    content: String? = null,
    pillarColor: Color? = null,
    backgroundColor: Color = CommonTheme.color.backgroundColorBgPrimary,
    completeBgColor: Color = CommonTheme.color.foregroundColorFgSecondary,
    status: DailyTaskType3.Status = DailyTaskType3.Status.Ongoing,
) {
    KYDailyTaskType3(
        pillar,
        content,
        when (status) {
            DailyTaskType3.Status.Ongoing -> DailyTaskType3Status.Ongoing
            DailyTaskType3.Status.Incomplete -> DailyTaskType3Status.Incomplete
            else -> DailyTaskType3Status.Completed
        },
        backgroundColor = backgroundColor
    )
}

/**
 * Text-entry card whose bottom button is enabled only while inputValue is non-empty, so ""
 * disables it and "a" enables it. The field shows only what the caller passes back as inputValue
 * after onValueChange.
 */
@Composable
fun DailyTaskType2Input(
    pillar: DailyTask2.Pillar,
    title: String? = "Walk 10,00 steps today",
    desc: String? = "Click “Sync Data” to update your step count and track your progress.",
    bottomBtnName: String? = null,
    onBottomClick: () -> Unit = {} ,
    inputValue:String,
    inputPlaceHolder:String,
    onValueChange: (String) -> Unit,
) {
    val btnEnabled = inputValue.length > 0

    DailyTaskType2Container(
        title = title,
        desc = desc,
        bottomBtnName = bottomBtnName,
        btnEnabled = btnEnabled,
        onBottomClick = onBottomClick,

    ) {
        CVInputField(
            inputType = CVInputField.InputType.Text,
            text = inputValue,
            placeHolder = inputPlaceHolder,
            onValueChange = onValueChange
        )
    }
}

/**
 * Selector card: tapping the field area calls onSelectorItemClick, and a 40dp overlay opens a
 * bottom sheet listing options by name. The name picked in the sheet is sent through onValueChange
 * only on Apply. As with the input card, the bottom button is enabled only when inputValue is
 * non-empty.
 */
@Composable
fun DailyTaskType2Selecotr(
    pillar: DailyTask2.Pillar,
    title: String? = "Walk 10,00 steps today",
    desc: String? = "Click “Sync Data” to update your step count and track your progress.",
    options: List<ChallengeOptions> = listOf(),
    bottomBtnName: String? = null,
    onBottomClick: () -> Unit = {},
    onSelectorItemClick:()->Unit,
    inputValue: String,
    inputPlaceHolder: String,
    onValueChange: (String) -> Unit,
) {

    // Controls whether the bottom sheet is composed. Both buttons and a sheet dismissal reset it
    // to false.
    var visibilityBottomPop by remember { mutableStateOf(false) }
    // Holds the option name checked inside the sheet before it is applied. Cancel and dismiss only
    // hide the sheet and leave this value remembered, so reopening shows the last checked option
    // even if it was never applied.
    var checkCode by remember { mutableStateOf("") }
    val btnEnabled = inputValue.length > 0
    DailyTaskType2Container(
        title = title,
        desc = desc,
        bottomBtnName = bottomBtnName,
        btnEnabled = btnEnabled,
        onBottomClick = onBottomClick,

    ) {
        /* 输入框 */
        Box(modifier = Modifier.clickable { onSelectorItemClick() }) {
            CVInputField(
                inputType = CVInputField.InputType.Icon,
                text = inputValue,
                placeHolder = inputPlaceHolder,
                colClick = onSelectorItemClick,
                onValueChange = onValueChange
            )
            // Placed after the field inside the same Box, so it sits on top of the field's first
            // 40dp of height, and taps there open the sheet.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .clickable {
                    visibilityBottomPop = true
                })
        }
    }

    // The sheet exists only while the flag is true. Closing it removes it from composition, but
    // checkCode survives because it is remembered at this level.
    if (visibilityBottomPop) {
        CVBottomSheet(
            titleText = "",
            dismissBottomSheet = {
                visibilityBottomPop = false
            },
        ) {
            // The radio group is driven by checkCode and only updates it, so checking an option
            // does not yet change the caller's value.
            DailyTaskSelectRadioGroup(
                data = options,
                checkCode = checkCode,
                onCheck = {
                    checkCode = it
                }
            )
            //底部button
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color(255, 255, 255, 10),
                                Color(255, 255, 255, 30),
                                Color(255, 255, 255, 230),
                            )
                        )
                    ),
            ) {
                // Cancel hides the sheet and does not call onValueChange.
                CVButton(
                    hierarchy = CVButton.Hierarchy.SecondaryGray,
                    size = CVButton.Size.sm,
                    text = cvStringResource(R.string.common_widget_button_cancel),
                    modifier = Modifier
                        .animateContentSize()
                        .weight(1f)
                        .padding(start = 16.dp, top = 16.dp, end = 4.dp, bottom = 40.dp)
                        .height(48.dp),
                    status = CVButton.Status.DEFAULT,
                    onClick = {
                        visibilityBottomPop = false
                    }
                )
                // Apply hides the sheet and passes checkCode to onValueChange. If no option was
                // ever checked, the caller receives "".
                CVButton(
                    hierarchy = CVButton.Hierarchy.PrimaryBrand,
                    size = CVButton.Size.sm,
                    text = cvStringResource(R.string.common_widget_button_apply),
                    modifier = Modifier
                        .weight(1f)
                        .animateContentSize()
                        .padding(start = 4.dp, top = 16.dp, end = 16.dp, bottom = 40.dp)
                        .height(48.dp),
                    status = CVButton.Status.DEFAULT,
                    onClick = {
                        visibilityBottomPop = false
                        onValueChange(checkCode)
                    }
                )

            }
        }
    }

    Row {
    }

}

/**
 * Stateless radio list. An item counts as selected when its name equals checkCode, so names act as
 * keys: two options with the same name would both show as selected, and a click reports the name,
 * not the index.
 */
@Composable
fun DailyTaskSelectRadioGroup(
    data: List<ChallengeOptions>,
    checkCode: String,
    onCheck: (code: String) -> Unit,
) {

    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .verticalScroll(rememberScrollState()),
    ) {

        // map is used only to emit one item per option, and its result is discarded.
        data.map { options ->
            val check = options.name == checkCode
            // Fades the label between the on-brand and primary text colors over 300ms whenever
            // this item's selected state flips.
            val textColor = animateColorAsState(
                targetValue = if (check) CommonTheme.color.textColorTextPrimaryOnBrand else CommonTheme.color.textColorTextPrimary,
                animationSpec = tween(durationMillis = 300), label = ""
            )

            CommonRadioButtonItem(
                content = {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = options.name,
                            style = CommonTheme.typography.textSmSemiBold.copy(color = textColor.value),
                        )
                    }
                },
                isSelected = check,
                backgroundColor = CommonTheme.color.backgroundColorBgSecondary,
                onClick = {
                    onCheck(options.name)
                }
            )
        }

        // Adds 100dp of blank space after the last option inside the scrolling column.
        Spacer(modifier = Modifier.height(100.dp))

    }

}

/**
 * Two-column field card: colText is shown in the second column and tapping it calls colClick; a
 * null colText is passed as "". No btnEnabled is given, so the container default of true keeps the
 * bottom button active whatever the input is.
 */
@Composable
fun DailyTaskType2ComboBox(
    pillar: DailyTask2.Pillar,
    title: String? = "Walk 10,00 steps today",
    desc: String? = "Click “Sync Data” to update your step count and track your progress.",
    bottomBtnName: String? = null,
    onBottomClick: () -> Unit = {} ,
    inputValue: String,
    inputPlaceHolder: String,
    onValueChange: (String) -> Unit,
    colText: String? = "",
    colClick: () -> Unit = {},
) {
    DailyTaskType2Container(
        title = title,
        desc = desc,
        bottomBtnName = bottomBtnName,
        onBottomClick = onBottomClick,

    ) {
        CVInputField(
            inputType = CVInputField.InputType.Column2,
            text = inputValue,
            placeHolder = inputPlaceHolder,
            onValueChange = onValueChange,
            colText = colText ?: "",
            colClick = colClick
        )
    }
}

@Composable
fun DailyTaskType2Progress(
    pillar: DailyTask2.Pillar,
    title: String? = "Walk 10,00 steps today",
    desc: String? = "Click “Sync Data” to update your step count and track your progress.",
    bottomBtnName: String? = null,
    onBottomClick: () -> Unit = {} ,
    progress: Float = 50f,
    progressTitle:String,
    progressDesc:String,
) {
    val progressBg = CommonTheme.color.backgroundColorBgBrandPrimary
    DailyTaskType2Container(
        title = title,
        desc = desc,
        bottomBtnName = bottomBtnName,
        onBottomClick = onBottomClick,

    ) {
    }
}

/**
 * Shared card layout, stacked top-down: title, description, 16dp gap, content slot, 16dp gap, then
 * the optional button. A null title or description renders as empty text. The title is capped at
 * two lines, and the description at three with an ellipsis.
 */
@Composable
fun DailyTaskType2Container(
    title: String? = "Walk 10,00 steps today",
    desc: String? = "Click “Sync Data” to update your step count and track your progress.",
    bottomBtnName: String? = null,
    btnEnabled: Boolean = true,
    onBottomClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
) {

    // Clip comes before background so the fill takes the rounded shape. Padding comes after, so it
    // is space inside the fill: spacingXl horizontally and spacing2Xl vertically.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .padding(CommonTheme.spacing.spacingXl, CommonTheme.spacing.spacing2Xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title ?: "",
            maxLines = 2,
            style = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextPrimary)
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = desc ?: "",
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
            style = CommonTheme.typography.textXsRegular.copy(color = CommonTheme.color.textColorTextPlaceholder)
        )
        Spacer(modifier = Modifier.height(16.dp))
        content()
        Spacer(modifier = Modifier.height(16.dp))
        // The button appears whenever bottomBtnName is non-null, even when it is "". btnEnabled
        // switches both its text and fill colors.
        bottomBtnName?.let {
            val textColor = if (btnEnabled) {
                CommonTheme.color.textColorTextPrimaryOnBrand
            } else {
                CommonTheme.color.textColorTextPlaceholder
            }
            // Text styled as a button. Because clickable comes before padding, the whole padded
            // area responds. The click stays attached when disabled, and the check on btnEnabled
            // is what stops onBottomClick from running.
            Text(
                text = it,
                color = textColor,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .clip(RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault))
                    .fillMaxWidth()

                    .background(
                        if (btnEnabled) {
                            CommonTheme.color.backgroundColorBgBrandPrimary
                        } else {
                            CommonTheme.color.backgroundColorBgSecondary
                        }
                    )
                    .clickable {
                        // Keeps onBottomClick from running while the button is disabled, even
                        // though the text still receives the click.
                        if (btnEnabled)
                            onBottomClick()
                    }
                    .padding(horizontal = 0.dp, vertical = 8.dp),
                style = CommonTheme.typography.textSmSemiBold
            )
        }
    }
}


/**
 * Progress card: the bar gets a percentage, and the label shows the raw values. For example,
 * progress 50 and target 200 give 50/200*100 = 25 and the label "50/200 steps".
 */
@Composable
fun DailyTaskType5(
    progress : Float = 50f,
    targetProgress : Float = 200f,
    progressUnit : String? = "steps",
    title : String? ="title", // daily task typ 2 : title
    content : String? = "content", // daily task typ 2 : description
    bottomBtnName: String? = null,
    onBottomClick: () -> Unit = {} ,
    // progress bar 属性
    progressColor: Color = CommonTheme.color.foregroundColorFgBrandPrimary,
    backgroundColor: Color = CommonTheme.color.foregroundColorFgSenary

    ) {

    DailyTaskType2Container(
        title = title,
        desc = content,
        bottomBtnName = bottomBtnName,
        onBottomClick = onBottomClick,

        ) {
        // A target of 0 gives 0 instead of dividing by zero, which for floats would yield Infinity
        // or NaN. The value is not clamped, so progress 300 with target 200 gives 150.
        val value = if (targetProgress != 0f) progress.div(targetProgress).times(100) else 0f
        // toInt truncates both numbers in the label, so 12.7 of 20.0 reads "12/20".
        CVProgressBar(
            progress = value,
            label = CVProgressBar.Label.BOTTOM,
            radius = CVProgressBar.Radius.ROUNDED,
            progressValue = "${progress.toInt()}/${targetProgress.toInt()} $progressUnit",
            progressColor = progressColor,
            backgroundColor = backgroundColor
            )

    }




}


@Preview
@Composable
fun DailyTaskType5Preview() {
    CommonTheme {

    }
}

@Preview(showBackground = true)
@Composable
fun DailyTaskType3Preview() {
    CommonTheme {
    }

}

/**
 * Shows an ongoing Type3 card over a two-color vertical gradient, with content long enough to run
 * over several lines.
 */
@Preview(showBackground = true)
@Composable
fun DailyTaskTypeContainerPreview() {
    CommonTheme {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .padding(10.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color(0xFFA8B3CD),
                                Color(0xFF658FAF),
                            )
                        )
                    )
            ) {
                DailyTaskType3(
                    content = "painted a mural/done an art projectpainted a mural/done an art projectpainted a mural/done an art project!",
                    pillar = "Productive",
                    pillarColor = Color(0xFFC6D6FF),
                    status = DailyTaskType3.Status.Ongoing
                )
            }
        }
    }
}
