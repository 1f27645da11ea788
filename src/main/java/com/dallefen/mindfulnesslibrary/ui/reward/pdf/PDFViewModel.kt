/*
 * Downloads the file described by a FileInfo into the app cache directory and turns progress and
 * outcome into DownloadFileUiState values, then copies the cached file out to public Downloads or
 * to a caller-supplied Uri. Both download paths build the same flow: check whether the cache file
 * exists, and if not either report an earlier download or stream a fresh response through
 * saveFile. The download flows write the mutable fields tempFileName, filePath, targetFileName and
 * fileType, and the copy methods read them, so a download has to run before any copy.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.pdf

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.dallefen.cvandroid.coroutines.WhileSubscribedOrRetained
import com.dallefen.lib_common.BaseAppConfig
import com.dallefen.mindfulnesslibrary.network.entity.FileInfo
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.DownloadFileUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URL
import java.security.MessageDigest
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

import okhttp3.ResponseBody

import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.get

@KoinViewModel
class PDFViewModel:BaseAppViewModel() {


    /**
     * Set by downaload inside its coroutine and read by the flow it builds there.
     */
    var data:FileInfo?=null

    /**
     * Resolved from Koin through get() when the ViewModel is constructed.
     */
    private val api: AppService = get()

    /**
     * Compose state holding the displayed name, which falls back to "PDF" when the FileInfo has no
     * fileName.
     */
    val fileName = mutableStateOf("")


    /**
     * Name of the cached file under cacheDir. Each download flow writes it, and saveFile and both
     * copy methods use it to locate the file.
     */
    private var tempFileName=""


    /**
     * targetFileName is assigned just before a network request. A non-empty value, together with
     * an existing file at filePath, makes later calls report Success without downloading again.
     */
    private var filePath=""
    private var targetFileName=""

    /**
     * Chooses between Success and Prompt at the end of saveFile, and becomes the MIME subtype in
     * copyDocToPublic, e.g. "pdf" gives "application/pdf".
     */
    var fileType=""

    var progress = MutableStateFlow(0)

    /**
     * Only the collector in downaload writes this backing state.
     */
    private val _pdfFileState = MutableStateFlow<DownloadFileUiState>(DownloadFileUiState.Idle)
    val pdfFileState: StateFlow<DownloadFileUiState> = _pdfFileState



    private val _goJump= MutableStateFlow("")
    val goJump: StateFlow<String> = _goJump

    fun setGoJump(path:String){
        _goJump.value=path
    }
    /**
     * Each call builds and returns a new StateFlow shared in viewModelScope. Its initial value is
     * Downloading(0), and onStart emits Downloading(5) before the file check runs. It writes the
     * same shared fields as downaload but does not touch pdfFileState or callBack.
     */
    fun downloadFileState(fileInfo: FileInfo?): StateFlow<DownloadFileUiState> {
        return flow<Boolean> {
                fileType=fileInfo?.fileType?:""
                val tempDir = BaseAppConfig.appCtx?.cacheDir
                val digest = MessageDigest.getInstance("MD5")

                digest.update((fileInfo?.fileSize?.toInt() ?: 0).toByte())

                // fileInCacheDir throws IllegalArgumentException for a name that resolves outside
                // the cache directory. The catch below turns that into an Error state.
                val tempFile = fileInCacheDir(tempDir, fileInfo?.fileName.toString())
                tempFileName = fileInfo?.fileName.toString()

                filePath = tempFile.absolutePath

                fileName.value=fileInfo?.fileName?:"PDF"

                // Emits true when a file with this name is already cached; transformLatest then
                // yields Prompt with no network call.
                emit(tempFile.exists())
            }.transformLatest { cached ->

                if (cached) {
                    emitAll(flow { emit(DownloadFileUiState.Prompt) })
                } else {

                    // Success is reported for filePath without fetching again only when a
                    // download was already started in this ViewModel and the file is present.
                    if(targetFileName.length>0 && File(filePath).exists()){
                        emitAll(flowOf<DownloadFileUiState>(DownloadFileUiState.Success(filePath)).distinctUntilChanged())
                    }else{
                        val pdfUrl = fileInfo?.attachFileUrl?:""
                        // The URL constructor throws on a malformed address, and catch reports it
                        // as Error.
                        val docUrl = URL(pdfUrl)
                        val fileName = Uri.decode(docUrl.path)
                        // Set before the request; a later call takes the branch above once the file is present.
                        targetFileName= fileInfo?.fileName?:""
                        // The returned ResponseBody is streamed to the cache file by saveFile,
                        // whose states are forwarded unchanged.
                        val pdfData = api.downloadLargeFile(pdfUrl)


                        emitAll(pdfData.saveFile())
                    }


                }
            }.catch {
                // Handles exceptions thrown upstream. Failures while writing the file are already
                // caught inside saveFile.
                emit(DownloadFileUiState.Error(it))
            }.onStart {
                emit(DownloadFileUiState.Downloading(5))
            }.stateIn(
                viewModelScope,
                WhileSubscribedOrRetained,
                DownloadFileUiState.Downloading(0)
            )
    }

    /**
     * Builds the same cache path as the download flows, but without the containment check done by
     * fileInCacheDir.
     */
    fun getPath(file: FileInfo):String{
        val tempDir = BaseAppConfig.appCtx?.cacheDir
        val tempFile = File(tempDir, file.fileName.toString())
        return tempFile.absolutePath
    }


    private var downloadJob: Job? = null

    /**
     * Skips while a download is in progress. Otherwise any earlier collector is cancelled, the
     * state flow built here is collected, stored in pdfFileState and each state is forwarded to
     * callBack on the main thread.
     */
    fun downaload(file: FileInfo) {
        // The initial state is Idle, so the first call always proceeds. While a Downloading state
        // is current, repeated calls are ignored.
        if (pdfFileState.value is DownloadFileUiState.Downloading) {
            return
        }

        // Cancels the previous collector so that only one flow writes pdfFileState and calls
        // callBack.
        downloadJob?.cancel()
        downloadJob = viewModelScope.launch {
            data=file
            flow {
                fileType= data?.fileType ?: ""
                val tempDir = BaseAppConfig.appCtx?.cacheDir
                val digest = MessageDigest.getInstance("MD5")

                digest.update((data?.fileSize?.toInt() ?: 0).toByte())

                val tempFile = fileInCacheDir(tempDir, data?.fileName.toString())
                tempFileName = data?.fileName.toString()

                filePath = tempFile.absolutePath

                fileName.value=data?.fileName?:"PDF"

                emit(tempFile.exists())
            }.transformLatest { cached ->

                if (cached) {
                    emitAll(flow { emit(DownloadFileUiState.Prompt) })
                } else {

                    if(targetFileName.length>0 && File(filePath).exists()){
                        emitAll(flowOf<DownloadFileUiState>(DownloadFileUiState.Success(filePath)).distinctUntilChanged())
                    }else{
                        val pdfUrl = data?.attachFileUrl?:""
                        val docUrl = URL(pdfUrl)
                        val fileName = Uri.decode(docUrl.path)
                        targetFileName= data?.fileName?:""
                        val pdfData = api.downloadLargeFile(pdfUrl)


                        emitAll(pdfData.saveFile())
                    }


                }
            }.catch {
                emit(DownloadFileUiState.Error(it))
            }.onStart {
                emit(DownloadFileUiState.Downloading(5))
            }.stateIn(
                viewModelScope,
                WhileSubscribedOrRetained,
                DownloadFileUiState.Downloading(0)
            ).collect {
                // Every state emitted by the shared flow is mirrored into pdfFileState before
                // callBack sees it.
                _pdfFileState.value = it
                // Runs the callback on the main dispatcher whatever context the flow emitted on.
                withContext(Dispatchers.Main) {
                    callBack?.changeState(it)
                }
            }
        }
    }

    var callBack: DownloadCallBack? = null

    /**
     * Canonicalizes both paths and accepts the name only if the result is the directory itself or
     * lies beneath it. With cacheDir /data/x/cache, "a.pdf" resolves to /data/x/cache/a.pdf and
     * passes, while "../a.pdf" resolves to /data/x/a.pdf and throws. A null dir skips the check.
     */
    private fun fileInCacheDir(dir: File?, name: String): File {
        val file = File(dir, name)
        if (dir != null) {
            val basePath = dir.canonicalPath
            val filePath = file.canonicalPath
            if (filePath != basePath && !filePath.startsWith(basePath + File.separator)) {
                throw IllegalArgumentException("Invalid file name: $name")
            }
        }
        return file
    }


    /**
     * Captures everything after filename= up to a quote or the end of the string. Both attachment;
     * filename="report.pdf" and filename=report.pdf yield report.pdf.
     */
    fun extractFileName(contentDisposition: String?): String? {
        if (contentDisposition == null) return null

        val pattern = Pattern.compile("filename=\"?([^\"]+)\"?")
        val matcher = pattern.matcher(contentDisposition)

        if (matcher.find()) {
            return matcher.group(1) // 获取捕获组中的文件名
        }

        return null // 没有找到文件名，返回 null
    }


    /**
     * On Android Q and above, copies the cached file into public Downloads through MediaStore.
     * Below Q, it launches the given launcher with targetFileName as the suggested name, or
     * tempFileName when targetFileName is empty.
     */
    fun copyPdfToPublicPath(launchPDF:ManagedActivityResultLauncher<String, *>){


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val tempDir = BaseAppConfig.appCtx?.cacheDir
            val tempFile = File(
                tempDir, tempFileName
            )

            // If no cached file exists, nothing is copied and nothing is reported.
            if(tempFile?.exists() == true){
                copyDocToPublic(BaseAppConfig.appCtx!!,tempFile.path, targetFileName?.ifEmpty { tempFileName } ?:"" )
            }

        }else{

            launchPDF.launch(targetFileName?.ifEmpty { tempFileName } ?:"" )

        }
    }

    /**
     * Inserts a Downloads row with the display name, MIME type and relative path, then streams the
     * source file into the new entry on ioDispatcher.
     */
    private fun copyDocToPublic(context: Context, srcPath: String, filename: String): Unit {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Need to copy to a public directory using MediaStore

            viewModelScope.launch(ioDispatcher) {
                try {
                    val contentResolver = context.contentResolver

                    val contentValue = ContentValues().also {
                        it.put(MediaStore.Downloads.DISPLAY_NAME, filename)
                        it.put(
                            MediaStore.Downloads.MIME_TYPE,
                            "application/" + fileType)
                        it.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                    }

                    // insert may return null. The !! then throws, and the exception is only logged
                    // like any other copy failure.
                    val uriTarget = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        contentValue
                    )
                    FileInputStream(srcPath).use { inputStream ->
                        val outputStream = contentResolver.openOutputStream(uriTarget!!)

                        // Start the actual copy
                        outputStream!!.use { inputStream.copyTo(it) }
                    }
                }catch (e:Exception){
                    Log.e("PDFViewModel", "copyDocToPublic: ", e)
                }
            }
        }
    }


    /**
     * Copies the cached file into the given Uri on ioDispatcher. Nothing is written if the context
     * or the output stream is null, and exceptions are only logged.
     */
    fun copyPdfToFilePath(uri: Uri){
        viewModelScope.launch(ioDispatcher) {
            try {

                val tempDir = BaseAppConfig.appCtx?.cacheDir
                val tempFile = fileInCacheDir(
                    tempDir, tempFileName
                )

                BaseAppConfig.appCtx?.contentResolver?.openOutputStream(uri)?.use { output ->
                    FileInputStream(tempFile).use { input ->
                        input.copyTo(output)
                    }
                }
            }catch (e:Exception){
                Log.e("PDFViewModel", "copyPdfToFilePath: ",e )
            }
        }
    }


    /**
     * Streams the body into the cache file in 8192-byte chunks on ioDispatcher.
     * distinctUntilChanged drops repeated states, such as the same percentage emitted twice.
     */
    private fun ResponseBody.saveFile(): Flow<DownloadFileUiState> = flow<DownloadFileUiState> {
        val tempDir = BaseAppConfig.appCtx?.cacheDir
        if (tempDir?.exists() == false) {
            tempDir.createNewFile()
        }
        val tempFile = fileInCacheDir(tempDir, tempFileName)
        try {


            byteStream().use { ins ->
                FileOutputStream(tempFile).use { fos ->
                    val fileSize = contentLength()
                    var readLength: Long = 0
                    val bufferSize = 8192
                    val buffer = ByteArray(bufferSize)
                    var len: Int = ins.read(buffer)
                    while (len >= 0) {
                        fos.write(buffer, 0, len)
                        readLength += len.toLong()
                        len = ins.read(buffer)
                        // contentLength is -1 when unknown, so no percentages are emitted until
                        // the final 100. For a 20000-byte body, the first chunk gives 8192 * 100 /
                        // 20000 = 40.
                        if (fileSize > 0) {
                            val progress = (readLength * 100 / fileSize).toInt()
                            emit(DownloadFileUiState.Downloading(progress))
                        }
                    }
                }
            }
            // 100 is emitted and held for 500 ms before the final Success or Prompt.
            emit(DownloadFileUiState.Downloading(100))
            delay(500)
            // pdf and the listed image types end in Success with the cache path. Any other type
            // ends in Prompt.
            if(fileType=="pdf"){
                emit(DownloadFileUiState.Success(tempFile.absolutePath))
            }else{
                if(listOf<String>("jpg","jpeg","png","gif","bmp").contains(fileType)){
                    emit(DownloadFileUiState.Success(tempFile.absolutePath))
                }else{
                    emit(DownloadFileUiState.Prompt)
                }
            }
        } catch (e: Exception) {
            // Removes the partial file so that a later exists() check does not treat it as a
            // complete cached download.
            tempFile.delete()
            emit(DownloadFileUiState.Error(e))
        }
    }.flowOn(ioDispatcher).distinctUntilChanged()


}
