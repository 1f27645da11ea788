/*
 * Keeps one GlobalInfoResult for each cache scope. It reads the value from Storage as JSON,
 * fetches it from AppService by tenant code, and publishes each accepted value to both
 * GlobalConfiguration and the state flow. The locked paths begin with ensureActiveScopeLocked, so
 * a change of Wellness.cacheScopeKey drops the in-memory copy before the new scope's disk entry is
 * read. bootstrap serves a disk copy at once and refreshes in the background; when there is no
 * disk copy, it waits for the network. Disk entries are keyed by scope, so data written under an
 * earlier scope stays on disk after a switch.
 */
package com.dallefen.mindfulnesslibrary.util

import com.dallefen.cvandroid.store.Storage
import com.dallefen.lib_common.bean.GlobalInfoResult
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 负责单个 GlobalInfo 的拉取、缓存与分发。
 *
 * 设计要点：
 * - 仅管理一份 [GlobalInfoResult]；
 * - 启动时优先读取磁盘，确保无网络情况下也能立即拿到最近一次的数据。
 *
 */
class GlobalInfoManager(
    private val api: AppService,
    private val storage: Storage,
    private val io: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Converts GlobalInfoResult to and from the JSON string stored under globalInfoKey.
     */
    private val gson = Gson()

    /**
     * Serialises scope checks, disk loads, network fetches and persists, so two concurrent callers
     * never fetch or write at the same time.
     */
    private val loadMutex = Mutex()

    /**
     * With a SupervisorJob, one failed background refresh does not cancel the scope for later
     * launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + io)

    @Volatile
    private var inMemoryGlobalInfo: GlobalInfoResult? = null

    /**
     * Time of the last persist; it is reset whenever the scope changes or the cache is cleared.
     */
    @Volatile
    private var savedAtMillis: Long? = null

    /**
     * Names the scope the in-memory value belongs to; it stays null until the first scope check.
     */
    @Volatile
    private var activeScopeKey: String? = null

    /**
     * Null means no data for the active scope, and observers see it drop back to null on a scope
     * change or clear.
     */
    private val _state = MutableStateFlow<GlobalInfoResult?>(null)
    val state: StateFlow<GlobalInfoResult?> = _state.asStateFlow()

    /**
     * 应用启动时调用：
     * 1. 先从磁盘加载，保证拿到最近一次成功拉取的数据；
     * 2. 有缓存时异步请求最新版本并更新缓存，否则直接请求网络。
     */
    suspend fun bootstrap(): GlobalInfoResult? {
        val cachedInfo = loadMutex.withLock {
            val scopeKey = ensureActiveScopeLocked()
            if (inMemoryGlobalInfo == null) {
                loadFromDiskIfPresent(scopeKey)
            }
            inMemoryGlobalInfo
        }
        // Cache hit: the cached value is published and returned without waiting, while a forced
        // network refresh runs in the background.
        if (cachedInfo != null) {
            com.dallefen.lib_common.global.GlobalConfiguration.updateGlobalInfo(cachedInfo)
            refreshInBackground()
            return cachedInfo
        }
        // A null result covers a blank tenant code, a thrown request or an unsuccessful response,
        // and in each case GlobalConfiguration receives the empty info.
        val refreshed = refresh(forceNetwork = true)
        if (refreshed == null) {
            com.dallefen.lib_common.global.GlobalConfiguration.updateGlobalInfo(
                com.dallefen.lib_common.global.GlobalConfiguration.getEmptyGlobalInfo()
            )
        }
        return refreshed
    }

    /**
     * 外部调用的核心入口：
     * - 如果已有缓存则直接返回；
     * - 否则触发网络请求或读取磁盘后的结果；
     * - [forceRefresh] 用于强制走网络。
     */
    suspend fun getOrLoad(forceRefresh: Boolean = false): GlobalInfoResult? {
        // Lock-free fast path that returns the in-memory value only while its scope is current.
        // Under the lock the value is checked again against the current scope before it is reused.
        val currentScopeKey = activeScopeKey
        val current = inMemoryGlobalInfo
        if (!forceRefresh && current != null && currentScopeKey == Wellness.cacheScopeKey) {
            return current
        }

        return loadMutex.withLock {
            val scopeKey = ensureActiveScopeLocked()
            if (inMemoryGlobalInfo == null) {
                loadFromDiskIfPresent(scopeKey)
            }

            val cached = inMemoryGlobalInfo
            if (!forceRefresh && cached != null) {
                return@withLock cached
            }

            // Reached only when forceRefresh is true or when neither memory nor disk holds a
            // value.
            val fetched = fetchFromNetwork()
            if (fetched == null) {
                // On failure, any earlier value is republished and returned, so a failed forced
                // refresh never discards good data.
                if (cached != null) {
                    com.dallefen.lib_common.global.GlobalConfiguration.updateGlobalInfo(cached)
                }
                return@withLock cached
            }

            // If a forced refresh returns content equal to the cached value, only the timestamp is
            // rewritten and state does not emit again.
            updateInMemoryAndPersist(scopeKey, fetched)
            com.dallefen.lib_common.global.GlobalConfiguration.updateGlobalInfo(fetched)
            fetched
        }
    }

    /**
     * 手动触发刷新，并返回最新结果。
     */
    suspend fun refresh(forceNetwork: Boolean = true): GlobalInfoResult? {
        return getOrLoad(forceRefresh = forceNetwork)
    }

    /**
     * 清空内存 + 当前 scope 的持久化缓存。
     */
    suspend fun clear(scopeKey: String = Wellness.cacheScopeKey) {
        // The in-memory value and state are always cleared, even when scopeKey names a scope other
        // than the active one.
        loadMutex.withLock {
            ensureActiveScopeLocked()
            inMemoryGlobalInfo = null
            savedAtMillis = null
            _state.value = null
            // Only the given scope's entries are removed; other scopes keep their cache.
            withContext(io) {
                storage.remove(globalInfoKey(scopeKey))
                storage.remove(savedAtKey(scopeKey))
            }
        }
        com.dallefen.lib_common.global.GlobalConfiguration.updateGlobalInfo(
            com.dallefen.lib_common.global.GlobalConfiguration.getEmptyGlobalInfo()
        )
    }

    /**
     * 从本地 Storage 中读取当前 scope 的 GlobalInfo，解析失败时返回 null。
     */
    fun getStorageGlobalInfo(): GlobalInfoResult? {
        // Runs without loadMutex; a scope change detected here also resets memory and state.
        syncActiveScope()
        val scopeKey = activeScopeKey ?: Wellness.cacheScopeKey
        return storage.retrieveString(globalInfoKey(scopeKey))
            ?.takeIf { it.isNotBlank() }
            ?.let { raw ->
                runCatching {
                    // Malformed JSON yields null instead of throwing, and blank strings are never
                    // parsed.
                    gson.fromJson(raw, GlobalInfoResult::class.java)
                }.getOrNull()
            }
    }

    private fun refreshInBackground() {
        scope.launch {
            // Exceptions are swallowed so the launched job ends quietly.
            runCatching {
                refresh(forceNetwork = true)
            }
        }
    }

    private suspend fun fetchFromNetwork(): GlobalInfoResult? = withContext(io) {
        val tenantCode = Wellness.getTenantCode()
        // With no tenant code, no request is made and the caller treats the result like a failed
        // fetch.
        if (tenantCode.isBlank()) return@withContext null
        // A response counts only when success is true, and even then its data may be null.
        runCatching { api.globalInfo(tenantCode) }
            .getOrNull()
            ?.takeIf { it.success }
            ?.data
    }

    private suspend fun loadFromDiskIfPresent(scopeKey: String) {
        withContext(io) {
            // Any read or parse error leaves the in-memory value null, so the caller falls through
            // to the network.
            runCatching {
                val diskJson = storage.retrieveString(globalInfoKey(scopeKey))
                savedAtMillis = storage.retrieveLong(savedAtKey(scopeKey))
                if (!diskJson.isNullOrBlank()) {
                    val parsed = gson.fromJson(diskJson, GlobalInfoResult::class.java)
                    if (parsed != null) {
                        inMemoryGlobalInfo = parsed
                        _state.value = parsed
                    }
                }
            }
        }
    }

    private suspend fun updateInMemoryAndPersist(
        scopeKey: String,
        data: GlobalInfoResult,
    ) {
        val now = System.currentTimeMillis()
        // The comparison uses GlobalInfoResult's equals to decide whether to emit and rewrite the
        // JSON.
        val contentChanged = inMemoryGlobalInfo != data
        inMemoryGlobalInfo = data
        savedAtMillis = now
        if (contentChanged) {
            _state.value = data
        }
        withContext(io) {
            // The timestamp is written on every call, but the JSON only when the content changed.
            storage.store(savedAtKey(scopeKey), now)
            if (contentChanged) {
                storage.store(globalInfoKey(scopeKey), gson.toJson(data))
            }
        }
    }

    private fun syncActiveScope() {
        val currentScope = Wellness.cacheScopeKey
        if (activeScopeKey != currentScope) {
            activeScopeKey = currentScope
            inMemoryGlobalInfo = null
            savedAtMillis = null
            _state.value = null
        }
    }

    /**
     * 必须在 [loadMutex] 内调用。
     */
    private fun ensureActiveScopeLocked(): String {
        // Switching scope clears the memory copy and emits null, so a value from another scope is
        // never returned.
        val currentScope = Wellness.cacheScopeKey
        if (activeScopeKey != currentScope) {
            activeScopeKey = currentScope
            inMemoryGlobalInfo = null
            savedAtMillis = null
            _state.value = null
        }
        return currentScope
    }

    /**
     * The scope is part of the key, so scope "a" gives "global_info_json::a".
     */
    private fun globalInfoKey(scopeKey: String) =
        "global_info_json::$scopeKey"

    private fun savedAtKey(scopeKey: String) =
        "global_info_saved_at::$scopeKey"
}
