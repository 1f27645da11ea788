/*
 * Holds mutable per-scope consent state: the last fetched result and when it was fetched, any
 * pending fetch, and a consumed update signature.
 */
package com.dallefen.mindfulnesslibrary.repository

import com.dallefen.mindfulnesslibrary.network.entity.ConsentCommonResult
import kotlinx.coroutines.Deferred

/**
 * Every field is a var defaulting to null or zero, so a new instance starts with no cached result
 * and no pending fetch.
 */
internal data class ScopeState(
    var lastFetchedConsent: ConsentCommonResult? = null,
    var lastFetchedAtMillis: Long = 0L,
    var inFlightFetch: Deferred<ConsentCommonResult>? = null,
    var consumedUpdateSignature: String? = null,
)
