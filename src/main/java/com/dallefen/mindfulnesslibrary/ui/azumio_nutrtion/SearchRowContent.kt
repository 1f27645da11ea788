/*
 * Draws a one-line search bar made of a tappable search icon, a text field that fills the
 * remaining width, and a trailing gap. The caller owns every state holder. This composable reads
 * only the query text and passes the holders to handler objects that react to typing, focus, icon
 * taps and the keyboard's Search key. The icon tap and the Search key both build their handlers
 * from the same query, focus manager, view model, expand flag, history flag and confirmed key.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.lib_common.util.singleClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.ralravio.cvresource.compose.cvStringResource

@Composable
internal fun SearchRowContent(
    searchQuery: MutableState<String>,
    showHistory: MutableState<Boolean>,
    showExpand: MutableState<Boolean>,
    focusManager: FocusManager,
    viewModel: AzumioNutritionViewModel,
    confirmedSearchKey: MutableState<String>,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
    ) {
        // The 40dp box matches the text field's 40dp height and centres the 24dp icon inside it.
        Box(
            modifier = Modifier.size(40.dp),
            contentAlignment = androidx.compose.ui.Alignment.Center
        ) {
            // The icon has an empty content description. Only the 24dp image carries the click,
            // which goes through singleClick to a SearchAction that is built again on every
            // recomposition.
            Image(
                painter = painterResource(R.drawable.icon_nutrition_search),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .singleClick(onClick = SearchAction(searchQuery, focusManager, viewModel, showExpand, showHistory, confirmedSearchKey))
            )
        }
        
        // Reading the state through a delegate during composition subscribes this row, so a change
        // to the query text recomposes it.
        val searchQueryValue by searchQuery
        // Remembering the handler keeps the same instance across recompositions. It is rebuilt
        // only when the caller passes in a different query, history or expand holder.
        val onQueryChange = remember(searchQuery, showHistory, showExpand) {
            QueryChangeHandler(searchQuery, showHistory, showExpand)
        }
        // The key list covers only the query and expand holders, which are the two that the focus
        // handler receives.
        val onFocusChange = remember(searchQuery, showExpand) {
            ExpandChangeHandler(searchQuery, showExpand)
        }
        
        // A weight of 1f gives the field whatever width is left after the 40dp icon box and the
        // 12dp spacer. The Search IME action is routed to a SearchSubmitHandler.
        CustomTextField(
            value = searchQueryValue,
            onValueChange = onQueryChange,
            modifier = Modifier
                .weight(1f)
                .height(40.dp),
            hint = cvStringResource(R.string.nutrition_tracker_history_search_placeholder),
            onFocusChanged = onFocusChange,
            keyboardOptions = KeyboardOptions(
                autoCorrect = false,
                imeAction = ImeAction.Search,
            ),
            keyboardActions = SearchSubmitHandler(searchQuery, focusManager, viewModel, showExpand, showHistory, confirmedSearchKey),
        )
        
        // A fixed 12dp gap separates the text field from the row's right edge.
        HorizontalSpacer(12.dp)
    }
}
