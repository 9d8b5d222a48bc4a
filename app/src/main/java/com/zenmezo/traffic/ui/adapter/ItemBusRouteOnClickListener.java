/*
 * Callback for a bus route row click, giving the view, route, whole result and position.
 */
package com.zenmezo.traffic.ui.adapter;

import android.view.View;

import com.zenmezo.traffic.data.model.BusResult;
import com.zenmezo.traffic.data.model.BusRoute;

public interface ItemBusRouteOnClickListener {
    void onClick(View view, BusRoute busRoute, BusResult busRouteResult, int position);
}
