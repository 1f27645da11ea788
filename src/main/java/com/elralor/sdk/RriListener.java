/*
 * Receives RRI vital sign values, and errors as text.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.vital_signs.vitals.VitalSignRRI;

public interface RriListener {
    void onRri(VitalSignRRI rri);
    void onError(String err);
}
