/*
 * Prepares the on-device sleep model. It fetches presigned URLs for the feature extractor and
 * classifier, reads each file size, obtains the two model keys through a Play Integrity
 * attestation, then downloads model data and hands it to OndeviceHighball.initModel. Every step
 * blocks, so run has to execute on a worker thread. Each failure reports code 10003 to the
 * ResultCallback, most of them after flagging highball.isModelLoadFailed, and success is reported
 * only once initModel has not rejected the data.
 */
package ai.asleep.asleepsdk.task

import ai.asleep.asleepsdk.Asleep
import ai.asleep.asleepsdk.ResultCallback
import ai.asleep.asleepsdk.data.AttestationData
import ai.asleep.asleepsdk.data.ChallengeData
import ai.asleep.asleepsdk.data.OndeviceModel
import ai.asleep.asleepsdk.recorder.OndeviceHighball
import ai.asleep.asleepsdk.util.AsleepLog
import ai.asleep.asleepsdk.util.EventLogger

import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager.PrepareIntegrityTokenRequest
import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityTokenProvider
import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityTokenRequest

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.util.concurrent.CountDownLatch

internal class ModelLoadTask(
    private val userId: String,
    private val highball: OndeviceHighball?,
    private val attestationListener: ResultCallback
): Runnable {

    /**
     * Retry path that writes every part except the last to disk, stopping at the first reply that
     * is missing or not 206. It returns how many parts were written, so divideCount-1 means all of
     * them succeeded. For example, fileSize 100 and divideCount 4 gives parts 0-24, 25-49 and
     * 50-74 and returns 3.
     */
    private fun downloadModelFile(url:String, fileSize: Int, divideCount: Int, filePrefix:String):Int{
        EventLogger.addLog(EventLogger.LogLevel.I,"model", "retry download: ${fileSize}, ${divideCount}, ${filePrefix}" )
        var i = 0
        val divideSize = fileSize/divideCount
        val lastIndex = divideCount-1

        while(i < lastIndex){
            val resFile = Asleep.apiManager?.downloadModelFile(url, divideSize*i, (i+1)*divideSize-1)
            if(resFile == null || resFile.statusCode != HttpURLConnection.HTTP_PARTIAL){ // failed
                break
            }else{ // write the downloaded part to a file
                val byteArrayToFile = resFile.result as ByteArray
                // Files go to the app's private filesDir, named by prefix and part index, for
                // example f_file0.bin. An existing file is deleted first so no earlier data
                // remains in it.
                val fileToWrite = File(Asleep.context.filesDir,"${filePrefix}${i}.bin")
                if(fileToWrite.exists()){
                    fileToWrite.delete()
                }
                val fop = FileOutputStream(fileToWrite)
                fop.use {
                    fop.write(byteArrayToFile)
                }
            }
            i+=1
        }

        return i
    }

    /**
     * Fetches only the final part, from (divideCount-1)*divideSize to fileSize-1, so it takes in
     * the remainder of the integer division. For example, fileSize 103 and divideCount 4 gives
     * bytes 75-102. An empty array signals failure.
     */
    private fun downloadModelMemory(url:String, fileSize: Int, divideCount: Int, filePrefix:String):ByteArray{
        EventLogger.addLog(EventLogger.LogLevel.I, "model", "download: ${fileSize}, ${divideCount}, ${filePrefix}" )
        val divideSize = fileSize/divideCount
        val resFile = Asleep.apiManager?.downloadModelFile(url, (divideCount-1)*divideSize,fileSize-1)
        if(resFile == null || resFile.statusCode != HttpURLConnection.HTTP_PARTIAL){ // failed
            return ByteArray(0)
        }else{ // return the downloaded part
            return resFile.result as ByteArray
         }

    }

    /**
     * Expects a 206 reply whose detail has the total size after a slash, for example "0-0/5000"
     * gives 5000. It returns -1 for a missing or other reply, while a non-numeric total throws and
     * is caught in run.
     */
    private fun fetchFileSize(url:String):Int{
        val modelSize = Asleep.apiManager?.getModelSize(url)
        val statusCode = modelSize?.statusCode
        if(modelSize == null || statusCode != HttpURLConnection.HTTP_PARTIAL){
            EventLogger.addLog(EventLogger.LogLevel.W, "download", "getModelSize failed: "+statusCode.toString()+' '+modelSize?.detail+" + url ")
            return -1
        }else{
            val range = modelSize.detail as String
            return  range.split("/")[1].toInt()
        }
    }

    /*
     * presigned download urls of the highball model files
     */
    private fun fetchPreSignedURLs(): Pair<Int,OndeviceModel?>? {
        // Returns the HTTP status together with the parsed model info, or null when apiManager is
        // unset. run goes on only if both URLs are present.
        val highResponse = Asleep.apiManager?.getModelPreSignedURLs("highball")
        return if(highResponse != null){
            Pair(highResponse.statusCode, highResponse.result as OndeviceModel?)
        }else{
            null
        }
    }

    /**
     * Blocks the calling thread on a latch until the two-stage Play Integrity request settles,
     * returning the token or an empty string if either stage fails. The Task listeners are
     * registered without an executor and so run on the main thread, which means calling this from
     * the main thread would wait forever.
     */
    private fun generateToken(nonce:String): String {
        val integrityManager = IntegrityManagerFactory.createStandard(Asleep.context)
        var responseResult = ""
        val latch = CountDownLatch(1)
        lateinit var integrityTokenProvider: StandardIntegrityTokenProvider
        val integrityTokenRequestTask: Task<StandardIntegrityTokenProvider> = integrityManager.prepareIntegrityToken(
            PrepareIntegrityTokenRequest.builder()
                .setCloudProjectNumber(120468578162)
                .build())
        integrityTokenRequestTask.addOnSuccessListener { response ->
            integrityTokenProvider = response

            val integrityTokenResponseTask =  integrityTokenProvider.request(
                StandardIntegrityTokenRequest.builder()
                    .setRequestHash(nonce)
                    .build()
            )
            EventLogger.addLog(EventLogger.LogLevel.I,"attestation", "generateToken success")
            integrityTokenResponseTask.addOnSuccessListener { response ->
                responseResult = response.token()
                latch.countDown()
                return@addOnSuccessListener
            }
            .addOnFailureListener {
                responseResult = ""
                latch.countDown()
            }
        }
            .addOnFailureListener { e:Exception ->
            AsleepLog.errorLog(" Failed to generate token: " + e.toString())
                EventLogger.addLog(EventLogger.LogLevel.E,"attestation", "generateToken fail: ${e.toString()}")
                responseResult = ""
                latch.countDown()
            }
        // Waits without a timeout. Every success or failure path reaches exactly one countDown.
        latch.await()
        return responseResult
    }

    /**
     * Any failure, including a null reply failing its cast, an empty token or an interrupted wait,
     * yields two empty arrays, which run reports as "too many requests". The keys are the UTF-8
     * bytes of the strings in the attestation reply.
     */
    private fun loadKeys(): Pair<ByteArray, ByteArray> {
        try {
            val getChallenge = Asleep.apiManager?.getChallenge(userId)
            val responseObj = getChallenge?.result as ChallengeData

            val token = generateToken(responseObj.challenge)
            if (token == "") return Pair(ByteArray(0), ByteArray(0))

            val attestationToken = Asleep.apiManager?.verifyAttestation(userId,token, false)
            val attestationResponse = attestationToken?.result as AttestationData

            val fExtractorKey = attestationResponse.featureExtractorKey.toByteArray()
            val classifierKey = attestationResponse.classifierKey.toByteArray()

            return Pair(fExtractorKey, classifierKey)
        } catch (e:Exception) {
            return Pair(ByteArray(0), ByteArray(0))
        }
    }

     override fun run(){
        var loaded = false
        try{
            val presignedResponse = fetchPreSignedURLs()
            val featUrl = presignedResponse?.second?.featureExtractor?.presignedUrl
            val classUrl = presignedResponse?.second?.classifier?.presignedUrl

            if(presignedResponse != null && featUrl != null && classUrl != null){ // if succeed to get presigned urls, file download.
                // a.get file size
                val fSize = fetchFileSize(featUrl)
                val cSize = fetchFileSize(classUrl)
                // A size below zero means fetchFileSize failed, and either one aborts before any
                // attestation or download starts.
                if (fSize < 0 || cSize < 0) {
                    highball?.let {
                        it.isModelLoadFailed = true
                    }
                    // All failures share code 10003, so only the message tells them apart.
                    attestationListener.onFail(10003, "Failed fetching model size")
                    return
                }

                // b. get Keys
                val keyPair = loadKeys()

                if (keyPair.first.isEmpty() || keyPair.second.isEmpty()) {
                    highball?.let {
                        it.isModelLoadFailed = true
                    }
                    attestationListener.onFail(10003, "too many requests")
                    return
                }

                // c. fextractor download
                val fBytes = downloadModelMemory(featUrl, fSize, 4, "f_file")

                // c. classifier download
                val cBytes = downloadModelMemory(classUrl, cSize, 20, "c_file")

                // d. goto onDevice model initialize
                if (fBytes.isEmpty() || cBytes.isEmpty()) {
                    highball?.let {
                        it.isModelLoadFailed = true
                    }
                    attestationListener.onFail(10003, "Failed downloading model")
                    return
                }
                if(fBytes.isNotEmpty()){
                    if(cBytes.isNotEmpty()){

                        // With highball null, isInitOk is null rather than false, so the retry is
                        // skipped and loading is still marked done.
                        var isInitOk = highball?.initModel(fBytes, cBytes, keyPair.first, keyPair.second, fSize, cSize)
                        if (isInitOk == false){
                            // On rejection, every non-final part of both files is downloaded to
                            // disk. Counts of 3 and 19 equal divideCount-1, meaning all parts
                            // arrived, and only then is initModel tried once more.
                            val fRetryCount = downloadModelFile(featUrl, fSize, 4, "f_file")
                            val cRetryCount = downloadModelFile(classUrl, cSize, 20, "c_file")
                            // recheck validation of files
                            if (fRetryCount == 3 && cRetryCount == 19) {
                                isInitOk = highball?.initModel(fBytes, cBytes, keyPair.first, keyPair.second, fSize, cSize)
                                if(isInitOk == false) {
                                    attestationListener.onFail(10003, "Failed init model retry")
                                    return
                                }
                            } else {
                                highball?.let {
                                    it.isModelLoadFailed = true
                                }
                                attestationListener.onFail(10003, "Failed downloading model retry(${fRetryCount}, ${cRetryCount}).")
                                return
                            }
                        }
                        // Reached only when initModel did not return false, either on the first
                        // call or on the retry.
                        loaded = true
                    }
                }
            }else{
                // Presigned URLs are missing; isModelLoadFailed is set and the listener is told.
                highball?.let {
                    it.isModelLoadFailed = true
                }
                attestationListener.onFail(10003, "Failed fetching model urls")
            }
        }catch(e:InterruptedException){
            // Unlike the other failures, an interrupt leaves isModelLoadFailed unchanged.
            attestationListener.onFail(10003, "InterruptedException ${e.cause} ${e.localizedMessage}")
            return
        }catch(e:Exception){
            highball?.let {
                it.isModelLoadFailed = true
            }
            attestationListener.onFail(10003, "Exception ${e.cause} ${e.localizedMessage}")
            return
        }
        // Outside the try, so an exception thrown by onSuccess is not reported as onFail as well.
        if (loaded) attestationListener.onSuccess()
    }

    companion object
}
