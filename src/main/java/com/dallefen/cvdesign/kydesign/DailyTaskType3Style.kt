package com.dallefen.cvdesign.kydesign

import androidx.compose.runtime.Composable
import com.dallefen.cvdesign.R
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * The look of a KYDailyTaskType3 card: the status picks the icon and its tint, the type the
 * paddings and corner radius (a challenge card is the tighter one).
 */
object DailyTaskType3Style {
    @Composable
    fun getStyle(type: DailyTaskType3Type, status: DailyTaskType3Status): DailyTaskType3StyleData {
        val icon = when (status) {
            DailyTaskType3Status.Ongoing -> R.drawable.icon_dailytasktype3_ongoing
            DailyTaskType3Status.Incomplete -> R.drawable.icon_dailytasktype3_incomplete
            DailyTaskType3Status.Completed -> R.drawable.icon_dailytasktype3_complete
        }
        val iconColor = when (status) {
            DailyTaskType3Status.Ongoing -> CommonTheme.color.foregroundColorFgBrandPrimary
            DailyTaskType3Status.Incomplete -> CommonTheme.color.foregroundColorFgDisabled
            DailyTaskType3Status.Completed -> CommonTheme.color.utilitySuccess500
        }
        val title = CommonTheme.typography.textXsMedium.copy(color = CommonTheme.color.textColorTextTertiary)
        val description = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextPrimary)
        return when (type) {
            DailyTaskType3Type.Pillar -> DailyTaskType3StyleData(
                paddingHorizontal = CommonTheme.spacing.spacingSpacingXl,
                paddingVertical = CommonTheme.spacing.spacingSpacingLg,
                radius = CommonTheme.spacing.radiusRadiusLg,
                titleTextStyle = title,
                descriptionTextStyle = description,
                iconColor = iconColor,
                icon = icon,
            )
            DailyTaskType3Type.Challenge -> DailyTaskType3StyleData(
                paddingHorizontal = CommonTheme.spacing.spacingSpacingLg,
                paddingVertical = CommonTheme.spacing.spacingSpacingMd,
                radius = CommonTheme.spacing.radiusRadiusMd,
                titleTextStyle = title,
                descriptionTextStyle = description,
                iconColor = iconColor,
                icon = icon,
            )
        }
    }
}
