/*
 * Navigation argument type for ConsentResult. encodeToString writes URI-encoded JSON for routes,
 * parseValue decodes that JSON back, and get and put keep the object in a Bundle as a Parcelable.
 */
package com.dallefen.mindfulnesslibrary.navigation.navtypes

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import com.dallefen.mindfulnesslibrary.network.entity.ConsentResult
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class ConsentType: NavType<ConsentResult>(isNullableAllowed = true) {
    override fun get(bundle: Bundle, key: String): ConsentResult? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: ConsentResult) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): ConsentResult {
        // parseValue expects plain JSON for ConsentResult, and malformed or mismatched text makes
        // decodeFromString throw.
        return Json.decodeFromString<ConsentResult>(value)
    }

    companion object {
        fun encodeToString(details: ConsentResult?): String {
            return Uri.encode(Json.encodeToString(details))
        }
    }
}
