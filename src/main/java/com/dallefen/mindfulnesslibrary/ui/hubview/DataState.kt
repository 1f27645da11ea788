package com.dallefen.mindfulnesslibrary.ui.hubview

/**
 * Idle, Loading and Error carry Nothing, so with out T they fit any DataState<T>.
 */
sealed class DataState<out T> {
    /**
     * Idle
     */
    object Idle : DataState<Nothing>()

    /**
     * Loading data
     */
    object Loading : DataState<Nothing>()

    /**
     * Successfully get data
     */
    data class Success<out T>(val data: T) : DataState<T>()

    /**
     * Failed to get data
     */
    data class Error(val message: String) : DataState<Nothing>()
}
