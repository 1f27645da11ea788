/*
 * Runs on-device sleep analysis and keeps its live state. A native model is first built in
 * initModel from split model files plus in-memory tails. appendMel then buffers mel frames, runs
 * the native feature extractor and a sliding-window classifier, and stores 9-value logit groups
 * per frame index in sessionLogits. Those logits are persisted to SharedPreferences after each
 * processed batch. They also feed the live stage getters, and getLogits averages them for the .npy
 * files that completePrevSession passes to ApiManager. setStartIndex should precede appendMel, and
 * setSessionId clears both in-memory and persisted logits.
 */
package ai.asleep.asleepsdk.recorder

import ai.asleep.asleepsdk.Asleep
import ai.asleep.asleepsdk.tracking.ApiManager
import ai.asleep.asleepsdk.util.AsleepLog
import ai.asleep.asleepsdk.util.EventLogger
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets

/**
 * Every public method reads or mutates plain unsynchronised fields, so callers share one object,
 * usually through instance.
 */
class OndeviceHighball {
    companion object {
        // Load native library
        init {
            // Runs once when the companion object is initialised, so the four native libraries are
            // loaded in this order before any CppApplication call below.
            CppApplication.loadLibrary("onnxruntime_asleep")
            CppApplication.loadLibrary("crypto_asleep")
            CppApplication.loadLibrary("ssl_asleep")
            CppApplication.loadLibrary("cppApplication")
        }

        /**
         * Lazily created shared object; its constructor loads previously persisted logits when the
         * SDK's ApiManager exists.
         */
        val instance: OndeviceHighball by lazy { OndeviceHighball() }

        // Write to .npy file
        @Throws(IOException::class)
        fun writeNpyFile(logits: ArrayList<Float>, shape: IntArray, filename: String?) {
            // Writes a 2-D little-endian float32 array in NPY version 1.0 layout: magic and
            // version, a 2-byte header length, a padded dict header, then the raw values in row
            // order.
            DataOutputStream(FileOutputStream(filename)).use { out ->
                // Create .npy header
                val shapeStr: String = "(" + shape[0] + "," + shape[1] + ", )"
                val headerStr: String =
                    "{'descr': '<f4', 'fortran_order': False, 'shape': $shapeStr}"
                // headerLen counts the 10 fixed bytes (magic, version, length field) plus the dict
                // text, so the padding can make the whole header a multiple of 16.
                val headerLen: Int = headerStr.length + 10 // 10 bytes precede the header
                // Worked example: a 70-character dict gives headerLen 80, 80 % 16 = 0, so 15
                // spaces plus a newline are added and totalHeaderLen is 86, making 96 header bytes
                // in all.
                val headerPadding: Int = 16 - (headerLen % 16)
                val totalHeaderLen: Int = headerStr.length + headerPadding
                val headerPaddingStr: String = StringBuilder().append(" ".repeat(15 - (headerLen % 16)))
                    .append("\n").toString()
                // writeBytes keeps only the low byte of each char, so the first char is written as
                // the single byte 0x93.
                out.writeBytes("\u0093NUMPY\u0001\u0000")
                // The header length field is written low byte first, as the format requires.
                out.writeByte(totalHeaderLen and 0xFF)
                out.writeByte((totalHeaderLen shr 8) and 0xFF)
                out.write(headerStr.toByteArray(StandardCharsets.US_ASCII))
                out.writeBytes(headerPaddingStr)
                // Write logits data
                for (dim in logits) {
                    // Raw IEEE bits are written low byte first to match the '<f4' descriptor in
                    // the header.
                    val v: Int = java.lang.Float.floatToRawIntBits(dim)
                    out.writeByte(v and 0xFF)
                    out.writeByte((v shr 8) and 0xFF)
                    out.writeByte((v shr 16) and 0xFF)
                    out.writeByte((v shr 24) and 0xFF)
                }
            }
        }
    }

    // JNI functions
    private fun getFeatureSizeFromJNI(): Int = CppApplication.getFeatureSize()
    /**
     * These wrappers forward directly to the native library; feature size and sequence length are
     * queried on every step of appendMel rather than cached.
     */
    private fun getSeqLenFromJNI(): Int = CppApplication.getSeqLen()
    private fun runFeatureExtractorFromJNI(melData: FloatArray, idxData: FloatArray): FloatArray = CppApplication.runFeatureExtractor(melData, idxData)
    private fun runClassifierFromJNI(ssFeatures: FloatArray, osFeatures: FloatArray): FloatArray = CppApplication.runClassifier(ssFeatures, osFeatures)
    private fun initModelFromJNI(backboneData: ByteArray, backboneKeyData: ByteArray, headData: ByteArray, headKeyData: ByteArray): Boolean = CppApplication.initModel(backboneData, backboneKeyData, headData, headKeyData)
    private fun closeModelFromJNI() = CppApplication.closeModel()

    // Asleep API object
    private val apiManager: ApiManager? = Asleep.apiManager

    // Models loaded?
    private var modelLoaded: Boolean = false
    /**
     * Set by appendMel when more than 2 * windowStep frame-entry values pile up with no model
     * loaded; cleared by resetHighball and exposed through isModelLoadFailed.
     */
    internal var modelLoadFailed: Boolean = false
    /**
     * Marks that resetHighball ran while initModel was loading, so initModel resets again once its
     * load completes.
     */
    private var resetPending: Boolean = false
    /**
     * Guard flag polled by initModel so that only one load proceeds at a time.
     */
    private var modelLoading: Boolean = false

    // Session info
    private var startIndex: Int = 0
    /**
     * The last* fields snapshot the counters last written to the event log; appendMel only logs
     * when one of them changes.
     */
    private var lastMelLength: Int = 0
    private var lastEntryCount: Int = 0
    private var lastFeatureCount: Int = 0
    private var lastWindowCount: Int = 0
    private var lastIndexWindowCount: Int = 0
    private var lastModelLoaded: Boolean = false
    /**
     * Starts as true, unlike modelLoadFailed, so the first appendMel after construction or reset
     * always writes an event log line.
     */
    private var lastLoadFailed: Boolean = true

    // Logits
    private var sessionLogits: ArrayList<ArrayList<Float>> = arrayListOf()
    /**
     * Copy of sessionLogits taken after each processed batch and loaded from preferences at
     * construction; getLogits(true) restores sessionLogits from it.
     */
    private var savedLogits: ArrayList<ArrayList<Float>> = arrayListOf()

    // Flags for silence (or noise)
    private var melSilentFlags: ArrayList<Boolean> = arrayListOf()

    // Index to stamp on overlap.
    private var frameEntries: ArrayList<Float> = arrayListOf()
    /**
     * Flattened mel values for frames not yet sent to the extractor; cleared only after the
     * extractor returns data.
     */
    private var melFeatures: ArrayList<Float> = arrayListOf()
    private var featureWindow = ArrayList<Float>() // holds up to seq_len * feature size values
    private var indexWindow = ArrayList<Float>() // five times the size of the feature window
    /**
     * Adjusted index of the last frame handled while a model was loaded; -1 means none, so the
     * first such call processes idx + startIndex + 1 steps.
     */
    private var lastIndex = -1
    /**
     * Adjusted index of the last appended frame; gaps after it are filled with silent zero frames.
     */
    private var lastFrameIndex: Int = -1
    /**
     * Number of zero floats appended for each missing frame index.
     */
    private val melBufferSize: Int = 25600


    // Current live stage
    private var sleep_stage: Int = 4
    /**
     * The three live stages start at, and reset to, 4, 3 and 2, the same values the list getters
     * report for frames without logits.
     */
    private var osa_stage: Int = 3 // None = 3
    private var snore_stage: Int = 2 // None = 2
    /**
     * Classifier stride while catching up on many pending frames; twice this value is also the
     * frame-entry threshold for flagging a failed load.
     */
    private val windowStep: Int = 10

    /**
     * Without an ApiManager the SDK is treated as uninitialised and persisted logits are not
     * loaded.
     */
    init {
        if (apiManager == null) {
            AsleepLog.errorLog("SDK is not initialized.", null)
        } else {
            savedLogits = loadSavedLogits()
            sessionLogits = arrayListOf()
        }
    }

    // Saving session logits
    private fun saveAllLogits() {
        // Serialises all per-frame logit lists to JSON under one preference key; apply() writes
        // asynchronously.
        val settings = Asleep.context.getSharedPreferences("AsleepSDKForModel", Context.MODE_PRIVATE)
        val editor = settings?.edit()
        val gson = Gson()
        val json = gson.toJson(sessionLogits)
        editor?.putString("AllLogits", json)
        editor?.apply()
    }
    /**
     * A missing key yields a null string, for which Gson returns null, so the result falls back to
     * an empty list.
     */
    private fun loadSavedLogits() : ArrayList<ArrayList<Float>> {
        val settings = Asleep.context.getSharedPreferences("AsleepSDKForModel", Context.MODE_PRIVATE)
        var gson = Gson()
        var json = settings?.getString("AllLogits", null)
        val type = object : TypeToken<ArrayList<ArrayList<Float>>>() {}.type
        var logits = gson.fromJson<ArrayList<ArrayList<Float>>>(json, type) ?: arrayListOf()
        return logits
    }

    /**
     * Public accessor over the internal modelLoadFailed flag; writes go straight to that flag.
     */
    var isModelLoadFailed: Boolean
        get() = modelLoadFailed
        set(m) {
            modelLoadFailed = m
        }

    /**
     * Offset added to every idx passed to appendMel, so it must be set before frames are appended.
     */
    fun setStartIndex(index: Int) {
        startIndex = index
    }

    // Current stages
    fun getCurrentStages() : IntArray {
        // Returns the stages in the order sleep, apnea, snore, as last set by appendMel or reset.
        val sleepStage = sleep_stage
        val osaStage = osa_stage
        val snoreStage = snore_stage
        val stages = intArrayOf(sleepStage, osaStage, snoreStage)
        return stages
    }

    // Get the current OSA flags all together
    fun getCurrentOSAList() : IntArray {
        // For each frame, takes the argmax of values 4 to 6 of its last 9-value group (count-5 to
        // count-3), giving 0 to 2, or 3 when the frame has no logits.
        var osaArray: IntArray = IntArray(sessionLogits.count())
        for (i: Int in 0 until sessionLogits.count()) {
            val thisAsleep = sessionLogits[i]
            if (thisAsleep.count() == 0) {
                osaArray[i] = 3 // none
            } else {
                // Comparison is strict, so on ties the earliest position wins; for values 0.2,
                // 0.5, 0.5 the result is 1.
                var osaValue = thisAsleep[thisAsleep.count() - 5]
                var sleep_value_idx = 0
                for (sliceI in thisAsleep.count() - 5 + 1 until thisAsleep.count() - 5 + 3) {
                    if (thisAsleep[sliceI] > osaValue) {
                        osaValue = thisAsleep[sliceI]
                        sleep_value_idx = (sliceI - (thisAsleep.count() - 5))
                    }
                }
                osaArray[i] = sleep_value_idx
            }
        }
        return osaArray
    }

    // Get the current SS flags all together
    fun getCurrentSleepStageList() : IntArray {
        // Argmax of the first four values of each frame's last group (count-9 to count-6), giving
        // 0 to 3, or 4 for frames without logits.
        var ssArray: IntArray = IntArray(sessionLogits.count())
        for (i: Int in 0 until sessionLogits.count()) {
            val thisAsleep = sessionLogits[i]
            if (thisAsleep.count() == 0) {
                ssArray[i] = 4
            } else {
                var ssValue = thisAsleep[thisAsleep.count() - 9]
                var sleep_value_idx = 0
                for (sliceI in thisAsleep.count() - 9 + 1 until thisAsleep.count() - 9 + 4) {
                    if (thisAsleep[sliceI] > ssValue) {
                        ssValue = thisAsleep[sliceI]
                        sleep_value_idx = (sliceI - (thisAsleep.count() - 9))
                    }
                }
                ssArray[i] = sleep_value_idx
            }
        }
        return ssArray
    }

    // Get the current Snore flags all together
    fun getCurrentSnoreList() : IntArray {
        // Compares the last two values of each frame's group: 1 only when the final value is
        // strictly greater, else 0; 2 for frames without logits.
        var snoreArray: IntArray = IntArray(sessionLogits.count())
        for (i: Int in 0 until sessionLogits.count()) {
            val thisAsleep = sessionLogits[i]
            if (thisAsleep.count() == 0) {
                snoreArray[i] = 2
            } else {
                var ssValue = thisAsleep[thisAsleep.count() - 2]
                var sleep_value_idx = 0
                for (sliceI in thisAsleep.count() - 2 + 1 until thisAsleep.count() - 2 + 2) {
                    if (thisAsleep[sliceI] > ssValue) {
                        ssValue = thisAsleep[sliceI]
                        sleep_value_idx = (sliceI - (thisAsleep.count() - 2))
                    }
                }
                snoreArray[i] = sleep_value_idx
            }
        }
        return snoreArray
    }

    // Check to see if a previous session needs completed
    fun completePrevSession(isLastSession: Boolean, currentUserId: String) {
        // The .npy files are written before any check, and with isLastSession true getLogits may
        // first replace sessionLogits with the saved copy.
        val path = Asleep.context.getFilesDir()
        val prevLogitFiles = getLogitFiles(isLastSession)
        val prevSessionId = getPrevSessionId()
        val prevUserId = getPrevUserId()
        // The stored ids default to an empty string, so the length checks also cover ids never
        // stored; a different current user stops the upload.
        if (prevSessionId == null || prevSessionId.length == 0 || prevUserId == null || prevUserId.length == 0 ||
            prevUserId != currentUserId || path == null) {
            return
        }

        // Passes all three file names; the middle one is the empty string returned by
        // getLogitFiles.
        apiManager?.completeOndeviceSleepSession(currentUserId, prevSessionId, path, prevLogitFiles[0], prevLogitFiles[1], prevLogitFiles[2], true)
        EventLogger.logger.addLog(EventLogger.LogLevel.W, "", "completePrevSession: " + prevSessionId + " , " + prevUserId + " , " + currentUserId)
    }

    // Initialize model
    fun initModel(feDataL: ByteArray, cDataL: ByteArray, feKey: ByteArray, cKey: ByteArray, feDataSize: Int, cDataSize: Int): Boolean {
        // Polls once per second until any other load clears modelLoading; an interrupt is only
        // printed and the loop keeps waiting.
        while (modelLoading) {
            try {
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        modelLoading = true
        // Releases any previously loaded native model before the new buffers are built.
        closeModelFromJNI()
        // Feature extractor
        var feData = ByteArray(feDataSize)
        // Concatenates f_file0 to f_file2 from filesDir in order, then appends feDataL; feDataSize
        // must cover all of them, or arraycopy throws. A file that fails to open is skipped
        // without advancing fPos.
        var fPos: Int = 0
        val fLimit: Int = 3
        for (i in 0 until fLimit) {
            val filename = "f_file$i.bin"
            val file = File(Asleep.context.filesDir, filename)
            try {
                FileInputStream(file).use { fis ->
                    // read the bytes into the backboneData
                    fis.read(feData, fPos, file.length().toInt())
                    fPos += file.length().toInt()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Now, copy the last part from feDataL
        System.arraycopy(feDataL, 0, feData, fPos, feDataL.size)

        // Classifier
        var cData = ByteArray(cDataSize)
        // Same assembly for the classifier from c_file0 to c_file18 followed by cDataL, sized by
        // cDataSize.
        var cPos: Int = 0
        val cLimit: Int = 19
        for (i in 0 until cLimit) {
            val filename = "c_file$i.bin"
            val file = File(Asleep.context.filesDir, filename)
            try {
                FileInputStream(file).use { fis ->
                    // read the bytes into the headData
                    fis.read(cData, cPos, file.length().toInt())
                    cPos += file.length().toInt()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Now, copy the last part from cDataL
        System.arraycopy(cDataL, 0, cData, cPos, cDataL.size)
        // Both assembled buffers and their keys go to native init, and its result becomes
        // modelLoaded.
        modelLoaded = initModelFromJNI(feData, feKey, cData, cKey)
        AsleepLog.debugLog("ODH finished model load: " + modelLoaded + " " + resetPending, null)
        EventLogger.logger.addLog(EventLogger.LogLevel.I, "model", "finished model load: " + modelLoaded + " " + resetPending)

        var loaded = modelLoaded
        // When a reset arrived mid-load, the model is closed again and modelLoaded stays false,
        // yet true is returned; e.g. a successful load plus pending reset returns true with no
        // model open.
        if (modelLoaded && resetPending) {
            resetHighball()
            modelLoaded = false
            resetPending = false
            loaded = true
        } else {
            resetPending = false
        }
        // Cleared last, so a waiting initModel only starts after the flags above are settled.
        modelLoading = false
        return loaded
    }

    /**
     * Closes the native model and returns all live buffers, windows, stages and logs to their
     * starting values; startIndex, savedLogits and preferences are left untouched.
     */
    fun resetHighball() {
        closeModelFromJNI()
        modelLoaded = false
        lastIndex = -1
        lastFrameIndex = -1
        sleep_stage = 4
        osa_stage = 3
        snore_stage = 2
        featureWindow = ArrayList<Float>()
        indexWindow = ArrayList<Float>()
        frameEntries = ArrayList<Float>()
        melFeatures = ArrayList<Float>()
        melSilentFlags = ArrayList<Boolean>()
        sessionLogits = ArrayList<ArrayList<Float>>()
        // Lets a load already in progress discard its result, since the model it finishes would
        // belong to the old state.
        if (modelLoading) {
            resetPending = true
        }
        modelLoadFailed = false
        lastMelLength = 0
        lastEntryCount = 0
        lastFeatureCount = 0
        lastWindowCount = 0
        lastIndexWindowCount = 0
        lastModelLoaded = false
        lastLoadFailed = true
    }

    // RUN LIVE APPEND ONDEVICE
    fun appendMel(mel: FloatArray, idx: Int) {
        // Frames are keyed by idx + startIndex; e.g. startIndex 100 and idx 3 give frame 103.
        val adjustedIdx = idx + startIndex
        // Fills skipped indices with zero mel blocks flagged silent; e.g. last frame 4 and new
        // frame 7 add frames 5 and 6. This keeps melSilentFlags indexed by frame number from 0.
        if (adjustedIdx - lastFrameIndex > 1) {
            for (i in (lastFrameIndex + 1) until adjustedIdx) {
                frameEntries.add(i.toFloat())
                frameEntries.add(840.0f) // Stamp 840
                for (j in 0 until melBufferSize) {
                    melFeatures.add(0f)
                }
                melSilentFlags.add(true)
            }
        }
        frameEntries.add(adjustedIdx.toFloat())
        frameEntries.add(840.0f) // Stamp 840
        for (m in mel) {
            melFeatures.add(m)
        }
        // Look for silent frames
        var highestF: Float = 0f
        var foundSilence = true
        for (s in mel) {
            if (s > highestF) {
                foundSilence = false
                break
            }
        }
        melSilentFlags.add(foundSilence)
        lastFrameIndex = adjustedIdx
        // Number of frames since the last processed one; e.g. lastIndex -1 and frame 2 give 3
        // steps.
        val fullLoopLen = adjustedIdx - lastIndex

        if (modelLoaded) {
            // The buffered lists are copied to primitive arrays for the JNI call; all unconsumed
            // frames are resent on each call.
            var melFeaturesArray: FloatArray = FloatArray(melFeatures.count())
            for (i  in 0 until melFeatures.count()) {
                melFeaturesArray[i] = melFeatures[i]
            }
            var frameEntriesArray: FloatArray = FloatArray(frameEntries.count())
            for (i  in 0 until frameEntries.count()) {
                frameEntriesArray[i] = frameEntries[i]
            }
            var latest_tuple: FloatArray = runFeatureExtractorFromJNI(melFeaturesArray, frameEntriesArray)
            if (latest_tuple.isNotEmpty()) {
                // The extractor output is F features followed by 5F index values; e.g. 600 floats
                // split into 100 outputs and 500 inputs.
                val midpoint = latest_tuple.count() / 6 // F features followed by 5F index values
                var outputs : FloatArray = FloatArray(midpoint)
                var inputs : FloatArray = FloatArray(latest_tuple.count() - midpoint)
                for (i: Int in 0 until midpoint) {
                    outputs[i] = latest_tuple[i]
                }
                for (i: Int in midpoint until latest_tuple.count()) {
                    inputs[i - midpoint] = latest_tuple[i]
                }

                // Each step r takes the r-th feature_length block of outputs and the matching 5x
                // block of inputs, so outputs must hold fullLoopLen blocks.
                for (r in 0 until fullLoopLen) {
                    // latest_idx is one below the frame of step r, since lastIndex is the previous
                    // processed frame.
                    var latest_idx = lastIndex+r
                    var feature_length = getFeatureSizeFromJNI()
                    var seq_length = getSeqLenFromJNI()
                    featureWindow.addAll(outputs.slice(r * feature_length until (r + 1) * feature_length))
                    indexWindow.addAll(inputs.slice(r * feature_length * 5 until (r + 1) * feature_length * 5))
                    // Trim the oldest entries if necessary
                    while (featureWindow.count() > (seq_length*feature_length)) {
                        featureWindow.removeAt(0)
                    }
                    while (indexWindow.count() > (seq_length*feature_length*5)) {
                        indexWindow.removeAt(0)
                    }
                    var featureWindowArray : FloatArray = FloatArray(featureWindow.count())
                    for (i  in 0 until featureWindow.count()) {
                        featureWindowArray[i] = featureWindow[i]
                    }
                    var indexWindowArray : FloatArray = FloatArray(indexWindow.count())
                    for (i  in 0 until indexWindow.count()) {
                        indexWindowArray[i] = indexWindow[i]
                    }


                    // Run on every window step when catching up, and always on the last step
                    if (modelLoaded && ((fullLoopLen > windowStep && r % windowStep == 0) || r == fullLoopLen-1)) { // Check step
                        var thisLogits: FloatArray = runClassifierFromJNI(featureWindowArray, indexWindowArray)
                        // Each frame's logits are 9 floats: four sleep-stage values, three apnea
                        // values, then two snore values, as the getters read them.
                        var framesThisLoop: Int = thisLogits.count() / 9 // Has 9
                        // Record logits into the sessionLogits
                        if (framesThisLoop > 0) {
                            var loopSilentFrames: Int = 0
                            var loopLoudFrames: Int = 0
                            for (q: Int in 0 until framesThisLoop) {
                                // Output frame q maps to index latest_idx + 2 - framesThisLoop +
                                // q; e.g. latest_idx 9 and 3 frames give frames 8, 9 and 10.
                                if (melSilentFlags[latest_idx+1-framesThisLoop+q+1]) { // the frames these logits are recorded for below
                                    loopSilentFrames += 1
                                } else {
                                    loopLoudFrames += 1
                                }
                            }
                            // Grows the list so the highest index written, latest_idx + 1, exists;
                            // new slots start empty.
                            while (sessionLogits.count() < (latest_idx + 2)) { // Create a new array if there isn't one
                                sessionLogits.add(arrayListOf())
                            }
                            // Logits are stored only when under a quarter of the covered frames
                            // are silent; e.g. 1 silent of 3 gives 0.33, and nothing is stored.
                            if ((loopSilentFrames.toFloat() / (loopSilentFrames + loopLoudFrames)) < 0.25) { // Silence check
                                var zeroCitizen : Int = 0
                                for (array in sessionLogits) {
                                    zeroCitizen += array.count()
                                }
                                // Until at least seq_length * 9 floats are stored in total, all
                                // earlier per-frame logits are cleared before each append.
                                if (zeroCitizen < (seq_length * 9)) {
                                    for (i in 0 until sessionLogits.count()) { // Multiple zeroed
                                        sessionLogits[i].clear()
                                    }
                                }
                                for (q in 0 until framesThisLoop) {
                                    var catLogits = arrayListOf<Float>()
                                    for (x in 0 until 9) {
                                        catLogits.add(thisLogits[q*9+x])
                                    }
                                    (sessionLogits[latest_idx+1-framesThisLoop+q+1]).addAll(catLogits)
                                    // Live stages come from the last frame of the final step; the
                                    // value is recomputed for each q but is the same each time.
                                    if (r == fullLoopLen-1) {
                                        // Current stages from the last frame
                                        var sleep_value: Float = thisLogits[(framesThisLoop-1)*9]
                                        var sleep_value_idx: Int = 0
                                        for (sliceI in 1 until 4) {
                                            if (thisLogits[(framesThisLoop-1)*9+sliceI] > sleep_value) {
                                                sleep_value = thisLogits[(framesThisLoop-1)*9+sliceI]
                                                sleep_value_idx = sliceI
                                            }
                                        }
                                        // apnea classification
                                        var apnea_value: Float = thisLogits[(framesThisLoop-1)*9+4]
                                        var apnea_value_idx: Int = 0
                                        for (sliceI in 5 until 7) {
                                            if (thisLogits[(framesThisLoop-1)*9+sliceI] > apnea_value) {
                                                apnea_value = thisLogits[(framesThisLoop-1)*9+sliceI]
                                                // Subtracting 4 maps positions 4 to 6 to apnea
                                                // stages 0 to 2.
                                                apnea_value_idx = sliceI-4
                                            }
                                        }
                                        // snore classification
                                        var snore_value: Float = thisLogits[(framesThisLoop-1)*9+7]
                                        var snore_value_idx: Int = 0
                                        if (thisLogits[(framesThisLoop-1)*9+8] > snore_value) {
                                            snore_value = thisLogits[(framesThisLoop-1)*9+8]
                                            snore_value_idx = 1
                                        }
                                        sleep_stage = sleep_value_idx
                                        osa_stage = apnea_value_idx + 0
                                        snore_stage = snore_value_idx + 0
                                    }
                                }
                            } else if (r == fullLoopLen-1) {
                                sleep_stage = 4
                                osa_stage = 3
                                snore_stage = 2
                            }
                        }
                    }
                }
                // Persists and snapshots after every extractor result; mel and entry buffers are
                // cleared only here, so an empty extractor result leaves them to grow and be
                // resent.
                saveAllLogits()
                // The copy is of the outer list only; the per-frame inner lists are shared with
                // sessionLogits.
                savedLogits = ArrayList(sessionLogits) // Store a copy for recovery
                frameEntries = arrayListOf()
                melFeatures = arrayListOf()
            }
            // Set even when the extractor returned nothing, so the next call only counts frames
            // newer than this one.
            lastIndex = adjustedIdx
        } else if (!modelLoaded && frameEntries.count() > (windowStep*2)) {
            // Too many steps collected but still no model
            modelLoadFailed = true
        }
        // The debug line logs frame, mel length, buffer and window sizes and model flags; in the
        // branch above, over 2 * windowStep entries (more than 10 frames) without a model sets
        // modelLoadFailed.
        var temp: String = "" + adjustedIdx + ", " + mel.count() + ", " + frameEntries.count() + ", " + melFeatures.count() + ", " + featureWindow.count() + ", " + indexWindow.count() + ", " + modelLoaded + ", " + modelLoadFailed
        AsleepLog.debugLog(temp)
        // Sends an event log only when a logged count or flag differs from the last logged
        // snapshot, then updates that snapshot.
        if ((lastMelLength == mel.count() && lastEntryCount == frameEntries.count() && lastFeatureCount == melFeatures.count() &&
                    lastWindowCount == featureWindow.count() && lastIndexWindowCount == indexWindow.count() && lastModelLoaded == modelLoaded && lastLoadFailed == modelLoadFailed)) {} else {
            EventLogger.logger.addLog(EventLogger.LogLevel.I, "", "appendMel: " + temp)
            lastMelLength = mel.count()
            lastEntryCount = frameEntries.count()
            lastFeatureCount = melFeatures.count()
            lastWindowCount = featureWindow.count()
            lastIndexWindowCount = indexWindow.count()
            lastModelLoaded = modelLoaded
            lastLoadFailed = modelLoadFailed
        }
    }

    // Write logits
    fun getLogitFiles(isLastSession: Boolean): Array<String> {
        // With no logits, three empty lists are used, so zero-row arrays are written rather than
        // the write failing.
        var logitsArray = getLogits(isLastSession)
        if (logitsArray.count() == 0) {
            logitsArray.add(arrayListOf())
            logitsArray.add(arrayListOf())
            logitsArray.add(arrayListOf())
        }

        // The middle name is empty, so the apnea file is never written and callers receive an
        // empty string in its place.
        var logitFiles: Array<String> = arrayOf("ss_logit.npy", "", "snore_logit.npy")
        try {
            // Row counts divide by the group width; e.g. 40 sleep values are written as shape (10,
            // 4).
            writeNpyFile(logitsArray[0], intArrayOf(logitsArray[0].count() / 4, 4), Asleep.context.filesDir.toString() + "/" + logitFiles[0])
            if (logitFiles[1].isNotEmpty()) {
                writeNpyFile(logitsArray[1], intArrayOf(logitsArray[1].count() / 3, 3), Asleep.context.filesDir.toString() + "/" + logitFiles[1])
            }
            writeNpyFile(logitsArray[2], intArrayOf(logitsArray[2].count() / 2, 2), Asleep.context.filesDir.toString() + "/" + logitFiles[2])
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return logitFiles
    }

    // Get logits
    fun getLogits(isLastSession: Boolean): ArrayList<ArrayList<Float>> {
        // Builds three flat lists from sessionLogits: sleep values (4 per frame), apnea values (3
        // per frame) and snore values (2 per frame).
        var returnLogits: ArrayList<ArrayList<Float>> = arrayListOf()
        var subLogits: ArrayList<Float> = arrayListOf()
        var oLogits: ArrayList<Float> = arrayListOf()
        var sLogits: ArrayList<Float> = arrayListOf()
        // For the last session, stored logits replace the current ones, provided any were saved.
        if ((isLastSession) && (savedLogits.count() > 0)) { // Load in previous logits
            sessionLogits = ArrayList(savedLogits)
        }
        // At most 2879 frames are used; e.g. 3000 stored frames give 2879, while 100 give 100.
        var arrayLength: Int = 2879
        if (sessionLogits.count() <= arrayLength) {
            arrayLength = sessionLogits.count()
        }
        if (arrayLength > 0) {
            for (i in 0 until arrayLength) {
                var sliceI: ArrayList<Float> = sessionLogits[i]
                var newLogits: FloatArray = floatArrayOf(0f,0f,0f,0f,0f,0f,0f,0f,0f)
                // Averages the 9-value groups appended to one frame; e.g. sleep values 0.2 and 0.6
                // give 0.4.
                for (qr in 0 until sliceI.count()/9) {
                    for (x in 0 until 9) {
                        newLogits[x] += sliceI[qr*9+x]/(sliceI.count()/9)
                    }
                }
                // Silent
                if (sliceI.count() == 0) {
                    for (x in 0 until 9) {
                        newLogits[x] = -1.0f
                    }
                }
                subLogits.add(newLogits[0])
                subLogits.add(newLogits[1])
                subLogits.add(newLogits[2])
                subLogits.add(newLogits[3])
                oLogits.add(newLogits[4])
                oLogits.add(newLogits[5])
                oLogits.add(newLogits[6])
                sLogits.add(newLogits[7])
                sLogits.add(newLogits[8])
            }
            returnLogits.add(subLogits)
            returnLogits.add(oLogits)
            returnLogits.add(sLogits)
        }
        return returnLogits
    }

    // Offline save and load
    fun getPrevSessionId(): String? {
        // Returns an empty string when no id was stored; null only if the preferences object is
        // null.
        val settings = Asleep.context.getSharedPreferences("AsleepSDKForModel", Context.MODE_PRIVATE)
        if (settings != null) {
            return settings.getString("SessionId", "")
        }
        return null
    }
    /**
     * Starting a new session clears logits in memory and in preferences before storing the id.
     */
    fun setSessionId(sessionId: String) {
        sessionLogits = ArrayList()
        savedLogits = ArrayList()
        saveAllLogits()
        val settings = Asleep.context.getSharedPreferences("AsleepSDKForModel", Context.MODE_PRIVATE)
        val editor = settings?.edit()
        editor?.putString("SessionId", sessionId)
        editor?.apply()
    }
    fun getEtag(): Pair<String, String>? {
        // Returns null when the SDK has no dbHelper.
        return Asleep.dbHelper?.getETags()
    }

    fun setEtag(etagFeatureExtractor: String, etagClassifier: String) {
        Asleep.dbHelper?.saveETags(etagFeatureExtractor, etagClassifier)
     }
    fun getPrevUserId(): String? {
        // Same lookup as getPrevSessionId, using the UserId key, which completePrevSession
        // compares with the current user.
        val settings = Asleep.context.getSharedPreferences("AsleepSDKForModel", Context.MODE_PRIVATE)
        if (settings != null) {
            return settings.getString("UserId", "")
        }
        return null
    }
    fun setUserId(userId: String) {
        val settings = Asleep.context.getSharedPreferences("AsleepSDKForModel", Context.MODE_PRIVATE)
        val editor = settings?.edit()
        editor?.putString("UserId", userId)
        editor?.apply()
    }
    /**
     * Clears every key in the preferences file, including logits, SessionId and UserId; the
     * in-memory logit lists are not cleared.
     */
    fun clearSavedData() {
        val settings = Asleep.context.getSharedPreferences("AsleepSDKForModel", Context.MODE_PRIVATE)
        val editor = settings?.edit()
        editor?.clear()
        editor?.apply()
    }
}
