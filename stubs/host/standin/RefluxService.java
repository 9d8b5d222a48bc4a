/*
 * Stands in for the SDK's record upload service (sdk-gateway.example; EngineRefluxUploader):
 * - POST /nav/reflux/preupload, a JCE CSFilePreUploadV02Req (type, creation time, MD5 of the
 *   file, info) answered by a JCE SCFilePreUploadV02Rsp: nErrNo 0 with the upload place (host
 *   "sdk-gateway.example/nav/reflux"), a file key derived from the announcement and a one-time
 *   key (rdkey); nErrNo 1 for an announcement without type, time or a 32-digit MD5;
 * - POST /nav/reflux/upload?filekey=..&rdkey=.., the file itself: stored (files(): file key ->
 *   bytes) when both keys are the ones handed out and the bytes have the MD5 announced, and
 *   acknowledged with "ok"; anything else gets HTTP 400 and nothing is stored.
 */
package standin;

import com.tencent.map.ama.protocol.common.CSFilePreUploadV02Req;
import com.tencent.map.ama.protocol.common.SCFilePreUploadV02Rsp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RefluxService {
    private static final String PATH = "/nav/reflux";

    private RefluxService() {
    }

    static void install(StandInServer server) {
        server.route(TrafficService.HOST, PATH + "/preupload", RefluxService::preUpload);
        server.route(TrafficService.HOST, PATH + "/upload", RefluxService::upload);
    }

    /** The files uploaded: file key -> bytes. */
    public static Map<String, byte[]> files() {
        return StandInServer.shared("reflux.files", ConcurrentHashMap::new);
    }

    /** Announced, not yet uploaded: file key -> {rdkey, MD5}. */
    private static Map<String, String[]> announced() {
        return StandInServer.shared("reflux.announced", ConcurrentHashMap::new);
    }

    private static StandInServer.Reply preUpload(StandInServer.Request request) {
        SCFilePreUploadV02Rsp rsp = new SCFilePreUploadV02Rsp();
        CSFilePreUploadV02Req req;
        try {
            req = JcePackets.read(request.body, new CSFilePreUploadV02Req());
        } catch (RuntimeException e) {
            req = null;
        }
        if (req == null || req.type == null || req.type.isEmpty() || req.filecreatetime <= 0
                || req.filemd5 == null || !req.filemd5.matches("[0-9a-fA-F]{32}")) {
            rsp.nErrNo = 1;
            rsp.strErrMsg = "bad announcement";
        } else {
            rsp.host = TrafficService.HOST + PATH;
            rsp.filekey = Digests.sha256("reflux", req.type, Long.toString(req.filecreatetime), req.filemd5)
                    .substring(0, 24);
            rsp.rdkey = Digests.randomHex(8);
            rsp.strErrMsg = "";
            announced().put(rsp.filekey, new String[]{rsp.rdkey, req.filemd5.toLowerCase()});
        }
        return new StandInServer.Reply(200, "application/octet-stream", rsp.toByteArray(JcePackets.ENCODING));
    }

    private static StandInServer.Reply upload(StandInServer.Request request) {
        String key = request.query("filekey");
        String[] expected = key == null ? null : announced().get(key);
        if (expected == null || !expected[0].equals(request.query("rdkey")) || !expected[1].equals(md5(request.body))) {
            return StandInServer.Reply.error(400, "not announced");
        }
        announced().remove(key);
        files().put(key, request.body);
        return new StandInServer.Reply(200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] data) {
        try {
            return Digests.hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
