/*
 * Each store or remove opens its own editor and applies one change, so separate calls are separate
 * commits. The typed retrieve methods check contains first and return null for a missing key, so a
 * stored false, 0 or 0L stays distinct from an absent key. retrieveString relies on getString's
 * null default instead.
 */
package com.dallefen.cvandroid.store

import android.content.Context
import android.content.SharedPreferences

/**
 * Storage backed by a private SharedPreferences file. Writes are applied asynchronously; reads see
 * them at once because SharedPreferences updates its in-memory map first.
 */
class SharedPreferencesStorage(
    context: Context,
    name: String = DEFAULT_NAME,
) : Storage {

    private val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun store(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    override fun store(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    override fun store(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    override fun store(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    override fun retrieveString(key: String): String? = prefs.getString(key, null)

    override fun retrieveBoolean(key: String): Boolean? =
        if (prefs.contains(key)) prefs.getBoolean(key, false) else null

    override fun retrieveInteger(key: String): Int? =
        if (prefs.contains(key)) prefs.getInt(key, 0) else null

    override fun retrieveLong(key: String): Long? =
        if (prefs.contains(key)) prefs.getLong(key, 0L) else null

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    /**
     * Clears every key in this named file, including keys that other code wrote under the same
     * name.
     */
    override fun removeAll() {
        prefs.edit().clear().apply()
    }

    companion object {
        const val DEFAULT_NAME = "dallefenStorage"
    }
}
