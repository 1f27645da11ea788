/*
 * Carries a CarouselInfoResult as a navigation argument. The companion's encodeToString turns it
 * into URI-encoded JSON for a route string. parseValue rebuilds the object from JSON, and get and
 * put pass it through a Bundle as a Parcelable.
 */
package com.dallefen.mindfulnesslibrary.navigation.navtypes

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import com.dallefen.mindfulnesslibrary.network.entity.CarouselInfoResult
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class CarouselResultType: NavType<CarouselInfoResult>(isNullableAllowed = true) {
    override fun get(bundle: Bundle, key: String): CarouselInfoResult? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: CarouselInfoResult) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): CarouselInfoResult {
        return Json.decodeFromString<CarouselInfoResult>(value)
    }

    companion object {
        fun encodeToString(details: CarouselInfoResult?): String {
            // Uri.encode escapes JSON characters such as quotes and braces so the text fits inside
            // one route segment.
            return Uri.encode(Json.encodeToString(details))
        }
    }

}
