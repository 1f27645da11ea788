// Stand-in for Universal-Cache (com.github.crocodile8:universal-cache): a source whose results are
// kept in memory per params; concurrent requests for the same params share one call.
package crocodile8.universal_cache

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

enum class FromCache {
    /** A cached value is returned when there is one; otherwise the source is asked. */
    IF_HAVE,

    /** The source is always asked; its value replaces the cached one. */
    NEVER,
}

/** [fromCache] tells whether [value] came from the cache rather than a fresh request. */
data class CachedSourceResult<T>(val value: T, val fromCache: Boolean)

open class CachedSource<P, T>(
    private val source: suspend (params: P) -> T,
) {
    private val mutex = Mutex()
    private val cache = HashMap<P, T>()
    private val ongoing = HashMap<P, CompletableDeferred<T>>()
    private val _updates = MutableSharedFlow<Pair<P, CachedSourceResult<T>>>(extraBufferCapacity = 16)

    /** Every fresh value from the source, with the params it was requested for. */
    val updates: SharedFlow<Pair<P, CachedSourceResult<T>>> = _updates

    fun get(params: P, fromCache: FromCache): Flow<T> = getRaw(params, fromCache).map { it.value }

    fun getRaw(params: P, fromCache: FromCache): Flow<CachedSourceResult<T>> = flow {
        if (fromCache == FromCache.IF_HAVE) {
            val cached = mutex.withLock { if (cache.containsKey(params)) Holder(cache[params]) else null }
            if (cached != null) {
                @Suppress("UNCHECKED_CAST")
                emit(CachedSourceResult(cached.value as T, fromCache = true))
                return@flow
            }
        }
        emit(CachedSourceResult(request(params), fromCache = false))
    }

    /** True while nothing is cached for any params. */
    suspend fun isEmpty(): Boolean = mutex.withLock { cache.isEmpty() }

    private suspend fun request(params: P): T {
        var owner = false
        val deferred = mutex.withLock {
            ongoing[params] ?: CompletableDeferred<T>().also {
                ongoing[params] = it
                owner = true
            }
        }
        if (!owner) return deferred.await()
        try {
            val value = source(params)
            mutex.withLock {
                cache[params] = value
                ongoing.remove(params)
            }
            deferred.complete(value)
            _updates.emit(params to CachedSourceResult(value, fromCache = false))
            return value
        } catch (e: Throwable) {
            mutex.withLock { ongoing.remove(params) }
            deferred.completeExceptionally(e)
            throw e
        }
    }

    private class Holder(val value: Any?)
}
