/*
 * A custom View that draws route traffic as a colored bar, vertical by default or horizontal, with
 * an overlay in passedColor over the distance already driven and a car icon at the current
 * position. Two data sources feed it: colors() supplies (traffic, fromIndex, toIndex) triples that
 * buildSegments turns into point-count lengths, while onUpdateTraffic supplies per-item distances
 * and switches drawing to those, so the last of the two to take data decides what onDraw uses.
 * onUpdateNavigationData turns the remaining distance into progress, which places both the overlay
 * and the car. onDraw paints the border, then the clipped segments and overlay, then the unclipped
 * car.
 */
package com.tencent.map.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.tencent.map.log.TLog;
import com.tencent.map.navi.INaviView;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.navutil.MapUtil2;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 导航路况状态bar
 */
public class TrafficColorBar extends View implements INaviView {

    // 未完成路段颜色编码(路况类型 0 ~ 4)
    private int freeColor = 0xff6cbe89;
    private int slowColor = 0xffedc263;
    private int congestionColor = 0xffd96b63;
    private int noTrafficColor = 0xff69a1ea;
    private int blockedColor = 0xffab4448;
    // 已完成路段颜色
    private int passedColor = 0xffc2c2c2;
    // 方向, 垂直bar=2(默认); 水平bar=1
    protected boolean vertical = true;
    // 是否显示边框
    private boolean showBorder = true;
    // 边框的粗细
    protected int borderWidth = 0;
    // 边框的color
    private int borderColor = 0xffffffff;
    // bar 的宽度
    protected int barWidth = 0;
    // bar 的高度
    protected int barHeight = 0;
    // 圆角半径
    private int borderRadius;
    // 小车 的宽度
    protected int carWidth = 0;
    // 小车 的高度
    protected int carHeight = 0;
    // 已行驶比例: (totalDistance - leftDistance) / totalDistance
    protected double progress;
    // bar 的额外长度(水平方向)
    protected int leadingOffset;
    // bar 底部的额外长度(垂直方向)
    protected int bottomOffset;
    /**
     * Denominator source for colors(): the route's total point count, copied into
     * totalSegmentLength by buildSegments.
     */
    private int totalPointCount;
    private int totalSegmentLength;
    /**
     * Flat list of (traffic, fromIndex, toIndex) triples from colors(); read only by
     * buildSegments.
     */
    private ArrayList<Integer> trafficIndexList;
    // segment lengths, each one links to the same index of segmentColors
    private int[] segmentLengths = new int[] {};
    // the color of each segment
    private int[] segmentColors = new int[] {};
    // true: 使用 onUpdateTraffic 的路况数据绘制
    private boolean useTrafficData = false;
    // 起点的总距离, totalDistance
    private double totalDistance;
    /**
     * Remaining distance stored by the latest accepted onUpdateTraffic.
     */
    private double mLeftDistance;
    /**
     * Parallel to trafficValues: entry i is the distance of traffic item i, drawn as distance /
     * totalDistance of the bar length.
     */
    private int[] trafficDistances;
    private int[] trafficValues;
    /**
     * Reused by drawBorder on every draw instead of allocating a new rectangle.
     */
    private RectF borderRect;
    // 已经走过的路段
    private Paint passedPaint;
    // 还未走过的路段
    private Paint segmentPaint;
    private Paint bitmapPaint;
    // 边框的画笔
    private Paint borderPaint;
    /**
     * Rounded clip path, built on the first draw from the sizes and direction at that moment and
     * reused afterwards.
     */
    private Path mPath;
    /**
     * Car icon already scaled to carWidth x carHeight; drawn outside the clip so it can extend
     * past the bar.
     */
    private Bitmap carBitmap;
    // 水平方向时, true: 小车左边缘对齐当前位置; false: 小车居中于当前位置
    protected boolean carAtEdge = false;
    // 是否默认的小车Icon, true: 是
    private boolean defaultCarIcon = true;
    // 是否正在绘制
    private boolean isDrawing = false;

    public TrafficColorBar(Context context) {
        this(context, null);
    }

    public TrafficColorBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrafficColorBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 +
     * 0.5 = 28 px.
     */
    protected int dpToPx(Context context, float dpValue) {

        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * get traffic color
     */
    private int getTrafficColor(int trafficType) {
        // Unknown traffic types fall to -1, which as an ARGB int is opaque white.
        switch (trafficType) {
            case TrafficItem.TRAFFIC_LIGHT:
                return freeColor;// 绿色
            case TrafficItem.TRAFFIC_HEAVY:
                return slowColor;// 橙色
            case TrafficItem.TRAFFIC_BLOCK:
                return congestionColor;// 红色
            case TrafficItem.TRAFFIC_NONE:
                return noTrafficColor;// 蓝色
            case TrafficItem.TRAFFIC_DARK_RED:
                return blockedColor;// 暗红色
            default:
                return -1;
        }
    }

    /**
     * proportion builder method
     *
     * @param totalPointCount total point count used for the segment lengths
     * @param trafficIndexList triples of (traffic, fromIndex, toIndex)
     */
    public void colors(Integer totalPointCount,
                              ArrayList<Integer> trafficIndexList) {
        // Switches drawing back to point-index segments, so data from an earlier onUpdateTraffic
        // stops being drawn until that method takes data again.
        useTrafficData = false;
        this.totalPointCount = totalPointCount;
        this.trafficIndexList = trafficIndexList;

        buildSegments();
        invalidate();
    }

    public void setTrafficBarSize(int aBarWidth, int abarHeight) {

        // Only stores the sizes; onMeasure replaces them when the view is measured with EXACTLY
        // specs, and nothing here requests a new layout or redraw.
        this.barWidth = aBarWidth;
        this.barHeight = abarHeight;
    }

    public void setTrafficColor(HashMap<Integer, Integer> mapColor) {
        // Keys 0 to 4 replace the unfinished-segment colors and -1 replaces the passed color;
        // other keys are ignored. Segment colors are read at draw time, but the passed color must
        // also be pushed into passedPaint, and no redraw is requested here.
        if (mapColor != null && mapColor.size() > 0) {
            for (Map.Entry<Integer, Integer> e : mapColor.entrySet()) {
                int key = e.getKey();
                switch (key) {
                    case 0:
                        freeColor = e.getValue();
                        break;
                    case 1:
                        slowColor = e.getValue();
                        break;
                    case 2:
                        congestionColor = e.getValue();
                        break;
                    case 3:
                        noTrafficColor = e.getValue();
                        break;
                    case 4:
                        blockedColor = e.getValue();
                        break;
                    case -1:
                        passedColor = e.getValue();
                        passedPaint.setColor(passedColor);
                        break;
                }
            }
        }
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public void setBorderWith(int width) {

        this.borderWidth = width;
    }

    public void setBorderRadius(int aBorderRadius) {
        this.borderRadius = aBorderRadius;
    }

    public void setCarIcon(int carWidth, int carHeight) {

        this.carWidth = carWidth;
        this.carHeight = carHeight;
        // The asset is reloaded and rescaled to the new car size; defaultCarIcon is passed through
        // to MapUtil2.readAssetsImg.
        carBitmap = MapUtil2.readAssetsImg(getContext(), "tnk_icon_navigate_traffic_bar_car.png", defaultCarIcon);
        carBitmap = scaleBitmap(carBitmap, this.carWidth, this.carHeight);
    }

    public void isDefaultCarIcon(boolean state) {
        // Reloads the icon with the new flag, keeping the current car size.
        defaultCarIcon = state;
        carBitmap = MapUtil2.readAssetsImg(getContext(), "tnk_icon_navigate_traffic_bar_car.png", defaultCarIcon);
        carBitmap = scaleBitmap(carBitmap, this.carWidth, this.carHeight);
    }

    public void setDirection(int direction) {
        // Only 1 (horizontal) and 2 (vertical) change the direction; any other value leaves it as
        // is.
        if (direction == 1) {
            vertical = false;
        } else if (direction == 2) {
            vertical = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // lock
        isDrawing = true;
        drawBorder(canvas);

        // Saving before the clip lets restore remove it, so the car icon drawn afterwards can
        // overhang the rounded bar.
        canvas.save();

        clipBarPath(canvas);
        if (!useTrafficData) {
            drawSegments(canvas);
        } else {
            drawTrafficSegments(canvas);
        }
        // The passed overlay is painted after the segments so it covers the driven part of them.
        drawPassedOverlay(canvas);

        canvas.restore();

        drawCarIcon(canvas);

        // relax
        isDrawing = false;
    }

    // 裁剪出bar的大小区域
    private void clipBarPath(Canvas canvas) {
        // The rectangle sits inside the border and padding; the eight radii round all four corners
        // equally.
        if (vertical) {
            if (mPath == null) {
                mPath = new Path();
                mPath.addRoundRect(new RectF(borderWidth + getPaddingLeft(), borderWidth + getPaddingTop(), borderWidth
                        + barWidth + getPaddingLeft(), borderWidth + barHeight + leadingOffset + getPaddingTop()),
                        new float[] {
                                borderRadius,
                                borderRadius,
                                borderRadius,
                                borderRadius,
                                borderRadius,
                                borderRadius,
                                borderRadius,
                                borderRadius
                        }, Path.Direction.CW);
            }
            canvas.clipPath(mPath);
        } else {
            if (mPath == null) {
                mPath = new Path();
                mPath.addRoundRect(new RectF(borderWidth + getPaddingLeft(), borderWidth + getPaddingTop(), borderWidth + barWidth + leadingOffset + getPaddingLeft(), borderWidth + barHeight
                        + getPaddingTop()), new float[] {
                        borderRadius,
                        borderRadius,
                        borderRadius,
                        borderRadius,
                        borderRadius,
                        borderRadius,
                        borderRadius,
                        borderRadius
                }, Path.Direction.CW);
            }
            canvas.clipPath(mPath);
        }
    }

    /**
     * Recomputes segment colors and lengths from totalPointCount and trafficIndexList; called by
     * colors() before invalidate.
     */
    private void buildSegments() {
        ArrayList<TrafficItem> trafficItemList = convertToTrafficItems(trafficIndexList);
        // totalPointCount is the total point count and becomes the denominator for every segment
        // length.
        int currentItemIndex = totalPointCount;
        // Both arrays are filled in full before being assigned, so segmentColors and
        // segmentLengths always have equal length.
        int[] colors = new int[trafficItemList.size()]; // one proportion <=> one color
        int[] segmentLengths = new int[trafficItemList.size()]; // one proportion length <=> length of "n" proportion on bar
        for (int intervalIndex = 0; intervalIndex < trafficItemList.size(); ++intervalIndex) { // for each traffic item (segment)
            final int start = trafficItemList.get(intervalIndex).getFromIndex(); // for each segment's item start
            final int end = trafficItemList.get(intervalIndex).getToIndex(); // for each segment's item end
            colors[intervalIndex] = getTrafficColor(trafficItemList.get(intervalIndex).getTraffic());
            int trafficGroupLength = 0;
            // Counts the indices from start to end inclusive, so 3..7 gives 5. One more is counted
            // when end + 1 equals totalPointCount - 1.
            for (int itemIndex = start; itemIndex <= end || itemIndex == currentItemIndex - 1; ++itemIndex) { // for each proportion in item
                ++trafficGroupLength;
            }
            // Example with totalPointCount 10 and triples (0,0,4),(1,5,8): the lengths are 5 and 4
            // + 1 = 5, the extra point being index 9, and they sum to the denominator 10.
            segmentLengths[intervalIndex] = trafficGroupLength; // setup the traffic "groupIndex" nth traffic proportion length on bar
        }
        // Each segment is later drawn as segmentLengths[i] / totalSegmentLength of the bar length.
        totalSegmentLength = currentItemIndex;
        this.segmentColors = colors;
        this.segmentLengths = segmentLengths;
    }

    private void drawBorder(Canvas canvas) {
        // Border color is reapplied every draw, so setBorderColor needs no paint update. The
        // border rectangle spans the bar plus both border widths, plus bottomOffset when vertical
        // or leadingOffset when horizontal.
        borderPaint.setColor(borderColor);
        if (showBorder) {
            if (vertical) {
                borderRect.left = getPaddingLeft();
                borderRect.top = getPaddingTop();
                borderRect.right = borderWidth * 2 + barWidth + getPaddingLeft();
                borderRect.bottom = borderWidth * 2 + barHeight + bottomOffset + getPaddingTop();
                // 绘制边框(垂直)
                canvas.drawRoundRect(borderRect, borderRadius, borderRadius, borderPaint);
            } else {
                borderRect.left = 0 + getPaddingLeft();
                borderRect.top = 0 + getPaddingTop();
                borderRect.right = borderWidth * 2 + barWidth + leadingOffset + getPaddingLeft();
                borderRect.bottom = borderWidth * 2 + barHeight + getPaddingTop();
                // 绘制边框(水平)
                canvas.drawRoundRect(borderRect, borderRadius, borderRadius, borderPaint);
            }
        }
    }

    private void drawSegments(Canvas canvas) {
        if (vertical) {
            // Segments are stacked from the bottom up, with drawY being the height already filled.
            // Example with barHeight 350 and two equal halves: the first spans 175..350, the
            // second 0..175, both shifted by borderWidth.
            float drawY = 0;
            for (int x = 0; x < segmentLengths.length; ++x) {
                float proportionLength = (float)Math.round(segmentLengths[x] * 1.0f / totalSegmentLength * barHeight);
                // 设置当前未行驶部分的拥堵程度颜色
                segmentPaint.setColor(segmentColors[x]);
                float top = barHeight - drawY - proportionLength + borderWidth;
                // Rounding can push the running total past barHeight; clamping to borderWidth
                // keeps the last rectangles from leaving the top of the bar.
                if (top < borderWidth) {
                    top = borderWidth;
                }
                float bottom = barHeight + borderWidth - drawY;
                if (bottom < borderWidth) {
                    bottom = borderWidth;
                }
                canvas.drawRect(
                        borderWidth + getPaddingLeft(),
                        top + getPaddingTop(),
                        barWidth + borderWidth + getPaddingLeft(),
                        bottom + getPaddingTop(),
                        segmentPaint);
                drawY += proportionLength;
            }
        } else {
            // Horizontal segments run left to right starting after leadingOffset, and both edges
            // are clamped to the bar's right end.
            long drawX = 0;
            for (int x = 0; x < segmentLengths.length; ++x) {
                long proportionLength = Math.round(segmentLengths[x] * 1.0 / totalSegmentLength * barWidth);
                // 设置当前未行驶部分的拥堵程度颜色
                segmentPaint.setColor(segmentColors[x]);
                long right = leadingOffset + drawX + borderWidth + proportionLength;
                if (right > leadingOffset + barWidth + borderWidth) {
                    right = leadingOffset + barWidth + borderWidth;
                }
                long left = leadingOffset + drawX + borderWidth;
                if (left > leadingOffset + barWidth + borderWidth) {
                    left = leadingOffset + barWidth + borderWidth;
                }
                canvas.drawRect(
                        left + getPaddingLeft(),
                        borderWidth + getPaddingTop(),
                        right + getPaddingLeft(),
                        barHeight + borderWidth + getPaddingTop(),
                        segmentPaint);
                drawX += proportionLength;
            }
        }
    }

    /**
     * draw traffic item(segment)
     */
    private void drawTrafficSegments(Canvas canvas) {
        // Same stacking as drawSegments, but lengths are distance / totalDistance and colors come
        // from trafficValues; both arrays are set only by onUpdateTraffic, which is also the only
        // place useTrafficData becomes true.
        if (vertical) {
            long drawY = 0;
            for (int intervalIndex = 0; intervalIndex < trafficDistances.length; ++intervalIndex) {
                long proportionLength = Math.round(trafficDistances[intervalIndex] * 1.0 / totalDistance * barHeight);
                // 设置当前未行驶部分的拥堵程度颜色
                segmentPaint.setColor(getTrafficColor(trafficValues[intervalIndex]));
                long top = barHeight - drawY - proportionLength + borderWidth;
                if (top < borderWidth) {
                    top = borderWidth;
                }
                long bottom = barHeight + borderWidth - drawY;
                if (bottom < borderWidth) {
                    bottom = borderWidth;
                }
                canvas.drawRect(
                        borderWidth + getPaddingLeft(),
                        top + getPaddingTop(),
                        barWidth + borderWidth + getPaddingLeft(),
                        bottom + getPaddingTop(),
                        segmentPaint);
                drawY += proportionLength;
            }
        } else {
            long drawX = 0;
            for (int x = 0; x < trafficDistances.length; ++x) {
                long proportionLength = Math.round(trafficDistances[x] * 1.0 / totalDistance * barWidth);
                // 设置当前未行驶部分的拥堵程度颜色
                segmentPaint.setColor(getTrafficColor(trafficValues[x]));
                long right = leadingOffset + drawX + borderWidth + proportionLength;
                if (right > leadingOffset + barWidth + borderWidth) {
                    right = leadingOffset + barWidth + borderWidth;
                }
                long left = leadingOffset + drawX + borderWidth;
                if (left > leadingOffset + barWidth + borderWidth) {
                    left = leadingOffset + barWidth + borderWidth;
                }
                canvas.drawRect(
                        left + getPaddingLeft(),
                        borderWidth + getPaddingTop(),
                        right + getPaddingLeft(),
                        barHeight + borderWidth + getPaddingTop(),
                        segmentPaint);
                drawX += proportionLength;
            }
        }
    }

    // 绘制已完成路段
    private void drawPassedOverlay(Canvas canvas) {
        // Vertically the overlay runs from the progress line down to the bottom, including
        // bottomOffset; with barHeight 400 and progress 0.25 its top is at 300 plus border and
        // padding. Horizontally it runs from the left edge to barWidth * progress past
        // leadingOffset.
        if (vertical) {
            canvas.drawRect(borderWidth + getPaddingLeft(), Math.round(barHeight * (1 - progress) + borderWidth + getPaddingTop()), barWidth + borderWidth + getPaddingLeft(), barHeight
                    + borderWidth + bottomOffset + getPaddingTop(), passedPaint);
        } else {
            canvas.drawRect(borderWidth + getPaddingLeft(), 0 + borderWidth + getPaddingTop(), Math.round(barWidth * progress + leadingOffset + borderWidth + getPaddingLeft()), barHeight
                    + borderWidth + getPaddingTop(), passedPaint);
        }
    }

    private void drawCarIcon(Canvas canvas) {
        // Vertically the car is centered on the bar's width and its middle sits on the progress
        // line; carHeight / 2 uses integer division.
        if (vertical) {
            long carLeft = 0;
            long carTop = 0;
            if (carWidth > barWidth) {
                carLeft = borderWidth + (barWidth - carWidth) / 2;
                carTop = Math.round(barHeight * (1 - progress) + borderWidth - carHeight / 2);
            } else {
                carLeft = borderWidth + (barWidth - carWidth) / 2;
                carTop = Math.round(barHeight * (1 - progress) + borderWidth - carHeight / 2);
            }
            canvas.drawBitmap(carBitmap, carLeft + getPaddingLeft(), carTop + getPaddingTop(), bitmapPaint);
        } else {
            long carLeft = -1;
            // carAtEdge puts the car's left edge on the progress point; otherwise the car is
            // centered on it. The leadingOffset terms cancel, so the position is measured from the
            // border, and the car is centered on the bar's height.
            if (carAtEdge) {
                carLeft = Math.round(barWidth * progress - leadingOffset + leadingOffset + borderWidth);
            } else {
                carLeft = Math.round(barWidth * progress - leadingOffset + leadingOffset + borderWidth - carWidth / 2);
            }
            canvas.drawBitmap(carBitmap, carLeft + getPaddingLeft(), borderWidth + getPaddingTop() + (barHeight - carHeight) / 2, bitmapPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // For AT_MOST or UNSPECIFIED the view wraps the bar: bar size plus two border widths,
        // padding and the direction's offset. For EXACTLY the bar size is derived back from the
        // given size, so a vertical 40 px width with border 2 and no padding gives barWidth 36.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            if (vertical) {
                widthSize = barWidth + borderWidth * 2 + getPaddingLeft() + getPaddingRight();
            } else {
                widthSize = barWidth + borderWidth * 2 + leadingOffset + getPaddingLeft() + getPaddingRight();
            }
        } else if (widthMode == MeasureSpec.EXACTLY) {
            if (vertical) {
                barWidth = widthSize - borderWidth * 2 - getPaddingLeft() - getPaddingRight();
            } else {
                barWidth = widthSize - borderWidth * 2 - getPaddingLeft() - getPaddingRight() - leadingOffset;
            }
        }
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            if (vertical) {
                heightSize = barHeight + borderWidth * 2 + bottomOffset + getPaddingBottom() + getPaddingTop();
            } else {
                heightSize = barHeight + borderWidth * 2 + getPaddingBottom() + getPaddingTop();
            }
        } else if (heightMode == MeasureSpec.EXACTLY) {
            if (vertical) {
                barHeight = heightSize - borderWidth * 2 - getPaddingTop() - getPaddingBottom() - bottomOffset;
            } else {
                barHeight = heightSize - borderWidth * 2 - getPaddingTop() - getPaddingBottom();
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();

        // resize the bit map
        matrix.postScale((float)newWidth / bitmap.getWidth(), (float)newHeight / bitmap.getHeight());
        // The matrix scales each axis independently to reach exactly newWidth x newHeight, so the
        // aspect ratio is not kept; the filter flag smooths the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void setmCarHasPassedProportion(double distance) {
        // A distance larger than the known total raises the total, giving progress 0. Example:
        // total 1000 and distance 250 give (1000 - 250) / 1000 = 0.75.
        if (distance > totalDistance) {
            totalDistance = distance;
        }
        progress = (totalDistance - distance) / totalDistance;
        invalidate();
    }

    private void init(Context context) {

        // Sizes still zero get dp defaults: a 10 x 350 dp bar, a 14 dp car, a 2 dp border and an 8
        // dp corner radius.
        if (barWidth == 0) {
            barWidth = dpToPx(context, 10);
        }

        if (barHeight == 0) {
            barHeight = dpToPx(context, 350);
        }

        if (carWidth == 0) {
            carWidth = dpToPx(context, 14);
        }

        if (carHeight == 0) {
            carHeight = dpToPx(context, 14);
        }

        // The car bitmap is loaded after carWidth and carHeight are set, since it is scaled to
        // them.
        carBitmap = MapUtil2.readAssetsImg(getContext(), "tnk_icon_navigate_traffic_bar_car.png", defaultCarIcon);
        carBitmap = scaleBitmap(carBitmap, carWidth, carHeight);
        progress = 0;

        if (borderWidth == 0) {
            borderWidth = dpToPx(context, 2);
        }

        if (borderRadius == 0) {
            borderRadius = dpToPx(context, 8);
        }

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);
        borderRect = new RectF();

        segmentPaint = new Paint();
        segmentPaint.setAntiAlias(true);
        segmentPaint.setStrokeCap(Paint.Cap.ROUND);

        // setTrafficColor writes its passed color into this paint.
        passedPaint = new Paint();
        passedPaint.setAntiAlias(true);
        passedPaint.setColor(passedColor);

        bitmapPaint = new Paint();
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setAntiAlias(true);
    }

    private ArrayList<TrafficItem> convertToTrafficItems(ArrayList<Integer> trafficIndexList) {
        ArrayList<TrafficItem> items = new ArrayList<>();
        // Reads the flat list three entries at a time: traffic, fromIndex, toIndex. A length that
        // is not a multiple of three makes get throw IndexOutOfBoundsException on the last partial
        // triple.
        for (int x = 0; x < trafficIndexList.size(); x += 3) {
            TrafficItem item = new TrafficItem();
            item.setTraffic(trafficIndexList.get(x));
            item.setFromIndex(trafficIndexList.get(x + 1));
            item.setToIndex(trafficIndexList.get(x + 2));
            items.add(item);
        }
        return items;
    }

    @Override
    public void onUpdateTraffic(String aUseRequestID, int totalDistance, int leftDistance, ArrayList<LatLng> aAllPointList, ArrayList<TrafficItem> trafficInfoList, boolean isChanged) {
        // Data is taken only when the list is non-null and isChanged is true; otherwise the
        // current arrays and mode stay. Progress is not updated here; that waits for
        // onUpdateNavigationData.
        if (null != trafficInfoList && isChanged == true) {
            useTrafficData = true;
            this.totalDistance = totalDistance;
            // 车（当前位置到终点）的距离
            mLeftDistance = leftDistance;
            Log.d("onUpdateTraffic", "color bar: routeId: " + aUseRequestID);
            TLog.e("navSDK", 1, "bar_onTrafficUpdate totalDistance: " + totalDistance);

            TLog.e("navSDK", 1, "bar_onTrafficUpdate leftDistance: " + leftDistance);


            int length = trafficInfoList.size();
            trafficValues = null;
            trafficDistances = null;
            // Fresh arrays sized to the list keep trafficValues and trafficDistances the same
            // length, which drawTrafficSegments indexes together.
            trafficValues = new int[length];
            trafficDistances = new int[length];
            for (int i = 0; i < length; i++) {

                TrafficItem item = trafficInfoList.get(i);
                trafficValues[i] = item.getTraffic();
                trafficDistances[i] = item.getDistance();
            }
            invalidate();
        }


    }

    @Override
    public void onUpdateNavigationData(NavigationData aNavigationData) {
        // totalDistance is set only by onUpdateTraffic or setmCarHasPassedProportion, so until one
        // of them runs progress stays unchanged. With total 2000 and left 500 progress becomes
        // 0.75; a left distance at or above the total is ignored.
        int left = aNavigationData.getLeftDistance();
        // drawPassedOverlay
        if (0 != totalDistance && totalDistance > left) {
            progress = (totalDistance - left) * 1.0 / totalDistance;
            // relax
            if (!isDrawing) {
                // No invalidate is requested while isDrawing is true; progress is still stored and
                // used by the next draw.
                invalidate();
            }
        }
    }

    /**
     * The remaining INaviView callbacks leave the bar unchanged.
     */
    @Override
    public void onShowEnlargedIntersection(Bitmap bitmap) {
    }

    @Override
    public void onHideEnlargedIntersection() {

    }

    @Override
    public void onShowGuidedLane(Bitmap aBitmap) {
    }

    @Override
    public void onHideGuidedLane() {

    }

    @Override
    public void onGpsRssiChanged(int rssi) {
    }
}
