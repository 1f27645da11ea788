/*
 * Keeps one process-wide Room database over the cache table and exposes its DAO; callers go
 * through getDatabase, which builds it on first use.
 */
package com.dallefen.mindfulnesslibrary.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [CacheEntity::class], version = 3)
abstract class CacheDatabase : RoomDatabase() {
    abstract fun cacheDao(): CacheDao

    companion object {
        @Volatile private var INSTANCE: CacheDatabase? = null

        /**
         * The second null check inside synchronized stops two threads from each building a
         * database, and applicationContext avoids holding a shorter-lived context.
         */
        fun getDatabase(context: Context): CacheDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?:
                Room.databaseBuilder(context.applicationContext, CacheDatabase::class.java, "cache_database").build()
                    .also { INSTANCE = it }
            }
    }
}
