/*
 * Opens a latitude/longitude in an installed map app, or in Google Maps on the web. The simpler
 * entry points target Google Maps only and fall back to the web page. openMap filters four
 * candidate apps by installed package, then chooses one of four outcomes: an install prompt when
 * none is installed, Google directly when preferred, the single installed app, or a chooser
 * dialog. Each candidate's URI is built lazily by a lambda, and most launch failures are swallowed
 * silently.
 */
package com.dallefen.mindfulnesslibrary.util

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * 地图工具类
 */
object CVMapUtils {

    /**
     * 检查是否安装了 Google Maps 应用
     */
    fun isGoogleMapsInstalled(context: Context): Boolean {
        val packageManager = context.packageManager
        return try {
            packageManager.getPackageInfo("com.google.android.apps.maps", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 打开 Google Maps 应用或网页
     */
    fun openGoogleMaps(context: Context, latitude: Double, longitude: Double) {
        // If Google Maps is installed but the navigation intent does not resolve, nothing is
        // opened and no web fallback is tried.
        if (isGoogleMapsInstalled(context)) {
            // 创建地图查询 Intent
            val gmmIntentUri = Uri.parse("google.navigation:q=$latitude,$longitude")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.setPackage("com.google.android.apps.maps")
            
            // 确保有地图应用可以处理这个 Intent
            if (mapIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(mapIntent)
            }
        } else {
            // 如果没有安装 Google Maps，打开网页版
            val webMapUri = Uri.parse("https://www.google.com/maps/search/?api=1&query=$latitude,$longitude")
            val webMapIntent = Intent(Intent.ACTION_VIEW, webMapUri)
            context.startActivity(webMapIntent)
        }
    }

    /**
     * Two routes lead to the browser: the geo intent pinned to Google Maps does not resolve, or
     * any step throws.
     */
    fun openGoogleMap(context: Context, location: LocationInfo) {
        try {
            val uri = Uri.parse(
                "geo:${location.latitude},${location.longitude}?q=${location.latitude},${location.longitude}"
            )
            
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                setPackage("com.google.android.apps.maps")
                // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                // 如果没有 Google Maps，使用浏览器打开
                openWebMap(context, location)
            }
        } catch (e: Exception) {
            // 如果出错，使用浏览器打开
            openWebMap(context, location)
        }
    }

    /**
     * 如果没有安装 Google Maps，使用浏览器打开
     */
    private fun openWebMap(context: Context, location: LocationInfo) {
        // Exceptions are caught and ignored, so a failure here gives the caller no signal.
        try {
            val uri = Uri.parse(
                "https://www.google.com/maps/search/?api=1&query=${location.latitude},${location.longitude}"
            )
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        } catch (e: Exception) {
        }
    }
    /**
     * 地图应用类型
     */
    enum class MapType(val appName: String, val packageName: String) {
        /**
         * packageName is what isPackageInstalled checks, and appName is the label shown in the
         * chooser.
         */
        GOOGLE("Google Maps", "com.google.android.apps.maps"),
        AMAP("高德地图", "com.autonavi.minimap"),
        BAIDU("百度地图", "com.baidu.BaiduMap"),
        TENCENT("腾讯地图", "com.tencent.map")
    }

    /**
     * 地图应用信息
     */
    private data class MapApp(
        val type: MapType,
        val getUri: () -> String
    )

    /**
     * 位置信息
     */
    data class LocationInfo(
        val latitude: Float,
        val longitude: Float,
        val name: String = "",
        val address: String = ""
    )

    /**
     * 打开地图应用
     * @param context 上下文
     * @param location 位置信息
     * @param preferGoogle 是否优先使用 Google Maps
     */
    fun openMap(context: Context, location: LocationInfo, preferGoogle: Boolean = true) {
        // 获取可用的地图应用列表
        val mapApps = listOf(
            MapApp(MapType.GOOGLE) {
                "google.navigation:q=${location.latitude},${location.longitude}&mode=d"
            },
            MapApp(MapType.AMAP) {
                "androidamap://viewMap?sourceApplication=appname" +
                        "&poiname=${Uri.encode(location.name)}" +
                        "&lat=${location.latitude}" +
                        "&lon=${location.longitude}" +
                        "&dev=0"
            },
            MapApp(MapType.BAIDU) {
                "baidumap://map/marker?" +
                        "location=${location.latitude},${location.longitude}" +
                        "&title=${Uri.encode(location.name)}" +
                        "&content=${Uri.encode(location.address)}"
            },
            MapApp(MapType.TENCENT) {
                "qqmap://map/marker?" +
                        "marker=coord:${location.latitude},${location.longitude};" +
                        "title:${Uri.encode(location.name)};" +
                        "addr:${Uri.encode(location.address)}"
            }
        ).filter { isPackageInstalled(context, it.type.packageName) }

        /**
         * Reached when none of the four packages is installed, whatever preferGoogle is.
         */
        if (mapApps.isEmpty()) {
            promptInstallGoogleMaps(context)
            return
        }

        // 优先尝试打开 Google Maps
        if (preferGoogle) {
            // The Google entry is only present if the filter found the Google Maps package
            // installed, so no separate install check is needed.
            mapApps.find { it.type == MapType.GOOGLE }?.let {
                openMapApp(context, it, location)
                return
            }
        }

        // 如果只有一个可用的地图应用，直接打开
        if (mapApps.size == 1) {
            // With preferGoogle false and only Google installed, this branch still opens Google.
            openMapApp(context, mapApps.first(), location)
            return
        }

        // 显示选择对话框
        showMapChooser(context, mapApps, location)
    }

    /**
     * 提示安装 Google Maps
     */
    private fun promptInstallGoogleMaps(context: Context) {
        // AlertDialog.Builder uses the caller's context, so that context must be able to show a
        // dialog window.
        AlertDialog.Builder(context)
            .setTitle("未安装地图应用")
            .setMessage("是否安装 Google Maps？")
            .setPositiveButton("安装") { _, _ ->
                try {
                    // The market: URI opens the store app, and if startActivity throws, the Play
                    // web page is tried instead; that second attempt is not caught.
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("market://details?id=${MapType.GOOGLE.packageName}")
                    }
                    context.startActivity(intent)
                } catch (e: Exception) {
                    val webIntent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(
                            "https://play.google.com/store/apps/details?id=${MapType.GOOGLE.packageName}"
                        )
                    }
                    context.startActivity(webIntent)
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * 显示地图选择对话框
     */
    private fun showMapChooser(
        context: Context,
        apps: List<MapApp>,
        location: LocationInfo
    ) {
        // The which index maps straight into apps, whose order follows the filtered list: Google,
        // AMAP, BAIDU, TENCENT.
        AlertDialog.Builder(context)
            .setTitle("选择导航应用")
            .setItems(apps.map { it.type.appName }.toTypedArray()) { _, which ->
                openMapApp(context, apps[which], location)
            }
            .show()
    }

    /**
     * 打开地图应用
     */
    private fun openMapApp(context: Context, app: MapApp, location: LocationInfo) {
        // There is no resolveActivity check, so an unresolvable intent throws and is swallowed
        // here.
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(app.getUri())
                // Only Google is pinned to its package, and the other apps are reached through
                // their own URI schemes.
                if (app.type == MapType.GOOGLE) {
                    setPackage(app.type.packageName)
                }
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * 检查应用是否已安装
     */
    private fun isPackageInstalled(context: Context, packageName: String): Boolean {
        // Catches every exception, not just NameNotFoundException, and treats any lookup failure
        // as not installed.
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }
}
