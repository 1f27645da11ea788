/*
 * Turns a one-shot food lookup callback into a value on a producer channel.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import kotlinx.coroutines.channels.ProducerScope

internal class SearchFoodCallback(
    private val scope: ProducerScope<PassioFoodItem?>,
) : (PassioFoodItem?) -> Unit {

    override fun invoke(item: PassioFoodItem?) {
        scope.trySend(item)
        // Closing after the first item ends the producer's flow, so later calls send nothing;
        // trySend does not suspend inside the callback.
        scope.close()
    }
}
