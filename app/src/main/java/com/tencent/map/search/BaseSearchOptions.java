package com.tencent.map.search;

/**
 * Base class of the search option builders (CarRouteSearchOptions).
 */
public class BaseSearchOptions implements SearchOptions {
}
