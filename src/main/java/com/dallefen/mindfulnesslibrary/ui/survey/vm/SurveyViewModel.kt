/*
 * Keeps a paged survey's state as one immutable SurveyUiState held in Compose state, and replaces
 * it with a modified copy on every change so readers see the update. Callers load questions and
 * pages through setQuestionsAndPages before sending events. onEvent then records answers, switches
 * pages and re-validates, storing errors as a map from question id to message. Submit validates
 * every question on every page, and only when nothing fails does it convert the answers to
 * AnswerDTO objects and pass them to the caller's callback.
 */
package com.dallefen.mindfulnesslibrary.ui.survey.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.ui.survey.SurveyEvent
import com.dallefen.mindfulnesslibrary.ui.survey.bean.AnswerDTO
import com.dallefen.mindfulnesslibrary.ui.survey.bean.Question
import com.dallefen.mindfulnesslibrary.ui.survey.bean.SurveyUiState
import com.dallefen.mindfulnesslibrary.ui.survey.item.Answer
import com.dallefen.mindfulnesslibrary.ui.survey.item.QuestionType
import com.dallefen.mindfulnesslibrary.ui.survey.utils.isValidEmail
import kotlinx.coroutines.launch

/**
 * @description : 简单问卷ViewModel
 */
class SurveyViewModel() : ViewModel() {

    /**
     * Readable from outside but written only inside this class, and always by assigning a copy,
     * never by mutating the state in place.
     */
    var uiState by mutableStateOf(
        SurveyUiState(
            questions = mapOf(),
            pages = listOf(),
            answers = mapOf()
        )
    )
        private
        set

    /** 加载问卷数据 */
    fun setQuestionsAndPages(
        questions: Map<String, Question>,
        pages: List<List<String>>
    ) {
        // Answers, page and errors are kept as they are. Answers for ids missing from the new
        // pages stay stored, but Submit's key filter drops them.
        uiState = uiState.copy(
            questions = questions,
            pages = pages
        )
    }

    /**
     * The onSubmit callback is used only by the Submit branch; the other events ignore it.
     */
    fun onEvent(event: SurveyEvent, onSubmit: (List<AnswerDTO>) -> Unit = {}) {
        when (event) {
            is SurveyEvent.AnswerChanged -> {
                val newAnswers = uiState.answers.toMutableMap()
                newAnswers[event.questionId] = event.answer
                // Validates only when the current page index exists. With no pages loaded, the
                // previous errors are kept.
                val newErrors = if (uiState.pages.size > uiState.page) {
                    validateAnswersForPage(uiState.pages[uiState.page], newAnswers)
                } else {
                    uiState.validationErrors
                }
                uiState = uiState.copy(answers = newAnswers, validationErrors = newErrors)
            }
            is SurveyEvent.PageChanged -> {
                try {
                    // Out-of-range pages are ignored. With three pages, a request for page 3 or -1
                    // leaves the state unchanged. A valid move replaces the old page's errors with
                    // the new page's.
                    if (event.page >= 0 && event.page < uiState.pages.size) {
                        uiState = uiState.copy(page = event.page)
                        val errors =
                            validateAnswersForPage(uiState.pages[uiState.page], uiState.answers)
                        uiState = uiState.copy(validationErrors = errors)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            is SurveyEvent.Submit -> {
                // 提交前校验所有必填和规则
                val allQids = uiState.pages.flatten()
                val errors = validateAnswersForPage(allQids, uiState.answers)
                if (errors.isEmpty()) {
                    viewModelScope.launch {
                        uiState = uiState.copy(submitting = true)
                        // Keeps only answers whose id appears on some page. The values follow the
                        // answers map's order, not page order.
                        val answers = uiState.answers.filterKeys { it in allQids }.values
                        // submitSurvey runs synchronously, so submitting is true only while the
                        // conversion and the callback run.
                        submitSurvey(answers.toList()) { onSubmit(it) }
                        uiState = uiState.copy(submitting = false)
                    }
                } else {
                    uiState = uiState.copy(validationErrors = errors)
                }
            }
            is SurveyEvent.CheckCurrentAnswer -> {
                if (uiState.pages.size > uiState.page) {
                    val errors =
                        validateAnswersForPage(uiState.pages[uiState.page], uiState.answers)
                    uiState = uiState.copy(validationErrors = errors)
                }
            }
        }
    }

    // 校验给定题目列表的答案
    private fun validateAnswersForPage(
        qidList: List<String>,
        answers: Map<String, Answer>
    ): Map<String, String> {
        val errors = mutableMapOf<String, String>()
        for (qid in qidList) {
            // An id with no matching Question is skipped and never produces an error.
            val q = uiState.questions[qid] ?: continue
            val ans = answers[qid]
            // A missing required answer gets one error, and the type checks are skipped. Optional
            // missing answers pass, because the checks below need a typed answer.
            if (q.required && ans == null) {
                errors[qid] = "必填项"
                continue
            }
            when (q.type) {
                QuestionType.TEXT -> {
                    // The email check applies only when the placeholder contains the word for
                    // "email", so other text fields accept any text.
                    if (ans is Answer.Text && q.placeholder?.contains("邮箱") == true && !isValidEmail(
                            ans.text
                        )
                    ) {
                        errors[qid] = "邮箱格式错误"
                    }
                }
                QuestionType.RATING -> {
                    if (ans is Answer.Rating) {
                        // Bounds are inclusive and converted with toInt. With min 1 and max 5, a
                        // score of 5 passes and 6 fails. A null bound leaves that side unchecked.
                        if ((q.min != null && ans.score < q.min.toInt()) || (q.max != null && ans.score > q.max.toInt())) {
                            errors[qid] = "评分范围不符"
                        }
                    }
                }
                else -> {} // 其他类型可扩展
            }
        }
        return errors
    }

    fun submitSurvey(answers: List<Answer>, onSubmit: (List<AnswerDTO>) -> Unit) {
        // Each answer becomes its question id plus its raw value. A date range becomes a map with
        // "start" and "end" keys.
        val res = answers.map { 
            when(it) {
                is Answer.SingleChoice -> AnswerDTO(it.questionId,it.selected)
                is Answer.MultiChoice -> AnswerDTO(it.questionId,it.selected)
                is Answer.Text -> AnswerDTO(it.questionId,it.text)
                is Answer.DateRange -> AnswerDTO(it.questionId, mapOf("start" to it.start,"end" to it.end))
                is Answer.Rating -> AnswerDTO(it.questionId, it.score)
                is Answer.Dropdown -> AnswerDTO(it.questionId, it.selected)
                is Answer.FileUpload -> AnswerDTO(it.questionId, it.fileUrl)
                is Answer.SelectField -> AnswerDTO(it.questionId, it.selected)
            }
        }
        // Calls the callback once with a list in the same order as the input.
        onSubmit(res)
    }
}
