/*
 * Loads the health assessment question tree from AppService, keeps the user's choices in immutable
 * copies of that tree, checks whether one category's questions are answered, and sends the
 * collected answers back. getHraQuestions must put a Success into _hraQuestionList first, because
 * updateSelectedOption, checkAllQuestionInCurrentPage and saveQuestions each read that value and
 * do nothing useful otherwise. On save, answers go from the Success tree through the recursive
 * getAnswer into api.saveHra, and the result is published in hraQuestionSave. A separate popup
 * state records which item's remark is shown and the icon bounds to anchor it to.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.vm

import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.HraQuestionResponse
import com.dallefen.mindfulnesslibrary.network.entity.HraQuestionResponseList
import com.dallefen.mindfulnesslibrary.network.entity.QuestionType
import com.dallefen.mindfulnesslibrary.network.entity.SaveQuestionBean
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import com.dallefen.mindfulnesslibrary.uistate.HraQuestionResponseListUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.get

@KoinViewModel
class HealthAssessmentViewModel : BaseAppViewModel() {
    /**
     * Resolved from Koin through get() when the view model is created.
     */
    private val api: AppService = get()

    /**
     * Starts Idle and is written only by getHraQuestions and updateSelectedOption; the latter
     * always stores a new Success, so collectors receive every selection change.
     */
    private val _hraQuestionList = MutableStateFlow<HraQuestionResponseListUiState>(HraQuestionResponseListUiState.Idle)
    var hraQuestionList: StateFlow<HraQuestionResponseListUiState> = _hraQuestionList

    /**
     * Outcome of saveQuestions; resetState puts it back to Idle.
     */
    private val _hraQuestionSave = MutableStateFlow<CogCommonBooleanUiState>(CogCommonBooleanUiState.Idle)
    var hraQuestionSave: StateFlow<CogCommonBooleanUiState> = _hraQuestionSave

    /**
     * Scratch list refilled by each checkAllQuestionInCurrentPage call, one true per question
     * counted as answered; only its size is compared.
     */
    var selectList = mutableListOf<Boolean>()

    /**
     * Counts answered related questions of one selected option during
     * checkAllQuestionInCurrentPage.
     */
    var relatedSelectList = mutableListOf<Boolean>()

    // 当前显示的 Popup 状态
    private val _popupState = MutableStateFlow(PopupState())
    /**
     * dismissPopup restores this default instance.
     */
    val popupState: StateFlow<PopupState> = _popupState

    // 显示 Popup
    fun showPopup(itemIndex: Int, iconBounds: Rect, remark: String?) {
        // The whole state is replaced, so a newer call supersedes the previous popup.
        _popupState.value = PopupState(itemIndex, iconBounds, remark)
    }

    override fun resetState() {
        super.resetState()
        // Runs after the base reset so the save result is also cleared.
        _hraQuestionSave.value = CogCommonBooleanUiState.Idle
    }

    // 关闭 Popup
    fun dismissPopup() {
        _popupState.value = PopupState() // 重置状态
    }


    /**
     * Runs in viewModelScope, so it is cancelled with the view model. onStart emits Loading first,
     * null or empty data maps to Empty, and an exception from getHra or the mapping becomes Error.
     * A repeat call replaces the tree and drops selections made through updateSelectedOption.
     */
    fun getHraQuestions() {
        viewModelScope.launch {
            flow {
                emit(api.getHra())
            }
                .map { response ->
                    if (response.data.isNullOrEmpty()) {
                        HraQuestionResponseListUiState.Empty
                    } else {
                        HraQuestionResponseListUiState.Success(HraQuestionResponseList(response.data))
                    }
                }
                .onStart { emit(HraQuestionResponseListUiState.Loading) }
                .catch { emit(HraQuestionResponseListUiState.Error(it)) }
                .collect { _hraQuestionList.value = it }
        }
    }


    /**
     * Copies the tree instead of mutating it. In the matching category, the top-level question
     * with questionCode gets every option's selected set to whether its code equals
     * selectedOptionCode. For options A and B, choosing B leaves A false and B true, which gives
     * radio behaviour. An unknown option code clears all of them. Nothing happens unless the state
     * is Success.
     */
    fun updateSelectedOption(categoryCode: String, questionCode: String, selectedOptionCode: String) {
        val currentState = _hraQuestionList.value

        if (currentState is HraQuestionResponseListUiState.Success) {
            val updatedQuestionList = currentState.data.data.map { responose ->
                if (responose.categoryCode == categoryCode) {
                    responose.copy(
                        questions = responose.questions.map { question ->
                            if (question.code == questionCode) {
                                question.copy(
                                    options = question.options?.map { option ->
                                        option.copy(
                                            selected = option.code == selectedOptionCode,
                                            relatedQuestions = option.relatedQuestions ?: emptyList()
                                        )
                                    }
                                )
                            } else {
                                // A top-level question that does not match is searched one level
                                // down, in the related questions of all its options whether or not
                                // they are selected; deeper levels are never reached.
                                question.copy(
                                    options = question.options?.map { option ->
                                        option.copy(
                                            relatedQuestions = option.relatedQuestions?.map { relatedQuestion ->
                                                if (relatedQuestion.code == questionCode) {
                                                    relatedQuestion.copy(
                                                        options = relatedQuestion.options?.map { relatedOption ->
                                                            relatedOption.copy(
                                                                selected = relatedOption.code == selectedOptionCode,
                                                                relatedQuestions = relatedOption.relatedQuestions ?: emptyList()
                                                            )
                                                        }
                                                    )
                                                } else {
                                                    relatedQuestion
                                                }
                                            } ?: emptyList()
                                        )
                                    }
                                )
                            }
                        }
                    )
                } else {
                    responose
                }
            }
            // A new Success instance is needed for the StateFlow to emit, because it skips values
            // equal to the current one.
            _hraQuestionList.value = HraQuestionResponseListUiState.Success(HraQuestionResponseList(updatedQuestionList))
        }
    }

    /**
     * Returns true when selectList.size equals the question count of the first category with
     * categoryCode, and false when the state is not Success or no category matches. For example, a
     * page of three questions with one canSkip, one answered INPUT and one YES_OR_NO whose
     * selected option has two answered related questions fills selectList to 3, so the result is
     * true.
     */
    fun checkAllQuestionInCurrentPage(categoryCode: String): Boolean {
        val currentState = _hraQuestionList.value

        if (currentState is HraQuestionResponseListUiState.Success) {
            selectList.clear()
            relatedSelectList.clear()
            // The return inside this lambda leaves the whole function, so later categories are
            // never examined.
            currentState.data.data.map {responose ->
                if (responose.categoryCode == categoryCode) {
                    responose.questions.forEach { question ->
                        if (question.canSkip == true) {
                            selectList.add(true)
                        } else {
                            when (question.type) {
                                QuestionType.INPUT.type -> {
                                    // An unanswered input adds nothing, so the final size check
                                    // fails.
                                    if (question.answers.isNullOrEmpty()) {
                                    } else {
                                        selectList.add(true)
                                    }
                                }
                                // A selected option with related questions counts only when every
                                // related INPUT has answers and every related SINGLE_SELECTION has
                                // a selected option.
                                QuestionType.YES_OR_NO.type -> {
                                    question.options?.forEach { option ->
                                        if (option.selected && !option.relatedQuestions.isNullOrEmpty()) {
                                            relatedSelectList.clear()
                                            option.relatedQuestions.forEach {
                                                when (it.type) {
                                                    QuestionType.INPUT.type -> {
                                                        if (it.answers.isNullOrEmpty()) {
                                                        } else {
                                                            relatedSelectList.add(true)
                                                        }
                                                    }
                                                    QuestionType.SINGLE_SELECTION.type -> {
                                                        it.options?.forEach {op ->
                                                            if (op.selected) {
                                                                relatedSelectList.add(true)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // relatedSelectList is cleared before this option's
                                            // related questions are counted, so it holds only
                                            // the counts for this option here.
                                            if (relatedSelectList.size == option.relatedQuestions.size) {
                                                selectList.add(true)
                                            }
                                        } else if (option.selected) {
                                            relatedSelectList.clear()
                                            option.relatedQuestions?.forEach {
                                                it.answers = null
                                            }
                                            selectList.add(true)
                                        }
                                    }
                                }
                                // Adds one entry per selected option; updateSelectedOption keeps
                                // at most one selected. Unskippable questions of any other type
                                // add nothing and make the check fail.
                                QuestionType.SINGLE_SELECTION.type -> {
                                    question.options?.forEach { option ->
                                        if (option.selected ) {
                                            selectList.add(true)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The first category with the given code decides the result
                    return selectList.size == responose.questions.size
                }
            }
        }
        return false
    }

    /**
     * Turns questions into SaveQuestionBean entries of code and answer values, leaving out
     * questions with no answer. For a YES_OR_NO question, the beans of the selected option's
     * related questions are added before the parent's own bean, and the recursion goes as deep as
     * the data is nested.
     */
    private fun getAnswer(questions: List<HraQuestionResponse.Question>): List<SaveQuestionBean> {
        val saveQuestions = mutableListOf<SaveQuestionBean>()
        questions.forEach { question ->
            val answerCodes = mutableListOf<Any>()
            when (question.type) {
                QuestionType.INPUT.type -> {
                    if (question.answers?.isEmpty() == false) {
                        if (question.inputAdditional?.digit == 1) {
                            // With digit equal to 1, both the ASCII comma and the full-width comma
                            // in String answers become a dot, so "3,5" is sent as "3.5";
                            // non-String answers pass through unchanged.
                            val newAnswer = question.answers!!.map { (it as? String)?.replace(",", ".")?.replace("，", ".") ?: it }
                            answerCodes.addAll(newAnswer)
                        } else {
                            answerCodes.addAll(question.answers!!)
                        }
                    }
                }
                QuestionType.SINGLE_SELECTION.type -> {
                    question.options?.forEach { option ->
                        if (option.selected) {
                            answerCodes.add(option.code)
                        }
                    }
                }
                QuestionType.YES_OR_NO.type -> {
                    if (question.options != null) {
                        // Every selected option contributes its code, and each one adds its
                        // related answers.
                        question.options.orEmpty().forEach { option ->
                            if (option.selected) {
                                answerCodes.add(option.code)
                                if (option.relatedQuestions?.isNotEmpty() == true) {
                                    saveQuestions.addAll(getAnswer(option.relatedQuestions))
                                }
                            }
                        }
                    }
                }
            }
            // Leaves out a question whose type is not handled or that has nothing selected or
            // entered.
            if (answerCodes.isNotEmpty()) {
                saveQuestions.add(SaveQuestionBean(question.code, answerCodes))
            }
        }
        return saveQuestions
    }

    /**
     * Gathers answers from every category, not only the current page, before the coroutine starts,
     * so later selection changes do not affect this request. Loading is emitted first, then
     * Success carrying response.success or Error if saveHra throws.
     */
    fun saveQuestions() {
        val currentState = _hraQuestionList.value
        if (currentState is HraQuestionResponseListUiState.Success) {
            val saveQuestions = mutableListOf<SaveQuestionBean>()
            currentState.data.data.map { responose ->
                saveQuestions.addAll(getAnswer(responose.questions))
            }

            viewModelScope.launch {
                flow {
                    emit(api.saveHra(saveQuestions))
                }
                    .map<_, CogCommonBooleanUiState> { response ->
                        CogCommonBooleanUiState.Success(response.success)
                    }
                    .onStart { emit(CogCommonBooleanUiState.Loading) }
                    .catch { emit(CogCommonBooleanUiState.Error(it)) }
                    .collect { _hraQuestionSave.value = it }
            }
        }
    }

}
