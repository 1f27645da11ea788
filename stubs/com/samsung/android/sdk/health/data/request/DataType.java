// Stand-in for the Samsung Health Data SDK core (a proprietary AAR, not served) and the Samsung
// Health app it talks to (a host that cannot be had here). The store holds only the data points a
// caller inserts and computes reads and aggregates from them; permission requests are granted.
package com.samsung.android.sdk.health.data.request;

import com.samsung.android.sdk.health.data.data.AggregateOperation;
import com.samsung.android.sdk.health.data.data.DataPoint;
import com.samsung.android.sdk.health.data.data.Field;
import com.samsung.android.sdk.health.data.data.HealthDataPoint;

import java.time.Duration;

/**
 * The data types the callers use, with their fields and aggregates. Declared in Java so the
 * builder getters can be called as getX() or read as x.
 */
public abstract class DataType {
    private final String name;

    protected DataType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public InsertRequest.BasicBuilder getInsertDataRequestBuilder() {
        return new InsertRequest.BasicBuilder(this);
    }

    @Override
    public String toString() {
        return name;
    }

    public interface Readable<T extends DataPoint> {
        ReadDataRequest.DualTimeBuilder<T> getReadDataRequestBuilder();
    }

    public interface ChangeReadable<T extends DataPoint> {
        ChangedDataRequest.BasicBuilder<T> getChangedDataRequestBuilder();
    }

    abstract static class ReadableType extends DataType
            implements Readable<HealthDataPoint>, ChangeReadable<HealthDataPoint> {
        ReadableType(String name) {
            super(name);
        }

        @Override
        public ReadDataRequest.DualTimeBuilder<HealthDataPoint> getReadDataRequestBuilder() {
            return new ReadDataRequest.DualTimeBuilder<>(this);
        }

        @Override
        public ChangedDataRequest.BasicBuilder<HealthDataPoint> getChangedDataRequestBuilder() {
            return new ChangedDataRequest.BasicBuilder<>(this);
        }
    }

    public static final class StepsType extends DataType {
        public static final Field<Long> COUNT = new Field<>("count");
        public static final AggregateOperation<Long, AggregateRequest.Builder<Long>> TOTAL =
                AggregateOperation.sumLong("steps.total", StepsType.class, COUNT);

        StepsType() {
            super("com.samsung.health.steps");
        }
    }

    public static final class HeartRateType extends ReadableType {
        public static final Field<Float> HEART_RATE = new Field<>("heart_rate");
        public static final Field<Float> MAX_HEART_RATE = new Field<>("max_heart_rate");

        HeartRateType() {
            super("com.samsung.health.heart_rate");
        }
    }

    public static final class SleepType extends ReadableType {
        public static final AggregateOperation<Duration, AggregateRequest.Builder<Duration>> TOTAL_DURATION =
                AggregateOperation.sumSpan("sleep.total_duration", SleepType.class);

        SleepType() {
            super("com.samsung.health.sleep");
        }
    }

    public static final class ExerciseType extends ReadableType {
        ExerciseType() {
            super("com.samsung.health.exercise");
        }
    }

    public static final class ActivitySummaryType extends DataType {
        public static final Field<Float> CALORIES_BURNED = new Field<>("calories_burned");
        public static final Field<Float> ACTIVE_CALORIES_BURNED = new Field<>("active_calories_burned");
        public static final Field<Duration> ACTIVE_TIME = new Field<>("active_time");

        public static final AggregateOperation<Float, AggregateRequest.Builder<Float>> TOTAL_CALORIES_BURNED =
                AggregateOperation.sumFloat("activity.total_calories_burned", ActivitySummaryType.class, CALORIES_BURNED);
        public static final AggregateOperation<Float, AggregateRequest.Builder<Float>> TOTAL_ACTIVE_CALORIES_BURNED =
                AggregateOperation.sumFloat("activity.total_active_calories_burned", ActivitySummaryType.class, ACTIVE_CALORIES_BURNED);
        public static final AggregateOperation<Duration, AggregateRequest.Builder<Duration>> TOTAL_ACTIVE_TIME =
                AggregateOperation.sumDuration("activity.total_active_time", ActivitySummaryType.class, ACTIVE_TIME);

        ActivitySummaryType() {
            super("com.samsung.health.activity_summary");
        }
    }
}
