// Stand-in for System.loadLibrary of the face-scan SDK's native libraries (libbiosensesignalhrv,
// librenderscript-toolkit), which are not available. Their JNI functions are replaced by the
// Java stand-ins beside the classes that declare them (SDKDriverNative, LicenseDriverNative,
// SessionNative, YuvConverterNative), so "loading" one of these names only checks that its
// stand-in is there.
package com.elralor.sdk;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class NativeLibraries {
    private static final Set<String> STAND_INS = new HashSet<>(Arrays.asList("biosensesignalhrv", "renderscript-toolkit"));

    private NativeLibraries() {
    }

    /**
     * Like System.loadLibrary: throws UnsatisfiedLinkError for a library with no stand-in.
     */
    public static void load(String name) {
        if (!STAND_INS.contains(name)) {
            throw new UnsatisfiedLinkError("no " + name + " in this build");
        }
    }
}
