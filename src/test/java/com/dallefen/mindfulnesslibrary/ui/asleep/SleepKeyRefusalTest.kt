package com.dallefen.mindfulnesslibrary.ui.asleep

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepTrackViewModel
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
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

/**
 * Starting a sleep session initialises the sleep SDK with the library's key, which the SDK refuses;
 * the tracking screen's state turns to the error it shows. (Needs the SDK pointed at its stand-in
 * server: AsleepConfigInit passes no base url.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class SleepKeyRefusalTest {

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
    fun sessionStartEndsInTheKeyRefusal() {
        val app: Application = ApplicationProvider.getApplicationContext()
        WellnessTool.appCtx = app
        val vm = SleepTrackViewModel()
        startAsleepConfig(vm, "", kotlin.jvm.internal.Ref.ObjectRef<Context>().apply { element = app })
        waitFor { vm.saveSessionState.value is CogCommonBooleanUiState.Error }
        assertTrue(vm.errorCodeLiveData != null)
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
