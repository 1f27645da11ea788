/*
 * Returns a handler that forwards each selected DoubleSearchBean unchanged to the confirm
 * callback.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean

internal fun SearchFoodConfirmAction(confirmAction: (DoubleSearchBean) -> Unit): (DoubleSearchBean) -> Unit {
        return {
            confirmAction(it)
        }
    }
