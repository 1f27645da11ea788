package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.di.AppModule
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * No backing field, so every read calls the builder below and returns a new Module object rather
 * than a shared one.
 */
public val AppModule.module 
    get() = getCom_dallefen_mindfulnesslibrary_di_AppModule()

/**
 * Order does not matter: each definition resolves its dependencies only when an instance is
 * requested.
 */
public fun getCom_dallefen_mindfulnesslibrary_di_AppModule(): Module = module {
    // One ConfigurationManager is shared across this container, built on first request.
    single(definition = ConfigurationManagerDefinition)
    // Each ViewModelStoreOwner gets its own instance, which survives configuration changes.
    viewModel(definition = WellnessPillarViewModelDefinition)
    viewModel(definition = SleepSummaryViewModelDefinition)
    viewModel(definition = SleepTrackViewModelDefinition)
    viewModel(definition = AzumioNutritionViewModelDefinition)
    viewModel(definition = GoalProgressViewModelDefinition)
    viewModel(definition = HealthTrackViewModelDefinition)
    viewModel(definition = HubViewModelDefinition)
    viewModel(definition = WellnessEmptyGoalsModelDefinition)
    viewModel(definition = WellnessGoalsModelDefinition)
    viewModel(definition = MeditationLandingViewModelDefinition)
    viewModel(definition = MysteryViewModelDefinition)
    viewModel(definition = NutritionViewModelDefinition)
}
