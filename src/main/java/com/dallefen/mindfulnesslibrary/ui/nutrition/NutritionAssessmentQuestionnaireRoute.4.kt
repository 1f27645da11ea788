package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvandroid.utils.isNullorEmpty
import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource

// Exercise frequency selection sheet: a bottom sheet with a scrolling list of options and
// a confirm button whose colour and enabled state follow the current selection.
@Composable
fun ShowExerciseDialog(selectType: String, onCloseAction: () -> Unit, confirmAction: (String) -> Unit) {
    // The labels double as the result: the chosen localized label is what confirmAction receives,
    // not an index.
    val exerciseStr = listOf(cvStringResource(R.string.nutrition_assessment_formpage_exercise_selection_once_week),
        cvStringResource(R.string.nutrition_assessment_formpage_exercise_selection_twice_week),
        cvStringResource(R.string.nutrition_assessment_formpage_exercise_selection_three_time_week),
        cvStringResource(R.string.nutrition_assessment_formpage_exercise_selection_over_3_time_week))
    // The initial value is read only on first composition, so a later change to selectType does
    // not reset the choice while the sheet stays open.
    var selectUnit by remember {
        mutableStateOf(selectType)
    }

    CVBottomSheet(cvStringResource(R.string.nutrition_assessment_formpage_exercise), { onCloseAction() }, hasDragBar = true, canDrag=true, canDismiss=true) {

        Column(modifier = Modifier
            .fillMaxWidth()
            .background(CommonTheme.color.backgroundColorBgPrimary)) {
            VerticalSpacer(space= 6.dp)

            // The fixed 280dp height keeps the sheet the same size whatever the label lengths;
            // longer content scrolls inside the list.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(280.dp),
                contentPadding = PaddingValues(0.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                items(exerciseStr) { item ->
                    Text(
                        text = item,
                        modifier = Modifier
                            .fillMaxWidth()
                            .onClick { selectUnit = item }
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                    )
                }
            }
            VerticalSpacer(space= 16.dp)
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(
                    if (selectUnit.isNullorEmpty()) CommonTheme.color.backgroundColorBgDisabled
                    else CommonTheme.color.backgroundColorBgBrandPrimary,
                    RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                )
                .onClick(selectUnit.isNotEmpty()) { confirmAction(selectUnit) }) {
                Row(modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 12.dp)
                    .align(Alignment.Center)) {
                    Text(
                        text = cvStringResource(R.string.common_widget_button_apply),
                        style = CommonTheme.typography.textMdSemiBold,
                        color = if (selectUnit.isNullorEmpty()) CommonTheme.color.textColorTextPlaceholderSubtitle
                        else CommonTheme.color.textColorTextPrimaryOnBrand
                    )
                }
            }
            VerticalSpacer(space = 40.dp)


        }
    }
}
