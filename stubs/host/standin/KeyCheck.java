/*
 * Stands in for the map SDK's licence (key) check service, apikey.map.qq.com and its second
 * address sdkapicheck.sparta.html5.qq.com, GET /mkey/index.php/mkey/check?key=..&pkg=..&ver=..
 * &pf=.. (com.tencent.map.AuthenticationManager). It always refuses: the JSON answer's "status" is
 * never 0 (1 when a key was given, 2 when none), "expire" is 0 and "info" names the key and the
 * package it was asked for.
 */
package standin;

import com.google.gson.JsonObject;

final class KeyCheck {
    private static final String PATH = "/mkey/index.php/mkey/check";

    private KeyCheck() {
    }

    static void install(StandInServer server) {
        server.route("apikey.map.qq.com", PATH, KeyCheck::check);
        server.route("sdkapicheck.sparta.html5.qq.com", PATH, KeyCheck::check);
    }

    private static StandInServer.Reply check(StandInServer.Request request) {
        String key = request.query("key");
        String pkg = request.query("pkg");
        JsonObject json = new JsonObject();
        boolean noKey = key == null || key.isEmpty();
        json.addProperty("status", noKey ? 2 : 1);
        json.addProperty("expire", 0);
        json.addProperty("info", noKey ? "no key given" : "key " + key + " is not authorised for " + pkg);
        return StandInServer.Reply.json(200, json.toString());
    }
}
