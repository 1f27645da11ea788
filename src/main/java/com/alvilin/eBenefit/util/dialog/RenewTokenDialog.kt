/*
 * Builds a fixed "Information" dialog with a "Renew" button around a Dialog that
 * initDialogWithOutShow creates from the dialog_quiz layout. A constructor picks the
 * AlertDialog.Builder and then calls init, which looks up the title, content and button views in
 * that dialog and wires both button cards to the listener fields. The listeners are read at click
 * time, so they can be assigned after construction. Fluent setters change text or visibility and
 * return the same instance for chaining, while show and dismiss act only when the dialog's showing
 * state calls for it.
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
import com.alvilin.eBenefit.util.initDialogWithOutShow
import com.alvilin.eBenefit.util.text

class RenewTokenDialog {
    lateinit var context: Context
    private var dialog: Dialog? = null
    private var dialogView: View? = null
    private var tvDialogTitle: TextView? = null
    private var tvDialogContent: TextView? = null
    private var tvBtnPositive: TextView? = null
    private var tvBtnNegative: TextView? = null
    private var etSearch: EditText? = null
    private var tvEmpty: TextView? = null
    private var btnPositive: CardView? = null
    private var btnNegative: CardView? = null

    /**
     * Only records the value passed to setCancelable; the dialog's own flag is what takes effect.
     */
    private var isCancelable: Boolean = false
    var positiveListener: ClickListenerPos? = null
    var negativeListener: ClickListener? = null
    var swipeListener: SwipeRefreshListener? = null

    constructor(context: Context) {
        init(context, AlertDialog.Builder(context))
    }

    constructor(context: Context, theme: Int) {
        init(context, AlertDialog.Builder(context, theme))
    }

    private fun init(context: Context, dialogBuilder: AlertDialog.Builder) {

        dialogView = LayoutInflater.from(dialogBuilder.context).inflate(R.layout.dialog_quiz, null)
        // Every view lookup below goes through this dialog rather than dialogView, so the ids must
        // exist in the dialog's content.
        dialog = initDialogWithOutShow(context, R.layout.dialog_quiz, true, Gravity.CENTER)

        tvDialogTitle = dialog!!.findViewById(R.id.tv_Title)
        tvDialogContent = dialog!!.findViewById(R.id.tv_Content)
        tvBtnNegative = dialog!!.findViewById(R.id.tv_Cancel)
        tvBtnPositive = dialog!!.findViewById(R.id.tv_Sure)
        btnPositive = dialog!!.findViewById(R.id.cSure)
        btnNegative = dialog!!.findViewById(R.id.cCancel)

        // These defaults are set before any caller setter runs, so later setTitle or setButton
        // calls replace them.
        text(tvDialogTitle!!, "Information")
        text(tvBtnPositive!!, "Renew")

        // The negative card starts hidden, and setButton with two values only changes its text
        // without showing it.
        btnNegative?.hide()
        // By default the dialog cannot be closed with back or an outside touch, so the positive
        // listener decides what happens next.
        dialog!!.setCancelable(false)

        // With no listener set, a click does nothing and the dialog stays open, because nothing
        // here dismisses it.
        btnPositive?.setOnClickListener {
            positiveListener?.clickPos(this)
        }
        btnNegative?.setOnClickListener {
            negativeListener?.click(this)
        }
    }

    fun setTitle(message: Int): RenewTokenDialog {
        return setTitle(string(message))
    }

    fun setTitle(message: CharSequence): RenewTokenDialog {
        tvDialogTitle?.text = message

        return this
    }

    fun setMessage(message: Int): RenewTokenDialog {
        return setMessage(string(message))
    }

    fun setMessage(message: CharSequence): RenewTokenDialog {
        tvDialogContent?.text = message

        return this
    }

    fun setHintSearch(message: Int): RenewTokenDialog {
        return setHintSearch(string(message))
    }

    fun setHintSearch(message: CharSequence): RenewTokenDialog {
        etSearch?.hint = message

        return this
    }

    fun setButton(pValue: Int, nValue: Int): RenewTokenDialog {
       return setButton(string(pValue), string(nValue))
    }

    /**
     * Works like setSingleButton plus a new positive label, for example a one-button dialog with a
     * custom text.
     */
    fun setButton(pValue: Int): RenewTokenDialog {

        tvBtnPositive?.text = string(pValue)
        btnNegative?.visibility = View.GONE

        return this
    }

    fun setButton(pValue: CharSequence, nValue: CharSequence): RenewTokenDialog {
        tvBtnPositive?.text = pValue
        tvBtnNegative?.text = nValue

        return this
    }

    fun setCancelable(cancelable: Boolean): RenewTokenDialog {
        isCancelable = cancelable
        dialog?.setCancelable(cancelable)

        return this
    }

    fun setSingleButton(): RenewTokenDialog {
        btnNegative?.visibility = View.GONE

        return this
    }

    fun setButtonPositiveClickListener(listener: ClickListenerPos): RenewTokenDialog {

        this.positiveListener = listener

        return this
    }

    internal fun isShowing(): Boolean {
        // Returns true only when the dialog exists and reports that it is showing.
        return dialog != null && dialog?.isShowing != null && dialog!!.isShowing
    }

    /**
     * Falls back to "-" when the dialog or its context is null, so the text setters never receive
     * null.
     */
    protected fun string(res: Int): String {
        dialog?.context?.getString(res)?.let {
            return it
        }

        return "-"
    }

    protected fun <ViewClass : View> findView(id: Int): ViewClass = dialog?.findViewById<View>(id) as ViewClass

    fun dismiss() {
        // Acting only while the dialog is showing lets repeated calls do nothing.
        if (dialog != null &&(dialog?.isShowing == true)) {
            dialog?.dismiss()
        }
    }

    fun show(): Dialog {
        // Skipping show when the dialog is already visible avoids a second show, and any exception
        // thrown by show is discarded.
        try {
            if (dialog != null && dialog?.isShowing != true) {
                dialog?.show()
            }
        } catch (e: Exception) {
        }

        // Returns the wrapped dialog so callers can configure it further.
        return dialog as Dialog
    }

    interface ClickListener {
        fun click(dialog: RenewTokenDialog)
    }

    interface ClickListenerPos {
        fun clickPos(dialog: RenewTokenDialog)
    }

    interface SwipeRefreshListener {
        fun swipe(dialog: RenewTokenDialog)
    }
}
