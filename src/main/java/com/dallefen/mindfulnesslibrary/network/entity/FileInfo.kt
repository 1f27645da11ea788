package com.dallefen.mindfulnesslibrary.network.entity

//文件资料信息
data class FileInfo(
    var attachFileUrl: String ? = "",
    var fileName: String ? = "",
    var fileSize: Long ? = 0L,
    var fileType: String ? = ""
)
