/*
 * Subclasses Resources so that string and plural lookups first ask a LocalizationRepository and
 * fall back to the packaged resources when the repository returns null or something throws. The
 * repository is keyed by the resource entry name, the first configured locale's language and
 * country, and CVResourceSDK.tenantCode. Plural entries arrive as JSON decoded into Plurals, and
 * the category is chosen by an ICU PluralRules built lazily for the locale. The formatting
 * getQuantityString goes through the overridden two-argument one.
 */
package com.ralravio.cvresource

import android.content.Context
import android.content.res.Resources
import android.icu.text.PluralRules

import kotlinx.serialization.json.Json

import unnamed.LocalizationRepository
import unnamed.Plurals

/**
 * 支持多语言和patch的资源
 */

class CVResource(baseContext: Context, private val repository: LocalizationRepository) : Resources(
    baseContext.assets, baseContext.resources.displayMetrics, baseContext.resources.configuration) {

    /**
     * Looks up the entry name for the first locale and tenant, and falls back to the packaged
     * string. An exception retries the packaged string, then returns an empty string instead of
     * throwing.
     */
    override fun getString(id: Int): String {
        try {
            val resName = this.getResourceEntryName(id)
            val config = this.configuration
            val locale = config.locales[0]
            // takeIf turns an empty country into null, so the repository receives no country
            // rather than an empty one.
            val localization = repository.getString(resName,
                locale.language,
                locale.country.takeIf { it.isNotEmpty() },
                CVResourceSDK.tenantCode)

            return localization ?: super.getString(id)
        } catch (e: Exception) {
            // Retrying super covers failures in the entry-name or repository lookup; an unknown id
            // makes super throw too, giving the empty string.
            return try {
                super.getString(id)
            } catch (e2: Exception) {
                ""
            }
        }
    }

    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String {
        try {
            // Calling through this reaches the overridden two-argument version, so the format
            // string can come from the repository.
            val format = this.getQuantityString(id, quantity)
            return String.format(format, *formatArgs)
        } catch (e: Exception) {
            // If the lookup or the formatting fails, the packaged plural is formatted with the
            // same args; a second failure returns the empty string.
            try {
                val format = super.getQuantityString(id, quantity)
                return String.format(format, *formatArgs)
            } catch (e: java.lang.Exception) {
                return ""
            }
        }
    }

    /**
     * Built on first access from the first locale and then kept for this instance; nothing here
     * clears it.
     */
    private var mPluralRule: PluralRules? = null
    private val pluralRule: PluralRules?
        get() {
            if (mPluralRule == null) {
                val config = this.configuration
                val locale = config.locales[0]
                mPluralRule = PluralRules.forLocale(locale)
            }
            return mPluralRule
        }

    override fun getQuantityString(id: Int, quantity: Int): String {
        try {
            val resName = this.getResourceEntryName(id)
            val config = this.configuration
            val locale = config.locales[0]
            // select maps the count to an ICU keyword; in English, 1 gives "one" and 5 gives
            // "other".
            val rule = this.pluralRule?.select(quantity.toDouble())
            val localization = repository.getString(resName,
                locale.language,
                locale.country.takeIf { it.isNotEmpty() },
                CVResourceSDK.tenantCode)
            localization?.let {
                val plurals = Json.decodeFromString(Plurals.serializer(), it)
                plurals?.let {
                    // The keyword "other" has no branch, so it yields null and falls through to
                    // plurals.other below.
                    val text: String? = when (rule) {
                        "zero" -> plurals.zero
                        "one" -> plurals.one
                        "two" -> plurals.two
                        "few" -> plurals.few
                        "many" -> plurals.many
                        else -> null
                    }
                    // For English 5, text is null and plurals.other is returned; if that is also
                    // null, the result is the empty string, not the packaged plural.
                    return text ?: plurals.other?: ""
                }
            }
            return super.getQuantityString(id, quantity)
        } catch (e: Exception) {
            // Decoding and repository errors land here; unlike getString, an exception thrown by
            // super is not caught.
            return super.getQuantityString(id, quantity)
        }
    }
}
