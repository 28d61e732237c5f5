package net.allavia.easyprojects.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * Indents the first {@code lines} lines of a paragraph by {@code margin} pixels, so text flows
 * around something drawn at its start (an image or badge); later lines use the full width.
 */
public class MyLeadingMarginSpan2 implements LeadingMarginSpan.LeadingMarginSpan2 {

    private final int lines;
    private final int margin;

    public MyLeadingMarginSpan2(int lines, int margin) {
        this.lines = lines;
        this.margin = margin;
    }

    /**
     * For the lines counted by getLeadingMarginLineCount the framework asks with first true.
     */
    @Override
    public int getLeadingMargin(boolean first) {
        return first ? margin : 0;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline,
                                  int bottom, CharSequence text, int start, int end,
                                  boolean first, Layout layout) {
        // The margin is left empty; whatever it makes room for is drawn by another view.
    }

    @Override
    public int getLeadingMarginLineCount() {
        return lines;
    }
}
