/*
 * Wraps a single-line BasicTextField that owns its text state, seeded from text, and reports
 * edits, focus changes and keyboard actions through the callbacks; a hint shows while the field is
 * empty.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * One-line search field. It starts from text and starts over from text whenever intKey changes;
 * typed text goes to onTextChange, and the keyboard action (e.g. Search) to searchAction.
 */
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    hint: String = "",
    text: String = "",
    intKey: Any? = null,
    onTextChange: (String) -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    searchAction: (ImeAction) -> Unit = {},
    onFocusChanged: (Boolean) -> Unit = {},
) {
    // The state is keyed on intKey, so a new text with the same key is ignored: text changing from
    // "" to "tea" leaves what was typed, while a new intKey reseeds the field with "tea".
    var value by remember(intKey) { mutableStateOf(text) }
    // Every keyboard action calls searchAction with the imeAction set in keyboardOptions,
    // whichever action the key sent.
    BasicTextField(
        value = value,
        onValueChange = {
            value = it
            onTextChange(it)
        },
        modifier = modifier.onFocusChanged { onFocusChanged(it.isFocused) },
        textStyle = CommonTheme.typography.textSmRegular.copy(color = CommonTheme.color.textColorTextPrimary),
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(onAny = { searchAction(keyboardOptions.imeAction) }),
        singleLine = true,
        decorationBox = { innerTextField ->
            Box(modifier = Modifier.padding(start = 10.dp), contentAlignment = Alignment.CenterStart) {
                // An empty hint draws nothing.
                if (value.isEmpty() && hint.isNotEmpty()) {
                    Text(text = hint, color = CommonTheme.color.textColorTextPlaceholder, style = CommonTheme.typography.textSmRegular)
                }
                // The text field is drawn after the hint, so it sits above it in the same box.
                innerTextField()
            }
        },
    )
}
