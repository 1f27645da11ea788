/*
 * Turns a configured widget base URL into the final widget URL by setting token, lang, tenantCode,
 * title and optionally h as query parameters.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object HydrationWebWidgetUrlBuilder {
    fun isValidAbsoluteUrl(url: String?): Boolean {
        return url?.trim()?.toHttpUrlOrNull() != null
    }

    fun build(
        url: String?,
        token: String,
        lang: String,
        tenantCode: String,
        title: String,
        h: String? = null,
    ): String? {
        // A blank, relative or non-HTTP URL yields null; existing parameters with these names are
        // replaced, not duplicated.
        val baseUrl = url?.trim()?.toHttpUrlOrNull() ?: return null
        return baseUrl.newBuilder()
            .setQueryParameter("token", token)
            .setQueryParameter("lang", lang)
            .setQueryParameter("tenantCode", tenantCode)
            .setQueryParameter("title", title)
            .apply {
                if (!h.isNullOrBlank()) {
                    setQueryParameter("h", h)
                }
            }
            .build()
            .toString()
    }
}
