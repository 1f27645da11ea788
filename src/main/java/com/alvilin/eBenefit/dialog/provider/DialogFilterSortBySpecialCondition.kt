/*
 * Bottom sheet on the special-condition layout that lets the user pick one of three sort orders
 * and passes the pick to the host as a label string. The binding is made in onCreateView, buttons
 * are wired in onViewCreated, and onStart opens the sheet at full height with dragging turned off.
 * Every pick clears the three radio images, marks its own, calls onSubmit, then hides the dialog
 * instead of dismissing it, so one instance can be reused. resetData brings back the default pick
 * and must follow view creation.
 */
package com.alvilin.eBenefit.dialog.provider

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.databinding.LayoutBottomSheetFilterSortBySpecialConditionBinding

/**
 * Both callbacks default to null; a null onSubmitCallback makes onStart dismiss the sheet right
 * away.
 */
class DialogFilterSortBySpecialCondition(
    private val onSubmitCallback: OnSubmitCallback? = null,
    private val onDismissCallback: OnDismissCallback? = null
): BottomSheetDialogFragment() {
    interface OnSubmitCallback {
        fun onSubmit(type: String)
    }

    interface OnDismissCallback {
        fun onDismiss()
    }

    /**
     * Filled in onCreateView; reading it before then, for example through resetData, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutBottomSheetFilterSortBySpecialConditionBinding
    /**
     * Current choice as its label, starting at the default that resetData puts back.
     */
    private var type: String = "Near Me"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutBottomSheetFilterSortBySpecialConditionBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onStart() {
        super .onStart()
        val bottomSheetDialog = dialog as? BottomSheetDialog
        // The Material bottom-sheet container wraps the inflated layout; MATCH_PARENT height
        // stretches the sheet over the whole screen.
        val bottomSheet = bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Skipping the collapsed state and disabling drag keeps the sheet fully open until one of
        // its buttons is used.
        bottomSheetDialog?.behavior?.let { behavior ->
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }
        // Re-created by the framework after a turn or a restore, the sheet has no callbacks, and
        // its page makes new sheets: this one closes.
        if (onSubmitCallback == null) dismiss()
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                // Back press is ignored; the sheet closes only through its own buttons
            }
        }.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onCollectEvent()
    }

    private fun onCollectEvent() {
        with(binding) {
            btnNearMe.setOnClickListener {
                setInactiveAllRadio()
                // Only images mark the selection, so clearing all three before activating this one
                // keeps a single active radio.
                imgBtnNearMe.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_active)
                type = "Near Me"
                // This label string is exactly what the host gets, so any comparison on the host
                // side depends on its wording.
                onSubmitCallback?.onSubmit("Near Me")
                // Hiding leaves the fragment attached, so reopening shows the same views with the
                // selection still marked.
                requireDialog().hide()
            }

            btnProviderAz.setOnClickListener {
                setInactiveAllRadio()
                imgBtnProviderAz.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_active)
                type = "Provider Name A to Z"
                onSubmitCallback?.onSubmit("Provider Name A to Z")
                requireDialog().hide()
            }

            btnProviderZa.setOnClickListener {
                setInactiveAllRadio()
                imgBtnProviderZa.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_active)
                type = "Provider Name Z to A"
                onSubmitCallback?.onSubmit("Provider Name Z to A")
                requireDialog().hide()
            }

            btnClose.setOnClickListener {
                // No choice is sent here and the radios keep their state, so the previous
                // selection stays visible.
                onDismissCallback?.onDismiss()
                requireDialog().hide()
            }
        }
    }

    private fun setInactiveAllRadio() {
        binding.imgBtnNearMe.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_inactive)
        binding.imgBtnProviderAz.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_inactive)
        binding.imgBtnProviderZa.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_inactive)
    }

    /**
     * Call only once the views exist; it sets the default choice back without telling the host.
     */
    fun resetData() {
        type = "Near Me"
        setInactiveAllRadio()
        binding.imgBtnNearMe.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_active)
    }
}
