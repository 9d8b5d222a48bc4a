package com.tencent.map.search;

/**
 * Options of one route search, handed to RouteSearcher.searchRoute. Each kind of search has its
 * own options class, e.g. CarRouteSearchOptions.
 */
public interface SearchOptions {
}
