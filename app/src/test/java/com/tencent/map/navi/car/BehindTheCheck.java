package com.tencent.map.navi.car;

import android.content.Context;

import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.route.data2.RouteInfo;
import com.tencent.map.route.data2.RouteWrapper;
import com.tencent.map.search.SearchCallback;
import com.tencent.map.search.route.CarRouteSearcher;
import com.tencent.map.search.route.RouteSearchResult;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * What tests do behind the licence check, as the program would after it: search with
 * CarRouteSearcher, and hand the routes to the manager's own search listener the way its
 * RouteSearchTask does (one RouteWrapper per route, with the answer's bytes).
 */
public final class BehindTheCheck {
    private BehindTheCheck() {
    }

    public static RouteSearchResult search(Context context, NaviPoi from, NaviPoi to, ArrayList<NaviPoi> via) {
        return new CarRouteSearcher(context).searchRoute(from, to, via, CarRouteSearchOptions.create());
    }

    public static void handOver(TencentCarNaviManager manager, RouteSearchResult result) throws Exception {
        ArrayList<RouteWrapper> wrappers = new ArrayList<>();
        for (RouteInfo route : result.routes) {
            wrappers.add(new RouteWrapper(route));
        }
        Field listener = TencentCarNaviManager.class.getDeclaredField("defaultSearchCallback");
        listener.setAccessible(true);
        ((SearchCallback) listener.get(manager)).onRouteResult(wrappers, result.data);
    }
}
