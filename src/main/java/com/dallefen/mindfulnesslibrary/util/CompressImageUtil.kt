/*
 * Shrinks an image file into a JPEG in the app cache directory. It first reads only the
 * dimensions, then decodes the pixels with a subsampling factor derived from maxSize. It then
 * lowers the JPEG quality step by step until the output fits maxSize kilobytes or the quality
 * reaches 10. The same maxSize value serves as a pixel-based divisor and as a byte limit in KB.
 */
package com.dallefen.mindfulnesslibrary.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object CompressImageUtil {
    
    @Throws(IOException::class)
    fun compressImage(imagePath: String,maxSize: Int, context: Context): File {
        // 读取图片
        val options = BitmapFactory.Options().apply {
            // This pass fills outWidth and outHeight without allocating pixels.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(imagePath, options)
        
        // 计算压缩比例
        val scale = maxOf(options.outWidth, options.outHeight) / maxSize
        
        options.apply {
            inJustDecodeBounds = false
            // Integer division: for 4000x3000 and maxSize 500, scale is 8. A maxSize of zero
            // throws ArithmeticException. BitmapFactory treats inSampleSize as a power of 2,
            // rounding down.
            inSampleSize = if (scale > 1) scale else 1
        }
        
        // 压缩图片
        val bitmap = BitmapFactory.decodeFile(imagePath, options)
            ?: throw IOException("Unable to decode image: $imagePath")
        
        // 创建临时文件
        val compressedFile = createTempFile(context)
        
        // 输出压缩后的图片
        ByteArrayOutputStream().use { out ->
            var quality = 90
            // Starting at quality 90, the loop can retry at most 8 times, ending at 10, so the
            // result may still exceed the limit.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            
            // 如果还是大于 maxSize KB，降低质量继续压缩
            while (out.size() > maxSize * 1024 && quality > 10) {
                quality -= 10
                // reset discards the previous attempt so that size() measures only the newest
                // compression.
                out.reset()
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            }
            
            // 保存到文件
            FileOutputStream(compressedFile).use { fos ->
                fos.write(out.toByteArray())
            }
        }
        
        return compressedFile
    }
    
    @Throws(IOException::class)
    private fun createTempFile(context: Context): File {
        // Each call creates a new uniquely named file, and it is removed only when the JVM exits,
        // so callers may need to delete it sooner.
        return File.createTempFile("compressed_", ".jpg", context.cacheDir).apply {
            deleteOnExit()
        }
    }
}
