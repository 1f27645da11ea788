package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.IngredientReq
import com.dallefen.mindfulnesslibrary.network.entity.NutritionCalculate
import com.dallefen.mindfulnesslibrary.network.entity.SaveIngredients
import com.dallefen.mindfulnesslibrary.network.entity.SwepItem
import com.dallefen.mindfulnesslibrary.uistate.SaveIngredientStateUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

// Calls that calculate, add, save, delete, swap and look up similar food and ingredients,
// with their flow handling.
@KoinViewModel
class AzumioNutritionViewModel : BaseAppViewModel() {

	private lateinit var saveIngredient: StateFlow<SaveIngredientStateUiState>

	/**
	 * Each call starts its own coroutine in viewModelScope, so repeated calls run side by side and
	 * all stop when the ViewModel is cleared.
	 */
	fun calculateFood(id: String, data: NutritionCalculate) {
		viewModelScope.launch {
			// The flow is cold: the request block runs only once collect below subscribes.
			flow {
				calculateFoodFlow(id, data)
			}.map {
				calculateFoodMap(it)
			}.onStart {
				// onStart runs before the request block, so the start handler fires first even
				// when the request fails at once.
				calculateFoodStart()
			}.catch {
				// Only failures from the request, the mapping or the start handler land here; the
				// error is swallowed and nothing reaches the collector.
				calculateFoodCatch()
			}.collect {
				// Exceptions thrown here are downstream of catch and are not handled by it.
				calculateFoodCollector(it)
			}
		}
	}

	fun addIngredient(
		mealPlanFoodId: String,
		save: SaveIngredients,
	) {
		viewModelScope.launch {
			flow {
				addIngredientFlow(mealPlanFoodId, save)
			}.map {
				addIngredientMap(it)
			}.onStart {
				addIngredientStart()
			}.catch {
				addIngredientCatch()
			}.collect {
				addIngredientCollector(it)
			}
		}
	}

	fun saveIngredient(
		id: String,
		data: IngredientReq,
	) {
		viewModelScope.launch {
			flow {
				saveIngredientFlow(id, data)
			}.map {
				saveIngredientMap(it)
			}.onStart {
				saveIngredientStart()
			}.catch {
				saveIngredientCatch()
			}.collect {
				saveIngredientCollector(it)
			}
		}
	}

	fun deleteIngredient(
		id: String,
		ingredientId: String,
	) {
		viewModelScope.launch {
			flow {
				deleteIngredientFlow(id, ingredientId)
			}.map {
				deleteIngredientMap(it)
			}.onStart {
				deleteIngredientStart()
			}.catch {
				deleteIngredientCatch()
			}.collect {
				deleteIngredientCollector(it)
			}
		}
	}

	fun getSimilarFood(
		foodName: String,
	) {
		viewModelScope.launch {
			flow {
				getSimilarFoodFlow(foodName)
			}.map {
				getSimilarFoodMap(it)
			}.onStart {
				getSimilarFoodStart()
			}.catch {
				getSimilarFoodCatch()
			}.collect {
				getSimilarFoodCollector(it)
			}
		}
	}

	fun swapFood(id: String, data: SwepItem) {
		viewModelScope.launch {
			flow {
				swapFoodFlow(id, data)
			}.map {
				swapFoodMap(it)
			}.onStart {
				swapFoodStart()
			}.catch {
				swapFoodCatch()
			}.collect {
				swapFoodCollector(it)
			}
		}
	}

	fun getSimilarIngredient(
		foodName: String,
	) {
		viewModelScope.launch {
			flow {
				getSimilarIngredientFlow(foodName)
			}.map {
				getSimilarIngredientMap(it)
			}.onStart {
				getSimilarIngredientStart()
			}.catch {
				getSimilarIngredientCatch()
			}.collect {
				getSimilarIngredientCollector(it)
			}
		}
	}

}
