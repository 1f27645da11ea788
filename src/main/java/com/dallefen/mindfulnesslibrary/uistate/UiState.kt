/*
 * Declares the set of screen states the feature code can be in, and has a code generator build a
 * typed copy of that set for each response model. The sealed interface UiState lists seven states:
 * five carry no value or only a number, Error carries an optional cause, and Success carries an
 * Extensive payload. The ExtensiveSealed annotation names the response and value types, each with
 * its own label, and the sealedx processor uses this template to emit one sealed interface per
 * label, with the Extensive slot replaced by that label's type. Code that sets or reads a state
 * therefore works with a generated per-model interface rather than with UiState itself. Changing a
 * state here changes every generated interface at once, so each exhaustive when over any of them
 * must be updated.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.lib_common.net.entity.PillarGoalResult
import com.dallefen.mindfulnesslibrary.network.entity.ArchetypeReportResult
import com.dallefen.mindfulnesslibrary.network.entity.ArticleCategoryResult
import com.dallefen.mindfulnesslibrary.network.entity.ArticleSearchResult
import com.dallefen.mindfulnesslibrary.network.entity.ArticleState
import com.dallefen.mindfulnesslibrary.network.entity.ArticleWidgetResult
import com.dallefen.mindfulnesslibrary.network.entity.AsleepUserBean
import com.dallefen.mindfulnesslibrary.network.entity.AsleepUsr
import com.dallefen.mindfulnesslibrary.network.entity.AzumioNutritionResponse
import com.dallefen.mindfulnesslibrary.network.entity.AzumioSearchingFoodResult
import com.dallefen.mindfulnesslibrary.network.entity.CarouselInfoResult
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDailyDetailsData
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDailyHistoryData
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDurationDetailsData
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDurationHistoryData
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeHistory
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeResult
import com.dallefen.mindfulnesslibrary.network.entity.CheckFoodSimilar
import com.dallefen.mindfulnesslibrary.network.entity.ClickTypeData
import com.dallefen.mindfulnesslibrary.network.entity.CogniFitBean
import com.dallefen.mindfulnesslibrary.network.entity.Connections
import com.dallefen.mindfulnesslibrary.network.entity.ConsentCodeResult
import com.dallefen.mindfulnesslibrary.network.entity.ConsentCommonResult
import com.dallefen.mindfulnesslibrary.network.entity.ConsentResult
import com.dallefen.mindfulnesslibrary.network.entity.DailyHistory
import com.dallefen.mindfulnesslibrary.network.entity.DailyInfo
import com.dallefen.mindfulnesslibrary.network.entity.DailyIntakeDetail
import com.dallefen.mindfulnesslibrary.network.entity.DiscardResponse
import com.dallefen.mindfulnesslibrary.network.entity.EmptyGoalResponse
import com.dallefen.mindfulnesslibrary.network.entity.ExoPlayerState
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanDetail
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanHistory
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryBean
import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryList
import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchDataInfoResult
import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchDetail
import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchItemResult
import com.dallefen.mindfulnesslibrary.network.entity.HraConsentResult
import com.dallefen.mindfulnesslibrary.network.entity.HraQuestionResponse
import com.dallefen.mindfulnesslibrary.network.entity.HraQuestionResponseList
import com.dallefen.mindfulnesslibrary.network.entity.HubConfigureData
import com.dallefen.mindfulnesslibrary.network.entity.HubGoalInfo
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.ListRewardsCategory
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanData
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanDetail
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanFoodDays
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanListResponse
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategory
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryLibraryList
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryList
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryMoreList
import com.dallefen.mindfulnesslibrary.network.entity.MilestoneInfoResult
import com.dallefen.mindfulnesslibrary.network.entity.MilestoneNavigationResult
import com.dallefen.mindfulnesslibrary.network.entity.MilestoneOverviewResult
import com.dallefen.mindfulnesslibrary.network.entity.ModInfoList
import com.dallefen.mindfulnesslibrary.network.entity.MoodList
import com.dallefen.mindfulnesslibrary.network.entity.MysteryPostResponse
import com.dallefen.mindfulnesslibrary.network.entity.MysteryResult
import com.dallefen.mindfulnesslibrary.network.entity.NewFoodItem
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUser
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCampaignBean
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCityBean
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCountryBean
import com.dallefen.mindfulnesslibrary.network.entity.ProviderListBean
import com.dallefen.mindfulnesslibrary.network.entity.RecommendList
import com.dallefen.mindfulnesslibrary.network.entity.ReportData
import com.dallefen.mindfulnesslibrary.network.entity.ReqGoalResult
import com.dallefen.mindfulnesslibrary.network.entity.RewardHistoryResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardPoints
import com.dallefen.mindfulnesslibrary.network.entity.RewardProductResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardResultResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherDetailBean
import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherResponse
import com.dallefen.mindfulnesslibrary.network.entity.RouteCheckResult
import com.dallefen.mindfulnesslibrary.network.entity.RouteExtraBean
import com.dallefen.mindfulnesslibrary.network.entity.SaveIngredient
import com.dallefen.mindfulnesslibrary.network.entity.SearchFoodBeanList
import com.dallefen.mindfulnesslibrary.network.entity.SelectGoalResult
import com.dallefen.mindfulnesslibrary.network.entity.SimilarFoodData
import com.dallefen.mindfulnesslibrary.network.entity.SleepReportDate
import com.dallefen.mindfulnesslibrary.network.entity.SleepReportWrap
import com.dallefen.mindfulnesslibrary.network.entity.SleepSummaryBean
import com.dallefen.mindfulnesslibrary.network.entity.SummaryBean
import com.dallefen.mindfulnesslibrary.network.entity.TodayTaskResult
import com.dallefen.mindfulnesslibrary.network.entity.VasCheck
import com.dallefen.mindfulnesslibrary.network.entity.WeeklyRecord
import com.dallefen.mindfulnesslibrary.network.entity.WellnessArchetypeResult
import com.dallefen.mindfulnesslibrary.network.entity.WellnessJourneyBean
import com.dallefen.mindfulnesslibrary.network.entity.WellnessJourneyHubBean
import com.dallefen.mindfulnesslibrary.network.entity.WellnessJourneyPillarCodeResult
import com.dallefen.mindfulnesslibrary.network.entity.WellnessReportResponse
import com.dallefen.mindfulnesslibrary.network.entity.WellnessScore
import com.dallefen.mindfulnesslibrary.network.entity.WellnessScoreResponse
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengePagingState
import com.skydoves.sealedx.core.Extensive
import com.skydoves.sealedx.core.annotations.ExtensiveModel
import com.skydoves.sealedx.core.annotations.ExtensiveSealed
import java.util.ArrayList

/**
 * Each ExtensiveModel pairs a label with a class, and the processor names one generated interface
 * from each label, so labels must be unique while classes may repeat. Boolean backs both
 * CogCommonBoolean and Login, and String backs CogCommonString, GaolAndConsent, Common and
 * DownloadFile, giving separate types for payloads of the same shape. A class literal such as
 * ArrayList::class carries no element type, so the CognitiveGoals payload type cannot say what the
 * list holds. Labels are used as they stand, including challengeHistory with its lowercase start,
 * which affects the generated name. Adding a model means adding an entry here and importing its
 * class above.
 */
@ExtensiveSealed(
    models = [
        ExtensiveModel("CogniFit", CogniFitBean::class),
        ExtensiveModel("CognitiveGoals", ArrayList::class),
        ExtensiveModel("CogCommonBoolean", Boolean::class),
        ExtensiveModel("VasCheck", VasCheck::class),
        ExtensiveModel("Report", ReportData::class),
        ExtensiveModel("CogCommonString", String::class),
        ExtensiveModel("Login", Boolean::class),
        ExtensiveModel("Summary", SummaryBean::class),
        ExtensiveModel("Connection", Connections::class),
        ExtensiveModel("WeeklyHistory", WeeklyRecord::class),
        ExtensiveModel("SearchFoodNutrition", FoodSearchDetail::class),
        ExtensiveModel("AsleepUserBean", AsleepUserBean::class),
        ExtensiveModel("ASleepReport", SleepReportWrap::class),
        ExtensiveModel("SleepReportDate", SleepReportDate::class),
        ExtensiveModel("AsleepUsrInfo", AsleepUsr::class),
        ExtensiveModel("ASleepSummary", SleepSummaryBean::class),
        ExtensiveModel("ModInfoList",ModInfoList::class),
        ExtensiveModel("MoodList",MoodList::class),
        ExtensiveModel("MentalMeditationDetail",MoodDetail::class),
        ExtensiveModel("RecommendListState",RecommendList::class),
        ExtensiveModel("MeditationCategory",MeditationCategoryList::class),
        ExtensiveModel("MeditationCategoryLibraryList",MeditationCategoryLibraryList::class),
        ExtensiveModel("MeditationCategoryList",MeditationCategoryMoreList::class),
        ExtensiveModel("MeditationCategoryLibrary",MeditationCategory::class),
        ExtensiveModel("ExoPlayerState",ExoPlayerState::class),
        ExtensiveModel("DailyInfoState",DailyInfo::class),
        ExtensiveModel("DailyHistoryState",DailyHistory::class),
        ExtensiveModel("HubConfigureState",HubConfigureData::class),
        ExtensiveModel("HubGoalState",HubGoalInfo::class),
        ExtensiveModel("CheckFoodSimilarState",CheckFoodSimilar::class),
        ExtensiveModel("FoodHistoryBeanState",FoodHistoryBean::class),
        ExtensiveModel("FoodHistoryListState",FoodHistoryList::class),
        ExtensiveModel("NutritionDailyDetailState",NutritionDailyDetail::class),
        ExtensiveModel("DailyIntakeDetailState",DailyIntakeDetail::class),
        ExtensiveModel("NutritionUserState",NutritionUser::class),
        ExtensiveModel("NutritionMealPlanState",NutritionMealPlan::class),
        ExtensiveModel("NutritionMealPlanDataState",MealPlanData::class),
        ExtensiveModel("MealPlanFoodDaysState",MealPlanFoodDays::class),
        ExtensiveModel("SaveIngredientState",SaveIngredient::class),
        ExtensiveModel("NewFoodItemState",NewFoodItem::class),
        ExtensiveModel("FoodDetailDataState",FoodDetailData::class),
        ExtensiveModel("IngredientState",Ingredient::class),
        ExtensiveModel("SimilarFoodDataState",SimilarFoodData::class),
        ExtensiveModel("ConsentState",ConsentResult::class),
        ExtensiveModel("GoalPillarView",SelectGoalResult::class),
        ExtensiveModel("GaolAndConsent",String::class),
        ExtensiveModel("ReqGoalResult",ReqGoalResult::class),
        ExtensiveModel("PillarGoal",PillarGoalResult::class),
        ExtensiveModel("TodayTask", TodayTaskResult::class),
        ExtensiveModel("MilestoneNavigation",MilestoneNavigationResult::class),
        ExtensiveModel("MilestoneOverview",MilestoneOverviewResult::class),
        ExtensiveModel("MilestoneInfo",MilestoneInfoResult::class),
        ExtensiveModel("WellnessJourneyState",WellnessJourneyBean::class),
        ExtensiveModel("ArticleWidget",ArticleWidgetResult::class),
        ExtensiveModel("ArticleStateState",ArticleState::class),
        ExtensiveModel("Challenge",ChallengeResult::class),
        ExtensiveModel("Common",String::class),
        ExtensiveModel("ChallengeDaily",ChallengeDailyDetailsData::class),
        ExtensiveModel("ChallengeDuration",ChallengeDurationDetailsData::class),
        ExtensiveModel("ChallengeDurationHistory",ChallengeDurationHistoryData::class),
        ExtensiveModel("ChallengeDailyHistory",ChallengeDailyHistoryData::class),
        ExtensiveModel("ClickType",ClickTypeData::class),
        ExtensiveModel("WellnessJourneyHubBeanState",WellnessJourneyHubBean::class),
        ExtensiveModel("WellnessScoreState",WellnessScore::class),
        ExtensiveModel("ArticleSearch",ArticleSearchResult::class),
        ExtensiveModel("ArticleCategory",ArticleCategoryResult::class),
        ExtensiveModel("MealPlanListResponse",MealPlanListResponse::class),
        ExtensiveModel("MealPlanDetail",MealPlanDetail::class),
        ExtensiveModel("EmptyGoalResponse",EmptyGoalResponse::class),
        ExtensiveModel("RouteExtraBean",RouteExtraBean::class),
        ExtensiveModel("RouteCheckResult",RouteCheckResult::class),
        ExtensiveModel("HraQuestionResponseList",HraQuestionResponseList::class),
        ExtensiveModel("WellnessReportResponse",WellnessReportResponse::class),
        ExtensiveModel("WellnessScoreResponse",WellnessScoreResponse::class),
        ExtensiveModel("HraConsent",HraConsentResult::class),
        ExtensiveModel("challengeHistory",ChallengeHistory::class),
        ExtensiveModel("ChallengePagingState",ChallengePagingState::class),
        ExtensiveModel("ConsentCodeState",ConsentCodeResult::class),
        ExtensiveModel("ProviderListBean",ProviderListBean::class),
        ExtensiveModel("ProviderCountryBean",ProviderCountryBean::class),
        ExtensiveModel("ProviderCityBean",ProviderCityBean::class),
        ExtensiveModel("DiscardResponse",DiscardResponse::class),
        ExtensiveModel("ProviderCampaignBean",ProviderCampaignBean::class),
        ExtensiveModel("ConsentCommon",ConsentCommonResult::class),
        ExtensiveModel("ArchetypeQuestion",HraQuestionResponse::class),
        ExtensiveModel("ArchetypeReport",ArchetypeReportResult::class),
        ExtensiveModel("ArchetypeWellness",WellnessArchetypeResult::class),
        ExtensiveModel("WellnessJourneyPillarCode",WellnessJourneyPillarCodeResult::class),
        ExtensiveModel("CarouselInfo",CarouselInfoResult::class),
    ExtensiveModel("MysteryResult",MysteryResult::class),
    ExtensiveModel("MysteryPostResponse",MysteryPostResponse::class),
    ExtensiveModel("FaceScanHistory",FaceScanHistory::class),
    ExtensiveModel("FaceScanDetail",FaceScanDetail::class),
        ExtensiveModel("FoodSearch",FoodSearchItemResult::class),
        ExtensiveModel("SearchFoodBeanList",SearchFoodBeanList::class),
        ExtensiveModel("FoodSearchDataInfo",FoodSearchDataInfoResult::class),
        ExtensiveModel("RewardProductState", RewardProductResponse::class),
        ExtensiveModel("RewardPointsState", RewardPoints::class),
        ExtensiveModel("ListRewardsCategoryState", ListRewardsCategory::class),
        ExtensiveModel("ListRewardHistoryState",RewardHistoryResponse::class),
        ExtensiveModel("RewardVoucherState",RewardVoucherResponse::class),
        ExtensiveModel("RewardResult",RewardResultResponse::class),
        ExtensiveModel("RewardVoucherDetailBean",RewardVoucherDetailBean::class),
        ExtensiveModel("DownloadFile",String::class),
        ExtensiveModel("AzumioSearchingFood",AzumioSearchingFoodResult::class),
        ExtensiveModel("AzumioNutritionDetail",AzumioNutritionResponse::class),

    ],
)
/**
 * Serves as the template that the annotation above expands, and it defines no members of its own
 * beyond the nested states. Because it is sealed, a when used as an expression over it, or over
 * any generated copy, must handle all seven states or add an else branch. The objects are
 * singletons compared by identity, while the data classes compare by their fields. A state holder
 * that drops values equal to the current one, as StateFlow does, would therefore skip a second
 * Success with equal data or a second Downloading with the same progress.
 */
sealed interface UiState {

    // Holds no data and carries no more meaning than its type, so the emitting code alone decides
    // when this state applies. Every reference to it points to the same single instance, and a
    // when branch can match it with the == check that Kotlin uses for objects.
    object Idle : UiState

    // A singleton with no payload, so it cannot carry how much work is done; progress that needs a
    // number goes through Downloading instead.
    object Loading : UiState

    // A singleton with no fields, so any text or choice shown with it must come from outside the
    // state itself.
    object Prompt : UiState

    // The cause is nullable and defaults to null, so Error() with no argument is valid and readers
    // must handle a missing exception before reading its message. Since this is a data class, two
    // Error values wrapping the same Throwable instance compare equal. Throwable does not override
    // equals, so two separate exceptions with the same message are not equal.
    data class Error(val exception: Throwable? = null) : UiState

    // Kept apart from Success so that "no content" can be told apart from a payload, though
    // nothing in this type stops code from sending Success(null) for the same case.
    object Empty : UiState

    // Extensive only marks the spot the processor fills in, so each generated interface gives data
    // that model's type, for example CogniFitBean for the CogniFit label. The nullable marker
    // means a success may arrive with no payload, and readers of data need a null check even on
    // the success path.
    data class Success(val data: Extensive?) : UiState

    // The progress value is a plain Int with no range check, so the emitting code alone decides
    // the scale and any limits. For example, Downloading(42) equals any other Downloading(42),
    // while Downloading(43) does not. The state carries no payload, so the finished result of a
    // download has to be delivered through a later state such as Success.
    data class Downloading(val progress: Int) : UiState

    }
