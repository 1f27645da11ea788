/*
 * Saved state for a suspended read request: store keeps the HealthDataStore across the suspension,
 * result takes the resumed value and label the step. invokeSuspend re-enters the read helper with
 * this object, passing null for its other arguments.
 */
package health.requests;

import com.samsung.android.sdk.health.data.HealthDataStore;
import com.samsung.android.sdk.health.data.helper.RequestHelperKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {
    public HealthDataStore store;
    public Object result;
    public int label;

    public ReadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks that the suspended call is being resumed.
        label |= Integer.MIN_VALUE;
        return RequestHelperKt.read(null, null, null, this);
    }
}
