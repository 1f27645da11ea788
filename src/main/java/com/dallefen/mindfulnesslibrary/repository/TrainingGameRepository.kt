/*
 * Wraps the two cognitive-training calls on AppService in Result values: each method calls the
 * service and returns its data list when the response reports success. A failed response becomes a
 * failure whose message is the response message.
 */
package com.dallefen.mindfulnesslibrary.repository

import com.dallefen.mindfulnesslibrary.network.entity.CognitiveCategory
import com.dallefen.mindfulnesslibrary.network.entity.CognitiveGame
import com.dallefen.mindfulnesslibrary.network.service.AppService

class TrainingGameRepository(private val appService: AppService) {
    suspend fun getCategoryList(): Result<List<CognitiveCategory>> = runCatching {
        val response = appService.getCognitiveCategories()
        if (response.success) {
            // A successful response with null data gives an empty list, not a failure.
            response.data ?: emptyList()
        } else {
            throw IllegalStateException(response.message)
        }
    }

    suspend fun getGameList(title: String?, categoryCode: String?): Result<List<CognitiveGame>> = runCatching {
        val response = appService.getCognitiveGames(title, categoryCode)
        if (response.success) {
            response.data ?: emptyList()
        } else {
            throw IllegalStateException(response.message)
        }
    }
}
