/*
 * Turns one frame buffer, with its size, row stride and rotation, into FrameData.
 */
package com.elralor.sdk;

import java.nio.ByteBuffer;

public interface FrameProcessor {
    FrameData process(
            final ByteBuffer buf,
            int w,
            int h,
            int rowStride,
            int rotation
    );
}
