/*
 * One cached response row per url and user pair, with an optional page index, a group tag for
 * grouped deletes, and a creation time.
 */
package com.dallefen.mindfulnesslibrary.db

import androidx.room.Entity

@Entity(
    tableName = "cache_entities",
    primaryKeys = ["url", "userId"]
)
data class CacheEntity(
    val url: String,
    val response: String,
    val userId: String,
    val pageIndex: Int? = null,
    val groupTag: String? = null,
    val timestamp: Long = System.currentTimeMillis()
)
