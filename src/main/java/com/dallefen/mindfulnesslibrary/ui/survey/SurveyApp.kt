/*
 * Shows a demo survey: a view model loaded with the demo questions and pages drives SurveyScreen,
 * and a preview renders it inside CommonTheme.
 */
package com.dallefen.mindfulnesslibrary.ui.survey

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.ui.survey.composable.SurveyScreen
import com.dallefen.mindfulnesslibrary.ui.survey.vm.SurveyViewModel

@Composable
fun SurveyDemo() {
    // remember keeps one view model across recompositions, so setup runs once.
    val vm = remember {
        SurveyViewModel().apply { setQuestionsAndPages(demoQuestions, demoPages) }
    }
    Column {
        SurveyScreen(viewModel = vm)
    }
}


@Preview(showBackground = true)
@Composable
fun SurveyDemoPreview() {
    CommonTheme {
        SurveyDemo()
    }
}
