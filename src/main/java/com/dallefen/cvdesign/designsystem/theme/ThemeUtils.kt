/*
 * Turns design-token values from a flat Gson JsonObject into Compose colors, dp sizes and floats.
 * Every getter first goes through resolveTokenValue, which strips braces, looks the key up and
 * follows {…} references up to a depth limit. Colors are parsed either from an rgba(...) string or
 * by Android's parseColor. Parse failures fall back to Transparent or 0 dp. traverseJson walks
 * nested objects on whatever object it is given.
 */
package com.dallefen.cvdesign.designsystem.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.google.gson.JsonObject

data class ThemeUtils(val jsonObject: JsonObject) {

    fun getTargetColor(key: String?): Color {
        // Only a null or blank key returns null here, so an unknown key comes back as the key text
        // itself and then fails parsing below.
        val colorHex = resolveTokenValue(key) ?: return Color.Transparent
        if (colorHex.contains("rgba")) {
            return rgbaStringToColor(colorHex)
        } else {
            return try {
                val colorInt = android.graphics.Color.parseColor(colorHex)
                Color(colorInt)
            } catch (e: Exception) {
                e.printStackTrace()
                Color.Transparent
            }
        }
    }

    fun getTargetDimen(key: String?): Dp {
        // A value that is not numeric, such as "#fff", gives null and so 0 dp.
        val number = getTargetNumber(key)
        return if (number != null) {
            Dp(number)
        } else {
            Dp(0f)
        }
    }

    fun getTargetNumber(key: String?): Float? {
        val rawValue = resolveTokenValue(key)
        return rawValue?.toFloatOrNull()
    }


    fun traverseJson(
        jsonElement: JsonObject,
        keys: List<String>
    ): String {
        if (keys.isEmpty()) return ""
        var current: JsonObject = jsonElement
        // Every key but the last names a nested object; the last key is read as a primitive
        // string.
        for (key in keys.dropLast(1)) {
            current = current.getAsJsonObject(key)
        }
        return current.getAsJsonPrimitive(keys.last()).asString
    }

    /**
     * 根据 key 解析 Token 值（支持 {…} 包裹形式，支持嵌套解引用）
     * 为避免递归过深，使用 depth 上限保护
     */
    private fun resolveTokenValue(key: String?, depth: Int = 0): String? {
        if (key == null) return null
        val trimmed = key.trim()
        if (trimmed.isEmpty()) return null
        // Past nine levels of references, the current text is returned unresolved.
        if (depth > 8) return trimmed

        // "{radius.md}" becomes "radius.md", looked up as one flat key; dots are not split into a
        // path.
        val k = trimmed.removePrefix("{").removeSuffix("}")
        val element = jsonObject.get(k)
        // A missing key falls back to its own text, so getTargetNumber("12") gives 12f.
        val value = (if (element != null && !element.isJsonNull) element.asString?.trim() else null) ?: trimmed

        // 如果值本身是另一个 key（被 { } 包裹），递归解析
        return if (value.startsWith("{") && value.endsWith("}") && value != trimmed) {
            // The value != trimmed check stops an unresolved {key}, which falls back to itself,
            // from recursing.
            resolveTokenValue(value, depth + 1)
        } else {
            value
        }
    }


    private fun rgbaStringToColor(rgbaString: String): Color {
        // rgba(255, 0, 0, 0.5) gives r=1, g=0, b=0 after dividing by 255, and alpha is used as
        // written.
        val regex = Regex("rgba\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*([0-9.]+)\\s*\\)")
        val matchResult = regex.find(rgbaString)
        if (matchResult != null && matchResult.groupValues.size == 5) { // groupValues[0] is the full match
            try {
                val r = matchResult.groupValues[1].toFloat() / 255f
                val g = matchResult.groupValues[2].toFloat() / 255f
                val b = matchResult.groupValues[3].toFloat() / 255f
                val a = matchResult.groupValues[4].toFloat()
                return Color(r, g, b, a)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                return Color.Transparent // Default fallback color
            }
        } else {
            return Color.Transparent // Default fallback color
        }
    }
}
