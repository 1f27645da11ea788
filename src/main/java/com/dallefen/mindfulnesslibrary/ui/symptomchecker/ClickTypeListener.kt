/*
 * Turns a non-empty event from the sticky bus into a page URL for the click type currently held in
 * state. The URL template comes from the widget config and is passed through UrlUtil, and the
 * result is written into the shared url state. The listener then posts an empty string back on the
 * same bus to consume the event.
 */
package com.dallefen.mindfulnesslibrary.ui.symptomchecker

import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.network.entity.SymptomHistoryData
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.util.UrlUtil
import kotlinx.coroutines.CoroutineScope

/**
 * On a non-empty event, resolves the page URL for the pending click type
 * (0 = diagnosis, 1 = history, 2 = report) and then clears the event.
 */
internal class ClickTypeListener(
    private val widget: Widget,
    private val flowBus: FlowBus.StickEventBus<String>,
    private val scope: CoroutineScope,
    private val currentClickType: MutableState<Int>,
    private val url: MutableState<String>,
    private val data: SymptomHistoryData
) : (String) -> Unit {
    override fun invoke(it: String) {
        // An empty string is the cleared value this listener posts itself, so receiving it does
        // nothing and cannot trigger another post.
        if (!it.isNullOrEmpty()) {
            when (currentClickType.value) {
                0 -> {
                    // If the config or this URL is null, url keeps its previous value.
                    widget.config?.diagnosisUrl?.let { it ->
                        url.value = UrlUtil.getSymptomAdditionalParameter(it)
                    }
                }
                1 -> {
                    widget.config?.historyUrl?.let { it ->
                        url.value = UrlUtil.getSymptomAdditionalParameter(it)
                    }
                }
                2 -> {
                    // Only the report URL gets the history record's diagnosisId, turned into text
                    // by the string template.
                    val urlStr = widget.config?.reportUrl?.let { it ->
                        UrlUtil.getSymptomAdditionalParameter(it, id = "${data.diagnosisId}")
                    }
                    urlStr?.let {
                        url.value = it
                    }
                }
                else -> {}
            }
            // The event is cleared even when no URL was resolved, for example for click type 3 or
            // a missing config.
            flowBus.post(scope, "")
        }
    }
}
