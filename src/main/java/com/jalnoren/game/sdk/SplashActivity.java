/*
 * Shows up to three splash images one after another in a single ImageView, each fading in over two
 * seconds, then opens the game activity and finishes. onCreate picks the layout and image view and
 * reads the scale mode from manifest meta-data. appendAnimation then loads the image for the
 * current index through getBackgroundBitmap, which tries a drawable resource first and then an
 * assets jpg or png. It hands the bitmap to scaleImage, which waits for a pre-draw pass to crop or
 * scale it. It also attaches an alpha animation whose end callback calls appendAnimation again for
 * the next index. The index field is shared by appendAnimation and that callback. A missing image
 * view, a missing image or reaching MAX_SPLASH_COUNT leads to startGameActivity.
 */
package com.jalnoren.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.common.CommonUtils;
import com.jalnoren.mobile.utils.Utils;

import java.io.IOException;
import java.io.InputStream;

/****************************
 * 功能:开屏Activity。
 * 规则:
 *        1 开屏图片命名规则：
 *        	yj_splash、yj_splash1、yj_splash2，依次显示，最多3张
 *        2 开屏图片存放位置：
 *        	res/drawable目录下，或者assets目录下(jpg或png)
 ****************************/
public class SplashActivity extends Activity {

    /**
     * Manifest meta-data key; a non-empty value replaces scaleMode, and any value other than the
     * five SCALE_ constants behaves like none.
     */
    private final static String META_DATA_SCALE_MODE = "HZSDK_SCALE_MODE";
    //开屏显示时长
    private static final int SPLASH_DURATION = 2000;

    /**
     * top, center and bottom crop the width-fitted bitmap to the view, keeping its top, middle or
     * bottom part; fit shows the original bitmap with CENTER_INSIDE; none and unknown values
     * stretch the original with FIT_XY.
     */
    private static final String SCALE_TOP="top";
    private static final String SCALE_CENTER="center";
    private static final String SCALE_BOTTOM="bottom";
    private static final String SCALE_FIT="fit";
    private static final String SCALE_NONE="none";
    //开屏图片及布局的默认名称
    private static final String SPLASH_NAME = "yj_splash";
    //最大可显示的图片
    private final static int MAX_SPLASH_COUNT = 3;
    /**
     * Stays none unless the meta-data supplies a non-empty value.
     */
    private String scaleMode = SCALE_NONE;

    /**
     * Index of the next image to show; appendAnimation sets it and raises it after a successful
     * load, and the animation-end listener reads it to choose between the next image and the game.
     */
    private int index;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is resolved by name through getIdentifier rather than an R constant, so the
        // host app supplies a layout called yj_splash.
        int layoutID = getResources().getIdentifier(SPLASH_NAME, "layout", getPackageName());
        setContentView(layoutID);
        // 缩放模式
        String mode =  Utils.getStringFromMateData(this, META_DATA_SCALE_MODE);
        // An absent or empty meta-data value keeps the default mode.
        if (!TextUtils.isEmpty(mode)) {
            scaleMode = mode;
        }

        // The image view is looked up by the id yj_splash_img first; if absent, the layout
        // yj_splash_layout, whose first child must be an ImageView, is inflated and shown instead.
        ImageView image = findViewById(getResources().getIdentifier(
                SPLASH_NAME + "_img", "id", getPackageName()));
        if (image == null) {
            int defaultID = getResources().getIdentifier(
                    SPLASH_NAME + "_layout", "layout", getPackageName());
            // 默认布局
            View defaultView = LayoutInflater.from(this).inflate(defaultID, null);
            setContentView(defaultView);
            // The cast needs the root of yj_splash_layout to be a RelativeLayout.
            image = (ImageView)((RelativeLayout) defaultView).getChildAt(0);
        }
        // index is still 0, so the first image is yj_splash with no suffix; a null animation makes
        // appendAnimation build a fade from full transparency.
        appendAnimation(index, image, null);
    }

    /**
     * Shows the image for splashIndex in the view, or opens the game when there is none, and
     * chains the next step through the animation listener; it runs from onCreate and then once per
     * finished animation.
     */
    private void appendAnimation(
            int splashIndex,
            final ImageView image,
            Animation ani) {

        // No image view could be found, so the splash is skipped.
        if (image == null) {
            startGameActivity();
            return;
        }

        // Only the first image fades in from 0; the listener passes a fade from 0.3 for each later
        // image.
        if (ani == null) {
            ani = getAnimation(0.0f);
        }

        final Animation finalAni = ani;
        index = splashIndex;
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // index was raised after each loaded image, so it reaches 3 after yj_splash2.
                // Example: if yj_splash and yj_splash1 exist but yj_splash2 does not, index is 2
                // after the second fade, appendAnimation(2) finds no bitmap and scaleImage returns
                // false, which opens the game.
                if (index >= MAX_SPLASH_COUNT) {
                    startGameActivity();
                } else {
                    AlphaAnimation ani = getAnimation(0.3f);
                    appendAnimation(index, image, ani);
                }
            }
        };

        // 获取背景
        String suffix;
        // Index 0 maps to yj_splash, 1 to yj_splash1 and 2 to yj_splash2.
        if (splashIndex == 0) {
            suffix = "";
        } else {
            suffix = splashIndex + "";
        }
        Bitmap resourceBitmap = getBackgroundBitmap(suffix);
        boolean result = scaleImage(image, resourceBitmap);
        if (!result) {
            startGameActivity();
        } else {
            // Raised only after a successful load, so the listener sees the index of the image
            // that comes next.
            index++;
            image.setAnimation(finalAni);
            // The listener is set on the same Animation object the view holds, so its end drives
            // the next step.
            finalAni.setAnimationListener(listener);
        }
    }

    /**
     * Builds one fade from fromAlpha to fully opaque over SPLASH_DURATION (2000 ms); the repeat
     * count is 0, so it plays once and REVERSE never takes effect.
     */
    private AlphaAnimation getAnimation(float fromAlpha) {
        AlphaAnimation ani = new AlphaAnimation(fromAlpha, 1);
        ani.setRepeatMode(AlphaAnimation.REVERSE);
        ani.setRepeatCount(0);
        ani.setDuration(SPLASH_DURATION);
        return ani;
    }

    /**
     * Returns false only for a null bitmap. Otherwise it builds a copy scaled to the screen width
     * right away, and leaves the cropping or scale type to a pre-draw listener, because the view's
     * measured size is known only once layout has run.
     */
    private boolean scaleImage(final ImageView view, final Bitmap resourceBitmap) {
        if (resourceBitmap != null) {
            final Point outSize = new Point();
            getWindow().getWindowManager().getDefaultDisplay().getSize(outSize);

            // Keeps the aspect ratio at screen width; e.g. a 1080x1920 image on a 720-pixel-wide
            // screen gets round(1920 * 720 / 1080) = 1280.
            int bitmapScaledHeight = Math.round(resourceBitmap.getHeight() * outSize.x * 1.0f / resourceBitmap.getWidth());

            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(resourceBitmap, outSize.x, bitmapScaledHeight, false);
            // The listener stays registered. In crop modes the recycle below makes later passes
            // skip the body, while in fit and none modes the drawable is set again on every pass.
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (!scaledBitmap.isRecycled()) {
                        // Half the excess beyond the view: heights in portrait, widths in
                        // landscape; e.g. a 720x1280 bitmap in a 720x1100 view gives (1280 - 1100)
                        // / 2 = 90.
                        int offset = (scaledBitmap.getHeight() - view.getMeasuredHeight()) / 2;
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            offset = (scaledBitmap.getWidth() - view.getMeasuredWidth()) / 2;
                        }
                        // A bitmap smaller than the view gives a negative excess, clamped to 0 so
                        // the crop keeps the full bitmap.
                        offset = offset < 0 ? 0 : offset;

                        // fit and none show the original bitmap, not the width-scaled copy.
                        Bitmap finallyBitmap = resourceBitmap;

                        if (scaleMode.equals(SCALE_TOP) || scaleMode.equals(SCALE_BOTTOM) ||scaleMode.equals(SCALE_CENTER)) {
                            finallyBitmap = createBitmap(scaledBitmap, offset);
                            // createBitmap returns the scaled bitmap itself when cropping fails,
                            // so it is recycled only when a separate crop is going to be
                            // displayed.
                            if (!finallyBitmap.equals(scaledBitmap)) {
                                scaledBitmap.recycle();
                            }

                        }else if (scaleMode.equals(SCALE_FIT)) {
                            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }else {
                            view.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        view.setImageDrawable(new BitmapDrawable(getResources(), finallyBitmap));
                    }
                    // Returning true lets the current draw go ahead.
                    return true;
                }
            });
        } else {
            return false;
        }
        return true;
    }

    /**
     * Cuts 2 * offset off the height in portrait, or off the width in landscape, and starts the
     * cut at getPosition(offset). Example: 720x1280 with offset 90 gives 720x1100 starting at y 0,
     * 90 or 180 for top, center or bottom. If Bitmap.createBitmap throws, the input is returned
     * unchanged.
     */
    private Bitmap createBitmap(Bitmap scaledBitmap, int offset) {
        int width = scaledBitmap.getWidth();
        int height = scaledBitmap.getHeight() - offset * 2;
        int startX = 0;
        int startY = getPosition(offset);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = scaledBitmap.getWidth() - offset * 2;
            height = scaledBitmap.getHeight();
            startX = getPosition(offset);
            startY = 0;
        }
        Bitmap bitmap = scaledBitmap;
        try {
            bitmap = Bitmap.createBitmap(scaledBitmap, startX, startY, width, height);

        }catch (Exception e) {

        }
        return bitmap;
    }

    /**
     * top starts at 0, bottom at the whole excess (2 * offset), and any other mode, in practice
     * center, at the midpoint.
     */
    private int getPosition(int offset) {
        int position = offset;
        if (scaleMode.equals(SCALE_TOP)) {
            position = 0;
        }else if (scaleMode.equals(SCALE_BOTTOM)) {
            position = offset * 2;
        }
        return position;
    }

    private Bitmap getBackgroundBitmap(String suffix) {
        String imageName = SPLASH_NAME + suffix;
        Bitmap background = null;
        // getIdentifier gives 0 when no drawable has that name, which sends the lookup to assets.
        int resId = getResources().getIdentifier(imageName, "drawable", getPackageName());
        if (resId > 0) {
            background = BitmapFactory.decodeResource(getResources(), resId);
        } else {
            background = getAssetsBackgroundBitmap(imageName);
        }
        return background;

    }
    /**
     * A .jpg is preferred over a .png with the same name; the result is null when neither asset
     * opens or when BitmapFactory cannot decode the stream.
     */
    private Bitmap getAssetsBackgroundBitmap(String imageName) {
        InputStream ims = null;
        Bitmap background = null;
        ims = CommonUtils.getAssetsInputStream(this, imageName + ".jpg");
        if(ims == null) {
            ims = CommonUtils.getAssetsInputStream(this, imageName + ".png");
        }
        if(ims != null) {
            background = BitmapFactory.decodeStream(ims);
            try {
                ims.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return background;

    }

    /**
     * 启动游戏Activity
     */
    private void startGameActivity() {
        try {
            // The game activity class is loaded by name; if loading or starting fails, the
            // exception is only printed and the splash is not finished.
            Class MainActivityClass = Class.forName("{HZSDK_Game_Activity}");
            Intent intent = new Intent(this, MainActivityClass);
            startActivity(intent);
            // Finishing after the start keeps the splash off the back stack.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
