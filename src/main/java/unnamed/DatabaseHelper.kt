/*
 * Defines the SQLite schema for cached localized resources: one version row per tenant, a table of
 * string and plural rows, and a single-row table for the chosen locale. On a new database
 * SQLiteOpenHelper runs onCreate, and on an older one it runs onUpgrade, and both reach the locale
 * table through the same helper.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        private const val DATABASE_NAME = "dallefen_resources.db"
        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade, which creates locale_config for any
         * database older than 2.
         */
        private const val DATABASE_VERSION = 2

        const val TABLE_VERSIONS = "versions"
        const val COL_TENANT = "tenant_code"
        const val COL_VERSION = "version"

        const val TABLE_RESOURCES = "resources"
        const val COL_ID = "id"
        const val COL_NAME = "name"
        const val COL_VALUE = "value"
        const val COL_LANG = "lang"
        const val COL_TYPE = "type"
        const val COL_REGION = "region"
        /**
         * Same column name as COL_TENANT, used in the resources table.
         */
        const val COL_TENANT_CODE = "tenant_code"

        const val TABLE_LOCALE_CONFIG = "locale_config"
        const val COL_LOCALE_ID = "id"
        const val COL_LOCALE_LANGUAGE = "language"
        const val COL_LOCALE_COUNTRY = "country"
        const val COL_LOCALE_VARIANT = "variant"
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("""
            CREATE TABLE $TABLE_VERSIONS (
                $COL_TENANT TEXT PRIMARY KEY,
                $COL_VERSION TEXT NOT NULL
            )
        """)

        db.execSQL("""
            CREATE TABLE $TABLE_RESOURCES (
                $COL_ID INTEGER PRIMARY KEY AUTOINCREMENT,
                $COL_NAME TEXT NOT NULL,
                $COL_VALUE TEXT NOT NULL,
                $COL_LANG TEXT NOT NULL,
                $COL_TYPE TEXT NOT NULL,
                $COL_REGION TEXT,
                $COL_TENANT_CODE TEXT NOT NULL
            )
        """)

        // The index covers the tenant, name and language columns that
        // LocalizationRepository.getString filters on.
        db.execSQL("""
            CREATE INDEX idx_res_query 
            ON $TABLE_RESOURCES ($COL_TENANT_CODE, $COL_NAME, $COL_LANG)
        """)

        createLocaleConfigTable(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion < 2) {
            createLocaleConfigTable(db)
        }
    }

    private fun createLocaleConfigTable(db: SQLiteDatabase) {
        // IF NOT EXISTS lets both onCreate and onUpgrade run this, and the CHECK allows only id 1,
        // so the table never holds more than one row.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS $TABLE_LOCALE_CONFIG (
                $COL_LOCALE_ID INTEGER PRIMARY KEY CHECK ($COL_LOCALE_ID = 1),
                $COL_LOCALE_LANGUAGE TEXT NOT NULL,
                $COL_LOCALE_COUNTRY TEXT,
                $COL_LOCALE_VARIANT TEXT
            )
            """.trimIndent(),
        )
    }
}
