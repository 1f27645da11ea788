/*
 * Holds shared references to the Application and the current Activity, and opens the reward
 * screens with explicit intents, passing any needed values as extras under the target activities'
 * own key constants. Both references start null and are only set by outside code; the Activity is
 * held weakly so it can still be collected.
 */
package com.dallefen.rewards.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.dallefen.mindfulnesslibrary.activity.reward.RewardHistoryActivity
import com.dallefen.mindfulnesslibrary.activity.reward.RewardPDFActivity
import com.dallefen.mindfulnesslibrary.activity.reward.RewardVouchersActivity
import com.dallefen.mindfulnesslibrary.activity.reward.RewardVouchersDetailActivity
import java.lang.ref.WeakReference

internal object RewardConfig {
    //Application 上下文
    internal var appCtx: Application? = null

    //获取当前的Activity
    internal var currentActivity: WeakReference<Activity>? = null

    //启动myrewardactivity
    fun startRewardHistoryActivity(context: Context) {
        val intent = Intent(context, RewardHistoryActivity::class.java)
        // No flags are added, so the screen opens in the task of the given context.
        context.startActivity(intent)
    }


    //启动vouchersactivity
    fun startRewardVouchersActivity(context: Context) {
        val intent = Intent(context, RewardVouchersActivity::class.java)
        context.startActivity(intent)
    }


    //启动vouchersdetailactivity
    fun startRewardVouchersDetailActivity(context: Context, userCouponCode: String) {
        val intent = Intent(context, RewardVouchersDetailActivity::class.java)
        intent.putExtra(RewardVouchersDetailActivity.USE_COUPON_CODE, userCouponCode)
        context.startActivity(intent)
    }

    //启动pdfactivity
    fun startRewardPDFActivity(context: Context, name: String, path: String) {
        val intent = Intent(context, RewardPDFActivity::class.java)
        intent.putExtra(RewardPDFActivity.PDF_PATH, path)
        intent.putExtra(RewardPDFActivity.PDF_NAME, name)
        context.startActivity(intent)
    }


}
