package com.elralor.sdk.session;

import com.elralor.sdk.AccelerometerData;
import com.elralor.sdk.FrameSample;
import com.elralor.sdk.GyroscopeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebases timestamps to seconds since the last reset(). The baseline is shared by the frame,
 * gyroscope and accelerometer streams, so whichever stream arrives first after a reset sets it for
 * all three.
 */
class TimestampAligner {
    private double firstSampleTime;
    private double resetTime;
    private double timeOffset;

    /**
     * Zero in firstSampleTime marks that no samples have arrived since the reset.
     */
    void reset() {
        firstSampleTime = 0;
        resetTime = System.currentTimeMillis() / 1000.0;
    }

    FrameSample[] alignFrameSamples(FrameSample[] samples) {
        // Needs at least one sample; an empty array throws ArrayIndexOutOfBoundsException.
        double firstTimestamp = samples[0].getTimestamp();
        if (firstSampleTime == 0) {
            // First samples after reset: remember their timestamp.
            firstSampleTime = firstTimestamp;
            // Seconds elapsed between the reset and the first samples.
            timeOffset = (System.currentTimeMillis() / 1000.0 - resetTime);
        }

        List<FrameSample> alignedFrameSamples = new ArrayList<>();
        for (FrameSample sample : samples) {
            double timestamp = sample.getTimestamp();
            // Samples older than the first sample after reset are dropped.
            if (timestamp < firstSampleTime) continue;
            double relativeTimestamp = timestamp - firstSampleTime;
            // Example: reset at 100.0 s, first samples handled at 100.5 s with timestamp 20.0. A
            // sample stamped 21.2 becomes 0.5 + 1.2 = 1.7. Source timestamps must be in seconds to
            // match the offset.
            double alignedTimestamp = timeOffset + relativeTimestamp;
            alignedFrameSamples.add(new FrameSample(alignedTimestamp, sample.getValues(), sample.getInfo()));
        }
        return alignedFrameSamples.toArray(new FrameSample[0]);
    }

    GyroscopeData[] alignGyroscopeSamples(GyroscopeData[] samples) {
        // Same baseline rules as alignFrameSamples, sharing its baseline.
        double firstTimestamp = samples[0].getTimestamp();
        if (firstSampleTime == 0) {
            // First samples after reset: remember their timestamp.
            firstSampleTime = firstTimestamp;
            // Seconds elapsed between the reset and the first samples.
            timeOffset = (System.currentTimeMillis() / 1000.0 - resetTime);
        }

        List<GyroscopeData> alignedGyroscopeSamples = new ArrayList<>();
        for (GyroscopeData sample : samples) {
            double timestamp = sample.getTimestamp();
            // Samples older than the first sample after reset are dropped.
            if (timestamp < firstSampleTime) continue;
            double relativeTimestamp = timestamp - firstSampleTime;
            double alignedTimestamp = timeOffset + relativeTimestamp;
            alignedGyroscopeSamples.add(new GyroscopeData(alignedTimestamp, sample.getX(), sample.getY(), sample.getZ()));
        }
        return alignedGyroscopeSamples.toArray(new GyroscopeData[0]);
    }

    AccelerometerData[] alignAccelerometerSamples(AccelerometerData[] samples) {
        // Same baseline rules as alignFrameSamples, sharing its baseline.
        double firstTimestamp = samples[0].getTimestamp();
        if (firstSampleTime == 0) {
            // First samples after reset: remember their timestamp.
            firstSampleTime = firstTimestamp;
            // Seconds elapsed between the reset and the first samples.
            timeOffset = (System.currentTimeMillis() / 1000.0 - resetTime);
        }

        List<AccelerometerData> alignedAccelerometerSamples = new ArrayList<>();
        for (AccelerometerData sample : samples) {
            double timestamp = sample.getTimestamp();
            // Samples older than the first sample after reset are dropped.
            if (timestamp < firstSampleTime) continue;
            double relativeTimestamp = timestamp - firstSampleTime;
            double alignedTimestamp = timeOffset + relativeTimestamp;
            alignedAccelerometerSamples.add(new AccelerometerData(alignedTimestamp, sample.getX(), sample.getY(), sample.getZ()));
        }
        return alignedAccelerometerSamples.toArray(new AccelerometerData[0]);
    }
}
