// Stand-in for AdvancedLuban (me.shaohui.advancedluban:library): told on the main thread when a
// compression starts and how it ended.
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
