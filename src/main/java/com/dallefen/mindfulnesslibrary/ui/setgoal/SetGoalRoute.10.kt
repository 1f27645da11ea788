package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R

/**
 * Card showing three stacked texts beside a tinted icon. Its width follows the device's
 * screenWidthDp and not the parent's constraints.
 */
@Composable
fun SetGoalMilestoneItem(
    typeName: String,
    title: String,
    content: String,
    @DrawableRes pointIconId: Int = R.drawable.icon_points_img
) {
    // 适配所有手机宽度
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val paddingHorizontal = 48.dp  // 左右边距
    // Item width is the screen width minus a fixed 48dp, so a 360dp-wide screen gives a 312dp
    // card.
    val itemWidth = screenWidth - paddingHorizontal

    // Height is fixed at 150dp. The text column gets whatever width is left after the 80dp icon
    // and the 16dp padding on each side: 312 - 32 - 80 = 200dp on a 360dp screen.
    Row(
        modifier = Modifier
            .width(itemWidth)
            .height(150.dp)
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg))
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .padding(horizontal = 16.dp, vertical = 0.dp), // 横向内边距
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 文字内容
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = typeName,
                style = CommonTheme.typography.text2XsMedium.copy(
                    color = CommonTheme.color.textColorTextBrandPrimary
                )
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = title,
                style = CommonTheme.typography.textSmSemiBold.copy(
                    color = CommonTheme.color.textColorTextPrimary
                )
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = content,
                style = CommonTheme.typography.textXsRegular.copy(
                    color = CommonTheme.color.textColorTextPlaceholder
                )
            )
        }

        // 图标
        Icon(
            painter = painterResource(id = pointIconId),
            contentDescription = "",
            modifier = Modifier.size(80.dp),
            tint = CommonTheme.color.foregroundColorFgBrandPrimary
        )
    }
}

@Preview(showBackground = true)
@Composable
fun SetGoalStepTwoRadioGroupPreview(){
    // Starts on code "1" so the first item renders as selected.
    val selectedCode = remember { mutableStateOf("1") }
    // Codes are distinct and isCompleted is mixed, so both states show in the preview.
    val datas: List<SetGoalStepTwoData> = listOf(
        SetGoalStepTwoData(
            icon = "icon_check_star_shine",
            title = "I Want to reduce stress",
            code = "1",
            isCompleted = false
        ),
        SetGoalStepTwoData(
            icon = "icon_check_star_shine",
            title = "I Want to reduce stress",
            code = "2",
            isCompleted = true
        ),
        SetGoalStepTwoData(
            icon = "icon_check_star_shine",
            title = "I Want to reduce stress",
            code = "3",
            isCompleted = true
        ),
    )

    // CommonTheme must wrap the group so its color and typography tokens resolve.
    CommonTheme {
        // onCheck writes back into selectedCode, so taps in interactive preview move the
        // selection.
        SetGoalStepTwoRadioGroup(
            data = datas,
            checkCode = selectedCode.value,
            onCheck = { newCode ->
                selectedCode.value = newCode  // 回调更新状态
            }
        )
    }
}
