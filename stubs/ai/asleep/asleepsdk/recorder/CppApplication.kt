// Stand-in for the Asleep SDK's native libraries (libcppApplication with libonnxruntime_asleep,
// libcrypto_asleep, libssl_asleep): the mel-feature extractor and the encrypted on-device sleep
// classifier. Neither the libraries nor the encrypted models can be had, so this plain stand-in
// lets the SDK's JNI calls run: features are frame log-energies (not a mel spectrogram), and no
// on-device model ever loads, so the SDK stays on cloud analysis.
package ai.asleep.asleepsdk.recorder

import kotlin.math.ln

internal object CppApplication {
    private const val MEL_BINS = 128
    private const val MEL_FRAMES = 200
    private const val FEATURE_SIZE = 128
    private const val SEQ_LEN = 40

    private val loaded = mutableSetOf<String>()

    /** Takes the place of System.loadLibrary for the four SDK libraries. */
    fun loadLibrary(name: String) {
        synchronized(loaded) { loaded.add(name) }
    }

    fun getMelSize(): IntArray = intArrayOf(MEL_BINS, MEL_FRAMES)

    /** One log-energy per frame of the 30 s clip, repeated over the bins of that frame. */
    fun getMelspectrogram(inputAudio: FloatArray): FloatArray {
        val out = FloatArray(MEL_BINS * MEL_FRAMES)
        if (inputAudio.isEmpty()) return out
        val frameLength = maxOf(1, inputAudio.size / MEL_FRAMES)
        for (frame in 0 until MEL_FRAMES) {
            val start = frame * frameLength
            val end = minOf(inputAudio.size, start + frameLength)
            var energy = 0.0
            for (i in start until end) energy += inputAudio[i] * inputAudio[i]
            val logEnergy = ln(energy / maxOf(1, end - start) + 1e-10).toFloat()
            for (bin in 0 until MEL_BINS) out[bin * MEL_FRAMES + frame] = logEnergy
        }
        return out
    }

    fun getFeatureSize(): Int = FEATURE_SIZE

    fun getSeqLen(): Int = SEQ_LEN

    /** No model: no features. */
    fun runFeatureExtractor(melData: FloatArray, idxData: FloatArray): FloatArray = FloatArray(0)

    /** No model: no logits. */
    fun runClassifier(ssFeatures: FloatArray, osFeatures: FloatArray): FloatArray = FloatArray(0)

    /** The encrypted models cannot be decrypted here: loading always fails. */
    fun initModel(backboneData: ByteArray, backboneKeyData: ByteArray, headData: ByteArray, headKeyData: ByteArray): Boolean = false

    fun closeModel() {}
}
