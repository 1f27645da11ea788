/*
 * Measurement session variant for fall detection. It starts sessions with fresh device metadata
 * and intercepts two core message types before the base session sees them, turning one into fall
 * events and the other into activity levels.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.fall_detection.ActivityLevelData;
import com.elralor.sdk.api.fall_detection.FallDetectionData;
import com.elralor.sdk.internal.MeasurementFolder;
import com.elralor.sdk.processing.CoreMessage;
import com.elralor.sdk.session.EnabledVitalSigns;

import java.util.Date;

class FallDetectionProcessor extends MeasurementSession {
    /**
     * Always uses a new IntervalTable, whereas the factory's vital-signs path takes one from the
     * caller.
     */
    FallDetectionProcessor(CoreProcessor coreProcessor) {
        super(coreProcessor, new IntervalTable());
    }

    @Override
    public long startMeasurement(MeasurementFolder folder, EnabledVitalSigns enabledVitalSigns, String measurementId, VitalSignFlags flags) {
        return beginSession(new MeasurementParams(folder, enabledVitalSigns, new DeviceMetadata(), measurementId, flags));
    }


    @Override
    protected boolean handleMessage(CoreMessage msg) {
        if (msg.getType() == 12) {
            if (this.listener != null) {
                // The value is in seconds from session start. Example: a startTime of 1,000,000
                // and a value of 12.0 give 1,000,000 + 12 × 1000 = 1,012,000.
                Long timeS = SdkUtils.roundToLong((Double) msg.getValue());
                if (timeS != null) {
                    long timestamp = (this.startTime + (timeS * 1000L));
                    this.listener.onFallDetection(new FallDetectionData(timestamp), this);
                }
            }
            // Both intercepted types return false, whether or not a listener is set.
            return false;
        } else if (msg.getType() == 13) {
            if (this.listener != null) {
                Integer level = (Integer) msg.getValue();
                if (level != null) {
                    // The activity level is stamped with the current time, not a session-relative
                    // one.
                    this.listener.onActivityLevel(new ActivityLevelData(level, new Date()), this);
                }
            }

            return false;
        } else {
            return super.handleMessage(msg);
        }
    }
}
