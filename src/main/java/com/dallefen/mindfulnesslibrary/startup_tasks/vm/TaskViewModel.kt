/*
 * Loads the startup task list, fetches only the consent and carousel data that its incomplete
 * items call for, then builds and exposes an ordered task list with completion tracking. On
 * construction, the raw items set up to three flags. Three parallel fetches run, and each one
 * publishes its own StateFlow. After all three finish, their results and the items go to getTasks,
 * and every list it emits replaces the tasks. completeTask adds ids to a set, and
 * isAllTasksCompleted combines that set with the tasks.
 */
package com.dallefen.mindfulnesslibrary.startup_tasks.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.CarouselInfoResult
import com.dallefen.mindfulnesslibrary.network.entity.HraConsentResult
import com.dallefen.mindfulnesslibrary.startup_tasks.Task
import com.dallefen.mindfulnesslibrary.util.ConfigurationManager
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class TaskViewModel : ViewModel() {

    private val taskRepository = TaskRepository()
    /**
     * Resolved from Koin only on first access, which happens inside a consent fetch, so it is
     * never resolved when no consent is needed.
     */
    private val configurationManager: ConfigurationManager by lazy {
        KoinJavaComponent.get<ConfigurationManager>(ConfigurationManager::class.java)
    }

    private val _isRunning = MutableStateFlow(false)
    val isRunning = _isRunning.asStateFlow()

    private val _tasks = MutableStateFlow<List<Task>>(emptyList())
    val tasks = _tasks.asStateFlow()

    private val _completedTasks = MutableStateFlow<Set<String>>(emptySet())
    val completedTasks = _completedTasks.asStateFlow()

    /**
     * An empty task list gives false whatever is completed, and completed ids not in the list are
     * ignored: tasks a,b with {a} gives false, with {a,b,c} gives true. It starts at false and
     * runs only while collected.
     */
    val isAllTasksCompleted = combine(_tasks, _completedTasks) { tasks, completedIds ->
        tasks.isNotEmpty() && tasks.all { it.id in completedIds }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    // Task与HraConsentResult内部的数据对应
    private val _hraConsent = MutableStateFlow<HraConsentResult?>(null)
    val hraConsent = _hraConsent.asStateFlow()
    private val _archetypeConsent = MutableStateFlow<HraConsentResult?>(null)
    val archetypeConsent = _archetypeConsent.asStateFlow()
    private val _carouselState = MutableStateFlow<CarouselInfoResult?>(null)
    val carouselState = _carouselState.asStateFlow()

    init {
        viewModelScope.launch {
            var isReqHra = false
            var isReqArchetype = false
            var isReqCarousel = false
            // 1. 先获取任务列表
            val tasksListResult = taskRepository.getTasksList()
            // return@forEach only skips the later checks for the current item, so one item sets at
            // most one flag. A null result or null items sets none, and every fetch is skipped. A
            // null completed does not count as incomplete.
            tasksListResult?.items?.forEach {
                if (it.journeyKey == "axA3qe3f" && it.completed == false) {
                    isReqHra = true
                    return@forEach
                }
                if (it.journeyKey == "sTkvtsAQ" && it.completed == false) {
                    isReqArchetype = true
                    return@forEach
                }
                if (it.type == "1" && it.completed == false) {
                    isReqCarousel = true
                    return@forEach
                }
            }

            // 并行获取各个 Consent
            var hraConsentResult: HraConsentResult? = null
            var archetypeConsentResult: HraConsentResult? = null
            var carouselInfoResult: CarouselInfoResult? = null

            // awaitAll ensures all three locals are assigned before getTasks reads them. An
            // exception from any fetch propagates here, so getTasks is not reached.
            listOf(
                async {
                    // 获取 HraConsent
                    if (isReqHra) {
                        hraConsentResult = taskRepository.getHraConsent()
                        // Hub view fields are copied only when both the fetched result and a hub
                        // view with the matching key exist. The StateFlow is published even when
                        // the result is null.
                        configurationManager.getOrLoad()
                            ?.getHubViews()
                            ?.firstOrNull { it?.key == "SeeW5yMU" }
                            ?.let {
                                hraConsentResult?.privacyImage = it.privacyImage
                                hraConsentResult?.termsStatus = it.termsStatus
                                hraConsentResult?.widgetIcon = it.widgetIcon
                            }
                        _hraConsent.value = hraConsentResult
                    }
                },
                async {
                    // 获取 ArchetypeConsent
                    if (isReqArchetype) {
                        archetypeConsentResult = taskRepository.getArchetypeConsent()
                        configurationManager.getOrLoad()
                            ?.getHubViews()
                            ?.firstOrNull { it?.key == "Sk58yeHu" }
                            ?.let {
                                archetypeConsentResult?.privacyImage = it.privacyImage
                                archetypeConsentResult?.termsStatus = it.termsStatus
                                archetypeConsentResult?.widgetIcon = it.widgetIcon
                            }
                        _archetypeConsent.value = archetypeConsentResult
                    }
                },
                async {
                    // 获取 CarouselInfo
                    if (isReqCarousel) {
                        // Unlike the consents, carousel info gets no hub view fields merged in.
                        carouselInfoResult = taskRepository.getCarouselInfo()
                        _carouselState.value = carouselInfoResult
                    }
                }
            ).awaitAll()

            // 2. 调用 getTasks
            taskRepository
                .getTasks(
                    hraConsentResult,
                    archetypeConsentResult,
                    carouselInfoResult,
                    tasksListResult?.items ?: emptyList()
                ).collect { taskList ->
                    _tasks.value = taskList.sortedBy { it.order }
                    // Each emission replaces the whole list, sorted ascending by order. isRunning
                    // turns true on the first emission and is never reset.
                    _isRunning.value = true
                }
        }
    }

    fun completeTask(taskId: String) {
        // update retries atomically, so concurrent calls do not lose ids, and adding an id already
        // in the set leaves it unchanged.
        _completedTasks.update { completed ->
            completed + taskId
        }
    }
}
