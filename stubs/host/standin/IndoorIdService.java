/*
 * Stands in for the indoor id service (idmap.map.qq.com, "/idmap?wd=&lo=<lng>&la=<lat>"), which
 * the walking route search (app.navi.route.RouteSearcher) asks for the indoor id of a point that
 * has none: {"shinei_id": "<id>"} for a point inside a building of the walking map (WalkMap), the
 * building's id, which the walking route service understands; {} for a point outdoors.
 */
package standin;

import com.google.gson.JsonObject;

final class IndoorIdService {
    static final String HOST = "idmap.map.qq.com";

    private final WalkMap map;

    private IndoorIdService(WalkMap map) {
        this.map = map;
    }

    static void install(StandInServer server) {
        server.route(HOST, "/idmap", new IndoorIdService(WalkMap.get())::indoorId);
    }

    private StandInServer.Reply indoorId(StandInServer.Request request) {
        double lng;
        double lat;
        try {
            lng = Double.parseDouble(String.valueOf(request.query("lo")));
            lat = Double.parseDouble(String.valueOf(request.query("la")));
        } catch (NumberFormatException e) {
            return StandInServer.Reply.error(400, "lo and la must be degrees");
        }
        JsonObject json = new JsonObject();
        WalkMap.Building building = map.containing(lat, lng);
        if (building != null) {
            json.addProperty("shinei_id", building.id);
        }
        return StandInServer.Reply.json(200, json.toString());
    }
}
