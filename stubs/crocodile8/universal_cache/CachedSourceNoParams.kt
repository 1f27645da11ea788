// Stand-in for Universal-Cache (com.github.crocodile8:universal-cache): a cached source without
// params; it is cached under the single key 0.
package crocodile8.universal_cache

import kotlinx.coroutines.flow.Flow

class CachedSourceNoParams<T>(source: suspend () -> T) : CachedSource<Int, T>({ source() })

fun <T> CachedSource<Int, T>.getRaw(fromCache: FromCache): Flow<CachedSourceResult<T>> = getRaw(0, fromCache)
