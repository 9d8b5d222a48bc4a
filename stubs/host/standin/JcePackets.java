/*
 * Helpers of the stand-in server's JCE routes (the route and traffic services): the Package frame
 * around the struct a request carries and around the answer.
 */
package standin;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.sosomap.CmdResult;
import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.ama.protocol.sosomap.Package;

final class JcePackets {
    static final String ENCODING = "UTF-8";

    private JcePackets() {
    }

    /** Reads into struct the busiBuff of the Package body for cmd and subCmd: null, or why it can't. */
    static String unpack(byte[] body, int cmd, String subCmd, JceStruct struct) {
        try {
            Package in = read(body, new Package());
            if (in.eCmd != cmd || !subCmd.equals(in.strSubCmd) || in.busiBuff == null) {
                return "unknown command " + in.eCmd + " " + in.strSubCmd;
            }
            read(in.busiBuff, struct);
            return null;
        } catch (RuntimeException e) {
            return "unreadable request: " + e.getClass().getSimpleName();
        }
    }

    /** Reads struct from bytes (UTF-8 strings) and gives it back. */
    static <T extends JceStruct> T read(byte[] bytes, T struct) {
        JceInputStream is = new JceInputStream(bytes);
        is.setServerEncoding(ENCODING);
        struct.readFrom(is);
        return struct;
    }

    /** The answer frame: a Package with the verdict in its Header and rsp (if any) as the body. */
    static StandInServer.Reply reply(int cmd, String subCmd, int errCode, String errDesc, JceStruct rsp) {
        Header header = new Header();
        header.stResult = new CmdResult();
        header.stResult.iErrCode = errCode;
        header.stResult.strErrDesc = errDesc;
        Package out = new Package();
        out.eCmd = cmd;
        out.strSubCmd = subCmd;
        out.sAppId = "0";
        out.uin = "0";
        out.head = header.toByteArray(ENCODING);
        if (rsp != null) {
            out.busiBuff = rsp.toByteArray(ENCODING);
        }
        return new StandInServer.Reply(200, "application/octet-stream", out.toByteArray(ENCODING));
    }
}
