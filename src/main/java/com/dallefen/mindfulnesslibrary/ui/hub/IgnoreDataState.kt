package com.dallefen.mindfulnesslibrary.ui.hub

import com.dallefen.mindfulnesslibrary.ui.hubview.DataState

/** Data state handler that ignores every state it receives. */
internal object IgnoreDataState : (DataState<*>) -> Unit {
    /**
     * The star projection accepts a DataState of any type argument.
     */
    override fun invoke(it: DataState<*>) { /* ignore data state */ }
}
