// Stand-in for me.zhanghai.android.materialedittext.MaterialTextInputLayout (MaterialEditText),
// which is not served here: a plain material TextInputLayout.
package me.zhanghai.android.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

public class MaterialTextInputLayout extends TextInputLayout {

    public MaterialTextInputLayout(Context context) {
        super(context);
    }

    public MaterialTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
