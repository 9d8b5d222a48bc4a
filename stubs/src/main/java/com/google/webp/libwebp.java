/*
 * Stand-in for libwebp's Java binding com.google.webp.libwebp (an image decoder, plain): decodes
 * an image with the platform's BitmapFactory (WebP, PNG, JPEG) instead of the native library.
 */
package com.google.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class libwebp {
    private libwebp() {
    }

    /**
     * Decodes the first dataSize bytes of data. Returns the pixels as A,R,G,B bytes, row by row,
     * and puts the size into width[0] and height[0]; null when the data is no image.
     */
    public static byte[] WebPDecodeARGB(byte[] data, long dataSize, int[] width, int[] height) {
        if (data == null || dataSize <= 0) {
            return null;
        }
        int length = (int) Math.min(dataSize, data.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length, options);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] colors = new int[w * h];
        bitmap.getPixels(colors, 0, w, 0, 0, w, h);
        bitmap.recycle();
        byte[] out = new byte[colors.length * 4];
        for (int i = 0; i < colors.length; i++) {
            int c = colors[i];
            out[4 * i] = (byte) (c >>> 24);
            out[4 * i + 1] = (byte) (c >>> 16);
            out[4 * i + 2] = (byte) (c >>> 8);
            out[4 * i + 3] = (byte) c;
        }
        width[0] = w;
        height[0] = h;
        return out;
    }
}
