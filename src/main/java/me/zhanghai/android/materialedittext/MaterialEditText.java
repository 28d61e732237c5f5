/*
 * Text input field that installs a MaterialEditTextBackgroundDrawable as its background during
 * construction. Each of the three constructors calls the matching superclass constructor first and
 * only then init, so the drawable goes on after the superclass has finished its own setup.
 */
package me.zhanghai.android.materialedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.textfield.TextInputEditText;

import me.zhanghai.android.materialedittext.internal.ViewCompat;

/**
 * TextInputEditText whose background is a {@link MaterialEditTextBackgroundDrawable}.
 */
public class MaterialEditText extends TextInputEditText {

    /**
     * Set by init, so it is non-null once any constructor has returned; it refers to the same
     * drawable that was passed to ViewCompat.setBackground.
     */
    private MaterialEditTextBackgroundDrawable mBackground;


    public MaterialEditText(Context context) {

        super(context);
        init();
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialEditText(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mBackground = new MaterialEditTextBackgroundDrawable(getContext());
        ViewCompat.setBackground(this, mBackground);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
