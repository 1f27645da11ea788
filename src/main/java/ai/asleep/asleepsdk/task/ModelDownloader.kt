/*
 * Downloads two on-device model files, a feature extractor and a classifier, from pre-signed URLs
 * in byte-range chunks, and reports progress, success or failure to a ModelDownloadCallback. run
 * drives the flow: it loads any checkpoint, asks the API manager for the URLs, then for both ETags
 * and both file sizes, and downloads only a file whose ETag differs from the one highball holds.
 * Each file goes through downloadModelForFile, which writes one file per chunk under filesDir and
 * returns the index it stopped at. A download failure saves a checkpoint in SharedPreferences so
 * the next run can resume after checking the chunk files, while full success and every other
 * failure clear it. The progress counter is shared by both files and by the checkpoint.
 */
package ai.asleep.asleepsdk.task

import ai.asleep.asleepsdk.Asleep
import ai.asleep.asleepsdk.ModelDownloadCallback
import ai.asleep.asleepsdk.data.OndeviceModel
import ai.asleep.asleepsdk.recorder.OndeviceHighball
import ai.asleep.asleepsdk.util.EventLogger
import ai.asleep.asleepsdk.util.EventLogger.LogLevel
import android.content.Context.MODE_PRIVATE
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Every step reads Asleep.context and Asleep.apiManager. A null highball leaves no stored ETags to
 * compare, so both files are downloaded, and it also skips the modelLoadFailed and setEtag
 * updates.
 */
class ModelDownloader(private val highball: OndeviceHighball?, private val listener: ModelDownloadCallback) :
    Runnable {

    /**
     * Keys and limits for the checkpoint, all kept in the single preferences file named by
     * CHECKPOINT_PREF.
     */
    companion object Init {
        /**
         * Counts attempts per chunk including the first, so a chunk gets at most two retries.
         */
        private const val MAX_RETRY_COUNT = 3
        private const val CHECKPOINT_PREF = "AsleepSDKDownload"
        private const val CHECKPOINT_KEY = "checkpoint_etag"
        private const val FE_PROGRESS_KEY = "fe_progress"
        private const val CL_PROGRESS_KEY = "cl_progress"
        private const val COMPLETED_CHUNKS_KEY = "completed_chunks"
        private const val CHECKPOINT_TIMESTAMP_KEY = "checkpoint_time"
        private const val MAX_CHECKPOINT_AGE_MS = 86400000L // 24시간
    }

    /**
     * Count of chunk attempts reported through onDownloading against a total of 22, shared across
     * both files. run seeds it from the checkpoint's completedChunks so a resumed download
     * continues the count.
     */
    private var progress = 0

    // 체크포인트 데이터 클래스
    data class DownloadCheckpoint(
        val etag: String,
        val feProgress: Int,
        val clProgress: Int,
        val completedChunks: Int
    )

    // 저장된 체크포인트 로드
    private fun loadCheckpoint(): DownloadCheckpoint? {
        /**
         * Returns a DownloadCheckpoint only when an ETag is saved and the save is no older than
         * MAX_CHECKPOINT_AGE_MS. Otherwise it returns null, and a stale checkpoint is also wiped.
         */
        val prefs = Asleep.context.getSharedPreferences(CHECKPOINT_PREF, MODE_PRIVATE)
        val savedETag = prefs.getString(CHECKPOINT_KEY, null)
        if (savedETag != null) {
            // A missing timestamp reads as 0, so its age exceeds the limit and the checkpoint is
            // discarded.
            val timestamp = prefs.getLong(CHECKPOINT_TIMESTAMP_KEY, 0)
            // Example: a save made 25 hours ago is 90,000,000 ms old, which is more than
            // 86,400,000, so it is cleared.
            if (System.currentTimeMillis() - timestamp > MAX_CHECKPOINT_AGE_MS) {
                clearCheckpoint()
                return null
            }
            // etag holds the feature extractor's ETag at save time. feProgress and clProgress are
            // the chunk indices where each file stopped. Missing keys default to 0, which makes
            // verifyExistingFiles return 0 and the download start from the first chunk.
            return DownloadCheckpoint(
                etag = savedETag,
                feProgress = prefs.getInt(FE_PROGRESS_KEY, 0),
                clProgress = prefs.getInt(CL_PROGRESS_KEY, 0),
                completedChunks = prefs.getInt(COMPLETED_CHUNKS_KEY, 0)
            )
        }
        return null
    }

    // 체크포인트 저장
    private fun saveCheckpoint(etag: String, feProgress: Int, clProgress: Int, completedChunks: Int) {
        // Writes all five values in one editor, so the timestamp always matches the progress it
        // describes.
        val prefs = Asleep.context.getSharedPreferences(CHECKPOINT_PREF, MODE_PRIVATE).edit()
        prefs.putString(CHECKPOINT_KEY, etag)
        prefs.putInt(FE_PROGRESS_KEY, feProgress)
        prefs.putInt(CL_PROGRESS_KEY, clProgress)
        prefs.putInt(COMPLETED_CHUNKS_KEY, completedChunks)
        prefs.putLong(CHECKPOINT_TIMESTAMP_KEY, System.currentTimeMillis())
        // apply commits to disk asynchronously, but later reads in this process already see the
        // new values.
        prefs.apply()
        EventLogger.addLog(LogLevel.I, "download", "Checkpoint saved: FE=$feProgress, CL=$clProgress")
    }

    // 체크포인트 삭제
    private fun clearCheckpoint() {
        val prefs = Asleep.context.getSharedPreferences(CHECKPOINT_PREF, MODE_PRIVATE).edit()
        // clear removes every key in this preferences file, not only the ones listed in the
        // companion.
        prefs.clear()
        prefs.apply()
        EventLogger.addLog(LogLevel.I, "download", "Checkpoint cleared")
    }

    /**
     * Returns the status code paired with the result cast to the model, or null when apiManager or
     * its response is null. run maps each outcome to its own error code.
     */
    private fun fetchPreSignedURLs(): Pair<Int, OndeviceModel?>? {
        val preSignedURLResponse = Asleep.apiManager?.getModelPreSignedURLs("highball")

        return if (preSignedURLResponse != null) {
            Pair(
                preSignedURLResponse.statusCode,
                preSignedURLResponse.result as OndeviceModel?
            )
        } else null
    }

    /**
     * A file whose presignedUrl is null gets no request, so its response is null and the whole
     * result is null.
     */
    private fun fetchNewEtags(model: OndeviceModel): Pair<String?, String?>? {
        val newFEETag = if (model.featureExtractor.presignedUrl != null)
            Asleep.apiManager?.getModelEtag(model.featureExtractor.presignedUrl!!) else null
        val newCLETag = if (model.classifier.presignedUrl != null)
            Asleep.apiManager?.getModelEtag(model.classifier.presignedUrl!!) else null

        // Both requests must answer 206. The detail text of each is taken as its ETag, with FE
        // first and CL second.
        return if (newFEETag?.statusCode == 206 && newCLETag?.statusCode == 206)
            Pair(newFEETag.detail, newCLETag.detail)
        else {
            EventLogger.addLog(
                LogLevel.W, "download",
                "getModelEtag failed: FE ${newFEETag?.statusCode} ${newFEETag?.detail} CL ${newCLETag?.statusCode} ${newCLETag?.detail}"
            )
            null
        }
    }

    /**
     * Returns [FE size, CL size], or [0, 0] when either request does not answer 206, and run
     * treats any 0 as failure. The CL request is made only after the FE one succeeds.
     */
    private fun fetchFileSizes(model: OndeviceModel): Array<Int> {
        val feUrl = model.featureExtractor.presignedUrl!!
        val newFEFileSizeResponse = Asleep.apiManager?.getModelSize(feUrl)
        if (newFEFileSizeResponse?.statusCode == 206) {
            // The size is the text after the first slash in detail: a detail of "0-0/5000" gives
            // 5000. A detail with no slash or a non-numeric tail throws, and this method does not
            // catch it.
            val newFEFileSize = newFEFileSizeResponse.detail!!.split("/")[1].toInt()
            val clUrl = model.classifier.presignedUrl!!
            val newCLFileSizeResponse = Asleep.apiManager?.getModelSize(clUrl)

            return if (newCLFileSizeResponse?.statusCode == 206) {
                val newCLFileSize = newCLFileSizeResponse.detail!!.split("/")[1].toInt()
                arrayOf(newFEFileSize, newCLFileSize)
            } else {
                EventLogger.addLog(
                    LogLevel.W, "download",
                    "C getModelSize failed: ${newCLFileSizeResponse?.statusCode} ${newCLFileSizeResponse?.detail}"
                )
                arrayOf(0, 0)
            }
        } else {
            EventLogger.addLog(
                LogLevel.W, "download",
                "FE getModelSize failed: ${newFEFileSizeResponse?.statusCode} ${newFEFileSizeResponse?.detail}"
            )
            return arrayOf(0, 0)
        }
    }

    /**
     * Returns numChunk - 1 when every chunk succeeds, or else the index of the chunk that could
     * not be fetched. run compares this result with 3 and 19 for its two files and stores it as
     * the resume point.
     */
    private fun downloadModelForFile(
        preSignedUrl: String,
        fileSize: Int,
        numChunk: Int,
        fileName: String,
        startChunk: Int
    ): Int {
        EventLogger.addLog(LogLevel.I, "model", "download: $fileSize, $numChunk, $fileName, $startChunk")
        // Uses integer division: fileSize 1000 with 4 chunks gives a range of 250, so chunk 1
        // requests bytes 250 to 499 inclusive.
        val range = fileSize / numChunk
        // Sets the wait before a retry, picked by retryCount - 1: 1000 ms after the first failure
        // and 2000 ms after the second.
        val retryDelays = longArrayOf(1000, 2000, 4000)

        // Indices run from startChunk through numChunk - 2: 0 to 2 for 4 chunks and 0 to 18 for
        // 20, so the two files together make the 22 steps passed as the total. When startChunk is
        // numChunk - 1, no iteration runs and the file counts as complete.
        for (index in startChunk until numChunk - 1) {
            var retryCount = 0
            var success = false

            while (retryCount < MAX_RETRY_COUNT && !success) {
                try {
                    // Reports progress before the request, using the value before the increment,
                    // so every attempt, retried or not, advances it by one.
                    listener.onDownloading(progress++, 22)
                    val resp = Asleep.apiManager?.downloadModelFile(
                        preSignedUrl,
                        range * index,
                        (index + 1) * range - 1
                    )
                    // Only 206 counts as a fetched chunk. Any other code, 200 included, goes to
                    // the error branch.
                    if (resp?.statusCode == 206) {
                        val result = resp.result as ByteArray
                        val file = File(Asleep.context.filesDir, "${fileName}$index.bin")
                        // Removes any earlier copy of this chunk before writing, so its bytes come
                        // only from this attempt.
                        if (file.exists()) file.delete()

                        FileOutputStream(file).use { stream ->
                            stream.write(result)
                        }

                        // The chunk at numChunk - 2 is checked against the bytes received and
                        // every other chunk against range. A mismatch deletes the file and throws,
                        // so the catch below retries it.
                        val expectedSize = if (index == numChunk - 1 - 1) {
                            result.size.toLong()
                        } else {
                            range.toLong()
                        }

                        if (file.length() != expectedSize) {
                            file.delete()
                            throw IOException("File size mismatch: expected $expectedSize, got ${file.length()}")
                        }

                        success = true
                        EventLogger.addLog(LogLevel.I, "download", "Chunk $index/$fileName downloaded successfully")

                    } else {
                        val statusCode = resp?.statusCode ?: -1
                        val errorMsg = resp?.detail ?: "Unknown error"

                        // A 4xx is not retried: the method returns this index at once, and run
                        // saves it as the checkpoint.
                        if (statusCode in 400..499) {
                            EventLogger.addLog(
                                LogLevel.E, "download",
                                "Client error $statusCode for chunk $index/$fileName: $errorMsg"
                            )
                            return index
                        }

                        // Server errors and a null response (-1) are thrown and caught below, so
                        // they are retried. The same goes for an unexpected code.
                        if (statusCode in 500..599 || statusCode == -1) {
                            throw IOException("Server/Network error $statusCode: $errorMsg")
                        }

                        throw IOException("Unexpected status code $statusCode: $errorMsg")
                    }
                } catch (e: Exception) {
                    // Catches failures from the request, the write, the size check and the thrown
                    // status errors alike.
                    retryCount++
                    EventLogger.addLog(
                        LogLevel.W, "download",
                        "Download failed for chunk $index/$fileName, attempt $retryCount/$MAX_RETRY_COUNT: ${e.message}"
                    )

                    if (retryCount < MAX_RETRY_COUNT) {
                        try {
                            // Here retryCount is 1 or 2, which picks 1000 or 2000 ms.
                            Thread.sleep(retryDelays[retryCount - 1])
                        } catch (interruptedException: InterruptedException) {
                            // Restores the interrupt flag so the calling thread still sees it,
                            // then gives up on this chunk.
                            Thread.currentThread().interrupt()
                            return index
                        }

                        // Deletes any partial file from the failed attempt before retrying.
                        val file = File(Asleep.context.filesDir, "${fileName}${index}.bin")
                        if (file.exists()) file.delete()

                        // Every attempt bumps progress in onDownloading. Each failed attempt that
                        // is retried takes one back.
                        if (retryCount >= 1) {
                            progress--
                        }
                    } else {
                        EventLogger.addLog(
                            LogLevel.E, "download",
                            "Failed to download chunk $index/$fileName after $MAX_RETRY_COUNT attempts"
                        )
                        // After the third failed attempt, returns the index so run records this
                        // chunk as the resume point.
                        return index
                    }
                }

                if (success) {
                    break
                }
            }
        }
        return numChunk - 1
    }

    // 이전 다운로드된 파일이 유효한지 검증
    private fun verifyExistingFiles(fileName: String, expectedChunks: Int): Int {
        // Returns expectedChunks when chunk files 0 to expectedChunks - 1 all exist and are
        // non-empty. Otherwise it deletes all of them and returns 0, so the file restarts.
        // Example: feProgress 2 checks f_file0.bin and f_file1.bin and, if both exist, the
        // download resumes at index 2. With expectedChunks 0, nothing is checked and 0 is
        // returned.
        var validChunks = 0
        for (i in 0 until expectedChunks) {
            val file = File(Asleep.context.filesDir, "${fileName}$i.bin")
            if (file.exists() && file.length() > 0) {
                validChunks++
            } else {
                EventLogger.addLog(
                    LogLevel.W,
                    "download",
                    "Invalid checkpoint: missing ${fileName}$i.bin"
                )
                // 체크포인트가 무효하면 해당 체크포인트 파일들 삭제
                for (j in 0 until expectedChunks) {
                    File(Asleep.context.filesDir, "${fileName}$j.bin").delete()
                }
                return 0
            }
        }
        EventLogger.addLog(LogLevel.I, "download", "Verified $validChunks existing files for $fileName")
        return validChunks
    }

    /**
     * Each return path calls onSuccess or onFail once. Only the two download failures keep a
     * checkpoint; every other failure clears it.
     */
    override fun run() {
        // 이전 다운로드 체크포인트 확인
        val checkpoint = loadCheckpoint()
        if (checkpoint != null) {
            EventLogger.addLog(
                LogLevel.I, "download",
                "Resuming download from checkpoint: FE=${checkpoint.feProgress}, CL=${checkpoint.clProgress}"
            )
            // Restores the progress count so reports continue from the saved value.
            progress = checkpoint.completedChunks
        }

        // Gets the ETag pair highball holds, FE first. It is compared below to decide which files
        // need downloading.
        val eTags = highball?.getEtag()

        val preSignedURLResult = fetchPreSignedURLs()

        if (preSignedURLResult != null) {
            val (status, model) = preSignedURLResult
            when (status) {
                200 -> {
                    if (model != null) {
                        val newETagResult = fetchNewEtags(model)
                        // Sizes are requested only when both ETags arrived.
                        val fileSize = if (newETagResult != null) fetchFileSizes(model) else arrayOf(0, 0)
                        if (newETagResult != null) {
                            if (fileSize[0] != 0 && fileSize[1] != 0) {
                                val fileExtractor = eTags?.first

                                // Downloads the FE file when no ETag is stored or the stored one
                                // differs; an equal ETag skips it.
                                if (fileExtractor == null || fileExtractor != newETagResult.first) {
                                    // 체크포인트가 있고 일치하면 기존 파일 검증
                                    val startChunk = if (checkpoint != null && checkpoint.etag == newETagResult.first) {
                                        // Resumes only when the checkpoint was saved for the same
                                        // FE ETag; otherwise it starts at chunk 0.
                                        verifyExistingFiles("f_file", checkpoint.feProgress)
                                    } else 0

                                    val result = downloadModelForFile(
                                        model.featureExtractor.presignedUrl!!,
                                        fileSize[0],
                                        4,
                                        "f_file",
                                        startChunk
                                    )
                                    // 중간에 실패했으면 체크포인트 저장
                                    if (result != 3) {
                                        // Saves the failed index as feProgress and the current
                                        // count as completedChunks. Example: a failure at chunk 2
                                        // makes the next run resume at 2.
                                        saveCheckpoint(newETagResult.first!!, result, 0, progress)
                                        highball?.modelLoadFailed = true
                                        return listener.onFail(
                                            10602,
                                            "Failed downloading feature extractor model($result)."
                                        )
                                    }
                                }

                                val classifier = eTags?.second

                                // Downloads the classifier under the same rule, using the stored
                                // CL ETag.
                                if (classifier == null || classifier != newETagResult.second) {
                                    // 클래시파이어도 체크포인트 확인
                                    val clStartChunk = if (checkpoint != null && checkpoint.etag == newETagResult.first) {
                                        // Keys the classifier resume on the FE ETag too, the only
                                        // ETag the checkpoint keeps. After an FE failure,
                                        // clProgress is 0, so this returns 0.
                                        verifyExistingFiles("c_file", checkpoint.clProgress)
                                    } else 0

                                    val result = downloadModelForFile(
                                        model.classifier.presignedUrl!!,
                                        fileSize[1],
                                        20,
                                        "c_file",
                                        clStartChunk
                                    )
                                    // 중간에 실패했으면 체크포인트 저장
                                    if (result != 19) {
                                        // Saves feProgress as 3. On the next run, if highball
                                        // still lacks the new FE ETag, verifyExistingFiles checks
                                        // f_file0 to f_file2 and returns 3, and
                                        // downloadModelForFile then runs no iteration and returns
                                        // 3.
                                        saveCheckpoint(newETagResult.first!!, 3, result, progress)
                                        highball?.modelLoadFailed = true
                                        return listener.onFail(
                                            10603,
                                            "Failed downloading classifier model($result)."
                                        )
                                    }
                                }

                                // 다운로드 완료 - 체크포인트 삭제
                                clearCheckpoint()

                                // Stores the new ETags only after both files succeed, so a later
                                // run skips files that are current.
                                highball?.setEtag(
                                    newETagResult.first!!,
                                    newETagResult.second!!
                                )

                                // Sends the final count once more when any attempt was counted.
                                if (progress > 0)
                                    listener.onDownloading(
                                        progress,
                                        22
                                    )

                                // Passes fileSize as the [FE, CL] sizes.
                                return listener.onSuccess(model, fileSize)
                            } else {
                                // From here on, every failure marks highball's load as failed and
                                // clears the checkpoint, so the next run starts from chunk 0.
                                highball?.modelLoadFailed = true
                                listener.onFail(10601, "FilSize is 0.")
                                clearCheckpoint()
                                return
                            }
                        } else {
                            highball?.modelLoadFailed = true
                            listener.onFail(10600, "ETag is null.")
                            clearCheckpoint()
                            return
                        }
                    } else {
                        highball?.modelLoadFailed = true
                        listener.onFail(10100, "unknown error")
                        clearCheckpoint()
                        return
                    }
                }

                // A 403 gets its own code, 10001. Any other status is reported with the status in
                // the message.
                403 -> {
                    highball?.modelLoadFailed = true
                    listener.onFail(10001, "ODA is unavailable.")
                    clearCheckpoint()
                    return
                }

                else -> {
                    highball?.modelLoadFailed = true
                    listener.onFail(10102, "An error occurred in ODA ($status)")
                    clearCheckpoint()
                    return
                }
            }
        } else {
            // Reached when fetchPreSignedURLs returned null.
            highball?.modelLoadFailed = true
            listener.onFail(10101, "preSignedURL is null.")
            clearCheckpoint()
            return
        }
    }
}
