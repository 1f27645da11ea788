/*
 * Turns a one-shot food search callback into a channel-backed producer: the first item, which may
 * be null, is sent and the producer is closed.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import kotlinx.coroutines.channels.ProducerScope

internal class SearchFoodCallback(
    private val producerScope: ProducerScope<PassioFoodItem?>
) : (PassioFoodItem?) -> Unit {
    override fun invoke(item: PassioFoodItem?) {
        // trySend does not suspend, so a plain non-suspending callback can call it.
        producerScope.trySend(item)
        producerScope.close()
    }
}
