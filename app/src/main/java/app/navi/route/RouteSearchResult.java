/*
 * Holds one route search's error code, parsed routes and raw response; errorCode starts at -1.
 */
package app.navi.route;

import com.tencent.map.route.data.Route;

import java.util.ArrayList;

public class RouteSearchResult {
    public int errorCode;
    public ArrayList<Route> routes;
    public String rawResponse;
    public RouteSearchResult(){
        errorCode =-1;
    }
}
