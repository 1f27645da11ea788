package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.OpenableColumns
import java.io.ByteArrayOutputStream
import kotlin.math.max
import kotlin.math.roundToInt

/** Longest edge the photo sent for recognition may have. */
private const val RecognitionMaxEdge = 544

/** Longest edge a picked image is decoded at before it is compressed. */
private const val PickedImageMaxEdge = 1080

/**
 * Decodes the image behind uri, sub-sampled so its longest edge stays near [PickedImageMaxEdge].
 * Null when the uri cannot be read or is not an image.
 */
internal fun compressImageBitmap(context: Context, uri: Uri): Bitmap? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
    var sample = 1
    while (max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= PickedImageMaxEdge) sample *= 2
    val options = BitmapFactory.Options().apply { inSampleSize = sample }
    return context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
}

/** Turns the bitmap upright according to the EXIF orientation stored in the image behind uri. */
internal fun fixBitmapOrientation(context: Context, uri: Uri, bitmap: Bitmap): Bitmap {
    val degrees = context.contentResolver.openInputStream(uri)?.use { stream ->
        exifDegrees(ExifInterface(stream))
    } ?: 0
    return rotate(bitmap, degrees)
}

/** The EXIF rotation in degrees of the image file at path; 0 when it has none or cannot be read. */
internal fun readExifRotation(path: String): Int =
    runCatching { exifDegrees(ExifInterface(path)) }.getOrDefault(0)

private fun exifDegrees(exif: ExifInterface): Int =
    when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }

/** The bitmap turned clockwise by degrees; the same bitmap when degrees is 0. */
internal fun rotate(bitmap: Bitmap, degrees: Int): Bitmap {
    if (degrees % 360 == 0) return bitmap
    val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

/** Scales the bitmap down so its longest edge is at most 544 px; smaller bitmaps are kept. */
internal fun scaleToMax544(bitmap: Bitmap): Bitmap {
    val longest = max(bitmap.width, bitmap.height)
    if (longest <= RecognitionMaxEdge) return bitmap
    val ratio = RecognitionMaxEdge.toFloat() / longest
    return Bitmap.createScaledBitmap(
        bitmap, (bitmap.width * ratio).roundToInt().coerceAtLeast(1), (bitmap.height * ratio).roundToInt().coerceAtLeast(1), true
    )
}

/**
 * JPEG bytes of the bitmap, lowering the quality step by step until they fit in maxBytes (or the
 * lowest quality is reached).
 */
internal fun compressBitmapToUnder1MB(bitmap: Bitmap, maxBytes: Int): ByteArray {
    var quality = 95
    var bytes: ByteArray
    do {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        bytes = out.toByteArray()
        quality -= 10
    } while (bytes.size > maxBytes && quality > 5)
    return bytes
}

/** The display name of the document behind uri, or its last path segment; null when neither exists. */
internal fun getFileName(context: Context, uri: Uri): String? {
    if (uri.scheme == "content") {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index >= 0) cursor.getString(index)?.let { return it }
            }
        }
    }
    return uri.lastPathSegment
}
