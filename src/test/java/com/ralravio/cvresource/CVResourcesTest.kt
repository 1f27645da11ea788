package com.ralravio.cvresource

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.LocalizationRepository

/**
 * A downloaded translation (stored for the current tenant) wins over the packaged string, by id and
 * by name; without one the packaged string, or for an unknown name the caller's default, is used.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
// The SDK keeps the database of its first init, where the first case writes its download.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class CVResourcesTest {
    @Test
    fun downloadedTranslationWinsAndMissingOnesFallBack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        CVResourceSDK.init(app, "")
        CVResourceSDK.setLocale("en", "US")
        CVResourceSDK.tenantCode = "T1"

        // Packaged only.
        assertEquals("Asleep", CVResources.cvString(com.dallefen.cvdesign.R.string.asleep))

        // The unzipped download as the version check stores it.
        val dir = Files.createTempDirectory("loc").toFile()
        File(dir, "values").mkdirs()
        File(dir, "values/strings.xml").writeText(
            """<resources>
                 <string name="asleep">Sleeping</string>
                 <string name="hub_greeting">Hello %1${'$'}s</string>
               </resources>"""
        )
        LocalizationRepository(CVResourceSDK.dbHelper.writableDatabase).parseAndStoreResources(dir, "T1")

        assertEquals("Sleeping", CVResources.cvString(com.dallefen.cvdesign.R.string.asleep))
        assertEquals("Hello Ann", CVResources.cvStringByName("hub.greeting", "Ann"))
        assertEquals("fallback", CVResources.cvStringByName("hub.unknown", default = "fallback"))

        // Another tenant has no download: the packaged string again.
        CVResourceSDK.tenantCode = "T2"
        assertEquals("Asleep", CVResources.cvString(com.dallefen.cvdesign.R.string.asleep))
    }

    /** A downloaded string with inline markup keeps its text; the rest of its file is stored with it. */
    @Test
    fun markedUpTranslationKeepsItsText() {
        CVResourceSDK.init(ApplicationProvider.getApplicationContext<Application>(), "")
        CVResourceSDK.setLocale("en", "US")
        CVResourceSDK.tenantCode = "T3"
        val dir = Files.createTempDirectory("loc").toFile()
        File(dir, "values").mkdirs()
        File(dir, "values/strings.xml").writeText(
            """<resources>
                 <string name="asleep">Sleeping <b>now</b></string>
               </resources>"""
        )
        CVResourceSDK.repository.parseAndStoreResources(dir, "T3")

        assertEquals("Sleeping now", CVResources.cvString(com.dallefen.cvdesign.R.string.asleep))
    }

    /** A regional translation is used in its region; elsewhere the language's base translation. */
    @Test
    fun regionalTranslationWinsInItsRegionOnly() {
        CVResourceSDK.init(ApplicationProvider.getApplicationContext<Application>(), "")
        CVResourceSDK.tenantCode = "T4"
        val dir = Files.createTempDirectory("loc").toFile()
        File(dir, "values").mkdirs()
        File(dir, "values/strings.xml").writeText("""<resources><string name="asleep">Sleeping</string></resources>""")
        File(dir, "values-en-rGB").mkdirs()
        File(dir, "values-en-rGB/strings.xml").writeText("""<resources><string name="asleep">Kipping</string></resources>""")
        CVResourceSDK.repository.parseAndStoreResources(dir, "T4")

        CVResourceSDK.setLocale("en", "GB")
        assertEquals("Kipping", CVResources.cvString(com.dallefen.cvdesign.R.string.asleep))
        CVResourceSDK.setLocale("en", "US")
        assertEquals("Sleeping", CVResources.cvString(com.dallefen.cvdesign.R.string.asleep))
    }
}
