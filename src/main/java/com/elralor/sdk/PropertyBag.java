/*
 * Holds a raw property map; a null map becomes an empty HashMap, otherwise the caller's map is
 * kept by reference.
 */
package com.elralor.sdk;

import java.util.HashMap;
import java.util.Map;

public class PropertyBag {
    private final Map properties;

    public PropertyBag(Map properties) {
       if (properties == null) {
           this.properties = new HashMap();
       } else {
           this.properties = properties;
       }
    }

}
