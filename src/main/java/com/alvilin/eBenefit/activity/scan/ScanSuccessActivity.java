/*
 * Confirmation screen after an accepted scan. Its Done button, and the back key, return to Home by
 * class name and reuse the Home instance already in the task.
 */
package com.alvilin.eBenefit.activity.scan;

import android.content.Intent;
import android.os.Bundle;

import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.databinding.ActivityScanSuccessBinding;

/**
 * Result screen after a hospital check-in scan was accepted (ScannerHospitalActivity,
 * ScanSubmitActivity). Done goes back to Home, closing the scan screens above it.
 */
public class ScanSuccessActivity extends BaseActivity {
    /**
     * Home is named by string, so this screen compiles without a reference to the Home class.
     */
    static final String HOME_ACTIVITY = "com.alvilin.eBenefit.activity.homenewdesign.HomeActivity";

    private ActivityScanSuccessBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityScanSuccessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Companion.setStatusBarGradiant(this);

        binding.cvDone.setOnClickListener(v -> {
            Intent intent = new Intent().setClassName(this, HOME_ACTIVITY);
            // CLEAR_TOP finishes the activities stacked above Home, and SINGLE_TOP delivers the
            // intent to the existing Home instead of creating a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like Done, so the user never returns to the scan screens.
        binding.cvDone.performClick();
    }
}
