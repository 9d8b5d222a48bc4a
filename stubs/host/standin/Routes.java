/*
 * The routes of the stand-in server (StandInServer), one class per server it stands in for.
 */
package standin;

final class Routes {
    private Routes() {
    }

    static void install(StandInServer server) {
        WechatOAuth.install(server);
        AppBackend.install(server);
        FeedbackApi.install(server);
        WalkRouteService.install(server);
        IndoorIdService.install(server);
        WebPages.install(server);
        RouteGateway.install(server);
        KeyCheck.install(server);
        TrafficService.install(server);
        RefluxService.install(server);
        RoadNetService.install(server);
        LocationReports.install(server);
    }
}
