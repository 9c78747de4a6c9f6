/*
 * Static helpers for Android UI code: they convert between dp and pixels, read and cache screen
 * sizes, build shape and state-list backgrounds, recolour, texture, crop and rotate bitmaps, and
 * compute layout offsets from per-section settings. The screen width, screen height and
 * status-bar-adjusted height are kept in static fields that are filled on the first successful
 * call and reused after that, so later calls ignore their Context. getNinePatchColored relies on
 * deserialize and NinePatchChunk to recover the paddings stored in a nine-patch chunk. The
 * pressed-state builders all darken colours through getDarkenColor.
 */
package com.obvizo.v2.core.common.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ExifInterface;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;

public class UiUtils {

    private static final String TAG = UiUtils.class.getSimpleName();
    
    // GENERATE SEPARATOR FROM SETTINGS
    public static Drawable getListSeparator(Context c, SettingsConstants.SeparatorType type, int color) {
    	// Builds a line-shaped GradientDrawable whose stroke style depends on the separator type;
    	// the caller sets its bounds, and the line is drawn across their middle.
    	GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.LINE);
		
		// Stroke width stays 0 before Lollipop, 1 from Lollipop on
		int width = 0;
		if (Utils.hasLollipop_API21()) {
			width = 1;
		}
		
		switch(type) {
		case PLAIN:
			gd.setStroke(width, color);			
			break;
		case DASHED: 
			// Dash length and gap are equal, both 2dp, so at 480 dpi each is 6px.
			gd.setStroke(width, color, convertDpToPixel(2, c), convertDpToPixel(2, c));
			break;
		case POINT:
			// The 1dp dash and 1dp gap give a dotted look; at 240 dpi each becomes ceil(1.5) =
			// 2px.
			gd.setStroke(width, color, convertDpToPixel(1, c), convertDpToPixel(1, c));
			break;
		}
		
		// A type with no case here gets a line with no stroke set.
		return gd;
    }
    
    public static int convertDpToPixel(float dp) {
        // Uses the application context, so this overload also works where no Activity or View
        // context is at hand.
        return convertDpToPixel(dp, GBApplication.getAppContext());
    }
	
	public static int convertDpToPixel(float dp, Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    // densityDpi / 160 is the scale from dp to px. For example, 2dp at 480 dpi gives 2 * 3 =
	    // 6px.
	    float px = dp * (metrics.densityDpi / 160f);
	    // Rounds up rather than to nearest, so any nonzero dp gives at least 1px; 0.2dp at 160 dpi
	    // gives 1.
	    return (int) Math.ceil(px);
	}
	
	public static float convertPixelsToDp(float px, Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    // Unlike convertDpToPixel this is not rounded. For example, 3px at 480 dpi gives 1.0dp and
	    // 4px gives about 1.33dp.
	    float dp = px / (metrics.densityDpi / 160f);
	    return dp;
	}

    public static String colorForCss(int color) {
        // Builds a CSS rgba() string with alpha as a 0–1 fraction. For example, an alpha of 128
        // gives 128/255, about 0.502, and an alpha of 255 gives 1.0.
        return "rgba(" + 
    Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) 
    + "," + ((float)Color.alpha(color) / 255f) + ")";
    }
    
    public static int addOpacity(int color, float pOpacity) {
        // Replaces the alpha rather than multiplying it, so a half-transparent input with pOpacity
        // 0.5 still ends at alpha (int)127.5 = 127. The value 0, which is fully transparent black,
        // is returned unchanged.
        return color != 0 ? Color.argb((int)(0xFF * pOpacity), Color.red(color), Color.green(color), Color.blue(color)) : color;
    }
    
    public static BitmapDrawable addOpacity(BitmapDrawable d, float pOpacity)
    {        
        BitmapDrawable drawable = null;
        // A null or zero-sized drawable yields null, because an empty bitmap cannot be created.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {

            Bitmap initialBitmap = d.getBitmap();
            
            // The new bitmap uses the drawable's intrinsic size, not the source bitmap's size, so
            // the source is drawn from the top-left corner at its own pixel size.
            Bitmap alphaBitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(alphaBitmap);
            Paint paint = new Paint();
            // The paint alpha scales every source pixel's alpha by pOpacity; 0.25 gives a paint
            // alpha of 63.
            paint.setAlpha((int)(0xFF * pOpacity));
            canvas.drawBitmap(initialBitmap, 0, 0, paint);
    
            drawable = new BitmapDrawable(GBApplication.getAppResources(), alphaBitmap);
        }
        return drawable;
    }

    public static String borderTypeForCss(SettingsConstants.SeparatorType t) {
        // POINT and DASHED fall through to default, so every separator type gives the CSS border
        // style "solid".
        switch (t) {
        case POINT:
        case DASHED:
        default:
            return "solid";
        }
    }
    
    public static Point getScreenDimensions(Context c) {
    	WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // Display.getSize reports the usable app area, which can exclude system decorations such
        // as the navigation bar.
        display.getSize(size);
        return size;
    }

    /**
     * Caches the screen width and height in pixels; 0 means not yet read, so a failed read is
     * tried again on the next call.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    public static int getScreenWidth(Context context) {
        try {
            if (screenWidth == 0) {
                // Only the first successful call reads the display. A later rotation or a
                // different Context does not change the cached value.
                screenWidth = UiUtils.getScreenDimensions(context).x;
            }
        } catch (Exception e) {
            // On failure the method logs and returns the cached value, which is still 0 if no
            // earlier read succeeded.
            GBLog.e(TAG, e.getMessage(), e);
        }
        return screenWidth;
    }


    public static int getScreenHeight(Context context) {
        try {
            if (screenHeight == 0) {
                screenHeight = UiUtils.getScreenDimensions(context).y;
            }
        } catch (Exception e) {
            GBLog.e(TAG, e.getMessage(), e);
        }
        return screenHeight;
    }

    /**
     * Caches the screen height minus the status bar; the navigation bar is never included in the
     * cached value, so both variants can share it.
     */
    private static int screenHeightMinusStatusBar = 0;
    public static int getScreenDimensionsMinusStatusBarHeight(Context context) {
        return getScreenDimensionsMinusStatusBarHeight(context, true);
    }

    public static int getScreenDimensionsMinusStatusBarHeight(Context context, boolean withNavbar){
        if (screenHeightMinusStatusBar == 0) {
            int result = 0;
            // The status bar height is looked up by name among the platform's own dimens. When it
            // is absent (id 0), nothing is subtracted.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
            // Builds on the cached getScreenHeight, so a height of 0 there gives a negative cached
            // value here.
            screenHeightMinusStatusBar = UiUtils.getScreenHeight(context) - result;
        }
        // With withNavbar true nothing more is removed. With false the app's navbar_height dimen
        // is subtracted, read from the application resources on every call.
        return screenHeightMinusStatusBar - (withNavbar ? 0 : GBApplication.getAppResources().getDimensionPixelSize(R.dimen.navbar_height));
    }
    
    // Used to return .9.PNG drawable colored with 'color' parameter, or a plain color drawable if the bitmap is not a nine-patch
    public static Drawable getNinePatchColored(Bitmap patch, int color) {
        // A bitmap decoded from a .9.png keeps its chunk; any other bitmap returns a chunk that
        // fails isNinePatchChunk, including null.
        byte[] chunk = patch.getNinePatchChunk();
        if (NinePatch.isNinePatchChunk(chunk)) {
            // The paddings come from deserialize because the NinePatchDrawable constructor needs
            // them given separately from the chunk.
            NinePatchDrawable np = new NinePatchDrawable(GBApplication.getAppResources(), patch,
                    patch.getNinePatchChunk(), deserialize(chunk).mPaddings, null);
            // SRC_IN keeps the patch's alpha and replaces its colour, so the shape and stretch
            // areas stay and only the colour changes.
            np.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            return np;
        } else {
            return new ColorDrawable(color);
        }
    }
    
    /**
     * A Helper class that is needed to create a {@link NinePatchDrawable}
     * instance with its paddings.
     */
    public static class NinePatchChunk {

        /**
         * The paddings are filled by deserialize from the chunk header in left, right, top, bottom
         * order.
         */
        public Rect mPaddings = new Rect();

        /**
         * Stretch divisions and region colours; each array's length comes from one count byte in
         * the chunk header.
         */
        public int[] mDivX;
        public int[] mDivY;
        public int[] mColor;

        /**
         * Fills the array completely with consecutive ints from the buffer's current position, so
         * the caller must have placed the buffer at the start of that array.
         */
        static void readIntArray(int[] data, ByteBuffer buffer) {
            final int N = data.length;
            for (int i = 0; i < N; i++) {
                data[i] = buffer.getInt();
            }
        }

        static void checkDivCount(int length) {
            // A division count must be nonzero and even, since divisions come in start/end pairs.
            // For example, 4 passes while 0 or 3 throws.
            if (length == 0 || (length & 0x01) != 0) {
               throw new RuntimeException("invalid nine-patch: " + length);
            }
        }
    }
    
    public static NinePatchChunk deserialize(byte[] data) {
        // Native byte order matches how the platform writes the chunk in memory on the same
        // device.
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());

        if (buffer.get() == 0) return null; // is not serialized

        NinePatchChunk chunk = new NinePatchChunk();
        // The three count bytes are read in x, y, colour order, and the arrays must be read back
        // in that same order below.
        chunk.mDivX = new int[buffer.get()];
        chunk.mDivY = new int[buffer.get()];
        chunk.mColor = new int[buffer.get()];
        
        // Only the x and y division counts are checked; the colour count may be any value,
        // including zero.
        NinePatchChunk.checkDivCount(chunk.mDivX.length);
        NinePatchChunk.checkDivCount(chunk.mDivY.length);

        // skip 8 bytes
        buffer.getInt();
        buffer.getInt();

        chunk.mPaddings.left   = buffer.getInt();
        chunk.mPaddings.right  = buffer.getInt();
        chunk.mPaddings.top    = buffer.getInt();
        chunk.mPaddings.bottom = buffer.getInt();

        // skip 4 bytes
        buffer.getInt();
        
        // The arrays follow the header one after another, so reading them in any other order would
        // mix their values.
        NinePatchChunk.readIntArray(chunk.mDivX, buffer);
        NinePatchChunk.readIntArray(chunk.mDivY, buffer);
        NinePatchChunk.readIntArray(chunk.mColor, buffer);

        return chunk;
    }
    
    public static Bitmap createTexturedBitmap(Bitmap from, Bitmap texture, Rect dest) {
        Bitmap result = null;
        try {
            // Output has the same size as the mask bitmap 'from'. Any exception, such as a null
            // bitmap, is caught and the method returns null.
            result = Bitmap.createBitmap(from.getWidth(), from.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cvs1 = new Canvas(result);
            Paint p1 = new Paint();
            // The mask is drawn first, so the SRC_IN texture drawn next shows only where the mask
            // is opaque and takes the mask's alpha.
            cvs1.drawBitmap(from, 0, 0, p1);
            p1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The texture is stretched to dest without filtering, so it fills that rectangle
            // exactly whatever its own aspect ratio.
            Bitmap newBitmap = Bitmap.createScaledBitmap(texture, dest.width(), dest.height(), false);
            cvs1.drawBitmap(newBitmap, null, dest, p1);
        } catch (Exception e) {
            GBLog.w(TAG,"Impossible to textured bitmap " + e.getMessage());
            result = null;
        }
        
        return result;
    }
    
    private static Bitmap createTexturedBitmap(Bitmap from, Bitmap texture) {
        if (from != null) {
            // Textures the whole bitmap, with dest covering it from (0,0) to its full width and
            // height.
            return createTexturedBitmap(from, texture, new Rect(0, 0, from.getWidth(), from.getHeight()));
        } else {
            return null;
        }
    }
    
    private static Bitmap createColoredBitmap(Bitmap from, int color, PorterDuff.Mode mode) {
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(from.getWidth(), from.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cvs1 = new Canvas(result);
            Paint p1 = new Paint();
            // The colour filter acts on each source pixel as it is drawn. The mode chooses how
            // colour combines with the pixel while the result stays inside the source's alpha.
            p1.setColorFilter(new PorterDuffColorFilter(color, mode));
            cvs1.drawBitmap(from, 0, 0, p1);
        } catch (Exception e) {
            GBLog.w(TAG,"Impossible to colored bitmap " + e.getMessage());
            result = null;
        }
        
        return result;
    }
    
    public static Bitmap createColoredBitmap(Bitmap from, int color) {
        // SRC_IN gives a solid silhouette in the colour, keeping only the source's alpha.
        return createColoredBitmap(from, color, PorterDuff.Mode.SRC_IN);
    }
    
    public static Bitmap createPressedBitmap(Bitmap from) {
        // SRC_ATOP lays translucent black (alpha 100) over the opaque parts only, darkening the
        // image while transparent areas stay transparent.
        return createColoredBitmap(from, Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
    }
    
    public static Bitmap createDisabledBitmap(Bitmap from) {
        // MULTIPLY with a faint white changes each pixel's colour while keeping its alpha inside
        // the source shape.
        return createColoredBitmap(from, Color.argb(50, 255, 255, 255), PorterDuff.Mode.MULTIPLY);
    }

    public static Bitmap createTexturedOrColoredBitmap(Bitmap from, Bitmap texture, int color) {
        // A texture takes precedence, and the colour is used only when texture is null.
        if (texture != null) {
            return createTexturedBitmap(from, texture);
        } else {
            return createColoredBitmap(from, color);
        }
    }

    public static Bitmap resizeBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // The scale factors are applied separately, so the aspect ratio is not kept. For example,
        // 200x100 to 100x100 gives scales 0.5 and 1.0.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // Passer une matrice en param de la scale
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        // The input bitmap is recycled, so callers must not draw or reuse it after this call.
        bm.recycle();
        return resizedBitmap;
    }
    
    public static Bitmap adjustOpacity(Bitmap bitmap, int opacity)
    {
        // Works on a mutable ARGB_8888 copy, so the input bitmap is left as it is; a null input
        // returns null.
        Bitmap mutableBitmap = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap != null) {
            Canvas canvas = new Canvas(mutableBitmap);
            // Only the low 8 bits of opacity are used, so 256 becomes 0 and the image turns fully
            // transparent.
            int colour = (opacity & 0xFF) << 24;
            // DST_IN multiplies each pixel's alpha by opacity/255; with 128, an opaque pixel ends
            // near alpha 128 and a transparent one stays transparent.
            canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
        }
        return mutableBitmap;
    }

    public static void reinitListView(ListView lv){
        lv.setCacheColorHint(Color.TRANSPARENT);
        lv.setClipToPadding(false);
        lv.setDivider(null);
        lv.setFadingEdgeLength(0);
        // An empty StateListDrawable as the selector means pressed or focused rows draw no
        // highlight.
        lv.setSelector(new StateListDrawable());
    }

    public static void reinitRecyclerView(RecyclerView rv){
        rv.setClipToPadding(false);
        rv.setFadingEdgeLength(0);
    }


    public static int getDarkenColor(int pColor) {
        int newColor = 0;
        // 0 (transparent) returns 0. Any other colour keeps its hue and saturation while its
        // brightness is cut to 70%.
        if(pColor != 0){
            final int DARKEN_RATIO = 70;

        	// Lower the brightness (value) of the color, whatever its hue
        	final float[] DARKENHSV = new float[3];
        	Color.colorToHSV(pColor, DARKENHSV);
        	// For example, pure red with V = 1.0 becomes V = 0.7, a darker red of about 178 in its
        	// red channel.
        	DARKENHSV[2] = DARKENHSV[2] * ((float)DARKEN_RATIO/100f);
        	// HSVToColor returns a fully opaque colour, so any alpha in the input is dropped.
        	newColor = Color.HSVToColor(DARKENHSV);
        }
        return newColor;
    }

    
    
    public static GradientDrawable createOvalBackground(int backgroundColor){
        GradientDrawable ovalBackground = new GradientDrawable();
        ovalBackground.setShape(GradientDrawable.OVAL);
        ovalBackground.setColor(backgroundColor);
    
        return ovalBackground;
    }
    
    public static GradientDrawable createOvalBackground(Context c, int backgroundColor, int borderColor){
        GradientDrawable ovalBackground = new GradientDrawable();
        ovalBackground.setShape(GradientDrawable.OVAL);
        ovalBackground.setColor(backgroundColor);
        // A borderColor of 0 means no stroke is added, so the oval has no border.
        if (borderColor != 0) {
            ovalBackground.setStroke(UiUtils.convertDpToPixel(1, c), borderColor);
        }
        return ovalBackground;
    }
    
    public static GradientDrawable createRoundedBackground(Context c, int backgroundColor, int borderColor, boolean isRounded){
        GradientDrawable fieldBackgroundDrawable = new GradientDrawable();			
        fieldBackgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        if (isRounded) {
    	    fieldBackgroundDrawable.setCornerRadius(UiUtils.convertDpToPixel(3, c));
        }
        
        // Unlike createOvalBackground, the 1dp stroke is always set here, even when borderColor is
        // 0.
        fieldBackgroundDrawable.setStroke(UiUtils.convertDpToPixel(1, c), borderColor);
        fieldBackgroundDrawable.setColor(backgroundColor);
    
        return fieldBackgroundDrawable;
    }
    
    public static GradientDrawable createRectangleBackground(int backgroundColor, int borderRadius){
        GradientDrawable rectangleBackground = new GradientDrawable();
        rectangleBackground.setShape(GradientDrawable.RECTANGLE);
        rectangleBackground.setColor(backgroundColor);
        // borderRadius is taken as pixels and is not converted from dp.
        rectangleBackground.setCornerRadius(borderRadius);
    
        return rectangleBackground;
    }
    
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        // The side of the square crop is the shorter side. For a 200x100 bitmap it is 100, with a
        // horizontal offset of (200-100)/2 = 50.
        final int cropOffset = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int bitmapHorizontalOffset = 0;
        int bitmapVerticalOffset = 0;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            bitmapHorizontalOffset = (bitmap.getWidth() - bitmap.getHeight()) / 2;
        } else {
            bitmapVerticalOffset = (bitmap.getHeight() - bitmap.getWidth()) / 2;
        }
		final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.WHITE);
		// A white circle with a radius of half the shorter side, centred on the bitmap, acts as
		// the mask; in the 200x100 case it is centred at (100,50) with radius 50.
		canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, cropOffset / 2, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// SRC_IN keeps the photo only inside the circle, and everything outside stays fully
		// transparent.
		canvas.drawBitmap(bitmap, rect, rect, paint);
		// Crops the full-size result to the square around the circle, so the output is cropOffset
		// by cropOffset, 100x100 in the example.
		bitmap = Bitmap.createBitmap(output, bitmapHorizontalOffset, bitmapVerticalOffset, cropOffset, cropOffset);
		return bitmap;
	}
    
    public static void hideSoftKeyboard(Activity activity) {
    	// Check if no view has focus:
    	View v = activity.getCurrentFocus();
    	// Only the focused view's window token can be used to close the keyboard, so with no focus
    	// nothing happens.
    	if (v != null) {
    		InputMethodManager inputMethodManager = (InputMethodManager)  activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
    		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    	}
    }

    public static Drawable setTintDrawable(Drawable d, int color) {
        // The caller must use the returned wrapper, because the tint is set on it and may not
        // reach d itself.
        Drawable wrappedDrawable = DrawableCompat.wrap(d);
        DrawableCompat.setTint(wrappedDrawable, color);

        return wrappedDrawable;
    }

    public static boolean useImages3x() {
        DisplayMetrics metrics = GBApplication.getAppContext().getResources().getDisplayMetrics();
        // For example, a density of 3.0 returns true and 2.0 returns false.
        return metrics.density >= 2.6f;
    }

    public static StateListDrawable createButtonBackgroundWithPressedState(int backgroundColor, boolean isRounded){
        
        GradientDrawable pressedStatedBackgroundDrawable = new GradientDrawable();          
        pressedStatedBackgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        if (isRounded) {
            pressedStatedBackgroundDrawable.setCornerRadius(UiUtils.convertDpToPixel(3));
        }
        pressedStatedBackgroundDrawable.setColor(UiUtils.getDarkenColor(backgroundColor));
        
        GradientDrawable fieldBackgroundDrawable = new GradientDrawable();          
        fieldBackgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        if (isRounded) {
            fieldBackgroundDrawable.setCornerRadius(UiUtils.convertDpToPixel(3));
        }
        fieldBackgroundDrawable.setColor(backgroundColor);
        
        StateListDrawable mSelector = new StateListDrawable();
        // The pressed background fades back to the normal one over 100 ms when the press ends.
        mSelector.setExitFadeDuration(100);
        // States are matched in the order they are added, and the empty set matches every state,
        // so the pressed entry must come first or it would never show.
        mSelector.addState(new int[] { android.R.attr.state_pressed }, pressedStatedBackgroundDrawable);
        mSelector.addState(new int[] {}, fieldBackgroundDrawable);
       
               
        return mSelector;
    }

    public static Drawable generateBackgroundBorder(Context context, int color) {
        GradientDrawable borderBG = new GradientDrawable();
        borderBG.setColor(Color.TRANSPARENT);
        
        borderBG.setStroke(UiUtils.convertDpToPixel(1, context), color);

        return borderBG;
    }

	public static int calculateListTopPadding(Context context, String sectionId) {
        // The section's top margin plus any category bar height, so list content starts below
        // both.
        int marginTop = Settings.getGbsettingsSectionsMarginTop(sectionId, true);

        marginTop += getTopCategoryPadding(context, sectionId);

        return marginTop;
    }

    public static int getTopCategoryPadding(Context context, String sectionId) {
        int marginTop = 0;
        // A category bar is only counted when subsections are enabled and there is more than one
        // of them.
        if (Settings.getGbsettingsSectionsSubsectionsEnabled(sectionId) && Settings.getGbsettingsSectionsSubsectionsCount(sectionId) > 1) {

            SettingsConstants.CategoryTemplate categoriesTemplate = Settings.getGbsettingsSectionsCategoriesTemplate(sectionId);

            // Each template adds its own bar height, and any other template adds nothing.
            if(categoriesTemplate == SettingsConstants.CategoryTemplate.CIRCLEBAND) {
                marginTop += context.getResources().getDimensionPixelSize(R.dimen.circleband_height);
            }
            else if(categoriesTemplate == SettingsConstants.CategoryTemplate.PAGER) {
                marginTop += context.getResources().getDimensionPixelSize(R.dimen.category_pager_height);
            }
            else if(categoriesTemplate == SettingsConstants.CategoryTemplate.DROPDOWN) {
                marginTop += context.getResources().getDimensionPixelSize(R.dimen.categorie_dropdown_top_container_height);
            }
        }

        return marginTop;
    }

    public static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }

        // ORIENTATION_NORMAL and all flipped or transposed orientations give 0, so mirroring is
        // not handled.
        return 0;
    }

    public static boolean isNavbarTransparent(String sectionId) {
    	SettingsConstants.NavbarEffect navbarEffect = Settings.getGbsettingsSectionsNavbarEffect(sectionId);
        int navbarBgColor = Settings.getGbsettingsSectionsNavbarBackgroundcolor(sectionId);
        String navbarBgImage = Settings.getGbsettingsSectionsNavbarEffectbackgroundimageImageUrl(sectionId);
        // The navbar counts as transparent when its effect says so, or when it has neither a
        // background colour (0) nor an image URL.
        return navbarEffect == SettingsConstants.NavbarEffect.TRANSPARENT || (navbarBgColor == 0 && !Utils.isStringNonNull(navbarBgImage));
    }

    public static void generateEffectImageOverlay(int imageEffect, View overlayView) {
        generateEffectImageOverlay(imageEffect, overlayView, false);
    }

    public static void generateEffectImageOverlay(int imageEffect, View overlayView, boolean isGradientReversed) {
        // -1 is outside [0,1], so this overload gets the default 0.4 black overlay for effect 2.
        generateEffectImageOverlay(imageEffect, overlayView, isGradientReversed, -1);
    }

    public static void generateEffectImageOverlay(int imageEffect, View overlayView, boolean isGradientReversed, float opacity) {
        if (overlayView != null) {
            switch (imageEffect) {
                case 1: // gradient
                {
                    overlayView.setBackground(overlayView.getResources().getDrawable(isGradientReversed ? R.drawable.node_list_visuel_gradient_reversed : R.drawable.node_list_visuel_gradient));
                    break;
                }
                case 2: // black opacity, 0.4 when the given opacity is outside [0, 1]
                {
                    // The negated checks also send NaN to 0.4, since every comparison with NaN is
                    // false. For example, 0.6 gives a black of alpha 153, and -1 gives alpha 102.
                    overlayView.setBackgroundColor(addOpacity(Color.BLACK, !(opacity <= 1) || !(opacity >= 0) ? 0.4f : opacity));
                    break;
                }
                default:
                {
                    // Any other effect value, including 0, removes the overlay background.
                    overlayView.setBackground(null);
                    break;
                }
            }
        }
    }

    public static int generateRandomColor() {
        Random rnd = new Random();
        // Alpha is fixed at 255, so every random colour is fully opaque.
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    public static Bitmap imageFileRotationFix(final String filePath, Bitmap bitmap) {
        // Adjust orientation
        if(Utils.isStringNonNull(filePath) && bitmap != null){
            try {
                ExifInterface exif = null;

                // EXIF is read from the file path, so the bitmap must have been decoded from that
                // same file for the rotation to match.
                exif = new ExifInterface(filePath);
                int exifOrientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);

                int rotationInDegrees = UiUtils.exifToDegrees(exifOrientation);
                if (rotationInDegrees != 0 && bitmap != null) {
                    Matrix matrix = new Matrix();
                    matrix.preRotate(rotationInDegrees);
                    // Rotation creates a new bitmap with its width and height swapped for 90 and
                    // 270 degrees; the original is not recycled.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
            } catch (Exception e) {
                // On any read error the method logs and returns the bitmap unrotated.
                GBLog.e(TAG, e.getMessage(), e);
            }
        }

        return bitmap;
    }

    public static Bitmap generateSettingsImageBitmap(GBSettingsImage gbSettingsIcon, int iconColor){
        Bitmap bitmap = null;
        if (gbSettingsIcon != null && gbSettingsIcon.isValid()) {
            // The bitmap comes from DataManager by the image URL; when it is null,
            // createColoredBitmap below also yields null.
            bitmap = DataManager.instance().getSettingsBitmap(gbSettingsIcon.getImageUrl());
            if (!gbSettingsIcon.isColored()) {
                // Icons not flagged as already coloured are flattened to a silhouette in
                // iconColor.
                bitmap = createColoredBitmap(bitmap, iconColor);
            }
        }

        return bitmap;
    }

    public static Drawable createIconDrawableColorWithPressedStateForPreLollipop(Drawable iconDrawable, int iconColor){
        Drawable drawable = DrawableCompat.wrap(iconDrawable);
        // mutate keeps the tint from spreading to other drawables that share the same resource
        // state.
        drawable = drawable.mutate();
        DrawableCompat.setTintList(drawable, generateColorStateList(iconColor));

        return drawable;
    }

    public static Drawable createIconDrawableColorWithPressedState(Drawable iconDrawable, int iconColor) {
        Drawable drawable = null;
        if (iconDrawable == null) {
            return null;
        } else if (Utils.hasLollipop_API21()) {
            Drawable drawableDefault = DrawableCompat.wrap(iconDrawable).mutate();
            // The pressed copy is made from the constant state and then mutated, so tinting it
            // does not recolour the default copy.
            Drawable drawablepressed = drawableDefault.getConstantState().newDrawable().mutate();
            DrawableCompat.setTint(drawableDefault, iconColor);
            DrawableCompat.setTint(drawablepressed, getDarkenColor(iconColor));
            drawable = new StateListDrawable();
            ((StateListDrawable)drawable).addState(new int[] { android.R.attr.state_pressed }, drawablepressed);
            ((StateListDrawable)drawable).addState(new int[] { }, drawableDefault);
            ((StateListDrawable)drawable).setExitFadeDuration(100);
        } else {
            // Before Lollipop the pressed colour is set with a tint list on one drawable instead
            // of two tinted copies.
            drawable = createIconDrawableColorWithPressedStateForPreLollipop(iconDrawable, iconColor);
        }
        return drawable;
    }

    public static Bitmap generateColorBitmap(int color){
        // A 2x2 bitmap filled with one colour, which can be used wherever a Bitmap is needed for a
        // plain colour.
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = new ColorDrawable(color);
        drawable.setBounds(0, 0, 2, 2);
        drawable.draw(canvas);

        return bitmap;
    }

    public static ColorStateList generateColorStateList(int color){
        // The pressed entry comes first because ColorStateList returns the first matching state,
        // and the empty set matches everything.
        int[][] states = new int[][]{
                new int[]{ android.R.attr.state_pressed}, // pressed
                new int[0]
        };

        int[] colors = new int[]{
                getDarkenColor(color),
                color
        };

        return new ColorStateList(states, colors);
    }
	
}
