/*
 * Draws a single-line, pill-shaped search field on top of BasicTextField and the Material
 * outlined-field decoration box. The caller owns the text: each edit goes out through
 * onSearchTextChange and only shows once the caller passes the new searchText back. Searching
 * starts from either the keyboard action or the leading icon. Clearing is only reported through
 * onClear, and focus changes are reported through onFocusChange. One interaction source is shared
 * by the field, the decoration box and the border, so the border color follows focus.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package com.dallefen.mindfulnesslibrary.design

import androidx.compose.material.ExperimentalMaterialApi

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Because the field is controlled, the caller must keep searchText in state and update it inside
 * onSearchTextChange, or typed characters are dropped. The decoration box shows the placeholder
 * only while searchText is empty.
 */
@Composable
internal fun SearchBarContainer(
    searchText: String,
    placeHolder: String = cvStringResource(R.string.articles_search_placeHolder),
    onSearchTextChange: (String) -> Unit,
    onSearch: () -> Unit,
    onClear: () -> Unit,
    onFocusChange: (isFocused: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    isSearching: Boolean = false,
    isSearchVisible: Boolean = true,
    isClearVisible: Boolean = false,
) {
    // The same instance must reach BasicTextField, the decoration box and BorderBox. A separate
    // instance would leave the border in its unfocused color while the field has focus.
    val interactionSource = remember { MutableInteractionSource() }

    // KeyboardActions uses onAny, so every IME action calls onSearch, not just the Search key.
    // maxLines = 1 keeps the text on one line, and singleLine = true in the decoration box sets
    // the matching layout and padding.
    BasicTextField(
        value = searchText,
        onValueChange = onSearchTextChange,
        modifier =modifier
            .background(CommonTheme.color.backgroundColorBgPrimary, shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull))
            .defaultMinSize(
                minWidth = TextFieldDefaults.MinWidth,
                minHeight = TextFieldDefaults.MinHeight
            )
            .padding(horizontal = 0.dp,vertical = 0.dp)
            .onFocusChanged {
                // Reports on every focus state change of the field, with true only while it holds
                // focus.
                onFocusChange(it.isFocused)
            }
        ,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Search
        ),
        keyboardActions = KeyboardActions(
            onAny = {
                onSearch()
            }
        ),
        textStyle = CommonTheme.typography.textXsMedium.copy(color = CommonTheme.color.textColorTextPrimary),
        maxLines = 1,
        interactionSource = interactionSource,
        decorationBox = {innerTextField ->
            // Shared by the decoration box and its border so both use the same colors
            val colors = TextFieldDefaults.outlinedTextFieldColors(
                placeholderColor = CommonTheme.color.textColorTextPlaceholder,
                textColor = CommonTheme.color.textColorTextPrimary,
                errorBorderColor = CommonTheme.color.borderColorBorderErrorSolid,
                focusedBorderColor = CommonTheme.color.borderColorBorderBrandSolid,
                unfocusedBorderColor = CommonTheme.color.borderColorBorderPrimary,
                cursorColor = CommonTheme.color.borderColorBorderBrandSolid,
            )
            TextFieldDefaults.OutlinedTextFieldDecorationBox(
                value = searchText,
                visualTransformation = VisualTransformation.None,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                interactionSource = interactionSource,
                isError = false,
                trailingIcon = {if(isClearVisible){
                    // Clickable comes before size, so the whole 24dp box accepts taps. The padding
                    // sits inside that size, so the drawn glyph is about 24 − 2 × 5.9 = 12.2dp.
                    Icon(
                        painter = painterResource(id = com.dallefen.cvdesign.R.drawable.cog_ic_close),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable {
                                // The field does not empty itself here. The caller must reset
                                // searchText in onClear and normally hide the icon through
                                // isClearVisible.
                                onClear()
                            }
                            .size(24.dp)
                            .padding(5.9.dp),
                        tint = CommonTheme.color.foregroundColorFgSecondary
                    )
                }},
                leadingIcon = {
                    Icon(
                        painter = painterResource(id = com.dallefen.cvdesign.R.drawable.food_search),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable {
                                // Tapping the magnifier runs the same onSearch as the keyboard
                                // action, so both paths submit the current searchText.
                                onSearch()
                            },
                        tint = CommonTheme.color.foregroundColorFgSecondary
                    )
                },
                colors = colors,
                contentPadding = TextFieldDefaults.textFieldWithoutLabelPadding(
                    start = CommonTheme.spacing.spacingSpacingLg,
                    end = CommonTheme.spacing.spacingSpacingLg,
                    top = 0.dp, bottom = 0.dp
                ),
                border = {
                    TextFieldDefaults.BorderBox(
                        enabled = true,
                        isError = false,
                        interactionSource = interactionSource,
                        colors = colors,
                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull),
                        unfocusedBorderThickness = 1.dp,
                        focusedBorderThickness = 1.dp
                    )
                },
                placeholder = {
                    Text(text = placeHolder, color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),style = CommonTheme.typography.textXsRegular)
                }
            )
        }
    )

}

/**
 * Previews the field with local state so typing in interactive preview mode works end to end.
 */
@Preview
@Composable
fun SearchBarContainerPreview() {
    // Seeding non-empty text makes the preview show entered text in place of the placeholder.
    var searchText by remember { mutableStateOf("111") }
    // The field reads colors, spacing and typography from CommonTheme, so it must render inside
    // this theme.
    CommonTheme {
        // The exact 40dp height sets fixed constraints before defaultMinSize runs, so the
        // TextFieldDefaults minimum height does not enlarge the bar. The zero vertical content
        // padding lets the text fit in 40dp.
        SearchBarContainer(
            searchText = searchText,
            placeHolder = cvStringResource(R.string.articles_search_placeHolder),
            onSearchTextChange = { text ->
                searchText = text
            },
            onSearch = {},
            onClear = {},
            onFocusChange = {
                
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
        )
    }
}
