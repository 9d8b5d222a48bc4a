/*
 * Keeps decoded bitmaps in an in-memory LRU keyed by URL, and keeps the encoded bytes on disk in a
 * FileStore under a name taken from the URL's last path segment. decodeAndStore takes downloaded
 * bytes, runs the decrypt call when the first byte marks them, decodes WebP through libwebp or
 * other formats through BitmapFactory, and fills both caches. get checks memory first, then
 * decodes from disk. Every public method is synchronized on the instance.
 */
package com.tencent.map.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.webp.libwebp;
import com.tencent.map.commonlib.CommonLibJni;
import com.tencent.map.log.TLog;
import com.tencent.map.navutil.FileStore;
import com.tencent.map.routeguidance.convert.stub.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

/**
 * 像素图缓存，负责内存缓存以及磁盘文件读写的逻辑。同时缓存编码后的图片数据到硬盘中。
 */
public class ImageCache {
    
    private LruCache<String, Bitmap> memoryCache;
    private FileStore                diskCache;

    public ImageCache(String cacheDir, int size, long diskLimit) {
        memoryCache = new LruCache<String, Bitmap>(size);
        diskCache = new FileStore(cacheDir, diskLimit);
    }

    private String cacheFileName(String url) {
        // Keeps the last path segment up to its first dot; for example, "a/b/img.v2.png" becomes
        // "img.dat". A URL with no '/' uses the whole string, and URLs sharing that stem share one
        // file.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int pos = name.indexOf(".");
        if (pos >= 0) {
            name = name.substring(0, pos);
        }
        return name + ".dat";
    }

    /**
     * Returns the whole file as bytes, or null if the file is absent or a read fails; the stream
     * is closed in every case.
     */
    private byte[] readDiskBytes(String url){
        String name = cacheFileName(url);
        InputStream is = diskCache.openFile(name);
        if (is == null) {
            return null;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] by = new byte[1024];
            int len;
            while (true) {
                len = is.read(by);
                if (len == -1) {
                    break;
                }
                baos.write(by, 0, len);
            }
            byte[] imgOriginBytes = baos.toByteArray();
            return imgOriginBytes;
            
        } catch (Exception e) {
            TLog.e("ImageCache",1,e);
            return null;
        }finally{
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                TLog.e("ImageCache",1,e);
            }
            
        }
    }
    
    /**
     * Both tests read data[0], so data must be non-empty; a first byte of 65 counts as both
     * encrypted and WebP.
     */
    private boolean isEncrypted(byte[] data){
        return (data[0]&0xFF) == 65;
    }
    private boolean isWebp(byte[] data){
        return (data[0]&0xFF) == 65 || (data[0]&0xFF) == 82;
    }

    public synchronized Bitmap getFromMemory(String url) {
        if (url == null) return null;
        return memoryCache.get(url);
    }

    /**
     * 解码二进制数据为位图并缓存到内存和磁盘中。
     * 
     * 该方法不区别线程，都使用单线程执行(同步)
     */
    public synchronized Bitmap decodeAndStore(String url, byte[] data) {

        // data must be non-null, since its length is read before the memory lookup.
        Log.d("bitmapsave", data.length+"length");
        Bitmap bitmap = getFromMemory(url);
        if (bitmap != null) {
            return bitmap;
        }

        // The format is tested before the decrypt call, which gets data as both input and output,
        // so the test sees the first byte as received.
        boolean isWebp = isWebp(data);
        if (isEncrypted(data)){
            CommonLibJni.decryptEnlargeImageData(data, data);
        }
        try {
            if (isWebp) {
                // WebP算法解码
            	int[] width = new int[]{0};
                int[] height = new int[]{0};
                // The one-element arrays return width and height, and the result holds 4 bytes per
                // pixel. ByteBuffer's default big-endian order packs each group into one ARGB int;
                // for example, 100x50 gives 20000 bytes and 5000 ints.
                byte[] pixels = libwebp.WebPDecodeARGB(data, data.length, width, height);
                if (pixels == null || pixels.length==0) {
                    return null;
                }
                int[] colors = new int[pixels.length / 4];
                IntBuffer ib = ByteBuffer.wrap(pixels).asIntBuffer();
                ib.get(colors);

                // ARGB_4444 uses two bytes per pixel, half of ARGB_8888, at reduced color depth.
                bitmap = Bitmap.createBitmap(colors, width[0], height[0], Bitmap.Config.ARGB_4444);
            } else {
                //其他PNG，JPG算法原厂解码
                BitmapFactory.Options ops = new BitmapFactory.Options();
                // Input larger than 1048576 bytes is decoded at half width and height, about a
                // quarter of the pixels.
                if (data.length > 1024*1024){
                    ops.inSampleSize = 2;
                }else{
                    ops.inSampleSize = 1;
                }
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, ops);
            }

            // Only a successful decode is cached. The disk copy holds the bytes as they stand
            // after the decrypt call, which get later decodes without decrypting.
            if (bitmap != null) {
                memoryCache.put(url, bitmap);
                String fileName = cacheFileName(url);
                diskCache.writeFile(fileName, data);
            }
        } catch (OutOfMemoryError e) {
            TLog.e("ImageCache",1,e);
            return null;
        }
        
        return bitmap;
    }
    public synchronized void clearMemory(){
        memoryCache.clear();
    }

    /**
     * 以同步模式读取缓存中的图片
     */
    public synchronized Bitmap get(String url) {
        // 首先在内存中查找
        Bitmap bitmap = getFromMemory(url);
        if (bitmap != null) {
            return bitmap;
        }

        try {
            // 磁盘中查找
            
            byte[] imgOriginBytes = readDiskBytes(url);
            if (imgOriginBytes == null){
                return null;
            }
            // Disk bytes get only the WebP test, with no decrypt step and no 1 MiB subsampling for
            // other formats.
            if (isWebp(imgOriginBytes)){
                // WebP算法解码
                int[] width = new int[]{0};
                int[] height = new int[]{0};
                byte[] pixels = libwebp.WebPDecodeARGB(imgOriginBytes, imgOriginBytes.length, width, height);
                if (pixels == null || pixels.length==0) {
                    return null;
                }
                int[] colors = new int[pixels.length / 4];
                IntBuffer ib = ByteBuffer.wrap(pixels).asIntBuffer();
                ib.get(colors);

                bitmap = Bitmap.createBitmap(colors, width[0], height[0], Bitmap.Config.ARGB_4444);
            }else{
                bitmap = BitmapFactory.decodeByteArray(imgOriginBytes, 0, imgOriginBytes.length);
            }
            if (bitmap != null) {
                // A disk hit is promoted into memory, so the next lookup skips decoding.
                memoryCache.put(url, bitmap);
            }

        } catch (OutOfMemoryError e) {
            TLog.e("ImageCache",1,e);
            return null;
        }

        return bitmap;
    }
}
