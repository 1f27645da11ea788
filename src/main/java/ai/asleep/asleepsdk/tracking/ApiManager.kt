/*
 * Sends each request the tracking code needs to the analysis server or to a model file host, and
 * turns every answer into an ApiResponse2 of status code, detail text and optional data. Server
 * calls share one pattern: build an OkHttp request with the key and client headers, run it as a
 * blocking execute, read the body to a string, close the response, then parse it with Gson into an
 * ApiResponse of the expected type. Code 0 means the call failed before a response came back, and
 * -1 means the body was not valid JSON (or, for the on-device close, a logit file name was
 * missing); any other code is the HTTP status. The three model file methods instead send Range
 * headers through a separate download client and return raw header text or bytes. All fields are
 * fixed at construction, so the methods share no mutable state and none depends on another having
 * run first.
 */
package ai.asleep.asleepsdk.tracking

import ai.asleep.asleepsdk.data.ApiResponse
import ai.asleep.asleepsdk.data.AttestationData
import ai.asleep.asleepsdk.data.AverageReport
import ai.asleep.asleepsdk.data.ChallengeData
import ai.asleep.asleepsdk.data.OndeviceModel
import ai.asleep.asleepsdk.data.Report
import ai.asleep.asleepsdk.data.ReportsData
import ai.asleep.asleepsdk.data.SessionId
import ai.asleep.asleepsdk.data.UserId
import ai.asleep.asleepsdk.data.UserInfo
import ai.asleep.asleepsdk.recorder.SeqFilePath
import ai.asleep.asleepsdk.util.AsleepLog
import ai.asleep.asleepsdk.util.TimeUtils

import android.os.Build

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.util.TimeZone

import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

/**
 * Holds only values fixed in init, so one instance can be reused for any number of calls,
 * including calls from several threads.
 */
internal class ApiManager(baseUrl: String?, apiKey: String) {
  /**
   * Every server path is appended to this by string template, so a trailing slash here would put a
   * double slash into each URL.
   */
  private val baseUrl: String
  /**
   * Sent as x-api-key on every server request; the model size, ETag and chunk requests go to the
   * given URL without it.
   */
  private val apiKey : String
  /**
   * Used for all server endpoints; its timeouts and connection pool come from ReportClient, not
   * from this class.
   */
  private val apiClient = ReportClient.getInstance()
  /**
   * Used only by the three Range-based model file methods, so slow model downloads do not share
   * settings with the server client.
   */
  private val downloadClient = DownloadClient.getInstance()
  /**
   * Content type for the JSON bodies built in completeSleepSession, createSleepSession and
   * verifyAttestation.
   */
  private val jsonMediaType = "application/json; charset=utf-8".toMediaType()

  /**
   * A null and an empty base URL are treated alike; either one falls back to the system property,
   * and then to the built-in host.
   */
  init {
    // the setting asleep.api.standin points runs and tests at a server on this machine
    this.baseUrl = if (baseUrl.isNullOrEmpty()) System.getProperty("asleep.api.standin") ?: "https://api.vendor.example" else baseUrl
    this.apiKey = apiKey
  }

  /**
   * Closes an on-device session by uploading the three logit files as one multipart POST. A null
   * userId is sent as an empty x-user-id header, and unexpectedClosing becomes the form field "1"
   * or "0".
   */
  fun completeOndeviceSleepSession(userId: String?, sessionId: String, filesDir: File,
                                   sleepStageLogitsFileName: String?, osaLogitsFileName: String?, snoringLogitsFileName: String?,
                                   unexpectedClosing: Boolean = false): ApiResponse2?
  {
    // These defaults are what the caller gets when any logit file name is null: code -1 and this
    // fixed message, with no request sent.
    var code = -1
    var detail: String? = "Logit file is null"
    var resultData:String? = null
    var result:ApiResponse<Any?>? = null

    // All three names are required; a single null skips the whole upload rather than sending a
    // partial form.
    if ( (sleepStageLogitsFileName != null) && (osaLogitsFileName != null) && (snoringLogitsFileName != null) ) {
      val mediaType = MultipartBody.FORM // form-data
      val url = "$baseUrl/ai/v1/sessions/$sessionId/close-on-device"
      // Names are resolved against filesDir and not checked here; a missing file only fails when
      // OkHttp streams the body inside execute.
      val sleepStageFile = File(filesDir, sleepStageLogitsFileName)
      val osaFile = File(filesDir, osaLogitsFileName)
      val snoringFile = File(filesDir, snoringLogitsFileName)

      // The part names are the form fields the server reads; each file part is sent with the
      // multipart form media type as its content type.
      val requestBody = MultipartBody.Builder()
        .setType(mediaType)
        .addFormDataPart("sleep_stage_logits", sleepStageFile.name, sleepStageFile.asRequestBody(mediaType))
        .addFormDataPart("osa_logits", osaFile.name, osaFile.asRequestBody(mediaType))
        .addFormDataPart("snoring_logits", snoringFile.name, snoringFile.asRequestBody(mediaType))
        .addFormDataPart("unexpected", if (unexpectedClosing) "1" else "0")
        .build()
      val request = Request.Builder()
        .url(url)
        .post(requestBody)
        .header("x-api-key", apiKey)
        .header("x-user-id", userId ?: "")
        .header("x-sdk-version", "Android 3.1.4") // To track SDK
        .header("timezone", TimeZone.getDefault().id)
        .header("User-Agent", "AsleepSDK/3.1.4 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})")
        .build()
      // execute blocks the calling thread until the whole upload and the reply are done.
      val call = apiClient.newCall(request)

      // Any Exception is caught here, not only IOException, so a logit file that cannot be read is
      // also reported as code 0 with the network message.
      val response = try {
        call.execute()
      }catch (e: Exception) {
        AsleepLog.warnLog("completeSleepSession", e)
        return ApiResponse2(0, "Network error occurred.", null)
      }
      val body = response.body
      // string() reads the whole body into memory and consumes it, so it must run before close.
      if (body != null) {resultData = body.string()}
      // Closing releases the connection back to the client; the status code read further down
      // stays available after close.
      response.close()

      if (resultData != null) {
        try {
          // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson builds an
          // ApiResponse instead of a raw map; an empty body parses to null and leaves detail null.
          val parsedObject = Gson().fromJson<ApiResponse<Any?>?>(resultData,  object : TypeToken<ApiResponse<Any?>?>() {}.type)
          result = parsedObject as ApiResponse<Any?>?
        }catch (e: JsonParseException){
          AsleepLog.errorLog("completeSleepSession", e)
          // Malformed JSON returns -1 with the parser message, and the HTTP status of that reply
          // is dropped.
          return ApiResponse2(-1, e.message, null)
        }
      }
      // Only reached after a request went out, so code now holds the real HTTP status instead of
      // the -1 default.
      code = response.code
      detail = result?.detail
    }
    return ApiResponse2(code, detail, null)
  }

  /**
   * Finds the model's byte length with a one-byte ranged GET. A server that honours ranges answers
   * 206 with a header such as "bytes 0-0/5242880", and that raw text comes back as the detail, so
   * the total after the slash still has to be parsed out.
   */
  fun getModelSize(url: String): ApiResponse2? {
    // An unparseable URL makes this null and the method returns null, so callers face three
    // outcomes: null, code 0, or an HTTP status.
    val parsedUrl = url.toHttpUrlOrNull()?.newBuilder()?.build()

    parsedUrl?.let {

      val requestBuilder = Request.Builder().url(it)
      requestBuilder.header("Range", "bytes=0-0") // Request only the first byte of the file to get the size (Content-Range header)
      val request = requestBuilder.build()
      val call = downloadClient.newCall(request)

      try {
        val response = call.execute()
        // toString on a missing header yields the four-letter text "null", not a Kotlin null, so
        // the detail is never null on this path.
        val modelSize = response.header("Content-Range").toString()
        response.close()
        return ApiResponse2(response.code, modelSize, null)
      }catch (e: InterruptedIOException) {
        AsleepLog.warnLog("getModelSize", e)
        return ApiResponse2(0, "Network error occurred.", null)
      }catch (e: Exception){
        AsleepLog.warnLog("getModelSize", e)
        return ApiResponse2(0, "Network error occurred.", null)
      }
    }
    return null
  }

  /**
   * Same one-byte ranged GET as getModelSize, but returns the raw ETag header text, including any
   * quotes the server puts around it, so a stored value can be compared with a fresh one.
   */
  fun getModelEtag(url: String): ApiResponse2? {
    val parsedUrl = url.toHttpUrlOrNull()?.newBuilder()?.build()

    parsedUrl?.let {
      val requestBuilder = Request.Builder().url(it)
      requestBuilder.header("Range", "bytes=0-0") // Request only the first byte of the file to get the etag (ETag header)
      val request = requestBuilder.build()
      val call = downloadClient.newCall(request)

      try {
        val response = call.execute()
        val eTag = response.header("ETag").toString()
        response.close()
        return ApiResponse2(response.code, eTag, null)
      }catch (e: InterruptedIOException) {
        AsleepLog.warnLog("getModelEtag", e)
        return ApiResponse2(0, "Network error occurred.", null)
      }catch (e: Exception){
        AsleepLog.warnLog("getModelEtag", e)
        return ApiResponse2(0, "Network error occurred.", null)
      }

    }
    return null
  }

  /**
   * Fetches one chunk of the model file. HTTP range ends are inclusive, so start 0 and end 1023
   * ask for 1024 bytes and the next chunk starts at 1024; overlapping ranges would repeat bytes.
   */
  fun downloadModelFile(url: String, start: Int, end: Int): ApiResponse2? {
    val parsedUrl = url.toHttpUrlOrNull()?.newBuilder()?.build()

    parsedUrl?.let {
      val requestBuilder = Request.Builder().url(it)
      // A server that ignores Range answers 200 with the whole file instead of 206, and only the
      // returned code shows which happened.
      requestBuilder.header("Range", "bytes=$start-$end") // Request only part of the file to get the file in chunks
      val request = requestBuilder.build()
      val call = downloadClient.newCall(request)
      try {
        val response = call.execute()
        val body = response.body
        // bytes() holds the whole chunk in memory, so the chunk size bounds memory use; a null
        // body gives null data while the status code is still returned.
        val fileData = body?.bytes()
        response.close()
        return ApiResponse2(response.code, null, fileData)
      }catch (e: InterruptedIOException) {
        AsleepLog.warnLog("downloadModelFile", e)
        return ApiResponse2(0, "Network error occurred.", null)
      }catch (e: Exception){
        AsleepLog.warnLog("downloadModelFile", e)
        return ApiResponse2(0, "Network error occurred.", null)
      }
    }
    return null
  }

  /**
   * Asks the server for download URLs of the named model; the parsed OndeviceModel comes back as
   * the data.
   */
  fun getModelPreSignedURLs(modelName: String): ApiResponse2? {
    // If baseUrl does not parse as an HTTP URL this is null and the method returns null without a
    // request.
    val parsedUrl1 = "$baseUrl/ai/v1/ai-models/presigned-urls".toHttpUrlOrNull()
    val parsedUrl2 = parsedUrl1?.newBuilder()
    // addQueryParameter percent-encodes the name, so spaces or an ampersand in it stay inside one
    // parameter.
    parsedUrl2?.addQueryParameter("name", modelName)
    val parsedUrl = parsedUrl2?.build()

    parsedUrl?.let {
      val requestBuilder = Request.Builder().url(it)
      val request = requestBuilder
        .header("x-api-key", apiKey)
        .header("x-sdk-version", "Android 3.1.4") // To track SDK
        .header("timezone", TimeZone.getDefault().id)
        .header("User-Agent", "AsleepSDK/3.1.4 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})")
        .build()
      val call = apiClient.newCall(request)
      // The try is an expression; the inner return below leaves the whole method, while a normal
      // parse falls through to the status line.
      return try {
        val response = call.execute()
        val resultData = response.body?.string()
        response.close()

        var result: ApiResponse<OndeviceModel?>? = null
        if (resultData != null) {
          // This inner catch sees JsonParseException before the outer catches, so a bad body gives
          // -1 rather than the network code 0.
          result = try {
            Gson().fromJson<ApiResponse<OndeviceModel?>?>(resultData, object : TypeToken<ApiResponse<OndeviceModel?>?>() {}.type) as ApiResponse<OndeviceModel?>?
          }catch (e: JsonParseException){
            AsleepLog.errorLog("getModelPreSignedURLs", e)
            return ApiResponse2(-1, e.message, null)
          }
        }
        ApiResponse2(response.code, result?.detail, result?.result as OndeviceModel?)
      }catch (e: InterruptedIOException) {
        AsleepLog.warnLog("getModelPreSignedURLs", e)
        ApiResponse2(0, "Network error occurred.", null)
      }catch (e: Exception){
        AsleepLog.warnLog("getModelPreSignedURLs", e)
        ApiResponse2(0, "Network error occurred.", null)
      }
    }
    return null
  }

  /**
   * Closes a server-side session with a JSON body. Only unexpectedClosing 0 adds session_end_time
   * set to the current UTC time; 1 sends just {"unexpected":1} and leaves the end time to the
   * server.
   */
  fun completeSleepSession(userId: String?, sessionId: String, unexpectedClosing: Int): ApiResponse2 {
    val jsonObject = JSONObject()
    jsonObject.put("unexpected", unexpectedClosing)
    if( unexpectedClosing == 0 ) {
      jsonObject.put("session_end_time", TimeUtils.getNowUTCTime())
    }

    val requestBuilder = Request.Builder()
      .url("$baseUrl/ai/v1/sessions/$sessionId/close")
      .post(jsonObject.toString().toRequestBody(jsonMediaType))
      .header("x-api-key", apiKey)
      .header("x-user-id", userId ?: "")
      .header("x-sdk-version", "Android 3.1.4") // To track SDK
      .header("timezone", TimeZone.getDefault().id)
      .header("User-Agent", "AsleepSDK/3.1.4 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})")
    val request = requestBuilder.build()
    // The session id is written to the debug log on every close.
    AsleepLog.debugLog("API: session id is $sessionId - close")
    val call = apiClient.newCall(request)

    var resultData: String? = null

    // Only IOException becomes code 0 here; any other exception thrown by execute goes on to the
    // caller.
    val response = try {
      call.execute()
    } catch (e: IOException) {
      AsleepLog.warnLog("completeSleepSession", e)
      return ApiResponse2(0, "Network error occurred.", null)
    }
    val body = response.body
    if (body != null) {resultData = body.string()}
    response.close()

    var result:ApiResponse<Any?>? = null
    if (resultData != null) {
      result = try {
        val parsedObject = Gson().fromJson<ApiResponse<Any?>?>(resultData,  object : TypeToken<ApiResponse<Any?>?>() {}.type)
        parsedObject as ApiResponse<Any?>?
      } catch (e: JsonParseException) {
        AsleepLog.errorLog("completeSleepSession", e)
        return ApiResponse2(-1, e.message, null)
      }
    }
    // No data is returned; the caller only learns the status and the server's detail text.
    return ApiResponse2(response.code, result?.detail, null)
  }

  /**
   * Creates a new user on the server and returns the assigned UserId as data, parsed from the
   * result field.
   */
  fun createUserId(): ApiResponse2 {

    // An empty form body is still needed because OkHttp rejects a POST built without a body.
    val requestBody = FormBody.Builder().build()
    val requestBuilder = Request.Builder()
      .url("$baseUrl/ai/v1/users")
      .post(requestBody)
      .header("x-api-key", apiKey)
      .header("x-sdk-version", "Android 3.1.4") // To track SDK
      .header("timezone", TimeZone.getDefault().id)
      .header("User-Agent", "AsleepSDK/3.1.4 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})")
    val request = requestBuilder.build()
    AsleepLog.debugLog("API: user join, id: null")
    val call = apiClient.newCall(request)

    var resultData: String? = null

    val response = try {
      call.execute()
    } catch (e: IOException) {
      AsleepLog.warnLog("createUserId", e)
      return ApiResponse2(0, "Network error occurred.", null)
    }
    val body = response.body
    if (body != null) {resultData = body.string()}
    // Closing only the body also closes the response and releases its connection.
    response.body?.close()

    var result:ApiResponse<UserId?>? = null
    if (resultData != null) {
      result = try {
        val parsedObject = Gson().fromJson<ApiResponse<UserId?>?>(resultData,  object : TypeToken<ApiResponse<UserId?>?>() {}.type)
        parsedObject as ApiResponse<UserId?>?
      } catch (e: JsonParseException) {
        AsleepLog.errorLog("createUserId", e)
        return ApiResponse2(-1, e.message, null)
      }
    }
    // If the body was empty or had no result field the data is null even when the status is 2xx.
    return ApiResponse2(response.code, result?.detail, result?.result as UserId?)
  }

  /**
   * Fetches stored information for one user by putting the id in the path, and returns the parsed
   * UserInfo as data.
   */
  fun getUserInfo(userId: String): ApiResponse2 {

    val requestBuilder = Request.Builder()
      .url("$baseUrl/ai/v1/users/$userId")
      .header("x-api-key", apiKey)
      .header("x-sdk-version", "Android 3.1.4") // To track SDK
      .header("timezone", TimeZone.getDefault().id)
      .header("User-Agent", "AsleepSDK/3.1.4 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})")
    val request = requestBuilder.build()
    AsleepLog.debugLog("API: user join, id: $userId")
    val call = apiClient.newCall(request)

    var resultData: String? = null

    val response = try {
      call.execute()
    } catch (e: IOException) {
      AsleepLog.warnLog("getUserInfo", e)
      return ApiResponse2(0, "Network error occurred.", null)
    }
    val body = response.body
    if (body != null) {resultData = body.string()}
    response.body?.close()

    var result:ApiResponse<UserInfo?>? = null
    if (resultData != null) {
      result = try {
        val parsedObject = Gson().fromJson<ApiResponse<UserInfo?>?>(resultData,  object : TypeToken<ApiResponse<UserInfo?>?>() {}.type)
        parsedObject as ApiResponse<UserInfo?>?
      } catch (e: JsonParseException) {
        AsleepLog.errorLog("getUserInfo", e)
        return ApiResponse2(-1, e.message, null)
      }
    }
    return ApiResponse2(response.code, result?.detail, result?.result as UserInfo?)
  }

  /**
   * Sends a DELETE with no body for the given user id; the outcome is carried by the status code
   * and detail.
   */
  fun deleteUserId(userId: String): ApiResponse2 {

    val requestBuilder = Request.Builder()
      .url("$baseUrl/ai/v1/users/$userId")
      .delete()
      .header("x-api-key", apiKey)
      .header("x-sdk-version", "Android 3.1.4") // To track SDK
      .header("timezone", TimeZone.getDefault().id)
      .header("User-Agent", "AsleepSDK/3.1.4 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})")
    val request = requestBuilder.build()
    AsleepLog.debugLog("API: user delete, id: $userId")
    val call = apiClient.newCall(request)

    var resultData: String? = null

    val response = try {
      call.execute()
    } catch (e: IOException) {
      AsleepLog.warnLog("deleteUserId", e)
      return ApiResponse2(0, "Network error occurred.", null)
    }
    val body = response.body
    if (body != null) {resultData = body.string()}
    response.body?.close()

    var result:ApiResponse<Any?>? = null
    if (resultData != null) {
      result = try {
        val parsedObject = Gson().fromJson<ApiResponse<Any?>?>(resultData,  object : TypeToken<ApiResponse<Any?>?>() {}.type)
        parsedObject as ApiResponse<Any?>?
      } catch (e: JsonParseException) {
        AsleepLog.errorLog("deleteUserId", e)
        return ApiResponse2(-1, e.message, null)
      }
    }

    return ApiResponse2(response.code, result?.detail, result?.result as Void?)
  }

  /**
   * Opens a new sleep session. Only onDevice == false selects MEL_V2 uploads; true and null both
   * select ON_DEVICE. With a callback URL the body also gets callback_version V3, for example
   * {"upload_data_type":"ON_DEVICE","session_start_time":…,"callback_url":…,"callback_version":"V3","force_create":true}.
   */
  fun createSleepSession(userId: String?, service: String?, callbackUrl: String?, onDevice: Boolean?): ApiResponse2 {
    val jsonObject = JSONObject()
    if( onDevice == false ){
      jsonObject.put("upload_data_type", "MEL_V2")
    }
    else {
      jsonObject.put("upload_data_type", "ON_DEVICE")
    }
    // The start time is taken on the device clock at request time, not when the server receives
    // it.
    jsonObject.put("session_start_time", TimeUtils.getNowUTCTime())

    if( service != null ) {
      jsonObject.put("service", service)
    }
    if( callbackUrl != null ) {
      jsonObject.put("callback_url", callbackUrl)
      jsonObject.put("callback_version", "V3")
    }

    // force_create is sent as true on every request, whatever the other arguments.
    jsonObject.put("force_create", true)
    
    val requestBuilder = Request.Builder()
      .url("$baseUrl/ai/v1/sessions")
      .post(jsonObject.toString().toRequestBody(jsonMediaType))
      .header("x-api-key", apiKey)
      .header("x-user-id", userId ?: "")
      .header("x-sdk-version", "Android 3.1.4") // To track SDK
      .header("timezone", TimeZone.getDefault().id)
      .header("User-Agent", "AsleepSDK/3.1.4 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})")
    val request = requestBuilder.build()
    AsleepLog.debugLog("API: session - create")
    val call = apiClient.newCall(request)

    var resultData: String? = null

    val response = try {
      call.execute()
    } catch (e: IOException) {
      AsleepLog.warnLog("createSleepSession", e)
      return ApiResponse2(0, "Network error occurred.", null)
    }
    val body = response.body
    if (body != null) {resultData = body.string()}
    response.body?.close()

    var result:ApiResponse<SessionId?>? = null
    if (resultData != null) {
      result = try {
        val parsedObject = Gson().fromJson<ApiResponse<SessionId?>?>(resultData,  object : TypeToken<ApiResponse<SessionId?>?>() {}.type)
        parsedObject as ApiResponse<SessionId?>?
      } catch (e: JsonParseException) {
        AsleepLog.errorLog("createSleepSession", e)
        return ApiResponse2(-1, e.message, null)
      }
    }
    // The new session's id arrives as the SessionId data; it is null if the body had no result.
    return ApiResponse2(response.code, result?.detail, result?.result as SessionId?)
  }

  /**
   * Uploads one mel spectrogram file as a single multipart part. The sequence in the URL is seqNum
   * plus offset, so seqNum 3 with offset 10 posts to mel-data/13, and two files that map to the
   * same number hit the same URL.
   */
  fun uploadMelSpectrogramData(userId: String?, sessionId: String, seqFilePath: SeqFilePath, offset:Int): ApiResponse2 {
    val mediaType = MultipartBody.FORM // form-data
    val sequenceNum = seqFilePath.seqNum + offset
    val url = "$baseUrl/ai/v2/sessions/$sessionId/mel-data/$sequenceNum" // offset shifts the sequence number

    // The path is used as given; a file that cannot be read fails inside execute and so is
    // reported as code 0.
    val file = File(seqFilePath.filePath)

    val requestBody = MultipartBody.Builder()
      .setType(mediaType)
      .addFormDataPart("melspectrogram", file.name, file.asRequestBody(mediaType))
      .build()
    val requestBuilder = Request.Builder()
      .url(url)
      .post(requestBody)
      .header("x-api-key", apiKey)
      .header("x-user-id", userId ?: "")
      .header("x-sdk-version", "Android 3.1.4") // To track SDK
      .header("timezone", TimeZone.getDefault().id)
      .header("User-Agent", "AsleepSDK/3.1.4 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})")
    val request = requestBuilder.build()
    AsleepLog.debugLog("API: session id is $sessionId - upload, sequence is $sequenceNum")
    val call = apiClient.newCall(request)

    var resultData: String? = null

    val response = try {
      call.execute()
    }catch (e: IOException) {
      AsleepLog.warnLog("uploadMelSpectrogramData", e)
      return ApiResponse2(0, "Network error occurred.", null)
    }
    val body = response.body
    if (body != null) {resultData = body.string()}
    response.body?.close()

    var result:ApiResponse<Any?>? = null
    if (resultData != null) {
      result = try {
        val parsedObject = Gson().fromJson<ApiResponse<Any?>?>(resultData,  object : TypeToken<ApiResponse<Any?>?>() {}.type)
        parsedObject as ApiResponse<Any?>?
      } catch (e: JsonParseException) {
        AsleepLog.errorLog("uploadMelSpectrogramData", e)
        return ApiResponse2(-1, e.message, null)
      }
    }
    // Like the other uploads, this returns only status and detail, never data.
    return ApiResponse2(response.code, result?.detail, null)
  }

  /**
   * GETs the report of one session from the data v3 endpoint and returns the parsed Report as
   * data.
   */
  fun getReport(userId: String?, sessionId: String): ApiResponse2 {
    val requestBuilder = Request.Builder()
      .url("$baseUrl/data/v3/sessions/$sessionId")
      .header("x-api-key", apiKey)
      .header("x-user-id", userId ?: "")
      .header("x-sdk-version", "Android 3.1.4") // To track SDK
      .header("timezone", TimeZone.getDefault().id)
      .header("User-Agent", "AsleepSDK/3.1.4 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})")
    val request = requestBuilder.build()
    val call = apiClient.newCall(request)

    var resultData: String? = null

    val response = try {
      call.execute()
    }catch (e: IOException) {
      AsleepLog.warnLog("getReport", e)
      return ApiResponse2(0, "Network error occurred.", null)
    }
    val body = response.body
    if (body != null){resultData = body.string()}
    response.close()

    var result:ApiResponse<Report?>? = null
    if (resultData != null) {
      result = try {
        val parsedObject =
          Gson().fromJson<ApiResponse<Report?>?>(resultData,  object : TypeToken<ApiResponse<Report?>?>() {}.type)
        parsedObject as ApiResponse<Report?>?
      } catch (e: JsonParseException) {
        AsleepLog.errorLog("getReport", e)
        return ApiResponse2(-1, e.message, null)
      }
    }
    return ApiResponse2(response.code, result?.detail, result?.result as Report?)
  }

  /**
   * Requests average statistics for a user over a date range. Here the user id goes in the path
   * and no x-user-id header is sent; the dates are passed through unchanged as start_date and
   * end_date, encoded by the URL builder.
   */
  fun getAverageReport(userId: String, fromDate: String, toDate: String): ApiResponse2? {
    val parsedUrl1 = "$baseUrl/data/v1/users/$userId/average-stats".toHttpUrlOrNull()
    val parsedUrl2 = parsedUrl1?.newBuilder()
    val parsedUrl3 = parsedUrl2?.addQueryParameter("start_date", fromDate)
    val parsedUrl4 = parsedUrl3?.addQueryParameter("end_date", toDate)
    val parsedUrl = parsedUrl4?.build()

    // Returns null when the built URL is invalid, in the same way as the other methods that use
    // the URL builder.
    parsedUrl?.let {
      val requestBuilder = Request.Builder().url(it)
      val request = requestBuilder
        .header("x-api-key", apiKey)
        .header("x-sdk-version", "Android 3.1.4") // To track SDK
        .header("timezone", TimeZone.getDefault().id)
        .header("User-Agent", "AsleepSDK/3.1.4 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})")
        .build()
      val call = apiClient.newCall(request)

      val response = try {
        call.execute()
      } catch (e: IOException) {
        AsleepLog.warnLog("getAverageReport", e)
        return ApiResponse2(0, "Network error occurred.", null)
      }
      val resultData = response.body?.string()
      response.close()

      var result:ApiResponse<AverageReport?>? = null
      if (resultData != null) {
        result = try {
          val parsedObject = Gson().fromJson<ApiResponse<AverageReport?>?>(resultData,  object : TypeToken<ApiResponse<AverageReport?>?>() {}.type)
          parsedObject as ApiResponse<AverageReport?>?
        } catch (e: JsonParseException) {
          AsleepLog.errorLog("getAverageReport", e)
          return ApiResponse2(-1, e.message, null)
        }
      }
      return ApiResponse2(response.code, result?.detail, result?.result as AverageReport?)
    }
    return null
  }

  /**
   * Lists a user's sessions one page at a time. The arguments map straight to query parameters, so
   * offset 20 and limit 10 send offset=20&limit=10 alongside date_gte, date_lte and order_by.
   */
  fun getReportsTask(userId: String, fromDate: String, toDate: String, orderBy: String, offset: Int, limit: Int): ApiResponse2? {
    val parsedUrl1 = "$baseUrl/data/v1/sessions".toHttpUrlOrNull()
    val parsedUrl2 = parsedUrl1?.newBuilder()
    val parsedUrl3 = parsedUrl2?.addQueryParameter("date_gte", fromDate)
    val parsedUrl4 = parsedUrl3?.addQueryParameter("date_lte", toDate)
    val parsedUrl5 = parsedUrl4?.addQueryParameter("order_by", orderBy)
    val parsedUrl6 = parsedUrl5?.addQueryParameter("offset", offset.toString())
    val parsedUrl7 = parsedUrl6?.addQueryParameter("limit",limit.toString())
    val parsedUrl = parsedUrl7?.build()

    parsedUrl?.let {
      val requestBuilder = Request.Builder().url(it)
      val request = requestBuilder
        .header("x-api-key", apiKey)
        .header("x-user-id", userId)
        .header("x-sdk-version", "Android 3.1.4") // To track SDK
        .header("timezone", TimeZone.getDefault().id)
        .header("User-Agent", "AsleepSDK/3.1.4 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})")
        .build()
      val call = apiClient.newCall(request)
      var resultData: String? = null

      val response = try {
        call.execute()
      } catch (e: IOException) {
        AsleepLog.warnLog("getReportsTask", e)
        return ApiResponse2(0, "Network error occurred.", null)
      }
      val body = response.body
      if (body != null) {resultData = body.string()}
      response.close()

      var result:ApiResponse<ReportsData?>? = null
      if (resultData != null) {
        result = try {
          val parsedObject = Gson().fromJson<ApiResponse<ReportsData?>?>(resultData,  object : TypeToken<ApiResponse<ReportsData?>?>() {}.type)
          parsedObject as ApiResponse<ReportsData?>?
        } catch (e: JsonParseException) {
          AsleepLog.errorLog("getReportsTask", e)
          return ApiResponse2(-1, e.message, null)
        }
      }
      // The page arrives as ReportsData; any empty or missing result gives null data.
      return ApiResponse2(response.code, result?.detail, result?.result as ReportsData?)
    }
    return null
  }

  /**
   * Deletes one session. Unlike the other methods, a null userId returns null at once with no
   * request, rather than sending an empty x-user-id header.
   */
  fun deleteSession(userId: String?, sessionId: String): ApiResponse2? {
    if (userId == null) {
      return null
    }
    
    val requestBuilder = Request.Builder()
        .url("$baseUrl/ai/v1/sessions/$sessionId")
        .delete()
        .header("x-api-key", apiKey)
        .header("x-user-id", userId)
        .header("x-sdk-version", "Android 3.1.4")
        .header("timezone", TimeZone.getDefault().id)
        .header("User-Agent", "AsleepSDK/3.1.4 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})")

    val request = requestBuilder.build()
    val call = apiClient.newCall(request)

    var resultData: String? = null
    val response = try {
      call.execute()
    } catch (e: IOException) {
      AsleepLog.warnLog("deleteSession", e)
      return ApiResponse2(0, "Network error occurred.", null)
    }
    val body = response.body
    if (body != null) {resultData = body.string()}
    response.body?.close()

    var result:ApiResponse<Any?>? = null
    if (resultData != null) {
      result = try {
        val parsedObject = Gson().fromJson<ApiResponse<Any?>?>(resultData, object : TypeToken<ApiResponse<Any?>?>() {}.type)
        parsedObject as ApiResponse<Any?>?
      } catch (e: JsonParseException) {
        AsleepLog.errorLog("deleteSession", e)
        return ApiResponse2(-1, e.message, null)
      }
    }

    return ApiResponse2(response.code, result?.detail, result?.result as Void?)
  }

  /**
   * Fetches a challenge for the given user and returns the parsed ChallengeData as data.
   */
  fun getChallenge(userId: String): ApiResponse2 {
    val requestBuilder = Request.Builder()
        .url("$baseUrl/ai/v1/auth/challenge")
        .header("x-api-key", apiKey)
        .header("x-user-id", userId)
        .header("x-sdk-version", "Android 3.1.4")
        .header("timezone", TimeZone.getDefault().id)
        .header("User-Agent", "AsleepSDK/3.1.4 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})")
    val request = requestBuilder.build()
    val call = apiClient.newCall(request)

    var resultData: String? = null

    val response = try {
      call.execute()
    } catch (e: IOException) {
      AsleepLog.warnLog("getChallenge", e)
      return ApiResponse2(0, "Network error occurred.", null)
    }
    val body = response.body
    if (body != null) {resultData = body.string()}
    response.close()

    var result:ApiResponse<ChallengeData?>? = null
    if (resultData != null) {
      result = try {
        val parsedObject = Gson().fromJson<ApiResponse<ChallengeData?>?>(resultData,  object : TypeToken<ApiResponse<ChallengeData?>?>() {}.type)
        parsedObject as ApiResponse<ChallengeData?>?
      } catch (e: JsonParseException) {
        AsleepLog.errorLog("getChallenge", e)
        return ApiResponse2(-1, e.message, null)
      }
    }

    return ApiResponse2(response.code, result?.detail, result?.result as ChallengeData?)
  }

  /**
   * Posts an integrity token and the production flag as JSON and returns the parsed
   * AttestationData. This request has no x-sdk-version header.
   */
  fun verifyAttestation(userId: String, token: String, production: Boolean): ApiResponse2 {
    val jsonObject = JSONObject()
    jsonObject.put("integrity_token", token)
    jsonObject.put("production", production)
    val requestBuilder = Request.Builder()
        .url("$baseUrl/ai/v1/auth/app-attest/play-integrity")
        .post(jsonObject.toString().toRequestBody(jsonMediaType))
        .header("x-api-key", apiKey)
        .header("x-user-id", userId)
        .header("timezone", TimeZone.getDefault().id)
        .header("User-Agent", "AsleepSDK/3.1.4 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})")

    val request = requestBuilder.build()
    val call = apiClient.newCall(request)

    var resultData: String? = null
    // As in the on-device close, any Exception, not only IOException, is reported as code 0.
    val response = try {
      call.execute()
    } catch (e: Exception) {
      AsleepLog.warnLog("verifyAttestation", e)
      return ApiResponse2(0, "Network error occurred.", null)
    }
    val body = response.body
    if (body != null) {resultData = body.string()}
    response.close()

    var result:ApiResponse<AttestationData?>? = null
    if (resultData != null) {
      result = try {
        val parsedObject = Gson().fromJson<ApiResponse<AttestationData?>?>(resultData, object : TypeToken<ApiResponse<AttestationData?>?>() {}.type)
        parsedObject as ApiResponse<AttestationData?>?
      } catch (e: JsonParseException) {
        AsleepLog.errorLog("verifyAttestation", e)
        return ApiResponse2(-1, e.message, null)
      }
    }

    // Status, detail and attestation data go back together; a body that did not parse has already
    // returned -1.
    return ApiResponse2(response.code, result?.detail, result?.result as AttestationData?)
  }
}
