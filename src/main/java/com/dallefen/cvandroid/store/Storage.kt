package com.dallefen.cvandroid.store

/**
 * Key-value store for small settings. Each retrieve call returns null when the key was never
 * stored, so callers can tell "absent" from a stored false or 0.
 */
interface Storage {
    fun store(key: String, value: String?)

    fun store(key: String, value: Boolean)

    fun store(key: String, value: Int)

    fun store(key: String, value: Long)

    fun retrieveString(key: String): String?

    fun retrieveBoolean(key: String): Boolean?

    fun retrieveInteger(key: String): Int?

    fun retrieveLong(key: String): Long?

    fun remove(key: String)

    fun removeAll()
}
