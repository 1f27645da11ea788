/*
 * Downloads a member card PDF for the member in memberCardList, either to open it or to share it,
 * by handing the work to DownloadFileService. Each public download entry point first asks for
 * external storage read and write permission through TedPermission. Only when permission is
 * granted does it build the target file path under the app storage helper's "file" subdirectory.
 * If a file with that name already exists, a replace, keep-both or cancel dialog decides whether
 * to delete it before the service is started again; otherwise the service is started at once.
 * newMediaFile is shared state: the download methods and removeFile set it and setShareFile reads
 * it, so setShareFile depends on one of them having run first.
 */
package com.alvilin.eBenefit.helper.download_file_helper.membercard

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.Gravity
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.gson.Gson
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.helper.AppStorageHelper
import com.alvilin.eBenefit.model.member_card.MemberCardList
import com.alvilin.eBenefit.service.download_file.DownloadFileService
import com.alvilin.eBenefit.util.initDialogFade
import com.alvilin.eBenefit.util.onClick
import java.io.File

/**
 * directory is forwarded to the service as service_directory and is also the public external
 * directory that removeFile looks in. isMemberCardChange reaches the service only through the
 * dialog buttons.
 */
class DownloadFileHelperMemberCard(
    var context: BaseActivity,
    var directory: String,
    var memberCardList: MemberCardList,
    var isMemberCardChange: Boolean
) {

    /**
     * Trimmed copy of the last URL given to a download method. The dialog buttons read it later,
     * so it must be set before they fire.
     */
    var str_url: String? = null
    var ext: String? = null
    var fileName: String? = null
    /**
     * Target PDF of the latest download or removeFile call, and null until one of them runs.
     * setShareFile builds its file URI from it.
     */
    var newMediaFile: File? = null

    /**
     * Entry point for the open flow. The permission result arrives later through the listener, so
     * downloadFile runs after this method returns, and not at all if the user refuses.
     */
    fun downloadFileWithOpenFile(urlFileDonwload: String) {
        val permissionListener = object : PermissionListener {
            override fun onPermissionGranted() {
                downloadFile(urlFileDonwload)
            }

            override fun onPermissionDenied(deniedPermissions: List<String>) {
                Toast.makeText(context, "Permission Denied\n$deniedPermissions", Toast.LENGTH_SHORT)
                    .show()
            }
        }
        TedPermission.create()
            .setPermissionListener(permissionListener)
            .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
            .setPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .check()
    }

    private fun downloadFile(url: String) {
        str_url = url.trim { it <= ' ' }
        val fileSplit = str_url!!.split("/".toRegex()).toTypedArray()
        fileName = fileSplit[fileSplit.size - 1]

        val appStorageHelper = AppStorageHelper(context)
        // Creates the "file" subdirectory on first use so that getSubDirectory has a directory to
        // return. All three storage-helper calls pass false the same way.
        if (!appStorageHelper.isDirectoryExists("file", false)) {
            appStorageHelper.createSubDirectory("file", false)
        }
        val mediaStorageDir = appStorageHelper.getSubDirectory("file", false)
        Log.e("myDirMember", mediaStorageDir.path)

        // A File with an empty child name has the same path as mediaStorageDir, so names built
        // below resolve directly inside that directory.
        val mediaStorageDirMember = File(mediaStorageDir, "")
        Log.e("mediaStorageDirMember", mediaStorageDirMember.path)

        // The name is the member name, a space, the card number, a space, the directoryBase()
        // result and ".pdf". For memberName "Ana" and cardNo "123" it starts "Ana 123 ". The URL
        // plays no part, so different URLs for the same card map to the same file.
        val memberNameOreck = "${memberCardList.memberName} ${memberCardList.cardNo}"
        newMediaFile = File(mediaStorageDirMember.path + File.separator + memberNameOreck + " " + directoryBase() + ".pdf")
        Log.e("newMediaFileDownload", newMediaFile!!.absolutePath)

        // An existing file sends the user to the replace dialog. Otherwise the download starts
        // straight away, and that intent carries no is_member_change extra.
        if (newMediaFile!!.exists() && mediaStorageDirMember.isDirectory) {
            dialogChoice()
        } else {
            // Stops any running DownloadFileService before starting it with this card's extras. If
            // none is running, stopService has no effect.
            val mIntent = Intent(context, DownloadFileService::class.java)
            context.stopService(mIntent)

            val service = Intent(context, DownloadFileService::class.java)
            service.putExtra("str_url", str_url)
            service.putExtra("service_directory", directory)
            service.putExtra("json", Gson().toJson(memberCardList))
            context.startService(service)
        }

    }

    /**
     * Same permission flow as downloadFileWithOpenFile, but a grant leads to downloadFileShare.
     */
    fun downloadFileWithShareFile(urlFileDonwload: String) {
        val permissionListener = object : PermissionListener {
            override fun onPermissionGranted() {
                downloadFileShare(urlFileDonwload)
            }

            override fun onPermissionDenied(deniedPermissions: List<String>) {
                Toast.makeText(context, "Permission Denied\n$deniedPermissions", Toast.LENGTH_SHORT)
                    .show()
            }
        }
        TedPermission.create()
            .setPermissionListener(permissionListener)
            .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
            .setPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .check()
    }

    /**
     * Mirrors downloadFile with the same path rules, but it branches to dialogChoiceShare and
     * marks the service intent with isDownloadForShare set to true.
     */
    private fun downloadFileShare(url: String) {
        str_url = url.trim { it <= ' ' }
        val fileSplit = str_url!!.split("/".toRegex()).toTypedArray()
        fileName = fileSplit[fileSplit.size - 1]

        val appStorageHelper = AppStorageHelper(context)
        if (!appStorageHelper.isDirectoryExists("file", false)) {
            appStorageHelper.createSubDirectory("file", false)
        }
        val mediaStorageDir = appStorageHelper.getSubDirectory("file", false)
        Log.e("myDirMember", mediaStorageDir.path)

        val mediaStorageDirMember = File(mediaStorageDir, "")
        Log.e("mediaStorageDirMember", mediaStorageDirMember.path)

        val memberNameOreck = "${memberCardList.memberName} ${memberCardList.cardNo}"
        newMediaFile = File(mediaStorageDirMember.path + File.separator + memberNameOreck + " " + directoryBase() + ".pdf")
        Log.e("newMediaFileShare", newMediaFile!!.name)

        Log.e("isMemberCardChange", "" + isMemberCardChange)

        Log.e("newMediaFileDownload", newMediaFile!!.absolutePath)

        if (newMediaFile!!.exists() && mediaStorageDirMember.isDirectory) {
            dialogChoiceShare()
        } else {
            Log.e("isMemberCardChangeElse", "jalan")
            val mIntent = Intent(context, DownloadFileService::class.java)
            context.stopService(mIntent)

            val service = Intent(context, DownloadFileService::class.java)
            service.putExtra("str_url", str_url)
            service.putExtra("service_directory", directory)
            service.putExtra("isDownloadForShare", true)
            service.putExtra("json", Gson().toJson(memberCardList))
            context.startService(service)
        }

    }

    /**
     * Deletes the card PDF from a fixed member-card folder inside the public external directory
     * named by directory, and creates that folder if it is missing. The deleted name comes from
     * memberCardList and directoryBase(), as in the download methods, and newMediaFile is left
     * pointing at it.
     */
    fun removeFile(url: String) {
        val fileSplit = url.split("/".toRegex()).toTypedArray()
        val theFileName = fileSplit[fileSplit.size - 1]
        val mediaStorageDir = File(Environment.getExternalStoragePublicDirectory(directory), "Acme Health Member Card")

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs()
        }

        val memberNameOreck = "${memberCardList.memberName} ${memberCardList.cardNo}"
        newMediaFile = File(mediaStorageDir.path + File.separator + memberNameOreck + " " + directoryBase() + ".pdf")
        // File.delete returns false rather than throwing when the file is absent, and that result
        // is ignored here.
        newMediaFile!!.delete()
    }

    private fun setIntentViewisFileDownloaded() {
        val view = Intent(Intent.ACTION_VIEW)
        view.setDataAndType(Uri.fromFile(newMediaFile), "application/pdf")
        val chooser =
            Intent.createChooser(view, context.resources.getString(R.string.label_chooser_file))
        context.startActivity(chooser)
    }

    private fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Shares newMediaFile through a chooser titled from a string resource, so a download or
     * removeFile call must have set it first.
     */
    fun setShareFile() {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.setDataAndType(
            Uri.fromFile(newMediaFile),
            context.contentResolver.getType(Uri.fromFile(newMediaFile))
        )
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(newMediaFile))
        // Setting type after setDataAndType clears the data URI and fixes the MIME type as PDF.
        // The file reaches the receiving app through EXTRA_STREAM.
        shareIntent.type = "application/pdf"
        context.startActivity(
            Intent.createChooser(
                shareIntent, context.resources.getString(
                    R.string.label_bagikan_dengan
                )
            )
        )
    }

    /**
     * Suffix placed after the member name and card number in every card file name built here.
     * Changing it changes which existing files are detected, replaced and deleted.
     */
    fun directoryBase(): String {
        return ""
    }

    /**
     * Dialog for the open flow when the target file already exists. Both action buttons stop the
     * service and start it again with is_member_change; only the replace button deletes the
     * existing file first.
     */
    private fun dialogChoice() {
        val dialog = context.initDialogFade(R.layout.dialog_file_card_replace, true, Gravity.CENTER)
        // The findViewById results are force-unwrapped, so the layout must contain vReplace,
        // vKeepBooth and vCancel.
        val btn_replace = dialog.findViewById<LinearLayoutCompat>(R.id.vReplace)!!
        val btn_keep_booth = dialog.findViewById<LinearLayoutCompat>(R.id.vKeepBooth)!!
        val btnCancel = dialog.findViewById<LinearLayoutCompat>(R.id.vCancel)!!

        btn_replace.onClick {
            newMediaFile?.delete()
            val mIntent = Intent(context, DownloadFileService::class.java)
            context.stopService(mIntent)

            val service = Intent(context, DownloadFileService::class.java)
            service.putExtra("str_url", str_url)
            service.putExtra("service_directory", directory)
            service.putExtra("is_member_change", isMemberCardChange)
            service.putExtra("json", Gson().toJson(memberCardList))
            context.startService(service)
            dialog.dismiss()
        }

        // Keeps the existing file and downloads the card again.
        btn_keep_booth.onClick {
            val mIntent = Intent(context, DownloadFileService::class.java)
            context.stopService(mIntent)

            val service = Intent(context, DownloadFileService::class.java)
            service.putExtra("str_url", str_url)
            service.putExtra("service_directory", directory)
            service.putExtra("is_member_change", isMemberCardChange)
            service.putExtra("json", Gson().toJson(memberCardList))
            context.startService(service)
            dialog.dismiss()
        }

        // Cancel only closes the dialog; nothing is downloaded or deleted.
        btnCancel.onClick {
            dialog.dismiss()
        }
    }

    /**
     * Share-flow twin of dialogChoice, with the same three buttons, except that each restart also
     * sends isDownloadForShare set to true.
     */
    private fun dialogChoiceShare() {
        val dialog = context.initDialogFade(R.layout.dialog_file_card_replace, true, Gravity.CENTER)
        val btn_replace = dialog.findViewById<LinearLayoutCompat>(R.id.vReplace)!!
        val btn_keep_booth = dialog.findViewById<LinearLayoutCompat>(R.id.vKeepBooth)!!
        val btnCancel = dialog.findViewById<LinearLayoutCompat>(R.id.vCancel)!!

        btn_replace.onClick {
            newMediaFile?.delete()
            Log.e("isMemberCardChangeIf", "jalan")
            val mIntent = Intent(context, DownloadFileService::class.java)
            context.stopService(mIntent)

            val service = Intent(context, DownloadFileService::class.java)
            service.putExtra("str_url", str_url)
            service.putExtra("service_directory", directory)
            service.putExtra("isDownloadForShare", true)
            service.putExtra("is_member_change", isMemberCardChange)
            service.putExtra("json", Gson().toJson(memberCardList))
            context.startService(service)
            dialog.dismiss()
        }

        // Keep-both path: leaves the existing file on disk and starts the download for sharing
        // again.
        btn_keep_booth.onClick {
            Log.e("isMemberCardChangeIf", "jalan")
            val mIntent = Intent(context, DownloadFileService::class.java)
            context.stopService(mIntent)

            val service = Intent(context, DownloadFileService::class.java)
            service.putExtra("str_url", str_url)
            service.putExtra("service_directory", directory)
            service.putExtra("isDownloadForShare", true)
            service.putExtra("is_member_change", isMemberCardChange)
            service.putExtra("json", Gson().toJson(memberCardList))
            context.startService(service)
            dialog.dismiss()
        }

        btnCancel.onClick {
            dialog.dismiss()
        }
    }


    companion object {
        fun getMimeType(url: String?): String? {
            var type: String? = null
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            if (extension != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }
            return type
        }
    }


}
