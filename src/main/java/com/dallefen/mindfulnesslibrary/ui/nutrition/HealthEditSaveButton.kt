/*
 * Draws the save row: full width, 48 dp tall, with a brand-coloured rounded background and a
 * centred label. A click reads the current text from the shared healthValue state and passes it to
 * onSave. The caller gets whatever the input holds at that moment, including an empty string,
 * because nothing here checks the value before saving.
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
import androidx.compose.ui.unit.Dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource

/** 「保存」按钮内容：点击时以当前输入值回调 [onSave]。 */
private class HealthEditSaveButton(
    private val onSave: (String) -> Unit,
    private val healthValue: MutableState<String>,
    private val dirty: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The whole Row is clickable. The value is read inside the click lambda rather than at
        // composition, so edits made after the last recomposition are still saved.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(Dp(48.0f))
                    .background(
                        color = CommonTheme.color.backgroundColorBgBrandPrimary,
                        shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
                    )
                    .onClick { onSave(healthValue.value.toString()) },
        ) {
            // On-brand text colour pairs with the brand primary background set above.
            Text(
                text = cvStringResource(R.string.nutrition_assessment_formpage_button_save),
                style = CommonTheme.typography.textMdSemiBold,
                color = CommonTheme.color.textColorTextPrimaryOnBrand,
            )
        }
    }
}
