/*
 * Builds the Koin dependency bindings for the mindfulness library's view models and its
 * ConfigurationManager. The same bindings are offered in two ways: a top-level Module value
 * declared with single and factory, and a builder function that declares them through definition
 * values with single and viewModel. The AppModule.module property returns the builder's result.
 * Neither Module takes effect until it is loaded into a started Koin container, and dependencies
 * are looked up only when an instance is first requested.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.CarouselViewModel
import com.dallefen.mindfulnesslibrary.ui.MindfulnessLandingViewModel
import com.dallefen.mindfulnesslibrary.ui.archetype.vm.ArchetypeViewModel
import com.dallefen.mindfulnesslibrary.ui.article.vm.ArticleListViewModel
import com.dallefen.mindfulnesslibrary.ui.article.vm.ArticleViewModel
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepReportViewModel
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepSummaryViewModel
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepTrackViewModel
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.dallefen.mindfulnesslibrary.ui.goalprogress.vm.GoalProgressViewModel
import com.dallefen.mindfulnesslibrary.ui.health.viewmodel.HealthTrackViewModel
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.HubViewModel
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessEmptyGoalsModel
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessGoalsModel
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessPillarViewModel
import com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel.MeditationLandingViewModel
import com.dallefen.mindfulnesslibrary.ui.mystery.vm.MysteryViewModel
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel
import com.dallefen.mindfulnesslibrary.ui.reward.RewardLandingViewModel
import com.dallefen.mindfulnesslibrary.ui.reward.pdf.PDFViewModel
import com.dallefen.mindfulnesslibrary.ui.setgoal.vm.SetGoalViewModel
import com.dallefen.mindfulnesslibrary.ui.symptomchecker.vm.SymptomCheckerViewModel
import com.dallefen.mindfulnesslibrary.ui.wellness.consent.HRAConsentViewModel
import com.dallefen.mindfulnesslibrary.ui.wellness.consent.vm.ArchetypeConsentViewModel
import com.dallefen.mindfulnesslibrary.ui.wellness.consent.vm.ConsentViewModel
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.business.vm.TaskTypeViewModel
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeDailyDetailModel
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeDurationDetailModel
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeHistoryViewModel
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeViewModel
import com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.vm.TodayTaskModel
import com.dallefen.mindfulnesslibrary.ui.wellness.vm.HealthAssessmentViewModel
import com.dallefen.mindfulnesslibrary.ui.wellness.vm.PillarGoalModel
import com.dallefen.mindfulnesslibrary.ui.wellness.vm.WellnessReportViewModel
import com.dallefen.mindfulnesslibrary.util.ConfigurationManager
import org.koin.core.module.Module
import com.dallefen.mindfulnesslibrary.di.AppModule
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Declares one binding per type, keyed by the type alone with no qualifier. Nothing here
 * resolves until this module is loaded into a started Koin container.
 */
@get:JvmName("comDallefenMindfulnesslibraryDiAppModule")
public val com_dallefen_mindfulnesslibrary_di_AppModule: Module = org.koin.dsl.module {
    // Because createdAtStart is false, the instance is built on the first request and then shared
    // by all later ones. Its constructor needs two bindings: one found by type alone, and one
    // registered under named("configuration"). If either is missing, resolution fails at that
    // first request, not when the module is loaded.
    single<ConfigurationManager>(createdAtStart=false) { ConfigurationManager(get(), get(named("configuration"))) } 
    // A factory builds a new instance on every resolution, and the container keeps no reference to
    // it. The same holds for each factory line below.
    factory<WellnessPillarViewModel>() { WellnessPillarViewModel() } 
    factory<ChallengeHistoryViewModel>() { ChallengeHistoryViewModel() } 
    factory<CarouselViewModel>() { CarouselViewModel() } 
    factory<MindfulnessLandingViewModel>() { MindfulnessLandingViewModel() } 
    factory<ArchetypeViewModel>() { ArchetypeViewModel() } 
    factory<ArticleListViewModel>() { ArticleListViewModel() } 
    factory<ArticleViewModel>() { ArticleViewModel() } 
    factory<SleepReportViewModel>() { SleepReportViewModel() } 
    factory<SleepSummaryViewModel>() { SleepSummaryViewModel() } 
    factory<SleepTrackViewModel>() { SleepTrackViewModel() } 
    factory<AzumioNutritionViewModel>() { AzumioNutritionViewModel() } 
    // The constructor argument is looked up by its parameter type each time a new instance is
    // built. If that binding is missing, the failure appears only when this factory runs.
    factory<GoalProgressViewModel>() { GoalProgressViewModel(get()) } 
    factory<HealthTrackViewModel>() { HealthTrackViewModel() } 
    factory<HubViewModel>() { HubViewModel() } 
    factory<WellnessEmptyGoalsModel>() { WellnessEmptyGoalsModel() } 
    factory<WellnessGoalsModel>() { WellnessGoalsModel() } 
    factory<MeditationLandingViewModel>() { MeditationLandingViewModel() } 
    factory<MysteryViewModel>() { MysteryViewModel() } 
    factory<NutritionViewModel>() { NutritionViewModel() } 
    factory<ProvidersListViewModel>() { ProvidersListViewModel() } 
    factory<RewardLandingViewModel>() { RewardLandingViewModel() } 
    factory<PDFViewModel>() { PDFViewModel() } 
    // Like GoalProgressViewModel, each creation resolves one unqualified dependency. This type has
    // no entry in the builder function below.
    factory<SetGoalViewModel>() { SetGoalViewModel(get()) } 
    factory<SymptomCheckerViewModel>() { SymptomCheckerViewModel() } 
    factory<HRAConsentViewModel>() { HRAConsentViewModel(get()) } 
    factory<ArchetypeConsentViewModel>() { ArchetypeConsentViewModel() } 
    factory<ConsentViewModel>() { ConsentViewModel() } 
    factory<TaskTypeViewModel>() { TaskTypeViewModel(get()) } 
    factory<ChallengeDailyDetailModel>() { ChallengeDailyDetailModel(get()) } 
    factory<ChallengeDurationDetailModel>() { ChallengeDurationDetailModel(get()) } 
    factory<ChallengeViewModel>() { ChallengeViewModel() } 
    factory<TodayTaskModel>() { TodayTaskModel() } 
    factory<HealthAssessmentViewModel>() { HealthAssessmentViewModel() } 
    factory<PillarGoalModel>() { PillarGoalModel() } 
    // This is the last factory with a constructor dependency. The others that take one are
    // GoalProgressViewModel, SetGoalViewModel, HRAConsentViewModel, TaskTypeViewModel and both
    // challenge detail models.
    factory<WellnessReportViewModel>() { WellnessReportViewModel(get()) } 
}

/**
 * Each read calls the builder below again, so two reads give two separate Module objects with the
 * same declarations.
 */
public val AppModule.module 
    get() = getCom_dallefen_mindfulnesslibrary_di_AppModule()

/**
 * This module registers ConfigurationManager plus twelve view model types, each through a
 * definition value named after its type. Types declared only in the top-level Module, such as
 * ArticleViewModel, SetGoalViewModel or ChallengeViewModel, resolve only when that Module is
 * loaded as well.
 */
public fun getCom_dallefen_mindfulnesslibrary_di_AppModule(): Module = module {
    // A single gives one shared instance for the container's lifetime. Its construction and
    // dependencies come from ConfigurationManagerDefinition.
    single(definition = ConfigurationManagerDefinition)
    // Koin's androidx viewModel declaration registers a factory meant to be obtained through the
    // Android ViewModel retrieval helpers. Each request outside those helpers builds a new
    // instance.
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
