package com.tencent.map.navi.car;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.map.location.ILocationSource;
import com.tencent.map.location.RealLocationSource;
import com.tencent.map.navi.BaseNaviManager;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navutil.FileUtils2;
import com.tencent.map.route.data2.RouteInfo;
import com.tencent.map.search.route.RouteSearchResult;
import com.zenmezo.traffic.AppRun;
import com.zenmezo.traffic.Fields;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * A car drive as an app makes it, behind the licence check: a CarNaviView, the manager with a
 * recording callback, the route searched and handed over (BehindTheCheck), and GPS fixes from the
 * device through the SDK's location source (RealLocationSource) to updateLocation.
 */
final class Drive {
    final Activity activity;
    final CarNaviView view;
    final TencentCarNaviManager manager;
    final CarNavigationTest.Recorder callback = new CarNavigationTest.Recorder();
    RouteInfo route;

    /** The route of CarRouteSearchTest: north, east, south, with two way points. */
    Drive() throws Exception {
        this(CarRouteSearchTest.START, CarRouteSearchTest.DEST, CarRouteSearchTest.wayPoints());
    }

    Drive(NaviPoi from, NaviPoi to, ArrayList<NaviPoi> via) throws Exception {
        StandInServer.start();
        AppRun.newLocationService();
        AppRun.grantLocation();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new CarNaviView(activity);
        activity.setContentView(view);
        // The device's storage has room (for the SDK's files and caches).
        ShadowStatFs.registerStats(FileUtils2.getStoragePath(activity), 1 << 18, 1 << 17, 1 << 17);
        manager = new TencentCarNaviManager(activity);
        manager.addNaviView(view);
        manager.setNaviCallback(callback);
        RealLocationSource location = new RealLocationSource(activity);
        location.addListener(new ILocationSource.LocationSourceListener() {
            @Override
            public void onLocationChanged(GpsLocation fix, int code, String reason) {
                manager.updateLocation(fix, code, reason);
            }

            @Override
            public void onStatusUpdate(String provider, int status, String desc) {
                manager.updateGpsStatus(provider, status, desc);
            }
        });
        location.startLocation();
        route(from, to, via);
    }

    /** Searches behind the check and hands the routes over, to be started. */
    void route(NaviPoi from, NaviPoi to, ArrayList<NaviPoi> via) throws Exception {
        RouteSearchResult result = BehindTheCheck.search(activity, from, to, via);
        BehindTheCheck.handOver(manager, result);
        route = result.routes.get(0);
    }

    Drive start() throws Exception {
        manager.startNavi(0);
        settle();
        return this;
    }

    /** A second later, the device's GPS fix at lat, lng, moving at speed m/s; handled when this returns. */
    void fix(double lat, double lng, float speed) throws Exception {
        later(Duration.ofSeconds(1));
        AppRun.simulateFix(lat, lng, speed, null);
        settle();
    }

    /** Lets time pass on the main thread's clock, running what falls due. */
    static void later(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Waits until the guidance engine has done what it was given, then runs the main thread. */
    void settle() throws Exception {
        AppRun.idle();
        Object engine = Fields.field(BaseNaviManager.class, "naviRenderer").get(manager);
        Handler handler = engine == null ? null : (Handler) Fields.field(engine.getClass(), "handler").get(engine);
        if (handler != null) {
            CountDownLatch done = new CountDownLatch(1);
            if (handler.post(done::countDown)) {
                done.await(5, TimeUnit.SECONDS);
            }
        }
        AppRun.idle();
    }
}
