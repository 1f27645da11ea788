/*
 * Shows a modal update notice built from the quiz layout, prefilled with a fixed title, message
 * and a single "Oke" button, and offers chainable setters that change those views. Both
 * constructors run init, which creates the dialog through initDialog, looks up the title, content
 * and button views on it, and wires the two button cards to the listener fields. The click lambdas
 * read the listener fields when a click happens, so a listener can be assigned after construction,
 * before or after show(). Callers usually set positiveListener and then call show().
 */
package com.alvilin.eBenefit.util.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.util.hide
import com.alvilin.eBenefit.util.initDialog
import com.alvilin.eBenefit.util.text

class ForceUpdateDialog {

    private var dialogView: View? = null
    lateinit var context: Context
    var positiveListener: ClickListenerPos? = null
    var swipeListener: SwipeRefreshListener? = null
    var negativeListener: ClickListener? = null

    private var dialog: Dialog? = null
    private var tvDialogTitle: TextView? = null
    private var tvDialogContent: TextView? = null
    private var tvBtnNegative: TextView? = null
    private var tvBtnPositive: TextView? = null
    private var btnPositive: CardView? = null
    private var btnNegative: CardView? = null
    private var etSearch: EditText? = null

    /**
     * Mirrors the last value passed to setCancelable; it starts false to match the
     * setCancelable(false) call in init.
     */
    private var isCancelable = false

    interface ClickListener {
        fun click(dialog: ForceUpdateDialog)
    }

    interface ClickListenerPos {
        fun clickPos(dialog: ForceUpdateDialog)
    }

    interface SwipeRefreshListener {
        fun swipe(dialog: ForceUpdateDialog)
    }

    constructor(context: Context) {
        init(context, AlertDialog.Builder(context))

    }

    constructor(context: Context, theme: Int) {
        init(context,AlertDialog.Builder(context, theme))
    }


    /**
     * False when the dialog was never created as well as when it is hidden.
     */
    internal val isShowing: Boolean
        get() = dialog != null && dialog?.isShowing?:false

    /**
     * Views are looked up on the dialog returned by initDialog rather than on dialogView. The
     * listeners must be attached after btnPositive and btnNegative are assigned, or the safe calls
     * would skip them.
     */
    private fun init(context : Context,dialogBuilder: AlertDialog.Builder) {
        dialogView = LayoutInflater.from(dialogBuilder.context).inflate(R.layout.dialog_quiz, null)
        dialog = context.initDialog(R.layout.dialog_quiz, true, Gravity.CENTER)

        tvDialogTitle = dialog!!.findViewById<TextView>(R.id.tv_Title)
        tvDialogContent = dialog!!.findViewById<TextView>(R.id.tv_Content)
        tvBtnNegative = dialog!!.findViewById<TextView>(R.id.tv_Cancel)
        tvBtnPositive = dialog!!.findViewById<TextView>(R.id.tv_Sure)

        btnPositive = dialog!!.findViewById<CardView>(R.id.cSure)
        btnNegative = dialog!!.findViewById<CardView>(R.id.cCancel)
        tvDialogTitle!!.text("Information")
        tvDialogContent!!.text("Update app to latest\nin playstore")
        tvBtnPositive!!.text("Oke")
        // Hidden by default so only the positive card shows; the two-value setButton changes
        // labels but leaves this visibility as is.
        btnNegative?.hide()

        // Back presses and outside taps do nothing, so the dialog closes only through dismiss().
        dialog!!.setCancelable(false)

        // Passes this wrapper rather than the Dialog, so a listener can call dismiss() or the
        // setters.
        btnPositive?.setOnClickListener { positiveListener?.clickPos(this) }
        btnNegative?.setOnClickListener { negativeListener?.click(this) }
    }

    fun setTitle(message: Int): ForceUpdateDialog {
        // Resolves the resource through the dialog's context, and gets "-" if there is no dialog.
        return setTitle(string(message))
    }

    fun setTitle(message: CharSequence): ForceUpdateDialog {
        if (tvDialogTitle != null) tvDialogTitle!!.text = message
        return this
    }

    fun setHintSearch(message: Int): ForceUpdateDialog {
        return setHintSearch(string(message))
    }
    fun setHintSearch(message: CharSequence): ForceUpdateDialog {
        if (etSearch != null)etSearch!!.hint = message
        return this
    }

    fun setButton(pValue: Int, nValue: Int): ForceUpdateDialog {
        return setButton(string(pValue), string(nValue))
    }
    /**
     * Same effect as setting the positive label and then calling setSingleButton().
     */
    fun setButton(pValue: Int): ForceUpdateDialog {
        if (tvBtnPositive != null) tvBtnPositive!!.text = string(pValue)
        if (btnNegative != null) btnNegative!!.visibility = View.GONE
        return this
    }
    fun setButton(pValue: CharSequence, nValue: CharSequence): ForceUpdateDialog {
        if (tvBtnPositive != null) tvBtnPositive!!.text = pValue
        if (tvBtnNegative != null) tvBtnNegative!!.text = nValue
        return this
    }

    fun setCancelable(cancelable: Boolean): ForceUpdateDialog {
        isCancelable = cancelable
        if (dialog != null) dialog?.setCancelable(cancelable)
        return this
    }

    fun setSingleButton(): ForceUpdateDialog {
        if (btnNegative != null) btnNegative!!.visibility = View.GONE
        return this
    }

    fun setButtonPositiveClickListener(listener: ClickListenerPos): ForceUpdateDialog {
        positiveListener = listener
        return this
    }

    /**
     * Falls back to "-" rather than throwing when the dialog or its context is null.
     */
    protected fun string(res: Int): String {
        return dialog?.context?.getString(res) ?: "-"
    }

    protected fun <ViewClass : View> findView(id: Int): ViewClass {
        // Casts to the caller's expected type without checking it.
        return dialog?.findViewById<View>(id) as ViewClass
    }

    fun dismiss() {
        // Only dismisses a dialog that is currently showing, so repeated calls have no effect.
        if (dialog != null && dialog?.isShowing == true) dialog?.dismiss()
    }

    fun show(): Dialog {
        if (dialog != null)dialog?.show()
        // Returns the underlying Dialog so callers can use platform APIs on it directly.
        return dialog as Dialog
    }
}
