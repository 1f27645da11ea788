/*
 * Keeps the hub view configuration cached per cache scope: in memory, in Storage as JSON with a
 * save timestamp, and in a StateFlow for observers. bootstrap and getOrLoad take loadMutex, reset
 * the cache when Wellness.cacheScopeKey has changed, fill memory from disk, and call AppService
 * when needed. Fresh results are written back to memory, state and disk. bootstrap returns a
 * cached value at once and starts a network refresh on the class's own scope.
 */
package com.dallefen.mindfulnesslibrary.util

import com.dallefen.cvandroid.store.Storage
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.network.entity.HubConfigureData
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.annotation.Singleton

@Singleton
class ConfigurationManager(
    private val api: AppService,
    @PublishedApi internal val storage: Storage,
    private val io: CoroutineDispatcher = Dispatchers.IO
) {
    private val gson = Gson()
    private val loadMutex = Mutex()
    /**
     * Volatile so the lock-free fast path in getOrLoad sees writes made under loadMutex by other
     * threads.
     */
    @Volatile private var inMemoryConfig: HubConfigureData? = null
    @Volatile private var savedAtMillis: Long? = null
    @Volatile private var activeScopeKey: String? = null
    private val _state = MutableStateFlow<HubConfigureData?>(null)
    val state: StateFlow<HubConfigureData?> = _state.asStateFlow()
    /**
     * SupervisorJob keeps one failed background refresh from cancelling the scope for later
     * launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + io)

    fun getWidget(key: String): Widget? {
        val w = _state.value?.hub_view?.widgets
        // Null when no state has been set, when there are no widgets, or when no widget matches.
        // Null entries in the list are skipped by the safe call.
        return w?.firstOrNull { it?.key == key }
    }

    // Returns the cached config right away (refreshing it in the background), or loads it from the network.
    suspend fun bootstrap(): HubConfigureData? {
        val mem = loadMutex.withLock {
            val scopeKey = ensureActiveScopeLocked()
            if (inMemoryConfig == null) loadFromDiskIfPresent(scopeKey)
            inMemoryConfig
        }
        // refresh runs after the lock is released, because Mutex is not reentrant and calling it
        // inside withLock would suspend forever.
        if (mem != null) {
            refreshInBackground()
            return mem
        }
        return refresh()
    }

    suspend fun getOrLoad(forceRefresh: Boolean = false): HubConfigureData? {
        // Lock-free fast path: it returns what is in memory only while the cache scope is still
        // current. The scope reset runs only inside the lock.
        val cached = inMemoryConfig
        if (cached != null && !forceRefresh && activeScopeKey == Wellness.cacheScopeKey) return cached

        return loadMutex.withLock {
            val scopeKey = ensureActiveScopeLocked()
            if (inMemoryConfig == null) loadFromDiskIfPresent(scopeKey)
            val current = inMemoryConfig
            // Without forceRefresh, a value loaded from memory or disk is returned and the network
            // is not called.
            if (!forceRefresh && current != null) return@withLock current

            val fresh = fetchFromNetwork()
            if (fresh != null) {
                updateInMemoryAndPersist(scopeKey, fresh)
                fresh
            } else current
        }
    }

    suspend fun refresh(): HubConfigureData? = getOrLoad(forceRefresh = true)

    suspend fun clear(scopeKey: String = Wellness.cacheScopeKey) {
        loadMutex.withLock {
            ensureActiveScopeLocked()
            inMemoryConfig = null
            savedAtMillis = null
            _state.value = null
            withContext(io) {
                // These keys come from the scopeKey argument, which may differ from the active
                // scope whose memory was just cleared.
                storage.remove(prefKey(scopeKey))
                storage.remove(prefTime(scopeKey))
            }
        }
    }

    private fun refreshInBackground() {
        scope.launch {
            runCatching { refresh() }
        }
    }

    private suspend fun fetchFromNetwork(): HubConfigureData? = withContext(io) {
        // An exception, success false and missing data all become null.
        val res = runCatching { api.hubViewConfiguration() }.getOrNull()
        if (res != null && res.success && res.data != null) res.data else null
    }

    fun getStorageHubConfigureData(): HubConfigureData? {
        syncActiveScope()
        val scopeKey = Wellness.cacheScopeKey
        // Reads Storage on every call and never fills inMemoryConfig.
        val savedJson = storage.retrieveString(prefKey(scopeKey))
        return if (!savedJson.isNullOrEmpty()) {
            gson.fromJson(savedJson, HubConfigureData::class.java)
        } else null
    }

    private suspend fun loadFromDiskIfPresent(scopeKey: String) {
        withContext(io) {
            runCatching {
                val json = storage.retrieveString(prefKey(scopeKey))
                val ts = storage.retrieveLong(prefTime(scopeKey))

                // The timestamp is taken even when no JSON is stored.
                savedAtMillis = ts

                if (!json.isNullOrEmpty()) {
                    val parsed = gson.fromJson(json, HubConfigureData::class.java)
                    // Memory and state are replaced only when the parsed config differs, so
                    // observers don't get an equal value again.
                    if (inMemoryConfig != parsed) {
                        inMemoryConfig = parsed
                        _state.value = parsed
                    }
                }
            }.onFailure { it.printStackTrace() }
        }
    }

    private suspend fun updateInMemoryAndPersist(scopeKey: String, config: HubConfigureData) {
        val now = System.currentTimeMillis()
        val changed = inMemoryConfig != config
        inMemoryConfig = config
        savedAtMillis = now
        if (changed) _state.value = config
        withContext(io) {
            runCatching {
                storage.store(prefTime(scopeKey), now)
                // The timestamp is always rewritten, but the JSON only when the config changed. An
                // identical network result therefore only updates the save time.
                if (changed) storage.store(prefKey(scopeKey), gson.toJson(config))
            }.onFailure { it.printStackTrace() }
        }
    }

    /**
     * Same reset as ensureActiveScopeLocked, done only when loadMutex is free, for this
     * non-suspending reader.
     */
    private fun syncActiveScope() {
        // When another caller holds the lock, the reset is skipped. The caller's storage read
        // still uses the current scope key.
        if (!loadMutex.tryLock()) return
        try {
            val scopeKey = Wellness.cacheScopeKey
            if (activeScopeKey == scopeKey) return
            activeScopeKey = scopeKey
            inMemoryConfig = null
            savedAtMillis = null
            _state.value = null
        } finally {
            loadMutex.unlock()
        }
    }

    /**
     * Caller must hold loadMutex. On a scope change it drops memory, timestamp and state so the
     * old scope's config is not served. Stored entries of other scopes stay on disk.
     */
    private fun ensureActiveScopeLocked(): String {
        val scopeKey = Wellness.cacheScopeKey
        if (activeScopeKey == scopeKey) return scopeKey
        activeScopeKey = scopeKey
        inMemoryConfig = null
        savedAtMillis = null
        _state.value = null
        return scopeKey
    }

    @PublishedApi
    internal fun prefKey(scopeKey: String) = "hub_config_json::$scopeKey"

    @PublishedApi
    internal fun prefTime(scopeKey: String) = "hub_config_saved_at::$scopeKey"
}
