/*
 * Turns the questionnaire states into one NutritionUserInfo, hands it to the view model, then
 * sends four update analytics events as one batch. The gender index is shifted down by one and the
 * exercise text is mapped through getExrciseData. Age, height and weight strings pass through
 * unchanged.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context

import androidx.compose.runtime.MutableState

import com.dallefen.lib_common.bean.AnalyticsLogRequest
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUserInfo
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.util.sendEventList

/**
 * Submits the assessment data through the view model and then logs
 * an analytics update event for age, gender, height and weight.
 */
internal class SubmitAssessmentAnalytics(
    private val viewModel: NutritionViewModel,
    private val ctx: Context,
    private val age: MutableState<String>,
    private val gender: MutableState<Int>,
    private val height: MutableState<String>,
    private val weight: MutableState<String>,
    private val exercise: MutableState<String>
) : Function0<Unit> {
    /**
     * Every state is read at call time, so the values sent are the ones the input callbacks last
     * stored; for example, gender option 2 is sent as "1".
     */
    override fun invoke() {
        // PASSIO
        viewModel.addPassioUserInfo(NutritionUserInfo(
            age=age.value,
            gender=(gender.value - 1).toString(),  // stored gender is one higher than the sent value
            height=height.value,
            weight=weight.value,
            activityLevel= getExrciseData(ctx, exercise.value)
        ))

        //analytics
        val analyticsList = ArrayList<AnalyticsLogRequest>()
        // Each event carries only a key and the update type code, never the entered value.
        val ageEvent = AnalyticsLogRequest("nutrition-assement-age", EventTypeEnum.UPDATE.eventTypeCode)
        val genderEvent = AnalyticsLogRequest("nutrition-assement-gender", EventTypeEnum.UPDATE.eventTypeCode)
        val heightEvent = AnalyticsLogRequest("nutrition-assement-height", EventTypeEnum.UPDATE.eventTypeCode)
        val weightEvent = AnalyticsLogRequest("nutrition-assement-weight", EventTypeEnum.UPDATE.eventTypeCode)
        analyticsList.add(ageEvent)
        analyticsList.add(genderEvent)
        analyticsList.add(heightEvent)
        analyticsList.add(weightEvent)
        // The whole list goes to the view model in a single call, in the order built above.
        viewModel.sendEventList(analyticsList)
    }
}
