/*
 * Stands in for WeChat's OAuth web API (api.weixin.qq.com), the part the app's sign-in
 * (WXEntryActivity) uses; a plain sign-in service. The access token route trades a one-time code
 * of the form the sign-in app stand-in hands out (32 hex digits; com.tencent.mm.opensdk's
 * WXApiImpl), each code once, for a token that names the user: openid and unionid are derived
 * from the code. The user info route answers for a token it issued: the nickname is derived from
 * the unionid; there is no picture. Refusals are {"errcode": n, "errmsg": "..."}.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

final class WechatOAuth {
    static final String HOST = "api.weixin.qq.com";
    private static final Pattern CODE = Pattern.compile("[0-9a-f]{32}");

    private final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
    /** access token -> the user it was issued for */
    private final Map<String, User> tokens = new ConcurrentHashMap<>();

    private static final class User {
        final String openid;
        final String unionid;

        User(String openid, String unionid) {
            this.openid = openid;
            this.unionid = unionid;
        }
    }

    static void install(StandInServer server) {
        WechatOAuth oauth = new WechatOAuth();
        server.route(HOST, "/sns/oauth2/access_token", oauth::accessToken);
        server.route(HOST, "/sns/userinfo", oauth::userInfo);
    }

    private StandInServer.Reply accessToken(StandInServer.Request request) {
        String appid = request.query("appid");
        String code = request.query("code");
        if (isEmpty(appid) || isEmpty(request.query("secret"))
                || !"authorization_code".equals(request.query("grant_type"))) {
            return error(1, "appid, secret and grant_type=authorization_code are needed");
        }
        if (code == null || !CODE.matcher(code).matches()) {
            return error(2, "invalid code");
        }
        if (!usedCodes.add(code)) {
            return error(3, "code already used");
        }
        User user = new User("o" + Digests.sha256("openid", appid, code).substring(0, 27),
                "u" + Digests.sha256("unionid", code).substring(0, 27));
        String token = Digests.randomHex(32);
        tokens.put(token, user);
        JsonObject json = new JsonObject();
        json.addProperty("access_token", token);
        json.addProperty("expires_in", 7200);
        json.addProperty("openid", user.openid);
        json.addProperty("scope", "snsapi_userinfo");
        json.addProperty("unionid", user.unionid);
        return StandInServer.Reply.json(200, json.toString());
    }

    private StandInServer.Reply userInfo(StandInServer.Request request) {
        User user = tokens.get(String.valueOf(request.query("access_token")));
        if (user == null || !user.openid.equals(request.query("openid"))) {
            return error(4, "invalid access_token or openid");
        }
        JsonObject json = new JsonObject();
        json.addProperty("openid", user.openid);
        json.addProperty("nickname", "用户" + user.unionid.substring(user.unionid.length() - 6));
        json.addProperty("headimgurl", "");
        json.addProperty("unionid", user.unionid);
        return StandInServer.Reply.json(200, json.toString());
    }

    private static StandInServer.Reply error(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("errcode", code);
        json.addProperty("errmsg", message);
        return StandInServer.Reply.json(200, json.toString());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
