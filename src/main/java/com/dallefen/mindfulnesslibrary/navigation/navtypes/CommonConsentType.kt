/*
 * Lets a ConsentCodeResult travel between screens. It goes out as URI-encoded JSON in the route
 * and is read back through parseValue. Inside a Bundle it is stored and fetched as a Parcelable
 * under the argument key.
 */
package com.dallefen.mindfulnesslibrary.navigation.navtypes

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import com.dallefen.mindfulnesslibrary.network.entity.ConsentCodeResult
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class CommonConsentType: NavType<ConsentCodeResult>(isNullableAllowed = true) {
    override fun get(bundle: Bundle, key: String): ConsentCodeResult? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: ConsentCodeResult) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): ConsentCodeResult {
        return Json.decodeFromString<ConsentCodeResult>(value)
    }

    companion object {
        fun encodeToString(details: ConsentCodeResult?): String {
            // A null details value serializes to the JSON literal null, which is then URI-encoded
            // like any other value.
            return Uri.encode(Json.encodeToString(details))
        }
    }


}
