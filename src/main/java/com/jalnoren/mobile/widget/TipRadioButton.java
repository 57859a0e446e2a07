/*
 * A RadioButton that draws a round badge near its top-right corner on top of its normal drawing,
 * with an optional border and an optional number. It can also pad its label with spaces to shift
 * it sideways, and resize a compound drawable when that drawable is the only one set. init sets
 * the badge sizes from the display density. The public setters only change fields and call
 * postInvalidate, so onDraw picks up the new values on the next frame. onDraw borrows the view's
 * own text Paint and afterwards restores its colour, text size and style.
 */
package com.jalnoren.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.RadioButton;

public class TipRadioButton extends RadioButton {


    final static char DBC_SPACE = ' '; // 半角空格
    final static char SBC_SPACE = '\u3000'; // 全角空格

    /**
     * The two shorter constructors chain into this one, so init runs once on every construction
     * path.
     */
    public TipRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TipRadioButton(Context context) {
        this(context, null);
    }

    public TipRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 是否显示tips
     */
    private boolean showTip = false;
    /**
     * Tips 颜色
     */
    private int color = Color.RED;

    /**
     * tips 圆圈边框颜色
     */
    private int borderColor = Color.WHITE;
    /**
     * tips 文字颜色
     */
    private int textColor = Color.WHITE;

    /**
     * tips 圆圈半径
     */
    private int radius;
    /**
     * tips 圆圈距离 顶边的距离
     */
    private int top;
    /***
     * tips 圆圈距离 右边边框的距离
     */
    private int right;
    /**
     * 当前显示tips 上面数字 字体大小
     */
    private int textSize;
    /**
     * 当前显示tips 上面数字
     */
    private String text;
    /**
     * Holds the number exactly as it was passed to setTipNumberText, while text may show it
     * capped.
     */
    private int tipNumber;
    /**
     * 当前 tips 圆圈 边框宽度
     */
    private int border;
    /**
     * 是否已经重设文字居中
     */
    private boolean isUpdate = false;

    private void init() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Each default is a dp value scaled to pixels. At density 2.0 this gives radius 10, top
        // 16, right 20 and text size 24.
        radius = (int) (5 * dm.density);
        top = (int) (8 * dm.density);
        right = (int) (10 * dm.density);
        textSize = (int) (12 * dm.density);

        // Centre gravity is the baseline that refresh later shifts by adding leading or trailing
        // spaces.
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The badge is drawn after super.onDraw, so it sits over the label and the icons.
        if (showTip) {
            Paint paint = getPaint();
            int offset = 2;
            if (!TextUtils.isEmpty(text)) {
                // When there is text, the radius comes from the text width plus 2 px, replacing
                // any value from updateTipsSize. The field keeps this new value, so getRadiusValue
                // returns it after a draw. For example, "99+" measuring 20 px gives radius 22.
                this.radius = ((int) (paint.measureText(text) + offset));
            }

            // By default the centre sits right + radius in from the right edge. With width 200,
            // right 20 and radius 10, cx is 170; with top 16, cy is 26.
            float cx = getWidth() - right - radius;

            float cy = top + radius;

            Drawable drawableTop = getCompoundDrawables()[1];
            // A top icon moves the badge next to the icon's right half: half the view width, plus
            // half the icon width, minus a third of the radius. With width 200, icon 48 and radius
            // 12, that is 100 + 24 - 4 = 120.
            if (drawableTop != null) {
                int drawableWidth = drawableTop.getIntrinsicWidth();
                if (drawableWidth > 0) {
                    int halfDrawableWidth = drawableWidth / 2;
                    int maxWidth = getWidth();
                    int halfMaxWidth = maxWidth / 2;
                    cx = halfMaxWidth + halfDrawableWidth - (radius / 3);
                }

            }

            // getPaint is the same Paint the TextView draws its label with, so these values are
            // saved here and put back after the badge is drawn.
            int oldcolor = paint.getColor();
            final float oldtextsize = getPaint().getTextSize();
            final Paint.Style oldstyle = paint.getStyle();
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);

            // The fill circle is shrunk by half the border, then the outline is stroked on the
            // full radius. With radius 10 and border 4, the fill has radius 8 and the stroke
            // covers 8 to 12. If half the border is not smaller than the radius, nothing is drawn.
            if (border > 0) {
                int innerRadius = radius - border / 2;
                if (innerRadius > 0) {
                    // 填充圆
                    float width = paint.getStrokeWidth();
                    canvas.drawCircle(cx, cy, innerRadius, paint);

                    // 边宽
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAntiAlias(true);
                    paint.setColor(borderColor);
                    paint.setStrokeWidth(border);
                    // Anti-alias stays as set here after onDraw returns; colour, text size, style
                    // and stroke width are restored.
                    canvas.drawCircle(cx, cy, radius, paint);
                    // The stroke width is put back only in this branch; it is changed only here.
                    paint.setStrokeWidth(width);
                }
            } else {
                // 外部圆圈
                canvas.drawCircle(cx, cy, radius, paint);
            }

            if (!TextUtils.isEmpty(text)) {
                paint.setTextSize(textSize);
                paint.setColor(textColor);
                // 文字混合模式
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                int mTagPadding = offset;
                // The text is centred on cx by subtracting half its measured width, plus 1 px.
                int startX = (int) (cx - getFontWidth(paint, text) / 2 + 1);
                // The baseline is measured from top, not from cy. With ascent -22, descent 6,
                // bottom 7 and top 16, it is 16 + 2 + 28 - 7 = 39.
                int startY = (int) (top + mTagPadding + getFontHeight(paint) - fontMetrics.bottom);
                canvas.drawText(text, startX, startY, paint);
            }

            paint.setColor(oldcolor);
            paint.setTextSize(oldtextsize);
            paint.setStyle(oldstyle);
        }
    }

    /**
     * Shifts the label by padding it with half-width spaces, so that it lines up with a name
     * column of width maxNameLayoutWidth. A value of 0 means only the min-width centring applies.
     * The text is rewritten at most once, because isUpdate is set and never cleared here.
     */
    public void refresh(int maxNameLayoutWidth) {
        //设置上图标的 text 文字 居中
        int width = getWidth();
        if (width > 0) {
            String btnName = getText().toString();
            int minWidth = getMinWidth();
            // width and minWidth are ints, so the halving is integer division before the result
            // becomes a float.
            float offset = (width - minWidth) / 2;
            if (maxNameLayoutWidth != 0) {
                offset = offset - maxNameLayoutWidth / 2;
            }
            if (offset != 0 && !isUpdate) {
                String space = String.valueOf(DBC_SPACE);//空格
                float dbcSizeLength = getFontWidth(getPaint(), space);
                String textSpace = String.valueOf(SBC_SPACE);//全角空格
                float sbcSizeLength = getFontWidth(getPaint(), textSpace);
                // This is how many half-width spaces are emitted per count unit, truncated. A
                // full-width space of 24 with a half-width space of 6 gives 24 / 6 / 2 = 2. A
                // result of 0 adds no spaces, but isUpdate is still set.
                int sbcCount = (int) (sbcSizeLength / dbcSizeLength / 2);
                //空格数量
                int count = (int) (offset / dbcSizeLength);
                float btnNameWidth = getFontWidth(getPaint(), btnName);
                float realWidth = count * dbcSizeLength + btnNameWidth;
                // The count is trimmed so that the spaces plus the label fit within minWidth. For
                // example, offset 50 and space 5 give count 10; a label of 60 gives 110, which
                // exceeds 100 by 10, so the count drops to 8. With sbcCount 2, 16 spaces are
                // prepended.
                if (realWidth > minWidth) {
                    float del = realWidth - minWidth;
                    count = (int) (count - del / dbcSizeLength);
                }
                StringBuilder etSpace = new StringBuilder();
                for (int i = 0; i < Math.abs(count * sbcCount); i++) {
                    etSpace.append(space);
                }
                // A positive count puts the spaces before the name and pushes it right. A negative
                // count puts them after the name and pushes it left.
                if (count > 0) {
                    etSpace.append(btnName);
                } else {
                    etSpace.insert(0, btnName);
                }
                // The flag is set before setText, so later calls leave the padded text as it is.
                isUpdate = true;
                setText(etSpace.toString());
            }
        }
    }

    /**
     * 获得字符串的宽度
     */
    private float getFontWidth(Paint paint, String str) {
        // A null or empty string gives 0 without calling measureText.
        return TextUtils.isEmpty(str) ? 0 : paint.measureText(str);
    }

    /**
     * 获得字符串的高度
     */
    private float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The height spans ascent to descent and does not include the font leading.
        return fm.descent - fm.ascent;
    }

    /**
     * 获取当前是否显示tips 信息
     */
    public boolean isShowTip() {
        return this.showTip;
    }

    /**
     * 改变当前tips显示状态
     */
    public void changeTipStatus(boolean isShow) {
        this.showTip = isShow;

        // postInvalidate may be called from a thread other than the UI thread.
        postInvalidate();
    }

    /***
     * 更新 当前圆圈 半径 上边值 右边值
     */
    public void updateTipsSize(int radius, int top, int right) {
        // Negative values are clamped to 0. The radius set here is replaced on the next draw if
        // tip text is present.
        this.radius = radius < 0 ? 0 : radius;
        this.top = top < 0 ? 0 : top;
        this.right = right < 0 ? 0 : right;

        postInvalidate();
    }

    /**
     * 获取圆形 半径
     */
    public int getRadiusValue() {
        return this.radius;
    }

    /**
     * 获取圆型 顶部距离
     */
    public int getTopValue() {
        return this.top;
    }

    /**
     * 获取圆型 距离 右边的距离
     */
    public int getRightValue() {
        return this.right;
    }

    /***
     * 设置tip 上面显示数字
     */
    public void setTipNumberText(int number, int size, int color, int top, int right) {
        // Numbers above 99 show as "99+". Zero and negative numbers are shown as they are.
        this.text = number > 99 ? "99+" : String.valueOf(number);
        this.tipNumber = number;
        if (size > 0)
            this.textSize = size;
        // A colour of 0 keeps the current text colour, so a fully transparent colour cannot be
        // chosen here. Likewise, a size of 0 or less keeps the current size.
        if (color != 0)
            this.textColor = color;

        this.top = top < 0 ? 0 : top;
        this.right = right < 0 ? 0 : right;

        postInvalidate();
    }

    /**
     * 获取 tip 显示number
     */
    public int getTipNumber() {
        int number = 0;
        // Returns 0 until setTipNumberText has set the text.
        if (!TextUtils.isEmpty(text)) {
            // The number as set, also when the text shows it capped as "99+".
            number = tipNumber;
        }
        return number;
    }

    /**
     * 设置 边框宽度
     */
    public void setBorderSize(int border) {
        // A border of 0 or less makes onDraw paint a plain filled circle.
        this.border = border;
        postInvalidate();
    }

    /**
     * 获取 当前边框 宽度
     */
    public int getBorderSize() {
        return this.border;
    }

    /**
     * 设置 边框宽度和颜色
     */
    public void setBorder(int border, int color) {
        this.border = border;
        this.borderColor = color;
        postInvalidate();
    }

    /**
     * 重置图片 大小
     */
    public void setDrawableSize(int size) {
        // The array order is left, top, right, bottom.
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable top = drawables[1];
        Drawable right = drawables[2];
        Drawable bottom = drawables[3];

        // A drawable is resized only when it is the sole one set. In every other case all four
        // pass through unchanged.
        if (left != null && top == null && right == null && bottom == null) {
            left = resetDrawable(left, size, Gravity.LEFT);
        }
        if (top != null && left == null && right == null && bottom == null) {
            top = resetDrawable(top, size, Gravity.TOP);
        }
        setCompoundDrawables(left, top, right, bottom);
    }

    private Drawable resetDrawable(Drawable drawable, int size, int gravity) {
        String text = getText().toString();
        Paint paint = getPaint();
        float textWidth = getFontWidth(paint, text);
        float textHeight = getFontHeight(paint);
        int padding = getCompoundDrawablePadding();
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // This is integer division. For 48x24 with size 32, rate is 2 and the height is 16. For
        // 24x48, rate is 0 and the height becomes 32 * 48 / 24 = 64.
        int rate = width / height;
        int iWidth = size < 0 ? width : size;
        // 图片高大于宽时 rate 为 0，按比例换算高度
        int iHeight = size < 0 ? height : (rate > 0 ? size / rate : size * height / width);
        if (width != iWidth) {
            // Half the size difference is added to the padding on each call, so repeated calls
            // accumulate it; a negative size keeps the natural width and adds nothing.
            padding += (width - iWidth) / 2;
            setCompoundDrawablePadding(padding);
        }
        if (gravity == Gravity.LEFT) {
            // Centres the block of icon, padding and text horizontally. With width 200, icon 32,
            // padding 8 and text 60, this gives 50.
            int left = (int) ((getWidth() - iWidth - padding - textWidth) / 2);
            drawable.setBounds(left, 0, left + iWidth, iHeight);
        } else if (gravity == Gravity.TOP) {
            int centerTop = (int) ((getHeight() - iHeight - padding - textHeight) / 2);
            int top = 0;
            // The top drawable's bounds start at the origin, with size iWidth by iHeight.
            drawable.setBounds(0, top, iWidth, top + iHeight);
        }
        return drawable;
    }
}
