package com.dallefen.lib_common.bean

//租户所在群组
data class TenantDto (
    val id:Int,
    val code:String,
    val name:String,
    val icon:String,
    val status:Int,
    val createdAt:String,
    val themeCode:String?,
    val timeZone:String,
)
