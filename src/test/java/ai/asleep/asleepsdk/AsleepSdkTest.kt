/*
 * Robolectric tests that drive the sleep-tracking SDK through its foreground service, its global
 * Asleep state and its recording pipeline, against the local AsleepServer. The service tests build
 * AsleepService with a start intent, register a listener through the bound stub, then deliver
 * start and stop commands and poll the main looper with awaitMain, because the SDK reports from
 * worker threads. Other tests set fields of the Asleep object directly, so that state is shared by
 * every test in the JVM. The logit tests seed shared preferences and read them back, and the audio
 * tests feed sine samples.
 */
package ai.asleep.asleepsdk

import ai.asleep.asleepsdk.data.AsleepConfig
import ai.asleep.asleepsdk.data.ErrorCode
import ai.asleep.asleepsdk.data.Report
import ai.asleep.asleepsdk.db.AsleepDatabase
import ai.asleep.asleepsdk.db.ModelDownloadState
import ai.asleep.asleepsdk.recorder.CppApplication
import ai.asleep.asleepsdk.recorder.OndeviceHighball
import ai.asleep.asleepsdk.recorder.PreprocessingAudio
import ai.asleep.asleepsdk.recorder.RecordListener
import ai.asleep.asleepsdk.tracking.ApiManager
import ai.asleep.asleepsdk.tracking.Reports
import ai.asleep.asleepsdk.tracking.SleepTrackingManager
import ai.asleep.asleepsdk.util.SessionStorage
import ai.asleep.asleepsdk.service.AsleepService
import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAudioRecord
import kotlin.math.sin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.AsleepServer
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Runs on API 35 with a bare Application, so the SDK's own components are the only app code that
 * starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class AsleepSdkTest {
    /**
     * Shared application context; the permission grants and preferences each test sets land on it.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** Runs the main looper until [done] holds (the SDK reports from worker threads). */
    private fun awaitMain(done: () -> Boolean) {
        // Wall-clock deadline of 15 s; on timeout the loop just ends and the caller's assertions
        // report the failure.
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) {
            // Idling the main looper each round runs the callbacks that worker threads posted, and
            // the 20 ms sleep gives those threads real time to work.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A last idle runs anything posted just as done() turned true, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun trackingSessionStateChanges() {
        // errors and statuses grow together: statuses[i] is the SDK status at the moment errors[i]
        // arrived.
        val errors = mutableListOf<Int>()
        val statuses = mutableListOf<Asleep.AsleepStatus>()
        // The local server refuses this key, which the second half of the test relies on.
        val config = AsleepConfig("YOUR_ASLEEP_API_KEY", "user-1", AsleepServer.baseUrl(), null, "SampleApp")
        val start = Intent(app, AsleepService::class.java).setAction("ACTION_START_TRACKING")
            .putExtra("ASLEEP_CONFIG", config)
        // Only create() runs here, so the status is still Initialized; the start intent is
        // delivered later by startCommand.
        val controller = Robolectric.buildService(AsleepService::class.java, start).create()
        assertEquals(Asleep.AsleepStatus.Initialized, Asleep.asleepStatus)
        (controller.get().onBind(start) as AsleepServiceStub).registerListener(object : Binder(), IListener {
            override fun asBinder(): IBinder = this
            override fun onStartTrackingReceived(sessionId: String?) {}
            override fun onStopTrackingReceived(sessionId: String?) {}
            override fun onSequenceReceived(sequence: Int) {}
            override fun onErrorCodeReceived(errorCode: ErrorCode?) {
                errors.add(errorCode!!.code)
                statuses.add(Asleep.asleepStatus)
            }
        })

        // No microphone permission: Initialized -> TrackingReady -> Starting -> TrackingReady.
        controller.startCommand(0, 1)
        awaitMain { errors.isNotEmpty() }
        assertEquals(listOf(AsleepErrorCode.ERR_MIC_PERMISSION), errors)
        assertEquals(Asleep.AsleepStatus.TrackingReady, Asleep.asleepStatus)

        // With the permission the session is asked for, and the refused key sends it back to ready.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Called on the manager the service already created, rather than through a second start
        // command.
        Asleep.sleepTrackingManager!!.startSleepTracking()
        // The session request runs on another thread, so the error may already have arrived;
        // either outcome is accepted.
        assertTrue(Asleep.asleepStatus == Asleep.AsleepStatus.Starting || errors.size > 1)
        awaitMain { errors.size > 1 }
        assertEquals(AsleepErrorCode.ERR_CREATE_UNAUTHORIZED, errors[1])
        assertEquals(Asleep.AsleepStatus.TrackingReady, statuses[1])
        // The refusal came back from the server: the session request did reach it.
        assertTrue(AsleepServer.requests.contains("POST /ai/v1/sessions"))
        // the refusal ends the foreground service as well, so its notification does not stay up
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }

    @Test
    fun onDeviceStartWhoseModelCannotBeFetchedIsReported() {
        // on-device analysis was set up on an earlier night; the vendor now refuses the model links
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        Asleep.context = app
        // Marks the model as already downloaded, the state an earlier night would leave behind.
        Asleep.dbHelper = AsleepDatabase(app).apply { saveModelDownloadState(ModelDownloadState.COMPLETED) }
        Asleep.apiManager = ApiManager(AsleepServer.baseUrl(), "YOUR_ASLEEP_API_KEY")
        Asleep.odaStatus = OdaManager.OdaStatus.AVAILABLE
        Asleep.asleepStatus = Asleep.AsleepStatus.TrackingReady
        val errors = mutableListOf<Int>()
        val config = AsleepConfig("YOUR_ASLEEP_API_KEY", "user-1", AsleepServer.baseUrl(), null, "SampleApp")
        Asleep.createSleepTrackingManager(config, object : SleepTrackingManager.TrackingListener {
            override fun onCreate() {}
            override fun onClose(sessionId: String) {}
            override fun onUpload(sequence: Int) {}
            override fun onFail(errorCode: Int, detail: String) { errors.add(errorCode) }
        })!!.startSleepTracking()
        awaitMain { errors.isNotEmpty() }
        // Set back before the assertions, so a failing one cannot leave on-device analysis marked
        // available in the shared Asleep object for later tests.
        Asleep.odaStatus = OdaManager.OdaStatus.IDLE
        assertEquals(listOf(AsleepErrorCode.ERR_CREATE_FAILED), errors)
        assertEquals(Asleep.AsleepStatus.TrackingReady, Asleep.asleepStatus)
    }

    private fun saveEarlierNightsLogits(json: String) {
        Asleep.context = app
        Asleep.apiManager = ApiManager(AsleepServer.baseUrl(), "YOUR_ASLEEP_API_KEY")
        // commit() writes synchronously, so the OndeviceHighball created right after reads the
        // seeded JSON.
        app.getSharedPreferences("AsleepSDKForModel", Context.MODE_PRIVATE).edit().putString("AllLogits", json).commit()
    }

    @Test
    fun earlierNightsLogitsKeepEveryEpochAfterASilentOne() {
        // an earlier night's on-device logits were saved: a first epoch left empty, then a classified one
        saveEarlierNightsLogits("[[],[1,2,3,4,5,6,7,8,9]]")
        // Worked case: the empty epoch gives four -1 values and the nine-value epoch its first
        // four, so logits[0] holds eight values.
        val logits = OndeviceHighball().getLogits(true)
        // the empty epoch is sent as -1 in each place, the classified one as it was
        assertEquals(listOf(-1f, -1f, -1f, -1f, 1f, 2f, 3f, 4f), logits[0])
        // logits[2] takes the last two values of each epoch: two -1 values for the empty one, then
        // 8 and 9 from the classified one.
        assertEquals(listOf(-1f, -1f, 8f, 9f), logits[2])
    }

    @Test
    fun earlierNightsLogitsAreWrittenAsNpyFiles() {
        // an earlier night's on-device logits were saved: one classified epoch
        saveEarlierNightsLogits("[[1,2,3,4,5,6,7,8,9]]")
        // Reads the first file getLogitFiles names, resolved under the app's files directory.
        val bytes = File(app.filesDir, OndeviceHighball().getLogitFiles(true)[0]).readBytes()
        // the npy magic and version, then the header, whose length puts the 4 values right after it
        assertEquals(listOf(0x93, 'N'.code, 'U'.code, 'M'.code, 'P'.code, 'Y'.code, 1, 0), bytes.take(8).map { it.toInt() and 0xFF })
        // Bytes 8 and 9 hold the header length, little-endian, after a 10-byte prefix, so the file
        // size is 10 + header + 16 for four 4-byte floats.
        assertEquals(bytes.size - 4 * 4, 10 + (bytes[8].toInt() and 0xFF) + ((bytes[9].toInt() and 0xFF) shl 8))
    }

    @Test
    fun recordedSessionClosesIntoAReportOfWhatWasUploaded() {
        // Past the key check: the vendor opened the session, and the SDK holds it as a started one.
        val sessionId = AsleepServer.openSession("user-1")
        SessionStorage.saveAsleepConfigAndSessionId(app, "user-1", AsleepServer.baseUrl(), null, "SampleApp", sessionId)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // a quiet room: a faint tone, one second a read, at a pace the SDK keeps up with
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // offsetInFloats is honoured so reads into part of a larger buffer stay aligned, and
            // returning sizeInFloats reports a full read.
            override fun readInFloatArray(audioData: FloatArray, offsetInFloats: Int, sizeInFloats: Int, isBlocking: Boolean): Int {
                for (i in 0 until sizeInFloats) audioData[offsetInFloats + i] = 0.05f * sin(i * 0.3f)
                Thread.sleep(10)
                return sizeInFloats
            }
        })
        val uploaded = mutableListOf<Int>()
        var closed: String? = null
        val config = AsleepConfig("YOUR_ASLEEP_API_KEY", "user-1", AsleepServer.baseUrl(), null, "SampleApp")
        val start = Intent(app, AsleepService::class.java).setAction("ACTION_START_TRACKING").putExtra("ASLEEP_CONFIG", config)
        val controller = Robolectric.buildService(AsleepService::class.java, start).create()
        (controller.get().onBind(start) as AsleepServiceStub).registerListener(object : Binder(), IListener {
            override fun asBinder(): IBinder = this
            override fun onStartTrackingReceived(sessionId: String?) {}
            override fun onStopTrackingReceived(sessionId: String?) { closed = sessionId }
            override fun onSequenceReceived(sequence: Int) { uploaded.add(sequence) }
            override fun onErrorCodeReceived(errorCode: ErrorCode?) {}
        })
        controller.startCommand(0, 1)
        // Three uploaded sequences show that recording and upload both ran before the stop.
        awaitMain { uploaded.size >= 3 }
        assertEquals(Asleep.AsleepStatus.Started, Asleep.asleepStatus)

        // The stop goes to the same service instance with start id 2, as a second startService
        // call would.
        controller.withIntent(Intent(app, AsleepService::class.java).setAction("ACTION_STOP_TRACKING")).startCommand(0, 2)
        awaitMain { closed != null }
        assertEquals(sessionId, closed)
        assertEquals(Asleep.AsleepStatus.Stopped, Asleep.asleepStatus)

        var report: Report? = null
        // Fetches the closed session's report from the server with the same config.
        Asleep.createReports(config)!!.getReport(sessionId, object : Reports.ReportListener {
            override fun onSuccess(received: Report) { report = received }
            override fun onFail(errorCode: Int, detail: String) {}
        })
        awaitMain { report != null }
        // sleepStages is indexed by sequence number, which the next check relies on.
        val stages = report!!.session!!.sleepStages!!
        // every uploaded epoch is in the report, each a quiet one: light sleep
        assertTrue(uploaded.toString(), stages.size >= uploaded.size && uploaded.all { stages[it] == 1 })
        assertEquals("CLOSED", report!!.session!!.state)
        // Each staged epoch counts 30 s and negative stages are left out, so stages [1, 1, 1, -1]
        // give 3 × 30 = 90.
        assertEquals(stages.count { it >= 0 } * 30, report!!.stat!!.timeInBed)
        // Every epoch is light sleep, so light time equals time in bed.
        assertEquals(report!!.stat!!.timeInBed, report!!.stat!!.timeInLight)
    }

    @Test
    fun stereoRecordingIsMixedToMonoFrameByFrame() {
        // a stereo microphone whose left channel hears a tone and whose right channel hears nothing
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_FLOAT, 32000)
        val frames = 16000
        val stereo = FloatBuffer.allocate(frames * 2)
        // Interleaved frames, left sample then right: 16000 frames are 32000 floats, one second at
        // 16 kHz.
        for (i in 0 until frames) stereo.put(0.05f * sin(i * 0.3f)).put(0f)
        // run() is called directly, so processing finishes on this thread before the file is read.
        PreprocessingAudio(app.filesDir.path, stereo, 0, record, null, object : RecordListener {
            override fun onRecord(sequence: Int, path: String) {}
            override fun onFail(code: Int, detail: String) {}
        }).run()
        // the features are those of each frame's left and right averaged
        val expected = CppApplication.getMelspectrogram(FloatArray(frames) { 0.025f * sin(it * 0.3f) })
        val written = File(app.filesDir, "0_epoch.mel").readBytes()
        // Only the trailing expected.size floats are compared, read little-endian; any bytes
        // before them are skipped.
        val features = ByteBuffer.wrap(written, written.size - expected.size * 4, expected.size * 4).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer()
        // The 1e-3 tolerance allows small float differences between the two feature computations.
        for (i in expected.indices) assertEquals(expected[i], features.get(i), 1e-3f)
    }
}
