// Stand-in for Android-Fingerprint (github rahulabrol, com.ra.fingerprint_auth): a fingerprint
// check through the platform's BiometricPrompt; whatever the device answers is passed on to the
// callback. The negative button reports onAuthenticationCancelled.
package com.ra.fingerprint_auth;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

public class FingerprintManager {
    private final Context context;
    private final String title;
    private final String subtitle;
    private final String description;
    private final String negativeButtonText;
    private CancellationSignal cancellationSignal;

    private FingerprintManager(FingerprintBuilder builder) {
        context = builder.context;
        title = builder.title;
        subtitle = builder.subtitle;
        description = builder.description;
        negativeButtonText = builder.negativeButtonText;
    }

    public void authenticate(FingerprintCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            callback.onSdkVersionNotSupported();
            return;
        }
        PackageManager pm = context.getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            callback.onBiometricAuthenticationNotSupported();
            return;
        }
        if (context.checkSelfPermission(Manifest.permission.USE_BIOMETRIC) != PackageManager.PERMISSION_GRANTED) {
            callback.onBiometricAuthenticationPermissionNotGranted();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BiometricManager biometricManager = context.getSystemService(BiometricManager.class);
            int can = biometricManager == null ? BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE : biometricManager.canAuthenticate();
            if (can == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
                callback.onBiometricAuthenticationNotSupported();
                return;
            }
            if (can != BiometricManager.BIOMETRIC_SUCCESS) {
                callback.onBiometricAuthenticationNotAvailable();
                return;
            }
        }
        try {
            BiometricPrompt.Builder prompt = new BiometricPrompt.Builder(context)
                    .setTitle(title == null ? "" : title)
                    .setNegativeButton(negativeButtonText == null ? context.getString(android.R.string.cancel) : negativeButtonText,
                            context.getMainExecutor(), (dialog, which) -> callback.onAuthenticationCancelled());
            if (subtitle != null) prompt.setSubtitle(subtitle);
            if (description != null) prompt.setDescription(description);
            cancellationSignal = new CancellationSignal();
            prompt.build().authenticate(cancellationSignal, context.getMainExecutor(),
                    new BiometricPrompt.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            callback.onAuthenticationError(errorCode, errString);
                        }

                        @Override
                        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                            callback.onAuthenticationHelp(helpCode, helpString);
                        }

                        @Override
                        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                            callback.onAuthenticationSuccessful();
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            callback.onAuthenticationFailed();
                        }
                    });
        } catch (RuntimeException e) {
            callback.onBiometricAuthenticationInternalError(String.valueOf(e.getMessage()));
        }
    }

    /** Stops a running check; the platform then reports it as cancelled. */
    public void cancelAuthentication() {
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) cancellationSignal.cancel();
        cancellationSignal = null;
    }

    public static class FingerprintBuilder {
        private final Context context;
        private String title;
        private String subtitle;
        private String description;
        private String negativeButtonText;

        public FingerprintBuilder(Context context) {
            this.context = context;
        }

        public FingerprintBuilder setTitle_2(String title) {
            this.title = title;
            return this;
        }

        public FingerprintBuilder setSubtitle_2(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public FingerprintBuilder setDescription_2(String description) {
            this.description = description;
            return this;
        }

        public FingerprintBuilder setNegativeButtonText_2(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public FingerprintManager build() {
            return new FingerprintManager(this);
        }
    }
}
