/*
 * Runs the startup flow as a chain of task screens in a navigation host, with one route per task
 * id, starting at the first task in the view model's list. Each screen's completion callback marks
 * its task complete in the view model, then moves to the task whose list position is the finished
 * task's order plus one. Nothing is shown while the view model is not running. onComplete fires
 * when the view model reports all tasks completed, or at once when the task list is empty. Several
 * routes read consent, carousel and journey data from the view model's state flows.
 */
package com.dallefen.mindfulnesslibrary.startup_tasks

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.startup_tasks.vm.TaskViewModel
import com.dallefen.mindfulnesslibrary.ui.CarouselRoute
import com.dallefen.mindfulnesslibrary.ui.sdkconsent.GateState
import com.dallefen.mindfulnesslibrary.ui.sdkconsent.SdkConsentGateRoute
import com.dallefen.mindfulnesslibrary.ui.sdkconsent.SdkConsentGateViewModel
import com.dallefen.mindfulnesslibrary.ui.wellness.HealthAssessmentRoute
import com.dallefen.mindfulnesslibrary.ui.wellness.WellnessReportRoute
import com.dallefen.mindfulnesslibrary.ui.wellness.consent.ArchetypeConsentRoute
import com.dallefen.mindfulnesslibrary.ui.wellness.consent.HRAWelComeRoute
import com.dallefen.mindfulnesslibrary.ui.archetype.ArchetypeRoute
import org.koin.androidx.compose.koinViewModel

@Composable
fun TaskNavigation(
    navController: NavHostController,
    scaffoldState: ScaffoldState,
    onComplete: () -> Unit,
) {
    // The initializer lambda runs only when the nearest ViewModelStoreOwner has no TaskViewModel
    // yet, so task state outlives recompositions.
    val viewModel: TaskViewModel = viewModel {
        TaskViewModel()
    }

    // Returning before the other state reads means no screen or NavHost is composed until
    // isRunning turns true. Reading the value here recomposes this function when that happens.
    val isRunning = viewModel.isRunning.collectAsState().value
    if (isRunning.not()) {
        return
    }

    val tasks = viewModel.tasks.collectAsState()
    val isAllTasksCompleted = viewModel.isAllTasksCompleted.collectAsState()
    val hraWelcome = viewModel.hraConsent.collectAsState()
    val archetypeConsent = viewModel.archetypeConsent.collectAsState()
    val carouselState = viewModel.carouselState.collectAsState()

    // Moves to the task that follows the given one in the task order, if any.
    fun navigateToNextTask(taskId: String) {
        val task = tasks.value.firstOrNull { it.id == taskId }
        if (task != null) {
            // The next task is taken by list index, so each task's order must equal its index. For
            // example, a task with order 0 leads to tasks[1]. On the last task getOrNull gives
            // null and no navigation happens.
            val nextTask = tasks.value.getOrNull(task.order + 1)
            if (nextTask != null) {
                navController.navigate("task/${nextTask.id}")
            }
        }
    }

    // Completion is recorded before navigating. That update is what can turn isAllTasksCompleted
    // true and start the effect below.
    fun completeTaskAndNavigate(taskId: String) {
        viewModel.completeTask(taskId)
        navigateToNextTask(taskId)
    }

    // Keyed on the flag, so the effect restarts each time it changes. onComplete runs when it is
    // true, including when it is already true at first composition.
    LaunchedEffect(isAllTasksCompleted.value) {
        if (isAllTasksCompleted.value) {
            onComplete()
        }
    }

    // An empty task list leaves no start route. NavHost is skipped and onComplete runs once from
    // an effect.
    val startDestination = tasks.value.firstOrNull()?.let { task -> "task/${task.id}" } ?: ""
    if (startDestination.isEmpty()) {
        LaunchedEffect(Unit) {
            onComplete()
        }
        return
    }

    NavHost(
        navController = navController,
        startDestination = startDestination,
    ) {
        // Routes must match "task/" plus the task id exactly, because the start route and
        // navigateToNextTask build them that way. A task id with no composable here has no
        // destination.
        composable("task/sTkvtsAQ_consent") {
            ArchetypeConsentRoute(
                scaffoldState = scaffoldState,
                hraData = archetypeConsent.value,
                entryType = "HUB",
                onComplete = {
                    completeTaskAndNavigate("sTkvtsAQ_consent")
                },
            )
        }
        composable("task/sTkvtsAQ") {
            ArchetypeRoute(
                onComplete = {
                    completeTaskAndNavigate("sTkvtsAQ")
                },
                showBackBtn = false,
            )
        }

        // hra
        composable("task/axA3qe3f") {
            // An empty journey code is passed when the task is missing or has no journeyViewId.
            val journeyViewId = tasks.value.firstOrNull { it.id == "axA3qe3f" }?.journeyViewId ?: ""
            HealthAssessmentRoute(
                scaffoldState = scaffoldState,
                journeyViewCode = journeyViewId,
                onComplete = {
                    completeTaskAndNavigate("axA3qe3f")
                },
            )
        }
        composable("task/axA3qe3f_REPORT") {
            val journeyViewId = tasks.value.firstOrNull { it.id == "axA3qe3f_REPORT" }?.journeyViewId
                ?: ""
            WellnessReportRoute(
                scaffoldState = scaffoldState,
                journeyViewCode = journeyViewId,
                onComplete = {
                    completeTaskAndNavigate("axA3qe3f_REPORT")
                },
            )
        }
        composable("task/axA3qe3f_consent") {
            HRAWelComeRoute(
                scaffoldState = scaffoldState,
                result = hraWelcome.value,
                onComplete = {
                    completeTaskAndNavigate("axA3qe3f_consent")
                }
            )
        }
        // carousel
        composable("task/1") {
            // Read into a local so the null check and the call use the same snapshot of carousel
            // state.
            val currentCarouselState = carouselState.value
            if (currentCarouselState != null) {
                CarouselRoute(
                    scaffoldState = scaffoldState,
                    carouselInfoResult = currentCarouselState,
                    onComplete = {
                        completeTaskAndNavigate("1")
                    },
                )
            } else {
                // With no carousel state, the task is marked done once and the next task follows.
                LaunchedEffect(Unit) {
                    completeTaskAndNavigate("1")
                }
            }
        }

        // sdk consent gate
        composable(route = "task/3") {
            val task = tasks.value.firstOrNull { it.id == "3" }
            // The key gives this gate its own view model instance, separate from other
            // SdkConsentGateViewModel instances in the same store.
            val gateViewModel: SdkConsentGateViewModel = koinViewModel(
                key = "sdk-consent-gate-startup-sdk-consent",
            )
            val gateUiState = gateViewModel.uiState.collectAsState()
            // Keyed on gateState, so the check reruns on each gate state change. A dismissed gate
            // calls Wellness.tokenExpired() and does not complete the task.
            LaunchedEffect(gateUiState.value.gateState) {
                if (gateUiState.value.gateState == GateState.Dismissed) {
                    Wellness.tokenExpired()
                }
            }
            // initialConsent is null when the list has no task with id "3".
            SdkConsentGateRoute(
                feature = Wellness.ConsentGateFeature.HUB,
                scaffoldState = scaffoldState,
                instanceKey = "startup-sdk-consent",
                viewModel = gateViewModel,
                initialConsent = task?.sdkConsentStatus,
                content = {
                    LaunchedEffect(Unit) {
                        // The gate's content runs as a composable once it passes. Keying on Unit makes the
                        // completion and navigation happen once per entry into composition, not on
                        // every recomposition.
                        completeTaskAndNavigate("3")
                    }
                },
            )
        }
    }
}
