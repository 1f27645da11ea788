package ai.asleep.asleepsdk.recorder

/**
 * onRecord gets each mel file written by PreprocessingAudio; onFail gets audio errors.
 */
interface RecordListener {
    fun onRecord(sequence: Int, path: String)
    fun onFail(code: Int, detail: String)
}

typealias GenerateFileListener = RecordListener
