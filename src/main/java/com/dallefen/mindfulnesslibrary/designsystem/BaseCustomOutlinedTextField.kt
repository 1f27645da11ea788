/*
 * Rebuilds an outlined text field from BasicTextField and material's outlined DecorationBox and
 * Container. Value and onValueChange pass straight through. One interaction source is shared by
 * all three pieces, so focus and hover changes reach the outline and its colors. The text is shown
 * exactly as typed, because the visual transformation is fixed to None.
 */
package com.dallefen.mindfulnesslibrary.designsystem

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

/**
 * An outlined text field whose inner padding is the caller's (the material one keeps a 56dp
 * minimum height and its own padding), so it fits compact 40dp rows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseCustomOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    placeholder: @Composable (() -> Unit)? = null,
    textStyle: TextStyle = LocalTextStyle.current,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false,
    shape: Shape = OutlinedTextFieldDefaults.shape,
    isError: Boolean = false,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(),
    contentPadding: PaddingValues = OutlinedTextFieldDefaults.contentPadding(),
) {
    // This is remembered so that the same source survives recomposition. A new source on each
    // recomposition would drop the focus state, and the outline would stop following focus.
    val interactionSource = remember { MutableInteractionSource() }
    // The text color checks disabled first, then error, and otherwise uses the focused color even
    // when the field is unfocused; for example, enabled false with isError true gives
    // disabledTextColor. The cursor uses errorCursorColor only when isError is true. The
    // DecorationBox gets the same value, which it needs to decide when to show the placeholder.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle.merge(TextStyle(color = when { !enabled -> colors.disabledTextColor; isError -> colors.errorTextColor; else -> colors.focusedTextColor })),
        cursorBrush = SolidColor(if (isError) colors.errorCursorColor else colors.cursorColor),
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            OutlinedTextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = isError,
                placeholder = placeholder,
                colors = colors,
                contentPadding = contentPadding,
                container = {
                    OutlinedTextFieldDefaults.Container(
                        enabled = enabled,
                        isError = isError,
                        interactionSource = interactionSource,
                        colors = colors,
                        shape = shape,
                    )
                },
            )
        },
    )
}
