/*
 * Serves localized strings as a singleton, preferring per-tenant values stored in a local database
 * over the app's packaged resources, and tracks the active locale. init must run first: it records
 * the host, cache directory and database helper, restores the saved locale and bumps the revision
 * counter. Lookups by id or name ask the repository for a dynamic value under the current locale
 * and tenant, format it, and otherwise fall back to packaged resources for that locale, then to
 * the application context. checkAndUpdateResources refreshes a tenant's rows from a downloaded
 * archive on a background coroutine under a mutex. Locale changes, tenant changes and completed
 * downloads increment resourceRevision so observers can re-read strings.
 */
package com.ralravio.cvresource

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.icu.text.PluralRules
import android.os.LocaleList
import java.io.File
import java.util.Locale
import java.util.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import unnamed.DatabaseHelper
import unnamed.LocalizationRepository
import unnamed.Plurals

object CVResourceSDK {
    /**
     * Only init sets this; dynamic lookups and the four-argument setLocale check it.
     */
    private var isInit: Boolean = false
    var isDebug: Boolean = false

    private var context: Application? = null
    internal var cacheDir: File? = null
    /**
     * Must be assigned before repository is first touched, because the lazy repository reads it.
     */
    lateinit var dbHelper: DatabaseHelper
    var host: String = ""
    var tenantCode: String = ""

    /**
     * Built once on first access and reused; before init that access throws, which callers such as
     * getString catch and turn into "".
     */
    internal val repository by lazy{
        LocalizationRepository(dbHelper.writableDatabase)
    }

    /**
     * In-memory locale, used when the repository returns none or its read fails.
     */
    private var currentLocale: Locale? = Locale.getDefault()
    private val _resourceRevision = MutableStateFlow(0L)
    val resourceRevision: StateFlow<Long> = _resourceRevision.asStateFlow()

    /**
     * Serializes update runs so two checks cannot delete and refill the same tenant's rows at the
     * same time.
     */
    private val databaseMutex = Mutex()

    fun init(context: Application, host: String) {
        this.host = host
        this.isInit = true
        this.cacheDir = context.cacheDir
        // dbHelper is assigned before the repository read below; swapping these steps would make
        // that read throw and always fall back to the device default.
        dbHelper = DatabaseHelper(context)
        this.context = context
        currentLocale = try {
            repository.getCurrentLocale() ?: Locale.getDefault()
        } catch (_: Exception) {
            Locale.getDefault()
        }

        notifyResourcesChanged()
    }

    /**
     * Returns "" when no value is stored or any step throws; an empty country is passed as null,
     * so Locale("en") queries language "en" with no country.
     */
    fun getString(id: String): String {
        return try {
            currentLanguage.run {
                repository.getString(id, language, country.ifEmpty { null }, tenantCode) ?: ""
            }
        } catch (_: Exception) {
            ""
        }
    }

    internal fun resolveString(id: Int, vararg formatArgs: Any?): String {
        val ctx = context ?: return ""
        val locale = currentLanguage
        val dynamic = resolveDynamicValue(id, locale)
        // formatString yields null both when there is no dynamic value and when a stored pattern
        // fails to format, so either case falls through to packaged resources.
        val dynamicFormatted = formatString(dynamic, locale, formatArgs)
        if (dynamicFormatted != null) {
            return dynamicFormatted
        }

        return try {
            if (formatArgs.isEmpty()) {
                // Resources re-created for the chosen locale, which may differ from the app's
                // current configuration.
                getFallbackResources(locale).getString(id)
            } else {
                getFallbackResources(locale).getString(id, *formatArgs)
            }
        } catch (_: Exception) {
            // Last resort: the application context under its own configuration; any failure here
            // returns "".
            try {
                if (formatArgs.isEmpty()) {
                    ctx.getString(id)
                } else {
                    ctx.getString(id, *formatArgs)
                }
            } catch (_: Exception) {
                ""
            }
        }
    }

    /**
     * Dynamic values are plain strings, so styled text is only returned when the packaged resource
     * is used.
     */
    internal fun resolveText(id: Int): CharSequence {
        val ctx = context ?: return ""
        val locale = currentLanguage
        val dynamic = resolveDynamicValue(id, locale)
        if (dynamic != null) {
            return dynamic
        }

        return try {
            getFallbackResources(locale).getText(id)
        } catch (_: Exception) {
            try {
                ctx.getText(id)
            } catch (_: Exception) {
                ""
            }
        }
    }

    /**
     * Order: dynamic value by name, then a packaged resource found by name, then the caller's
     * fallback literal.
     */
    internal fun resolveStringByName(name: String, fallback: String, vararg formatArgs: Any?): String {
        val locale = currentLanguage
        val dynamic = resolveDynamicValue(name, locale)
        val dynamicFormatted = formatString(dynamic, locale, formatArgs)
        if (dynamicFormatted != null) {
            return dynamicFormatted
        }

        val resId = resolveIdentifier(name, "string", null)
        if (resId != 0) {
            // resolveString repeats the dynamic lookup under the resource's entry name before
            // reading packaged text.
            return resolveString(resId, *formatArgs)
        }

        // If the fallback pattern cannot be formatted, it is returned unformatted.
        return formatString(fallback, locale, formatArgs) ?: fallback
    }

    /**
     * A dynamic value here is a JSON object of plural forms, not a plain string.
     */
    internal fun resolveQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String {
        val locale = currentLanguage
        val dynamic = resolveDynamicValue(id, locale)
        if (dynamic != null) {
            val selected = selectPluralValue(dynamic, locale, quantity)
            val dynamicFormatted = selected?.let { formatString(it, locale, formatArgs) }
            if (dynamicFormatted != null) {
                return dynamicFormatted
            }
        }

        // Unlike resolveString there is no application-context retry; a failure yields "".
        return try {
            if (formatArgs.isEmpty()) {
                getFallbackResources(locale).getQuantityString(id, quantity)
            } else {
                getFallbackResources(locale).getQuantityString(id, quantity, *formatArgs)
            }
        } catch (_: Exception) {
            ""
        }
    }

    internal fun resolveIdentifier(name: String, defType: String, defPackage: String?): Int {
        val ctx = context ?: return 0
        val resources = ctx.resources
        val packageName = defPackage ?: ctx.packageName
        return findIdentifier(resources, name, defType, packageName)
    }

    fun updateTranslations(tenantCode: String) {
        // An empty tenant code is ignored entirely, with no notification and no update check.
        if (tenantCode.isNotEmpty()) {
            val changed = this.tenantCode != tenantCode
            this.tenantCode = tenantCode
            if (changed) {
                // Notifies immediately when the tenant changes, before any download finishes, so
                // readers re-resolve against the new tenant's current rows.
                notifyResourcesChanged()
            }
            try{
                // checkAndUpdateResources only launches a coroutine, so this catch covers
                // launching, not the download itself.
                checkAndUpdateResources()
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    fun checkAndUpdateResources() {
        GlobalScope.launch(Dispatchers.IO) {
            databaseMutex.withLock {
                try {
                    // The initializer refers to the object's cacheDir property; the local name
                    // only takes effect after this line.
                    val cacheDir = File(cacheDir, "localization")
                    cacheDir.mkdirs()
                    // Snapshot of the tenant, so a concurrent updateTranslations cannot change it
                    // partway through the run.
                    val tenantCode = CVResourceSDK.tenantCode
                    val remote = RemoteDataSource.fetchVersion(host, tenantCode) ?: return@withLock
                    val local = repository.getLocalVersion(tenantCode)
                    // The comparison is plain equality of "version:updatedAt", e.g. "3:17" against
                    // "3:16", so any difference, older or newer, triggers a download.
                    val combined = remote.version + ":" + remote.updatedAt
                    if (combined == local) return@withLock

                    // A timestamped name keeps separate runs from writing to the same archive
                    // file.
                    val zipFile = File(cacheDir, "temp_${System.currentTimeMillis()}.zip")
                    val downloaded = RemoteDataSource.downloadZip(host, tenantCode, remote.version, zipFile)
                    // Null and false both skip the replacement and keep the existing rows.
                    if (downloaded == true) {
                        // Rows are deleted before unpacking; if unzip or parsing throws, the
                        // version below is not written, so the next check downloads again.
                        dbHelper.writableDatabase.delete("resources", "tenant_code = ?", arrayOf(tenantCode))
                        val unzipDir = File(cacheDir, "unzipped").apply { mkdirs() }
                        RemoteDataSource.unzip(zipFile, unzipDir)
                        repository.parseAndStoreResources(unzipDir, tenantCode)
                        unzipDir.deleteRecursively()
                        // The version is recorded only after the new rows are stored.
                        repository.updateVersion(tenantCode, combined)
                        notifyResourcesChanged()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun needsUpdate(local: String?, remote: String): Boolean {
        return local == null || VersionComparator.compare(remote, local) > 0
    }

    fun setLocale(locale: Locale) {
        setLocale(language = locale.language, country = locale.country, variant = locale.variant)
    }

    fun setLocale(locale: Locale, context: Context) {
        setLocale(language = locale.language, country = locale.country, variant = locale.variant, context)
    }

    fun setLocale(
        language: String,
        country: String? = "",
        variant: String? = ""
    ) {
        // Throws when init has not supplied an application.
        val ctx = context ?: throw RuntimeException("CVResource SDK was not initialised! Please call 'CVResourceSDK.init(first.")
        setLocale(language, country, variant, ctx)
    }

    /**
     * Changes the current locale, saves it and applies it to the application configuration
     */
    fun setLocale(language: String, country: String?, variant : String? = "", context: Context) {
        if (!isInit)
            throw RuntimeException("CVResource SDK was not initialised! Please call 'CVResourceSDK.init(first.")
        // A blank language becomes the device default language; null country or variant becomes
        // "".
        val safeLanguage = language.trim().ifEmpty { Locale.getDefault().language }
        val safeCountry = country?.trim() ?: ""
        val safeVariant = variant?.trim() ?: ""
        if (isDebug) Logger.getLogger("CVResourceSDK").info("setLocale(info) -> Invoking setLocale($safeLanguage, $safeCountry, $safeVariant). Current locale = '")
        // A variant takes precedence: a variant with an empty country still builds
        // Locale(language, "", variant).
        changeCurrentConfig(
            when{
                safeVariant.isNotEmpty() -> Locale(safeLanguage, safeCountry, safeVariant)
                safeCountry.isNotEmpty() -> Locale(safeLanguage, safeCountry)
                else -> Locale(safeLanguage)
            },
            context
        )
    }

    /**
     * Order: memory, persistence (failures are only logged), app configuration, then notification.
     * This method does not check isInit.
     */
    fun changeCurrentConfig(locale: Locale, context: Context) {
        currentLocale = locale
        saveCurrentLocale(locale)
        updateConfiguration(locale, context)
        notifyResourcesChanged()
    }

    /**
     * Priority: repository-stored locale (which also refreshes the in-memory copy), the in-memory
     * copy, the first configured locale, then the device default. Each access reads the repository
     * once init has run.
     */
    val currentLanguage: Locale
        get() {
            if (!isInit) {
                return currentLocale ?: Locale.getDefault()
            }
            return try {
                repository.getCurrentLocale()?.also { currentLocale = it } ?: currentLocale ?: context?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()
            } catch (_: Exception) {
                currentLocale ?: Locale.getDefault()
            }
        }

    private fun saveCurrentLocale(locale: Locale) {
        try {
            repository.saveCurrentLocale(locale)
        } catch (e: Exception) {
            if (isDebug) Logger.getLogger("CVResourceSDK").warning("saveCurrentLocale(error) -> " + e.message)
        }
    }

    private fun updateConfiguration(locale: Locale, ctx: Context) {
        val appContext = ctx.applicationContext
        // Changes the application's live configuration in place and sets the process-wide default
        // LocaleList.
        val configuration = appContext.resources.configuration
        configuration.setLocale(locale)
        // Instantiates new LocaleList given the new locale
        val localeList = LocaleList(locale)
        // Set LocaleList as default
        LocaleList.setDefault(localeList)
        // Set LocaleList for the configuration
        configuration.setLocales(localeList)
        appContext.createConfigurationContext(configuration)
    }

    internal fun notifyResourcesChanged() {
        // Each call produces a new value, so the StateFlow emits; equal values would be conflated.
        _resourceRevision.value = _resourceRevision.value + 1
    }

    /**
     * Maps an id to its entry name through the fallback resources, then looks that name up in the
     * database.
     */
    private fun resolveDynamicValue(id: Int, locale: Locale): String? {
        if (!isInit) return null
        return try {
            val resourceName = getFallbackResources(locale).getResourceEntryName(id)
            resolveDynamicValue(resourceName, locale)
        } catch (_: Exception) {
            null
        }
    }

    private fun resolveDynamicValue(name: String, locale: Locale): String? {
        if (!isInit) return null
        return try {
            repository.getString(name, locale.language, locale.country.ifEmpty { null }, tenantCode)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Picks the locale's plural keyword, e.g. English with quantity 1 gives "one" and 5 gives
     * "other". A missing form or the "other" keyword uses plurals.other; malformed JSON gives
     * null.
     */
    private fun selectPluralValue(json: String, locale: Locale, quantity: Int): String? {
        return try {
            val plurals = Json.decodeFromString(Plurals.serializer(), json)
            when (PluralRules.forLocale(locale).select(quantity.toDouble())) {
                "zero" -> plurals.zero
                "one" -> plurals.one
                "two" -> plurals.two
                "few" -> plurals.few
                "many" -> plurals.many
                else -> null
            } ?: plurals.other
        } catch (_: Exception) {
            null
        }
    }

    private fun formatString(value: String?, locale: Locale, formatArgs: Array<out Any?>): String? {
        if (value == null) return null
        // Without arguments the raw value is returned unformatted, so "100%%" stays as it is.
        if (formatArgs.isEmpty()) return value

        return try {
            String.format(locale, value, *formatArgs)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Works on a copy of the configuration, so the application's own configuration is not changed;
     * without init it returns system resources.
     */
    private fun getFallbackResources(locale: Locale): Resources {
        val ctx = context ?: return Resources.getSystem()
        val configuration = Configuration(ctx.resources.configuration)
        configuration.setLocale(locale)
        return ctx.createConfigurationContext(configuration).resources
    }

    /**
     * Tries the name as given, then with dots replaced by underscores, e.g. "home.title" becomes
     * "home_title"; a name without dots skips the second lookup and returns 0.
     */
    private fun findIdentifier(
        resources: Resources,
        name: String,
        defType: String,
        defPackage: String
    ): Int {
        val resId = resources.getIdentifier(name, defType, defPackage)
        if (resId != 0) return resId

        val normalized = name.replace('.', '_')
        if (normalized == name) return 0

        return resources.getIdentifier(normalized, defType, defPackage)
    }
}
