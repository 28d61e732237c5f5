/*
 * Clips an image view's drawing to a circle. onSizeChanged rebuilds the circle path each time the
 * view's size changes, and onDraw clips the canvas to that path around the normal image drawing.
 */
package net.allavia.easyprojects.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose content is drawn clipped to the largest circle that fits in the view.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path circlePath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        circlePath.reset();
        // The radius is half the shorter side. For example, a 100x60 view gets a circle of radius
        // 30 centred at (50, 30), and its sides stay empty.
        circlePath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring the canvas stops the clip from affecting anything drawn after this
        // view on the same canvas.
        int saveCount = canvas.save();
        canvas.clipPath(circlePath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
