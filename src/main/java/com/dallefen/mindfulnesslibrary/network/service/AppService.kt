/*
 * Declares the Retrofit service interface through which the app reaches its backend, one suspend
 * method per HTTP endpoint, grouped by feature: activity, consent, mood and meditation, articles,
 * face scan, wellness widgets, providers, rewards, questionnaires, hydration, nutrition, cognitive
 * games and sleep. Each method maps its Kotlin arguments onto path segments, query parameters, a
 * serialized body or multipart parts, and returns the decoded response wrapper. Most paths start
 * with a slash and target the /api/bff tree. A few have no leading slash and resolve against the
 * base URL's own path instead. The interface keeps no state and enforces no call order between its
 * methods.
 */
package com.dallefen.mindfulnesslibrary.network.service

import com.dallefen.activitytracking.entity.UploadData
import com.dallefen.cvdesign.designsystem.theme.Configuration
import com.dallefen.facescansdk.entity.LinkData
import com.dallefen.lib_common.bean.AnalyticsLogRequest
import com.dallefen.lib_common.bean.GlobalInfoResult
import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.lib_common.net.entity.PillarGoalResult
import com.dallefen.mindfulnesslibrary.network.Cacheable
import com.dallefen.mindfulnesslibrary.network.entity.ASleepUser
import com.dallefen.mindfulnesslibrary.network.entity.ArchetypeReportResult
import com.dallefen.mindfulnesslibrary.network.entity.ArticleCategory
import com.dallefen.mindfulnesslibrary.network.entity.ArticleSearchResult
import com.dallefen.mindfulnesslibrary.network.entity.ArticleWidgetResult
import com.dallefen.mindfulnesslibrary.network.entity.AsleepUserBean
import com.dallefen.mindfulnesslibrary.network.entity.AsleepUsr
import com.dallefen.mindfulnesslibrary.network.entity.AzumioNutritionResponse
import com.dallefen.mindfulnesslibrary.network.entity.AzumioSearchingFoodResult
import com.dallefen.mindfulnesslibrary.network.entity.BasePagerRequest
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.CarouselInfoResult
import com.dallefen.mindfulnesslibrary.network.entity.CarouselRequest
import com.dallefen.mindfulnesslibrary.network.entity.Challenge
import com.dallefen.mindfulnesslibrary.network.entity.CheckFoodSimilar
import com.dallefen.mindfulnesslibrary.network.entity.CognitiveCategory
import com.dallefen.mindfulnesslibrary.network.entity.CognitiveGame
import com.dallefen.mindfulnesslibrary.network.entity.CognitiveReportAchievement
import com.dallefen.mindfulnesslibrary.network.entity.CognitiveReportCompareData
import com.dallefen.mindfulnesslibrary.network.entity.CognitiveReportGameData
import com.dallefen.mindfulnesslibrary.network.entity.CognitiveReportOverview
import com.dallefen.mindfulnesslibrary.network.entity.CognitiveReportRecommendation
import com.dallefen.mindfulnesslibrary.network.entity.CognitiveReportTrainingBalance
import com.dallefen.mindfulnesslibrary.network.entity.CognitiveReportTrendsData
import com.dallefen.mindfulnesslibrary.network.entity.ConnectionBean
import com.dallefen.mindfulnesslibrary.network.entity.ConsentCodeResult
import com.dallefen.mindfulnesslibrary.network.entity.ConsentCommonResult
import com.dallefen.mindfulnesslibrary.network.entity.ConsentRequest
import com.dallefen.mindfulnesslibrary.network.entity.ConsentResult
import com.dallefen.mindfulnesslibrary.network.entity.DailyHistory
import com.dallefen.mindfulnesslibrary.network.entity.DailyInfo
import com.dallefen.mindfulnesslibrary.network.entity.DiscardReqBean
import com.dallefen.mindfulnesslibrary.network.entity.DiscardResponse
import com.dallefen.mindfulnesslibrary.network.entity.EmptyGoalResponse
import com.dallefen.mindfulnesslibrary.network.entity.EntryTriggerResult
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanData
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanDetailBean
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanHistoryBean
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanStatusBean
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryBean
import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchItem
import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchItemResult
import com.dallefen.mindfulnesslibrary.network.entity.GoalRequest
import com.dallefen.mindfulnesslibrary.network.entity.HraConsentResult
import com.dallefen.mindfulnesslibrary.network.entity.HraQuestionResponse
import com.dallefen.mindfulnesslibrary.network.entity.HubConfigureData
import com.dallefen.mindfulnesslibrary.network.entity.HubGoal
import com.dallefen.mindfulnesslibrary.network.entity.HydrationHistoryResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationPeriodResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationRecordResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationTodayResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationTypeResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationWidgetResp
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.IngredientReq
import com.dallefen.mindfulnesslibrary.network.entity.JoinMealPlan
import com.dallefen.mindfulnesslibrary.network.entity.LogMealPlanData
import com.dallefen.mindfulnesslibrary.network.entity.LogRequest
import com.dallefen.mindfulnesslibrary.network.entity.LoginRequest
import com.dallefen.mindfulnesslibrary.network.entity.LoginResponse
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanData
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanDetail
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanList
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategory
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryInfo
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryMoreList
import com.dallefen.mindfulnesslibrary.network.entity.ModInfo
import com.dallefen.mindfulnesslibrary.network.entity.MoodList
import com.dallefen.mindfulnesslibrary.network.entity.MysteryPostResponse
import com.dallefen.mindfulnesslibrary.network.entity.MysteryRequest
import com.dallefen.mindfulnesslibrary.network.entity.MysteryResult
import com.dallefen.mindfulnesslibrary.network.entity.NutritionCalculate
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUser
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUserInfo
import com.dallefen.mindfulnesslibrary.network.entity.PostOnBoardingResult
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCampaignBean
import com.dallefen.mindfulnesslibrary.network.entity.ProviderGroup
import com.dallefen.mindfulnesslibrary.network.entity.ProviderListBean
import com.dallefen.mindfulnesslibrary.network.entity.RecordReq
import com.dallefen.mindfulnesslibrary.network.entity.RewardHistoryResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardOrder
import com.dallefen.mindfulnesslibrary.network.entity.RewardPoints
import com.dallefen.mindfulnesslibrary.network.entity.RewardProductResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardResult
import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherDetailBean
import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardsCategory
import com.dallefen.mindfulnesslibrary.network.entity.RouteCheckRequest
import com.dallefen.mindfulnesslibrary.network.entity.RouteCheckResult
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import com.dallefen.mindfulnesslibrary.network.entity.SaveIngredient
import com.dallefen.mindfulnesslibrary.network.entity.SaveIngredients
import com.dallefen.mindfulnesslibrary.network.entity.SaveMealPlan
import com.dallefen.mindfulnesslibrary.network.entity.SaveQuestionBean
import com.dallefen.mindfulnesslibrary.network.entity.SelectGoalResult
import com.dallefen.mindfulnesslibrary.network.entity.SessionBean
import com.dallefen.mindfulnesslibrary.network.entity.SleepReportWrap
import com.dallefen.mindfulnesslibrary.network.entity.SleepSummaryBean
import com.dallefen.mindfulnesslibrary.network.entity.SummaryBean
import com.dallefen.mindfulnesslibrary.network.entity.SwepItem
import com.dallefen.mindfulnesslibrary.network.entity.SymptomHistoryResult
import com.dallefen.mindfulnesslibrary.network.entity.TodayTaskResult
import com.dallefen.mindfulnesslibrary.network.entity.WeeklyRecordBean
import com.dallefen.mindfulnesslibrary.network.entity.WellnessArchetypeResult
import com.dallefen.mindfulnesslibrary.network.entity.WellnessJourneyHubBean
import com.dallefen.mindfulnesslibrary.network.entity.WellnessReportResponse
import com.dallefen.mindfulnesslibrary.network.entity.WellnessScore
import com.dallefen.mindfulnesslibrary.network.entity.WellnessScoreResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface AppService {
    /**
     * The String is appended unformatted as ?firstDate=<value>. The interface does no date
     * formatting, so the caller supplies the exact text the endpoint receives.
     */
    @Cacheable
    @GET("/api/bff/activities/history")
    suspend fun healthHistory(@Query("firstDate")  firstDate:String): BaseResponse<DailyHistory>
    
    @GET("/api/bff/activities/daily")
    suspend fun healthDaily(@Query("daily")  daily:String): BaseResponse<DailyInfo>
    
    //准入触发
    @GET("/api/bff/onboard/entryTrigger")
    suspend fun entryTrigger(): BaseResponse<EntryTriggerResult>

    // 主题配置
    @GET("/api/bff/theme/configuration3")
    suspend fun configuration2(): BaseResponse<Configuration>

    @POST("/api/bff/mental/today/mood")
    suspend fun updateMood(@Query("mood") mood:String): BaseResponse<MoodDetail>

    /**
     * This method and postConsentArchetype send the same verb to the same path with the same body
     * type, so for equal ConsentRequest values the two requests are identical on the wire. The
     * body is serialized by whatever converter the Retrofit instance was built with.
     */
    @POST("/api/bff/consent")
    suspend fun postConsent(@Body request: ConsentRequest): BaseResponse<Any>

    @POST("/api/bff/consent")
    suspend fun postConsentArchetype(@Body request: ConsentRequest): BaseResponse<Any>

    /**
     * postGoal and putChangeGoal share the path and the GoalRequest body. The HTTP verb, POST here
     * and PUT below, is the only difference between them.
     */
    @POST("/api/bff/goal")
    suspend fun postGoal(@Body request: GoalRequest): BaseResponse<Any>

    @PUT("/api/bff/goal")
    suspend fun putChangeGoal(@Body request: GoalRequest):BaseResponse<Any>

    @POST("/api/bff/onboard/carousel/action")
    suspend fun postCarouselAction(@Body request: CarouselRequest):BaseResponse<Any>

    /**
     * Despite the post prefix in its name, this is a plain GET with no parameters.
     */
    @GET("/api/bff/postOnBoarding")
    suspend fun postOnBoarding(): BaseResponse<PostOnBoardingResult>

    @GET("/api/bff/onboard/carousel/info")
    suspend fun getCarouselInfo():BaseResponse<CarouselInfoResult>

    @Cacheable
    @GET("/api/bff/consent/area")
    suspend fun consentArea(@Query("areaName")areaName: String): BaseResponse<ConsentCommonResult>

    /**
     * The code fills one path segment, so a value such as "a/b" is sent as a%2Fb and cannot reach
     * a deeper path.
     */
    @Cacheable
    @GET("/api/bff/consent/{code}")
    suspend fun getConsent(@Path("code")code: String): BaseResponse<ConsentCodeResult>

    /**
     * Same path as postConsent, but GET with a pillarViewCode query. For example, "X" produces
     * /api/bff/consent?pillarViewCode=X.
     */
    @Cacheable
    @GET("/api/bff/consent")
    suspend fun consent(@Query("pillarViewCode")pillarViewCode: String): BaseResponse<ConsentResult>

    @Cacheable
    @GET("/api/bff/mental/mood")
    suspend fun getMoods(): BaseResponse<List<ModInfo>>

    @Cacheable
    @GET("/api/bff/mental/user/mood")
    suspend fun getCurrentMood(): BaseResponse<MoodList>

    @Cacheable
    @GET("/api/bff/mental/daily/recommendations")
    suspend fun getRecommendations(): BaseResponse<List<MoodDetail>>

    @GET("/api/bff/mental/meditation/category")
    suspend fun getCategory(): BaseResponse<List<MeditationCategory>>

    /**
     * All three query parameters are required and are appended in declaration order. For example,
     * category "sleep" with page 0 and size 20 becomes ?category=sleep&page=0&size=20.
     */
    @GET("/api/bff/mental/meditation/library")
    suspend fun getCategoryList(@Query("category")category: String,@Query("page")page:Int,@Query("size")size:Int): BaseResponse<MeditationCategoryMoreList>

    @GET("/api/bff/mental/meditation/library/category")
    suspend fun getLibraryCategory(): BaseResponse<List<MeditationCategoryInfo>>

    /**
     * Any code fills the single segment after /mental/, so getAudio("mood") builds the same URL as
     * getMoods's /api/bff/mental/mood.
     */
    @GET("/api/bff/mental/{code}")
    suspend fun getAudio(@Path("code")code: String): BaseResponse<MoodDetail>

    /**
     * The duration is a String that goes in the query string unchanged. The star-projected
     * response lets callers check the wrapper but not read typed data.
     */
    @GET("/api/bff/mental/complete/{code}")
    suspend fun recordAudio(@Path("code")code: String,@Query("duration")duration: String): BaseResponse<*>

    @Cacheable(groupTag = "articlesSearch")
    @GET("/api/bff/article/search")
    suspend fun articlesSearch(
        @Query("offset")offset: Int? = null,
        @Query("limit")limit: Int? = null,
        @Query("category")category: String? = null,
        @Query("keyword")keyword: String? = null,
    ): BaseResponse<ArticleSearchResult>

    @Cacheable
    @GET("/api/bff/article/category")
    suspend fun articleCategory():BaseResponse<List<ArticleCategory>>


    /**
     * A GET whose response data is typed as Any, so callers can only inspect the wrapper fields
     * generically.
     */
    @GET("/api/bff/article/event/{code}")
    suspend fun articleEvent(@Path("code")code: String): BaseResponse<Any>

    /**
     * The response data is an Int. The detail and delete calls below take their id as a String
     * path value.
     */
    @POST("/api/bff/faceScan")
    suspend fun uploadFaceScanData(@Body data: FaceScanData): BaseResponse<Int>
    @Cacheable
    @GET("/api/bff/faceScan/{id}")
    suspend fun getFaceScanDetails(@Path("id") id: String): BaseResponse<List<FaceScanDetailBean>>

    /**
     * Same path template as getFaceScanDetails. Only the DELETE verb separates removing a scan
     * from reading it.
     */
    @DELETE("/api/bff/faceScan/{id}")
    suspend fun deleteFaceScanDetails(@Path("id") id: String): BaseResponse<Boolean>

    @Cacheable
    @GET("/api/bff/faceScan/latest")
    suspend fun getFaceScanWidgetStatus(): BaseResponse<FaceScanStatusBean>

    /**
     * Shares the /api/bff/faceScan path with the POST upload above. The GET verb plus page and
     * size select the listing. Both paging values are required.
     */
    @Cacheable
    @GET("/api/bff/faceScan")
    suspend fun getFaceScanHistory(@Query("page") page: Int, @Query("size") size: Int): BaseResponse<List<FaceScanHistoryBean>>

    @Cacheable
    @GET("/api/bff/faceScan/license")
    suspend fun getFaceScanLicense(): BaseResponse<String>

    @Cacheable
    @GET("/api/bff/wellness/widget/wellness-task")
    suspend fun wellnessTask(): BaseResponse<TodayTaskResult>

    /**
     * Not cached, unlike most neighbouring widget calls. The pillar code goes in the query, e.g.
     * ?pillarCode=P.
     */
    @GET("/api/bff/wellness/widget/pillar/engagement-disabled")
    suspend fun getEmptyGoalWidget(@Query("pillarCode") pillarCode: String): BaseResponse<EmptyGoalResponse>

    @Cacheable
    @GET("/api/bff/wellness/widget/wellness-reward")
    suspend fun getWellnessScore():BaseResponse<WellnessScore>

    /**
     * Targets the v2 wellness-score widget and is not marked cacheable. getWellnessScore above
     * reads the separate wellness-reward path.
     */
    @GET("/api/bff/wellness/widget/v2/wellness-score")
    suspend fun getWellnessHeaderScore():BaseResponse<WellnessScoreResponse>

    @Cacheable
    @GET("/api/bff/wellness/widget/wellness-challenge")
    suspend fun getWidgetWellnessChallenge():BaseResponse<Challenge>

    /**
     * This and the next two calls put pillarCode into a path segment, each under a different
     * prefix: task/today, milestone/current and goal.
     */
    @GET("/api/bff/task/today/{pillarCode}")
    suspend fun pillarToday(@Path("pillarCode")pillarCode: String):BaseResponse<TodayTaskResult>

    @GET("/api/bff/milestone/current/{pillarCode}")
    suspend fun milestoneCurrent(@Path("pillarCode")pillarCode: String):BaseResponse<PillarGoalResult>

    @GET("/api/bff/goal/{pillarCode}")
    suspend fun getGoalPillarView(@Path("pillarCode")pillarCode: String): BaseResponse<SelectGoalResult>
    @GET("/api/bff/wellness/widget/concierge-ai")
    suspend fun getConciergeAiWidgetUrl(): BaseResponse<String>

    /**
     * tenantCode is non-null here, so the query is always present. Compare configuration4V2, which
     * can omit it.
     */
    @Cacheable
    @GET("/api/bff/user/config/global-info")
    suspend fun globalInfo(@Query("tenantCode")tenantCode: String): BaseResponse<GlobalInfoResult>

    //好处
    @GET("/api/bff/provider/city")
    suspend fun getProviderCity(@Query("country")country: String? = null): BaseResponse<List<String>>

    /**
     * Takes no filter. getProviderCity above drops its country query when passed null.
     */
    @GET("/api/bff/provider/country")
    suspend fun getProviderCountry(): BaseResponse<List<String>>

    /**
     * page and size are required. The five text filters default to null and are omitted when
     * unset. For example, page 1, size 10 and city "Oslo" gives ?page=1&size=10&city=Oslo. The
     * groupTag "provider_search" is attached to the marker.
     */
    @Cacheable(groupTag = "provider_search")
    @GET("/api/bff/provider/search")
    suspend fun getProviderSearch(
        @Query("page")page: Int,
        @Query("size")size: Int,
        @Query("title")title: String? = null,
        @Query("country")country: String? = null,
        @Query("city")city: String? = null,
        @Query("type")type: String? = null,
        @Query("campaignType")campaignType: String? = null
    ): BaseResponse<ProviderListBean>

    /**
     * Two separate provider type endpoints: this one returns a single ProviderCampaignBean, the
     * next returns a list of ProviderGroup.
     */
    @GET("/api/bff/provider/type")
    suspend fun getProviderTypeGroup(): BaseResponse<ProviderCampaignBean>

    @GET("/api/bff/provider/type/search")
    suspend fun getProviderGroup(): BaseResponse<List<ProviderGroup>>

    @Cacheable
    @GET("/api/bff/wellness/widget/wellness-journey")
    suspend fun getWidgetWellnessJourney(): BaseResponse<WellnessJourneyHubBean>
    @Cacheable
    @GET("/api/bff/wellness/widget/wellness-article")
    suspend fun getWellnessArticle(): BaseResponse<ArticleWidgetResult>
    @Cacheable
    @GET("/api/bff/wellness/widget/wellness-goal")
    suspend fun hubViewGetGoal(): BaseResponse<List<HubGoal>>

    @Cacheable
    @GET("/api/bff/experience/configuration")
    suspend fun hubViewConfiguration(): BaseResponse<HubConfigureData>

    /**
     * A list query repeats the parameter once per element. For example, kes = ["a", "b"] becomes
     * ?keys=a&keys=b, and an empty list adds no keys parameter at all.
     */
    @GET("/api/bff/wellness/link")
    suspend fun link(@Query("keys") kes: List<String>): BaseResponse<List<LinkData>>

    //资源-----------------------
    @GET
    suspend fun downloadFile(@Url fileUrl: String): ResponseBody

    @Streaming
    @Headers("RemoveHeader:0")
    @GET
    suspend fun downloadLargeFile(@Url url: String): ResponseBody

    //----------------------------------------------------------------    档案相关-----------------------------------------------------------------
    @POST("wefitter/api/v1/wefitter/profile")
    suspend fun createProfile(@Body data: LoginRequest): BaseResponse<LoginResponse>

    /**
     * This path, like createProfile above, has no leading slash, so it is appended to the base
     * URL's path. With a base path of /x/ it resolves under /x/. A path starting with /api/...
     * replaces /x/ entirely.
     */
    @GET("wefitter/api/v1/wefitter/connections/{publicId}")
    suspend fun getConnections(@Path("publicId")publicId: String): BaseResponse<List<ConnectionBean>>

    /**
     * Goes to /api/v1 rather than /api/bff. The whole list is serialized as one request body, so n
     * events cost a single request.
     */
    @POST("/api/v1/event/log/v2")
    suspend fun sendAnalyticsLog(@Body eventLogRespList: List<AnalyticsLogRequest>): BaseResponse<*>

    /**
     * Three path values fill consecutive segments, each URL-encoded on its own. Times containing a
     * slash or a colon are escaped rather than splitting the path. The path is relative, like the
     * other calls in this group.
     */
    @GET("wefitter/api/v1/wefitter/graph/{publicId}/{startTime}/{endTime}")
    suspend fun getWeeklyHistory(
        @Path("publicId")publicId: String,
        @Path("startTime")startTime: String,
        @Path("endTime")endTime: String,
    ): BaseResponse<List<WeeklyRecordBean>>

    /**
     * Relative path again, so it resolves under the base URL's path rather than at the host root.
     */
    @GET("wefitter/api/v1/wefitter/details/{publicId}")
    suspend fun getHealthDetails(@Path("publicId")publicId: String): BaseResponse<SummaryBean>

    //关联/授权
    @GET("wefitter/api/v1/wefitter/disConnect/{publicId}/{connectionSlug}")
    suspend fun disConnect(
        @Path("publicId")publicId: String,
        @Path("connectionSlug")connectionSlug: String,
    ): BaseResponse<*>

    //----------------------------------------------------------------    档案相关 end-----------------------------------------------------------------

    @POST("/api/bff/activities/sync")
    suspend fun healthSync(@Body request: UploadData): BaseResponse<*>

    @Cacheable
    @GET("/api/bff/wellness/widget/wellness-archetype")
    suspend fun getWellnessArchetype():BaseResponse<WellnessArchetypeResult>

    /**
     * Not cached, unlike the archetype widget call above it. It returns the full report object.
     */
    @GET("/api/bff/archetype/report")
    suspend fun getArchetypeReport(): BaseResponse<ArchetypeReportResult>

    //----------------------------------------------------------------    wefitter start-----------------------------------------------------------------
    @GET("wefitter/api/v1/asleep/createUser/{nickName}")
    suspend fun createASleepUser(@Path("nickName")nickName: String):BaseResponse<ASleepUser>

    /**
     * Takes no input and uses an absolute /api/bff path. createASleepUser above is relative and
     * puts nickName in a path segment, so a nickname with a space is sent as %20.
     */
    @GET("/api/bff/asleep/createAccount")
    suspend fun createAccount():BaseResponse<AsleepUsr>
    //----------------------------------------------------------------    wefitter end-----------------------------------------------------------------

    //----------------------------------------------------------------    出行 start-----------------------------------------------------------------
    @POST("/api/bff/route/check")
    suspend fun postRouteExtra(@Body request: RouteCheckRequest): BaseResponse<RouteCheckResult>
    //----------------------------------------------------------------    出行 end-----------------------------------------------------------------

    //----------------------------------------------------------------    redeemable point start-----------------------------------------------------------------
    @Cacheable
    @GET("/api/bff/market/summary")
    suspend fun getRewardSummary():com.dallefen.lib_common.net.entity.BaseResponse<RewardPoints>

    /**
     * The market endpoints return com.dallefen.lib_common.net.entity.BaseResponse, not the
     * network.entity BaseResponse used by the rest of this interface. These are two separate
     * types, so code that unwraps one does not accept the other.
     */
    @GET("/api/bff/market/vouchers")
    suspend fun getRewardVouchers(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("count") count: Int,
        @Query("queryType") queryType: Int,
    ): com.dallefen.lib_common.net.entity.BaseResponse<RewardVoucherResponse>

    /**
     * All three paging values are required and sent as decimal text in declaration order: offset,
     * limit, count. The response uses the lib_common wrapper type.
     */
    @GET("/api/bff/market/coins/history")
    suspend fun getRewardHistory(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("count") count: Int,
    ): com.dallefen.lib_common.net.entity.BaseResponse<RewardHistoryResponse>

    @Cacheable
    @GET("/api/bff/market/category")
    suspend fun getRewardCategory(): com.dallefen.lib_common.net.entity.BaseResponse<List<RewardsCategory>>

    /**
     * Four required queries. categoryId selects the category, e.g. offset 0, limit 20, count 0 and
     * categoryId 3 give ?offset=0&limit=20&count=0&categoryId=3. The groupTag "market_product" is
     * attached to the marker.
     */
    @Cacheable(groupTag = "market_product")
    @GET("/api/bff/market/product")
    suspend fun getRewardProduct(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("count") count: Int,
        @Query("categoryId") categoryId: Int,
    ): com.dallefen.lib_common.net.entity.BaseResponse<RewardProductResponse>

    /**
     * One RewardOrder body yields a list of RewardResult in the response.
     */
    @POST("/api/bff/market/order")
    suspend fun setRewardOrder(@Body item: RewardOrder):com.dallefen.lib_common.net.entity.BaseResponse<List<RewardResult>>

    /**
     * The coupon code becomes a single encoded path segment.
     */
    @GET("/api/bff/market/coupon/{userCouponCode}")
    suspend fun couponDetail(@Path("userCouponCode")userCouponCode: String):com.dallefen.lib_common.net.entity.BaseResponse<RewardVoucherDetailBean>

    /**
     * GET and POST on /api/bff/hra/v2 pair up. This call reads the question list, and saveHra
     * sends the answers back as a list of SaveQuestionBean.
     */
    @GET("/api/bff/hra/v2")
    suspend fun getHra():BaseResponse<List<HraQuestionResponse>>

    @Cacheable
    @GET("/api/bff/consent/hra")
    suspend fun getHraConsent():BaseResponse<HraConsentResult>

    /**
     * Both consent reads above and here decode into the same HraConsentResult type, each from its
     * own path.
     */
    @Cacheable
    @GET("/api/bff/consent/archetype")
    suspend fun getArchetypeConsent():BaseResponse<HraConsentResult>

    /**
     * Mirrors the questionnaire pair above for the archetype path: a GET for the questions, then
     * saveArchetype posts the answers.
     */
    @GET("/api/bff/archetype")
    suspend fun getArchetype():BaseResponse<List<HraQuestionResponse>>

    @POST("/api/bff/hra/v2")
    suspend fun saveHra(@Body body: List<SaveQuestionBean>):BaseResponse<Any>

    @POST("/api/bff/archetype")
    suspend fun saveArchetype(@Body body: List<SaveQuestionBean>):BaseResponse<Any>

    /**
     * The report is selected by a journey view code in the path, not by a query.
     */
    @GET("/api/bff/hra/v2/report/{journeyViewCode}")
    suspend fun getWellnessReport(
        @Path("journeyViewCode") journeyViewCode: String,
    ): BaseResponse<WellnessReportResponse>

    /**
     * Combines a path code with a JSON body. Both are required.
     */
    @POST("/api/bff/mystery/{code}")
    suspend fun postMystery(@Path("code")code: String,@Body request: MysteryRequest):BaseResponse<MysteryPostResponse>

    @Cacheable
    @GET("/api/bff/mystery")
    suspend fun getMystery():BaseResponse<MysteryResult>

    /**
     * Read and write use different paths. The GET includes the id segment under /user/, while
     * updateDiscountCard posts to /user with the id carried in the body.
     */
    @GET("/api/bff/discountCard/user/{discountCardId}")
    suspend fun getDiscountCard(@Path("discountCardId")discountCardId: String):BaseResponse<DiscardResponse>

    @POST("/api/bff/discountCard/user")
    suspend fun updateDiscountCard(@Body body: DiscardReqBean):BaseResponse<DiscardResponse>

    @Cacheable
    @GET("/api/bff/asleep/user/latestReport")
    suspend fun getAsleepUser(): BaseResponse<AsleepUserBean>

    /**
     * Both dates are required query strings, sent as given with no formatting applied.
     */
    @Cacheable
    @GET("/api/bff/asleep/summary")
    suspend fun getSummary(@Query("startDate")startDate: String,@Query("endDate")endDate: String): BaseResponse<SleepSummaryBean>

    /**
     * tenantCode is nullable, so passing null sends the bare path with no tenantCode parameter at
     * all.
     */
    @Cacheable
    @GET("/api/bff/theme/v2/configuration")
    suspend fun configuration4V2(@Query("tenantCode")tenantCode: String?): BaseResponse<Configuration>

    //----------------------------------------------------------------   喝水 start-----------------------------------------------------------------
    @GET("/api/bff/hydration/today")
    suspend fun getHydrationToday(): BaseResponse<HydrationTodayResp>

    /**
     * The month value becomes one path segment. Any slash in it is encoded and does not add a
     * level.
     */
    @GET("/api/bff/hydration/month/{month}")
    suspend fun getHydrationMonth(@Path("month") month: String): BaseResponse<HydrationPeriodResp>

    /**
     * The week is given by explicit start and end queries, not a path value as in the month call.
     */
    @GET("/api/bff/hydration/week")
    suspend fun getHydrationWeek(
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
    ): BaseResponse<HydrationPeriodResp>

    @GET("/api/bff/hydration/types")
    suspend fun getHydrationTypes(): BaseResponse<List<HydrationTypeResp>>

    /**
     * Creating returns the new record. Deletion below takes a code as its path segment.
     */
    @POST("/api/bff/hydration")
    suspend fun createHydrationRecord(@Body request: RecordReq): BaseResponse<HydrationRecordResp>

    @DELETE("/api/bff/hydration/{code}")
    suspend fun deleteHydrationRecord(@Path("code") code: String): BaseResponse<Any>

    /**
     * count is a Long while limit and offset are Int. All three are required and are appended as
     * count, limit, offset.
     */
    @GET("/api/bff/hydration/history")
    suspend fun getHydrationHistory(
        @Query("count") count: Long,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): BaseResponse<HydrationHistoryResp>

    @GET("/api/bff/hydration/widget")
    suspend fun getHydrationWidget(): BaseResponse<HydrationWidgetResp>

    //----------------------------------------------------------------   喝水 end-----------------------------------------------------------------

    //----------------------------------------------------------------   饮食 start-----------------------------------------------------------------
    @POST("/api/bff/nutrition/user")
    suspend fun addPassioUserInfo(@Body request: NutritionUserInfo): BaseResponse<Any>

    /**
     * Shares the path with the POST above. The GET verb and the required source query select the
     * read.
     */
    @GET("/api/bff/nutrition/user")
    suspend fun getPassioUserInfo(@Query("source") source: String): BaseResponse<NutritionUser>

    /**
     * The year is sent as decimal text, e.g. ?year=2000. The endpoint returns a list of strings.
     */
    @Cacheable
    @GET("/api/bff/nutrition/food/range")
    suspend fun getFoodRange(@Query("year") year: Int): BaseResponse<List<String>>

    /**
     * This call and getSimilarFood decode into the same List<Ingredient> type. They differ only in
     * path and query name.
     */
    @GET("/api/bff/nutrition/food/similarIngredient")
    suspend fun getSimilarIngredient(@Query("ingredientName") ingredientName: String): BaseResponse<List<Ingredient>>

    @GET("/api/bff/nutrition/food/similarFood")
    suspend fun getSimilarFood(@Query("foodName") foodName: String): BaseResponse<List<Ingredient>>

    /**
     * The date fills a path segment. source defaults to a fixed literal, so it is always sent
     * rather than omitted.
     */
    @Cacheable
    @GET("/api/bff/nutrition/food/home/{date}")
    suspend fun getDailyInTakeDetail(@Path("date") date: String, @Query("source") source: String = ""): BaseResponse<NutritionDailyDetail>

    /**
     * The Kotlin parameter is named date, but its annotation binds it to {id}. Retrofit matches on
     * the annotation, not the parameter name.
     */
    @DELETE("/api/bff/nutrition/food/{id}")
    suspend fun deleteFoodByDaily(@Path("id") date: String): BaseResponse<Any>

    /**
     * POSTs a NutritionCalculate body for one logged food and returns a single Ingredient.
     */
    @POST("/api/bff/nutrition/food/logged/{userFoodId}/calculate")
    suspend fun calculateDailyFoodDetail(
        @Path("userFoodId") userFoodId: String,
        @Body calculate: NutritionCalculate
    ): BaseResponse<Ingredient>

    @GET("/api/bff/nutrition/food/{userFoodId}/detail")
    suspend fun getDailyFoodDetail(@Path("userFoodId") userFoodId: String): BaseResponse<Ingredient>

    @Cacheable
    @GET("/api/bff/nutrition/mealPlan")
    suspend fun getMealPlan(): BaseResponse<NutritionMealPlan>

    /**
     * Two Int path values. For example, mealPlanId 12 and dayIndex 3 give
     * /api/bff/nutrition/mealPlan/12/recipe/3.
     */
    @GET("/api/bff/nutrition/mealPlan/{mealPlanId}/recipe/{dayIndex}")
    suspend fun getMealPlanDay(
        @Path("mealPlanId") mealPlanId: Int,
        @Path("dayIndex") dayIndex: Int,
    ): BaseResponse<MealPlanData>

    @GET("/api/bff/nutrition/mealPlan/logged/days")
    suspend fun getMealPlanLogDays(): BaseResponse<List<Int>>

    /**
     * This numeric-id GET and the literal /mealPlan/list and /mealPlan/logged/days calls all sit
     * under /mealPlan. Only the list path is a single fixed segment, so getMealPlanDetail and
     * getMealPlanList are distinct routes.
     */
    @GET("/api/bff/nutrition/mealPlan/{mealPlanId}")
    suspend fun getMealPlanDetail(@Path("mealPlanId") mealPlanId: Int): BaseResponse<MealPlanDetail>

    @GET("/api/bff/nutrition/mealPlan/list")
    suspend fun getMealPlanList(): BaseResponse<List<MealPlanList>>

    /**
     * Joining returns the resulting NutritionMealPlan, the same type as getMealPlan.
     */
    @POST("/api/bff/nutrition/mealPlan/join")
    suspend fun joinMealPlan(@Body request: JoinMealPlan): BaseResponse<NutritionMealPlan>

    /**
     * getFoodData and getIngredient request the same URL. They differ only in the type the
     * response is decoded into.
     */
    @GET("/api/bff/nutrition/food/{mealPlanFoodId}/ingredient")
    suspend fun getFoodData(@Path("mealPlanFoodId") mealPlanFoodId: String): BaseResponse<FoodDetailData>

    @GET("/api/bff/nutrition/food/{mealPlanFoodId}/ingredient")
    suspend fun getIngredient(@Path("mealPlanFoodId") mealPlanFoodId: String): BaseResponse<SaveIngredient>

    /**
     * Overloaded name: this PATCH targets /food/ingredient with a SaveIngredient body, while the
     * next one targets /food/{mealPlanFoodId}/ingredient with an IngredientReq.
     */
    @PATCH("/api/bff/nutrition/food/ingredient")
    suspend fun saveIngredient(@Body save: SaveIngredient): BaseResponse<Any>

    @PATCH("/api/bff/nutrition/food/{mealPlanFoodId}/ingredient")
    suspend fun saveIngredient(
        @Path("mealPlanFoodId") mealPlanFoodId: String,
        @Body calculate: IngredientReq
    ): BaseResponse<FoodDetailData>

    /**
     * Same path template as swapIngredient below. DELETE removes the ingredient where PATCH
     * replaces it.
     */
    @DELETE("/api/bff/nutrition/food/{mealPlanFoodId}/{ingredientId}")
    suspend fun deleteIngredient(
        @Path("mealPlanFoodId") mealPlanFoodId: String,
        @Path("ingredientId") ingredientId: String
    ): BaseResponse<FoodDetailData>

    /**
     * Calculates for an IngredientReq without saving and returns one Ingredient, where the PATCH
     * overload above returns FoodDetailData.
     */
    @POST("/api/bff/nutrition/food/{mealPlanFoodId}/ingredient/calculate")
    suspend fun calculateIngredient(
        @Path("mealPlanFoodId") mealPlanFoodId: String,
        @Body calculate: IngredientReq
    ): BaseResponse<Ingredient>

    /**
     * The same v2 search path is also used by the multipart POSTs below. This GET sends name,
     * which is omitted when null, and source.
     */
    @GET("/api/bff/nutrition/v2/food/search")
    suspend fun getFoodSearch(@Query("name") name: String? = null, @Query("source") source: String = ""): BaseResponse<FoodSearchItemResult>

    /**
     * Every lookup key is optional and omitted when null, so callers choose which identifiers to
     * send. The response data is star-projected and untyped.
     */
    @GET("/api/bff/nutrition/v2/food")
    suspend fun getFood(
        @Query("foodId") foodId: String? = null,
        @Query("type") type: String? = null,
        @Query("code") code: String? = null,
        @Query("refCode") refCode: String? = null,
        @Query("source") source: String = ""
    ): BaseResponse<*>

    /**
     * The Kotlin parameter displayName is sent under the query name foodName. Weight and quantity
     * are strings passed through as given.
     */
    @GET("/api/bff/nutrition/v2/food/calculate")
    suspend fun getFoodCalculate(
        @Query("foodName") displayName: String? = null,
        @Query("refCode") refCode: String? = null,
        @Query("weight") weight: String? = null,
        @Query("quantity") quantity: String? = null,
        @Query("source") source: String = ""
    ): BaseResponse<AzumioNutritionResponse>


    /**
     * Targets the v3 search path. A null name sends the bare path.
     */
    @GET("/api/bff/nutrition/v3/food/search")
    suspend fun getAzumioFoodSearch(
        //single food: searching string, ie Minced Beef, Rice, Chili
        //multi food: searching string, ie Spagetti Bolognese, BBQ Pork Burger
        //barcode: barcode text
        @Query("name") name: String? = null,
    ): BaseResponse<AzumioSearchingFoodResult>

    @Multipart
    @POST("/api/bff/nutrition/v2/food/search")
    suspend fun foodSearch(@Part file: MultipartBody.Part): BaseResponse<List<FoodSearchItem>>

    /**
     * Sends the same file part plus a second form part named source. Its text and content type
     * come from the RequestBody the caller builds.
     */
    @Multipart
    @POST("/api/bff/nutrition/v2/food/search")
    suspend fun foodSearchAm(@Part file: MultipartBody.Part, @Part("source") source: RequestBody): BaseResponse<List<FoodSearchItem>>

    /**
     * POST on the same path that the PATCH saveIngredient overload uses. The verb and body type,
     * SaveIngredients here, decide between adding and saving.
     */
    @POST("/api/bff/nutrition/food/{mealPlanFoodId}/ingredient")
    suspend fun addIngredient(
        @Path("mealPlanFoodId") mealPlanFoodId: String,
        @Body calculate: SaveIngredients
    ): BaseResponse<FoodDetailData>

    /**
     * Replaces one ingredient of a food by sending a full Ingredient as the PATCH body.
     */
    @PATCH("/api/bff/nutrition/food/{mealPlanFoodId}/{ingredientId}")
    suspend fun swapIngredient(
        @Path("mealPlanFoodId") mealPlanFoodId: String,
        @Path("ingredientId") ingredientId: String,
        @Body ingredient: Ingredient
    ): BaseResponse<FoodDetailData>

    /**
     * The body type is SwepItem, and the response data is typed as Any.
     */
    @PATCH("/api/bff/nutrition/food/{mealPlanFoodId}/swap")
    suspend fun swapFood(
        @Path("mealPlanFoodId") mealPlanFoodId: String,
        @Body item: SwepItem
    ): BaseResponse<Any>

    /**
     * calculateFood and calculateFoodAm send the same POST to the same path with the same body and
     * response types.
     */
    @POST("/api/bff/nutrition/food/{mealPlanFoodId}/calculate")
    suspend fun calculateFood(
        @Path("mealPlanFoodId") mealPlanFoodId: String,
        @Body calculate: NutritionCalculate
    ): BaseResponse<FoodDetailData>

    /**
     * Both queries are required, e.g. ?food=A&mealPlan=B.
     */
    @GET("/api/bff/nutrition/food/similar")
    suspend fun checkSimilar(
        @Query("food") food: String,
        @Query("mealPlan") mealPlan: String,
    ): BaseResponse<CheckFoodSimilar>

    @POST("/api/bff/nutrition/food/{mealPlanFoodId}/calculate")
    suspend fun calculateFoodAm(
        @Path("mealPlanFoodId") mealPlanFoodId: String,
        @Body calculate: NutritionCalculate
    ): BaseResponse<FoodDetailData>

    //----------------------------------------------------------------   饮食 end-----------------------------------------------------------------

    @POST("/api/bff/cognitive/game/{gameCode}")
    suspend fun postCognitiveGameResult(
        @Path("gameCode") gameCode: String,
        @Body data: RequestBody
    ): BaseResponse<*>

    /**
     * Categories come from this call, and their codes can be passed as categoryCode to
     * getCognitiveGames. postCognitiveGameResult above sends a prebuilt RequestBody untouched by
     * the converter.
     */
    @GET("/api/bff/cognitive/category")
    suspend fun getCognitiveCategories(): BaseResponse<List<CognitiveCategory>>

    /**
     * Both filters are optional. With neither set, the bare /cognitive/game path is requested.
     */
    @GET("/api/bff/cognitive/game")
    suspend fun getCognitiveGames(
        @Query("title") title: String? = null,
        @Query("categoryCode") categoryCode: String? = null
    ): BaseResponse<List<CognitiveGame>>

    @GET("/api/bff/cognitive/report/overview")
    suspend fun getCognitiveReportOverview(): BaseResponse<List<CognitiveReportOverview>>

    @GET("/api/bff/cognitive/report/recommendation")
    suspend fun getCognitiveReportRecommendations(): BaseResponse<List<CognitiveReportRecommendation>>

    /**
     * Reads the bare /cognitive/report path. The other report calls add a sub-path beneath it.
     */
    @GET("/api/bff/cognitive/report")
    suspend fun getCognitiveReportTrainingBalance(): BaseResponse<CognitiveReportTrainingBalance>

    /**
     * The game code selects a per-game report through a path segment.
     */
    @GET("/api/bff/cognitive/report/game/{gameCode}")
    suspend fun getCognitiveReportGame(
        @Path("gameCode") gameCode: String
    ): BaseResponse<CognitiveReportGameData>

    @GET("/api/bff/cognitive/report/achievement")
    suspend fun getCognitiveReportAchievements(): BaseResponse<List<CognitiveReportAchievement>>

    /**
     * The path segment is spelled compair, and the URL is sent exactly as written.
     */
    @GET("/api/bff/cognitive/report/compair")
    suspend fun getCognitiveReportCompare(): BaseResponse<CognitiveReportCompareData>

    /**
     * The type is an Int in the second path segment, e.g. categoryCode "C" and type 1 give
     * /trends/C/1.
     */
    @GET("/api/bff/cognitive/report/trends/{categoryCode}/{type}")
    suspend fun getCognitiveReportTrends(
        @Path("categoryCode") categoryCode: String,
        @Path("type") type: Int
    ): BaseResponse<CognitiveReportTrendsData>

    /**
     * GET and POST share /api/bff/nutrition/history: this reads up to limit entries, and
     * saveHistory posts one FoodHistoryBean.
     */
    @GET("/api/bff/nutrition/history")
    suspend fun searchHistory(@Query("limit") limit: Int, @Query("source") source: String = ""): BaseResponse<List<FoodHistoryBean>>

    @POST("/api/bff/nutrition/history")
    suspend fun saveHistory(@Body request: FoodHistoryBean): BaseResponse<Any>


    @Cacheable
    @POST("/api/bff/symptom/history")
    suspend fun symptomHistory(@Body body: BasePagerRequest):BaseResponse<SymptomHistoryResult>

    /**
     * Overloaded name: this POST creates from a SaveFoodRequest, while the PATCH overload below
     * updates an existing meal-plan food from a FoodDetailData.
     */
    @POST("/api/bff/nutrition/food")
    suspend fun saveFood(@Body request: SaveFoodRequest): BaseResponse<Any>


    @PATCH("/api/bff/nutrition/food/{mealPlanFoodId}")
    suspend fun saveFood(
        @Path("mealPlanFoodId") mealPlanFoodId: String,
        @Body request: FoodDetailData
    ): BaseResponse<Any>

    /**
     * Logs a meal-plan food through a LogMealPlanData body. The response data is typed as Any.
     */
    @POST("/api/bff/nutrition/mealPlan/food")
    suspend fun logFoodMealPlan(@Body plan: LogMealPlanData): BaseResponse<Any>

    /**
     * The title goes in the query string, and the result is a Boolean flag.
     */
    @GET("/api/bff/nutrition/mealPlan/recipe/personalization")
    suspend fun getPersonalization(@Query("mealPlanTitle") mealPlanTitle: String): BaseResponse<Boolean>

    /**
     * POST to the same path that deleteMealPlan sends DELETE to. Both return a NutritionMealPlan.
     */
    @POST("/api/bff/nutrition/mealPlan")
    suspend fun saveMealPlan(@Body plan: SaveMealPlan): BaseResponse<NutritionMealPlan>

    /**
     * Report dates come back as strings, and each can be passed unchanged as the date segment of
     * getReport.
     */
    @Cacheable
    @GET("/api/bff/asleep/report/dates")
    suspend fun getReportDate(): BaseResponse<List<String>>

    @Cacheable
    @GET("/api/bff/asleep/report/{date}")
    suspend fun getReport(@Path("date")date: String): BaseResponse<SleepReportWrap>

    /**
     * Uses the absolute /api/v1 tree rather than /api/bff, and the response data is untyped.
     */
    @POST("/api/v1/asleep/record/log")
    suspend fun recordAsleepLog(@Body data: LogRequest): BaseResponse<*>

    @POST("/api/bff/asleep/save/session")
    suspend fun saveSession(@Body session: SessionBean): BaseResponse<Boolean>

    /**
     * The current version is sent as an Int query and the answer is a Boolean.
     */
    @GET("/api/bff/experience/verifyVersionUpdate")
    suspend fun verifyVersionUpdate(@Query("currentVersion") currentVersion: Int): BaseResponse<Boolean>


    /**
     * No parameters: the path alone identifies the meal plan to remove.
     */
    @DELETE("/api/bff/nutrition/mealPlan")
    suspend fun deleteMealPlan(): BaseResponse<NutritionMealPlan>

    /**
     * The groupTag "sdk_consent" is attached to the marker, keeping this separate from the
     * untagged consent reads above.
     */
    @Cacheable(groupTag = "sdk_consent")
    @GET("/api/bff/consent/sdk")
    suspend fun sdkConsent(): BaseResponse<ConsentCommonResult>

}
