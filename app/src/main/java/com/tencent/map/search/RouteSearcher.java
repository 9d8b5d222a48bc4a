package com.tencent.map.search;

import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.search.route.RouteSearchResult;

import java.util.ArrayList;

/**
 * A route searcher: a search from start to destination through via points, a reroute search from
 * a prepared request, and a reset of the state kept between searches. A null result means the
 * search failed; SearchStatus then holds the failure code and message.
 */
public interface RouteSearcher {

    RouteSearchResult searchRoute(NaviPoi from, NaviPoi to, ArrayList<NaviPoi> via, SearchOptions options);

    RouteSearchResult searchRoute(SearchRequest request, int type);

    void reset();
}
