/*
 * Callback for food search results that publishes only the text options to the list state. The
 * food data list it receives is ignored.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo

class SearchResultHandler(
    private val searchFoodListState: MutableState<List<String>>,
    private val selectKeyState: MutableState<String>
) : (List<PassioFoodDataInfo>, List<String>) -> Unit {
    override fun invoke(result: List<PassioFoodDataInfo>, searchOptions: List<String>) {
        searchFoodListState.value = searchOptions
        // With no options, the selected key is reset to an empty string; otherwise it keeps its
        // current value.
        if (searchOptions.isEmpty()) {
            selectKeyState.value = ""
        }
    }
}
