package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CvDateV2
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanFoodDays

/**
 * One day chip of the meal plan's day row. A day found in loggedDays shows as logged; isClose
 * marks the day just before the plan's current day, which is shown as "today" (the last day the
 * plan has reached). Tapping calls onClick.
 */
@Composable
fun DayListItem(
    text: String,
    isClose: Boolean,
    select: Boolean,
    loggedDays: MealPlanFoodDays,
    day: Int,
    onClick: () -> Unit,
) {
    val logged = loggedDays.list?.contains(day) == true
    val type = when {
        isClose && logged -> CvDateV2.Type.TodayLogged
        isClose -> CvDateV2.Type.Today
        logged -> CvDateV2.Type.Logged
        else -> CvDateV2.Type.Default
    }
    CvDateV2(
        text = text,
        selected = select,
        type = type,
        modifier = Modifier
            .size(width = 44.dp, height = 70.dp)
            .onClick { onClick() },
    )
}

/**
 * Alert card with an icon, a title, an optional message and two or three stacked buttons: the
 * first is the filled main action, the others are secondary. A button whose text is null is not
 * shown.
 */
@Composable
fun AlertDialogComponents(
    icon: Painter,
    title: String,
    content: String? = null,
    firstBtnText: String,
    secondBtnText: String? = null,
    thirdBtnText: String? = null,
    firstBtnClick: () -> Unit,
    secondBtnClick: () -> Unit = {},
    thirdBtnClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                CommonTheme.color.backgroundColorBgPrimary,
                RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            )
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Image(painter = icon, contentDescription = "", modifier = Modifier.size(48.dp))
        Text(
            text = title,
            style = CommonTheme.typography.textMdBold,
            color = CommonTheme.color.textColorTextPrimary,
            textAlign = TextAlign.Center
        )
        if (!content.isNullOrEmpty()) {
            Text(
                text = content,
                style = CommonTheme.typography.textSmRegular,
                color = CommonTheme.color.textColorTextSecondary,
                textAlign = TextAlign.Center
            )
        }
        CVButton(
            hierarchy = CVButton.Hierarchy.PrimaryBrand,
            size = CVButton.Size.lg,
            text = firstBtnText,
            modifier = Modifier.fillMaxWidth().height(44.dp),
            onClick = firstBtnClick
        )
        if (secondBtnText != null) {
            CVButton(
                hierarchy = CVButton.Hierarchy.SecondaryBrand,
                size = CVButton.Size.lg,
                text = secondBtnText,
                modifier = Modifier.fillMaxWidth().height(44.dp),
                onClick = secondBtnClick
            )
        }
        if (thirdBtnText != null) {
            CVButton(
                hierarchy = CVButton.Hierarchy.TertiaryGray,
                size = CVButton.Size.lg,
                text = thirdBtnText,
                modifier = Modifier.fillMaxWidth().height(44.dp),
                onClick = thirdBtnClick
            )
        }
    }
}
