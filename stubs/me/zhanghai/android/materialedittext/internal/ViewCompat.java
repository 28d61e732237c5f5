// Stand-in for me.zhanghai.android.materialedittext.internal.ViewCompat (MaterialEditText),
// which is not served here.
package me.zhanghai.android.materialedittext.internal;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewCompat {

    private ViewCompat() {}

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
