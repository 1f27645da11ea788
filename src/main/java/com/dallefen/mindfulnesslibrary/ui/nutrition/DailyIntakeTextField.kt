/*
 * Draws the outlined decoration around an inner text field and shows the current food quantity as
 * its value. The borders are transparent in both focused and unfocused states and all content
 * padding is zero, so the field looks borderless and sits flush with its surroundings.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * Decoration box for the borderless food quantity field.
 */
@Suppress("ktlint:standard:function-naming")
internal class DailyIntakeTextField(
    private val interactionSource: MutableInteractionSource,
    private val foodQuantity: MutableState<String>,
) {
    /**
     * The opt-in is required because the outlined decoration box is marked as an experimental
     * Material API.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // The quantity state is read during composition, so any change to it recomposes this box.
        // The interaction source drives the focus-dependent colours, while error display and
        // visual transformation are fixed off.
        TextFieldDefaults
            .OutlinedTextFieldDecorationBox(
                value = "${this@DailyIntakeTextField.foodQuantity.value}",
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = false,
                colors =
                    TextFieldDefaults
                        .outlinedTextFieldColors(
                            textColor = CommonTheme.color.textColorTextPrimary,
                            focusedBorderColor = Color.Transparent,
                            unfocusedBorderColor = Color.Transparent,
                            placeholderColor = CommonTheme.color.textColorTextTertiary,
                        ),
                contentPadding = TextFieldDefaults.textFieldWithoutLabelPadding(0.dp, 0.dp, 0.dp, 0.dp),
            )
    }
}
