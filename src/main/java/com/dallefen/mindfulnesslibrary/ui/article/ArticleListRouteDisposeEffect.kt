/*
 * Logs an analytics event through the view model when its composition effect is disposed. The
 * event carries how long the screen was shown and the journey view code.
 */
package com.dallefen.mindfulnesslibrary.ui.article

import androidx.compose.runtime.DisposableEffectResult
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.article.vm.ArticleListViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

internal class ArticleListRouteDisposeEffect(
    private val viewModel: ArticleListViewModel,
    private val journeyViewCode: String,
    private val enterTime: androidx.compose.runtime.MutableState<Long>,
) : DisposableEffectResult {
    override fun dispose() {
        // enterTime is read when dispose runs, so any later update to it counts. For example,
        // entering at 1_000 ms and disposing at 6_000 ms passes 5_000 ms to toSeconds.
        viewModel.sendEvent(
            "art-article-search-quit",
            EventTypeEnum.ENTER.eventTypeCode,
            AnalyticsLog(
                duration = (System.currentTimeMillis() - enterTime.value).toSeconds(),
                custom1 = journeyViewCode,
            ),
        )
    }
}
