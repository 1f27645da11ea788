/*
 * Intercepts WebView GET requests for hydration widget images and type lists on the widget's
 * origin and serves them through its own OkHttp client. intercept classifies the URL, fetch
 * retries executeRequest, and executeRequest copies selected request headers and WebView cookies
 * before packing the reply into a CachedWebResource. Type-list replies are stored in a
 * process-wide map keyed by the URL without query or fragment. A later failed fetch can then fall
 * back to the last good copy and, failing that, to a built-in JSON list, while failed images get
 * no substitute.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import android.net.Uri
import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request

internal object HydrationWebRequestInterceptor {
    /**
     * Total tries, not retries: with 3, a request is sent at most three times and waits between
     * tries at most twice.
     */
    private const val MaxRequestAttempts = 3
    /**
     * Blocks the calling thread between tries, so with 3 attempts a fully failing request waits
     * 240 ms on top of up to three 8-second call timeouts.
     */
    private const val RetryDelayMs = 120L

    /**
     * The 8-second call timeout caps the whole exchange per attempt, even if connect and read each
     * stay under 5 seconds.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .callTimeout(8, TimeUnit.SECONDS)
        .build()

    /**
     * Holds only successful type-list fetches and is never cleared here, so an entry lives until
     * replaced by a newer successful fetch of the same key.
     */
    private val memoryCache = ConcurrentHashMap<String, CachedWebResource>()

    fun intercept(
        request: WebResourceRequest,
        widgetOrigin: HydrationWebOrigin?,
    ): WebResourceResponse? {
        // A null origin means the widget is not active, so nothing is intercepted and the caller
        // gets null as for any unmatched request.
        if (widgetOrigin == null) return null
        if (!request.method.equals("GET", ignoreCase = true)) return null

        val uri = request.url
        // Images are checked first, so a path matching both rules is treated as an image and never
        // cached.
        val resourceType = when {
            isHydrationImage(uri, widgetOrigin) -> HydrationResourceType.Image
            isHydrationTypes(uri, widgetOrigin) -> HydrationResourceType.Types
            else -> null
        } ?: return null
        // Computed before the fetch so success and failure read and write the same key.
        val cacheKey = uri.toHydrationCacheKey()

        val resource = fetch(request, resourceType)
        if (resource != null) {
            // Only type lists are cached; image bytes are returned but not kept.
            if (resourceType == HydrationResourceType.Types) memoryCache[cacheKey] = resource
            return resource.toWebResourceResponse()
        }

        // Fallback applies only when fetch gave null, which covers both exhausted retries and a
        // non-success HTTP status.
        if (resourceType == HydrationResourceType.Types) {
            memoryCache[cacheKey]?.let {
                Log.w("HydrationWebWidget", "Use cached hydration types: ${uri.toString().toLogSafeUrl()}")
                return it.toWebResourceResponse()
            }

            Log.w("HydrationWebWidget", "Use fallback hydration types: ${uri.toString().toLogSafeUrl()}")
            return fallbackHydrationTypesResponse()
        }

        // Failed image requests reach here and return null, leaving the caller without a
        // substitute response.
        return null
    }

    private fun fetch(
        request: WebResourceRequest,
        resourceType: HydrationResourceType,
    ): CachedWebResource? {
        val uri = request.url
        var lastException: Exception? = null
        // Only exceptions cause another try; a null from executeRequest (non-success status or
        // missing body) returns immediately without retrying.
        repeat(MaxRequestAttempts) { attempt ->
            try {
                return executeRequest(request, resourceType)
            } catch (e: Exception) {
                lastException = e
                // No sleep after the last attempt, so the method logs and returns as soon as the
                // final try fails.
                if (attempt < MaxRequestAttempts - 1) Thread.sleep(RetryDelayMs)
            }
        }
        Log.w(
            "HydrationWebWidget",
            "Hydration ${resourceType.logName} intercept error: ${uri.toString().toLogSafeUrl()}",
            lastException,
        )
        return null
    }

    /**
     * Returns null for a non-success status or missing body and throws on network or timeout
     * errors, which fetch treats differently.
     */
    private fun executeRequest(
        request: WebResourceRequest,
        resourceType: HydrationResourceType,
    ): CachedWebResource? {
        val uri = request.url
        // Host, Connection, Accept-Encoding and Content-Length are left to OkHttp, which sets them
        // for its own connection; without a forwarded Accept-Encoding OkHttp can decompress gzip
        // itself.
        val okRequest = Request.Builder().url(uri.toString()).get().apply {
            request.requestHeaders.forEach { (key, value) ->
                if (isSafeForwardHeader(key) && value.isNotBlank()) header(key, value)
            }

            // WebView cookies are added only when the page's request carries no Cookie header, so
            // an explicit header is never overwritten.
            if (request.requestHeaders.keys.none { it.equals("Cookie", true) }) {
                val cookie = CookieManager.getInstance().getCookie(uri.toString())
                if (!cookie.isNullOrBlank()) header("Cookie", cookie)
            }
        }.build()

        // use closes the response after the body has been fully read into bytes inside the block.
        return client.newCall(okRequest).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) {
                Log.w(
                    "HydrationWebWidget",
                    "Hydration ${resourceType.logName} intercept failed: " +
                        "${uri.toString().toLogSafeUrl()}, " +
                        "status=${response.code}, message=${response.message}",
                )
                return null
            }

            // Falls back from the body's media type to the raw header, then to the type's default.
            val contentType = body.contentType()
                ?.toString()
                ?: response.header("content-type")
                ?: resourceType.defaultContentType
            // For "application/json; charset=UTF-8" this yields "UTF-8"; with no charset parameter
            // the empty string becomes null and the type's default encoding is used.
            val charset = contentType
                .substringAfter("charset=", "")
                .substringBefore(";")
                .takeIf { it.isNotBlank() }

            Log.d("HydrationWebWidget", "Hydration ${resourceType.logName} intercepted: ${uri.toString().toLogSafeUrl()}")

            // WebResourceResponse rejects an empty reason phrase, and OkHttp gives an empty
            // message for HTTP/2, hence the "OK" default below.
            CachedWebResource(
                mimeType = contentType.substringBefore(";").ifBlank { resourceType.defaultMimeType },
                encoding = charset ?: resourceType.defaultEncoding,
                statusCode = response.code,
                reasonPhrase = response.message.ifBlank { "OK" },
                responseHeaders = response.headers.toWebResourceHeaders(
                    defaultContentType = resourceType.defaultContentType,
                ),
                body = body.bytes(),
            )
        }
    }

    /**
     * Matches only the single widget image path or any PNG under the type-image folder, for
     * example "/hydration/type/water.png".
     */
    private fun isHydrationImage(
        uri: Uri,
        widgetOrigin: HydrationWebOrigin,
    ): Boolean {
        if (!widgetOrigin.matches(uri)) return false

        val path = uri.path ?: return false
        return path == "/hydration-widget.png" ||
            (path.startsWith("/hydration/type/") && path.endsWith(".png"))
    }

    private fun isHydrationTypes(
        uri: Uri,
        widgetOrigin: HydrationWebOrigin,
    ): Boolean {
        if (!widgetOrigin.matches(uri)) return false

        val path = uri.path ?: return false
        // The second clause also accepts deeper paths such as "/api/hydration/v2/types", where
        // "types" is the last segment.
        return path.endsWith("/hydration/types") ||
            (path.contains("/hydration/") && uri.lastPathSegment == "types")
    }

    /**
     * Builds a complete successful JSON reply used when neither the network nor the cache can
     * supply type data, wrapped in leading and trailing newlines.
     */
    private fun fallbackHydrationTypesResponse(): WebResourceResponse {
        val body = "\n" + """
            {
              "success": true,
              "code": 200,
              "message": null,
              "data": [
                {
                  "code": "water",
                  "icon": "https://static-assets.example/icon/hydration/type/water.png",
                  "displayed": true,
                  "percent": 100,
                  "volumes": [
                    { "code": "cup", "icon": "https://static-assets.example/icon/hydration/volume/cup.png", "value": 125 },
                    { "code": "glass", "icon": "https://static-assets.example/icon/hydration/volume/glass.png", "value": 250 },
                    { "code": "mug", "icon": "https://static-assets.example/icon/hydration/volume/mug.png", "value": 350 },
                    { "code": "bottle", "icon": "https://static-assets.example/icon/hydration/volume/bottle.png", "value": 500 },
                    { "code": "large_bottle", "icon": "https://static-assets.example/icon/hydration/volume/large_bottle.png", "value": 750 },
                    { "code": "custom", "icon": "https://static-assets.example/icon/hydration/volume/custom.png", "value": 0 }
                  ]
                },
                {
                  "code": "tea",
                  "icon": "https://static-assets.example/icon/hydration/type/tea.png",
                  "displayed": true,
                  "percent": 90,
                  "volumes": [
                    { "code": "cup", "icon": "https://static-assets.example/icon/hydration/volume/cup.png", "value": 125 },
                    { "code": "glass", "icon": "https://static-assets.example/icon/hydration/volume/glass.png", "value": 250 },
                    { "code": "mug", "icon": "https://static-assets.example/icon/hydration/volume/mug.png", "value": 350 },
                    { "code": "bottle", "icon": "https://static-assets.example/icon/hydration/volume/bottle.png", "value": 500 },
                    { "code": "large_bottle", "icon": "https://static-assets.example/icon/hydration/volume/large_bottle.png", "value": 750 },
                    { "code": "custom", "icon": "https://static-assets.example/icon/hydration/volume/custom.png", "value": 0 }
                  ]
                },
                {
                  "code": "sparkling_water",
                  "icon": "https://static-assets.example/icon/hydration/type/sparkling_water.png",
                  "displayed": true,
                  "percent": 100,
                  "volumes": [
                    { "code": "can", "icon": "https://static-assets.example/icon/hydration/volume/can.png", "value": 330 },
                    { "code": "bottle", "icon": "https://static-assets.example/icon/hydration/volume/bottle.png", "value": 500 },
                    { "code": "xl_bottle", "icon": "https://static-assets.example/icon/hydration/volume/xl_bottle.png", "value": 1000 },
                    { "code": "xxl_bottle", "icon": "https://static-assets.example/icon/hydration/volume/xxl_bottle.png", "value": 1250 },
                    { "code": "custom", "icon": "https://static-assets.example/icon/hydration/volume/custom.png", "value": 0 }
                  ]
                },
                {
                  "code": "coffee",
                  "icon": "https://static-assets.example/icon/hydration/type/coffee.png",
                  "displayed": true,
                  "percent": 80,
                  "volumes": [
                    { "code": "small", "icon": "https://static-assets.example/icon/hydration/volume/small.png", "value": 150 },
                    { "code": "medium", "icon": "https://static-assets.example/icon/hydration/volume/medium.png", "value": 250 },
                    { "code": "large", "icon": "https://static-assets.example/icon/hydration/volume/large.png", "value": 350 },
                    { "code": "xl", "icon": "https://static-assets.example/icon/hydration/volume/xl.png", "value": 450 },
                    { "code": "custom", "icon": "https://static-assets.example/icon/hydration/volume/custom.png", "value": 0 }
                  ]
                },
                {
                  "code": "juice",
                  "icon": "https://static-assets.example/icon/hydration/type/juice.png",
                  "displayed": true,
                  "percent": 85,
                  "volumes": [
                    { "code": "cup", "icon": "https://static-assets.example/icon/hydration/volume/cup.png", "value": 125 },
                    { "code": "glass", "icon": "https://static-assets.example/icon/hydration/volume/glass.png", "value": 250 },
                    { "code": "mug", "icon": "https://static-assets.example/icon/hydration/volume/mug.png", "value": 350 },
                    { "code": "bottle", "icon": "https://static-assets.example/icon/hydration/volume/bottle.png", "value": 500 },
                    { "code": "large_bottle", "icon": "https://static-assets.example/icon/hydration/volume/large_bottle.png", "value": 750 },
                    { "code": "custom", "icon": "https://static-assets.example/icon/hydration/volume/custom.png", "value": 0 }
                  ]
                },
                {
                  "code": "bubble_tea",
                  "icon": "https://static-assets.example/icon/hydration/type/bubble_tea.png",
                  "displayed": true,
                  "percent": 70,
                  "volumes": [
                    { "code": "regular", "icon": "https://static-assets.example/icon/hydration/volume/regular.png", "value": 350 },
                    { "code": "bt_medium", "icon": "https://static-assets.example/icon/hydration/volume/bt_medium.png", "value": 500 },
                    { "code": "bt_large", "icon": "https://static-assets.example/icon/hydration/volume/bt_large.png", "value": 700 },
                    { "code": "jumbo", "icon": "https://static-assets.example/icon/hydration/volume/jumbo.png", "value": 1000 },
                    { "code": "custom", "icon": "https://static-assets.example/icon/hydration/volume/custom.png", "value": 0 }
                  ]
                },
                {
                  "code": "other",
                  "icon": "https://static-assets.example/icon/hydration/type/other.png",
                  "displayed": true,
                  "percent": 100,
                  "volumes": [
                    { "code": "cup", "icon": "https://static-assets.example/icon/hydration/volume/cup.png", "value": 125 },
                    { "code": "glass", "icon": "https://static-assets.example/icon/hydration/volume/glass.png", "value": 250 },
                    { "code": "mug", "icon": "https://static-assets.example/icon/hydration/volume/mug.png", "value": 350 },
                    { "code": "bottle", "icon": "https://static-assets.example/icon/hydration/volume/bottle.png", "value": 500 },
                    { "code": "large_bottle", "icon": "https://static-assets.example/icon/hydration/volume/large_bottle.png", "value": 750 },
                    { "code": "custom", "icon": "https://static-assets.example/icon/hydration/volume/custom.png", "value": 0 }
                  ]
                }
              ]
            }
        """.trimIndent() + "\n"

        // Sets its own CORS and caching headers, since there is no server response to copy them
        // from.
        return CachedWebResource(
            mimeType = "application/json",
            encoding = "UTF-8",
            statusCode = 200,
            reasonPhrase = "OK",
            responseHeaders = mapOf(
                "Access-Control-Allow-Origin" to "*",
                "Cache-Control" to "max-age=300",
                "Content-Type" to "application/json; charset=UTF-8",
            ),
            body = body.toByteArray(Charsets.UTF_8),
        ).toWebResourceResponse()
    }

    /**
     * Drops query and fragment, so "…/hydration/types?lang=en#x" and "…/hydration/types?lang=de"
     * share one cache entry.
     */
    private fun Uri.toHydrationCacheKey(): String {
        return buildUpon()
            .clearQuery()
            .fragment(null)
            .build()
            .toString()
    }

    private fun isSafeForwardHeader(key: String): Boolean {
        return !key.equals("Host", true) &&
            !key.equals("Connection", true) &&
            !key.equals("Accept-Encoding", true) &&
            !key.equals("Content-Length", true)
    }

    /**
     * Returns headers in the single-value map form WebResourceResponse takes, making sure a
     * Content-Type is always present.
     */
    private fun Headers.toWebResourceHeaders(
        defaultContentType: String,
    ): Map<String, String> {
        // OkHttp's multimap lowercases names, and repeated values are joined by commas, so two
        // "Vary" headers "a" and "b" become "a,b".
        return toMultimap()
            .mapValues { (_, values) -> values.joinToString(",") }
            .toMutableMap()
            .apply {
                // The case-insensitive check finds the lowercased key, so a server-sent type is
                // never replaced by the default.
                if (keys.none { it.equals("Content-Type", ignoreCase = true) }) {
                    put("Content-Type", defaultContentType)
                }
                // The body handed back is the bytes already read by OkHttp, so encoding and length
                // headers from the wire are removed rather than describing a different payload.
                keys.filter {
                    it.equals("Content-Encoding", ignoreCase = true) ||
                        it.equals("Content-Length", ignoreCase = true)
                }.forEach { remove(it) }
            }
    }
}
