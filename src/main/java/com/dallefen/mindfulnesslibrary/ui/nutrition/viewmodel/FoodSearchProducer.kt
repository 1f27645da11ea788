/*
 * Produces the result list of a food search for one image. It uploads the image as a multipart
 * part and fetches details for each match through the view model's getFoodForDetail callback. It
 * then sends the gathered list once and closes the channel, which awaitClose waits for.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.SearchingFoodBean
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class FoodSearchProducer(
    private val fileBytes: ByteArray?,
    private val filename: String,
    private val model: NutritionViewModel
) {
    suspend operator fun invoke(
        scope: ProducerScope<List<SearchingFoodBean>>
    ) {
        // With no image bytes it sends an empty list at once, as for an empty result.
        if (fileBytes == null) {
            scope.trySend(emptyList())
            scope.close()
            return
        }
        // 创建 RequestBody
        val requestBody = fileBytes!!.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val mediaPart = MultipartBody.Part.createFormData("file", filename, requestBody)
        val result = model.api.foodSearch(mediaPart)
        val arrayList = ArrayList<SearchingFoodBean>()
        if (result.data?.size == 0) {
            scope.trySend(emptyList())
            scope.close()
        }
        // Null fields of each match are passed as empty strings, and each returned food is wrapped
        // in a SearchingFoodBean with an empty first field.
        result.data?.forEachIndexed { index, foodBean ->
            model.getFoodForDetail(
                foodBean.resultId ?: "",
                foodBean.type ?: "",
                foodBean.labelId ?: "",
                foodBean.refCode ?: ""
            ) { food ->
                val searchingFoodBean = SearchingFoodBean("", food)
                arrayList.add(searchingFoodBean)
                // The list is sent only when the callback for the last index runs, for example
                // index 2 of three matches.
                if (index == result.data.size - 1) {
                    scope.trySend(arrayList)
                    scope.close()
                }
            }
        } ?: run {
            // Null data sends an empty list, just as a missing image does.
            scope.trySend(emptyList())
            scope.close()
        }
        scope.awaitClose()
    }

}
