/*
 * Adds a header to a request builder unless the original request carries a non-empty RemoveAuth
 * header.
 */
package com.dallefen.mindfulnesslibrary.network.intercept

import okhttp3.Request

private fun Request.Builder.addHeaderIfNeed(
    request: Request,
    header: String,
    headerValue: String
): Request.Builder {
    return if (request.header("RemoveAuth").isNullOrEmpty()) {
        this.addHeader(header, headerValue)
    } else {
        this
    }
}
