/*
 * Load state for a screen: idle, loading, a typed success, or an error.
 */
package com.alvilin.eBenefit.state.common

sealed class Uistate<out T> {
    object Idle : Uistate<Nothing>()
    object Loading : Uistate<Nothing>()
    data class Success<T>(val data: T) : Uistate<T>()
    /**
     * The timestamp default makes two errors with the same message usually unequal.
     */
    data class Error(
        val message: String,
        val timestamp: Long = System.currentTimeMillis()
    ) : Uistate<Nothing>()
}
