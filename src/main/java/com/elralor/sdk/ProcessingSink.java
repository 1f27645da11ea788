/*
 * Controls for stopping processing and tagging the current session.
 */
package com.elralor.sdk;

import java.util.Set;

public interface ProcessingSink {

    void stop();
    void setSessionTags(Set tags);
    void setSessionTag(String tag);

}
