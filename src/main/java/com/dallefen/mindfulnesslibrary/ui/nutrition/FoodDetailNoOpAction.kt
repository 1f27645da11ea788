/*
 * Shared handler that does nothing, for slots that require a callback.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

    internal val FoodDetailNoOpAction: () -> Unit = {}
