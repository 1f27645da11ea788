package com.dallefen.cvandroid.store

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dallefen.agh.utils.prefrence.SharedPreferencesStorage as AghStorage
import com.dallefen.cvandroid.global.Global
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Values stored through Global.store come back typed from another instance on the same file (as
 * the activity-tracking SDK opens it under its own name), and an absent or removed key reads null.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedPreferencesStorageTest {
    @Test
    fun storedValuesRoundTripAndAbsentKeysReadNull() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        Global.store = SharedPreferencesStorage(context)
        val store = Global.store!!
        store.store("USER_ID", "u-42")
        store.store("HAVE_ENTRY", true)
        store.store("PRE_CONNECT_CODE", 3)
        store.store("acc-1", 1_700_000_000_000L)

        val other: Storage = AghStorage(context)
        assertEquals("u-42", other.retrieveString("USER_ID"))
        assertEquals(true, other.retrieveBoolean("HAVE_ENTRY"))
        assertEquals(3, other.retrieveInteger("PRE_CONNECT_CODE"))
        assertEquals(1_700_000_000_000L, other.retrieveLong("acc-1"))
        assertNull(other.retrieveBoolean("NEVER_SET"))

        store.remove("USER_ID")
        assertNull(other.retrieveString("USER_ID"))
    }
}
