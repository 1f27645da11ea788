package com.dallefen.mindfulnesslibrary.di

import androidx.lifecycle.SavedStateHandle

import com.dallefen.mindfulnesslibrary.ui.CarouselViewModel
import com.dallefen.mindfulnesslibrary.ui.article.vm.ArticleListViewModel
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepReportViewModel
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepSummaryViewModel
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepTrackViewModel
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.dallefen.mindfulnesslibrary.ui.goalprogress.vm.GoalProgressViewModel
import com.dallefen.mindfulnesslibrary.ui.health.viewmodel.HealthTrackViewModel
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.HubViewModel
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessEmptyGoalsModel
import com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel.MeditationLandingViewModel
import com.dallefen.mindfulnesslibrary.ui.mystery.vm.MysteryViewModel
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel
import com.dallefen.mindfulnesslibrary.ui.reward.RewardLandingViewModel
import com.dallefen.mindfulnesslibrary.ui.setgoal.vm.SetGoalViewModel
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.business.vm.TaskTypeViewModel
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeDailyDetailModel
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeDurationDetailModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Holds only view model factories. Each class is listed once; a second entry for the same type
 * would clash with or override the first. Each owner that requests a type gets its own instance,
 * kept for that owner's lifetime.
 */
val repositoryModule = module {
    viewModel { RewardLandingViewModel() }
    viewModel { HubViewModel() }
    viewModel { AzumioNutritionViewModel() }
    viewModel { ArticleListViewModel() }
    viewModel { ProvidersListViewModel() }
    viewModel { SleepSummaryViewModel() }
    viewModel { SleepReportViewModel() }
    viewModel { SleepTrackViewModel() }
    viewModel { CarouselViewModel() }
    viewModel { MeditationLandingViewModel() }
    viewModel { MysteryViewModel() }
    // The following view models receive their SavedStateHandle as the first injection parameter
    viewModel { (handle: SavedStateHandle) -> GoalProgressViewModel(handle) }
    // Callers must supply the handle through parametersOf; requesting these without it fails when
    // the view model is created, not when the module loads.
    viewModel { (handle: SavedStateHandle) -> SetGoalViewModel(handle) }
    viewModel { (handle: SavedStateHandle) -> ChallengeDailyDetailModel(handle) }
    viewModel { (handle: SavedStateHandle) -> ChallengeDurationDetailModel(handle) }
    viewModel { (handle: SavedStateHandle) -> TaskTypeViewModel(handle) }
    // These take no parameters. Their place after the handle-based group does not affect lookup.
    viewModel { HealthTrackViewModel() }
    viewModel { WellnessEmptyGoalsModel() }
}
