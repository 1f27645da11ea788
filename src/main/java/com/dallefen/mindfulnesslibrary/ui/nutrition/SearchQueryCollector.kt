/*
 * Collects a flow of strings and runs a food search on the view model with the current search
 * text. The results go to a SearchResultHandler, which writes the shared list and selection
 * states.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.util.Log
import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import kotlinx.coroutines.flow.FlowCollector

class SearchQueryCollector(
    private val viewModel: NutritionViewModel,
    private val tag: String,
    private val tempSearchStrState: MutableState<String>,
    private val searchFoodListState: MutableState<List<String>>,
    private val selectKeyState: MutableState<String>
) : FlowCollector<String> {
    // The emitted value only triggers the search; the query is read from the current search text.
    override suspend fun emit(value: String) {
        // Empty search text skips the view model and empties the result list, so old suggestions
        // don't linger.
        if (tempSearchStrState.value.isNotEmpty()) {
            try {
                viewModel.getFoodSearch1(
                    tempSearchStrState.value,
                    SearchResultHandler(searchFoodListState, selectKeyState)
                )
            } catch (e: Exception) {
                // Failures are only logged under the given tag, and the result states keep their
                // previous values.
                Log.d(tag, "An unexpected exception occurred: ${e.message}")
            }
        } else {
            searchFoodListState.value = ArrayList()
        }
    }
}
