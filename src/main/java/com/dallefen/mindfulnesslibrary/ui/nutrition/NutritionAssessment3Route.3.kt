package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.BaseCustomOutlinedTextField
import com.ralravio.cvresource.compose.cvStringResource

// Health edit dialog: shows a title, an editable value with its unit, the recommended threshold,
// and close, save and use-recommended actions.
@Composable
fun HealthEditDialog(
    item: String,
    title: String,
    unit: String,
    threshold: String,
    thresholdValue: Int,
    type: Int,
    onDismiss: () -> Unit = {},
    onSave: (String) -> Unit = {},
) {
    // Keyed on item, so a new item from the caller resets the field to that text. With the same
    // item, edits survive recomposition and configuration changes.
    var healthValue by rememberSaveable(item) { mutableStateOf(item) }
    // Not keyed on item, so it keeps its value when item changes. It is true after any non-empty
    // edit and false after the field is cleared.
    var kcalVerified by rememberSaveable { mutableStateOf(false) }
    // Back press and outside taps are enabled, but they call an empty lambda. Only the close icon
    // reaches onDismiss, so the caller controls when the dialog goes away.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        Box(
            modifier = Modifier.background(
                CommonTheme.color.backgroundColorBgPrimary,
                RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            ),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // A 48dp clickable box around the 24dp icon gives the close action a larger touch
                // target than the icon itself.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .onClick(onClick = { onDismiss() })
                    ,
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_nutrition_dialog_close),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp),
                        tint = CommonTheme.color.foregroundColorFgTertiary
                    )
                }
            }
            Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 32.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    Text(
                        text = title,
                        color = CommonTheme.color.textColorTextTertiary,
                        style = CommonTheme.typography.textXsSemiBold,
                        modifier = Modifier.padding(vertical = 6.dp)

                    )
                    // The text field and the unit row share this Box, so the unit is drawn on top
                    // of the field rather than beside it.
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.TopStart
                    ){
                        BaseCustomOutlinedTextField(
                            placeholder = {
                                BaseText(
                                    text = ""
                                )
                            },
                            value = healthValue,
                            onValueChange = { value ->
                                if (value.isEmpty()) {
                                    // Clearing the field stores an empty string, marks the input
                                    // unverified and returns before the non-empty path.
                                    healthValue = ""
                                    kcalVerified = false
                                    return@BaseCustomOutlinedTextField
                                }
                                val valueTxt = value
                                healthValue = valueTxt
                                kcalVerified = true
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp),
                            isError = false,
                            shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd),
                            borderColors = OutlinedTextFieldDefaults.colors(
                                focusedTextColor = CommonTheme.color.textColorTextPrimary,
                                unfocusedTextColor = CommonTheme.color.textColorTextPrimary,
                                disabledTextColor = CommonTheme.color.textColorTextPrimary,
                                focusedBorderColor = CommonTheme.color.borderColorBorderSecondaryAlt,
                                unfocusedBorderColor = CommonTheme.color.borderColorBorderSecondaryAlt,
                                disabledBorderColor = CommonTheme.color.borderColorBorderSecondaryAlt,
                                errorBorderColor = CommonTheme.color.textColorTextError
                            ),
                            singleLine = true,
                            textStyle = CommonTheme.typography.textXsRegular,
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
                        )
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The weighted spacer takes the remaining width, which pushes the unit
                            // label to the right end over the field.
                            Spacer(Modifier.weight(1f))
                            Text(
                                text = unit,
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 11.dp),
                                color = CommonTheme.color.textColorTextPrimary,
                                style = CommonTheme.typography.textXsRegular
                            )
                        }
                    }
                   // The shown threshold text and the value the recommended button inserts come
                   // from separate parameters. They match only if the caller passes matching
                   // values.
                   Text(
                        modifier = Modifier,
                        text = cvStringResource(R.string.nutrition_assessment_formpage_recommended) + ": " +threshold ,
                        style = CommonTheme.typography.textXsRegular,
                        color = CommonTheme.color.textColorTextDisabled
                    )
                    VerticalSpacer(24.dp)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
                        ) {
                            // Saves the current text as typed, which may be empty. Save does not
                            // call onDismiss.
                            Row(
                                modifier = Modifier
                                    .onClick(onClick = { onSave(healthValue) })
                                    .padding(vertical = 14.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    modifier = Modifier.padding(horizontal = 4.dp),
                                    text = cvStringResource(R.string.common_save_button),
                                    maxLines = 1,
                                    color = CommonTheme.color.textColorTextInverted,
                                    style = CommonTheme.typography.textMdMedium
                                )
                            }
                        }
                    }
                    VerticalSpacer(8.dp)
                    Row(
                        modifier = Modifier.fillMaxWidth().background(CommonTheme.color.backgroundColorBgPrimary),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Surface(
                            modifier = Modifier
                                .fillMaxWidth(),
                            shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
                            border = BorderStroke(1.dp,CommonTheme.color.borderColorBorderPrimary),
                        ) {
                            // Fills the field with thresholdValue as a decimal string, for example
                            // 2000 becomes "2000". It neither saves nor changes kcalVerified.
                            Row(
                                modifier = Modifier
                                    .onClick(onClick = {
                                        healthValue = "$thresholdValue"

                                    })
                                    .padding(vertical = 14.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    modifier = Modifier.padding(horizontal = 4.dp),
                                    text = cvStringResource(R.string.nutrition_btn_recommended),
                                    maxLines = 1,
                                    color = CommonTheme.color.textColorTextPrimary,
                                    style = CommonTheme.typography.textMdMedium
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
