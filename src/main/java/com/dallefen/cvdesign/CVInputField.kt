/*
 * Renders the design system's text input in five layouts, chosen by CVInputField.InputType, with
 * an optional hint or error line underneath. The public CVInputField composable gives each layout
 * a fixed height, its own read-only and trailing defaults, and the callbacks it needs, then
 * forwards to the private MyTextField. MyTextField builds a BasicTextField wrapped in Material's
 * outlined decoration box, with theme colors, padding and a rounded border. No text state is held
 * here: the caller owns the value and receives each edit through onValueChange. The MyTextField*
 * helpers render a placeholder, a trailing element and a border box on their own.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

object CVInputField {

    /**
     * The when in CVInputField handles all five objects, each with its own height, single-line
     * flag and trailing behaviour; the objects carry no data.
     */
    sealed class InputType {
        object Text: InputType()
        object Icon: InputType()
        object Column2: InputType()
        object Textarea: InputType()
        object TextOnly: InputType()
    }
}

/**
 * The color comes from the ambient LocalContentColor at the ambient LocalContentAlpha, not from
 * the theme palette, so it follows whatever content color the caller provides.
 */
@Composable
fun MyTextFieldPlaceholder(placeHolder: String) {

    val style = CommonTheme.typography.textXsRegular
    val textColor = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
    Text(text = placeHolder, color = textColor, style = style)
}

/**
 * When hasTrailing is false the Row stays empty; otherwise it shows either trailingText or a back
 * icon turned -90 degrees that calls dropDownClick when tapped.
 */
@Composable
fun MyTextFieldTrailing(
    hasTrailing: Boolean,
    trailingIsText: Boolean,
    trailingText: String,
    dropDownClick: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (hasTrailing) {
            if (trailingIsText)
                Text(
                    text = trailingText,
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textXsRegular,
                )
            else
                Icon(
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = "",
                    modifier = Modifier
                        .rotate(-90f)
                        .clickable { dropDownClick() },
                    tint = CommonTheme.color.textColorTextSecondary,
                )
            // The 8.dp gap follows whichever trailing element was drawn and is part of the
            // hasTrailing branch, so it disappears along with that element.
            HorizontalSpacer(8.dp)
        }
    }

}

/**
 * Draws only the outline through Material's BorderBox, always treated as enabled, with 1.dp
 * thickness whether focused or not. The focused and error colors depend on the colors and
 * interactionSource passed in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MyTextFieldBorder(
    isError: Boolean,
    interactionSource: MutableInteractionSource,
    colors: TextFieldColors,
    ) {
    TextFieldDefaults.BorderBox(
        enabled = true,
        isError = isError,
        interactionSource = interactionSource,
        colors = colors,
        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd),
        unfocusedBorderThickness = 1.dp,
        focusedBorderThickness = 1.dp,
    )
}

/**
 * readOnly and hasTrailing are nullable so each layout can apply its own default: Icon falls back
 * to read-only with a trailing icon, and the other layouts fall back to editable. Only Icon reads
 * hasTrailing; the other layouts fix it. hint and isError decide the line drawn under the field.
 */
@Composable
fun CVInputField(
    inputType: CVInputField.InputType,
    text: String,
    placeHolder: String,  // 水印
    rightText: String = "",  // 尾部图标前面的文字
    colText: String = "",
    hint: Boolean = false,
    hintText: String = "",
    isError: Boolean = false,
    readOnly: Boolean? = null,
    hasTrailing: Boolean? = null,
    enabled: Boolean = true,
    isComplete: Boolean = false,  // 灰色背景
    colClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit,
    keyboardActions: () -> Unit = {},
) {

    BoxWithConstraints(Modifier.fillMaxWidth()) {


        Column {
            when (inputType) {
                CVInputField.InputType.Text -> {   //标准样式
                    // hasTrailing is forced to true here, so rightText and the arrow always show.
                    // dropDownClick is colClick, so tapping them runs colClick, as does the outer
                    // modifier's clickable.
                    MyTextField(
                        modifier = modifier.fillMaxWidth().height(40.dp).clickable { colClick() },
                        text = text,
                        onValueChange = onValueChange,
                        placeHolder = placeHolder,
                        isError = isError,
                        trailingText = rightText,
                        readOnly = readOnly ?: false,
                        hasTrailing = true,
                        singleLine = true,
                        enabled = enabled,
                        keyboardActions = keyboardActions,
                        dropDownClick = colClick,
                        trailingIsText = true
                    )
                }

                // The field takes weight 1f with no trailing content, so rightText is passed but
                // not shown. A fixed 110.dp picker box showing colText sits beside it, and tapping
                // either the field or the box runs colClick.
                CVInputField.InputType.Column2 -> {
                    Row(Modifier.fillMaxWidth()) {
                        MyTextField(
                            modifier = modifier.weight(1f).height(40.dp).clickable { colClick() },
                            text = text,
                            onValueChange = onValueChange,
                            placeHolder = placeHolder,
                            isError = isError,
                            trailingText = rightText,
                            readOnly = readOnly ?: false,
                            hasTrailing = false,
                            singleLine = true,
                            enabled = enabled,
                            dropDownClick = colClick,
                            trailingIsText = true
                        )

                        // Keeps an 8.dp gap between the weighted field and the fixed-width picker
                        // box.
                        HorizontalSpacer(8.dp)

                        // Modifier order matters here: background, border and size come before
                        // padding, so they cover the whole 40.dp by 110.dp box. clickable comes
                        // after padding, so only the padded inner area responds to taps.
                        Row(
                            Modifier.background(
                                CommonTheme.color.backgroundColorBgPrimary,
                                RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd)
                            )
                                .border(
                                    1.dp,
                                    CommonTheme.color.borderColorBorderPrimary,
                                    RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd)
                                )
                                .height(40.dp)
                                .width(110.dp)
                                .padding(
                                    start = CommonTheme.spacing.spacingSpacingXl,
                                    top = CommonTheme.spacing.spacingSpacingMd,
                                    end = CommonTheme.spacing.spacingSpacingMd,
                                    bottom = CommonTheme.spacing.spacingSpacingMd
                                )
                                .clickable { colClick() },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) gives the label all width left over after the arrow,
                            // keeping the arrow at the end of the box.
                            Text(
                                text = colText,
                                modifier = Modifier.weight(1f),
                                style = CommonTheme.typography.textXsRegular,
                                color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
                            )
                            // The arrow's own clickable has an empty handler; taps on the rest of
                            // the padded area reach colClick through the Row.
                            Icon(
                                painterResource(id = R.drawable.ic_back),
                                "",
                                Modifier.rotate(-90f)
                                    .clickable { },
                                tint = CommonTheme.color.textColorTextSecondary
                            )
                        }


                    }
                }

                // Defaults to read-only with trailing content. Because trailingIsText is false,
                // the trailing slot shows the attachment icon, which calls colClick. isComplete is
                // forwarded for the grey background, but keyboardActions is not.
                CVInputField.InputType.Icon -> {
                    MyTextField(
                        modifier = modifier.fillMaxWidth().height(40.dp).clickable { colClick() },
                        text = text,
                        onValueChange = onValueChange,
                        placeHolder = placeHolder,
                        isError = isError,
                        trailingText = rightText,
                        readOnly = readOnly ?: true,
                        hasTrailing = hasTrailing ?: true,
                        singleLine = true,
                        enabled = enabled,
                        dropDownClick = colClick,
                        trailingIsText = false,
                        isComplete = isComplete
                    )
                }

                // Textarea is 128.dp tall and multi-line with no trailing content; neither
                // keyboardActions nor colClick is forwarded as a callback, so MyTextField's empty
                // defaults apply, and only the outer clickable calls colClick.
                CVInputField.InputType.Textarea -> {
                    MyTextField(
                        modifier = modifier.fillMaxWidth().height(128.dp).clickable { colClick() },
                        text = text,
                        onValueChange = onValueChange,
                        placeHolder = placeHolder,
                        isError = isError,
                        trailingText = rightText,
                        readOnly = readOnly ?: false,
                        hasTrailing = false,
                        singleLine = false,
                        enabled = enabled,
                        trailingIsText = true
                    )
                }

                // TextOnly matches Text without trailing content and, unlike Text, forwards
                // isComplete; keyboardActions is forwarded so the Done key reaches the caller.
                CVInputField.InputType.TextOnly -> {
                    MyTextField(
                        modifier = modifier.fillMaxWidth().height(40.dp).clickable { colClick() },
                        text = text,
                        onValueChange = onValueChange,
                        placeHolder = placeHolder,
                        isError = isError,
                        trailingText = rightText,
                        readOnly = readOnly ?: false,
                        hasTrailing = false,
                        singleLine = true,
                        enabled = enabled,
                        keyboardActions = keyboardActions,
                        trailingIsText = true,
                        isComplete = isComplete
                    )
                }

                else -> {}
            }
        // The neutral hint needs both hint set and no error. An error shows hintText in the error
        // color whatever hint is, so hint = false with isError = true still renders hintText, in
        // the error color.
        if (hint && !isError) {
            VerticalSpacer(2.dp)
            Text(
                text = hintText,
                style = CommonTheme.typography.textXsRegular,
                color = CommonTheme.color.textColorTextDisabled
            )
        } else if (isError) {
            VerticalSpacer(2.dp)
            Text(
                text = hintText,
                style = CommonTheme.typography.textXsRegular,
                color = CommonTheme.color.textColorTextErrorAlt
            )
        }
        }
    }


}

//基础文本输入框
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun MyTextField(
    text: String,
    trailingText: String,
    singleLine: Boolean,
    onValueChange: (String) -> Unit,
    placeHolder: String,
    isError: Boolean,
    readOnly: Boolean,
    hasTrailing: Boolean, // 是否显示下拉箭头
    trailingIsText: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    dropDownClick: () -> Unit = {},
    isComplete: Boolean = false,
    keyboardActions: () -> Unit = {},
) {
    // The BasicTextField, the decoration box and the BorderBox all share this one interaction
    // source, so the border reads the same focus state as the text field when it picks the focused
    // color.
    val interactionSource = remember { MutableInteractionSource() }
    val focusRequester = remember { FocusRequester() }

    // isComplete changes only the background to the disabled color; editing is still governed by
    // enabled and readOnly.
    val containerColor = if (isComplete) {
        CommonTheme.color.backgroundColorBgDisabled
    } else {
        CommonTheme.color.backgroundColorBgPrimary
    }

    // The background is added after whatever the caller chained, including the fixed height.
    // defaultMinSize only fills in a minimum when none is set, so it does not override the 40.dp
    // or 128.dp set earlier in the chain.
    val containerModifier = modifier.background(
        containerColor, RoundedCornerShape(
            CommonTheme.spacing.radiusRadiusMd
        )
    ).defaultMinSize(
        minWidth = TextFieldDefaults.MinWidth, minHeight = TextFieldDefaults.MinHeight
    )


    // The value is fully controlled: the field always displays text and reports edits through
    // onValueChange, so a caller that does not write the new value back sees no change. Only the
    // IME Done action is handled, and it then calls keyboardActions.
    BasicTextField(
        value = text,
        onValueChange = onValueChange,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = CommonTheme.typography.textXsMedium
            .copy(color = CommonTheme.color.textColorTextPrimary),
        singleLine = singleLine,
        modifier = containerModifier,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
        keyboardActions = KeyboardActions(onDone = {
            println("发送内容:")
            keyboardActions()
        }),
        interactionSource = interactionSource,
        decorationBox = @Composable { innerTextField ->
            val colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = CommonTheme.color.textColorTextPrimary,
                cursorColor = CommonTheme.color.borderColorBorderBrandSolid,
                focusedBorderColor = if (readOnly) {
                    // A read-only field keeps the primary border color when focused instead of
                    // switching to the brand color, so focus does not suggest that it can be
                    // edited.
                    CommonTheme.color.borderColorBorderPrimary
                } else {
                    CommonTheme.color.borderColorBorderBrandSolid
                },
                unfocusedBorderColor = CommonTheme.color.borderColorBorderSecondaryAlt,
                errorBorderColor = CommonTheme.color.borderColorBorderErrorSolid,
                placeholderColor = CommonTheme.color.textColorTextPlaceholder
            )
            // The decoration box and its border are always styled as enabled; the enabled flag
            // acts only on the BasicTextField above. The placeholder is shown when text is empty,
            // and the content padding is Xl horizontally and Md vertically.
            TextFieldDefaults.OutlinedTextFieldDecorationBox(
                value = text,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = singleLine,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = {
                    Text(
                        text = placeHolder,
                        color = CommonTheme.color.textColorTextPlaceholder,
                        style = CommonTheme.typography.textXsRegular
                    )
                },  // 占位文本
                trailingIcon = {
                    if (hasTrailing) {
                        // Text mode puts trailingText and an arrow in one Row, and the whole Row
                        // calls dropDownClick when tapped. Icon mode shows the attachment drawable
                        // with its own click handler.
                        if (trailingIsText) {
                            Row(
                                Modifier.clickable { dropDownClick() },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = trailingText,
                                    color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
                                    style = CommonTheme.typography.textXsRegular
                                )
                                // A 2.dp gap separates the trailing text from the arrow.
                                HorizontalSpacer(2.dp)
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_back),
                                    contentDescription = "",
                                    modifier = Modifier.rotate(-90f),
                                    tint = CommonTheme.color.textColorTextSecondary
                                )

                            }

                        } else {
                            // No tint is given, so the icon uses the ambient content color, unlike
                            // the arrow icons, which use the secondary text color.
                            Icon(
                                modifier = Modifier.clickable { dropDownClick() },
                                painter = painterResource(R.drawable.ic_message_attachment),
                                contentDescription = ""
                            )
                        }
                    }
                },  // 尾部图标
                colors = colors,
                contentPadding = TextFieldDefaults.textFieldWithoutLabelPadding(start = CommonTheme.spacing.spacingSpacingXl, top = CommonTheme.spacing.spacingSpacingMd,
                    bottom = CommonTheme.spacing.spacingSpacingMd, end = CommonTheme.spacing.spacingSpacingXl),
                border = {
                    TextFieldDefaults.BorderBox(
                        enabled = true,
                        isError = isError,
                        interactionSource = interactionSource,
                        colors = colors,
                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd)
                    )
                },
            )
        },
    )
}
