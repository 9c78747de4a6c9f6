/*
 * Blurs a rectangle of a mutable ARGB copy of a bitmap and leaves the source untouched. The
 * rectangle's pixels are copied into an array, and each pass runs boxBlur along the rows and then
 * the columns. The array is then written back over the same rectangle.
 */
package com.obvizo.v2.core.common.utils.ui;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps in plain Java: three box blurs in each direction, which come close to a gaussian
 * blur of the given radius (in pixels).
 */
public class Blur {

    private static final int PASSES = 3;

    /** A blurred copy of the whole bitmap. */
    public static Bitmap fastblur(Context context, Bitmap source, int radius) {
        return fastblur(context, source, radius, 0, 0, source.getWidth(), source.getHeight());
    }

    /** A copy of the bitmap whose rectangle (x, y, width, height) is blurred, the rest unchanged. */
    public static Bitmap fastblur(Context context, Bitmap source, int radius, int x, int y, int width, int height) {
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        x = Math.max(0, x);
        y = Math.max(0, y);
        // Clips the rectangle to the bitmap: in a 100-pixel-wide bitmap, x 80 with width 50 keeps
        // a width of 20.
        width = Math.min(width, bitmap.getWidth() - x);
        height = Math.min(height, bitmap.getHeight() - y);
        // Even when nothing is blurred, the result is the copy, never the source.
        if (radius < 1 || width < 1 || height < 1) {
            return bitmap;
        }
        int[] pixels = new int[width * height];
        // A stride of width packs the rectangle's rows one after another, so index y * width + x
        // holds its pixel (x, y).
        bitmap.getPixels(pixels, 0, width, x, y, width, height);
        for (int i = 0; i < PASSES; i++) {
            boxBlur(pixels, width, height, radius, true);
            boxBlur(pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, x, y, width, height);
        return bitmap;
    }

    /**
     * Replaces each pixel by the mean, channel by channel, of the 2 * radius + 1 pixels around it
     * on its row (horizontal) or column, the edge pixels standing for those beyond the edge.
     */
    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        int div = 2 * radius + 1;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int start = horizontal ? l * width : l;
            for (int i = 0; i < length; i++) {
                // The line is copied out first because the pixels are overwritten as the loop
                // advances, and the window must read the original values.
                line[i] = pixels[start + i * step];
            }
            long[] sums = new long[4];
            for (int i = -radius; i <= radius; i++) {
                add(sums, line[Math.min(Math.max(i, 0), length - 1)], 1);
            }
            // sums always holds the window around i. For example, radius 1 on [10, 20, 30] starts
            // at 10 + 10 + 20 = 40 and gives 13, 20 and 26, the division truncating.
            for (int i = 0; i < length; i++) {
                pixels[start + i * step] = (int) (sums[0] / div) << 24 | (int) (sums[1] / div) << 16
                        | (int) (sums[2] / div) << 8 | (int) (sums[3] / div);
                add(sums, line[Math.min(i + radius + 1, length - 1)], 1);
                add(sums, line[Math.max(i - radius, 0)], -1);
            }
        }
    }

    private static void add(long[] sums, int color, int sign) {
        // >>> reads alpha unsigned; each mean stays within 0 to 255, so it fits back into its
        // byte.
        sums[0] += sign * (color >>> 24);
        sums[1] += sign * ((color >> 16) & 0xff);
        sums[2] += sign * ((color >> 8) & 0xff);
        sums[3] += sign * (color & 0xff);
    }
}
