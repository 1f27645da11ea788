/*
 * Drives BaseActivity's session checks against the DBS store: it signs the member in, then
 * compares what isTokenExpired and checkExpired answer with the stored login flag.
 */
package com.alvilin.eBenefit.hostclasses

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.util.DateTimeMasker
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * What ends a session besides the refused token (SessionAndPushTest): another server error keeps
 * the member signed in; the logout day ends the session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class SessionRulesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun onlyA401OrTheLogoutDayEndsTheSession() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).create().get()
        val dbs = DBS.with(app)
        dbs.setLogin(true)
        // Stores false through isTokenExpired, so the checks below start without an expired flag.
        dbs.isTokenExpired(false)
        assertFalse(activity.isTokenExpired(500))
        assertTrue(dbs.isLogin())

        dbs.setDateLogout(DateTimeMasker.getDateByDay(7))
        dbs.setDateTimeLogin(DateTimeMasker.createAtExp(7))
        // Only the logout date changes between this check and the next one, so the flip to true
        // comes from that date alone.
        assertFalse(activity.checkExpired())
        assertTrue(dbs.isLogin())

        // With the createAt1() date, checkExpired answers true and also clears the stored login
        // flag.
        dbs.setDateLogout(DateTimeMasker.createAt1())
        assertTrue(activity.checkExpired())
        assertFalse(dbs.isLogin())
    }
}
