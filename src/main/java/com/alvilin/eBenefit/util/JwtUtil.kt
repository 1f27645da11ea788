/*
 * Reads the claims in a JWT's payload without checking its signature, and pulls the tenant claim
 * out of them. A malformed token gives null.
 */
package com.alvilin.eBenefit.util

import android.util.Base64

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.nio.charset.StandardCharsets

object JwtUtil {

    fun parseJwt(token: String): JsonObject? {
        try {
            val parts = token.split(".")
            if (parts.size != 3) {
                return null // Invalid JWT
            }
            // Decode the payload (second part)
            val base64UrlCharset = Base64.URL_SAFE or Base64.NO_PADDING // URL-safe base64 decoding without padding
            val payloadJson = String(Base64.decode(parts[1], base64UrlCharset), StandardCharsets.UTF_8)
            return Gson().fromJson(payloadJson, JsonObject::class.java)
        } catch (e: Exception) {
            // Bad Base64 or bad JSON is caught here, so callers get null instead of an exception.
            e.printStackTrace()
            return null
        }
    }

    fun getTenantCodeFromJwt(token: String): String? {
        val jwtPayload = parseJwt(token)
        // This is null when parsing fails or the payload has no tenant claim.
        return jwtPayload?.get("tenant")?.asString
    }

}
