/*
 * Holds the folder, enabled vital signs, device metadata, name and flags of one measurement. These
 * are set once by a constructor and read back through getters.
 */
package com.elralor.sdk;

import com.elralor.sdk.internal.MeasurementFolder;
import com.elralor.sdk.session.EnabledVitalSigns;

/**
 * Immutable values for one measurement session. Nothing is null-checked or copied.
 */
public class MeasurementParams {

    private final MeasurementFolder folder;

    private final EnabledVitalSigns signs;

    private final DeviceMetadata deviceMetadata;

    private final String name;

    private final VitalSignFlags options;

    /**
     * Not null when built with the four-argument constructor, which supplies default flags.
     */
    public VitalSignFlags getOptions() {
        return options;
    }

    public EnabledVitalSigns getEnabledVitalSigns() {
        return this.signs;
    }

    public MeasurementFolder getFolder() {
        return folder;
    }

    public DeviceMetadata getDeviceMetadata() {
        return this.deviceMetadata;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Uses a fresh default VitalSignFlags when no options are given.
     */
    public MeasurementParams(MeasurementFolder folder, EnabledVitalSigns signs, DeviceMetadata deviceMetadata, String name) {
        // Delegates, so every field is assigned in one constructor only.
        this(folder, signs, deviceMetadata, name, new VitalSignFlags());
    }

    /**
     * Stores each argument by reference exactly as passed.
     */
    public MeasurementParams(MeasurementFolder folder, EnabledVitalSigns signs, DeviceMetadata deviceMetadata, String name, VitalSignFlags options) {
        this.folder = folder;
        this.signs = signs;
        this.deviceMetadata = deviceMetadata;
        this.name = name;
        this.options = options;
    }
}
