/*
 * Immutable survey screen snapshot; defaults start at page 0 with no submission in progress, no
 * result and no validation errors.
 */
package com.dallefen.mindfulnesslibrary.ui.survey.bean

import com.dallefen.mindfulnesslibrary.ui.survey.item.Answer

data class SurveyUiState(
    val questions: Map<String, Question>,
    val pages: List<List<String>>,
    val answers: Map<String, Answer>,
    val page: Int = 0,
    val submitting: Boolean = false,
    val submitResult: SubmitResult? = null,
    val validationErrors: Map<String, String> = emptyMap()
)
