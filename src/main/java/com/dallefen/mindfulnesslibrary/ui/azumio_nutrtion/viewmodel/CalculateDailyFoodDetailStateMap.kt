/*
 * Maps each ingredient response to a UI state: Success carrying the ingredient when data is
 * non-null, Empty when it is null, with one state per response.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<BaseResponse<Ingredient>>.toIngredientStateUiState(): Flow<IngredientStateUiState> =
    map { response ->
        response.data?.let { ingredient ->
            IngredientStateUiState.Success(ingredient)
        } ?: IngredientStateUiState.Empty
    }
