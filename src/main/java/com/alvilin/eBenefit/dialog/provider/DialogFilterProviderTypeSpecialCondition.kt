/*
 * Shows a full-height, non-cancellable bottom sheet where the user picks provider types with six
 * checkboxes plus an "All" box, and reports the choice as one string. The views must exist first:
 * onViewCreated runs initUi, which builds the checkbox lists, and then onCollectEvent, which
 * attaches the listeners. Those listeners keep "All" in step with the six boxes and show the reset
 * row whenever anything is checked. submit encodes the selection, and loadState decodes that same
 * format back into the checkboxes, so loadState also needs the view to exist.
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
import com.alvilin.eBenefit.databinding.LayoutBottomSheetFilterProviderTypeSpecialConditionBinding

/**
 * Both callbacks are nullable and called with safe calls, so a missing one is simply skipped.
 */
class DialogFilterProviderTypeSpecialCondition(
    private val onSearchCallback: OnSearchCallback? = null,
    private val onDismissCallback: OnDismissCallback? = null,
) : BottomSheetDialogFragment() {

    interface OnSearchCallback {
        fun onSearch(data: String)
    }

    interface OnDismissCallback {
        fun onDismiss()
    }

    /**
     * These are the six type boxes without "All"; the sync rules and the "All" test in submit both
     * iterate this list.
     */
    private lateinit var individualCheckBoxes: List<CheckBox>
    private lateinit var individualButtons: List<Pair<Button, CheckBox>>
    private lateinit var binding: LayoutBottomSheetFilterProviderTypeSpecialConditionBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = LayoutBottomSheetFilterProviderTypeSpecialConditionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Adjust height and behavior
        val dialog = dialog as? BottomSheetDialog
        // Forcing the sheet's container to MATCH_PARENT makes it fill the screen when expanded.
        val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.layoutParams?.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        dialog?.behavior?.apply {
            this.state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isDraggable = false // Disable dragging
        }
        // Re-created by the framework after a turn or a restore, the sheet has no callbacks, and
        // its page makes new sheets: this one closes.
        if (onSearchCallback == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The back press is replaced with a no-op and cancelling is turned off, so only the close
        // and submit rows can leave the sheet.
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                // Disable back button action
            }
        }.apply {
            setCancelable(false) // Prevent cancelling the dialog
            setCanceledOnTouchOutside(false) // Prevent closing on touch outside
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initUi must run first, because onCollectEvent iterates the lists that initUi fills.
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
            binding.btnMaternity to binding.cbMaternity,
        )

        binding.rlReset.visibility = View.GONE

    }

    private fun onCollectEvent() {
        binding.rlSubmit.setOnClickListener {
            submit()
        }

        binding.rlReset.setOnClickListener {
            resetData()
        }

        // The window is hidden rather than dismissed, so the fragment and its checkbox state stay
        // in place.
        binding.btnClose.setOnClickListener {
            onDismissCallback?.onDismiss()
            requireDialog().hide()
        }

        // Handle "All" checkbox behavior
        binding.cbAll.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Each box's own listener fires here. The last one to tick sees all six checked
                // and sets "All" to true again, which is already true, so nothing loops.
                individualCheckBoxes.forEach { it.isChecked = true }
            } else {
                // When every box is still checked, "All" was unticked directly, so every box is
                // cleared. Otherwise an individual box caused it, and the other boxes keep their
                // state.
                if(individualCheckBoxes.all { it.isChecked }) {
                    individualCheckBoxes.forEach { it.isChecked = false }
                } else {
                    updateResetButtonVisibility()
                    return@setOnCheckedChangeListener
                }

            }
            // Update button visibility
            updateResetButtonVisibility()
        }

        // Handle individual checkboxes behavior
        individualCheckBoxes.forEach { checkBox ->
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!checkBox.isChecked) {
                    // Unticking one box while "All" is on turns "All" off. The "All" listener then
                    // finds the boxes not all checked and leaves the rest alone.
                    if (binding.cbAll.isChecked) {
                        binding.cbAll.isChecked = false
                    } else {
                        updateResetButtonVisibility()
                        return@setOnCheckedChangeListener
                    }
                } else {
                    // Ticking the sixth box turns "All" on automatically. Its listener sets boxes
                    // that are already checked, so no further changes occur.
                    if (individualCheckBoxes.all { it.isChecked }) {
                        binding.cbAll.isChecked = true
                    } else {
                        updateResetButtonVisibility()
                        return@setOnCheckedChangeListener
                    }
                }
                updateResetButtonVisibility()
            }

        }


        individualButtons.forEach { (button, checkbox) ->
            button.setOnClickListener {
                // The row button toggles its paired checkbox through a click, so the same change
                // listeners run.
                checkbox.performClick()
            }
        }
    }

    private fun updateResetButtonVisibility() {
        val isAllChecked = binding.cbAll.isChecked
        val isAnyIndividualChecked = individualCheckBoxes.any { it.isChecked }

        // Show the reset button only if either "All" or any individual checkbox is checked
        binding.rlReset.visibility = if (isAllChecked || isAnyIndividualChecked) View.VISIBLE else View.GONE
    }

    /**
     * Setting "All" false here can trigger the clear-all branch through its listener, so every box
     * ends up unchecked either way.
     */
    private fun resetData() {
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
        resetData()
        // "All" is matched only as the whole string. Checking it cascades to all six boxes through
        // the listener.
        if(data == "All") {
            binding.cbAll.isChecked = true
        } else {
            // Tokens are split on commas and trimmed, and unknown tokens are ignored. The
            // spellings match what submit emits, such as "Optic" for the optics box.
            data.split(",").map { it.trim() }.forEach {
                when(it) {
                    "Pharmacy" -> binding.cbPharmacy.isChecked = true
                    "Hospital" -> binding.cbHospital.isChecked = true
                    "Maternity Hospital" -> binding.cbMaternity.isChecked = true
                    "Optic" -> binding.cbOptics.isChecked = true
                    "Laboratory" -> binding.cbLaboratory.isChecked = true
                    "Clinic" -> binding.cbClinic.isChecked = true
                }
            }
        }
    }

    private fun submit() {
        var res = ""
        // With all six checked the result is "All", even if the "All" box itself is off.
        if(individualCheckBoxes.all { it.isChecked }) {
            res = "All"
        } else {
            res = if(isChecked(binding.cbHospital)) "Hospital," else ""
            res = if(isChecked(binding.cbClinic)) res + "Clinic," else res
            res = if(isChecked(binding.cbOptics)) res + "Optic," else res
            res = if(isChecked(binding.cbLaboratory)) res + "Laboratory," else res
            res = if(isChecked(binding.cbPharmacy)) res + "Pharmacy," else res
            // Names are appended in a fixed order, each followed by a comma, and the last comma is
            // dropped. For example, Clinic and Pharmacy give "Clinic,Pharmacy,", which becomes
            // "Clinic,Pharmacy". With nothing checked the result is "".
            res = if(isChecked(binding.cbMaternity)) res + "Maternity Hospital," else res
            res = if(res.endsWith(",")){
                res.dropLast(1)
            } else {
                res
            }
        }

        Log.d("submitted provider type", "submit: ${res}")
        // The search callback runs before the dismiss callback, and then the window is hidden.
        onSearchCallback?.onSearch(res)
        onDismissCallback?.onDismiss()
        requireDialog().hide()
    }

    private fun isChecked(checkBox: CheckBox): Boolean {
        return if(checkBox.isChecked) true else false
    }
}
