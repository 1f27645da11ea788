package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect

import com.dallefen.mindfulnesslibrary.network.entity.HraQuestionResponse
import com.dallefen.mindfulnesslibrary.ui.wellness.vm.HealthAssessmentViewModel

/**
 * Click action that shows the question's remark in a popup placed at the icon's recorded window
 * bounds.
 */
internal class QuestionItemPopupAction(
    private val iconBounds: MutableState<Rect?>,
    private val pillarGoalModel: HealthAssessmentViewModel,
    private val itemIndex: Int,
    private val question: HraQuestionResponse.Question
) : () -> Unit {

    override fun invoke() {
        // The popup is anchored to the icon, so nothing is shown until its bounds are known.
        val rect = iconBounds.value ?: return
        // Bounds are read at click time, so the popup uses the latest recorded position.
        pillarGoalModel.showPopup(
            itemIndex, rect,
            question.remark
        )
    }
}
