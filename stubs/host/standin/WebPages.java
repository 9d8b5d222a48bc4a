/*
 * Stands in for the web servers of the app's pages and files, with the plainest pages that let
 * the app's jobs run; their scripts use only what the web engine stand-in runs
 * (webengine.ShadowWebEngine) and call the app through the DSBridge bridge object "_dsbridge"
 * (wendu.dsbridge.DWebView):
 * - portal.example/ylh/ (the home, messages, me and plate search tabs, one page whose route is in
 *   the URL's fragment): on load it names the route's title (webTitle {name, hidebar}); the
 *   places of the data file open their details (toDetail {address, coordinate, detail, tel,
 *   title}); links walk to the venue (toNav), go to the 悦行 tab (toYuexing), open the guide
 *   (#/guide, a sub-page that hides the tab bar) and go back (backToStop);
 * - reserve.example/ylh/ (the parking reservation, #/appointment?...): its title, and "done",
 *   which goes back to the parking lists (backToStop);
 * - apis.map.qq.com/tools/locpicker (the location picker): the places of the data file nearest
 *   first from coord, each a link to backurl?latng=lat,lng&name=...&addr=... (the page the app
 *   waits for);
 * - expo.ipalmap.com/smartchina-expo-mApplication/ (the indoor map): index.html lists the halls of
 *   the walking map (WalkMap), each a link to hall.html?id=..., which names the hall's floors,
 *   each with its landmarks, and its doors, with a link back to the list;
 * - az1.ddooo.com/uuauth/ (the update download, http on 8081): a file whose size in bytes is the
 *   number in its name (axc_106884.apk: 106884 bytes), its bytes derived from the path; files of
 *   64 KB and more are streamed without a length, smaller ones sent whole with theirs.
 */
package standin;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class WebPages {
    private static final Pattern SIZE = Pattern.compile("(\\d+)\\D*$");
    /** Files smaller than this go whole, with their length; larger ones are streamed. */
    private static final int WHOLE = 65536;

    private WebPages() {
    }

    static void install(StandInServer server) {
        server.route("portal.example", "/ylh/", r -> StandInServer.Reply.html(200, portal()));
        server.route("reserve.example", "/ylh/", r -> StandInServer.Reply.html(200, reserve()));
        server.route("apis.map.qq.com", "/tools/locpicker", WebPages::picker);
        server.route("expo.ipalmap.com", "/smartchina-expo-mApplication/", WebPages::indoor);
        server.route("az1.ddooo.com", "/uuauth/", WebPages::download);
    }

    private static String page(String title, String script, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + text(title) + "</title>\n<script>\n"
                + script + "</script></head>\n<body>\n" + body + "</body></html>\n";
    }

    /** A script line that calls the bridge's method with the JSON argument. */
    private static String call(String method, String json) {
        return "_dsbridge.call('" + method + "', '" + json.replace("\\", "\\\\").replace("'", "\\'") + "');";
    }

    private static String title(String hash, String name, boolean hidebar) {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("hidebar", hidebar);
        return "if (location.hash == '" + hash + "') { " + call("webTitle", json.toString()) + " }\n";
    }

    private static String link(String id, String onclick, String label) {
        return "<p><a id=\"" + id + "\" onclick=\"" + text(onclick) + "\">" + text(label) + "</a></p>\n";
    }

    private static String text(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String portal() {
        Venue data = Venue.data();
        String script = title("#/", "首页", false) + title("#/guide", "参展指南", true)
                + title("#/notice", "消息", false) + title("#/user", "我的", false) + title("#/plateCar", "车牌寻车", false);
        StringBuilder body = new StringBuilder();
        List<Venue.Place> places = new ArrayList<>();
        places.add(data.venue);
        places.addAll(data.parking);
        for (Venue.Place place : places) {
            JsonObject detail = new JsonObject();
            detail.addProperty("address", place.str("address"));
            detail.addProperty("coordinate", place.str("point"));
            detail.addProperty("detail", place == data.venue ? "展会场馆" : "停车场，" + place.str("charging"));
            detail.addProperty("tel", place.str("tel"));
            detail.addProperty("title", place.name);
            body.append(link("place-" + place.id, call("toDetail", detail.toString()), place.name));
        }
        JsonObject nav = new JsonObject();
        nav.addProperty("coordinate", data.venue.str("point"));
        body.append(link("walk-venue", call("toNav", nav.toString()), "步行前往" + data.venue.name))
                .append(link("yuexing", call("toYuexing", "null"), "悦行"))
                .append("<p><a id=\"guide\" href=\"#/guide\">参展指南</a></p>\n")
                .append(link("back", call("backToStop", "null"), "返回"));
        return page(data.venue.name, script, body.toString());
    }

    private static String reserve() {
        JsonObject json = new JsonObject();
        json.addProperty("name", "预约停车场");
        json.addProperty("hidebar", true);
        return page("预约停车场", call("webTitle", json.toString()) + "\n", link("done", call("backToStop", "null"), "完成"));
    }

    private static StandInServer.Reply picker(StandInServer.Request request) {
        double[] center = Venue.parse(request.query("coord"));
        String back = request.query("backurl");
        if (center == null || back == null || back.isEmpty()) {
            return StandInServer.Reply.html(400, page("选择位置", "", "<p>coord and backurl are needed</p>\n"));
        }
        Venue data = Venue.data();
        List<Venue.Place> places = new ArrayList<>();
        places.add(data.venue);
        places.addAll(data.parking);
        places.addAll(data.taxi);
        places.addAll(data.shuttle);
        places.sort(Comparator.comparingDouble(p -> Venue.distance(p.point, center)));
        StringBuilder body = new StringBuilder("<ul>\n");
        for (Venue.Place p : places) {
            String href = back + "?latng=" + encode(Venue.format(p.point)) + "&name=" + encode(p.name)
                    + "&addr=" + encode(String.valueOf(p.str("address")));
            body.append("<li><a id=\"").append(p.id).append("\" href=\"").append(text(href)).append("\">")
                    .append(text(p.name)).append("</a> ").append(Venue.metres(center, p.point)).append("米</li>\n");
        }
        return StandInServer.Reply.html(200, page("选择位置", "", body.append("</ul>\n").toString()));
    }

    private static StandInServer.Reply indoor(StandInServer.Request request) {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        List<WalkMap.Building> halls = WalkMap.get().buildings;
        if (name.isEmpty() || name.equals("index.html")) {
            StringBuilder body = new StringBuilder();
            for (WalkMap.Building hall : halls) {
                body.append("<p><a id=\"hall-").append(hall.id).append("\" href=\"hall.html?id=").append(encode(hall.id))
                        .append("\">").append(text(hall.name)).append("</a> ").append(hall.floors.size()).append("层</p>\n");
            }
            return StandInServer.Reply.html(200, page(Venue.data().venue.name + "室内地图", "", body.toString()));
        }
        for (WalkMap.Building hall : halls) {
            if (name.equals("hall.html") && hall.id.equals(request.query("id"))) {
                StringBuilder body = new StringBuilder("<h1>").append(text(hall.name)).append("</h1>\n");
                for (WalkMap.Floor floor : hall.floors) {
                    body.append("<p>").append(text(floor.name));
                    for (WalkMap.Marker marker : hall.markers) {
                        if (marker.floor.equals(floor.name)) {
                            body.append(" ").append(text(marker.name));
                        }
                    }
                    body.append("</p>\n");
                }
                for (WalkMap.Door door : hall.doors) {
                    body.append("<p>").append(text(door.name)).append("</p>\n");
                }
                body.append("<p><a id=\"halls\" href=\"index.html\">全部展馆</a></p>\n");
                return StandInServer.Reply.html(200, page(hall.name, "", body.toString()));
            }
        }
        return StandInServer.Reply.html(404, page("404", "", "<p>no such hall</p>\n"));
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static StandInServer.Reply download(StandInServer.Request request) {
        Matcher m = SIZE.matcher(request.path);
        if (!m.find() || m.group(1).length() > 8) {
            return StandInServer.Reply.html(404, page("404", "", "<p>no such file</p>\n"));
        }
        int size = Integer.parseInt(m.group(1));
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        for (int i = 0; out.size() < size; i++) {
            byte[] block = Digests.sha256(request.path, Integer.toString(i)).getBytes(StandardCharsets.US_ASCII);
            out.write(block, 0, Math.min(block.length, size - out.size()));
        }
        String type = "application/vnd.android.package-archive";
        return size < WHOLE ? new StandInServer.Reply(200, type, out.toByteArray())
                : StandInServer.Reply.streamed(200, type, out.toByteArray());
    }
}
