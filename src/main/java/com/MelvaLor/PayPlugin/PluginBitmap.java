/*
 * Loads an image bundled as a classpath resource, keeps an immutable ARGB_8888 copy, and exposes
 * its size and a cached pixel array with red and blue swapped. The native library is loaded once,
 * when the class is initialized. If the resource is missing or fails to decode, bitmap stays null,
 * so the size getters return 0 and loadPixels returns an empty array.
 */
package com.MelvaLor.PayPlugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;

public class PluginBitmap {
    static {
        System.loadLibrary("ucpayplugin");
    }

    Bitmap bitmap = null;

    int[] pixels = null;

    Context context = null;

    private int pluginId;

    public PluginBitmap(Context context, int pluginId) {
        this.context = context;
        this.pluginId = pluginId;
        // The resource is found through the class loader of a UnionPay SDK class, and any failure
        // while decoding is swallowed, leaving bitmap null.
        try (InputStream resourceAsStream = com.unionpay.mobile.android.j.a_2.class.getClassLoader().getResourceAsStream(
                "res/drawable/mobilepayplugin.bin")) {
            bitmap = new BitmapDrawable(resourceAsStream).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        } catch (Exception e) {
        }
    }

    public int[] loadPixels() {
        // The converted array is cached, so later calls return the same array without converting
        // it again.
        if (pixels != null) {
            return pixels;
        } else {
            if (bitmap == null) {
                return new int[0];
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int rowBytes = bitmap.getRowBytes() * height;
            if (bitmap != null) {
                pixels = new int[rowBytes];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            }

            // Swaps the red and blue bytes while keeping alpha and green, e.g. 0xFF112233 gives
            // red 0x11, blue 0x330000, masked 0xFF002200, result 0xFF332211.
            for (int i = 0; i < rowBytes; ++i) {
                int red = (pixels[i] >> 16) & 0xFF;
                int blue = (pixels[i] << 16) & 0x00FF0000;
                pixels[i] &= ~0x00FF00FF;
                pixels[i] = red | blue | pixels[i]; // ARGB to ABGR
            }

            return pixels;
        }
    }

    /**
     * Like getHeight and getRowBytes, returns 0 when no bitmap was decoded.
     */
    public int getWidth() {
        if (bitmap != null) {
            return bitmap.getWidth();
        } else {
            return 0;
        }
    }

    public int getHeight() {
        if (bitmap != null) {
            return bitmap.getHeight();
        } else {
            return 0;
        }
    }

    public int getRowBytes() {
        if (bitmap != null) {
            return bitmap.getRowBytes();
        } else {
            return 0;
        }
    }
}
