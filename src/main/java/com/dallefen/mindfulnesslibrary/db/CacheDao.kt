/*
 * Room access to cached responses: upsert one row, read it back by url and user, or delete a
 * user's rows, either all of them or those with a given group tag.
 */
package com.dallefen.mindfulnesslibrary.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CacheDao {
    /**
     * A row with the same url and userId replaces the old one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCache(cache: CacheEntity)

    @Query("SELECT * FROM cache_entities WHERE url = :url AND userId = :userId")
    suspend fun getCache(url: String, userId: String): CacheEntity?

    @Query("DELETE FROM cache_entities WHERE userId = :userId")
    suspend fun deleteAllCacheForUser(userId: String)

    /**
     * Rows whose groupTag is null never match this equality.
     */
    @Query("DELETE FROM cache_entities WHERE userId = :userId AND groupTag = :groupTag")
    suspend fun deleteCacheByGroup(userId: String, groupTag: String)
}
