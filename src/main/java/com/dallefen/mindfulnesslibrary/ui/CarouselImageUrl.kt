/*
 * Yields the imageUrl of one CarouselInfo, chosen by the index fixed at construction.
 */
package com.dallefen.mindfulnesslibrary.ui

import com.dallefen.mindfulnesslibrary.network.entity.CarouselInfo

internal class CarouselImageUrl(
    private val dataList: List<CarouselInfo>,
    private val index: Int,
) : Function0<Any?> {
        override operator fun invoke(): Any? {
            // The list is indexed at call time, not at construction, so an index outside dataList
            // fails only when invoked.
            return dataList[index].imageUrl
        }
    }
