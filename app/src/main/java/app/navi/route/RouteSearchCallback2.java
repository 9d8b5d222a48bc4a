package app.navi.route;

/**
 * 搜索结果回调接口
 */

public interface RouteSearchCallback2 {

}
