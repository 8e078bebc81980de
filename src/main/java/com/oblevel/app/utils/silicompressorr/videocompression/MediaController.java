/*
 * Declares a native frame-conversion routine between two byte buffers. Calling it throws
 * UnsatisfiedLinkError unless a library providing it is loaded.
 */
package com.oblevel.app.utils.silicompressorr.videocompression;

import android.annotation.SuppressLint;

import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class MediaController {
    public static native int convertVideoFrame(ByteBuffer src, ByteBuffer dest, int destFormat, int width, int height, int padding, int swap);
}
