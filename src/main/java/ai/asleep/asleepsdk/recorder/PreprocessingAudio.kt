/*
 * Turns one recorded audio buffer into a mel-spectrogram file. The constructor copies the samples
 * written so far out of a ShortBuffer, normalised, or a FloatBuffer, and asks the native library
 * for the expected mel shape. run may be executed on a worker thread. It averages stereo to mono,
 * computes the mel-spectrogram natively and, when the size matches, writes it in npy format. It
 * hands the result to OndeviceHighball when odaStatus is AVAILABLE. When a queue was given and the
 * write succeeded, it also enqueues the path and notifies the listener on the main thread.
 */
package ai.asleep.asleepsdk.recorder

import ai.asleep.asleepsdk.Asleep
import ai.asleep.asleepsdk.OdaManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.os.Handler
import android.os.Looper
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.FloatBuffer
import java.nio.ShortBuffer

/**
 * T must be a ShortBuffer or FloatBuffer; any other type leaves dataArrayBeforePreprocessing
 * uninitialised, so run would throw.
 */
internal class PreprocessingAudio<T>(
    storagePath: String,
    inputAudioBuffer: T,
    inputAudioFileSeq: Int,
    inputAudioRecord: AudioRecord,
    fileQueue: AudioFileQueue?,
    recordListener: RecordListener
) : Runnable {
    val inputAudioFileSeq: Int
    private val outputPath: String
    private val audioBuffer: T
    private val fileQueue: AudioFileQueue?
    private lateinit var melspectrogram: FloatArray
    /**
     * Holds the copied samples; run replaces it with a half-length mono array when channelCount is
     * 2.
     */
    private lateinit var dataArrayBeforePreprocessing: FloatArray
    var recordListener: RecordListener
    private val channelCount: Int
    /**
     * Two-element shape from the native library; its product is the accepted mel length, and it
     * fills the npy header shape.
     */
    private val melSize: IntArray

    /**
     * @brief Construct method
     * @param storagePath : melspectrogram npy written path
     * @param inputAudioBuffer : record buffer
     * @param inputAudioFileSeq : the order of record input
     * @param inputAudioRecord : record object for recording audio
     */
    init {
        val sampleRate = inputAudioRecord.sampleRate
        val lengthPerData = 30 * sampleRate
        channelCount = if (inputAudioRecord.channelConfiguration
            == AudioFormat.CHANNEL_IN_STEREO
        ) 2 else 1
        if (inputAudioBuffer is ShortBuffer) {
            val tempShortBuffer = inputAudioBuffer
            val indexWhereEpochStart = tempShortBuffer.position() % sampleRate // 사용안함
            val lengthPerData30sec = tempShortBuffer.position() / lengthPerData
            val tempShortArray = ShortArray(tempShortBuffer.position())
            // flip sets limit to the written position and position to 0, so the bulk get reads
            // from the start. The second flip leaves position 0 and limit equal to the copied
            // count.
            tempShortBuffer.flip()
            tempShortBuffer[tempShortArray, 0, tempShortArray.size]
            tempShortBuffer.flip()
            // Divides by 32768, so 16384 becomes 0.5 and -32768 becomes -1.0.
            dataArrayBeforePreprocessing = shortArray2floatArrayWithNormalization(tempShortArray)
        } else if (inputAudioBuffer is FloatBuffer) {
            val tempFloatBuffer = inputAudioBuffer
            val indexWhereEpochStart = tempFloatBuffer.position() % sampleRate // 사용안함
            val lengthPerData30sec = tempFloatBuffer.position() / lengthPerData
            dataArrayBeforePreprocessing = FloatArray(tempFloatBuffer.position())
            tempFloatBuffer.flip()
            tempFloatBuffer[dataArrayBeforePreprocessing, 0, dataArrayBeforePreprocessing.size]
            tempFloatBuffer.flip()
        }
        val encoding = inputAudioRecord.audioFormat
        // For example, storagePath /data/x with sequence 3 gives /data/x/3_epoch.mel.
        outputPath = storagePath + "/" + inputAudioFileSeq + "_epoch.mel"
        this.audioBuffer = inputAudioBuffer
        this.inputAudioFileSeq = inputAudioFileSeq
        this.fileQueue = fileQueue
        this.recordListener = recordListener
        // The native libraries are already loaded, because the companion initialiser runs when
        // this class is first initialised.
        melSize = getMelSizeFromJNI()
    }

    /**
     * Deletes any existing destination, then copies the source in 1024-byte chunks; an IOException
     * is printed, not rethrown.
     */
    private fun copyFile(sourcePath: String, destinationPath: String) {
        val destinationFile = File(destinationPath)
        if (destinationFile.exists()) destinationFile.delete()
        try {
            val inputStream = FileInputStream(sourcePath)
            val outputStream = FileOutputStream(destinationPath)

            // 버퍼를 사용하여 데이터를 복사합니다.
            val buffer = ByteArray(1024)
            var length: Int
            while (inputStream.read(buffer).also { length = it } > 0) {
                outputStream.write(buffer, 0, length)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun floatArray2ShortArray(floatArray: FloatArray): ShortArray {
        val shortArray: ShortArray
        val floatLength = floatArray.size
        shortArray = ShortArray(floatLength)
        // Scales by 32768 and truncates toward zero, so 0.5 gives 16384.
        for (i in 0 until floatLength) shortArray[i] = (floatArray[i] * 32768).toInt().toShort()
        return shortArray
    }

    private fun shortArray2floatArrayWithNormalization(shortArray: ShortArray): FloatArray {
        val floatArray: FloatArray
        val shortLength = shortArray.size
        floatArray = FloatArray(shortLength)
        for (i in 0 until shortLength) floatArray[i] = shortArray[i] / 32768f
        return floatArray
    }

    @Throws(IOException::class)
    private fun writeNpyFile(melspectrogram1D: FloatArray, fileName: String) {
        // Writes npy version 1.0 with magic and version bytes, a little-endian two-byte header
        // length, and a padded ASCII header. The floats follow as little-endian 32-bit values. use
        // closes the stream even when a write throws.
        DataOutputStream(FileOutputStream(fileName)).use { outputStream ->
            val header = "{'descr': '<f4', 'fortran_order': False, 'shape': (" + melSize[0] + "," + melSize[1] + ", )}"
            // The 10 covers 6 magic bytes, 2 version bytes and 2 length bytes. For a 75-character
            // header the total is 85, so padding is 11 (10 spaces and a newline), and the preamble
            // is 96 bytes, a multiple of 16.
            val totalLength = header.length + 10
            val padding = (16 - (totalLength % 16)).toShort()
            val headerLength = header.length + padding
            val spaces = 16 - totalLength % 16
            val fillString = " ".repeat(spaces - 1) + "\n"
            outputStream.writeBytes("\u0093NUMPY\u0001\u0000")
            // The header length is stored little-endian: low byte first, then high byte.
            outputStream.writeByte(headerLength and 0x00FF)
            outputStream.writeByte(headerLength and 0xFF00 shr 8)
            outputStream.write(header.toByteArray(Charsets.US_ASCII))
            outputStream.writeBytes(fillString)
            for (f in melspectrogram1D) {
                val bits = java.lang.Float.floatToRawIntBits(f)
                outputStream.writeByte(bits and 0xFF)
                outputStream.writeByte(bits and 0xFF00 shr 8)
                outputStream.writeByte(bits and 0xFF0000 shr 16)
                // -0x1000000 is the mask 0xFF000000 as an Int; writeByte keeps only the low 8
                // bits, so sign extension from shr does not matter.
                outputStream.writeByte(bits and -0x1000000 shr 24)
            }
        }
    }

    override fun run() {
        var writeMode = false
        // Interleaved pairs are averaged, so 0.2 and 0.4 become 0.3; an odd trailing sample is
        // dropped.
        if (channelCount == 2) {
            val monoArray = FloatArray(dataArrayBeforePreprocessing.size / 2)
            for (i in 0 until dataArrayBeforePreprocessing.size / 2) {
                monoArray[i] =
                    (dataArrayBeforePreprocessing[2 * i] + dataArrayBeforePreprocessing[2 * i + 1]) / 2.0f
            }
            dataArrayBeforePreprocessing = monoArray
        }
        melspectrogram = getMelspectrogramFromJNI(dataArrayBeforePreprocessing)
        // A result of any other length is discarded: nothing is written, passed on, queued or
        // reported.
        if (melspectrogram.size == melSize[0] * melSize[1]) {
            val queueExists = fileQueue != null
            try {
                writeNpyFile(melspectrogram, outputPath)
                // Only hand the file on when it was written successfully
                writeMode = queueExists
            } catch (e: Exception) {
            }
            // Runs whether or not the file write succeeded.
            if (Asleep.odaStatus == OdaManager.OdaStatus.AVAILABLE) {
                val mHighball = OndeviceHighball.instance
                mHighball.appendMel(melspectrogram, inputAudioFileSeq)
            }
            if (writeMode) {
                // The path is enqueued before the callback is posted, so it is already in the
                // queue when onRecord runs on the main thread.
                fileQueue?.enqueue(SeqFilePath(outputPath, inputAudioFileSeq))
                val activity = this
                Handler(Looper.getMainLooper()).post {
                    activity.recordListener.onRecord(
                        activity.inputAudioFileSeq,
                        activity.outputPath
                    )
                }
            }
        }
    }

    // JNI methods
    private fun getMelspectrogramFromJNI(inputAudio: FloatArray): FloatArray = CppApplication.getMelspectrogram(inputAudio)
    private fun getMelSizeFromJNI(): IntArray = CppApplication.getMelSize()

    companion object {
        // Load the native libraries
        init {
            // Loads the libraries once, in this order, before any native call made through this
            // class.
            CppApplication.loadLibrary("onnxruntime_asleep")
            CppApplication.loadLibrary("crypto_asleep")
            CppApplication.loadLibrary("ssl_asleep")
            CppApplication.loadLibrary("cppApplication")
        }
    }
}
