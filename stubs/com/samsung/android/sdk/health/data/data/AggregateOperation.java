// Stand-in for the Samsung Health Data SDK core (a proprietary AAR, not served) and the Samsung
// Health app it talks to (a host that cannot be had here). The store holds only the data points a
// caller inserts and computes reads and aggregates from them; permission requests are granted.
package com.samsung.android.sdk.health.data.data;

import com.samsung.android.sdk.health.data.request.AggregateRequest;
import com.samsung.android.sdk.health.data.request.DataType;

import java.time.Duration;
import java.util.List;

/**
 * An aggregate of one data type (e.g. DataType.StepsType.TOTAL): which points it reads and how a
 * bucket's points are combined. Declared in Java so callers may write getRequestBuilder() or
 * requestBuilder.
 */
public final class AggregateOperation<T, S extends AggregateRequest.Builder<T>> {

    public interface Reducer<T> {
        T reduce(List<HealthDataPoint> points);
    }

    private final String name;
    private final Class<? extends DataType> dataType;
    private final Reducer<T> reducer;

    public AggregateOperation(String name, Class<? extends DataType> dataType, Reducer<T> reducer) {
        this.name = name;
        this.dataType = dataType;
        this.reducer = reducer;
    }

    public String getName() {
        return name;
    }

    public boolean reads(DataType type) {
        return dataType.isInstance(type);
    }

    /** Null for a bucket with no points. */
    public T aggregate(List<HealthDataPoint> points) {
        return points.isEmpty() ? null : reducer.reduce(points);
    }

    @SuppressWarnings("unchecked")
    public S getRequestBuilder() {
        return (S) new AggregateRequest.Builder<T>(this);
    }

    public static AggregateOperation<Long, AggregateRequest.Builder<Long>> sumLong(
            String name, Class<? extends DataType> type, Field<Long> field) {
        return new AggregateOperation<>(name, type, points -> {
            long sum = 0;
            for (HealthDataPoint p : points) {
                Long v = p.getValue(field);
                if (v != null) sum += v;
            }
            return sum;
        });
    }

    public static AggregateOperation<Float, AggregateRequest.Builder<Float>> sumFloat(
            String name, Class<? extends DataType> type, Field<Float> field) {
        return new AggregateOperation<>(name, type, points -> {
            float sum = 0f;
            for (HealthDataPoint p : points) {
                Float v = p.getValue(field);
                if (v != null) sum += v;
            }
            return sum;
        });
    }

    public static AggregateOperation<Duration, AggregateRequest.Builder<Duration>> sumDuration(
            String name, Class<? extends DataType> type, Field<Duration> field) {
        return new AggregateOperation<>(name, type, points -> {
            Duration sum = Duration.ZERO;
            for (HealthDataPoint p : points) {
                Duration v = p.getValue(field);
                if (v != null) sum = sum.plus(v);
            }
            return sum;
        });
    }

    /** Sum of each point's own span (end minus start), e.g. time asleep. */
    public static AggregateOperation<Duration, AggregateRequest.Builder<Duration>> sumSpan(
            String name, Class<? extends DataType> type) {
        return new AggregateOperation<>(name, type, points -> {
            Duration sum = Duration.ZERO;
            for (HealthDataPoint p : points) {
                if (p.getEndTime() != null) sum = sum.plus(Duration.between(p.getStartTime(), p.getEndTime()));
            }
            return sum;
        });
    }
}
