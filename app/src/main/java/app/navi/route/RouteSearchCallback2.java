package app.navi.route;

/**
 * 搜索结果回调接口
 */

public interface RouteSearchCallback2 {

    /**
     * A search that ended without routes.
     *
     * @param type request type of the search (0 search, otherwise recalculation)
     * @param result error code of the route service
     * @param msg message, may be empty
     */
    void onRouteSearchResult(int type, int result, String msg);

    /**
     * A search of the given request type has started.
     */
    void onRouteSearchProgress(int type);
}
