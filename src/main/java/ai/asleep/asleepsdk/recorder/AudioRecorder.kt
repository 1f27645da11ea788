/*
 * Captures microphone audio into two alternating fixed-size buffers and hands each filled buffer
 * to a background PreprocessingAudio worker. startRecording creates an AudioRecord through
 * createAudioRecordInstance, which tries up to four rate and format combinations and, as a side
 * effect, sets SAMPLING_RATE, AUDIO_FORMAT, bufferSize and frameSize. recordStart then reads
 * blocks in a loop until recordStopped is set. Each block is scanned for silence and copied into
 * the active buffer; when that buffer fills, the buffers swap and the full one goes to a new
 * thread with a rising sequence number. stopRecording sets the volatile flag and releases the
 * shared audioRecord field.
 */
package ai.asleep.asleepsdk.recorder

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import ai.asleep.asleepsdk.util.AsleepLog
import ai.asleep.asleepsdk.util.EventLogger
import java.nio.BufferOverflowException
import java.nio.FloatBuffer
import java.nio.ShortBuffer

internal class AudioRecorder(val storagePath: String, val recordListener: RecordListener, val context: Context) {
    /**
     * These three hold the parameters of the last attempt made in createAudioRecordInstance, which
     * is the successful one when a record is returned; they stay 0 until the first attempt runs.
     */
    var SAMPLING_RATE: Int = 0
    var CHANNEL_CONFIG: Int = 0
    var AUDIO_FORMAT: Int = 0
    /**
     * Passed to AudioRecord as a byte size, and also used as the element count of the temporary
     * arrays and of each read.
     */
    private var bufferSize: Int = 0
    private lateinit var tmpRecordBufferShort: ShortArray
    private lateinit var tmpRecordBufferFloat: FloatArray
    /**
     * Samples per channel held by one rolling buffer, SAMPLING_RATE * STUB_SIZE, for example 16000
     * * 30 = 480000.
     */
    private var frameSize: Int = 0

    /**
     * Double buffering: the active buffer takes new samples while the inactive one is handed to a
     * worker; only the pair matching AUDIO_FORMAT is allocated.
     */
    private var shortBufferA: ShortBuffer? = null
    private var shortBufferB: ShortBuffer? = null
    private var activeShortBuffer: ShortBuffer? = null
    private var inactiveShortBuffer: ShortBuffer? = null

    private var floatBufferA: FloatBuffer? = null
    private var floatBufferB: FloatBuffer? = null
    private var activeFloatBuffer: FloatBuffer? = null
    private var inactiveFloatBuffer: FloatBuffer? = null

    /**
     * true means buffer A is active and B is inactive.
     */
    private var bufferToggle: Boolean = true

    /**
     * Written by the caller's thread and polled by the recording loop on another thread.
     */
    @Volatile var recordStopped: Boolean = false
    private var audioRecord: AudioRecord? = null
    private var processingThread: Thread? = null

    /**
     * Passed unchanged to every PreprocessingAudio worker and may be null.
     */
    internal var fileQueue: AudioFileQueue? = null

    val AUDIO_SOURCE: Int
        get() = MediaRecorder.AudioSource.MIC

    val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Read only on the API 30+ builder path, and only when a record is created, so it must be set
     * before recording starts.
     */
    private var privacySensitive: Boolean = true

    fun setPrivacySensitive(privacySensitive: Boolean) {
        this.privacySensitive = privacySensitive
    }

    /**
     * Creation and the capture loop run on a new thread, so this returns at once; failures arrive
     * only through recordListener.onFail.
     */
    internal fun startRecording() {
        AsleepLog.infoLog("Recorder: request start")

        EventLogger.instance.addLog(
            EventLogger.LogLevel.I,
            "audio",
            "start recording"
        )

        // Cleared before the thread starts, so a stop requested after this line is seen by the
        // thread.
        this.recordStopped = false
        val thread = Thread {
            val record = createAudioRecord()

            // A stop that came before the record existed could not release it, so it is released here.
            if (record != null && !recordStopped)
                recordStart(record)
            else
                recordRelease(record)
        }

        thread.start()
    }

    /**
     * Runs creation and the capture loop on the caller's thread, so it blocks until recordStopped
     * is set or a read returns a negative code.
     */
    internal fun startRecording(generateFileListener: GenerateFileListener){
        this.recordStopped = false

        val record = createAudioRecord()

        if (record != null)
            recordStart(record)

    }

    /**
     * Stores the new record in audioRecord so stopRecording can release it, and allocates the
     * temporary array for the chosen format; on failure it reports code 11003 and returns null.
     */
    private fun createAudioRecord(): AudioRecord? {
        audioRecord = createAudioRecordInstance()

        if (audioRecord == null) {
            recordListener.onFail(11003, "Failed to initialize audio")
            EventLogger.instance.addLog(
                EventLogger.LogLevel.E,
                "audio",
                "fail initialize audio"
            )

            return null
        }

        // Only the array for the chosen format is initialised; the other lateinit array stays
        // unset, so every later access branches on AUDIO_FORMAT first.
        return when (this.AUDIO_FORMAT) {
            AudioFormat.ENCODING_PCM_FLOAT -> {

                tmpRecordBufferFloat = FloatArray(bufferSize)
                audioRecord
            }
            AudioFormat.ENCODING_PCM_16BIT -> {
                tmpRecordBufferShort = ShortArray(bufferSize)
                audioRecord
            }
            else -> {
                recordListener.onFail(
                    11003,
                    "Unsupported audio format"
                )
                EventLogger.instance.addLog(
                    EventLogger.LogLevel.E,
                    "audio",
                    "fail audio format"
                )

                null
            }
        }
    }

    /**
     * The flag is set first so the loop leaves after its current iteration, even if release throws
     * nothing and the read keeps waiting.
     */
    internal fun stopRecording() {
        AsleepLog.infoLog("Recorder: request stop")
        EventLogger.instance.addLog(
            EventLogger.LogLevel.I,
            "audio",
            "stop recording"
        )

        this.setRecordStopped()
        if (audioRecord != null)
            this.recordRelease(audioRecord)
    }

    /**
     * Probes whether the microphone can actually reach the recording state. It goes through
     * createAudioRecord, so it overwrites audioRecord and the format fields and may call onFail.
     * The probe record is always stopped and released before returning.
     */
    internal fun checkRecording(): Boolean {
        AsleepLog.infoLog("Recorder: check recording")

        val record = createAudioRecord()
        record?.startRecording()

        val result = (record != null && record.recordingState == AudioRecord.RECORDSTATE_RECORDING)

        if (record != null) {
            try {
                record.stop()
            } catch (e: IllegalStateException) {
                AsleepLog.errorLog("checkRecording", e)

                EventLogger.instance.addLog(
                    EventLogger.LogLevel.E,
                    "check recording",
                    "${e.localizedMessage}"
                )
            }
        }
        record?.release()

        return result
    }

    /**
     * Runs the whole capture loop on the calling thread and returns only when it ends.
     */
    private fun recordStart(record: AudioRecord) {
        initAudioDataTypeBuffers()

        record.startRecording()

        // Only the STOPPED state counts as a failed start.
        if (record.recordingState == AudioRecord.RECORDSTATE_STOPPED) {
            recordListener.onFail(11003, "Recording is not started")
            EventLogger.instance.addLog(
                EventLogger.LogLevel.E,
                "audio",
                "fail recording start"
            )
            return
        }

        // The result of this first read is discarded; its samples never reach the rolling buffers.
        readAudioData2tmpRecordBuffer(record)

        // switchBufferFlag marks a swap in this iteration; silenceFlag makes 11005 and 11006 fire
        // once per transition; fileSeq numbers handed-off buffers from 0.
        var switchBufferFlag = false
        var silenceFlag = false
        var fileSeq = 0

        while (!recordStopped) {
            val readAudioSize = readAudioData2tmpRecordBuffer(record)
            // A negative value is an AudioRecord error code; the loop ends without notifying the
            // listener.
            if (readAudioSize < 0)
                break

            // Silence is reported only when the whole buffer is zero; the first non-zero sample ends the scan
            val isFloat = this.AUDIO_FORMAT == AudioFormat.ENCODING_PCM_FLOAT
            val scanSize = if (isFloat) tmpRecordBufferFloat.size else tmpRecordBufferShort.size
            // The scan covers the whole temporary array, not just readAudioSize samples, so
            // samples left over from an earlier, longer read are included.
            for (index in 0 until scanSize) {
                if (if (isFloat) tmpRecordBufferFloat[index] == 0.0f else tmpRecordBufferShort[index].toInt() == 0) {
                    // Reached only at the last index, after every sample was zero; for example,
                    // with 4 samples of 0,0,0,0, index 3 reports silence once.
                    if (index == scanSize-1 && !silenceFlag) {
                        recordListener.onFail(
                            11005,
                            "The recorded sound is silence."
                        )
                        EventLogger.instance.addLog(
                            EventLogger.LogLevel.W,
                            "audio",
                            "silenced"
                        )
                        silenceFlag = true
                    }
                    continue
                }

                // The first non-zero sample after a silent block reports recovery once.
                if (silenceFlag) {
                    recordListener.onFail(
                        11006,
                        "The recorded sound is unsilence."
                    )
                    EventLogger.instance.addLog(
                        EventLogger.LogLevel.W,
                        "audio",
                        "unsilenced"
                    )
                    silenceFlag = false
                }
                break
            }


            // If the read fits, it is copied whole into the active buffer.
            if(checkRecordingBufferHasSpace(readAudioSize)) {
                try{
                    putAudioData2RecordingBuffer(0, readAudioSize)
                } catch (ignored: BufferOverflowException) { }
            }
            else {
                // Split case: with frameSize 480000, position 479000 and a 16000-sample read, 1000
                // samples finish the old buffer, the buffers swap, and the remaining 15000,
                // starting at offset 1000, go into the new buffer.
                val remainBufferSize = getRecordingBufferRemainSize()
                putAudioData2RecordingBuffer(0, remainBufferSize)

                switchBuffer()

                // clear resets position to 0 and limit to capacity, so the newly active buffer is
                // written from its start.
                clearRecordingBuffer()
                putAudioData2RecordingBuffer(remainBufferSize, readAudioSize-remainBufferSize)

                switchBufferFlag = true
            }

            // The inactive buffer is the one just filled; it is passed with the live record and
            // fileQueue, and fileSeq advances after each hand-off.
            if (switchBufferFlag) {
                val processingRunnable =
                    if(this.AUDIO_FORMAT == AudioFormat.ENCODING_PCM_FLOAT)
                        PreprocessingAudio(
                            storagePath,
                            inactiveFloatBuffer!!,
                            fileSeq,
                            record,
                            fileQueue,
                            recordListener
                        )
                    else
                        PreprocessingAudio(
                            storagePath,
                            inactiveShortBuffer!!,
                            fileSeq,
                            record,
                            fileQueue,
                            recordListener
                        )

                fileSeq += 1
                // Only the latest worker thread is kept; earlier ones are not referenced.
                processingThread = Thread(processingRunnable)
                processingThread!!.start()

                switchBufferFlag = false
            }
        }

        // After the loop, only the most recent worker is interrupted, and only if it is still
        // running.
        if (processingThread != null && processingThread!!.isAlive)
            processingThread!!.interrupt()
    }

    internal fun setRecordStopped() {
        this.recordStopped = true
    }

    /**
     * stop can throw IllegalStateException, for example when the record never started; the
     * exception is logged and release still runs. Null input does nothing.
     */
    private fun recordRelease(record: AudioRecord?) {
        record?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException){
                AsleepLog.errorLog("recordRelease", e)

                EventLogger.instance.addLog(
                    EventLogger.LogLevel.E,
                    "stop recording",
                    "${e.localizedMessage}"
                )
            }
        }
        record?.release()
    }


    /**
     * Sets the fields first so bufferSize is known before the record is built. It returns null
     * when the record does not reach STATE_INITIALIZED (releasing it) or when
     * IllegalArgumentException is thrown. API 30+ uses the builder with the privacy flag, and
     * older versions pass the fields to the constructor.
     */
    private fun _createAudioRecordInstance(samplingRate: Int, channelConfig: Int, audioFormat: Int): AudioRecord? {
        setAudioRecordParameter(samplingRate, channelConfig, audioFormat)

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val builder = AudioRecord.Builder()
                            .setAudioSource(MediaRecorder.AudioSource.MIC)
                            .setAudioFormat(
                                AudioFormat.Builder()
                                    .setSampleRate(samplingRate)
                                    .setChannelMask(channelConfig)
                                    .setEncoding(audioFormat)
                                    .build()
                            )
                            .setBufferSizeInBytes(bufferSize)
                            .setPrivacySensitive(this.privacySensitive)
                val record = builder.build()

                if(record.state != AudioRecord.STATE_INITIALIZED) {
                    record.release()
                    null
                }
                else
                    record
            }
            catch (ex: IllegalArgumentException){
                AsleepLog.errorLog("createAudioRecordInstance", ex)

                null
            }
        } else {
             try {
                val record = AudioRecord(
                     MediaRecorder.AudioSource.MIC,
                     this.SAMPLING_RATE,
                     this.CHANNEL_CONFIG,
                     this.AUDIO_FORMAT,
                     bufferSize
                 )

                 if(record.state != AudioRecord.STATE_INITIALIZED) {
                     record.release()
                     null
                 }
                 else
                     record
            }
             catch (ex: IllegalArgumentException){
                 AsleepLog.errorLog("createAudioRecordInstance", ex)

                 null
             }
        }
    }

    /**
     * bufferSize is the larger of the platform minimum and the sampling rate, doubled for stereo.
     * For example, at 16000 Hz mono with a minimum of 1280, it is 16000. A negative error code
     * from getMinBufferSize falls back to the sampling rate through maxOf.
     */
    private fun setAudioRecordParameter(samplingRate: Int, channelConfig: Int, audioFormat: Int) {
        this.SAMPLING_RATE = samplingRate
        this.CHANNEL_CONFIG = channelConfig
        this.AUDIO_FORMAT = audioFormat

        val minBufferSize = AudioRecord.getMinBufferSize(samplingRate, channelConfig, audioFormat)

        bufferSize =
            if(this.CHANNEL_CONFIG == AudioFormat.CHANNEL_IN_STEREO)
                maxOf(minBufferSize, this.SAMPLING_RATE)*2
            else
                maxOf(minBufferSize, this.SAMPLING_RATE)

        frameSize = this.SAMPLING_RATE*STUB_SIZE
    }

    /**
     * Raises the priority of whichever thread calls this, including the caller of checkRecording
     * or of the synchronous startRecording. It tries the combinations in order 16000 float, 16000
     * 16-bit, 44100 float and 44100 16-bit, always mono, and stops at the first that initialises.
     */
    private fun createAudioRecordInstance(): AudioRecord? {
        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)

        var record = this._createAudioRecordInstance(
            SAMPLING_RATE_PREFERENCE,
            CHANNEL_CONFIG_PREFERENCE,
            AUDIO_FORMAT_PREFERENCE
        )

        if (record == null)
            record = this._createAudioRecordInstance(
                SAMPLING_RATE_PREFERENCE,
                CHANNEL_CONFIG_PREFERENCE,
                AUDIO_FORMAT_ALTERNATIVE
            )

        if (record == null)
            record = this._createAudioRecordInstance(
                SAMPLING_RATE_ALTERNATIVE,
                CHANNEL_CONFIG_PREFERENCE,
                AUDIO_FORMAT_PREFERENCE
            )

        if (record == null)
            record = this._createAudioRecordInstance(
                SAMPLING_RATE_ALTERNATIVE,
                CHANNEL_CONFIG_PREFERENCE,
                AUDIO_FORMAT_ALTERNATIVE
            )

        return record
    }

    /**
     * Returns false for any format other than float or 16-bit.
     */
    private fun checkRecordingBufferHasSpace(readSize: Int): Boolean{
        if(this.AUDIO_FORMAT == AudioFormat.ENCODING_PCM_FLOAT) {
            if (activeFloatBuffer!!.position() + readSize > activeFloatBuffer!!.limit())
                return false
        }
        else if(this.AUDIO_FORMAT == AudioFormat.ENCODING_PCM_16BIT) {
            if (activeShortBuffer!!.position() + readSize > activeShortBuffer!!.limit())
                return false
        }
        else
            return false

        return true
    }

    private fun clearRecordingBuffer(){
        if(this.AUDIO_FORMAT == AudioFormat.ENCODING_PCM_FLOAT) {
            activeFloatBuffer!!.clear()
        }
        else if(this.AUDIO_FORMAT == AudioFormat.ENCODING_PCM_16BIT) {
            activeShortBuffer!!.clear()
        }
    }

    /**
     * Returns 0 for any other format, so the split case copies nothing into the old buffer.
     */
    private fun getRecordingBufferRemainSize(): Int{
        if(this.AUDIO_FORMAT == AudioFormat.ENCODING_PCM_FLOAT) {
            return activeFloatBuffer!!.limit() - activeFloatBuffer!!.position()
        }
        else if(this.AUDIO_FORMAT == AudioFormat.ENCODING_PCM_16BIT)
            return activeShortBuffer!!.limit() - activeShortBuffer!!.position()
        else
            return 0
    }

    /**
     * Called at every recordStart, so each session gets fresh buffers of frameSize samples,
     * doubled for stereo, with A active.
     */
    private fun initAudioDataTypeBuffers(){
        this.bufferToggle = true

        if(this.AUDIO_FORMAT == AudioFormat.ENCODING_PCM_FLOAT) {
            this.floatBufferA = if(this.CHANNEL_CONFIG == AudioFormat.CHANNEL_IN_STEREO)
                                    FloatBuffer.allocate(this.frameSize*2)
                                else
                                    FloatBuffer.allocate(this.frameSize)
            this.floatBufferB = if(this.CHANNEL_CONFIG == AudioFormat.CHANNEL_IN_STEREO)
        FloatBuffer.allocate(this.frameSize*2)
            else
        FloatBuffer.allocate(this.frameSize)

            this.activeFloatBuffer = this.floatBufferA
            this.inactiveFloatBuffer = this.floatBufferB
        }
        else if(this.AUDIO_FORMAT == AudioFormat.ENCODING_PCM_16BIT) {
            this.shortBufferA = if(this.CHANNEL_CONFIG == AudioFormat.CHANNEL_IN_STEREO)
            ShortBuffer.allocate(this.frameSize*2)
            else
                ShortBuffer.allocate(this.frameSize)
            this.shortBufferB = if(this.CHANNEL_CONFIG == AudioFormat.CHANNEL_IN_STEREO)
                ShortBuffer.allocate(this.frameSize*2)
            else
                ShortBuffer.allocate(this.frameSize)
            this.activeShortBuffer = this.shortBufferA
            this.inactiveShortBuffer = this.shortBufferB
        }
    }

    private fun putAudioData2RecordingBuffer(offset: Int, readSize: Int){
        if(this.AUDIO_FORMAT == AudioFormat.ENCODING_PCM_FLOAT)
            this.activeFloatBuffer!!.put(tmpRecordBufferFloat, offset, readSize)
        else if(this.AUDIO_FORMAT == AudioFormat.ENCODING_PCM_16BIT)
            this.activeShortBuffer!!.put(tmpRecordBufferShort, offset, readSize)
    }


    /**
     * READ_BLOCKING waits for bufferSize samples or an error and returns the count or a negative
     * code; other formats return 0, which the loop does not treat as an error.
     */
    private fun readAudioData2tmpRecordBuffer(record: AudioRecord): Int{
        return if(this.AUDIO_FORMAT == AudioFormat.ENCODING_PCM_FLOAT)
                    record.read(this.tmpRecordBufferFloat, 0, this.bufferSize, AudioRecord.READ_BLOCKING)
                else if(this.AUDIO_FORMAT == AudioFormat.ENCODING_PCM_16BIT)
                    record.read(this.tmpRecordBufferShort, 0, this.bufferSize, AudioRecord.READ_BLOCKING)
                else
                    0
    }

    /**
     * Flips the toggle; after the flip, true makes A active and B inactive, and false the reverse.
     */
    private fun switchBuffer(){
        this.bufferToggle = !this.bufferToggle

        if(this.AUDIO_FORMAT == AudioFormat.ENCODING_PCM_FLOAT) {
            this.activeFloatBuffer = if(this.bufferToggle) this.floatBufferA else this.floatBufferB
            this.inactiveFloatBuffer = if(this.bufferToggle) this.floatBufferB else this.floatBufferA
        }
        else if(this.AUDIO_FORMAT == AudioFormat.ENCODING_PCM_16BIT) {
            this.activeShortBuffer = if(this.bufferToggle) this.shortBufferA else this.shortBufferB
            this.inactiveShortBuffer = if(this.bufferToggle) this.shortBufferB else this.shortBufferA        }
    }

    companion object {
        private const val SAMPLING_RATE_ALTERNATIVE = 44100

        private const val AUDIO_FORMAT_PREFERENCE = AudioFormat.ENCODING_PCM_FLOAT
        private const val AUDIO_FORMAT_ALTERNATIVE = AudioFormat.ENCODING_PCM_16BIT

        private const val SAMPLING_RATE_PREFERENCE = 16000

        private const val CHANNEL_CONFIG_PREFERENCE = AudioFormat.CHANNEL_IN_MONO

        /**
         * Multiplier for frameSize: each rolling buffer holds STUB_SIZE times the sampling rate in
         * samples.
         */
        private const val STUB_SIZE = 30
    }
}
