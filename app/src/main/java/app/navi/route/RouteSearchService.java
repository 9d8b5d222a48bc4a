package app.navi.route;

import com.tencent.map.navi.data.NaviPoi;

/**
 * Walking route search.
 */
public interface RouteSearchService {

    /**
     * @param from start point
     * @param to end point
     * @param requestType 0 for a search, any other value for a recalculation during navigation
     * @param retry attempts before the search is reported as failed
     */
    void startSearch(NaviPoi from, NaviPoi to, int requestType, int retry);
}
