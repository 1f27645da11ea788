/*
 * An EditText that shows a clear icon at its right side while it has focus and holds text, and
 * empties itself when that icon is tapped. The constructor registers the view as its own focus
 * listener and text watcher, so focus changes and edits drive the icon's visibility. Every
 * text-watcher callback is passed on to an optional OnTextChangeListener. Focus, typing and paste
 * events are reported to an optional OnChangeListener. A paste from the context menu sets a flag
 * first, so the edit it causes is recorded instead of being reported as typing.
 */
package com.dallefen.mindfulnesslibrary.designsystem

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.dallefen.lib_common.R
import com.dallefen.lib_common.util.dpToPx

class ClearEditText : AppCompatEditText, View.OnFocusChangeListener, TextWatcher {

    private var mHasFocus: Boolean = false

    private var mClearDrawable: Drawable? = null
    private var onChangeListener: OnChangeListener? = null
    private var canInput: Boolean = false
    private var isPast: Boolean = false
    private var onTextChangeListener: OnTextChangeListener? = null
    private var lastText: String = ""

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (compoundDrawables[2] != null) {
                // The hit zone lies between the text area and the right padding, where the right
                // drawable sits. For example, width 300, paddingRight 16 and totalPaddingRight 40
                // accept x from 260 to 284.
                val touchable = event.x > width - totalPaddingRight && event.x < width - paddingRight
                if (touchable) {
                    // Clearing goes through onTextChanged, which hides the icon again while the
                    // view is focused.
                    setText("")
                }
            }
        }
        return super.onTouchEvent(event)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.editTextStyle) : super(context, attrs, defStyle) {
        // A right drawable given in the layout takes priority over the default gray icon.
        mClearDrawable = compoundDrawables[2]
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_delete_gray)
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without this the icon
        // would have zero size.
        mClearDrawable?.setBounds(0, 0, mClearDrawable?.intrinsicWidth ?: 0, mClearDrawable?.intrinsicHeight ?: 0)
        setClearIconVisible(false)
        onFocusChangeListener = this
        addTextChangedListener(this)
    }

    fun setOnChangeListener(changeListener: OnChangeListener) {
        onChangeListener = changeListener
    }

    fun setOnTextChangeListener(changeListener: OnTextChangeListener) {
        onTextChangeListener = changeListener
    }
    fun removeTextChangeListener() {
        onTextChangeListener = null
    }


    fun setClearIconVisible(visible: Boolean) {
        val right = if (visible) mClearDrawable else null
        // Only the right slot changes; the other three drawables are passed back unchanged.
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], right, compoundDrawables[3])
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        mHasFocus = hasFocus
        // Arms userInput so it fires on the first edit after each focus gain.
        canInput = hasFocus
        onChangeListener?.getFocus(hasFocus)
        if (hasFocus) {
            setClearIconVisible(text!!.length > 0)
        } else {
            setClearIconVisible(false)
        }
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, after: Int) {
        if (mHasFocus) {
            // While focused, every edit swaps in the default icon at 24dp, even if the layout
            // supplied a different right drawable.
            mClearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_delete_gray)
            mClearDrawable?.setBounds(0, 0, dpToPx(24), dpToPx(24))
            setClearIconVisible(text.isNotEmpty())
        }
        onTextChangeListener?.onTextChanged(text, start, before, after)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        onTextChangeListener?.beforeTextChanged(s, start, count, after)
    }


    override fun afterTextChanged(s: Editable) {
        onTextChangeListener?.afterTextChanged(s)
        // Set by onTextContextMenuItem before the paste happens, so the paste's edit only updates
        // lastText and skips both input callbacks.
        if (isPast) {
            lastText = text.toString()
            isPast = false
            return
        }
        if (mHasFocus && canInput) {
            canInput = false
            onChangeListener?.userInput(text.toString())
        }
        // lastText changes only on paste, so this compares against the text after the last paste.
        // For example, if lastText is "abc", shrinking to "ab" stays silent, while "abcd" fires.
        if (text?.isEmpty() == false && lastText.length <= (text?.length ?: 0)) {
            onChangeListener?.userInput2(text.toString())
        }
    }

    interface OnChangeListener {
        fun getFocus(hasFocus: Boolean)
        fun userInput(text: String)
        fun userInput2(text: String)
        /**
         * Called for paste only, before the paste itself is applied.
         */
        fun onTextContextMenuItem()
    }

    interface OnTextChangeListener {
        fun onTextChanged(text: CharSequence, start: Int, before: Int, after: Int)
        fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int)
        fun afterTextChanged(s: Editable)
    }

    fun setShakeAnimation() {
        this.startAnimation(shakeAnimation(5))
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (android.R.id.paste == id) {
            isPast = true
            onChangeListener?.onTextContextMenuItem()
        }
        return super.onTextContextMenuItem(id)
    }
    private fun shakeAnimation(counts: Int): Animation {
        // The interpolator swings the 10-pixel offset both ways, giving five back-and-forth shakes
        // across 1000 ms.
        val translateAnimation = TranslateAnimation(0F, 10F, 0f, 0f)
        val interpolator = CycleInterpolator(counts.toFloat())
        translateAnimation.interpolator = interpolator
        translateAnimation.duration = 1000
        return translateAnimation
    }
}
