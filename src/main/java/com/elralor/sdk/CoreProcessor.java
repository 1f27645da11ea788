/*
 * Contract for the processing core. A measurement is started with parameters and a timestamp,
 * frames and sample batches are fed in, queued messages are drained with pollMessage, and vital
 * signs are computed on request.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.vital_signs.VitalSignsResults;
import com.elralor.sdk.processing.CoreMessage;
import com.elralor.sdk.processing.CoreProcessResult;
import com.elralor.sdk.session.EnabledVitalSigns;

public interface CoreProcessor {
    VitalSignsResults computeVitalSigns(EnabledVitalSigns enabledVitalSigns, String id, long timestamp);

    CoreProcessResult processFrame(Measurement measurement);

    void reset();

    void startMeasurement(MeasurementParams session, long timestamp);

    void processSamples(SampleBatch batch);

    CoreMessage pollMessage();

    void terminate();
}
