/*
 * Reports download progress as downloaded and total sizes, then success or a failure code.
 */
package ai.asleep.asleepsdk

import ai.asleep.asleepsdk.data.OndeviceModel

interface ModelDownloadCallback {
    fun onFail(errorCode: Int, detail: String)
    fun onDownloading(currentDownloadedSize: Int, totalSize: Int)
    fun onSuccess(preSignedURL: OndeviceModel, fileSize: Array<Int>)
}
