/*
 * Saved state for a suspended read-change request: store keeps the HealthDataStore across the
 * suspension, result takes the resumed value and label the step. invokeSuspend re-enters the
 * readChange helper with this object, passing null for its other arguments.
 */
package health.requests;

import com.samsung.android.sdk.health.data.HealthDataStore;
import com.samsung.android.sdk.health.data.helper.RequestHelperKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadChangeContinuation extends ContinuationImpl {
    public HealthDataStore store;
    public Object result;
    public int label;

    public ReadChangeContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks that the suspended call is being resumed.
        label |= Integer.MIN_VALUE;
        return RequestHelperKt.readChange(null, null, null, this);
    }
}
