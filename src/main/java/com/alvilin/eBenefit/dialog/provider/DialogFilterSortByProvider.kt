/*
 * Full-height bottom sheet for picking one of three sort orders on the special-condition layout;
 * the choice reaches the host as a label string through callbacks given to the constructor. Views
 * are inflated in onCreateView, their click handlers are set in onViewCreated, and onStart pins
 * the sheet fully open. A pick resets all radio images, marks the chosen one, reports it, then
 * hides the dialog while the fragment stays attached for later reuse. resetData returns to the
 * default choice and needs the views to exist first.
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
import com.alvilin.eBenefit.databinding.LayoutBottomSheetFilterSortByBinding

/**
 * Both callbacks are optional; when onSubmitCallback is null, onStart treats the sheet as
 * framework-recreated and closes it at once.
 */
class DialogFilterSortByProvider(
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
     * Assigned in onCreateView; any earlier access, such as resetData called before the view
     * exists, throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutBottomSheetFilterSortByBinding
    /**
     * Label of the current choice, starting at the same default that resetData restores.
     */
    private var type: String = "Near Me"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutBottomSheetFilterSortByBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onStart() {
        super .onStart()
        val bottomSheetDialog = dialog as? BottomSheetDialog
        // design_bottom_sheet is the Material container around the inflated layout; giving it
        // MATCH_PARENT height makes the sheet fill the screen.
        val bottomSheet = bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Expanded with collapsing skipped and dragging disabled, the sheet cannot be swiped down
        // or left half open.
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
                // The radios are plain images swapped by hand, so each handler clears all three
                // first and then marks its own, leaving exactly one active.
                imgBtnNearMe.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_active)
                type = "Near Me"
                // The host receives this literal label, so it must match whatever the host
                // compares against.
                onSubmitCallback?.onSubmit("Near Me")
                // hide, unlike dismiss, keeps the fragment and its views alive, so the same
                // instance can be shown again with its selection intact.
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
                // Closing reports no choice and leaves the radios untouched, so the last selection
                // still shows if the sheet is reopened.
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
     * Use only after onCreateView; it moves the sheet back to the default choice without calling
     * either callback.
     */
    fun resetData() {
        type = "Near Me"
        setInactiveAllRadio()
        binding.imgBtnNearMe.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.iv_radio_new_active)
    }
}
