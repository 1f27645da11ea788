/*
 * Loads the archetype questionnaire, either from the bundled archetype.json asset or from
 * AppService, and also submits answers and fetches the archetype report. Questions are flattened
 * into a list of one-question pages and a code-to-question map, both exposed as state flows. Each
 * network call runs in viewModelScope as a one-shot flow that moves its own state through Loading
 * and then to a result or Error. Both initData and a non-empty getArchetype result go through
 * parseArchetype, so whichever runs last sets the question data. Constructing the view model
 * already starts getArchetype.
 */
package com.dallefen.mindfulnesslibrary.ui.archetype.vm

import android.content.Context

import androidx.lifecycle.viewModelScope

import com.dallefen.cvdesign.designsystem.utils.AssetReader
import com.dallefen.mindfulnesslibrary.network.entity.HraQuestionResponse
import com.dallefen.mindfulnesslibrary.network.entity.SaveQuestionBean
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.survey.bean.OptionsData
import com.dallefen.mindfulnesslibrary.ui.survey.bean.Question
import com.dallefen.mindfulnesslibrary.ui.survey.item.QuestionType
import com.dallefen.mindfulnesslibrary.uistate.ArchetypeQuestionUiState
import com.dallefen.mindfulnesslibrary.uistate.ArchetypeReportUiState
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import com.google.gson.Gson

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.get

@KoinViewModel
class ArchetypeViewModel : BaseAppViewModel() {

    /**
     * Resolved from Koin through get() and declared above init, so it is set before getArchetype
     * runs in init.
     */
    val api: AppService = get()

    /**
     * Each inner list is one page holding a single question code; questions A and B give [[A],
     * [B]], and each code is a key into archetypeQuestions.
     */
    private val _archetypeListPage = MutableStateFlow<List<List<String>>>(mutableListOf())
    val archetypeListPage: StateFlow<List<List<String>>> = _archetypeListPage.asStateFlow()

    /**
     * Keyed by question code. If two questions share a code, the later one replaces the earlier in
     * the map, while the page list keeps both entries.
     */
    private val _archetypeQuestions = MutableStateFlow<Map<String, Question>>(mutableMapOf())
    val archetypeQuestions: StateFlow<Map<String, Question>> = _archetypeQuestions.asStateFlow()

    private val _archetypeDataState = MutableStateFlow<ArchetypeQuestionUiState>(ArchetypeQuestionUiState.Idle)
    val archetypeDataState = _archetypeDataState.asStateFlow()

    private val _submitArchetypeDataState = MutableStateFlow<CommonUiState?>(CommonUiState.Idle)
    val submitArchetypeDataState = _submitArchetypeDataState.asStateFlow()

    private val _archetypeReportState = MutableStateFlow<ArchetypeReportUiState>(ArchetypeReportUiState.Idle)
    val archetypeReportState = _archetypeReportState.asStateFlow()

    /**
     * Starts the remote load during construction, so archetypeDataState moves to Loading without
     * any call from the screen.
     */
    init {
        getArchetype()
    }

    /**
     * Reads and parses the asset on the calling thread, then replaces whatever question data a
     * remote load set before.
     */
    fun initData(ctx: Context) {
        val json = AssetReader.readJSON(ctx, "archetype.json")
        val archetypeResponse = Gson().fromJson(json, HraQuestionResponse::class.java)
        parseArchetype(archetypeResponse)
    }

    private fun parseArchetype(archetypeResponse: HraQuestionResponse) {
        val page = mutableListOf<List<String>>()
        val questions = mutableMapOf<String, Question>()
        // Each question becomes a SELECT_FIELD Question. A null title becomes an empty string, and
        // null options stay null.
        for (item in archetypeResponse.questions) {
            page.add(listOf(item.code))
            questions[item.code] = Question(
                item.code,
                QuestionType.SELECT_FIELD,
                item.title ?: "",
                true,
                item.options?.map { OptionsData(it.code, it.title) }?.toList()
            )
        }
        // The map is set before the page list, so a collector reacting to new pages finds their
        // codes already in the map.
        _archetypeQuestions.value = questions
        _archetypeListPage.value = page
    }

    fun postArchetype(req: List<SaveQuestionBean>) {
        viewModelScope.launch {
            // The response is dropped by the map step. A normal return ends in Success("") and a
            // thrown call in Error, so the state never stays at Loading.
            flow { emit(api.saveArchetype(req)) }
                .map { Unit }
                .onStart { _submitArchetypeDataState.value = CommonUiState.Loading }
                .catch {
                    _submitArchetypeDataState.value = CommonUiState.Error(it)
                }
                .collect { _submitArchetypeDataState.value = CommonUiState.Success("") }
        }
    }

    /**
     * Success requires both a success flag and non-null data; any other response maps to Empty,
     * and a thrown call maps to Error.
     */
    fun getArchetypeReport() {
        viewModelScope.launch {
            flow { emit(api.getArchetypeReport()) }.map { response ->
                if (response.data != null && response.success) {
                    ArchetypeReportUiState.Success(response.data)
                } else {
                    ArchetypeReportUiState.Empty
                }
            }.onStart {
                _archetypeReportState.value = ArchetypeReportUiState.Loading
            }.catch {
                _archetypeReportState.value = ArchetypeReportUiState.Error(it)
            }.collect {
                _archetypeReportState.value = it
            }
        }
    }

    fun getArchetype() {
        viewModelScope.launch {
            flow { emit(api.getArchetype()) }.map { response ->
                val data = response.data

                // Only the first entry of data is used. A null or empty list, or a first entry
                // with no questions, gives Empty, and the question flows keep their earlier
                // contents.
                if (data == null || data.isEmpty() || data[0].questions.isEmpty()) {
                    ArchetypeQuestionUiState.Empty
                } else {
                    // Runs inside map, so the question flows are filled before the Success state
                    // is collected.
                    parseArchetype(data[0])
                    ArchetypeQuestionUiState.Success(data[0])
                }
            }.onStart {
                // Loading and Error are emitted into the flow rather than written directly, so
                // every state reaches archetypeDataState through collect.
                emit(ArchetypeQuestionUiState.Loading)
            }.catch {
                emit(ArchetypeQuestionUiState.Error(it))
            }.collect {
                _archetypeDataState.value = it
            }
        }
    }

    /**
     * Only the submit state is cleared here. The question and report states keep their values, and
     * base cleanup then runs through super.
     */
    override fun resetState() {
        _submitArchetypeDataState.value = CommonUiState.Idle
        super.resetState()
    }
}
