/*
 * Supplies the decoration for a quantity text field by wrapping the inner field in Material's
 * outlined decoration box. The borders are transparent in both focus states, and the padding is
 * zero, so only the text and the themed text and placeholder colours show. The returned lambda
 * matches the decorationBox parameter of BasicTextField. It reads foodQuantity each time it
 * composes, so the box reflects the current text.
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
 * The interaction source should be the same one passed to the text field, so the field's focus and
 * press state reach the decoration.
 */
@OptIn(ExperimentalMaterialApi::class)
internal fun FoodQuantityDecoration(
    interactionSource: MutableInteractionSource,
    foodQuantity: MutableState<String>
): @Composable (@Composable () -> Unit) -> Unit =
    { innerTextField ->
        TextFieldDefaults.OutlinedTextFieldDecorationBox(
            value = foodQuantity.value.toString(),
            innerTextField = innerTextField,
            enabled = true,
            singleLine = true,
            visualTransformation = VisualTransformation.None,
            interactionSource = interactionSource,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = CommonTheme.color.textColorTextPrimary,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                placeholderColor = CommonTheme.color.textColorTextTertiary
            ),
            contentPadding = TextFieldDefaults.textFieldWithoutLabelPadding(0.dp, 0.dp, 0.dp, 0.dp)
        )
    }
