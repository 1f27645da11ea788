/*
 * Lets the user pick an image, then re-encodes it as a JPEG sized toward a byte limit and hands
 * the bytes to a callback. The system photo picker and the GetContent fallback both run the same
 * coroutine into compressImageToUnder1MB, which does its work on the IO dispatcher. Shared
 * isWorking and errorMsg state disables both buttons while a job runs and shows the latest error.
 * Compression first decodes only the image bounds, then decodes with a power-of-two sample size,
 * then lowers JPEG quality, and finally scales the bitmap down if the bytes are still too large.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVBottomSheet
import java.io.ByteArrayOutputStream
import kotlin.math.max
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 简单版：选择并压缩为 ≤1MB 的 JPG 字节数组。
 * 成功后回调 onCompressed(bytes, suggestedFileName)，失败在内部显示错误文本。
 */
@Composable
fun PhotoPickerAndCompress(
    onCompressed: (bytes: ByteArray, fileName: String) -> Unit,
    modifier: Modifier = Modifier
) {
    // isWorking and errorMsg are written from both launcher callbacks and from the coroutine, and
    // the Column reads them, so each recomposition shows the latest job's state.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var isWorking by remember { mutableStateOf(false) }
    var errorMsg by remember { mutableStateOf<String?>(null) }

    val pickImageLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia()
    ) { uri: Uri? ->
        if (uri == null) {
            // A null uri means the user closed the picker without choosing; this clears any busy
            // state and shows a message instead of calling onCompressed.
            errorMsg = "未选择图片"
            isWorking = false
            return@rememberLauncherForActivityResult
        }
        isWorking = true
        errorMsg = null
        scope.launch {
            try {
                val bytes = compressImageToUnder1MB(context, uri)
                // The name combines a millisecond timestamp with a .jpg extension to match the
                // JPEG bytes.
                onCompressed(bytes, "picked_${System.currentTimeMillis()}.jpg")
            } catch (t: Throwable) {
                // Any throwable, including the exceptions thrown by the compressor, becomes the
                // shown message; the fallback text is used when the throwable has no message.
                errorMsg = t.message ?: "压缩失败"
            } finally {
                isWorking = false
            }
        }
    }

    val openDocLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri == null) {
            errorMsg = "未选择图片"
            isWorking = false
            return@rememberLauncherForActivityResult
        }
        isWorking = true
        errorMsg = null
        scope.launch {
            try {
                val bytes = compressImageToUnder1MB(context, uri)
                onCompressed(bytes, "picked_${System.currentTimeMillis()}.jpg")
            } catch (t: Throwable) {
                errorMsg = t.message ?: "压缩失败"
            } finally {
                isWorking = false
            }
        }
    }

    Column(modifier = modifier.padding(16.dp)) {
        Button(
            onClick = {
                pickImageLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            },
            enabled = !isWorking
        ) {
            Text(if (isWorking) "处理中..." else "选择图片")
        }

        Spacer(Modifier.height(8.dp))

        Button(
            onClick = { openDocLauncher.launch("image/*") },
            enabled = !isWorking
        ) {
            Text("选择图片（兼容）")
        }

        // The spacer and error text are added only while errorMsg is non-null.
        errorMsg?.let {
            Spacer(Modifier.height(8.dp))
            Text(it, color = MaterialTheme.colorScheme.error)
        }
    }
}


/**
 * Shows the picker inside a CVBottomSheet with an empty title; the close icon, a back press and a
 * tap outside all dismiss it through onDismiss.
 */
@Composable
fun BottomPhotoPickerAndCompress(onDismiss: () -> Unit) {
    return CVBottomSheet(
        titleText = "",
        dismissBottomSheet = { onDismiss() },
        showCloseIcon = true,
        dismissOnBackPress = true,
        dismissOnClickOutside = true
    ) {
        PhotoPickerAndCompress(onCompressed = { bytes, filename ->
            // 使用字节与文件名
        })
    }
}

/**
 * 压缩到 ≤1MB：
 * - 先解码边界，按像素上限做 inSampleSize 缩放；
 * - 从较高质量逐级降低 JPEG 质量，直到满足大小限制或达到最低质量；
 * - 若仍超过上限，进一步 createScaledBitmap 缩小再编码。
 */
suspend fun compressImageToUnder1MB(
    context: Context,
    uri: Uri,
    maxBytes: Int = 1 * 1024 * 1024,
    minQuality: Int = 40,
    targetMaxPixels: Int = 9 * 1000 * 1000
): ByteArray = withContext(Dispatchers.IO) {
    val input = context.contentResolver.openInputStream(uri)
        ?: throw IllegalStateException("无法读取图片")

    input.use {
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // With inJustDecodeBounds set, no bitmap is allocated, and only outWidth and outHeight are
        // filled; this pass consumes the stream, so the image is opened again below.
        BitmapFactory.decodeStream(it, null, opts)
        val (w, h) = opts.outWidth to opts.outHeight
        if (w <= 0 || h <= 0) throw IllegalArgumentException("无效图片")

        var sampleSize = 1
        // The sample size doubles until the sampled area fits, e.g. 4000x3000 (12M pixels) gives
        // 2, since 2000x1500 = 3M is at most 9M.
        while ((w / sampleSize) * (h / sampleSize) > targetMaxPixels) sampleSize *= 2

        val input2 = context.contentResolver.openInputStream(uri)
            ?: throw IllegalStateException("无法重新读取图片")
        val bitmap = input2.use { stream ->
            val decodeOpts = BitmapFactory.Options().apply { inSampleSize = sampleSize }
            BitmapFactory.decodeStream(stream, null, decodeOpts)
        } ?: throw IllegalStateException("解码失败")

        var quality = 90
        var bytes: ByteArray
        // With the defaults, quality tries 90, 85 … 40, stopping early once the bytes fit; after
        // the 40 pass quality is 35, which fails the check and ends the loop.
        do {
            ByteArrayOutputStream().use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                bytes = stream.toByteArray()
            }
            quality -= 5
        } while (bytes.size > maxBytes && quality >= minQuality)

        if (bytes.size > maxBytes) {
            // The square root scales each side so the area shrinks by maxBytes/size, e.g. 2 MB
            // against 1 MB gives about 0.707, so 2000x1500 becomes 1414x1060.
            val ratio = sqrt(maxBytes / bytes.size.toDouble())
            val newW = max(1, (bitmap.width * ratio).toInt())
            val newH = max(1, (bitmap.height * ratio).toInt())
            val scaled = Bitmap.createScaledBitmap(bitmap, newW, newH, true)
            ByteArrayOutputStream().use { out ->
                scaled.compress(Bitmap.CompressFormat.JPEG, max(quality, minQuality), out)
                bytes = out.toByteArray()
            }
            scaled.recycle()
        }

        // The bitmap is recycled only after its bytes have been copied out; those bytes are the
        // block's result.
        bitmap.recycle()
        bytes
    }
}
