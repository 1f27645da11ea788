/*
 * Backs a delegated property with one SharedPreferences entry and a cached copy in a StateFlow.
 * The cache is loaded once at construction and every read comes from it. Writes go to both the
 * stored entry and the cache, so collectors of asFlow see them. Changes made to the same key by
 * other code are not picked up.
 */
package com.dallefen.lib_common.common

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property stored in [sharedPreferences] under [key], [defaultValue] while unset. Supports
 * String, Int, Long, Float and Boolean. [asFlow] emits the current value and every later write
 * made through this delegate.
 */
class SharedPreferencesDelegate<T>(
    private val sharedPreferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T,
) : ReadWriteProperty<Any?, T> {

    /**
     * read() runs while the delegate is built, so an unsupported default type throws here, before
     * the property is ever used.
     */
    private val state = MutableStateFlow(read())

    @Suppress("UNCHECKED_CAST")
    private fun read(): T = with(sharedPreferences) {
        // The getter is chosen by the default's runtime type; a null default matches no branch and
        // throws.
        when (defaultValue) {
            is String -> getString(key, defaultValue)
            is Int -> getInt(key, defaultValue)
            is Long -> getLong(key, defaultValue)
            is Float -> getFloat(key, defaultValue)
            is Boolean -> getBoolean(key, defaultValue)
            else -> throw IllegalArgumentException("Unsupported preference type for $key")
        } as T
    }

    /**
     * Served from the cache, so no disk access happens on read.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = state.value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        sharedPreferences.edit().apply {
            when (value) {
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                is Boolean -> putBoolean(key, value)
                else -> throw IllegalArgumentException("Unsupported preference type for $key")
            }
        }.apply()
        // apply() queues the disk write in the background, so the cache is updated right after
        // without waiting for it.
        state.value = value
    }

    fun asFlow(): Flow<T> = state.asStateFlow()
}
