/*
 * Draws a full-width, 48dp, rounded save button whose look and clickability follow the isEnable
 * flag. Reading isEnable.value during composition makes the button recompose whenever the flag
 * changes. The background, the text color and the click handling all switch together on that flag.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource

class SaveFoodButtonContent(private val saveFood: () -> Unit, private val isEnable: MutableState<Boolean>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // While the flag is false, the button gets the disabled background and the click is turned
        // off, so saveFood never runs.
        val modifier: Modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(
                if (isEnable.value) CommonTheme.color.backgroundColorBgBrandSolid else CommonTheme.color.backgroundColorBgDisabled,
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            )
            .onClick(enabled = isEnable.value, onClick = saveFood)
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label color switches between on-brand and placeholder in step with the
            // background.
            Text(
                text = cvStringResource(R.string.nutrition_mealplan_button_save_item),
                color = if (isEnable.value) CommonTheme.color.textColorTextPrimaryOnBrand else CommonTheme.color.textColorTextPlaceholderSubtitle,
                style = CommonTheme.typography.textMdSemiBold
            )
        }
    }
}
