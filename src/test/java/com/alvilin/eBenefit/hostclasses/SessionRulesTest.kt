package com.alvilin.eBenefit.hostclasses

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.base.BaseViewModel
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.util.DateTimeMasker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Stored credentials (AES as DBS keeps them) and the session expiry / logout decisions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class SessionRulesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val prefs = app.getSharedPreferences("Lippo Health", 0)

    @Test
    fun passwordAndProfileRoundTripEncrypted() {
        val base = BaseActivity()
        val dbs = DBS.with(app)
        // LoginActivity stores AESEncrypt(password); readers decrypt what getPassword returns.
        dbs.savePassword(base.AESEncrypt("Passw0rd!"))
        assertNotEquals("Passw0rd!", prefs.getString("password", null))
        assertEquals("Passw0rd!", base.AESEDecrypt(dbs.getPassword()))
        assertEquals("Passw0rd!", BaseViewModel().AESEDecrypt(dbs.getPassword()))

        dbs.saveEmail("andi@example.com")
        dbs.savePolicyno("POL-1001")
        assertNotEquals("andi@example.com", prefs.getString("email", null))
        assertEquals("andi@example.com", dbs.getEmail())
        assertEquals("POL-1001", dbs.getPolicyno())
    }

    @Test
    fun only401LogsOutAndOpensLogin() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).create().get()
        val dbs = DBS.with(app)
        dbs.setLogin(true)
        dbs.isTokenExpired(false)

        assertFalse(activity.isTokenExpired(500))
        assertTrue(dbs.isLogin())

        assertTrue(activity.isTokenExpired(401))
        assertTrue(dbs.isTokenExpired())
        assertFalse(dbs.isLogin())
        assertEquals(BaseActivity.LOGIN_ACTIVITY, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun sessionEndsOnTheLogoutDay() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).create().get()
        val dbs = DBS.with(app)
        dbs.setLogin(true)
        dbs.setDateLogout(DateTimeMasker.getDateByDay(7))
        dbs.setDateTimeLogin(DateTimeMasker.createAtExp(7))
        assertFalse(activity.checkExpired())
        assertTrue(dbs.isLogin())

        dbs.setDateLogout(DateTimeMasker.createAt1())
        assertTrue(activity.checkExpired())
        assertFalse(dbs.isLogin())
    }
}
