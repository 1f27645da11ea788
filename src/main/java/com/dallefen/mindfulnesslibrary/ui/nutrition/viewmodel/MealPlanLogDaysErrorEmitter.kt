/*
 * Emits an Error state carrying the given Throwable; as a member extension, it can only be called
 * with an emitter instance in scope, such as inside with(emitter).
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MealPlanFoodDaysStateUiState
import kotlinx.coroutines.flow.FlowCollector

class MealPlanLogDaysErrorEmitter {
    suspend fun FlowCollector<MealPlanFoodDaysStateUiState>.invoke(e:Throwable){
        emit(MealPlanFoodDaysStateUiState.Error(e))
    }
   }
