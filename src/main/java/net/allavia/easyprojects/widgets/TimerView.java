/*
 * Analog clock face that shows the current time and overlays an arc for tracked time, starting at
 * the clock position of the tracking start. An inner CountDownTimer re-posts itself every second
 * on a Handler, copies the wall-clock hour, minute and second into fields and invalidates, so the
 * hands and arc repaint once a second. Callers feed tracking values through the setters. onDraw
 * reads them, draws either a live or a fixed arc, and while live reports the elapsed millis to the
 * TickListener. onSizeChanged must run before onDraw, since it computes the center, radii and
 * rectangles used for drawing.
 */
package net.allavia.easyprojects.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

import net.allavia.easyprojects.R;

@SuppressWarnings("all")
public class TimerView extends View {

    private CountDownTimer countDownTimer;
    private int hourStart = 0;
    private int minuteStart = 0;
    private RectF mainBorder;
    private RectF indicatorBorder;
    private int px;
    private int py;
    private int radius;
    private int currentHour;
    private int currentMinute;
    private int currentSecond;
    /**
     * A value of 1 draws a live arc that grows with the clock. 2 or any other value draws a fixed
     * arc from countTrackingTime, green for 2 and blue otherwise.
     */
    private int stateTrackingTimer = 0;
    private Paint arcPaint;
    private TickListener tickListener;
    /**
     * Zero means nothing is tracked and no arc is drawn. Otherwise it is subtracted from
     * SystemClock.elapsedRealtime, so it must come from that clock.
     */
    private long startTrackingTime = 0;
    /**
     * In the live state with an accumulated count, this is the elapsedRealtime moment from which
     * new time is added to countTrackingTime.
     */
    private long pauseTrackingTime = 0;
    /**
     * Millis already accumulated; a fixed arc is drawn from this value alone.
     */
    private long countTrackingTime = 0;
    private Paint arrowsPaint;
    private Paint arrowsSecondPaint;
    private Paint markerPaint;
    private Paint mainBorderPaint;
    private int blueColor;
    private int greenColor;
    //settings
    private int strokeIndicator;
    private int length5minuteMarker;
    private int stroke5minuteMarker;
    private int radius1minuteMarker;
    private int arrowLength;
    private int padding;
    private int strokeArrowHours;
    private float strokeArrowSecond;
    private int secondRadius;
    private int secondArrowTail;

    public TimerView(Context context) {
        super(context);
        initTimerView();
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTimerView();
    }

    public TimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTimerView();
    }

    public void setTickListener(TickListener tickListener) {
        this.tickListener = tickListener;
    }

    public void setNormalTrackingTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Calendar.HOUR runs 0 to 11 in the default time zone, so 15:20 and 3:20 give the same
        // start position.
        hourStart = calendar.get(Calendar.HOUR);
        minuteStart = calendar.get(Calendar.MINUTE);
    }

    public void setStartTrackingTime(long startTrackingTime) {
        this.startTrackingTime = startTrackingTime;
    }

    public void setStateTrackingTimer(int state) {
        this.stateTrackingTimer = state;
    }

    public void setPauseTrackingTime(long pauseTrackingTime) {
        this.pauseTrackingTime = pauseTrackingTime;
    }

    public void setCountTrackingTime(long countTrackingTime) {
        this.countTrackingTime = countTrackingTime;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = measure(widthMeasureSpec);
        final int heightSize = measure(heightMeasureSpec);

        final int size = Math.min(widthSize, heightSize);
        setMeasuredDimension(size, size);
    }

    private int measure(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // With no constraint from the parent, the view asks for 260 pixels; otherwise it takes the
        // full offered size, and onMeasure then keeps the smaller side for a square.
        if (specMode == MeasureSpec.UNSPECIFIED) {
            result = 260;
        } else {
            result = specSize;
        }
        return result;
    }

    private void initTimerView() {
        this.setFocusable(true);

        // Starts the per-second refresh at once; onWindowVisibilityChanged only replaces this
        // timer after it has been stopped.
        countDownTimer = new CountDownTimer();

        float density = getResources().getDisplayMetrics().density;
        radius1minuteMarker = 1;
        //set padding and stroke size
        if (density <= 1.5f) {
            strokeIndicator = 7;
            stroke5minuteMarker = 2;
            length5minuteMarker = 7;
            radius1minuteMarker = 1;
            padding = 12;
            strokeArrowHours = 3;
            strokeArrowSecond = 1.5f;
            secondRadius = 5;
            secondArrowTail = 20;
        } else if (density > 1.5f && density <= 2.0f) {
            strokeIndicator = 10;
            stroke5minuteMarker = 3;
            length5minuteMarker = 10;
            radius1minuteMarker = 1;
            padding = 20;
            strokeArrowHours = 5;
            strokeArrowSecond = 2.5f;
            secondRadius = 7;
            secondArrowTail = 30;
        } else {
            strokeIndicator = 15;
            stroke5minuteMarker = 5;
            length5minuteMarker = 15;
            radius1minuteMarker = 1;
            padding = 30;
            strokeArrowHours = 7;
            strokeArrowSecond = 3.5f;
            secondRadius = 10;
            secondArrowTail = 50;
        }

        final int grayColor = ContextCompat.getColor(getContext(), R.color.gray_status_border);
        final int accentColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
        blueColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        greenColor = ContextCompat.getColor(getContext(), R.color.color_primary_accent);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStrokeWidth(strokeIndicator);
        arcPaint.setColor(greenColor);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setColor(blueColor);
        markerPaint.setStrokeWidth(stroke5minuteMarker);
        markerPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mainBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mainBorderPaint.setStrokeWidth(strokeIndicator);
        mainBorderPaint.setColor(grayColor);
        mainBorderPaint.setAntiAlias(true);
        mainBorderPaint.setStyle(Paint.Style.STROKE);

        arrowsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowsPaint.setAntiAlias(true);
        arrowsPaint.setColor(blueColor);
        arrowsPaint.setStrokeWidth(strokeArrowHours);
        arrowsPaint.setStrokeCap(Paint.Cap.ROUND);
        arrowsPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        arrowsSecondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowsSecondPaint.setAntiAlias(true);
        arrowsSecondPaint.setColor(accentColor);
        arrowsSecondPaint.setStrokeWidth(strokeArrowSecond);
        arrowsSecondPaint.setStrokeCap(Paint.Cap.ROUND);
        arrowsSecondPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // INVISIBLE changes nothing: only VISIBLE starts a new timer, and only GONE stops one.
        if (visibility == View.VISIBLE) {
            if (countDownTimer == null || !countDownTimer.status) {
                countDownTimer = new CountDownTimer();
            }
        }
        if (visibility == View.GONE) {
            if (countDownTimer != null) {
                // Setting status to false is enough, because the running loop removes its own
                // callback on its next pass, within a second.
                countDownTimer.stop();
                countDownTimer = null;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        px = width / 2;
        py = height / 2;
        // Subtracting the stroke width keeps the outer arc, whose stroke is centered on the
        // circle, inside the view. Example at density 2 in a 300-pixel square: center 150, radius
        // 140, inner radius 140 - 50 = 90, hand length 90 - 20 = 70.
        radius = Math.min(px, py) - strokeIndicator;

        int innerRadius = radius - (padding * 2 + 10);
        arrowLength = innerRadius - (strokeIndicator * 2);

        // This is the gray inner circle; the tick marks lie in the band between it and the outer
        // arc.
        mainBorder = new RectF(px - innerRadius, py - innerRadius,
                px + innerRadius, py + innerRadius);

        indicatorBorder = new RectF(px - radius, py - radius,
                px + radius, py + radius);
    }

    private float getStartPosition() {
        // 360 degrees over 12 hours gives 30 degrees per hour and 0.5 per minute. drawArc measures
        // angles from 3 o'clock, so -90 moves zero to 12 o'clock. A start of 3:20 gives 90 + 10 -
        // 90 = 10 degrees.
        return (float) hourStart * 30 + (float) minuteStart * 0.5f - 90;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Each pass draws at 12 o'clock and then turns the canvas 6 degrees, so 60 passes go once
        // around. Every fifth mark is a line and the rest are dots; restore undoes the accumulated
        // rotation.
        for (int i = 0; i < 60; i++) {
            if (i % 5 == 0) {
                canvas.drawLine(px,
                        py - radius + padding,
                        px,
                        py - radius + padding + length5minuteMarker, markerPaint);
            } else {
                canvas.drawCircle(px,
                        py - radius + padding + length5minuteMarker, radius1minuteMarker, markerPaint);
            }
            canvas.rotate(6, px, py);
        }
        canvas.restore();
        canvas.drawOval(mainBorder, mainBorderPaint);
        canvas.save();
        canvas.rotate((float) currentMinute * 6, px, py);
        canvas.drawLine(px, py, px,
                py - (float) (arrowLength), arrowsPaint);
        canvas.restore();

        canvas.save();
        // currentHour runs 0 to 23, but rotation wraps, so hour 15 at 450 degrees lands where 3
        // does. The extra half degree per minute moves the hour hand between the marks.
        canvas.rotate((float) currentHour * 30 + (float) currentMinute * 0.5f, px, py);
        canvas.drawLine(px, py, px, py - (float) (arrowLength / 2), arrowsPaint);
        canvas.restore();

        canvas.drawCircle(px, py, secondRadius, arrowsSecondPaint);
        canvas.save();
        canvas.rotate((float) currentSecond * 6, px, py);
        // The second hand starts secondArrowTail pixels below the center, which gives it a short
        // tail behind the hub.
        canvas.drawLine(px, py + secondArrowTail, px,
                py - (float) (arrowLength), arrowsSecondPaint);
        canvas.restore();
        // tickListener is called without a null check, so it must be set before tracking starts
        // with state 1.
        if (startTrackingTime != 0) {
            if (stateTrackingTimer == 1) {
                arcPaint.setColor(greenColor);
                //пауза існує
                if (countTrackingTime != 0) {
                    // Elapsed time is the accumulated count plus the time since pauseTrackingTime.
                    // Example: 30 minutes counted plus 10 minutes since resuming reports 40
                    // minutes and sweeps (1800 + 600) * 0.0083, about 19.9 degrees.
                    long timeOnlyStart = SystemClock.elapsedRealtime() - pauseTrackingTime;
                    if (timeOnlyStart < 0) {
                        Log.e("Orin", "Error! TimerView incorrect start time! ");
                    } else if (countTrackingTime >= 43200000L) {
                        tickListener.tick(countTrackingTime + timeOnlyStart);
                        canvas.drawArc(indicatorBorder, 0, 360, false, arcPaint);
                    } else {
                        tickListener.tick(countTrackingTime + timeOnlyStart);
                        // Dividing a long by 1000 truncates to whole seconds before the float
                        // multiply, so the arc moves in one-second steps; 0.0083 is about 360
                        // degrees over 43200 seconds.
                        float sweepAngle = countTrackingTime / 1000 * 0.0083f +
                                timeOnlyStart / 1000 * 0.0083f;
                        canvas.drawArc(indicatorBorder, getStartPosition(), sweepAngle, false, arcPaint);
                    }
                } else {
                    long timeOnlyStart = SystemClock.elapsedRealtime() - startTrackingTime;
                    // tick runs before the sign check, so the listener receives every value,
                    // including negative ones.
                    tickListener.tick(timeOnlyStart);
                    if (timeOnlyStart < 0) {
                        Log.e("Orin", "Error! TimerView incorrect start time! ");
                    } else if (timeOnlyStart >= 43200000L) {
                        canvas.drawArc(indicatorBorder, 0, 360, false, arcPaint);
                    } else {
                        float sweepAngle = timeOnlyStart / 1000 * 0.0083f;
                        canvas.drawArc(indicatorBorder, getStartPosition(), sweepAngle, false, arcPaint);
                    }
                }
            } else {
                if (stateTrackingTimer == 2) {
                    arcPaint.setColor(greenColor);
                } else {
                    arcPaint.setColor(blueColor);
                }
                //закінчено трекінг
                if (countTrackingTime < 0) {
                    Log.e("Orin", "Error! TimerView incorrect pause/stop time! ");
                } else if (countTrackingTime >= 43200000L) {
                    canvas.drawArc(indicatorBorder, 0, 360, false, arcPaint);
                } else {
                    float sweepAngle = countTrackingTime / 1000 * 0.0083f;
                    canvas.drawArc(indicatorBorder, getStartPosition(), sweepAngle, false, arcPaint);
                }
            }
        }
    }

    public interface TickListener {
        /**
         * Receives the elapsed tracked millis computed in onDraw, once for each frame drawn while
         * the state is 1.
         */
        void tick(long millisUntilFinished);
    }

    /**
     * Drives the once-a-second clock refresh; status decides whether its loop keeps running.
     */
    private class CountDownTimer {
        private boolean status;

        CountDownTimer() {
            initialize();
        }

        private void start() {
            status = true;
        }

        private void stop() {
            status = false;
        }

        void initialize() {
            start();
            // The no-argument Handler binds to the calling thread's Looper, here the UI thread
            // that builds the view and receives visibility changes, so the runnable can set the
            // fields and invalidate directly.
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Re-posting comes before the status check so the loop keeps a steady
                    // one-second beat. Once stopped, removeCallbacks cancels the run that was just
                    // posted, and the loop ends.
                    handler.postDelayed(this, 1000);
                    if (status) {
                        Calendar calendar = Calendar.getInstance();
                        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                        currentMinute = calendar.get(Calendar.MINUTE);
                        currentSecond = calendar.get(Calendar.SECOND);
                        TimerView.this.invalidate();
                    } else {
                        handler.removeCallbacks(this);
                    }
                }
            });
        }
    }
}
