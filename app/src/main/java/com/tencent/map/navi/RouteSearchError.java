package com.tencent.map.navi;

/**
 * 路线规划错误代码
 */
public interface RouteSearchError {
}
