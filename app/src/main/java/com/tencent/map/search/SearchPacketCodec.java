/*
 * Builds outgoing request packages and unpacks server replies in the JCE format. buildPacket wraps
 * a business struct in a Package whose head is a serialized Header of device, network, OS and
 * channel details. parsePackage and parseResponse decode that Header back and accept the body only
 * when its error code is zero. The device id is cached in a field that getImsi also reads.
 */
package com.tencent.map.search;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.ama.protocol.sosomap.Package;
import com.tencent.map.format.InflaterUtil;
import com.tencent.map.navutil.StringUtil;

public class SearchPacketCodec {

    private Context mContext;

    public SearchPacketCodec(Context context) {
        mContext = context;
    }

    ///////////////		Package  //////////////////////////////
    private String getImsi() {
        // Only reads the field cached by getDeviceId, so it is null until that call has stored a
        // value.
        return deviceId;
    }

    /**
     * 拼接Package
     */
    public Package buildPackage(int eCmd, String strSubCmd, JceStruct jceObj) {
        // Shortcut for buildPacket with uin "0", UTF-8 and packKind 0.
        return buildPacket(strSubCmd, "0", eCmd, jceObj, "UTF-8", 0);
    }

    /**
     * 解析Package
     */
    public Package parsePackage(byte[] data, String encoding) throws Exception {
        try {
            Package stPkg = new Package();

            JceInputStream input = new JceInputStream(data);
            input.setServerEncoding(encoding);
            stPkg.readFrom(input);

            // The head field holds a separately serialized Header that needs its own stream.
            byte[] head = stPkg.head;
            JceInputStream is = new JceInputStream(head);
            Header header = new Header();
            header.readFrom(is);
            // A non-zero code becomes an exception carrying the code and description; it is
            // printed and rethrown below.
            if (header.stResult.iErrCode != 0) {
                throw new Exception("getPackage Header error:"
                        + header.stResult.iErrCode + ", " + header.stResult.strErrDesc);
            }

            return stPkg;

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /////////////// Header      //////////////////////////////
    private String deviceId = null;
    public String getDeviceId() {
        // The id is looked up only while the cache is null; a null platform result is not cached,
        // so the next call retries.
        if (null == deviceId) {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "NULL";
            }
            try {
                deviceId = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
                // Without permission, the placeholder "NULL" is cached and reused for all later
                // headers.
                deviceId = "NULL";
            } catch (Exception e) {
                e.printStackTrace();
                deviceId = "NULL";
            }
        }
        return deviceId;
    }
    public String getNetworkType() {
        // Stays empty when no network is active or any step throws, because the catch swallows
        // errors.
        String apn = "";
        try {
            ConnectivityManager connectivityMgr = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo localNetworkInfo = connectivityMgr.getActiveNetworkInfo();
            if (localNetworkInfo == null) {
                return apn;
            }
            int type = localNetworkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                apn = "wifi";
            } else {
                // Non-Wi-Fi links use the network's extra info, lowercased, e.g. "ABC" gives
                // "abc"; a null or empty value gives "".
                apn = localNetworkInfo.getExtraInfo();
                if (StringUtil.isEmpty(apn)) {
                    apn = "";
                } else {
                    apn = apn.toLowerCase();
                }
            }
        } catch (Exception ex) {
        }
        return apn;
    }

    ///////////////      Package  //////////////////////////////
    /**
     * @param strSubCmd   子命令号
     * @param eCmd        主命令号
     * @param businessObj 业务JCE协议参数
     * @param encoding    编码类型
     */
    public Package buildPacket(String strSubCmd, String uin,
                               int eCmd, JceStruct businessObj, String encoding, int packKind) {
        Package stPkg = new Package();
        stPkg.shVer = 0;			// 填充为0，不需要做任何修改
        stPkg.eCmd = eCmd;			// cmd
        stPkg.strSubCmd = strSubCmd;
        stPkg.iSeqNo = 0;			// 填充为0，不需要做任何修改
        stPkg.cEncodeType = 0;		// 填充为0，不需要做任何修改
        stPkg.sAppId = "0";			// 填充为0，不需要做任何修改
        stPkg.uin = uin;

        Header header = new Header();
        header.strLC = getChannel();
        header.strImei = getDeviceId();
        header.strPf = "Android" + android.os.Build.VERSION.RELEASE;
        header.strMobver = "5.1.4";
        header.strNettp = getNetworkType();
        // getImsi reads what getDeviceId just cached, so this must stay after the strImei line.
        header.strImsi = getImsi();
        header.strChannel = getChannel();   //等于strLC

        header.strOsVersion = "Android" + android.os.Build.VERSION.RELEASE;
        header.strSoftVersion = "5.1.4";
        header.strMachineModel = android.os.Build.MODEL;

        // Replaces the 0 set above; parseResponse inflates the body when this is 3, but the body
        // here is serialized as is.
        stPkg.cEncodeType = (byte) packKind;
        stPkg.head = header.toByteArray(encoding);
        stPkg.busiBuff = businessObj.toByteArray(encoding);
        return stPkg;
    }

    public int parseResponse(Package stPkg, JceStruct jceStruct, String encoding) {
        Header rspHeader = new Header();
        JceInputStream is = new JceInputStream(stPkg.head);
        rspHeader.readFrom(is);
        // Returns the header's error code and reads the body into jceStruct only when that code is
        // 0; -1 means the header had no result.
        if (null != rspHeader.stResult) {
            if (0 == rspHeader.stResult.iErrCode) {

                JceInputStream br = null;
                // Encode type 3 marks a compressed body that must be inflated before parsing.
                if (3 == stPkg.cEncodeType) {
                    br = new JceInputStream(InflaterUtil.inflate(stPkg.busiBuff));
                } else {
                    br = new JceInputStream(stPkg.busiBuff);
                }
                br.setServerEncoding(encoding);
                jceStruct.readFrom(br);
            }
            return rspHeader.stResult.iErrCode;
        }
        return -1;
    }
    ///////////////      DecodeBody  //////////////////////////////
    public int decodeBody(byte[] data, JceStruct jceStruct, String encoding) {
        // Null or empty input returns -1 and leaves the struct untouched; otherwise the struct is
        // filled and 0 returned, with decoding errors left uncaught.
        if (null == data || 0 == data.length) {
            return -1;
        }
        JceInputStream is = new JceInputStream(data);
        is.setServerEncoding(encoding);
        jceStruct.readFrom(is);
        return 0;
    }
    //lc字段
    public String getChannel() {
        // One fixed value feeds both strLC and strChannel in buildPacket.
        String channel = "sdk_partner";
        return channel;
    }
}
