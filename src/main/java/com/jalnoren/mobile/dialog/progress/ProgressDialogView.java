/*
 * A themed progress indicator that inflates ThemeFactory's progress layout, then applies an
 * optional background with a theme size, an optional icon and the theme text color. The icon spins
 * either with the theme's animator set or, when the theme gives none, with an endlessly repeating
 * two-second linear rotation. setMessage replaces the text later, and clear ends the animator set
 * when one was loaded.
 */
package com.jalnoren.mobile.dialog.progress;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.common.ResLoader;
import com.jalnoren.theme.ThemeFactory;

public class ProgressDialogView extends LinearLayout {

    private AnimatorSet animatorSet;
    private TextView tvMsg;

    public ProgressDialogView(Context context, int resBack, int resIcon, String msg) {
        this(context, null, resBack, resIcon, msg);
    }

    /**
     * The inflation path passes 0 for both resources and a null message, so the layout's own
     * background, icon and text stay in place.
     */
    public ProgressDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0, null);
    }

    public ProgressDialogView(Context context, AttributeSet attrs, int resBack, int resIcon, final String msg) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ThemeFactory.get().getProgressLayout(), this);
        LinearLayout backgroundView = findViewById(ResLoader.get(context).id("yj_layout_progress"));
        ImageView ivIcon = findViewById(ResLoader.get(context).id("yj_iv_progress_icon"));
        tvMsg = findViewById(ResLoader.get(context).id("yj_tv_progress_msg"));
        tvMsg.setTextColor(context.getResources().getColor(ThemeFactory.get().getProgressTextColor()));
        // Resource ids of 0 or less are skipped, and the background's layout size is changed only
        // when a background is applied.
        if (resBack > 0) {
            backgroundView.setBackgroundResource(resBack);
            /**
             * 设置是否支持自适应
             */
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) backgroundView.getLayoutParams();
            int[] size = ThemeFactory.get().getProgressSize();
            // A null or short size array falls back to wrap content in both directions.
            if (size == null || size.length < 2) {
                size = new int[]{ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT};
            }
            params.width = size[0];
            params.height = size[1];
            backgroundView.setLayoutParams(params);
        }
        if (resIcon > 0) {
            ivIcon.setImageResource(resIcon);
        }
        if (ThemeFactory.get().getProgressAnim() > 0) {
            //属性动画
            animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, ThemeFactory.get().getProgressAnim());
            animatorSet.setTarget(ivIcon);
            animatorSet.start();
        } else {
            //补间动画
            Animation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
            rotateAnimation.setInterpolator(lin);
            rotateAnimation.setDuration(2000);//设置动画持续周期
            rotateAnimation.setFillAfter(true);
            // -1 is Animation.INFINITE, so the rotation never stops by itself.
            rotateAnimation.setRepeatCount(-1);//设置重复次数
            ivIcon.startAnimation(rotateAnimation);
        }
        // A null or empty message leaves the layout's default text.
        if (!TextUtils.isEmpty(msg)) {
            setMessage(msg);
        }
    }

    public void setMessage(final String msg) {
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }

    public void clear() {
        // Only the animator set is ended here; the rotation fallback is not touched.
        if (animatorSet != null) {
            animatorSet.end();
        }
    }
}
