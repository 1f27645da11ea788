/*
 * A single precondition; the shown implementations signal failure by throwing from check.
 */
package com.elralor.sdk;

public interface Checker {
    void check();
}
