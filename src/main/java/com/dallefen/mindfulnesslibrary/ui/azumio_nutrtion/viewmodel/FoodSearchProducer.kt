/*
 * Uploads JPEG bytes as a multipart search request, fetches detail for every match, and sends the
 * collected list into the channel once before closing it; a search with no matches sends an empty
 * list.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.SearchingFoodBean
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun ProducerScope<List<SearchingFoodBean>>.searchFoodProducer(
    fileBytes: ByteArray?,
    filename: String,
    model: AzumioNutritionViewModel,
) {
    // When fileBytes is null, no request is made and nothing is sent.
    fileBytes?.let {
        val requestBody = it.toRequestBody("image/jpeg".toMediaTypeOrNull())
        val file = MultipartBody.Part.createFormData("file", filename, requestBody)
        val type = "am".toRequestBody()
        val response = model.api.foodSearchAm(
            file,
            type
        )
        val result = mutableListOf<SearchingFoodBean>()
        // An empty data list sends an empty list and closes the channel, and the loop below then
        // does nothing.
        if (response.data != null && response.data!!.size == 0) {
            trySend(emptyList())
            close()
        }
        // The result list is sent once the detail for the last search item arrives
        response.data?.forEachIndexed { index, it ->
            val resultId = it.resultId ?: ""
            val type = it.type ?: ""
            val labelId = it.labelId ?: ""
            val refCode = it.refCode ?: ""
            model.getFoodForDetail(resultId, type, labelId, refCode) { nutritionFood ->
                result.add(SearchingFoodBean("", nutritionFood))
                if (index == response.data!!.size - 1) {
                    trySend(result)
                    close()
                }
            }
        } ?: run {
            // This elvis branch runs only when data is null, because forEachIndexed otherwise
            // returns Unit.
            trySend(emptyList())
            close()
        }
        // Suspends until one of the branches above closes the channel.
        awaitClose()
    }
}
