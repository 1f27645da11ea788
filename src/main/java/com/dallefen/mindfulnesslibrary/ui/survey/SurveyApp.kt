package com.dallefen.mindfulnesslibrary.ui.survey

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.ui.survey.composable.SurveyScreen
import com.dallefen.mindfulnesslibrary.ui.survey.vm.SurveyViewModel

@Composable
fun SurveyDemo() {
    val vm = SurveyViewModel()
    // Questions and pages are set before SurveyScreen reads the view model.
    vm.setQuestionsAndPages(demoQuestions, demoPages)
    Column {
        SurveyScreen(viewModel = vm)
    }
}


@Preview(showBackground = true)
@Composable
fun SurveyDemoPreview() {
    // CommonTheme wraps the preview so it renders with the app's theme.
    CommonTheme {
        SurveyDemo()
    }
}
