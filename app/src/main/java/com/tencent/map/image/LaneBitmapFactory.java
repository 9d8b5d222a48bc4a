/*
 * Turns a lane description into one horizontal strip of lane icons separated by divider lines.
 * Subtitle, title and label are read as equal-length strings with one character per lane. The
 * subtitle character picks the lane shape, the title character a mark suffix, and a '1' in the
 * label selects the bus variant. Lane sizes and the divider are static fields set by
 * loadResources, which has to run before createLaneBitmap. release recycles the divider so that
 * the next loadResources rebuilds everything.
 */
package com.tencent.map.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.tencent.map.navutil.MapUtil2;
import com.tencent.map.navutil.StringUtil;
import com.tencent.map.route.data2.RouteMarker;

/**
 * 车道图合并模块。 本模块负责处理从车道信息到车道位图的实际实现。
 */
public class LaneBitmapFactory {
    /**
     * These pixel sizes stay 0 until loadResources runs.
     */
    private static int laneWidth;
    private static int laneHeight;
    private static int dividerWidth;
    private static Bitmap dividerBitmap;

    /**
     * 由车道信息合并创建车道位图
     **/
    public static Bitmap createLaneBitmap(Context context, RouteMarker info, boolean day) {
        if (info == null
                || StringUtil.isEmpty(info.getSubtitle()) 
                || StringUtil.isEmpty(info.getTitle())
                || StringUtil.isEmpty(info.getLabel())) {
            return null;
        }

        // All three strings must be non-empty and equally long, one character per lane.
        int count = info.getSubtitle().length();
        if (info.getTitle().length() != count || info.getLabel().length() != count) {
            return null;
        }

        Bitmap[] res = loadLaneBitmaps(context, info.getSubtitle().toCharArray(), info.getTitle()
                .toCharArray(), info.getLabel().toCharArray(), laneWidth, laneHeight, day);
        if (res != null && res.length > 0) {
            return joinLanes(res, laneWidth, laneHeight, dividerWidth, dividerBitmap);
        } else {
            return null;
        }
    }

    public static void loadResources(Context context, boolean day) {
        // Only dividerBitmap is checked, so the first call's day flag fixes the divider until
        // release; if its asset fails to load, the sizes are recomputed on every call.
        if (dividerBitmap == null) {
            laneWidth = MapUtil2.dip2px(context, 32.0f);
            laneHeight = MapUtil2.dip2px(context, 44.0f);
            dividerWidth = MapUtil2.dip2px(context, 2.0f);

            dividerBitmap = scaleBitmap(
                    MapUtil2.readAssetsImg(context, "lane_dividingline.png", day), dividerWidth,
                    laneHeight);
        }
    }

    private static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // The two scale factors stretch the image to exactly width x height, ignoring its aspect;
        // for example, 64x88 to 32x44 gives 0.5 on both axes.
        float scaleW = (float) width / (float) w;
        float scaleH = (float) height / (float) h;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        return bitmap;
    }

    /** 释放缓存了的车道数据 **/
    public static void release() {
        if (dividerBitmap != null) {
            dividerBitmap.recycle();
            dividerBitmap = null;
        }
    }

    /**
     * 合并车道图
     **/
    private static Bitmap joinLanes(Bitmap[] lanes, int laneW, int laneH, int divW, Bitmap div) {
        if (lanes == null || lanes.length < 1) {
            return null;
        }
        int n = lanes.length;
        // Width is n lanes plus n-1 dividers; for example, 32 px lanes and 2 px dividers give 96 +
        // 4 = 100 px for 3 lanes.
        int w = n * laneW + (n - 1) * divW;
        int h = laneH;
        try {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            int x = 0;
            int y = 0;
            for (int i = 0; i < n; i++) {
                // Every lane after the first gets a divider first. A null lane advances nothing,
                // so later lanes shift left and the right end stays blank.
                if (i != 0) {
                    canvas.drawBitmap(div, x, y, null);
                    x += divW;
                }
                if (lanes[i] != null) {
                    canvas.drawBitmap(lanes[i], x, y, null);
                    x += laneW;
                }
            }

            canvas.save();
            canvas.restore();
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * 解析并读取车道图
     * 
     * @param sizeW
     *            图片缩放后的宽度
     * @param sizeH
     *            图片缩放后的高度
     **/
    private static Bitmap[] loadLaneBitmaps(Context context, char[] type, char[] mark,
            char[] useful, int sizeW, int sizeH, boolean day) {
        if (type == null || mark == null || useful == null
                || type.length != mark.length || type.length != useful.length) {
            return null;
        }

        int n = type.length;
        Bitmap[] lanes = new Bitmap[n];
        for (int i = 0; i < n; i++) {
            // A lane whose asset fails to load stays null through scaleBitmap and is skipped when
            // joining.
            String name = laneAssetName(type[i], mark[i], useful[i] == '1');
            // 取车道资源图
            Bitmap bitmap = MapUtil2.readAssetsImg(context, name, day);
            // 缩放图片
            bitmap = scaleBitmap(bitmap, sizeW, sizeH);
            lanes[i] = bitmap;
        }

        return lanes;
    }

    /** 由车道标识拼接车道资源名 **/
    private static String laneAssetName(char t, char m, boolean u) {
        // Shape letters map, ignoring case, to '0'-'9' or 'a'-'c'; any other character, digits
        // included, passes through lowercased. For example, 'S' with mark '2' gives
        // "lane_3_2.png", and with the bus flag it gives "lane_3_bus.png".
        t = Character.toLowerCase(t);
        switch (t) {
        case 'z':
        case 'h':
            t = '1';
            break;
        case 'g':
        case 'r':
            t = '0';
            break;
        case 'j':
            t = '2';
            break;
        case 's':
        case 'o':
            t = '3';
            break;
        case 'u':
            t = '4';
            break;
        case 'i':
            t = '5';
            break;
        case 'l':
        case 'w':
            t = '6';
            break;
        case 'n':
        case 'y':
            t = '7';
            break;
        case 't':
            t = '8';
            break;
        case 'k':
            t = '9';
            break;
        case 'q':
        case 'v':
            t = 'a';
            break;
        case 'm':
            t = 'b';
            break;
        case 'x':
            t = 'c';
            break;
        default:
            break;
        }
        StringBuilder name = new StringBuilder("lane_" + t);
        // set mark
        if (u) {
            name.append("_bus");
        } else {
            if (m != '0') {
                name.append("_");
                name.append(m);
            }
        }
        name.append(".png");

        return name.toString();
    }
}
