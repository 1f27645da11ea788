/*
 * Runs one permission request inside a headless fragment added to an activity, then passes the
 * granted set to a callback. beginRequest stores a unique request code and the permission list in
 * the arguments, retains the fragment and attaches it. onResume then starts the request once: as
 * runtime permissions on API 34 and above, or through the contract's intent below that. Results
 * arrive in onRequestPermissionsResult or onActivityResult. A blocked result opens Health Connect
 * settings, and the next onResume reads the granted permissions instead. dispatchResult clears the
 * request flag so a later onResume removes the fragment, and onDestroy frees the request code.
 */
package com.dallefen.activitytracking.permission

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.health.platform.client.permission.Permission
import com.dallefen.activitytracking.ActivityTracking
import com.dallefen.activitytracking.log.Logger
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.Random
import kotlin.math.pow

internal class PermissionFragment : Fragment() {
    companion object {

        private const val REQUEST_CODE = "request_code"

        private const val REQUEST_PERMISSIONS = "request_permissions"

        /**
         * Codes held by live fragments, shared by every instance; beginRequest adds to it and
         * onDestroy removes from it.
         */
        private val REQUEST_CODE_ARRAY = mutableListOf<Int>()

        fun beginRequest(
            activity: Activity,
            permissions: ArrayList<String>?,
            callback: OnPermissionCallback?
        ) {
            val fragment = PermissionFragment()
            with(Bundle()) {
                var nextInt: Int
                do {
                    // Picks a code in 0..255, retrying until it differs from every code still held
                    // by a live request.
                    nextInt = Random().nextInt(2.0.pow(8.0).toInt())
                } while (REQUEST_CODE_ARRAY.contains(nextInt))
                // Recorded so other requests never reuse this code while this one is alive.
                REQUEST_CODE_ARRAY.add(nextInt)
                putInt(REQUEST_CODE, nextInt)
                putStringArrayList(REQUEST_PERMISSIONS, permissions)
                fragment.arguments = this
            }
            // 保持 Fragment 状态
            fragment.retainInstance = true
            // 设置请求标志
            fragment.setRequestFlag(true)
            // 设置权限回调
            fragment.setCallBack(callback)
            // 添加到 Activity
            fragment.attachActivity(activity)
        }
    }


    /**
     * Receiver of the granted set; onDestroy nulls it so the callback is not kept beyond the
     * fragment's life.
     */
    private var mCallBack: OnPermissionCallback? = null


    /**
     * True while a request is pending. When it is false, onResume removes the fragment, so it must
     * be set before the fragment is attached.
     */
    private var mRequestFlag = false

    /**
     * 請求權限時的方向標誌
     */
    private var mScreenOrientation = 0

    /**
     * 是否已進行特殊權限請求
     */
    private var mSpecialRequest = false

    /**
     * 等待從設定頁面返回的標誌
     */
    private var mWaitingForSettingsResult = false

    /**
     * 附加一个fragment到activity中
     */
    fun attachActivity(activity: Activity) {
        activity.fragmentManager
            .beginTransaction()
            .add(this, toString())
            .commitAllowingStateLoss()
    }

    /**
     * 从activity中移除这个fragment
     */
    fun detachActivity(activity: Activity) {
        activity.fragmentManager
            .beginTransaction()
            .remove(this)
            .commitAllowingStateLoss()
    }

    /**
     * 设置权限回调
     */
    fun setCallBack(callback: OnPermissionCallback?) {
        mCallBack = callback;
    }

    /**
     * 设置请求标记
     */
    fun setRequestFlag(flag: Boolean) {
        mRequestFlag = flag;
    }


    /**
     * 将授予的权限结果传给监听
     */
    fun dispatchResult(grantedList: Set<String>) {
        mRequestFlag = false
        mCallBack?.onResult(grantedList)
    }


    override fun onDetach() {
        super.onDetach()
        // 如果 Activity 与 Fragment 脱离了，则释放 Activity 屏幕方向
        val activity = activity
        if (activity != null && mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            && activity.requestedOrientation !=
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        ) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mCallBack = null
        // The list holds Int elements, so this removes the code by value rather than by index,
        // letting beginRequest hand it out again.
        arguments?.let { REQUEST_CODE_ARRAY.remove(it.getInt(REQUEST_CODE)) }
    }

    override fun onResume() {
        super.onResume()
        //如果标记为不请求，则从 Activity 中移除
        if (!mRequestFlag) {
            // Reached on the first resume after dispatchResult has cleared the flag, for example
            // when the permission screen closes.
            detachActivity(activity)
            return
        }
        
        // 如果从设置页面返回，检查权限状态
        if (mWaitingForSettingsResult) {
            val currentActivity = activity
            if (currentActivity != null) {
                val permissions = arguments!!
                    .getStringArrayList(REQUEST_PERMISSIONS)?.toSet() ?: emptySet()
                
                // Cleared before the coroutine starts so a further resume does not launch a second
                // check.
                mWaitingForSettingsResult = false
                
                // 检查授予的权限
                MainScope().launch {
                    val grantedPermissions = ActivityTracking.getGrantedPermissions(currentActivity, permissions)
                    Logger.d("Granted ${grantedPermissions.size} permissions from settings.")
                    dispatchResult(grantedPermissions)
                }
                return
            }
        } else if (!mSpecialRequest) {
            // 然后没有进行过特殊权限申请，则进行下一步处理
            mSpecialRequest = true
            val requestPermission =
                arguments!!.getStringArrayList(REQUEST_PERMISSIONS)
            if (requestPermission != null) {
                val hashSet: MutableSet<String> = HashSet(requestPermission)
                // The contract builds its intent from a set. On API 34 and above, only the
                // intent's permission extra is used.
                val intent = ActivityTracking.requestPermissionsActivityContract()
                    .createIntent(activity, hashSet)
                // Android 14 及以上直接请求运行时权限
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)  {
                    // Uses the same request code, so the answer comes back in
                    // onRequestPermissionsResult. A missing extra gives an empty array.
                    requestPermissions(
                        intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS") ?: arrayOf(),
                        arguments!!.getInt(REQUEST_CODE)
                    )
                }
                else {
                    // A launch failure is only printed, and no result is dispatched from this
                    // path.
                    try {
                        @Suppress("DEPRECATION")
                        startActivityForResult(intent, arguments!!.getInt(REQUEST_CODE))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val currentActivity = activity
        val currentArguments = arguments
        // Results carrying another request code are ignored, so fragments that share one activity
        // do not take each other's results.
        if (currentActivity != null && currentArguments != null && requestCode == currentArguments.getInt(
                REQUEST_CODE
            )
        ) {
            // A missing extra counts as 0, which means not blocked.
            val hasBlockedPermission = data?.extras?.getInt("request_blocked") ?: 0
            
            if(hasBlockedPermission == 1) {
                // 权限请求被阻止，设置标志并跳转到设置页面
                mWaitingForSettingsResult = true
                // The outcome returns through onResume with mWaitingForSettingsResult set, not
                // through this method.
                ActivityTracking.healthConnectSetting(currentActivity)
                return
            }
            
            // 处理正常的授权结果
            val grantedPermissions = data?.getParcelableArrayListExtra<Permission>("granted_permissions_string")
                ?.asSequence()
                ?.map { it.proto.permission }
                ?.toSet() ?: emptySet()
            
            Logger.d("Granted ${grantedPermissions.size} permissions.")
            dispatchResult(grantedPermissions)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The two arrays are parallel, and only names whose matching result is PERMISSION_GRANTED
        // are kept: [A, B] with [GRANTED, DENIED] gives {A}. The request code is not checked here.
        dispatchResult(permissions.filterIndexed { index, _ ->
            grantResults[index] == PackageManager.PERMISSION_GRANTED
        }.toSet())
    }

}
