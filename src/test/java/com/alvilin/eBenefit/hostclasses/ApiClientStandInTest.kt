package com.alvilin.eBenefit.hostclasses

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.util.Cons
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.HostServer

/** The stand-in setting: base URLs stay as named without it, and lead to the local server with it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class ApiClientStandInTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        System.clearProperty(ApiClient.STANDIN_PROPERTY)
        HostServer.stop()
    }

    @Test
    fun baseUrlsFollowTheStandInSetting() {
        assertEquals(Cons.BASE_URL, ApiClient.baseUrl(Cons.BASE_URL))
        assertEquals(Cons.FIX_BASE_URL, ApiClient.baseUrl(Cons.FIX_BASE_URL))

        val port = HostServer.start(0)
        System.setProperty(ApiClient.STANDIN_PROPERTY, "http://localhost:$port/")
        assertEquals("http://localhost:$port/fix/", ApiClient.baseUrl(Cons.FIX_BASE_URL))

        // Log in on the FIX_BASE_URL login client, keep the session, then the header client is let in.
        val body = JSONObject().put("email", "andi@example.com").put("password", "Passw0rd!").toString()
        val login = ApiClient.getClientLippoLogin(app)
            .userLoginLippo(body.toRequestBody("application/json".toMediaTypeOrNull())).execute()
        val json = JSONObject(login.body()!!.string())
        DBS.with(app).saveAccessToken(json.getString("tokenCode"))
        DBS.with(app).savePolicyno(json.getString("policyno"))
        assertEquals(200, ApiClient.getClientWithHeader(app).slider().execute().code())

        DBS.with(app).saveAccessToken("stale")
        assertEquals(401, ApiClient.getClientWithHeader(app).slider().execute().code())
    }
}
