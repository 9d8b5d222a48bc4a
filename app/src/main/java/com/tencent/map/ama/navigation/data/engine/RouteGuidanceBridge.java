/*
 * Wraps a native route-guidance engine behind a single handle. initEngine creates the engine once
 * and can attach a road-network handle for HMM matching. Each setter after that JCE-encodes its
 * parameter as UTF-8 and passes the bytes and their length to native code, and does nothing while
 * the handle is 0 or the argument is null. setGPSPoint is the only call that decodes a struct
 * back: native code fills a reused output buffer and a length slot, and those bytes are decoded
 * into a result. destroyEngine releases the engine and resets the handle, so initEngine can create
 * a new one.
 */
package com.tencent.map.ama.navigation.data.engine;

import android.content.Context;

import java.util.Arrays;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.ama.navigation.data.DriveEventCallback;
import com.tencent.map.ama.navigation.data.NavigationJNI;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetEstrellaInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetFirstMapPointInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetGPSPointInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetGPSPointOutParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetMapPointsInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetNaviModeInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetTrafficStatusInParam;
import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetZeroNetworkInParam;
import com.tencent.map.log.TLog;
import com.tencent.map.navutil.FileUtils2;

public class RouteGuidanceBridge {

    private NavigationJNI navigationJni;

    private Context mContext;
    private long engineHandle;
    /**
     * Created once and set to UTF-8, so strings in every decoded GPS result are read with that
     * charset.
     */
    private JceInputStream jceInputStream;
    private byte[] outputBuffer;
    /**
     * A one-element array so native code can hand back the number of bytes it wrote into
     * outputBuffer.
     */
    private int[] outputLength;

    public RouteGuidanceBridge(Context context) {
        mContext = context;
        navigationJni = new NavigationJNI();
        jceInputStream = new JceInputStream();
        jceInputStream.setServerEncoding("UTF-8");
        // 128 * 1024 = 131072 bytes, allocated once and reused by every setGPSPoint call instead
        // of allocating per GPS update.
        outputBuffer = new byte[128 * 1024];
        outputLength = new int[1];
    }

    public void setRoadNetHandle(DriveEventCallback listener) {
        navigationJni.setDriveListener(listener);
    }

    public void forceReflux() {
        if (engineHandle != 0) {
            navigationJni.nativeForceReflux(engineHandle);
        }
    }

    public void destroyEngine() {
        if (engineHandle != 0) {
            navigationJni.nativeDestroyEngine(engineHandle);
            // Zeroing the handle turns later setters into no-ops and lets initEngine run again.
            engineHandle = 0;
        }
    }

    public void setFencePoints(byte[] data) {
        if (engineHandle != 0 && null != data && data.length > 0) {
            navigationJni.nativeSetFencePoints(engineHandle, data, data.length);
        }
    }

    public void initEngine(String modelDir, RoadNetManager roadNetManager) {
        // Calling again while an engine exists does nothing, so the first modelDir and road-net
        // manager stay in effect.
        if (engineHandle == 0) {
            // modelDir is passed as a path only when that file exists. Otherwise the engine starts
            // with null.
            if (FileUtils2.fileExists(modelDir)) {
                engineHandle = navigationJni.nativeInitEngine(modelDir);
            } else {
                engineHandle = navigationJni.nativeInitEngine(null);
            }
            // HMM setup needs the road-net native handle, so it is skipped when the manager is
            // null or its native init returned 0. engineHandle keeps the value from
            // nativeInitEngine either way.
            if (roadNetManager != null && roadNetManager.isInitialized()) {
                String basePath = FileUtils2.getStoragePath(mContext) + "/roadNet";
                long roadNetHandle = roadNetManager.getNativeHandle();
                // Any exception here is swallowed, so an HMM failure never undoes engine creation;
                // a false return is only logged.
                try {
                    boolean initSuccess = navigationJni.nativeInitHmm(engineHandle, roadNetHandle, basePath);
                    if (!initSuccess) {
                        TLog.e("navisdk", 1, "nativeInitHmm_failed!");
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    public void setZeroNetwork(QRouteGuidanceSetZeroNetworkInParam zeroNetwork) {
        if (engineHandle != 0 && null != zeroNetwork) {
            byte[] data = zeroNetwork.toByteArray("UTF-8");
            navigationJni.nativeSetZeroNetwork(engineHandle, data, data.length);
        }
    }

    public void setNaviMode(QRouteGuidanceSetNaviModeInParam naviMode) {
        if (engineHandle != 0 && null != naviMode) {
            byte[] data = naviMode.toByteArray("UTF-8");
            navigationJni.nativeSetNaviMode(engineHandle, data, data.length);
        }
    }

    public void setEstrella(QRouteGuidanceSetEstrellaInParam estrella) {
        if (engineHandle != 0 && null != estrella) {
            byte[] data = estrella.toByteArray("UTF-8");
            navigationJni.nativeSetEstrella(engineHandle, data, data.length);
        }
    }

    public void setFirstMapPoint(QRouteGuidanceSetFirstMapPointInParam mapPoint) {
        if (engineHandle != 0 && null != mapPoint) {
            byte[] data = mapPoint.toByteArray("UTF-8");
            navigationJni.nativeSetFirstMapPoint(engineHandle, data, data.length);
        }
    }

    /**
     * Returns 0 without a native call when the engine, the nav data or the map points are missing.
     * Otherwise it returns whatever the native call returns.
     */
    public int setNavData(byte[] navData, QRouteGuidanceSetMapPointsInParam mapPoints) {
        if (engineHandle != 0 && null != navData && navData.length > 0 && null != mapPoints) {
            byte[] coor = mapPoints.toByteArray("UTF-8");
            return navigationJni.nativeSetNavData(engineHandle, navData, navData.length, coor, coor.length);
        }
        return 0;
    }

    /**
     * Returns null when the engine is absent, the input is null, native code wrote no bytes, or
     * decoding fails, so callers must handle null on any GPS update.
     */
    public QRouteGuidanceSetGPSPointOutParam setGPSPoint(QRouteGuidanceSetGPSPointInParam gpsPoint) {
        if (engineHandle != 0 && null != gpsPoint) {
            byte[] data = gpsPoint.toByteArray("UTF-8");
            // The result bytes land in outputBuffer and their count in outputLength[0]; a count of
            // 0 means there is nothing to decode.
            navigationJni.nativeSetGPSPoint(engineHandle, data, data.length, outputBuffer, outputLength);
            if (outputLength[0] > 0) {
                // Only the bytes native code wrote are copied and wrapped, so decoding starts at
                // offset 0 of what native code wrote.
                jceInputStream.wrap(Arrays.copyOf(outputBuffer, outputLength[0]));
                QRouteGuidanceSetGPSPointOutParam param = new QRouteGuidanceSetGPSPointOutParam();
                // A malformed result makes decoding throw, which ends in the same null return as
                // the no-output case.
                try {
                    param.readFrom(jceInputStream);
                    return param;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    public void setTrafficStatus(QRouteGuidanceSetTrafficStatusInParam status) {
        if (engineHandle != 0 && null != status) {
            byte[] data = status.toByteArray("UTF-8");
            navigationJni.nativeSetTrafficStatus(engineHandle, data, data.length);
        }
    }
}
