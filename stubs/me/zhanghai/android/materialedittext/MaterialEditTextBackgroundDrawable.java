// Stand-in for me.zhanghai.android.materialedittext.MaterialEditTextBackgroundDrawable
// (MaterialEditText), which is not served here.
package me.zhanghai.android.materialedittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The underline of an edit text, along the bottom of its bounds: 1dp in the theme's
 * colorControlNormal, or 2dp in colorControlActivated while the view is focused. Both colours
 * follow the view's state (a disabled view gets their disabled colour). A colour filter, as
 * TextInputLayout sets to show an error, recolours the line.
 */
public class MaterialEditTextBackgroundDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ColorStateList normalColor;
    private final ColorStateList activatedColor;
    private final float normalHeight;
    private final float activatedHeight;
    private int alpha = 255;
    private boolean focused;

    public MaterialEditTextBackgroundDrawable(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] {
                android.R.attr.colorControlNormal, android.R.attr.colorControlActivated });
        normalColor = a.getColorStateList(0);
        activatedColor = a.getColorStateList(1);
        a.recycle();
        float density = context.getResources().getDisplayMetrics().density;
        normalHeight = density;
        activatedHeight = 2 * density;
    }

    @Override
    public void draw(Canvas canvas) {
        ColorStateList colors = focused ? activatedColor : normalColor;
        if (colors == null) return;
        int color = colors.getColorForState(getState(), colors.getDefaultColor());
        paint.setColor(color);
        paint.setAlpha((color >>> 24) * alpha / 255);
        Rect bounds = getBounds();
        float height = focused ? activatedHeight : normalHeight;
        canvas.drawRect(bounds.left, bounds.bottom - height, bounds.right, bounds.bottom, paint);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean newFocused = false;
        for (int s : state) {
            if (s == android.R.attr.state_focused) newFocused = true;
        }
        focused = newFocused;
        // The colours may change with any state, so the line is always redrawn.
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public ColorFilter getColorFilter() {
        return paint.getColorFilter();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
