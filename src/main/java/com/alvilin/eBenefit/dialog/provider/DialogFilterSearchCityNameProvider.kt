/*
 * Shows a full-height bottom sheet where the user types a keyword and picks whether it is matched
 * by city or by name, then hands that pair to a search callback. A TextWatcher on the search bar
 * keeps the keyword field and the reset and error views in step with the text. The radio-style
 * buttons set the type field and swap their drawables. Submit, close and the public resetData and
 * loadState all read or write the same type and keyword state. Closing hides the sheet rather than
 * dismissing it, so the same instance and its state can be shown again.
 */
package com.alvilin.eBenefit.dialog.provider

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.databinding.LayoutBottomSheetFilterSearchCityNameProviderBinding

/**
 * Both callbacks default to null, and a sheet without onSearchCallback closes itself in onStart.
 */
class DialogFilterSearchCityNameProvider(
    private val onSearchCallback: OnSearchCallback? = null,
    private val onDismissCallback: OnDismissCallback? = null,
) : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView; any use before that, including a call to resetData or loadState, throws
     * because the property is lateinit.
     */
    private lateinit var binding: LayoutBottomSheetFilterSearchCityNameProviderBinding
    /**
     * Either "city" or "name", passed as is to onSearch.
     */
    private var type = "city"
    /**
     * Mirrors the search bar text through the watcher, so any write to the bar also updates this
     * field.
     */
    private var keyword = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutBottomSheetFilterSearchCityNameProviderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.apply {
            // Full-parent height, the expanded state and skipped collapse make the sheet fill the
            // screen at once; with dragging off it cannot be swiped down.
            findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                isDraggable = false
            }
        }
        // Re-created by the framework after a turn or a restore, the sheet has no callbacks, and
        // its page makes new sheets: this one closes.
        if (onSearchCallback == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireContext(), theme) {
            // Back press is ignored; the sheet closes only through its own buttons
            override fun onBackPressed() {

            }
        }.apply {
            // Together with the ignored back press, this leaves close and submit as the only ways
            // out.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        onCollectEvent()
    }

    private fun initUi() {
        // Starts hidden because the bar starts empty; the watcher shows it once text appears.
        binding.rlReset.visibility = View.GONE
        binding.imgBtnCity.background = ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_active)
    }

    private fun onCollectEvent() {
        binding.etSearchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Example: "ab" shows the reset button and the error, "abc" hides the error, and
            // clearing the bar hides both.
            override fun afterTextChanged(s: Editable?) {
                val keyword = s.toString()
                this@DialogFilterSearchCityNameProvider.keyword = keyword
                if (keyword.isEmpty()) {
                    binding.rlReset.visibility = View.GONE
                    binding.tvErrorMessage.visibility = View.GONE
                } else {
                    binding.rlReset.visibility = View.VISIBLE
                    if (keyword.length > 2) {
                        binding.tvErrorMessage.visibility = View.GONE
                    } else {
                        binding.tvErrorMessage.visibility = View.VISIBLE
                    }
                }
            }
        })

        binding.rlSubmit.setOnClickListener {
            // An empty keyword is accepted and forces the type back to city, so an empty search is
            // always sent as city. A keyword of one or two characters only shows the error and
            // sends nothing.
            if (keyword.isEmpty()) {
                type = "city"
                binding.imgBtnCity.background = ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_active)
                binding.imgBtnName.background = ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_inactive)
                binding.tvErrorMessage.visibility = View.GONE
                submit()
            } else {
                if (keyword.length > 2) {
                    binding.tvErrorMessage.visibility = View.GONE
                    submit()
                } else {
                    binding.tvErrorMessage.visibility = View.VISIBLE
                }
            }
        }
        // Tells only the dismiss callback; no search is sent.
        binding.btnClose.setOnClickListener {
            onDismissCallback?.onDismiss()
            // hide keeps the dialog and fragment alive, so type and keyword carry over to the next
            // show.
            requireDialog().hide()
        }
        binding.btnCity.setOnClickListener {
            type = "city"
            binding.imgBtnCity.background = ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_active)
            binding.imgBtnName.background = ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_inactive)
        }
        binding.btnName.setOnClickListener {
            type = "name"
            binding.imgBtnName.background = ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_active)
            binding.imgBtnCity.background = ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_inactive)
        }
        binding.rlReset.setOnClickListener {
            type = "city"
            // Clearing the bar fires the watcher, which empties keyword and hides this reset
            // button and the error.
            binding.etSearchBar.setText("")
            binding.imgBtnName.background = ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_inactive)
            binding.imgBtnCity.background = ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_active)
        }
    }

    /**
     * Puts the sheet back to its start state: empty text and city selected.
     */
    fun resetData() {
        // setText fires the watcher, which already clears keyword; the assignment below sets the
        // same value again.
        binding.etSearchBar.setText("")
        type = "city"
        keyword = ""
        binding.imgBtnCity.background = ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_active)
        binding.imgBtnName.background = ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_inactive)
    }

    /**
     * Restores a past search: isName true selects name, false selects city.
     */
    fun loadState(isName: Boolean, keyword: String) {
        if (isName) {
            type = "name"
            binding.imgBtnName.background = ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_active)
            binding.imgBtnCity.background = ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_inactive)
        } else {
            type = "city"
            binding.imgBtnCity.background = ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_active)
            binding.imgBtnName.background = ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_inactive)
        }
        // Fires the watcher, so keyword and the reset and error views follow the given text.
        binding.etSearchBar.setText(keyword)
    }

    /**
     * Sends the search first, then the dismiss callback, then hides the sheet; reached only when
     * the keyword is empty or longer than two characters.
     */
    private fun submit() {
        onSearchCallback?.onSearch(type, keyword)
        onDismissCallback?.onDismiss()
        requireDialog().hide()
    }

    interface OnSearchCallback {
        fun onSearch(type: String, keyword: String)
    }

    interface OnDismissCallback {
        fun onDismiss()
    }
}
