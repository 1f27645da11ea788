/*
 * Runs its checks in list order; the first one that throws stops the rest.
 */
package com.elralor.sdk;

import java.util.List;

class CompositeChecker implements Checker {
    private final List<Checker> checks;

    CompositeChecker(List<Checker> checks) {
        this.checks = checks;
    }

    @Override
    public void check() {
        for (Checker c : checks) {
            c.check();
        }
    }
}
