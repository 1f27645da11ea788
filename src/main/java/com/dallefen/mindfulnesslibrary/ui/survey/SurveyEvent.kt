/*
 * Lists the survey events: a changed answer for a question id, a page change, a current-answer
 * check and submission.
 */
package com.dallefen.mindfulnesslibrary.ui.survey

import com.dallefen.mindfulnesslibrary.ui.survey.item.Answer

sealed class SurveyEvent {
    data class AnswerChanged(val questionId: String, val answer: Answer) : SurveyEvent()
    data class PageChanged(val page: Int) : SurveyEvent()
    object CheckCurrentAnswer : SurveyEvent()
    object Submit : SurveyEvent()
}
