/*
 * String constants that identify launch tasks; each consent key is its base key with the suffix
 * "_consent" appended.
 */
package com.dallefen.mindfulnesslibrary.startup_tasks

object LaunchTaskKey {
    const val SDK_CONSENT = "3"
    const val ARCHETYPE_CONSENT = "sTkvtsAQ_consent"
    const val ARCHETYPE_REPORT = "sTkvtsAQ_report"
    const val ARCHETYPE = "sTkvtsAQ"
    const val CAROUSEL = "1"
    const val HRA_CONSENT = "axA3qe3f_consent"
    const val HRA_REPORT = "axA3qe3f_REPORT"
    const val HRA = "axA3qe3f"
}
