/*
 * Builds a disposable effect result that, when Compose disposes it, reports through the view model
 * how long the screen stayed open. The caller must set enterTime before disposal, because the
 * duration is measured from that value.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

/**
 *  离开页面时发送退出事件
 *
 *  viewModel ：对应的对象
 *  enterTime ：记录进入的时间
 *
 *
 *  使用的数据：
 *   事件记录：  nutrition-assement-quit
 */
fun NutritionAssessmentDisposeEffect(viewModel: NutritionViewModel, enterTime: MutableState<Long>) = object : DisposableEffectResult {
    override fun dispose() {
        val leaveTime = System.currentTimeMillis()
        // The value is in milliseconds. For example, entering at 10000 and leaving at 25500 gives
        // 15500, which toSeconds converts for the log.
        var durationLong: Long = leaveTime - enterTime.value
        viewModel.sendEvent(
            "nutrition-assement-quit",
            EventTypeEnum.ENTER.eventTypeCode,
            AnalyticsLog(duration = durationLong.toSeconds())
        )
    }
}
