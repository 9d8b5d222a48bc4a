/*
 * Draws a pill-shaped recording button that fills from left to right as a countdown runs. start
 * launches a one-second CountDownTimer whose ticks call updateProgress, which sets remainSeconds
 * and progressWidth and invalidates the view. onDraw then paints the outer stroke, a clipped
 * background and progress fill, a square indicator or a round dot, and a label. stop, also called
 * when the timer finishes, resets those values so the idle state is drawn. Sizes are set once in
 * init, and the shapes built from them are cached on first draw.
 */
package com.tencent.map.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

public class OneKeyReportProgressBar extends View {
    private int dotColor = 0xffef3838;
    private int backgroundColor = 0;
    private int backgroundWidth = 0;
    private int backgroundHeight = 0;
    private int strokeWidth = 0;
    private int strokeColor = 0;
    private int progressColor = 0;
    /**
     * Fraction of the bar filled, from 0.0 to 1.0; drawProgress multiplies it by backgroundWidth.
     */
    private double progressWidth = 0;
    private int cornerRadius = 0;
    private int indicatorRadius = 0;
    private int indicatorWidth;
    private int indicatorMarginLeft;
    private int indicatorColor = 0xffef3838;
    private int dotRadius;
    private int dotMarginLeft;
    private int textSize;
    private int textColor = 0xff111111;
    private int textMargin;
    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint strokePaint;
    private Paint indicatorPaint;
    private Paint textPaint;
    private Paint dotPaint;
    private String text = "";
    /**
     * Per-instance countdown values.
     */
    private int totalSeconds = 60;
    /**
     * Seconds left in the countdown; drawText shows the idle label whenever it is 0.
     */
    private int remainSeconds = 0;
    private ProgressListener progressListener;
    /**
     * Selects the indicator (running) or the dot (idle) in onDraw and blocks a second start.
     */
    private boolean running = false;
    private Path path;
    private Rect textBounds;
    private RectF fullRect;
    private RectF progressRect;
    private RectF strokeRect;
    private RectF indicatorRect;
    /**
     * Created by start and discarded by stop, so its duration is fixed when it is built.
     */
    private ReportTimer mTimer;

    public OneKeyReportProgressBar(Context context) {
        this(context, null);
    }

    public OneKeyReportProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneKeyReportProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setProgressBarListener(ProgressListener listener) {
        progressListener = listener;
    }

    public void start(int totalSeconds) {
        // stop() clears running, and a finished countdown calls stop(), so start() is ignored
        // only while a countdown is in progress.
        if (running) {
            return;
        }
        if (null != progressListener) {
            progressListener.onStart();
        }

        running = true;
        // The new total takes effect in updateProgress at once, but reaches the timer only when a
        // new one is created below.
        this.totalSeconds = totalSeconds;
        if (null == mTimer) {
            // Converts to milliseconds with one tick per second; for example, 60 seconds gives
            // 60000 ms.
            mTimer = new ReportTimer(this.totalSeconds * 1000, 1000);
        }
        mTimer.start();
    }

    public void stop() {
        // Resetting remainSeconds to 0 makes drawText show the idle label, and progressWidth 0
        // empties the fill.
        remainSeconds = 0;
        progressWidth = 0;
        running = false;
        invalidate();

        if (null != mTimer) {
            mTimer.cancel();
        }
        // Dropping the timer makes the next start build a fresh one with its own total.
        mTimer = null;
    }

    private void updateProgress(int currentSeconds) {
        remainSeconds = totalSeconds - currentSeconds;
        // The 1.0 factor forces floating-point division; integer 15 / 60 would be 0. For example,
        // totalSeconds 60 and currentSeconds 15 give remainSeconds 45 and progressWidth 0.25.
        progressWidth = currentSeconds * 1.0 / totalSeconds;
        invalidate();
    }

    private void drawDot(Canvas canvas) {
        int circleX = dotMarginLeft + dotRadius + strokeWidth;
        // (height - 2r) / 2 + r centres the dot vertically; for example, height 84 and radius 20
        // give 22 + 20 = 42, plus the stroke offset.
        int circleY = (backgroundHeight - (2 * dotRadius)) / 2 + dotRadius + strokeWidth;
        canvas.drawCircle(circleX, circleY, dotRadius, dotPaint);
    }

    private void drawIndicator(Canvas canvas) {
        if (null == indicatorRect) {
            // Built once: a square of side indicatorWidth, vertically centred inside the stroke,
            // then reused on every draw.
            indicatorRect =
                new RectF(
                    indicatorMarginLeft + strokeWidth,
                    (backgroundHeight - indicatorWidth) / 2.0f + strokeWidth,
                    indicatorMarginLeft + strokeWidth + indicatorWidth,
                    (backgroundHeight - indicatorWidth) / 2.0f + strokeWidth + indicatorWidth);
        }
        canvas.drawRoundRect(indicatorRect, indicatorRadius, indicatorRadius, indicatorPaint);
    }

    private void drawProgress(Canvas canvas) {
        double trueWidth = backgroundWidth * progressWidth;
        // Clamps the fill so a fraction above 1.0 never paints past the background.
        if (trueWidth > backgroundWidth) {
            trueWidth = backgroundWidth;
        }
        if (null == progressRect) {
            // Allocated on the first draw, then updated in place each frame so onDraw does not
            // allocate.
            progressRect =
                new RectF(
                    strokeWidth,
                    strokeWidth,
                    (float) (trueWidth) + strokeWidth,
                    strokeWidth + backgroundHeight);
        } else {
            progressRect.left = strokeWidth;
            progressRect.top = strokeWidth;
            progressRect.right = (float) (trueWidth) + strokeWidth;
            progressRect.bottom = strokeWidth + backgroundHeight;
        }
        canvas.drawRect(progressRect, progressPaint);
    }

    private void clipRoundRect(Canvas canvas) {
        // The clip path is built once; its rectangle is the area inside the stroke, shared with
        // drawBackground through fullRect.
        if (null == path) {
            path = new Path();
            if (null == fullRect) {
                fullRect =
                    new RectF(
                        strokeWidth,
                        strokeWidth,
                        strokeWidth + backgroundWidth,
                        strokeWidth + backgroundHeight);
            }
            // Eight radii, an x/y pair for each of the four corners, all equal to cornerRadius.
            path.addRoundRect(
                fullRect,
                new float[] {
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius
                },
                Path.Direction.CW);
        }
        // Clipping to the rounded rectangle gives the square-edged background and progress
        // rectangles rounded ends.
        canvas.clipPath(path);
    }

    private void drawBackground(Canvas canvas) {
        if (null == fullRect) {
            fullRect =
                new RectF(
                    strokeWidth,
                    strokeWidth,
                    strokeWidth + backgroundWidth,
                    strokeWidth + backgroundHeight);
        }
        canvas.drawRect(fullRect, backgroundPaint);
    }

    private void initPaints() {
        // Each Paint is created once with the colour and size current at that moment.
        if (null == backgroundPaint) {
            backgroundPaint = new Paint();
            backgroundPaint.setColor(backgroundColor);
            backgroundPaint.setAntiAlias(true);
        }

        if (null == strokePaint) {
            strokePaint = new Paint();
            strokePaint.setColor(strokeColor);
            strokePaint.setAntiAlias(true);
        }

        if (null == progressPaint) {
            progressPaint = new Paint();
            progressPaint.setColor(progressColor);
            progressPaint.setAntiAlias(true);
        }

        if (null == indicatorPaint) {
            indicatorPaint = new Paint();
            indicatorPaint.setColor(indicatorColor);
            indicatorPaint.setAntiAlias(true);
        }

        if (null == textPaint) {
            textPaint = new Paint();
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            textPaint.setStyle(Paint.Style.FILL);
            // Centre alignment makes the x passed to drawText the middle of the string, which
            // drawText offsets for.
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        if (null == dotPaint) {
            dotPaint = new Paint();
            dotPaint.setColor(dotColor);
            dotPaint.setAntiAlias(true);
        }
    }

    private void drawStroke(Canvas canvas) {
        if (null == strokeRect) {
            // Covers the full outer size, background plus one stroke on each side; the inner areas
            // are drawn over it, so only a strokeWidth band of this colour shows around them.
            strokeRect =
                new RectF(
                    0,
                    0,
                    backgroundWidth + 2 * strokeWidth,
                    backgroundHeight + 2 * strokeWidth);
        }
        canvas.drawRoundRect(strokeRect, cornerRadius, cornerRadius, strokePaint);
    }

    private void drawText(Canvas canvas) {
        if (null == textBounds) {
            textBounds = new Rect();
        }
        // While counting, the label includes the seconds left and starts right of the indicator;
        // at zero it switches to the idle label placed right of the dot.
        String reportMsg = "录音中(" + remainSeconds + ")";
        int startX = indicatorMarginLeft + indicatorWidth + textMargin + strokeWidth;
        if (remainSeconds == 0) {
            reportMsg = "开始录音";
            startX =
                textMargin
                    + dotMarginLeft
                    + dotRadius * 2
                    + strokeWidth;
        }
        textPaint.getTextBounds(reportMsg, 0, reportMsg.length(), textBounds);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Adding textBounds.centerX() to the centre-aligned x puts the text's left edge near
        // startX. The baseline is the bar's middle plus half of (-ascent - descent), which centres
        // the font height on the bar.
        canvas.drawText(
                reportMsg,
                startX + textBounds.centerX(),
                strokeWidth
                    + (backgroundHeight / 2)
                    + -fontMetrics.ascent / 2.0f
                    - fontMetrics.descent / 2.0f,
                textPaint);
    }

    private void init(Context context) {
        // All these fields start at 0, so each check fills in its default at construction; a value
        // that was already non-zero would be kept.
        if (0 == backgroundWidth) {
            backgroundWidth = dpToPx(context, 148);
        }

        if (0 == backgroundHeight) {
            backgroundHeight = dpToPx(context, 42);
        }

        if (0 == backgroundColor) {
            // Zero counts as unset, so a fully transparent colour cannot be kept and becomes
            // opaque white.
            backgroundColor = 0xFFFFFFFF;
        }

        if (0 == strokeWidth) {
            strokeWidth = dpToPx(context, 2);
        }

        if (0 == strokeColor) {
            strokeColor = 0xff333333;
        }

        if (0 == progressColor) {
            progressColor = 0xffff9999;
        }

        if (0 == cornerRadius) {
            cornerRadius = dpToPx(context, 23);
        }

        if (0 == indicatorRadius) {
            indicatorRadius = dpToPx(context, 2);
        }

        if (0 == indicatorWidth) {
            indicatorWidth = dpToPx(context, 18);
        }

        if (0 == indicatorMarginLeft) {
            indicatorMarginLeft = dpToPx(context, 27);
        }

        if (0 == dotRadius) {
            dotRadius = dpToPx(context, 10);
        }

        if (0 == dotMarginLeft) {
            dotMarginLeft = dpToPx(context, 32);
        }

        if (0 == textSize) {
            textSize = spToPx(context, 16);
        }

        if (0 == textMargin) {
            textMargin = dpToPx(context, 6);
        }
        // Paints must be created after the sizes and colours above because they copy them.
        initPaints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: the stroke goes first, then the clipped background and fill cover its
        // interior. save and restore keep the clip from cutting the indicator, dot and text.
        drawStroke(canvas);
        canvas.save();
        clipRoundRect(canvas);
        drawBackground(canvas);
        drawProgress(canvas);
        canvas.restore();

        if (running) {
            drawIndicator(canvas);
        } else {
            drawDot(canvas);
        }

        drawText(canvas);
    }

    private int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel; for example, 42 dp at density
        // 2.75 is 115.5 + 0.5 = 116 px.
        return (int)
                (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int spToPx(Context context, float sp) {
        // Uses scaledDensity so the text size follows the user's font scale as well as the screen
        // density.
        return (int)
                (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    class ReportTimer extends CountDownTimer {
        public ReportTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // l is the milliseconds left; for example, totalSeconds 60 and l 45500 give 45 s left,
            // so 15 elapsed seconds are passed to both updateProgress and the listener.
            updateProgress(totalSeconds - (int) (l / 1000));
            if (null != progressListener) {
                progressListener.onProgress(totalSeconds - (int) (l / 1000));
            }
        }

        @Override
        public void onFinish() {
            // The bar returns to idle, then the listener is told.
            stop();
            if (null != progressListener) {
                progressListener.onStop();
            }
        }
    }

    public interface ProgressListener {
        void onStart();

        void onStop();

        /**
         * Receives elapsed seconds, not seconds remaining.
         */
        void onProgress(int currentSeconds);
    }
}
