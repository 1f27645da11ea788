/*
 * Sends a game result string as a JSON request body to AppService in a coroutine tied to the
 * ViewModel's lifetime, logging any failure instead of surfacing it.
 */
package com.dallefen.mindfulnesslibrary.common.webview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dallefen.mindfulnesslibrary.network.service.AppService

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class WebViewModel(val api: AppService) : ViewModel() {
    fun postGame(code: String, data: String) {
        viewModelScope.launch {
            try {
                val requestBody =
                    data.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                api.postCognitiveGameResult(code, requestBody)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
