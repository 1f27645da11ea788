/*
 * Uploads image bytes as a multipart form with a fixed "am" brand part, then writes Loading and
 * then Success or Error into the view model's AM food search state.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchItemResult
import com.dallefen.mindfulnesslibrary.uistate.FoodSearchUiState
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

internal class FoodSearchAmTask(
    private val fileBytes: ByteArray?,
    private val viewModel: AzumioNutritionViewModel,
    private val filename: String
) {
    suspend fun run() {
        try {
            // Null bytes return before Loading, leaving the previous state untouched.
            fileBytes ?: return
            viewModel._foodSearchAMUIState.value = FoodSearchUiState.Loading
            val requestFile = fileBytes.let { bytes ->
                bytes.toRequestBody("image/jpeg".toMediaTypeOrNull(), 0, bytes.size)
            }
            // The whole array, from offset 0 to its size, is sent in a part named "file".
            val body = MultipartBody.Part.createFormData("file", filename, requestFile)
            val brand = "am".toRequestBody(null)
            val searchCall = viewModel.api.foodSearchAm(
                body,
                brand
            )
            viewModel._foodSearchAMUIState.value =
                FoodSearchUiState.Success(FoodSearchItemResult(searchCall.data))
        } catch (e: Exception) {
            // Failures while building the request or during the API call end up here.
            viewModel._foodSearchAMUIState.value = FoodSearchUiState.Error(e)
        }
    }
}
