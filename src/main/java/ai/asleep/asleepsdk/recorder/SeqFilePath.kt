package ai.asleep.asleepsdk.recorder

/**
 * Pairs a file path with its sequence number.
 */
internal data class SeqFilePath(val filePath: String, val seqNum: Int)
