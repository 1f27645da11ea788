package com.elralor.sdk;

public final class OptionalDependencies {
    public static final OptionalDependencies INSTANCE = new OptionalDependencies();

    private OptionalDependencies() {}

    /**
     * Checks if the Polar BLE SDK optional dependency is available in the classpath.
     */
    public static final boolean isPolarAvailable() {
        // All three classes must load; any one missing gives false. Class.forName also initializes
        // each class it finds.
        try {
            Class.forName("com.polar.sdk.api.PolarBleApiDefaultImpl");
            Class.forName("io.reactivex.rxjava3.disposables.CompositeDisposable");
            Class.forName("io.reactivex.rxjava3.android.schedulers.AndroidSchedulers");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks if Segment Analytics SDK optional dependency is available in the classpath.
     */
    public static final boolean isSegmentAvailable() {
        try {
            // A single class check decides availability.
            Class.forName("com.segment.analytics.kotlin.core.Analytics");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
