/*
 * Draws a full-width footer holding one rounded submit button, with an add icon or a loading
 * indicator beside a text label. The enabled and loading flags are turned into a click flag and
 * three theme colors before layout. Those values then feed the button background, the icon tint,
 * the text color and the click handler. Two light/dark previews render the bar enabled and idle
 * inside CommonTheme.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.compoent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.AghLoadingIndicator
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R

/**
 * Every color, corner radius and text style is read from CommonTheme, so callers must place this
 * inside that theme.
 */
@Composable
fun LogFoodSubmitBar(
    text: String,
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    footerBackgroundBrush: Brush? = null,
) {
    // Clicks are accepted only when the bar is enabled and not loading; for example,
    // isEnabled=true with isLoading=true gives false, so a pending submit cannot be triggered
    // again.
    val isInteractive = isEnabled && !isLoading
    // The disabled palette applies only when the bar is both disabled and idle; isEnabled=false
    // with isLoading=true still gets the brand color, so a loading button looks active while
    // ignoring clicks.
    val buttonColor = when {
        !isEnabled && !isLoading -> CommonTheme.color.backgroundColorBgDisabled
        else -> CommonTheme.color.backgroundColorBgBrandPrimary
    }
    // Uses the same condition as buttonColor, so the text color always matches the chosen
    // background.
    val contentColor = when {
        !isEnabled && !isLoading -> CommonTheme.color.textColorTextPlaceholderSubtitle
        else -> CommonTheme.color.textColorTextPrimaryOnBrand
    }
    val iconTint = when {
        !isEnabled && !isLoading -> CommonTheme.color.foregroundColorFgDisabledSubtle
        else -> CommonTheme.color.foregroundColorFgWhiteAlt
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .then(
                if (footerBackgroundBrush != null) {
                    Modifier.background(footerBackgroundBrush)
                } else {
                    Modifier.background(CommonTheme.color.backgroundColorBgSecondary)
                },
            )
            .padding(top = 16.dp, bottom = 40.dp),
    ) {
        // The Surface is transparent and only supplies the rounded shape; the Row below paints the
        // real button color with the same radius.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
            color = Color.Transparent,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(
                        color = buttonColor,
                        shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
                    )
                    .onClick(enabled = isInteractive) { onClick() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // While loading, the indicator takes the icon's 24dp slot, so the spacer and label
                // keep their position.
                if (isLoading) {
                    AghLoadingIndicator(
                        modifier = Modifier.size(24.dp),
                    )
                } else {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_nutrition_add),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = iconTint,
                    )
                }
                HorizontalSpacer(width = 8.dp)
                Text(
                    text = text,
                    color = contentColor,
                    style = CommonTheme.typography.textMdSemiBold,
                )
            }
        }
    }
}

/**
 * Both previews pass the same arguments and differ only in their function names.
 */
@PreviewLightDark
@Composable
private fun LogFoodSubmitBarPreview() {
    CommonTheme {
        LogFoodSubmitBar(
            text = "Log food",
            isEnabled = true,
            isLoading = false,
            onClick = {},
        )
    }
}

@PreviewLightDark
@Composable
private fun LogFoodSubmitBarEnglishPreview() {
    CommonTheme {
        LogFoodSubmitBar(
            text = "Log food",
            isEnabled = true,
            isLoading = false,
            onClick = {},
        )
    }
}
