/*
 * Carries one reward voucher's nullable detail fields and derives an expiry flag and a megabyte
 * size label from them.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class RewardVoucherDetailBean (
    var code: String? = "",
    var conditions: String? = "",
    var fileInfo: FileInfo? = FileInfo(),
    var link: String? = "",
    var name: String? = "",
    var pinCode: String? = "",
    var redeemInfo: String? = "",
    var thumbnail: String? = "",
    var validStatus: Int? = 0,
    var validTo: String? = ""
){

    /**
     * Expired only when validStatus is exactly 1; null or any other value counts as not expired.
     */
    fun isExpired(): Boolean {
        return validStatus == 1
    }

    fun bytesToMegabytes(bytes: Long): Double {
        val megabytes = 1024L * 1024L
        return bytes.toDouble() / megabytes
    }
    fun getFileSize(): String {
        // A null fileInfo or fileSize becomes 0 bytes, so the label reads "0 M ".
        return bytesToMegabytes(fileInfo?.fileSize ?: 0L).roundDoubleToString3() +" M "
    }

}
