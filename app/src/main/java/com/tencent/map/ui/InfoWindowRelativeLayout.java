package com.tencent.map.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/**
 * Speech-bubble container for marker info windows: a filled rounded box with a triangular arrow on
 * one edge. Room for the arrow is kept as padding, so the children sit inside the box.
 */
public class InfoWindowRelativeLayout extends RelativeLayout {

    /**
     * The edge the arrow points out of.
     */
    public enum BubbleOrientation {
        BOTTOM
    }

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bubblePath = new Path();
    private final RectF boxRect = new RectF();
    /**
     * Distance in pixels from the left edge to the arrow tip. A negative value centres the arrow.
     */
    private float arrowOffset = -1;
    private final float arrowWidth;
    private final float arrowHeight;
    private final float cornerRadius;

    public InfoWindowRelativeLayout(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        arrowWidth = 12 * density;
        arrowHeight = 6 * density;
        cornerRadius = 4 * density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFFFFF);
        int padding = (int) (4 * density);
        setPadding(padding, padding, padding, padding + (int) arrowHeight);
        // A ViewGroup skips onDraw unless told otherwise.
        setWillNotDraw(false);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    /**
     * @param orientation the edge the arrow sits on; BOTTOM is the only one, so it is not kept
     * @param arrowOffset distance in pixels from the left edge to the arrow tip
     */
    public void setBubbleParams(BubbleOrientation orientation, float arrowOffset) {
        this.arrowOffset = arrowOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= arrowHeight) {
            return;
        }
        // BOTTOM: the box fills everything above the arrow strip.
        boxRect.set(0, 0, width, height - arrowHeight);
        float tip = arrowOffset < 0 ? width / 2f : arrowOffset;
        // The arrow base is kept clear of the rounded corners.
        float half = arrowWidth / 2f;
        float min = cornerRadius + half;
        float max = width - cornerRadius - half;
        if (min > max) {
            tip = width / 2f;
        } else if (tip < min) {
            tip = min;
        } else if (tip > max) {
            tip = max;
        }
        bubblePath.reset();
        bubblePath.addRoundRect(boxRect, cornerRadius, cornerRadius, Path.Direction.CW);
        bubblePath.moveTo(tip - half, boxRect.bottom);
        bubblePath.lineTo(tip, height);
        bubblePath.lineTo(tip + half, boxRect.bottom);
        bubblePath.close();
        canvas.drawPath(bubblePath, fillPaint);
        super.onDraw(canvas);
    }
}
