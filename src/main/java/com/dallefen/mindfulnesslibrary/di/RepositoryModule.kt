/*
 * Registers the library's view models plus a few repositories and helpers with Koin, so screens
 * can obtain them by type. Most entries are viewModel definitions, which Koin builds per
 * ViewModelStoreOwner and keeps across configuration changes. Constructor arguments come from
 * get(), which Koin resolves by parameter type from whatever modules are loaded alongside this
 * one. Repositories use two lifetimes: single entries create one shared instance on first use, and
 * factory entries build a fresh instance for each resolution. Declaration order inside the block
 * has no effect, because each lambda runs only when its type is requested.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.common.webview.WebViewModel
import com.dallefen.mindfulnesslibrary.repository.BrainReportRepository
import com.dallefen.mindfulnesslibrary.repository.HydrationRepository
import com.dallefen.mindfulnesslibrary.repository.SdkConsentRepository
import com.dallefen.mindfulnesslibrary.repository.TrainingGameRepository
import com.dallefen.mindfulnesslibrary.ui.CarouselViewModel
import com.dallefen.mindfulnesslibrary.ui.MindfulnessLandingViewModel
import com.dallefen.mindfulnesslibrary.ui.archetype.vm.ArchetypeViewModel
import com.dallefen.mindfulnesslibrary.ui.article.vm.ArticleListViewModel
import com.dallefen.mindfulnesslibrary.ui.article.vm.ArticleViewModel
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepReportViewModel
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepSummaryViewModel
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepTrackViewModel
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.dallefen.mindfulnesslibrary.ui.facescan.vm.FaceScanDetailsViewModel
import com.dallefen.mindfulnesslibrary.ui.facescan.vm.FaceScanWelcomeViewMode
import com.dallefen.mindfulnesslibrary.ui.facescan.vm.IntroductionViewModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.vm.BrainReportViewModel
import com.dallefen.mindfulnesslibrary.ui.game.gamereport.GameReportViewModel
import com.dallefen.mindfulnesslibrary.ui.game.traininggamelist.vm.TrainingGameListViewModel
import com.dallefen.mindfulnesslibrary.ui.goalprogress.vm.GoalProgressViewModel
import com.dallefen.mindfulnesslibrary.ui.health.viewmodel.HealthTrackViewModel
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.HubViewModel
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessEmptyGoalsModel
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessGoalsModel
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessPillarViewModel
import com.dallefen.mindfulnesslibrary.ui.hubview.DashboardViewModel
import com.dallefen.mindfulnesslibrary.ui.hubview.WidgetRepository
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetRepositoryImpl
import com.dallefen.mindfulnesslibrary.ui.hydration.viewmodel.HydrationDetailViewModel
import com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel.MeditationLandingViewModel
import com.dallefen.mindfulnesslibrary.ui.mystery.vm.MysteryViewModel
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel
import com.dallefen.mindfulnesslibrary.ui.reward.RewardLandingViewModel
import com.dallefen.mindfulnesslibrary.ui.reward.pdf.PDFViewModel
import com.dallefen.mindfulnesslibrary.ui.sdkconsent.SdkConsentGateViewModel
import com.dallefen.mindfulnesslibrary.ui.setgoal.vm.SetGoalViewModel
import com.dallefen.mindfulnesslibrary.ui.survey.vm.SurveyViewModel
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
import com.dallefen.mindfulnesslibrary.util.HubConfigurationManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import androidx.lifecycle.SavedStateHandle

/**
 * Being internal, the module is visible only within its own compilation module. Its definitions
 * can be resolved only after code there passes it to Koin at startup or through loadKoinModules.
 */
internal val repositoryModule = module {
    // No-argument definitions need nothing else from the graph, so they resolve even when no other
    // Koin module is loaded.
    viewModel { RewardLandingViewModel() }
    viewModel { HubViewModel() }
    viewModel { MindfulnessLandingViewModel() }
    viewModel { WellnessGoalsModel() }
    viewModel { ConsentViewModel() }
    viewModel { PillarGoalModel() }
    viewModel { TodayTaskModel() }
    viewModel { ArticleViewModel() }
    viewModel { NutritionViewModel() }
    viewModel { AzumioNutritionViewModel() }
    viewModel { ArticleListViewModel() }
    viewModel{ ProvidersListViewModel()}
    viewModel { SleepSummaryViewModel()}
    viewModel { SleepReportViewModel()}
    viewModel { SleepTrackViewModel()}
    // Every get() here throws only when the view model is first requested, not when the module loads.
    viewModel { CarouselViewModel() }
    viewModel { MeditationLandingViewModel() }
    viewModel { MysteryViewModel() }
    // From here on, view models taking get() rely on some loaded module defining a type that
    // matches their constructor parameter.
    viewModel { GoalProgressViewModel(get()) }
    viewModel { SetGoalViewModel(get()) }
    viewModel { ChallengeDailyDetailModel(get()) }
    viewModel { ChallengeDurationDetailModel(get()) }
    viewModel { TaskTypeViewModel(get()) }
    viewModel { HealthTrackViewModel() }
    viewModel { WellnessEmptyGoalsModel() }
    viewModel { HealthAssessmentViewModel() }
    viewModel { ChallengeViewModel() }
    viewModel { WellnessReportViewModel(get()) }
    viewModel { HRAConsentViewModel(get())}
    viewModel { ChallengeHistoryViewModel() }
    viewModel { ArchetypeConsentViewModel() }
    viewModel { SymptomCheckerViewModel() }
    // This is registered under the interface type only. A get() for WidgetRepository returns this
    // one shared instance, while a request for WidgetRepositoryImpl itself finds no definition.
    single<WidgetRepository> { WidgetRepositoryImpl(get()) }
    // Each get() is resolved by its own parameter type, so reordering the constructor's parameters
    // needs no change here.
    viewModel { DashboardViewModel(get(), get()) }
    viewModel { WellnessPillarViewModel() }
    viewModel { ArchetypeViewModel() }
    viewModel { HubViewModel() }
    viewModel { IntroductionViewModel() }
    viewModel { FaceScanWelcomeViewMode() }
    viewModel { FaceScanDetailsViewModel(get()) }
    // The middle argument matches only a definition registered with named("flag"). An unqualified
    // definition of the same type won't satisfy it, so the qualifier string must stay identical
    // where that definition is declared. As a single, one instance is shared by every consumer
    // that resolves it.
    single { SdkConsentRepository(get(), get(named("flag")), get()) }
    viewModel { SdkConsentGateViewModel(get()) }
    // A factory gives each resolution its own repository instance, so nothing held inside one
    // instance is visible to another.
    factory { TrainingGameRepository(get()) }
    viewModel { TrainingGameListViewModel(get()) }
    factory { BrainReportRepository(get()) }
    factory { HydrationRepository(get()) }
    viewModel { BrainReportViewModel(get()) }
    viewModel { HydrationDetailViewModel(get()) }
    // The two get() calls are resolved independently. If both parameters share a type, the results
    // follow that definition's lifetime: the same object for a single, two objects for a factory.
    viewModel { GameReportViewModel(get(), get()) }
    viewModel { PDFViewModel() }
    viewModel { WebViewModel(get()) }
    viewModel { SurveyViewModel() }
    // Koin creates this lazily on first request and then reuses it, so its argument must be
    // resolvable at that moment rather than at module load.
    single { HubConfigurationManager(get()) }
}
