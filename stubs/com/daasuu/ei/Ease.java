// Stand-in for com.daasuu.ei.Ease (EasingInterpolator), which is not served here. Only the
// curves the app uses.
package com.daasuu.ei;

public enum Ease {
    LINEAR,
    QUART_OUT,
    BOUNCE_OUT
}
