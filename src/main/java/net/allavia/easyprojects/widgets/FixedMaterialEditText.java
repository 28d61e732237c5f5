package net.allavia.easyprojects.widgets;

import android.content.Context;
import android.util.AttributeSet;

import me.zhanghai.android.materialedittext.MaterialEditText;

/**
 * MaterialEditText used by the app's layouts and as the base of {@link SuffixEditTextView}.
 */
public class FixedMaterialEditText extends MaterialEditText {

    public FixedMaterialEditText(Context context) {
        super(context);
    }

    public FixedMaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedMaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
