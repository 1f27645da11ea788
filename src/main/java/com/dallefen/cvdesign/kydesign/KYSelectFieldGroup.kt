/*
 * Declares a select-field group composable whose parameters cover choice type, selected state, a
 * selection callback, label, description and an icon slot, with a preview wrapped in CommonTheme.
 */
package com.dallefen.cvdesign.kydesign

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.dallefen.cvdesign.designsystem.theme.CommonTheme

@Composable
fun KYSelectFieldGroup(
    modifier: Modifier = Modifier,
    type: SelectFieldType = SelectFieldType.SingleChoice,
    selected: Boolean = false,
    onSelected: () -> Unit = {},
    label: String = "",
    description: String = "",
    icon: @Composable () -> Unit = {  },

) {


}

@Composable
@Preview
fun KYSelectFieldGroupPreview() {
    CommonTheme {

    }
}
