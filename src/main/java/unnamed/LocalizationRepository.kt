/*
 * Stores and reads per-tenant localized text in DatabaseHelper's schema, along with a tenant
 * version marker and the saved app locale. parseAndStoreResources walks an extracted resource tree
 * and maps each values folder to a language and region. It pull-parses every strings.xml in one
 * transaction per file, writing one row per string and one JSON row per plurals group. getString
 * reads these rows back, normalising the key the same way and preferring an exact region, then a
 * region-less row.
 */
package unnamed

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import java.io.File
import java.util.Locale
import kotlinx.serialization.json.Json
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class LocalizationRepository(private val db: SQLiteDatabase) {

    fun getLocalVersion(tenantCode: String): String? {
        val cursor = db.rawQuery(
            "SELECT ${DatabaseHelper.COL_VERSION} FROM ${DatabaseHelper.TABLE_VERSIONS} " +
            "WHERE ${DatabaseHelper.COL_TENANT} = ?",
            arrayOf(tenantCode)
        )
        cursor.use {
            return if (it.moveToFirst()) it.getString(0) else null
        }
    }

    fun updateVersion(tenantCode: String, version: String) {
        val values = ContentValues().apply {
            put(DatabaseHelper.COL_TENANT, tenantCode)
            put(DatabaseHelper.COL_VERSION, version)
        }
        // CONFLICT_REPLACE on the tenant primary key keeps one row per tenant, so a later call
        // overwrites the earlier version.
        db.insertWithOnConflict(DatabaseHelper.TABLE_VERSIONS, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun saveCurrentLocale(locale: Locale) {
        val values = ContentValues().apply {
            // The id is always 1, the only value the table's CHECK allows, so with
            // CONFLICT_REPLACE each save overwrites the single stored locale.
            put(DatabaseHelper.COL_LOCALE_ID, 1)
            put(DatabaseHelper.COL_LOCALE_LANGUAGE, locale.language)
            put(DatabaseHelper.COL_LOCALE_COUNTRY, locale.country)
            put(DatabaseHelper.COL_LOCALE_VARIANT, locale.variant)
        }
        db.insertWithOnConflict(DatabaseHelper.TABLE_LOCALE_CONFIG, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun getCurrentLocale(): Locale? {
        val cursor = db.rawQuery(
            """
            SELECT ${DatabaseHelper.COL_LOCALE_LANGUAGE}, ${DatabaseHelper.COL_LOCALE_COUNTRY}, ${DatabaseHelper.COL_LOCALE_VARIANT}
            FROM ${DatabaseHelper.TABLE_LOCALE_CONFIG}
            WHERE ${DatabaseHelper.COL_LOCALE_ID} = 1
            LIMIT 1
            """.trimIndent(),
            null,
        )
        cursor.use {
            if (!it.moveToFirst()) return null

            val language = it.getString(0)?.trim().orEmpty()
            // A missing or blank language means no usable locale, so null is returned rather than
            // a Locale with an empty language.
            if (language.isEmpty()) return null

            val country = it.getString(1)?.trim().orEmpty()
            val variant = it.getString(2)?.trim().orEmpty()

            // The most specific constructor wins: en, US and an empty variant give Locale("en",
            // "US"), while a variant with an empty country still uses the three-argument form.
            return when {
                variant.isNotEmpty() -> Locale(language, country, variant)
                country.isNotEmpty() -> Locale(language, country)
                else -> Locale(language)
            }
        }
    }

    fun parseAndStoreResources(outputDir: File, tenantCode: String) {
        // walkTopDown also descends into subfolders, so a directory at any depth whose name starts
        // with values is picked up, and folders without a strings.xml are skipped.
        val valuesDirs = outputDir.walkTopDown()
            .filter { it.isDirectory && it.name.startsWith("values") }

        valuesDirs.forEach { dir ->
            val (lang, region) = parseDirName(dir.name)
            val xmlFile = dir.resolve("strings.xml")
            if (xmlFile.exists()) {
                parseXml(xmlFile, lang, region, tenantCode)
            }
        }
    }

    /**
     * values gives en with no region, values-fr gives fr with no region, and values-pt-rBR gives
     * pt with region rBR, keeping the r prefix.
     */
    private fun parseDirName(dirName: String): Pair<String, String?> {
        if (!dirName.startsWith("values-")) {
            return "en" to null
        }
        val parts = dirName.substringAfter("values-").split("-")
        return parts[0] to parts.getOrNull(1)
    }

    private fun parseXml(xmlFile: File, lang: String, region: String?, tenantCode: String) {
        val factory = XmlPullParserFactory.newInstance()
        val parser = factory.newPullParser()
        val reader = xmlFile.reader()
        parser.setInput(reader)

        // If parsing throws, setTransactionSuccessful is never reached, so endTransaction rolls
        // back this file's inserts, and the reader is closed either way.
        db.beginTransaction()
        try {
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    when (parser.name) {
                        "string" -> insertString(parser, lang, region, tenantCode)
                        "plurals" -> insertPlurals(parser, lang, region, tenantCode)
                    }
                }
                eventType = parser.next()
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            reader.close()
        }
    }

    /**
     * The parser must sit on the element's start tag, so depth starts at 1. For <string>Hi
     * <b>Bob</b>!</string> it collects Hi Bob! and stops when depth returns to 0.
     */
    private fun readElementText(parser: XmlPullParser): String {
        val text = StringBuilder()
        var depth = 1
        while (depth > 0) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> depth++
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.TEXT -> text.append(parser.text)
            }
        }
        return text.toString()
    }

    private fun insertString(parser: XmlPullParser, lang: String, region: String?, tenantCode: String) {
        val key = parser.getAttributeValue(null, "name") ?: return
        // readElementText returns the element's text, including text inside nested tags, and
        // leaves the parser on the matching end tag.
        val value = readElementText(parser)
        // Underscores become dots, so app_title is stored as app.title, and getString applies the
        // same mapping to the name it receives.
        val finalKey = key.replace("_", ".")

        val values = ContentValues().apply {
            put(DatabaseHelper.COL_NAME, finalKey)
            put(DatabaseHelper.COL_VALUE, value)
            put(DatabaseHelper.COL_LANG, lang)
            put(DatabaseHelper.COL_TYPE, 0)
            put(DatabaseHelper.COL_REGION, region)
            put(DatabaseHelper.COL_TENANT_CODE, tenantCode)
        }
        db.insert(DatabaseHelper.TABLE_RESOURCES, null, values)
    }

    private fun insertPlurals(parser: XmlPullParser, lang: String, region: String?, tenantCode: String) {
        val key = parser.getAttributeValue(null, "name") ?: return
        val pluralMap = mutableMapOf<String, String>()

        var event = parser.next()
        // Reads up to the closing plurals tag; readElementText leaves the parser on each item's
        // end tag before next() moves on.
        while (!(event == XmlPullParser.END_TAG && parser.name == "plurals")) {
            if (event == XmlPullParser.START_TAG && parser.name == "item") {
                // An item without a quantity attribute is filed under other, and a repeated
                // quantity overwrites the earlier text.
                val quantity = parser.getAttributeValue(null, "quantity") ?: "other"
                val text = readElementText(parser)
                pluralMap[quantity] = text
            }
            event = parser.next()
        }

        val pluralObj = Plurals(
            zero = pluralMap["zero"],
            one = pluralMap["one"],
            two = pluralMap["two"],
            few = pluralMap["few"],
            many = pluralMap["many"],
            other = pluralMap["other"]
        )

        val finalKey = key.replace("_", ".")

        val finalValue = Json.encodeToString(Plurals.serializer(), pluralObj)

        val values = ContentValues().apply {
            put(DatabaseHelper.COL_NAME, finalKey)
            put(DatabaseHelper.COL_VALUE, finalValue)
            // Type 2 marks a JSON-encoded plural set, while insertString writes type 0 for plain
            // text.
            put(DatabaseHelper.COL_TYPE, 2)
            put(DatabaseHelper.COL_LANG, lang)
            put(DatabaseHelper.COL_REGION, region)
            put(DatabaseHelper.COL_TENANT_CODE, tenantCode)
        }
        db.insert(DatabaseHelper.TABLE_RESOURCES, null, values)
    }

    fun getString(name: String, lang: String, region: String?, tenantCode: String): String? {
        val searchKey = name.replace("_", ".")
        // Among rows matching name, language and tenant, the exact region sorts first, then
        // region-less rows, then any other region. With region GB, an rGB row beats a region-less
        // one, and a null region becomes r, which matches nothing, so the region-less row wins.
        val cursor = db.rawQuery(
            """
            SELECT ${DatabaseHelper.COL_VALUE} 
            FROM ${DatabaseHelper.TABLE_RESOURCES} 
            WHERE ${DatabaseHelper.COL_NAME} = ? 
              AND ${DatabaseHelper.COL_LANG} = ? 
              AND ${DatabaseHelper.COL_TENANT_CODE} = ? 
            ORDER BY ${DatabaseHelper.COL_REGION} IS ? DESC, ${DatabaseHelper.COL_REGION} IS NULL DESC 
            LIMIT 1
            """.trimIndent(),
            // Regions are stored as their folder qualifier, so "GB" is looked up as "rGB".
            arrayOf(searchKey, lang, tenantCode, "r${region.orEmpty()}")
        )
        cursor.use {
            return if (it.moveToFirst()) it.getString(0) else null
        }
    }
}
