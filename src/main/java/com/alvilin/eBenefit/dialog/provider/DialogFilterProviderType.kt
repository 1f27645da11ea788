/*
 * Shows a full-height bottom sheet of provider-type checkboxes and reports the choice as one
 * comma-joined string. onCreateDialog builds a sheet that back press and outside taps cannot
 * close, and onStart expands it and locks it open. onViewCreated fills the checkbox lists before
 * wiring listeners, because every listener reads those lists. The "All" box and the six type boxes
 * keep each other in step, and the reset row shows while any box is checked. loadState turns a
 * stored string back into checks, while submit builds the string, passes it to the search
 * callback, and hides the sheet.
 */
package com.alvilin.eBenefit.dialog.provider

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.databinding.LayoutBottomSheetFilterProviderTypeBinding

/**
 * Both callbacks arrive through the constructor and default to null, and onStart reads a missing
 * search callback as a reason to close.
 */
class DialogFilterProviderType(
    private val onSearchCallback: OnSearchCallback? = null,
    private val onDismissCallback: OnDismissCallback? = null
) : BottomSheetDialogFragment() {
    private lateinit var binding: LayoutBottomSheetFilterProviderTypeBinding
    /**
     * Holds the six type boxes without "All", so "every type chosen" is a simple all() over this
     * list.
     */
    private lateinit var individualCheckBoxes: List<CheckBox>
    /**
     * Pairs each row button with its box, including the "All" row, so one loop can wire every row.
     */
    private lateinit var individualButtons: List<Pair<Button, CheckBox>>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is lateinit, so loadState and every listener must run only after this
        // inflate.
        binding = LayoutBottomSheetFilterProviderTypeBinding.inflate(inflater, container, false)

        return binding.root
    }


    override fun onStart() {
        super.onStart()
        val dialog = dialog as? BottomSheetDialog
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isDraggable = false
        }
        // Re-created by the framework after a turn or a restore, the sheet has no callbacks, and
        // its page makes new sheets: this one closes.
        if (onSearchCallback == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // create dialog non cancelable
        return object : BottomSheetDialog(requireContext(), theme) {

            /**
             * Left empty so the back key does nothing and the sheet closes only through its own
             * buttons.
             */
            override fun onBackPressed() {
            }
        }.apply {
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
        individualCheckBoxes = listOf(
            binding.cbHospital,
            binding.cbClinic,
            binding.cbOptics,
            binding.cbLaboratory,
            binding.cbPharmacy,
            binding.cbMaternity
        )

        individualButtons = listOf(
            binding.btnAll to binding.cbAll,
            binding.btnHospital to binding.cbHospital,
            binding.btnClinic to binding.cbClinic,
            binding.btnOptics to binding.cbOptics,
            binding.btnLaboratory to binding.cbLaboratory,
            binding.btnPharmacy to binding.cbPharmacy,
            binding.btnMaternity to binding.cbMaternity
        )

        // Hide reset button initially
        binding.rlReset.visibility = View.GONE
    }

    private fun onCollectEvent() {
        binding.rlSubmit.setOnClickListener {
            submit()
        }

        binding.rlReset.setOnClickListener {
            resetData()
        }

        binding.btnClose.setOnClickListener {
            onDismissCallback?.onDismiss()
            // Runs the dismiss callback first, then only hides the dialog window rather than
            // dismissing the fragment.
            requireDialog().hide()
        }

        // Logic for "All" checkbox
        binding.cbAll.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                individualCheckBoxes.forEach { it.isChecked = true }
            } else {
                // Only uncheck the individual checkboxes if all of them are checked
                if (individualCheckBoxes.all { it.isChecked }) {
                    individualCheckBoxes.forEach { it.isChecked = false }
                }
            }
            updateResetButtonVisibility()
        }

        // Logic for individual checkboxes
        individualCheckBoxes.forEach { checkbox ->
            checkbox.setOnCheckedChangeListener { _, _ ->
                // Uncheck "All" if any individual checkbox is unchecked
                if (!checkbox.isChecked && binding.cbAll.isChecked) {
                    // For example, clearing Clinic while "All" is on clears only "All", and its
                    // listener keeps the five other types checked.
                    binding.cbAll.isChecked = false
                } else if (individualCheckBoxes.all { it.isChecked }) {
                    // Check "All" if all individual checkboxes are checked
                    binding.cbAll.isChecked = true
                }
                updateResetButtonVisibility()
            }
        }

        // Clicking a row button toggles its checkbox
        individualButtons.forEach { (button, checkbox) ->
            button.setOnClickListener {
                // performClick toggles the box and fires its change listener, so a row tap follows
                // the same sync path as a direct tap.
                checkbox.performClick()
            }
        }
    }

    private fun updateResetButtonVisibility() {
        val anyChecked = binding.cbAll.isChecked || individualCheckBoxes.any { it.isChecked }
        binding.rlReset.visibility = if (anyChecked) View.VISIBLE else View.GONE
    }

    private fun resetData() {
        // Clearing "All" first clears every type through its listener when all were checked. The
        // lines below then clear any that remain.
        binding.cbAll.isChecked = false
        binding.cbHospital.isChecked = false
        binding.cbClinic.isChecked = false
        binding.cbOptics.isChecked = false
        binding.cbLaboratory.isChecked = false
        binding.cbPharmacy.isChecked = false
        binding.cbMaternity.isChecked = false
        binding.rlReset.visibility = View.GONE
    }

    fun loadState(data: String) {
        // Starts from a blank state so the string alone decides which boxes end up checked.
        resetData()
        if(data == "All"){
            // Checking "All" checks all six types through its listener.
            binding.cbAll.isChecked = true
            return
        }

        // For example, "Hospital, Pharmacy" splits and trims to Hospital and Pharmacy, and those
        // two boxes are checked. Tokens not listed below are ignored.
        val list: List<String> = data.split(",").map { it.trim() }
        list.forEach {
            when (it) {
                "Hospital" -> {
                    binding.cbHospital.isChecked = true
                }

                "Clinic" -> {
                    binding.cbClinic.isChecked = true
                }

                "Optic" -> {
                    binding.cbOptics.isChecked = true
                }

                "Laboratory" -> {
                    binding.cbLaboratory.isChecked = true
                }

                "Pharmacy" -> {
                    binding.cbPharmacy.isChecked = true
                }

                "Maternity Hospital" -> {
                    binding.cbMaternity.isChecked = true
                }
            }
        }
    }

    private fun submit() {
        // If all six types are checked, the result is "All", matching the token loadState reads
        // back.
        val submittedData: String = if (individualCheckBoxes.all { it.isChecked }) {
            "All"
        } else {
            buildString {
                if (isChecked(binding.cbHospital)) append("Hospital,")
                if (isChecked(binding.cbClinic)) append("Clinic,")
                if (isChecked(binding.cbOptics)) append("Optic,")
                if (isChecked(binding.cbLaboratory)) append("Laboratory,")
                if (isChecked(binding.cbPharmacy)) append("Pharmacy,")
                if (isChecked(binding.cbMaternity)) append("Maternity Hospital,")

                // For example, Hospital and Pharmacy build "Hospital,Pharmacy," and dropping the
                // last character gives "Hospital,Pharmacy". With no box checked, nothing is
                // appended and nothing is removed.
                if (endsWith(",")) {
                    deleteCharAt(length - 1)
                }
            }
        }
        Log.d("submitted provider type", "submit: $submittedData")
        // The search callback gets the string before the dismiss callback runs and before the
        // sheet is hidden.
        onSearchCallback?.onSearch(submittedData)
        onDismissCallback?.onDismiss()
        requireDialog().hide()
    }

    private fun isChecked(checkBox: CheckBox): Boolean {
        return checkBox.isChecked
    }

    interface OnSearchCallback {
        fun onSearch(data: String)
    }

    interface OnDismissCallback {
        fun onDismiss()
    }
}
