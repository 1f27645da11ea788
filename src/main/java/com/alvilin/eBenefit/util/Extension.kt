package com.alvilin.eBenefit.util

import android.animation.LayoutTransition
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.adapter.base.BaseAdapter
import com.alvilin.eBenefit.model.spinner.SpinnerData
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Small view, dialog, JSON and navigation helpers shared by the screens. Several are called both
// as extensions (view.text("…")) and as plain functions (text(view, "…")), so both forms exist.

// ------------------------------ VIEWS ------------------------------ //

fun TextView.text(value: String?) {
    this.text = value ?: ""
}

@JvmName("textOf")
fun text(view: TextView, value: String?) = view.text(value)

fun EditText.itText(): String = this.text.toString().trim()

@JvmName("itTextOf")
fun itText(editText: EditText): String = editText.itText()

fun View.onClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.showView() = show()

fun View.hideView() = hide()

@JvmName("hideViewOf")
fun hideView(view: View) = view.hide()

/** Animates the children of this layout when they appear, disappear or resize. */
fun View.lyTrans(duration: Int = 300) {
    if (this is ViewGroup) {
        val transition = LayoutTransition()
        transition.enableTransitionType(LayoutTransition.CHANGING)
        transition.setDuration(duration.toLong())
        layoutTransition = transition
    }
}

/** Fades this view in, animating the change inside [root]. */
fun View.showAnim(root: ViewGroup, duration: Int) {
    TransitionManager.beginDelayedTransition(root, Fade().setDuration(duration.toLong()))
    show()
}

fun ViewGroup.inflate(layoutResId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutResId, this, attachToRoot)

/** Switches the field between hidden and plain text and [toggle]'s picture with it, as login does; its caller runs it on each tap of [toggle]. */
fun EditText.showHidePassword(toggle: ImageView) {
    if (transformationMethod is PasswordTransformationMethod) {
        transformationMethod = HideReturnsTransformationMethod.getInstance()
        toggle.setImageResource(R.drawable.login_password_shown)
    } else {
        transformationMethod = PasswordTransformationMethod.getInstance()
        toggle.setImageResource(R.drawable.login_password_masked)
    }
    setSelection(text.length)
}

/** Calls [onBottom] each time the content is scrolled to its end. */
fun NestedScrollView.isScrollBottom(onBottom: () -> Unit) {
    setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
        val child = v.getChildAt(0) ?: return@OnScrollChangeListener
        if (scrollY >= child.measuredHeight - v.measuredHeight) onBottom()
    })
}

fun ImageView.loadImageGlide(url: String?) {
    Glide.with(context).load(url).into(this)
}

@JvmName("loadImageGlideOf")
fun loadImageGlide(imageView: ImageView, url: String?) = imageView.loadImageGlide(url)

/** Loads the splash image; [onLoaded] runs once loading ends, whether it succeeded or not. */
fun ImageView.loadImageSplashPicasso(url: String?, context: Context, onLoaded: () -> Unit) {
    if (url.isNullOrEmpty()) {
        onLoaded()
        return
    }
    Picasso.with(context).load(url).into(this, object : Callback {
        override fun onSuccess() = onLoaded()
        override fun onError() = onLoaded()
    })
}

fun statusBarLight(activity: Activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        activity.window.statusBarColor = Color.WHITE
    }
}

fun flagFullScreen(activity: Activity) {
    activity.window.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    )
}

// ------------------------------ LISTS ------------------------------ //

fun RecyclerView.initItem(context: Context?, adapter: RecyclerView.Adapter<*>) {
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
}

fun RecyclerView.initItemGrid(context: Context?, adapter: RecyclerView.Adapter<*>, column: Int) {
    layoutManager = GridLayoutManager(context, column)
    this.adapter = adapter
}

/** Binds [list] with [layout]: [onBind] runs on each item view, [onClick] on the tapped item. */
fun <T> RecyclerView.setAdapter(
    context: Context?,
    list: List<T>,
    layout: Int,
    onBind: View.(Int) -> Unit,
    onClick: T.(Int) -> Unit
) {
    layoutManager = LinearLayoutManager(context)
    adapter = ListAdapter(ArrayList(list), layout, onBind, onClick)
}

fun <T> RecyclerView.setAdapterGrid(
    context: Context?,
    list: List<T>,
    layout: Int,
    column: Int,
    onBind: View.(Int) -> Unit,
    onClick: T.(Int) -> Unit
) {
    layoutManager = GridLayoutManager(context, column)
    adapter = ListAdapter(ArrayList(list), layout, onBind, onClick)
}

private class ListAdapter<T>(
    list: ArrayList<T>,
    layout: Int,
    private val onBind: View.(Int) -> Unit,
    private val onClick: T.(Int) -> Unit
) : BaseAdapter<T>(list, layout) {
    override fun View.bind(item: T, position: Int) = onBind(position)
    override fun onItemClick(itemView: View, position: Int) = itemList[position].onClick(position)
}

/** Fills the spinner with [list]; [onSelected] runs on the chosen item with its position. */
fun Spinner.initSp(context: Context?, list: ArrayList<SpinnerData>, onSelected: SpinnerData.(Int) -> Unit) {
    adapter = SpinnerAdapter(context!!, list)
    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (position < list.size) list[position].onSelected(position)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }
}

@JvmName("initSpOf")
fun initSp(spinner: Spinner, context: Context?, list: ArrayList<SpinnerData>, onSelected: SpinnerData.(Int) -> Unit) =
    spinner.initSp(context, list, onSelected)

/** Like initSp, but leaves the selection listener to the caller. */
fun Spinner.initSpNotSelectedIndex(context: Context?, list: ArrayList<SpinnerData>, onSelected: SpinnerData.(Int) -> Unit) {
    adapter = SpinnerAdapter(context!!, list)
}

// ------------------------------ DIALOGS ------------------------------ //

/** A borderless dialog holding [layout], not yet shown. */
fun Context.initDialogWithOutShow(layout: Int, cancelable: Boolean, gravity: Int): Dialog {
    val dialog = Dialog(this)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(layout)
    dialog.setCancelable(cancelable)
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    dialog.window?.setGravity(gravity)
    return dialog
}

@JvmName("initDialogWithOutShowOf")
fun initDialogWithOutShow(context: Context, layout: Int, cancelable: Boolean, gravity: Int) =
    context.initDialogWithOutShow(layout, cancelable, gravity)

fun Context.initDialog(layout: Int, cancelable: Boolean, gravity: Int): Dialog {
    val dialog = initDialogWithOutShow(layout, cancelable, gravity)
    dialog.show()
    return dialog
}

@JvmName("initDialogOf")
fun initDialog(context: Context, layout: Int, cancelable: Boolean, gravity: Int) =
    context.initDialog(layout, cancelable, gravity)

/** Like initDialog, opening and closing with a fade. */
fun Context.initDialogFade(layout: Int, cancelable: Boolean, gravity: Int): Dialog {
    val dialog = initDialogWithOutShow(layout, cancelable, gravity)
    dialog.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
    dialog.show()
    return dialog
}

@JvmName("initDialogFadeOf")
fun initDialogFade(context: Context, layout: Int, cancelable: Boolean, gravity: Int) =
    context.initDialogFade(layout, cancelable, gravity)

/** Shows [layout] in a bottom sheet; [onView] sets up its content view. */
fun bottomSheet(context: Context, layout: Int, onView: BottomSheetDialog.(View) -> Unit): BottomSheetDialog {
    val dialog = BottomSheetDialog(context)
    val view = LayoutInflater.from(context).inflate(layout, null)
    dialog.setContentView(view)
    dialog.onView(view)
    dialog.show()
    return dialog
}

// ------------------------------ TOAST ------------------------------ //

fun Context.showToast(message: String?) {
    Toast.makeText(this, message ?: "", Toast.LENGTH_SHORT).show()
}

@JvmName("showToastOf")
fun showToast(context: Context?, message: String?) {
    context?.showToast(message)
}

fun Fragment.showToast(message: String?) {
    context?.showToast(message)
}

// ------------------------------ NAVIGATION ------------------------------ //

fun Activity.fade() {
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}

@JvmName("fadeOf")
fun fade(activity: Activity) = activity.fade()

inline fun <reified T : Activity> Context.goTo(init: Intent.() -> Unit = {}) {
    val intent = Intent(this, T::class.java)
    intent.init()
    startActivity(intent)
}

/** The string extra [key] of this activity's intent, or "" when it has none. */
fun Activity.extra(key: String): String = intent.getStringExtra(key) ?: ""

fun Activity.extra(key: String, default: Boolean): Boolean = intent.getBooleanExtra(key, default)

@JvmName("extraOf")
fun extra(activity: Activity, key: String): String = activity.extra(key)

@JvmName("extraOf")
fun extra(activity: Activity, key: String, default: Boolean): Boolean = activity.extra(key, default)

// ------------------------------ RESOURCES / JSON ------------------------------ //

fun Context.string(id: Int): String = getString(id)

/** The text under [key], "" when the key is missing or null. */
infix fun JSONObject.string(key: String): String = if (has(key) && !isNull(key)) getString(key) else ""

@JvmName("stringOf")
fun string(json: JSONObject, key: String): String = json.string(key)

fun JSONObject.int(key: String): Int = optInt(key)

infix fun JSONObject.int_(key: String): Int = optInt(key)

@JvmName("intOf")
fun int_(json: JSONObject, key: String): Int = json.int_(key)

fun JSONObject.array(key: String): JSONArray = optJSONArray(key) ?: JSONArray()

@JvmName("arrayOf")
fun array(json: JSONObject, key: String): JSONArray = json.array(key)

fun JSONObject.obj(key: String): JSONObject = optJSONObject(key) ?: JSONObject()

/**
 * True when the server rejected the stored token (api_status 0 with a token message, or the
 * is_token_expired flag), i.e. the caller should offer to renew it.
 */
fun JSONObject.isRenewToken(activity: Activity? = null): Boolean {
    if (optBoolean("is_token_expired", false)) return true
    val status = optInt(Cons.API_STATUS, -1)
    val message = optString(Cons.API_MESSAGE, "")
    return status != Cons.API_STATUS_SUCCESS && message.contains("token", ignoreCase = true)
}

@JvmName("isRenewTokenOf")
fun isRenewToken(json: JSONObject, activity: Activity?): Boolean = json.isRenewToken(activity)

fun Context.isRenewToken(json: JSONObject, activity: Activity?): Boolean = json.isRenewToken(activity)

/** A 5xx reply counts as a server error; anything else as a network one. */
fun HttpException.isErrorServer(): Boolean = code() >= 500

/** The message for a failed call: Cons.ERROR_SERVER or Cons.ERROR_NETWORK. */
fun isErrorServer(t: Throwable?): String {
    val server = if (t is HttpException) t.isErrorServer() else t?.message?.startsWith("java.lang") == true
    return if (server) Cons.ERROR_SERVER else Cons.ERROR_NETWORK
}

/** Formats a date-time text (ISO or yyyy-MM-dd…) or epoch number as "dd MMMM yyyy". */
fun formatTimestamp(timestamp: String): String {
    val out = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
    timestamp.trim().toLongOrNull()?.let {
        return out.format(Date(if (it < 100000000000L) it * 1000 else it))
    }
    val patterns = arrayOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
    for (p in patterns) {
        try {
            return out.format(SimpleDateFormat(p, Locale.US).parse(timestamp)!!)
        } catch (e: Exception) {
        }
    }
    return timestamp
}
