/*
 * Full-width, 48dp composable button that sets showLogFood to true when tapped. The background
 * colour, icon tint, text colour and the flag handed to onClick all follow isEnable. Both state
 * values are read during composition, so a change to isEnable recomposes the button. Callers own
 * both states; the button only writes showLogFood and only reads isEnable.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource

internal class LogFoodButton(private val showLogFood: MutableState<Boolean>, private val isEnable: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // The click lambda is remembered with the showLogFood state object as its key.
        // Recompositions reuse the same lambda until a different state object is passed in. The
        // background is clipped to a rounded shape using the theme's default button radius.
        Row(
            modifier= Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    if (isEnable.value) CommonTheme.color
                        .backgroundColorBgBrandPrimary else CommonTheme.color
                        .backgroundColorBgDisabled, RoundedCornerShape(
                        CommonTheme.spacing.buttonRadiusDefault,
                    )
                ).onClick(isEnable.value, onClick = remember(showLogFood) { { showLogFood.value = true } }),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and label switch between brand and disabled colours on the same isEnable
            // read as the background. This keeps the look in step with the flag given to onClick.
            Icon(
                painter     = painterResource(id = R.drawable.icon_nutrition_add),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp),
                tint = if (isEnable.value) CommonTheme.color
                    .foregroundColorFgWhiteAlt else CommonTheme.color.foregroundColorFgDisabledSubtle
            )

            HorizontalSpacer(8.dp)

            Text(
                text = cvStringResource(R.string.nutrition_detailpage_button_log_food),
                color = if (isEnable.value) CommonTheme.color
                    .textColorTextPrimaryOnBrand else CommonTheme.color
                    .textColorTextPlaceholderSubtitle,
                style = CommonTheme.typography.textMdSemiBold
            )
        }
    }
}
