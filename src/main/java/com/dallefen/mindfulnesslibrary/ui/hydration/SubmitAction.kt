/*
 * Wraps an optional request as a submit action; when the request is null, invoking it does
 * nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.hydration

import com.dallefen.mindfulnesslibrary.network.entity.RecordReq

private class SubmitAction(
    private val request: RecordReq?,
    private val onSubmit: (RecordReq) -> Unit
) : () -> Unit {
    override fun invoke() {
        request?.let(onSubmit)
    }
}
