package com.jalnoren.mobile.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.jalnoren.common.Log;

/**
 * Screen sizes, navigation bar and dialog screenshots.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics(Context context, boolean real) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (real) {
            // The full display, including system bars.
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            // The size left after the system decorations, such as the navigation bar.
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm;
    }

    /** Usable width in px (without the navigation bar). */
    public static int getScreenWidth(Context context) {
        return metrics(context, false).widthPixels;
    }

    /** Usable height in px (without the navigation bar). */
    public static int getScreenHeight(Context context) {
        return metrics(context, false).heightPixels;
    }

    /** Full display width in px. */
    public static int getScreenRealWidth(Context context) {
        return metrics(context, true).widthPixels;
    }

    /** Full display height in px. */
    public static int getScreenRealHeight(Context context) {
        return metrics(context, true).heightPixels;
    }

    /** The system navigation_bar_height dimension, 0 when the system has none. */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 for an unknown name, hence the check. The value is returned even
        // when the bar is hidden; isShowNavigationBar says whether it is shown.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** True when the navigation bar takes part of the display. */
    public static boolean isShowNavigationBar(Context context) {
        DisplayMetrics real = metrics(context, true);
        DisplayMetrics usable = metrics(context, false);
        // Both sides are compared, so a bar on the side in landscape counts too.
        return real.widthPixels != usable.widthPixels || real.heightPixels != usable.heightPixels;
    }

    /**
     * Draws the dialog's window into a bitmap; null before the window has a size.
     */
    public static Bitmap snapShotDialog(Context context, Dialog dialog) {
        View view = dialog.getWindow().getDecorView();
        // Before layout the decor view is 0x0, and createBitmap throws on a zero size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 uses 4 bytes per pixel, e.g. 1080x1920 takes about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the bitmap to the system gallery; returns its content uri, or null on failure.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            // The title carries the time in ms so each save gets its own name. insertImage can
            // also return null without throwing.
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "screenshot_" + System.currentTimeMillis(), null);
        } catch (Exception e) {
            Log.w("saveBitmap failed: " + e);
            return null;
        }
    }
}
