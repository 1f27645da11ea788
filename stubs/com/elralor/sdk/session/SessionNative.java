// Stand-in for the JNI function SessionUtils.is_dev_mode of the native library libbiosensesignalhrv
// (not available): this build of the SDK is a release build.
package com.elralor.sdk.session;

final class SessionNative {
    private SessionNative() {
    }

    static boolean isDevMode() {
        return false;
    }
}
