/*
 * Resolves three theme sources (base primitives, per-group semantic colours and typography) from
 * either a runtime Configuration2 or bundled asset files. The runtime theme is persisted in
 * Global.store under themeStoreKey and loaded lazily, once per key, by runTheme, which every
 * getter calls first. Each source has a cache tagged with where it came from, either the asset
 * name or the override value, and it is rebuilt when that tag no longer matches. Changing the key
 * or the theme calls clearCaches, so the next getter call reloads.
 */
package com.dallefen.cvdesign.designsystem.theme

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import com.dallefen.cvandroid.global.Global
import com.dallefen.cvdesign.designsystem.utils.AssetReader
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.json.JSONObject

object ThemeManager{
    private val gson = Gson()
    /**
     * Compose state, so composables that read currentTheme recompose when setTheme, runTheme or a
     * key change replaces it.
     */
    private val currentThemeState = mutableStateOf<Configuration2?>(null)
    private const val DEFAULT_THEME_STORE_KEY = "theme"

    /**
     * These four fields record the source of cachedBaseTheme: the asset name when
     * isCachedBaseThemeFromAsset is true, otherwise the primitive string; any mismatch forces a
     * reload.
     */
    private var cachedBaseTheme: JsonObject? = null
    private var cachedBaseThemeAssetName: String? = null
    private var cachedBaseThemeOverride: String? = null
    private var isCachedBaseThemeFromAsset = false

    private var cachedSemanticTheme: JSONObject? = null
    private var cachedSemanticAssetName: String? = null
    /**
     * Compared by identity in getTargetTheme, so a new but equal semantic object still triggers a
     * reparse.
     */
    private var cachedSemanticOverride: JsonObject? = null
    private var isCachedSemanticFromAsset = false
    /**
     * Parsed themes keyed by group code; cleared whenever the semantic JSON is reloaded so entries
     * never outlive their source.
     */
    private val targetThemeCache = mutableMapOf<String, CommonThemeParser>()

    private var cachedTypography: CommonThemeTextUnit? = null
    private var cachedTypographyAssetName: String? = null
    private var cachedTypographyOverride: String? = null
    private var isCachedTypographyFromAsset = false
    /**
     * Stops runTheme from re-reading the store on every getter call when nothing is persisted and
     * currentTheme stays null.
     */
    private var hasLoadedPersistedTheme = false

    var currentTheme: Configuration2?
        get() = currentThemeState.value
        private set(value) {
            currentThemeState.value = value
        }

    /**
     * 外部可通过此变量覆盖：
     * - themeTargetTheme：设置色彩主题
     * - themeBaseTheme：设置自定义基础变量
     * **/
    var themeTargetTheme = "semantic.json"
    var themeBaseTheme = "Primitive - DalleFen.DalleFen.tokens.json"
    var themeTypography = "Typography.CV-Mobile.tokens.json"
    var themeStoreKey: String = DEFAULT_THEME_STORE_KEY
        private set

    /**
     * Null or blank falls back to "theme", so setThemeStoreKey("  ") returns "theme". Passing the
     * same key changes nothing; a new key drops the in-memory theme and caches so the next
     * runTheme reads that key.
     */
    fun setThemeStoreKey(storeKey: String?): String {
        val nextKey = if (storeKey.isNullOrBlank()) DEFAULT_THEME_STORE_KEY else storeKey
        if (themeStoreKey != nextKey) {
            themeStoreKey = nextKey
            currentTheme = null
            hasLoadedPersistedTheme = false
            clearCaches()
        }
        return themeStoreKey
    }

    /**
     * Setting the loaded flag keeps runTheme from overwriting this theme with the stored one; if
     * Global.store is null, the theme lives only in memory.
     */
    fun setTheme(theme: Configuration2) {
        currentTheme = theme
        hasLoadedPersistedTheme = true
        clearCaches()
        Global.store?.store(themeStoreKey, gson.toJson(currentTheme))
    }

    fun getTheme(key: String = themeStoreKey): String? {
        return Global.store?.retrieveString(key)
    }

    /**
     * Returns whether a theme is active. Gson returns null for a null string, so with nothing
     * stored currentTheme stays null, the flag is set, and the result is false.
     */
    fun runTheme(key: String = themeStoreKey): Boolean {
        setThemeStoreKey(key)
        if (currentTheme == null && !hasLoadedPersistedTheme) {
            val storeValue = getTheme()
            currentTheme = gson.fromJson(storeValue, Configuration2::class.java)
            hasLoadedPersistedTheme = true
            clearCaches()
        }
        return currentTheme != null
    }

    /**
     * Removing a key other than the active one leaves the in-memory theme and caches untouched.
     */
    fun clearPersistedTheme(key: String = themeStoreKey) {
        Global.store?.remove(key)
        if (key == themeStoreKey) {
            currentTheme = null
            hasLoadedPersistedTheme = false
            clearCaches()
        }
    }

    fun resetThemeStoreKey() {
        setThemeStoreKey(DEFAULT_THEME_STORE_KEY)
    }

    /**
     * A runtime primitive string takes precedence over the asset; a missing asset is parsed as
     * "{}" and yields an empty object.
     */
    fun getBaseTheme(ctx: Context): JsonObject {
        runTheme()
        val runtimePrimitive = currentTheme?.primitive
        if (runtimePrimitive == null) {
            if (!isCachedBaseThemeFromAsset || cachedBaseThemeAssetName != themeBaseTheme || cachedBaseTheme == null) {
                val baseJson = AssetReader.readJSON(ctx, themeBaseTheme)
                cachedBaseTheme = gson.fromJson(baseJson ?: "{}", JsonObject::class.java) ?: JsonObject()
                cachedBaseThemeAssetName = themeBaseTheme
                cachedBaseThemeOverride = null
                isCachedBaseThemeFromAsset = true
            }
        } else {
            // Rebuilds when coming from the asset or when the primitive string differs by value.
            if (isCachedBaseThemeFromAsset || cachedBaseThemeOverride != runtimePrimitive || cachedBaseTheme == null) {
                cachedBaseTheme = gson.fromJson(runtimePrimitive, JsonObject::class.java) ?: JsonObject()
                cachedBaseThemeOverride = runtimePrimitive
                cachedBaseThemeAssetName = null
                isCachedBaseThemeFromAsset = false
            }
        }

        return cachedBaseTheme ?: JsonObject()
    }

    /**
     * Throws NullPointerException if neither a runtime semantic nor the asset is available;
     * getJSONObject throws JSONException if "default" is needed but absent.
     */
    fun getTargetTheme(ctx: Context, groupCode: String): CommonThemeParser {
        runTheme()
        val runtimeSemantic = currentTheme?.semantic
        val json = if (runtimeSemantic == null) {
            if (!isCachedSemanticFromAsset || cachedSemanticAssetName != themeTargetTheme || cachedSemanticTheme == null) {
                val assetJson = AssetReader.readJSON(ctx, themeTargetTheme)
                    ?: throw NullPointerException("semantic is null,Please verify the relevant settings.")
                cachedSemanticTheme = JSONObject(assetJson)
                cachedSemanticAssetName = themeTargetTheme
                cachedSemanticOverride = null
                isCachedSemanticFromAsset = true
                targetThemeCache.clear()
            }
            cachedSemanticTheme
        } else {
            if (isCachedSemanticFromAsset || cachedSemanticOverride !== runtimeSemantic || cachedSemanticTheme == null) {
                cachedSemanticTheme = JSONObject(runtimeSemantic.toString())
                cachedSemanticOverride = runtimeSemantic
                cachedSemanticAssetName = null
                isCachedSemanticFromAsset = false
                targetThemeCache.clear()
            }
            cachedSemanticTheme
        }
        val loadedJson = json ?: throw NullPointerException("semantic is null,Please verify the relevant settings.")
        // Example: groupCode "" looks up "default"; "brand" with no such key parses the "default"
        // section but caches it under "brand".
        val targetCode = groupCode.ifEmpty { "default" }
        return targetThemeCache.getOrPut(targetCode) {
            val themeJson = if (loadedJson.has(targetCode)) {
                loadedJson.getJSONObject(targetCode)
            } else {
                loadedJson.getJSONObject("default")
            }
            gson.fromJson(themeJson.toString(), CommonThemeParser::class.java)
        }
    }

    /**
     * Same source selection as getBaseTheme, but a null parse result throws instead of falling
     * back to an empty object.
     */
    fun getTypography(ctx: Context): CommonThemeTextUnit {
        runTheme()
        val runtimeTypography = currentTheme?.typography
        if (runtimeTypography == null) {
            if (!isCachedTypographyFromAsset || cachedTypographyAssetName != themeTypography || cachedTypography == null) {
                val typographyJson = AssetReader.readJSON(ctx, themeTypography)
                cachedTypography = gson.fromJson(typographyJson ?: "{}", CommonThemeTextUnit::class.java)
                cachedTypographyAssetName = themeTypography
                cachedTypographyOverride = null
                isCachedTypographyFromAsset = true
            }
        } else {
            if (isCachedTypographyFromAsset || cachedTypographyOverride != runtimeTypography || cachedTypography == null) {
                cachedTypography = gson.fromJson(runtimeTypography, CommonThemeTextUnit::class.java)
                cachedTypographyOverride = runtimeTypography
                cachedTypographyAssetName = null
                isCachedTypographyFromAsset = false
            }
        }

        return cachedTypography
            ?: throw NullPointerException("typography is null,Please verify the relevant settings.")
    }

    /**
     * Resets all three caches and their source tags, so each getter reloads from whichever source
     * is current on its next call.
     */
    private fun clearCaches() {
        cachedBaseTheme = null
        cachedBaseThemeAssetName = null
        cachedBaseThemeOverride = null
        isCachedBaseThemeFromAsset = false

        cachedSemanticTheme = null
        cachedSemanticAssetName = null
        cachedSemanticOverride = null
        isCachedSemanticFromAsset = false
        targetThemeCache.clear()

        cachedTypography = null
        cachedTypographyAssetName = null
        cachedTypographyOverride = null
        isCachedTypographyFromAsset = false
    }
}
