/*
 * Loads the SDK consent result from the service and keeps per-scope state in memory, so calls
 * within five seconds of a fetch reuse its result and concurrent calls share one request.
 * fetchSdkConsent checks the remembered result, then joins or starts a deferred fetch on an IO
 * scope whose completion handler clears its slot. submitConsent posts the terms, then drops both
 * the database cache group and the remembered result. Gate and acceptance flags are stored under
 * keys suffixed with the current scope key. Every read and write of the scope map happens inside
 * stateLock.
 */
package com.dallefen.mindfulnesslibrary.repository

import com.dallefen.cvandroid.store.Storage
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.db.CacheDao
import com.dallefen.mindfulnesslibrary.network.entity.ConsentCommonResult
import com.dallefen.mindfulnesslibrary.network.entity.ConsentRequest
import com.dallefen.mindfulnesslibrary.network.entity.PrivacyTerm
import com.dallefen.mindfulnesslibrary.network.service.AppService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

internal class SdkConsentRepository(
    private val api: AppService,
    private val storage: Storage,
    private val cacheDao: CacheDao
) {
    /**
     * The fetch runs here rather than in the caller's coroutine, so a cancelled caller stops only
     * its own await; SupervisorJob keeps one failed fetch from cancelling the scope for later
     * ones.
     */
    private val requestScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val stateLock = Any()
    /**
     * A plain mutable map keyed by Wellness.cacheScopeKey, so it is only touched while holding
     * stateLock.
     */
    private val scopeStates = mutableMapOf<String, ScopeState>()

    suspend fun fetchSdkConsent(): ConsentCommonResult {
        val scopeKey = scopeKey()
        val now = System.currentTimeMillis()
        // Reuse a recently fetched result within the dedup window
        val cachedResult = synchronized(stateLock) {
            val state = scopeState(scopeKey)
            val cached = state.lastFetchedConsent
            // Example: a result fetched at 10000 ms is reused for a call at 14999 ms (4999 <
            // 5000), while a call at 15000 ms starts a new fetch.
            if (cached != null && now - state.lastFetchedAtMillis < SDK_CONSENT_DEDUP_WINDOW_MS) {
                cached
            } else {
                null
            }
        }
        if (cachedResult != null) {
            return cachedResult
        }

        // Share a single in-flight request per scope
        val deferred = synchronized(stateLock) {
            val state = scopeState(scopeKey)
            val existing = state.inFlightFetch
            // A finished deferred is never joined; a new one replaces it, and the old handler
            // leaves the slot alone because of the identity check below.
            if (existing?.isActive == true) {
                existing
            } else {
                requestScope.async {
                    requestSdkConsent()
                }.also { created ->
                    state.inFlightFetch = created
                    // Runs when the shared fetch completes, fails or is cancelled. The slot is
                    // cleared only if it still holds this request, so a newer request is never
                    // detached. The scope entry is dropped when it holds no result and no consumed
                    // update signature.
                    created.invokeOnCompletion {
                        synchronized(stateLock) {
                            val current = scopeStates[scopeKey]
                            if (current?.inFlightFetch === created) {
                                current.inFlightFetch = null
                            }
                            // With current null both safe calls yield null, so the remove is a
                            // harmless no-op.
                            if (current?.lastFetchedConsent == null &&
                                current?.consumedUpdateSignature == null
                            ) {
                                scopeStates.remove(scopeKey)
                            }
                        }
                    }
                }
            }
        }
        // await rethrows the fetch's exception to every waiting caller, and nothing is remembered
        // on failure.
        val result = deferred.await()
        // The scope key was captured before awaiting, so the result is stored under the scope that
        // started the call; the timestamp is taken after completion, so the window starts when the
        // response arrives.
        synchronized(stateLock) {
            val state = scopeState(scopeKey)
            state.lastFetchedConsent = result
            state.lastFetchedAtMillis = System.currentTimeMillis()
        }
        return result
    }

    suspend fun submitConsent(privacyTerms: List<PrivacyTerm>) {
        val response = api.postConsent(ConsentRequest("", privacyTerms))
        if (!response.success) {
            throw IllegalStateException(response.message.ifBlank { DEFAULT_ERROR_MESSAGE })
        }
        // Runs only after a successful post, so the next fetchSdkConsent goes to the network
        // instead of returning a result from before the submission.
        clearCachedSdkConsent()
    }

    fun hasCompletedInitialGate(): Boolean =
        storage.retrieveBoolean(initialGatePrefKey()) == true

    fun markInitialGateCompleted() {
        storage.store(initialGatePrefKey(), true)
    }

    fun hasAcceptedSdkConsent(): Boolean =
        storage.retrieveBoolean(acceptedPrefKey()) == true

    fun markSdkConsentAccepted() {
        storage.store(acceptedPrefKey(), true)
    }

    fun clearSdkConsentAccepted() {
        storage.store(acceptedPrefKey(), false)
    }

    fun consumeUpdateDialog(consent: ConsentCommonResult): Boolean {
        // Without a pending update there is nothing to show, so it reports false and records
        // nothing.
        val signature = updateSignature(consent) ?: return false
        synchronized(stateLock) {
            val state = scopeState()
            // The same update is reported only once per scope; a different signature replaces the
            // stored one and reports true again.
            if (state.consumedUpdateSignature == signature) {
                return false
            }
            state.consumedUpdateSignature = signature
            return true
        }
    }

    fun clearConsumedUpdateDialog() {
        synchronized(stateLock) {
            scopeState().consumedUpdateSignature = null
        }
    }

    suspend fun clearCachedSdkConsent() {
        val userId = Wellness.currentUserCacheId
        cacheDao.deleteCacheByGroup(userId, SDK_CONSENT_CACHE_GROUP)
        synchronized(stateLock) {
            // Safe call avoids creating an entry for a scope that was never fetched.
            scopeStates[scopeKey()]?.apply {
                lastFetchedConsent = null
                lastFetchedAtMillis = 0L
            }
        }
    }

    private suspend fun requestSdkConsent(): ConsentCommonResult {
        val response = api.sdkConsent()
        val data = response.data
        if (!response.success || data == null) {
            // A failed response or missing data both fail, with the default message used when the
            // server's message is blank.
            throw IllegalStateException(response.message.ifBlank { DEFAULT_ERROR_MESSAGE })
        }
        return data
    }

    private fun initialGatePrefKey(): String = "$SDK_CONSENT_GATE_COMPLETED_KEY::${scopeKey()}"

    private fun acceptedPrefKey(): String = "$SDK_CONSENT_ACCEPTED_KEY::${scopeKey()}"

    private fun scopeKey(): String = Wellness.cacheScopeKey

    private fun scopeState(scopeKey: String = scopeKey()): ScopeState =
        scopeStates.getOrPut(scopeKey) { ScopeState() }

    // Builds a signature identifying a pending consent update, or null when there is none
    private fun updateSignature(consent: ConsentCommonResult): String? {
        if (consent.updateStatus != true) return null
        // Each term becomes code:type:updateStatus, e.g. A:T:true, and terms are joined with |;
        // null links become empty, so the whole reads like true#terms#privacy#A:T:true.
        val terms = consent.privacyTermReq.orEmpty().joinToString("|") { term ->
            listOf(term.code, term.type, term.updateStatus.toString()).joinToString(":")
        }
        return listOf(
            consent.updateStatus.toString(),
            consent.termsLink.orEmpty(),
            consent.privacyLink.orEmpty(),
            terms
        ).joinToString("#")
    }

    companion object {
        private const val SDK_CONSENT_GATE_COMPLETED_KEY = "sdk_consent_gate_initialized"
        private const val SDK_CONSENT_ACCEPTED_KEY = "sdk_consent_accepted"
        private const val SDK_CONSENT_DEDUP_WINDOW_MS = 5_000L
        private const val SDK_CONSENT_CACHE_GROUP = "sdk_consent"
        private const val DEFAULT_ERROR_MESSAGE = "Unable to load user agreements."
    }
}
