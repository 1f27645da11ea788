/*
 * Turns one batch of search results into DoubleSearchBean items, sends them as a single list on
 * the producer channel, and then closes the channel so the waiting producer returns.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import kotlinx.coroutines.channels.ProducerScope

class SearchListDetailResultCallback(
    private val scope: ProducerScope<List<com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean>>,
    private val resultList: MutableList<com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean>
) : (
    List<com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo>,
    List<String>
) -> Unit {

    override fun invoke(
        result: List<com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo>,
        searchOptions: List<String>
    ) {
        val itemList = mutableListOf<com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean>()

        // An empty result still sends an empty list, so collectors get one emission, and
        // resultList is left unchanged.
        if (result.isEmpty()) {
            scope.trySend(itemList)
            scope.close()
            return
        }

        for (it in result) {
            // Each result is wrapped with a null first argument, so three results give three
            // beans.
            itemList.add(
                com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean(
                    null,
                    it
                )
            )
        }

        // resultList is passed in by the caller and grows with each batch; this batch is appended
        // before it is sent.
        resultList.addAll(itemList)
        // trySend does not suspend, and a value the channel cannot accept is not sent.
        scope.trySend(itemList)
        scope.close()
    }
}
