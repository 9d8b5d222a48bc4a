package com.zenmezo.traffic.utils;

import com.tencent.map.util.StreamUtil;

import java.io.Closeable;

public class FileUtils {

    /** Closes stream, if there is one; a failure to close is only logged. */
    public static void closeStream(Closeable stream) {
        StreamUtil.safeClose(stream);
    }
}
