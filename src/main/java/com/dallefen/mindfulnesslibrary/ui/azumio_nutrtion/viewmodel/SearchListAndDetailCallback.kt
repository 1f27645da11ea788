/*
 * Turns a food-search result into DoubleSearchBean entries whose first field is null. It adds them
 * to the shared resultList, sends the new entries on the channel and closes the channel. An empty
 * result sends an empty list and leaves resultList unchanged.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean
import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo
import kotlinx.coroutines.channels.ProducerScope

class SearchListAndDetailCallback(
    private val scope: ProducerScope<List<DoubleSearchBean>>,
    private val resultList: MutableList<DoubleSearchBean>
) :
    (List<PassioFoodDataInfo>, List<String>?) -> Unit {

    override fun invoke(result: List<PassioFoodDataInfo>, list: List<String>?) {
        val doubleList: MutableList<DoubleSearchBean> = mutableListOf()
        result.let { foodList ->
            if (foodList.isEmpty()) {
                scope.trySend(doubleList)
                scope.close()
                return
            }

            foodList.forEach {
                doubleList.add(DoubleSearchBean(null, it))
            }
        }
        resultList.addAll(doubleList)
        scope.trySend(doubleList)
        scope.close()

    }
}
