/*
 * Binds a list of Item_Home entries to home-screen tiles in a RecyclerView and turns a tap on each
 * tile into navigation, picking the target screen by the tile's adapter position rather than by
 * any field of the item. The order of item_homes therefore has to match the fixed indices 0 to 10
 * in onBindViewHolder. Some tiles first pass a runtime permission check or read values stored
 * through DBS or SugarRecord before opening a screen. Most branches call
 * homeActivity.setOveridePendingTransisi right after startActivity to apply its transition.
 * Helpers for GPS state, a location-settings dialog, Base64 codecs and an HMAC digest sit beside
 * the binding code.
 */
package com.alvilin.eBenefit.adapter

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.HomeActivity
import com.alvilin.eBenefit.activity.OnBottomReachedListener
import com.alvilin.eBenefit.activity.appointment.AppointmentActivity
import com.alvilin.eBenefit.activity.claimprocedure.ClaimProcedureActivity
import com.alvilin.eBenefit.activity.claimstatus.update_elpk.ClaimStatusTabActivity
import com.alvilin.eBenefit.activity.health_corner.HealthCornerListActivity
import com.alvilin.eBenefit.activity.membership.MembershipActivity
import com.alvilin.eBenefit.activity.promo.TabActivity
import com.alvilin.eBenefit.activity.submitclaim.list.SubmitClaimActivity
import com.alvilin.eBenefit.activity.telemedicine.TelemedicineActivity
import com.alvilin.eBenefit.activity.scan.new_rule.ScanChoiceMemberActivity
import com.alvilin.eBenefit.activity.handbook_new_design.TabHandbookActivity
import com.alvilin.eBenefit.activity.video.VideoHandbookActivity
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.model.Item_Home
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.See
import com.orm.SugarRecord

import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.security.Keys

import java.math.BigInteger

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import com.philjay.jwt.Base64Decoder
import com.philjay.jwt.Base64Encoder

import org.apache.commons.codec.binary.Base64

/**
 * Holds the Activity used to start screens and the HomeActivity that supplies the bold typeface,
 * transitions and some tap actions; both are often the same object.
 */
class AdapterHome(
    internal val context: Activity,
    private val item_homes: List<Item_Home>,
    internal var homeActivity: HomeActivity
) : RecyclerView.Adapter<AdapterHome.MyViewHolder>() {
    /**
     * Accessing this before setOnBottomReachedListener has been called throws
     * UninitializedPropertyAccessException, because it is lateinit.
     */
    internal lateinit var onBottomReachedListener: OnBottomReachedListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to its layout itself.
        val mView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_home_new_design, parent, false)
        return MyViewHolder(mView)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: MyViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // position is also captured by the click listener below, so it decides both how the tile
        // looks and where a tap leads.
        val item_home = item_homes[position]
        holder.tv_Title.setText(item_home.title)
        holder.tv_Title.setTypeface(homeActivity.BOLD)
        // The progress bar is hidden on every bind, so the tile never shows loading.
        holder.pb_Loading.setVisibility(View.GONE)
        // Image and colour are reset on every bind because holders are recycled; without this, a
        // greyed submit-claim tile could pass its grey look to another position.
        holder.iv_Image.setImageResource(item_home.image)
        holder.tv_Title.setTextColor(context.getResources().getColor(R.color.black))

        // Captured by the click listener at bind time. It stays false unless a stored row enables
        // it, so by default the submit-claim tile ignores taps.
        var display_submitted_claim: Boolean? = false

        if (position == 8) {
            // The submit-claim tile is enabled or greyed out by the locally stored setting
            val dataSetting = SugarRecord.listAll(ClaimStatusTitle::class.java)
            See.logE("dataSettingLocal", "" + dataSetting.size)
            // If no row is named display_submitted_claim, the tile keeps its normal image but
            // stays disabled.
            if (dataSetting.size != 0) {
                // Every row is scanned with no break, so if the name occurs more than once, the
                // last matching row decides the state.
                for (claimStatusTitle in dataSetting) {
                    if (claimStatusTitle.name.equals("display_submitted_claim", ignoreCase = true)) {
                        // Only the content "Off" (any case) greys the tile out; any other value,
                        // including an empty one, enables it.
                        if (claimStatusTitle.content.equals("Off", ignoreCase = true)) {
                            holder.iv_Image.setImageResource(R.drawable.ic_submit_claim_gray)
                            holder.tv_Title.setTextColor(context.getResources().getColor(R.color.black_opacity_adapter))
                            display_submitted_claim = false
                        } else {
                            display_submitted_claim = true
                            holder.iv_Image.setImageResource(R.drawable.ic_submit_claim)
                            holder.tv_Title.setTextColor(context.getResources().getColor(R.color.black))
                        }
                    }
                }
            }
        }
        // One listener per bind; its when block has no else, so positions beyond 10 do nothing on
        // tap.
        holder.cardview.setOnClickListener(View.OnClickListener {
            when (position) {
                0 -> {
                    context.startActivity(Intent(context, MembershipActivity::class.java))
                    homeActivity.setOveridePendingTransisi(homeActivity)
                }
                // Camera permission is requested each tap; the scanner opens only from
                // onPermissionGranted, so denial leaves the user on this screen with a toast.
                1 -> TedPermission.create()
                    .setPermissionListener(object : PermissionListener {
                        override fun onPermissionGranted() {
                            val goToScanner = Intent(context, ScanChoiceMemberActivity::class.java)
                            context.startActivity(goToScanner)
                            homeActivity.setOveridePendingTransisi(homeActivity)
                        }

                        override fun onPermissionDenied(deniedPermissions: List<String>) {
                            Toast.makeText(context,"Permission Denied\n$deniedPermissions", Toast.LENGTH_SHORT).show()
                        }
                    })
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.CAMERA)
                    .check()
                2 -> {
                    context.startActivity(Intent(context, ClaimStatusTabActivity::class.java))
                    homeActivity.setOveridePendingTransisi(homeActivity)
                }
                // Only logs the stored coordinates and hands the action to
                // HomeActivity.setClickToProviders; no permission or GPS check happens here.
                3 -> {
                    Log.e("session_lat", DBS.with(context).latitude + "")
                    Log.e("session_long", DBS.with(context).longitude + "")
                    homeActivity.setClickToProviders()
                }
                4 -> {
                    context.startActivity(Intent(context, ClaimProcedureActivity::class.java))
                    homeActivity.setOveridePendingTransisi(homeActivity)
                }
                // golongan is compared with the literal text "null" as well as the empty string,
                // so a stored "null" string also counts as missing and triggers createJSONLoading
                // instead of opening the handbook.
                5 -> if (DBS.with(context).golongan == "null" || DBS.with(context).golongan == "") {
                    homeActivity.createJSONLoading()
                } else {
                    TedPermission.create()
                        .setPermissionListener(object : PermissionListener {
                            override fun onPermissionGranted() {
                                // With storage permission granted, isUpdateFitur chooses the video
                                // handbook when true and the tabbed handbook when false.
                                if (DBS.with(context).isUpdateFitur) {
                                    context.startActivity(Intent(context, VideoHandbookActivity::class.java))
                                    homeActivity.setOveridePendingTransisi(homeActivity)
                                } else {
                                    context.startActivity(Intent(context, TabHandbookActivity::class.java))
                                    homeActivity.setOveridePendingTransisi(homeActivity)
                                }
                            }

                            override fun onPermissionDenied(deniedPermissions: List<String>) {
                                Toast.makeText(context,"Permission Denied\n$deniedPermissions", Toast.LENGTH_SHORT).show()
                            }
                        })
                        .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                        .setPermissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        .check()
                }
                6 -> {
                    context.startActivity(Intent(context, TabActivity::class.java))
                    homeActivity.setOveridePendingTransisi(homeActivity)
                }
                7 -> {
                    context.startActivity(Intent(context, HealthCornerListActivity::class.java))
                    homeActivity.setOveridePendingTransisi(homeActivity)
                }
                // The !! cannot throw, since the variable starts as false and is only ever given
                // true or false.
                8 -> if (display_submitted_claim!!) {
                    context.startActivity(Intent(context, SubmitClaimActivity::class.java))
                    homeActivity.setOveridePendingTransisi(homeActivity)
                }
                9 -> {
                    Log.e("timeStamp", (System.currentTimeMillis() / 1000).toString() + "")
                    val key = Keys.secretKeyFor(SignatureAlgorithm.HS256)
                    // This branch uses fade(context) for its transition instead of
                    // setOveridePendingTransisi.
                    context.startActivity(Intent(context, TelemedicineActivity::class.java) )
                    fade(context)
                }
                10 -> {
                    context.startActivity(Intent(context, AppointmentActivity::class.java))
                    homeActivity.setOveridePendingTransisi(homeActivity)
                }
            }
        })
    }

    /**
     * Adapts commons-codec Base64 to the Base64Encoder interface of the JWT library.
     */
    private val encoder = object : Base64Encoder {
        /**
         * This method will be used to encode base64 URL safe String
         *
         * @param bytes to be encoded
         * @return the Base64 encoded String
         */
        override fun encodeURLSafe(bytes: ByteArray): String {
            // The URL-safe form uses '-' and '_' instead of '+' and '/' and adds no '=' padding.
            return Base64.encodeBase64URLSafeString(bytes)
        }

        /**
         * This method will be used to encode base64 String
         *
         * @param bytes to be encoded
         * @return the Base64 encoded String
         */
        override fun encode(bytes: ByteArray): String {
            return Base64.encodeBase64String(bytes)
        }
    }

    /**
     * Adapts commons-codec Base64 to the Base64Decoder interface.
     */
    private val decoder = object : Base64Decoder {
        /**
         * This method will be used to decode byte array
         *
         * @param bytes to be decoded
         * @return the byte array
         */
        override fun decode(bytes: ByteArray): ByteArray {
            // commons-codec decoding accepts both the standard and the URL-safe alphabets.
            return Base64.decodeBase64(bytes)
        }

        /**
         * This method will be used to decode string
         *
         * @param string to be decoded
         * @return the byte array
         */
        override fun decode(string: String): ByteArray {
            return Base64.decodeBase64(string)
        }
    }

    /**
     * Computes an HMAC-SHA1 of data, keyed with the UTF-8 bytes of s, and returns the digest as a
     * decimal number string, not as hex or Base64.
     */
    private fun MyHashHmac(s: String, data: String): String {
        try {
            val key = SecretKeySpec(s.toByteArray(Charsets.UTF_8), "HmacSHA1")
            val mac = Mac.getInstance("HmacSHA1")
            mac.init(key)

            val bytes = mac.doFinal(data.toByteArray(Charsets.UTF_8))
            // Signum 1 reads the 20-byte digest as an unsigned number, so the result is never
            // negative and has at most 49 digits; leading zero bytes vanish, so the length varies.
            return BigInteger(1, bytes).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when the key or algorithm setup fails, so callers get an empty string
        // instead of an exception.
        return ""
    }

    /**
     * Inner class, so each holder keeps a reference to the adapter. The casts throw if
     * adapter_home_new_design lacks any of these ids or uses other view types.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tv_Title: TextView = itemView.findViewById<View>(R.id.tv_Title) as TextView
        internal var iv_Image: ImageView = itemView.findViewById<View>(R.id.iv_Image) as ImageView
        internal var pb_Loading: ProgressBar = itemView.findViewById<View>(R.id.pb_Loading) as ProgressBar

        internal var cardview: LinearLayout = itemView.findViewById<View>(R.id.cardview) as LinearLayout
        internal var lParentContent: LinearLayout = itemView.findViewById<View>(R.id.lParentContent) as LinearLayout
    }

    override fun getItemCount(): Int {
        // The adapter shows exactly as many tiles as the list holds; positions past 10 still
        // render but do nothing on tap.
        return item_homes.size
    }

    fun setOnBottomReachedListener(onBottomReachedListener: OnBottomReachedListener) {
        this.onBottomReachedListener = onBottomReachedListener
    }

    /**
     * Counts location as available when either the GPS or the network provider is enabled, so true
     * does not mean satellite GPS is on.
     */
    fun gpsState(): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val statusOfNetwork = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val gpsStatus = statusOfGPS || statusOfNetwork

        if (gpsStatus) {
            return true
        } else {
            return false
        }
    }

    /**
     * Shows a one-button notice; tapping OK opens the system location settings and then closes the
     * dialog.
     */
    fun showDialogEnableGPS() {
        val alertDialog = AlertDialog.Builder(context)

        // Setting DialogHelp Title
        alertDialog.setTitle("Notification")

        // Setting DialogHelp Message
        alertDialog.setMessage("Make sure GPS is active")

        // On pressing OK, open the location settings
        alertDialog.setPositiveButton("OK") { dialog, which ->
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // The settings screen is started from the adapter's Activity, so the user comes back
            // to it when leaving settings.
            context.startActivity(intent)
            dialog.dismiss()
        }

        // Showing Alert Message
        alertDialog.show()
    }
}
