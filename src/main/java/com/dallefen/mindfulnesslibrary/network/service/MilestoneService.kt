/*
 * Declares the wellness-journey, milestone, reward and route endpoints as Retrofit suspend
 * methods, each returning the server's BaseResponse envelope. The templated paths take a pillar
 * code, and the milestone detail call also takes a milestone identifier. Claiming a reward is the
 * only call in this interface that sends a body, and it does so with PATCH. The two widget calls
 * carry the @Cacheable marker, which this interface does not handle itself.
 */
package com.dallefen.mindfulnesslibrary.network.service

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.Cacheable
import com.dallefen.mindfulnesslibrary.network.entity.ClaimReward
import com.dallefen.mindfulnesslibrary.network.entity.MilestoneInfoResult
import com.dallefen.mindfulnesslibrary.network.entity.MilestoneNavigationResult
import com.dallefen.mindfulnesslibrary.network.entity.MilestoneOverviewResult
import com.dallefen.mindfulnesslibrary.network.entity.RouteExtraBean
import com.dallefen.mindfulnesslibrary.network.entity.WellnessJourneyBean
import com.dallefen.mindfulnesslibrary.network.entity.WellnessJourneyHubBean
import com.dallefen.mindfulnesslibrary.network.entity.WellnessJourneyPillarCodeResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface MilestoneService
{
	// The payload is typed Any, so callers must inspect or convert the data themselves.
	@Cacheable
	@GET("/api/bff/wellness/widget/wellness-goal")
	suspend fun getWellnessGoal(): BaseResponse<Any>

	@Cacheable
	@GET("/api/bff/wellness/widget/wellness-journey")
	suspend fun getWidgetWellnessJourney(): BaseResponse<WellnessJourneyHubBean>

	// The payload type is nullable, so a successful envelope may still hold no journey.
	@GET("/api/bff/wellness/journey")
	suspend fun getWellnessJourney(): BaseResponse<WellnessJourneyBean?>

	@GET("/api/bff/wellness/journey/{pillarCode}")
	suspend fun getWellnessJourneyPillarCode(@Path("pillarCode") pillarCode: String): BaseResponse<WellnessJourneyPillarCodeResult>

	// The arguments follow the path order, milestone first and then pillar code; swapping the two
	// strings still compiles but requests a different resource.
	@GET("/api/bff/milestone/{mileStone}/{pillarCode}")
	suspend fun getMilestone(@Path("mileStone") mileStone: String, @Path("pillarCode") pillarCode: String): BaseResponse<MilestoneInfoResult>
	// Despite the get prefix this is a PATCH, and the configured Retrofit converter serializes the
	// ClaimReward body.
	@PATCH("/api/bff/wellness/claim/reward")
	suspend fun getClaimReward(@Body reward: ClaimReward): BaseResponse<Any>

	@GET("/api/bff/route/extra")
	suspend fun getRouteExtra(@Query("routeTo") routeTo: Int, @Query("routeParam") routeParam: String): BaseResponse<RouteExtraBean>

	@GET("/api/bff/milestone/navigation/{pillarCode}")
	suspend fun getMilestoneNavigation(@Path("pillarCode") pillarCode: String): BaseResponse<MilestoneNavigationResult>

	@GET("/api/bff/milestone/overview/{pillarCode}")
	suspend fun getMilestoneOverview(@Path("pillarCode") pillarCode: String): BaseResponse<MilestoneOverviewResult>
}
