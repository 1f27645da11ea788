/*
 * Requests the current challenge, its daily and duration histories, and a challenge post from
 * ChallengeService, turning each single response into Loading, Success, Error or Empty states
 * published through StateFlows for the UI. Each public request launches in viewModelScope, wraps
 * one service call in a one-shot flow, and writes every emitted state into its own
 * MutableStateFlow. challenge() stores the returned challenge code in currentCode, and both
 * history requests read that code, so they depend on challenge() having succeeded first. restore()
 * resets only the challenge and common states, and two builders return fixed sample history data.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.dallefen.cvandroid.store.Storage
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDurationHistoryData
import com.dallefen.mindfulnesslibrary.network.entity.CompletedTasksBean
import com.dallefen.mindfulnesslibrary.network.entity.DayTracksBean
import com.dallefen.mindfulnesslibrary.network.entity.OngoingTaskInfosBean
import com.dallefen.mindfulnesslibrary.network.entity.TaskInfosBean
import com.dallefen.mindfulnesslibrary.network.service.ChallengeService
import com.dallefen.mindfulnesslibrary.uistate.ChallengeDailyHistoryUiState
import com.dallefen.mindfulnesslibrary.uistate.ChallengeDurationHistoryUiState
import com.dallefen.mindfulnesslibrary.uistate.ChallengeUiState
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart

import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named

@KoinViewModel
class ChallengeViewModel : BaseAppViewModel() {

    /**
     * Resolved from Koin when the view model is constructed; every request below goes through it.
     */
    private val service: ChallengeService = get()

    /**
     * Resolved from Koin by the named qualifier "flag" rather than by type alone.
     */
    internal val storage: Storage = get(named("flag"))

    /**
     * Starts as Loading, so the challenge screen shows loading before challenge() runs; only
     * challenge() and restore() write it.
     */
    internal val _challengeUiState = MutableStateFlow<ChallengeUiState>(ChallengeUiState.Loading)
    val challengeUiState: StateFlow<ChallengeUiState> = _challengeUiState

    /**
     * Holds the outcome of postChallenge(); restore() puts it back to Idle.
     */
    internal val _commonUiState = MutableStateFlow<CommonUiState>(CommonUiState.Idle)
    val commonUiState: StateFlow<CommonUiState> = _commonUiState

    //挑战完成后的状态
    var visibilityCompletedState = mutableStateOf(false)

    /**
     * Compose state filled by a successful challenge(); it stays an empty string when the response
     * carries no data or no code.
     */
    var currentCode = mutableStateOf("")

    /**
     * Starts Idle and is written only by getDailyHistoryDetail().
     */
    internal val _challengeDailyHistory =
        MutableStateFlow<ChallengeDailyHistoryUiState>(ChallengeDailyHistoryUiState.Idle)
    val challengeDailyHistory: StateFlow<ChallengeDailyHistoryUiState> = _challengeDailyHistory

    /**
     * Starts Idle and is written only by getDurationHistoryDetail().
     */
    internal val _challengeDurationHistory =
        MutableStateFlow<ChallengeDurationHistoryUiState>(ChallengeDurationHistoryUiState.Idle)
    val challengeDurationHistory: StateFlow<ChallengeDurationHistoryUiState> =
        _challengeDurationHistory

    /**
     * Each of these helper flows emits exactly one service response and then completes; an
     * exception thrown by the service call propagates to the downstream catch operator.
     */
    private fun postChallengeFlow(code: String) = flow {
        emit(service.postChallenge(code))
    }

    private fun getChallengeFlow() = flow {
        emit(service.challenge())
    }

    private fun dailyHistoryDetailFlow(code: String) = flow {
        emit(service.dailyHistoryDetail(code))
    }

    private fun durationHistoryDetailFlow(code: String) = flow {
        emit(service.durationHistoryDetail(code))
    }

    /**
     * The ranges 0..49 are inclusive, so each list gets 50 default CompletedTasksBean entries,
     * with fixed start and end strings.
     */
    fun getMockDurationHistoryData(): ChallengeDurationHistoryData {
        val thisWeek = mutableListOf<CompletedTasksBean>()
        for (i in 0..49) {
            thisWeek.add(CompletedTasksBean())
        }

        val beforeWeek = mutableListOf<CompletedTasksBean>()
        for (i in 0..49) {
            beforeWeek.add(CompletedTasksBean())
        }
        return ChallengeDurationHistoryData(
            completedTaskDetails = thisWeek,
            endTime = "2024-11-28T16:00:00",
            starTime = "2024-11-26T16:00:00",
            unCompletedTaskDetails = beforeWeek,
        )
    }

    /**
     * Builds seven days with statuses 0, 1, 2, 3, 0, 1, 1: the first has five default ongoing
     * tasks, the second has 50 task infos, the third has one task (status 1), a 4 of 5 task count
     * and one ongoing task, and the rest set no lists.
     */
    fun getMockDayTracksData(): MutableList<DayTracksBean> {
        var mockDayTracksData = mutableListOf<DayTracksBean>()
        var dayTracksBean = DayTracksBean(
            status = 0,
        )
        var ongoingTaskInfos = mutableListOf<OngoingTaskInfosBean>()
        ongoingTaskInfos.add(OngoingTaskInfosBean())
        ongoingTaskInfos.add(OngoingTaskInfosBean())
        ongoingTaskInfos.add(OngoingTaskInfosBean())
        ongoingTaskInfos.add(OngoingTaskInfosBean())
        ongoingTaskInfos.add(OngoingTaskInfosBean())
        dayTracksBean.ongoingTaskInfos = ongoingTaskInfos
        mockDayTracksData.add(dayTracksBean)


        val dayTracksBean1 = DayTracksBean(
            status = 1,
        )
        var taskInfos = mutableListOf<TaskInfosBean>()
        for (i in 0..49) {
            taskInfos.add(TaskInfosBean())
        }
        dayTracksBean1.taskInfos = taskInfos
        mockDayTracksData.add(dayTracksBean1)


        val dayTracksBean2 = DayTracksBean(
            status = 2,
        )
        var taskInfos2 = mutableListOf<TaskInfosBean>()
        val taskInfosBean = TaskInfosBean()
        taskInfosBean.taskStatus = 1
        taskInfosBean.taskName = "taskName"
        taskInfos2.add(taskInfosBean)
        dayTracksBean2.taskInfos = taskInfos2
        dayTracksBean2.completedTasks = 4
        dayTracksBean2.totalTasks = 5
        var ongoingTaskInfos2 = mutableListOf<OngoingTaskInfosBean>()
        ongoingTaskInfos2.add(OngoingTaskInfosBean())
        dayTracksBean2.ongoingTaskInfos = ongoingTaskInfos2
        mockDayTracksData.add(dayTracksBean2)


        val dayTracksBean3 = DayTracksBean(
            status = 3,
        )
        mockDayTracksData.add(dayTracksBean3)

        val dayTracksBean4 = DayTracksBean(
            status = 0,
        )
        mockDayTracksData.add(dayTracksBean4)

        val dayTracksBean5 = DayTracksBean(
            status = 1,
        )
        mockDayTracksData.add(dayTracksBean5)

        val dayTracksBean6 = DayTracksBean(
            status = 1,
        )
        mockDayTracksData.add(dayTracksBean6)

        return mockDayTracksData
    }

    /**
     * A successful response becomes Success with its data, and a failed one becomes Error wrapping
     * the server message. onStart emits Loading before the request, so collectors see Loading and
     * then the result. catch turns exceptions from the service or map into Error.
     */
    fun getDailyHistoryDetail() {
        viewModelScope.launch {
            dailyHistoryDetailFlow(currentCode.value ?: "")
                .map { response ->
                    if (response.success) {
                        ChallengeDailyHistoryUiState.Success(response.data)
                    } else {
                        ChallengeDailyHistoryUiState.Error(Throwable(response.message))
                    }
                }
                .onStart { emit(ChallengeDailyHistoryUiState.Loading) }
                .catch { e -> emit(ChallengeDailyHistoryUiState.Error(e)) }
                .onEmpty { emit(ChallengeDailyHistoryUiState.Empty) }
                .collect { _challengeDailyHistory.value = it }
        }
    }

    /**
     * Mirrors getDailyHistoryDetail() with the operators in a different order; Loading is still
     * emitted first, because onStart runs before the upstream is collected.
     */
    fun getDurationHistoryDetail() {
        viewModelScope.launch {
            durationHistoryDetailFlow(currentCode.value ?: "")
                .map { response ->
                    if (response.success) {
                        ChallengeDurationHistoryUiState.Success(response.data)
                    } else {
                        ChallengeDurationHistoryUiState.Error(Throwable(response.message))
                    }
                }
                .catch { e -> emit(ChallengeDurationHistoryUiState.Error(e)) }
                .onEmpty { emit(ChallengeDurationHistoryUiState.Empty) }
                .onStart { emit(ChallengeDurationHistoryUiState.Loading) }
                .collect { _challengeDurationHistory.value = it }
        }
    }

    /**
     * The outcome lands in commonUiState, where it stays until another post or restore() replaces
     * it.
     */
    fun postChallenge(code: String) {
        viewModelScope.launch {
            postChallengeFlow(code)
                .map { response ->
                    if (response.success) {
                        CommonUiState.Success(response.data)
                    } else {
                        CommonUiState.Error(Throwable(response.message))
                    }
                }
                .onStart { emit(CommonUiState.Loading) }
                .catch { e -> emit(CommonUiState.Error(e)) }
                .onEmpty { emit(CommonUiState.Empty) }
                .collect { _commonUiState.value = it }
        }
    }

    /**
     * The daily and duration history states are left as they are.
     */
    fun restore() {
        _challengeUiState.value = ChallengeUiState.Idle
        _commonUiState.value = CommonUiState.Idle
    }

    fun challenge() {
        viewModelScope.launch {
            // Waits one second before the request. During the wait the state keeps its previous
            // value, for example Idle after restore(). Loading is set only when collection starts,
            // by direct assignment rather than emit, and without onEmpty no Empty state is
            // produced.
            delay(1000)
            getChallengeFlow()
                .map { response ->
                    if (response.success) {
                        // keep the code of the current challenge for the history requests
                        currentCode.value = response.data?.challengeCode ?: ""
                        ChallengeUiState.Success(response.data)
                    } else {
                        ChallengeUiState.Error(Throwable(response.message))
                    }
                }
                .catch { e -> emit(ChallengeUiState.Error(e)) }
                .onStart { _challengeUiState.value = ChallengeUiState.Loading }
                .collect { _challengeUiState.value = it }
        }
    }


}
