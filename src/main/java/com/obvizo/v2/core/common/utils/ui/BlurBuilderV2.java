/*
 * Draws the activity's whole window into a bitmap at 40% scale and blurs it, scaling the radius by
 * the same factor so the blur covers the same share of the screen.
 */
package com.obvizo.v2.core.common.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Blurred pictures of what the app shows, for the backgrounds of the menus drawn over it. */
public class BlurBuilderV2 {

    /** The screen is drawn at this scale before blurring: smaller is faster and blurs more. */
    private static final float SCALE = 0.4f;

    /** What the activity (the context) shows now, blurred with the given radius. */
    public static Bitmap getAppBackgroundBlurred(Context context, float radius) {
        View screen = ((Activity) context).getWindow().getDecorView();
        // At least 1 pixel, because createBitmap rejects a zero size, as for a window not yet laid
        // out; a 1080x1920 window gives 432x768.
        int width = Math.max(1, Math.round(screen.getWidth() * SCALE));
        int height = Math.max(1, Math.round(screen.getHeight() * SCALE));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(SCALE, SCALE);
        screen.draw(canvas);
        // A radius under 1.25 rounds to 0, and fastblur then returns an unblurred copy.
        return Blur.fastblur(context, bitmap, Math.round(radius * SCALE));
    }
}
