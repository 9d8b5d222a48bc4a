/*
 * Stands in for the app's backend (RemoteService: api.venue.example, gateway.example,
 * service.example), REST with JSON answers. Routes so far: the WeChat sign-in's user id
 * (androidWechatlogin), the same id for the same unionid every time, derived from it; the answer
 * carries it in "err", as the app reads it.
 */
package standin;

import com.google.gson.JsonObject;

final class AppBackend {
    private AppBackend() {
    }

    static void install(StandInServer server) {
        server.route("gateway.example", "/px/func/welogin/androidWechatlogin", AppBackend::androidWechatlogin);
    }

    private static StandInServer.Reply androidWechatlogin(StandInServer.Request request) {
        String unionid = request.query("unionid");
        JsonObject json = new JsonObject();
        if (unionid == null || unionid.isEmpty()) {
            json.addProperty("err", "");
            return StandInServer.Reply.json(400, json.toString());
        }
        // A ten-digit id: the first 40 bits of the unionid's digest, in decimal.
        long id = Long.parseLong(Digests.sha256("user", unionid).substring(0, 10), 16) % 9_000_000_000L + 1_000_000_000L;
        json.addProperty("err", Long.toString(id));
        return StandInServer.Reply.json(200, json.toString());
    }
}
