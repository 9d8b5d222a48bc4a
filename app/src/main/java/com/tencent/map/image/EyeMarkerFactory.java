/*
 * Builds one bitmap that shows a square marker for each route speed point, drawn left to right
 * next to an arrow image. createMarkers renders each point through createMarker, which draws
 * either the speed as text or an icon asset chosen by the point's index. It then passes the array
 * to combineMarkers, which lays the markers out on a single canvas. The day flag is forwarded to
 * every asset read, and every size is a dp value converted by MapUtil2.dip2px, so the output
 * scales with screen density.
 */
package com.tencent.map.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.tencent.map.navutil.MapUtil2;
import com.tencent.map.route.data2.RouteSpeedPoint;

import java.util.ArrayList;

public class EyeMarkerFactory {
    public static Bitmap createMarkers(Context context, ArrayList<RouteSpeedPoint> speedPoints,
            boolean day) {
        // Returns null for a null context, a null list or an empty list; otherwise it makes one
        // marker per point in list order. A point that fails to render leaves a null slot, and
        // combineMarkers skips it.
        if (context != null && speedPoints != null) {
            int count = speedPoints.size();
            if (count != 0) {
                Bitmap[] markers = new Bitmap[count];
                for (int i = 0; i < count; i++) {
                    markers[i] = EyeMarkerFactory.createMarker(context, speedPoints.get(i), day);
                }
                return EyeMarkerFactory.combineMarkers(context, markers, day);
            }
        }
        return null;
    }

    private static Bitmap createMarker(Context context, RouteSpeedPoint speedPoint, boolean day) {
        if (context != null && speedPoint != null) {
            // get content
            String content = null;
            // Indexes 3 and 4 show the speed as text, and 5, 6 and 9 to 12 select specific icons;
            // any other index uses the normal icon. Later steps tell text from icon only by
            // whether the string ends in "png".
            switch (speedPoint.getPointIndex()) {
                case 3:
                case 4:
                    content = String.valueOf(speedPoint.getSpeed());
                    break;
                case 5:
                    content = "marker_watcher_bus.png";
                    break;
                case 6:
                    content = "marker_watcher_single.png";
                    break;
                case 9:
                case 11:
                    content = "marker_watcher_start.png";
                    break;
                case 10:
                case 12:
                    content = "marker_watcher_end.png";
                    break;
                default:
                    content = "marker_watcher_normal.png";
                    break;
            }

            // Any failure here, including an asset that fails to load or an OutOfMemoryError, is
            // swallowed and the method returns null.
            try {
                // background
                int width = MapUtil2.dip2px(context, 38.6f);
                int height = MapUtil2.dip2px(context, 38.6f);
                Bitmap marker = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(marker);
                canvas.drawBitmap(Bitmap.createScaledBitmap(MapUtil2.readAssetsImg(context,
                        "marker_electronic_eye_bg.png", day), width, height, true), 0, 0, null);
                // draw content
                if (content.endsWith("png")) {
                    Bitmap iconBitmap = MapUtil2.readAssetsImg(context, content, day);
                    int iconWidth = MapUtil2.dip2px(context, 30.0f);
                    // The icon is scaled to 30 dp wide with its aspect kept; for example, a 60x40
                    // source with 30 dp equal to 90 px gives a height of 40*90/60 = 60 px.
                    int iconHeight = iconBitmap.getHeight() * iconWidth / iconBitmap.getWidth();
                    Bitmap scaledIcon = Bitmap.createScaledBitmap(iconBitmap, iconWidth, iconHeight, true);

                    Paint contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // The RGB multiplier bytes are zero and the add term puts 1 into blue, so
                    // every icon pixel becomes near-black while its alpha is kept.
                    LightingColorFilter black = new LightingColorFilter(0xff000000, 0x00000001);
                    contentPaint.setColorFilter(black);
                    contentPaint.setAntiAlias(true);
                    // Integer halves of the spare space center the icon in the square.
                    canvas.drawBitmap(scaledIcon, (width - iconWidth) / 2,
                            (height - iconHeight) / 2, contentPaint);
                } else {
                    // Speeds longer than two characters, such as "120", use 20 sp so they fit;
                    // one- and two-digit speeds use 23 sp.
                    float pixels = content.length() > 2 ? MapUtil2.sp2Pixels(context, 20.0f)
                            : MapUtil2.sp2Pixels(context, 23.0f);
                    Paint contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    contentPaint.setColor(Color.BLACK);
                    contentPaint.setTextSize(pixels);
                    contentPaint.setStyle(Paint.Style.FILL);
                    contentPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    contentPaint.setTextAlign(Paint.Align.CENTER);
                    contentPaint.setAntiAlias(true);
                    Paint.FontMetrics fm = contentPaint.getFontMetrics();
                    // Center the text vertically using the font metrics.
                    float x = width / 2.0f;
                    // fm.top is negative and fm.bottom is positive, and this puts the baseline so
                    // the glyph box is centered. For example, height 100, top -20 and bottom 6
                    // give y = 50 + 10 - 3 = 57.
                    int y = (int) (height / 2.0 - fm.top / 2.0 - fm.bottom / 2.0);
                    canvas.drawText(content, x, y, contentPaint);
                }
                canvas.save();
                canvas.restore();
                return marker;
            } catch (Throwable e) {

            }
        }
        return null;
    }

    /**
     * Combine the pictures to one
     * 
     * @param markers
     * @return the bitmap which has put all of the bitmaps onto it.
     **/
    private static Bitmap combineMarkers(Context context, Bitmap[] markers, boolean day) {
        // The strip is a 5.2 dp left inset, count markers and count-1 gaps of 2.2 dp wide. Where 1
        // dp equals 1 px, and ignoring rounding, 3 markers give 5.2 + 115.8 + 4.4 ≈ 125 px. The
        // height is the marker plus a 7.3 dp strip below it.
        if (context != null && markers != null && markers.length >= 1) {
            final int space = MapUtil2.dip2px(context, 2.2f);
            final int markerWidth = MapUtil2.dip2px(context, 38.6f);
            final int markerHeight = MapUtil2.dip2px(context, 38.6f);

            int count = markers.length;
            int viewWidth = markerWidth * count + MapUtil2.dip2px(context, 5.2f) + (count - 1)
                    * space;
            int viewHeight = MapUtil2.dip2px(context, 7.3f) + markerHeight;

            int currentX = MapUtil2.dip2px(context, 5.2f);
            try {
                Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                int width = MapUtil2.dip2px(context, 17.5f);
                int height = MapUtil2.dip2px(context, 16.6f);

                Bitmap arrow = Bitmap.createScaledBitmap(MapUtil2.readAssetsImg(context,
                        "marker_electronic_eye_arrow.png", day), width, height, true);
                // The arrow sits at the bottom-left and overlaps the first marker, which starts at
                // 5.2 dp and is drawn after the arrow, so the marker covers the overlap.
                canvas.drawBitmap(arrow, 0, viewHeight - height, null);
                for (Bitmap bmp : markers) {
                    // Null markers are skipped without leaving a gap, but they still count in
                    // viewWidth, so the right end then stays empty.
                    if (bmp != null) {
                        bmp = Bitmap.createScaledBitmap(bmp, markerWidth, markerHeight, true);
                        canvas.drawBitmap(bmp, currentX, 0, null);
                        currentX += markerWidth + space;
                    }
                }

                canvas.save();
                canvas.restore();
                return bitmap;
            } catch (OutOfMemoryError e) {

            }
        }
        return null;
    }
}
