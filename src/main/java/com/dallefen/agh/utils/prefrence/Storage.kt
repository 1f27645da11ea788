package com.dallefen.agh.utils.prefrence

/**
 * The activity-tracking SDKs name the same store under this package; it is cvandroid's Storage.
 */
typealias Storage = com.dallefen.cvandroid.store.Storage

typealias SharedPreferencesStorage = com.dallefen.cvandroid.store.SharedPreferencesStorage
