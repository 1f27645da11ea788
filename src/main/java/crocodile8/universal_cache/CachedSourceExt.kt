package crocodile8.universal_cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.take

/**
 * @param fromCachePredicate if returns false for a cached result, the value is requested again bypassing the cache.
 */
suspend fun <P, T> CachedSource<P, T>.getOrRequest(params: P, fromCachePredicate: (CachedSourceResult<T>) -> Boolean): Flow<T> =
    flow {
        getRaw(params, FromCache.IF_HAVE).collect { result ->
            if (result.fromCache && !fromCachePredicate.invoke(result)) {
                // A rejected cached value is never emitted; a request bypassing the cache runs
                // instead, and all of its values are emitted.
                emitAll(getRaw(params, FromCache.NEVER).map { it.value })
            } else {
                emit(result.value)
            }
        }
    }

suspend fun <P, T> CachedSource<P, T>.observeAndRequest(params: P, requestRetryCount: Long = 2): Flow<T> =
    flow {
        val observeFlow = updates.filter { (key, _) -> key == params }
        // Failed requests are retried up to requestRetryCount times, and take(1) ends the request
        // after its first value.
        val getFlow = get(params, FromCache.NEVER).retry(requestRetryCount).take(1)

        emitAll(merge(
            observeFlow.map { (_, it) -> it.value },
            // the request's own result is dropped; values come only from the observed updates
            getFlow.filter { false }
        ))
    }
