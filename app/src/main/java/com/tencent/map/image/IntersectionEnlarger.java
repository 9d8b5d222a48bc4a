/*
 * Produces the enlarged junction picture for a route segment by stacking a pattern image and an
 * arrow image, with an optional background underneath. The two URLs come from the segment's first
 * arrow hint. requestDownloads asks DownloadManager for any image not yet cached, and onDownloaded
 * decodes each result into the ImageCache. renderIntersection composes only from images already in
 * memory, so it returns null until both have arrived. Each render also prefetches the next segment
 * that has arrow hints.
 */
package com.tencent.map.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.tencent.map.download.DownloadListener;
import com.tencent.map.download.DownloadManager;
import com.tencent.map.navutil.MapUtil2;
import com.tencent.map.navutil.StringUtil;
import com.tencent.map.log.TLog;
import com.tencent.map.routeguidance.model.RouteGuidanceDetail;
import com.tencent.map.route.data2.RouteInfo;
import com.tencent.map.search.route.TollRouteInfo;

import java.util.ArrayList;

/**
 * Intersection Enlarger 模块. 负责从RouteInfo数据数据合并出路口放大图
 */
public class IntersectionEnlarger implements DownloadListener {
    
    private ImageCache cache;
    private Context mContext;
    
    public IntersectionEnlarger(String cacheDir,Context ctx) {
        // The memory cache gets size 4, and the disk limit is 5*10*1024*1024 = 52428800 bytes in
        // an "intersection" folder under cacheDir.
        cache = new ImageCache(cacheDir + "/intersection", 4, 5 * 10 * 1024 * 1024);
        this.mContext = ctx;
    }
    
    private synchronized Bitmap getCached(String url) {
        if (StringUtil.isEmpty(url)) {
            return null;
        }
        // Memory only: an image kept only on disk is not loaded here.
        Bitmap bmp = cache.getFromMemory(url);
        return bmp;
    }

    private String[] extractPatterns(RouteInfo info, int index) {
        // Returns {pattern, arrow} from the first arrow hint, or null when the index is out of
        // range or the info, segment list, segment, route or hint list is missing or empty; every
        // segment is cast to TollRouteInfo.
        if (info == null || info.segments == null || index < 0 || index >= info.segments.size()) {
            return null;
        }

        TollRouteInfo segment = (TollRouteInfo) info.segments.get(index);
        if (segment == null) {
            return null;
        }

        RouteGuidanceDetail route = segment.getRoute();
        if (route == null) {
            return null;
        }

        ArrayList<RouteGuidanceDetail.ArrowHint> arrowList = route.arrowList;
        if (arrowList.isEmpty()) {
            return null;
        }

        return new String[] {
                arrowList.get(0).pattern, arrowList.get(0).arrow
        };
    }

    private static void recycleBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    /**
     * 绘制路口放大图
     * 
     * @param isNight
     *            true: 夜间, false: 日间
     * @return bitmap
     */
    public Bitmap renderIntersection(RouteInfo info, int index, boolean isNight) {
        if (index < 0) {
            return null;
        }

        // 由本接口获得调用预读下一个路口的意义
        prefetch(info, index + 1);

        String[] urls = extractPatterns(info, index);
        if (urls == null) {
            return null;
        }

        // 尝试获取底图和箭头图。若失败，退出显示，直到网络读取到图片退出通知为止
        Bitmap patternBitmap = getCached(urls[0]);
        Bitmap arrowBitmap = getCached(urls[1]);
        if (patternBitmap == null || arrowBitmap == null) {
            return null;
        }

        Bitmap mergeImg = null;
        int width = patternBitmap.getWidth();
        int height = patternBitmap.getHeight();

        RouteGuidanceDetail route = ((TollRouteInfo) info.segments.get(index)).getRoute();
        ArrayList<RouteGuidanceDetail.ArrowHint> arrowList = route.arrowList;
        // Types 11 to 13 take a realistic background asset, 14 and 15 a pattern background, and
        // types above 130100 a solid fill at the pattern's size; every other type has no
        // background.
        int arrowType = arrowList.get(0).type;

        switch (arrowType) {
        case 11:
        case 12:
        case 13:
            if (isNight) {
                mergeImg = MapUtil2.readAssetsImg(mContext, "evo_realistic_night.png",true);
            }else{
                mergeImg = MapUtil2.readAssetsImg(mContext, "evo_realistic_day.png",true);
            }
            break;
        case 14:
        case 15:
            if (isNight) {
                mergeImg = MapUtil2.readAssetsImg(mContext, "evo_pattern_night.png",true);
            }else{
                mergeImg = MapUtil2.readAssetsImg(mContext, "evo_pattern_day.png",true);
            }
            break;
        default:
            if(arrowType > 130100){
                if (isNight) {
                    mergeImg = createSolidBitmap("#666e81", width, height);
                } else {
                    mergeImg = createSolidBitmap("#dddddd", width, height);
                }
            }
            break;
        }
        
        // A failed asset read leaves mergeImg null and falls back to pattern plus arrow. Layers
        // stack background, pattern, arrow, each later one on top, at the pattern's size. Pattern
        // and arrow stay in the cache for the next render; only the background and the
        // intermediate picture are recycled.
        if (mergeImg == null) {
            mergeImg = mergePatterns(patternBitmap, arrowBitmap, width, height);
        } else {
            Bitmap background = mergeImg;
            mergeImg = mergePatterns(background, patternBitmap, width, height);
            recycleBitmap(background);
            Bitmap withPattern = mergeImg;
            mergeImg = mergePatterns(withPattern, arrowBitmap, width, height);
            recycleBitmap(withPattern);
        }

        return mergeImg;
    }


    /**
     * 预取非立即执行的路线信息的图片数据
     */
    public void prefetch(RouteInfo info, int from) {
        if (info == null || info.segments == null) {
            return;
        }
        // Scans forward from `from` and requests only the first segment that yields URLs, so each
        // call queues at most one pair; a `from` past the end does nothing.
        for (int i = from; i < info.segments.size(); i++) {
            String[] urls = extractPatterns(info, i);
            if (urls != null) {
                requestDownloads(urls);
                break;
            }
        }
    }

    @Override
    public void onDownloaded(String url, byte[] data) {
        if (data != null) {
            String cacheKey;
            // The key drops "?type=hwebp" and everything after it, so such a download is stored
            // under the URL without the suffix.
            if (url.contains("?type=hwebp")) {
                cacheKey = url.substring(0, url.indexOf("?type=hwebp"));
            } else {
                cacheKey = url;
            }
    
            cache.decodeAndStore(cacheKey, data);
        }
    }
    public void clear(){
        // Unregisters this listener and empties the memory cache; files on disk stay.
        DownloadManager.getInstance().removeListener(null, this);
        cache.clearMemory();
    }
    
    @Override
    public void onFailed(String url) {
        // A failure is only logged and is not retried here.
        TLog.e("navisdk_intersectionenlarger",2,"download fail: "+url);
    }
    
    @Override
    public void onCancelled(String url) {
        
    }

    private Bitmap createSolidBitmap(String color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        // Color.parseColor reads the "#rrggbb" strings passed in.
        bitmap.eraseColor(Color.parseColor(color));
        return bitmap;
    }

    private synchronized void requestDownloads(String[] urls) {
        for (String url : urls) {
            // cache.get also decodes from disk, so an image saved earlier is reloaded into memory
            // instead of downloaded again.
            if (!StringUtil.isEmpty(url) && cache.get(url) == null) {
                DownloadManager.getInstance().download(url, this);
            }
        }
    }
    
    /**
     * @param width 合图的宽度
     * @param height 合图的高度
     * @return 合并好的bitmap
     */
    private static Bitmap mergePatterns(Bitmap bitmap1, Bitmap bitmap2, int width, int height) {
        // The inputs are left as they are; null is returned if either is null or memory runs out.
        if (bitmap1 == null || bitmap2 == null) {
            return null;
        }
        try {
            // Both layers are drawn unscaled at the origin of a canvas of the given size, so
            // larger inputs are cropped and smaller ones leave transparent area.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmap1, 0, 0, null);
            canvas.drawBitmap(bitmap2, 0, 0, null);

            canvas.save();
            canvas.restore();

            return bitmap;
        } catch (OutOfMemoryError e) {
            TLog.e("navisdk", 2, "mergePics Exception", e);
            return null;
        }
    }
}
