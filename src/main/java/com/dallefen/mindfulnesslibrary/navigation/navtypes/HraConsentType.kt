/*
 * Moves an HraConsentResult through navigation. The route carries JSON built by the companion
 * encoder, and parseValue turns that text back into the object. Bundles hold the object itself as
 * a Parcelable.
 */
package com.dallefen.mindfulnesslibrary.navigation.navtypes

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import com.dallefen.mindfulnesslibrary.network.entity.HraConsentResult
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * isNullableAllowed lets a route declare this argument nullable, and get returns null when the
 * Bundle holds nothing under key.
 */
class HraConsentType: NavType<HraConsentResult>(isNullableAllowed = true) {
    override fun get(bundle: Bundle, key: String): HraConsentResult? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: HraConsentResult) {
        bundle.putParcelable(key, value)
    }
    override fun parseValue(value: String): HraConsentResult {
        return Json.decodeFromString<HraConsentResult>(value)
    }
    companion object {
        //This takes the nullable detail object and
        //Encodes it to a URI-encoded json string before returning it.
        fun encodeToString(details: HraConsentResult?): String {
            return Uri.encode(Json.encodeToString(details))
        }
    }
}
