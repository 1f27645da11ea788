/*
 * Keeps a process-wide registry of sessions so callers can ask whether every registered session
 * has reached TERMINATED. Both methods take the same static lock, so a registration and a scan
 * never overlap.
 */
package com.elralor.sdk.session;

import com.elralor.sdk.api.session.Session;
import com.elralor.sdk.api.session.SessionState;

import java.util.ArrayList;
import java.util.List;

abstract class ActiveSessions {
    private final static Object lock = new Object();
    private final static List sessions = new ArrayList();

    static boolean allSessionsTerminated() {
        synchronized (lock) {
            for (Object session : sessions) {
                if (((Session) session).getState() != SessionState.TERMINATED) {
                    return false;
                }
            }
            // An empty registry also yields true.
            return true;
        }
    }

    static void registerSession(Session session) {
        synchronized (lock) {
            sessions.add(session);
        }
    }
}
