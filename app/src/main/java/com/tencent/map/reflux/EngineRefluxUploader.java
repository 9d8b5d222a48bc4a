package com.tencent.map.reflux;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.ama.protocol.common.CSFilePreUploadV02Req;
import com.tencent.map.ama.protocol.common.SCFilePreUploadV02Rsp;
import com.tencent.map.lib.thread.AsyncTask;
import com.tencent.map.log.TLog;
import com.tencent.map.navutil.FileUtils2;
import com.tencent.map.navutil.HttpUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

/**
 * 引擎重放记录的写入与上传。记录文件在存储目录下(FileUtils2.getStoragePath)，以记录头开始，
 * 之后追加引擎数据；上传时先预上传文件信息，拿到上传地址后再上传文件本身。
 * 所有任务在同一个串行的后台线程上依次执行，所以写入、预上传和上传按调用顺序进行。
 */
public class EngineRefluxUploader {

    /**
     * 上传进度回调，在主线程上调用
     */
    public interface RefluxCallback {
        /**
         * 预上传失败
         */
        void onFailure();

        /**
         * 开始上传列表头部的记录，直到onFinish或onFailure
         */
        void onHeadReady();

        /**
         * 上传结束
         */
        void onFinish();
    }

    private static final String PRE_UPLOAD_URL = "https://sdk-gateway.example/nav/reflux/preupload";
    private static final String FILE_TYPE = "engine_reflux";
    private static final int MSG_UPLOAD = 3;

    final Context context;
    final RefluxCallback callback;
    Handler handler;
    AsyncTask preUploadTask;
    AsyncTask mTask;

    public EngineRefluxUploader(Context context, RefluxCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.handler = new UploadHandler(Looper.getMainLooper());
    }

    /**
     * 预上传成功后(消息3, obj为{SCFilePreUploadV02Rsp, RefluxHeader})开始正式上传
     */
    private class UploadHandler extends Handler {

        UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPLOAD && msg.obj instanceof Object[]) {
                Object[] args = (Object[]) msg.obj;
                ReportTask task = new ReportTask(EngineRefluxUploader.this, (SCFilePreUploadV02Rsp) args[0],
                        (RefluxHeader) args[1]);
                mTask = task;
                task.execute();
            }
        }
    }

    /**
     * 新建记录文件并写入记录头
     */
    public void sendHead(RefluxHeader head) {
        UploadTask task = new UploadTask(this, head);
        mTask = task;
        task.execute();
    }

    /**
     * 追加引擎数据到记录文件
     */
    public void sendUploadData(byte[] data, RefluxHeader head) {
        WriteTask task = new WriteTask(this, data, head);
        mTask = task;
        task.execute();
    }

    /**
     * 上传一个记录：先预上传，成功后由handler开始上传文件
     */
    public void sendPreUpload(RefluxHeader head) {
        if (callback != null) {
            callback.onHeadReady();
        }
        PreUploadTask task = new PreUploadTask(this, head);
        preUploadTask = task;
        task.execute();
    }

    /**
     * 预上传记录文件的信息。文件不存在、请求失败或服务端返回错误时返回null。
     */
    SCFilePreUploadV02Rsp requestUploadRsp(Context context, RefluxHeader head) throws IOException {
        String path = FileUtils2.findEngineRecord(context, head.filePath);
        if (path == null) {
            return null;
        }
        CSFilePreUploadV02Req req = new CSFilePreUploadV02Req();
        req.type = FILE_TYPE;
        req.filecreatetime = head.createTime;
        req.filemd5 = FileUtils2.getFileMd5(new File(path));
        req.fileinfo = head.remark;
        byte[] rspData = HttpUtil.doHttpPost(PRE_UPLOAD_URL, null, req.toByteArray("UTF-8"));
        if (rspData == null || rspData.length == 0) {
            return null;
        }
        JceInputStream in = new JceInputStream(rspData);
        in.setServerEncoding("UTF-8");
        SCFilePreUploadV02Rsp rsp = new SCFilePreUploadV02Rsp();
        rsp.readFrom(in);
        if (rsp.nErrNo != 0 || TextUtils.isEmpty(rsp.host) || TextUtils.isEmpty(rsp.filekey)) {
            TLog.e("navi", 1, "engine record reflux: pre upload error " + rsp.nErrNo + " " + rsp.strErrMsg);
            return null;
        }
        return rsp;
    }

    /**
     * 上传记录文件到预上传给出的host，filekey/rdkey作为参数
     */
    void uploadFile(SCFilePreUploadV02Rsp rsp, RefluxHeader head) throws IOException {
        String path = FileUtils2.findEngineRecord(context, head.filePath);
        if (path == null) {
            throw new FileNotFoundException(head.filePath);
        }
        String url = rsp.host.startsWith("http") ? rsp.host : "https://" + rsp.host;
        String query = "upload?filekey=" + URLEncoder.encode(rsp.filekey, "UTF-8");
        if (!TextUtils.isEmpty(rsp.rdkey)) {
            query += "&rdkey=" + URLEncoder.encode(rsp.rdkey, "UTF-8");
        }
        byte[] result = HttpUtil.doHttpPost(url, query, FileUtils2.readFileBytes(path));
        if (result == null) {
            throw new IOException("upload failed: " + head.filePath);
        }
    }

    /**
     * 记录头：创建时间(8字节)、说明的长度(4字节)、说明(UTF-8)，均为小端序
     */
    void writeRecordHead(RefluxHeader head) throws IOException {
        File file = FileUtils2.createRecordFile(context, head.filePath);
        if (file == null) {
            throw new FileNotFoundException(head.filePath);
        }
        byte[] remark = FileUtils2.getUtf8Bytes(head.remark);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(FileUtils2.longToBytes(head.createTime));
            out.write(FileUtils2.intToBytes(remark.length));
            out.write(remark);
        } finally {
            out.close();
        }
    }

    /**
     * 追加数据到存储目录下的fileName，文件不存在时新建
     */
    void saveBytesToFile(byte[] data, String fileName) throws IOException {
        File file = FileUtils2.existsRecord(context, fileName) ? FileUtils2.getRecordFile(context, fileName)
                : FileUtils2.createRecordFile(context, fileName);
        if (file == null) {
            throw new FileNotFoundException(fileName);
        }
        FileOutputStream out = new FileOutputStream(file, true);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
