package com.dallefen.mindfulnesslibrary.ui.facescan

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dallefen.mindfulnesslibrary.common.PocConstant
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.facescan.vm.IntroductionViewModel
import com.dallefen.mindfulnesslibrary.uistate.FaceScanUiState
import com.elralor.sdk.api.vital_signs.VitalSignsResults
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.MainScope
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.WellnessServer

/** A face scan with the licence the wellness server hands out ends in the SDK's licence refusal. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class FaceScanLicenceTest {

    @Before
    fun setUp() {
        WellnessServer.start(0)
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "wl-access-seed-1001").build()) }
            .build()
        val api = Retrofit.Builder().baseUrl(WellnessServer.baseUrl()).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(AppService::class.java)
        startKoin { modules(module { single { api } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        WellnessServer.stop()
    }

    @Test
    fun scanEndsInTheLicenceRefusal() {
        // The introduction fetches the licence key, as before a scan.
        PocConstant.FACE_SCAN_LICENSE = ""
        IntroductionViewModel().getFaceScanLicense()
        waitFor { PocConstant.FACE_SCAN_LICENSE.isNotEmpty() }

        val states = CopyOnWriteArrayList<FaceScanUiState>()
        val view = FaceScanTextureView(ApplicationProvider.getApplicationContext())
        view.registerStateListener(object : FaceScanTextureView.IStateListener {
            override fun onFaceState(state: FaceScanUiState) { states += state }
            override fun onProgress(progress: Float) {}
            override fun finalResults(finalResults: VitalSignsResults) {}
        })
        view.createSession()
        view.start(MainScope())
        waitFor { states.any { it is FaceScanUiState.Error } }
        view.terminate()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
