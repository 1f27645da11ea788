/*
 * Holds a file path together with the integer sequence number assigned to it.
 */
package ai.asleep.asleepsdk.recorder

data class SeqFilePath(val filePath: String, val seqNum: Int)
