package app.navi.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.map.navi.RouteSearchCallback;
import com.tencent.map.navi.WalkNaviManager;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.WalkRouteData;
import com.tencent.map.navi.data.line.Line;
import com.tencent.map.navi.data.step.DoorStep;
import com.tencent.map.navi.data.step.ElevatorStep;
import com.tencent.map.navi.data.step.IndoorStep;
import com.tencent.map.navi.data.step.OutdoorStep;
import com.tencent.map.navi.data.step.Step;
import com.tencent.map.navi.utils.NetUtil;
import com.tencent.map.route.data.Route;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * A walking route answer of the walk route service, parsed by the manager's RouteSearcher and
 * converted by RouteConverter into the WalkRouteData the search callback receives: outdoor road,
 * door, two indoor steps on F1, an elevator to F3 and an indoor step on F3.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WalkRouteSearchTest.ServiceAnswer.class,
        instrumentedPackages = "com.tencent.map.navi.utils")
public class WalkRouteSearchTest {

    static final List<String> requests = new ArrayList<>();

    // Ten points from 116.3,39.9, each 0.0001 further east (deltas in millionths).
    static final String ROUTE_ANSWER = "{"
            + "\"info\":{\"error\":0,"
            + "\"start\":{\"uid\":\"s1\",\"pointx\":\"116.3\",\"pointy\":\"39.9\",\"poitype\":0},"
            + "\"dest\":{\"uid\":\"d1\",\"pointx\":\"116.3009\",\"pointy\":\"39.9\",\"poitype\":0}},"
            + "\"detail\":{\"error\":0,\"route\":[{\"kcal\":12,\"routeid\":4711,\"distance\":85,\"time\":70,"
            + "\"coors\":\"116.3,39.9,100,0,100,0,100,0,100,0,100,0,100,0,100,0,100,0,100,0\","
            + "\"summary\":{\"light_num\":1,\"crosswalk_num\":2,\"overpass_num\":0,\"underpass_num\":0},"
            + "\"segmentList\":["
            + "{\"action\":\"直行\",\"maneuverType\":1,\"coorStart\":0,\"coorNum\":3,\"roadLength\":20,"
            + "\"roadName\":\"科技路\",\"cl_type\":0,\"buildingid\":\"\"},"
            + "{\"action\":\"进门\",\"maneuverType\":16,\"coorStart\":2,\"coorNum\":2,\"roadLength\":5,"
            + "\"cl_type\":21,\"buildingid\":\"\",\"door\":{\"building_id\":\"B1\",\"builidng_name\":\"商场\","
            + "\"floor_name\":\"F1\",\"name\":\"北门\",\"x\":\"116.3003\",\"y\":\"39.9\"}},"
            + "{\"maneuverType\":1,\"coorStart\":3,\"coorNum\":3,\"roadLength\":20,\"cl_type\":0,"
            + "\"buildingid\":\"B1\",\"start_floor\":1,\"start_floor_name\":\"F1\",\"end_floor\":1,"
            + "\"end_floor_name\":\"F1\",\"land_markers\":[{\"lat\":\"39900000\",\"lon\":\"116300400\","
            + "\"distance\":3,\"name\":\"服务台\",\"rank\":1,\"uid\":\"m1\",\"poi_code\":\"100\"}]},"
            + "{\"maneuverType\":7,\"coorStart\":5,\"coorNum\":2,\"roadLength\":10,\"cl_type\":0,"
            + "\"buildingid\":\"B1\",\"start_floor\":1,\"start_floor_name\":\"F1\",\"end_floor\":1,"
            + "\"end_floor_name\":\"F1\"},"
            + "{\"maneuverType\":9,\"coorStart\":6,\"coorNum\":2,\"roadLength\":10,\"cl_type\":1,"
            + "\"buildingid\":\"B1\",\"start_floor\":1,\"start_floor_name\":\"F1\",\"end_floor\":3,"
            + "\"end_floor_name\":\"F3\"},"
            + "{\"maneuverType\":1,\"coorStart\":7,\"coorNum\":3,\"roadLength\":20,\"cl_type\":0,"
            + "\"buildingid\":\"B1\",\"start_floor\":3,\"start_floor_name\":\"F3\",\"end_floor\":3,"
            + "\"end_floor_name\":\"F3\"}"
            + "]}]}}";

    /** The route service and the indoor id lookup, at the HTTP call RouteSearcher makes. */
    @Implements(NetUtil.class)
    public static class ServiceAnswer {
        @Implementation
        public static String doHttpGet(String url) {
            requests.add(url);
            if (url.startsWith("https://idmap.map.qq.com/idmap")) {
                return "{\"shinei_id\":\"id-" + url.substring(url.indexOf("wd=") + 3, url.indexOf('&')) + "\"}";
            }
            return url.startsWith("https://walkunify.map.qq.com/?qt=walk&") ? ROUTE_ANSWER : null;
        }
    }

    @Test
    public void walkRouteAnswerBecomesStepsAndLines() throws Exception {
        requests.clear();
        NaviPoi from = new NaviPoi(39.9, 116.3);
        from.setWord("start");
        NaviPoi to = new NaviPoi(39.9, 116.3009);
        to.setWord("mall");
        WalkNaviManager manager = new WalkNaviManager(RuntimeEnvironment.getApplication());
        final List<ArrayList<WalkRouteData>> answers = new ArrayList<>();
        manager.routeSearchCallback = new RouteSearchCallback() {
            @Override
            public void onRouteSearchSuccess(ArrayList<WalkRouteData> routeList) {
                answers.add(routeList);
            }

            @Override
            public void onRouteSearchFailure(int failCode, String errorMsg) {
                throw new AssertionError(failCode + " " + errorMsg);
            }
        };

        // The search the manager runs after its licence check, on the manager's own searcher.
        manager.routeSearcher.startSearch(from, to, 0, 1);
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, answers.size());
        assertEquals(3, requests.size());
        assertTrue(requests.get(2), requests.get(2).contains("&start=0$$id-start$$116.3,39.9$$"));
        assertTrue(requests.get(2), requests.get(2).contains("&dest=0$$id-mall$$"));
        Route route = manager.routes.get(0);
        assertEquals("B1", route.to.buildingId);
        assertEquals("F3", route.to.floorName);

        assertEquals(1, answers.get(0).size());
        WalkRouteData data = answers.get(0).get(0);
        assertEquals("4711", data.getRouteId());
        assertEquals(85, data.getDistance());
        assertEquals(10, data.getRoutePoints().size());
        assertEquals(116.3009, data.getRoutePoints().get(9).longitude, 1e-9);

        List<Step> steps = data.getSteps();
        assertEquals(6, steps.size());
        assertEquals("科技路", ((OutdoorStep) steps.get(0)).getRoadName());
        DoorStep door = (DoorStep) steps.get(1);
        assertEquals("B1", door.getBuildingId());
        assertEquals("商场", door.getBuildingName());
        assertEquals("北门", door.getName());
        assertEquals(116.3003, door.getLocation().longitude, 1e-9);
        assertEquals(2, door.getFromIndex());
        assertEquals(3, door.getToIndex());
        assertEquals("F1", ((IndoorStep) steps.get(2)).getFloorName());
        assertEquals("F1", ((IndoorStep) steps.get(3)).getFloorName());
        ElevatorStep elevator = (ElevatorStep) steps.get(4);
        assertEquals(ElevatorStep.TYPE_ELEVATOR, elevator.getType());
        assertEquals("F1", elevator.getStartFloorName());
        assertEquals("F3", elevator.getEndFloorName());
        assertEquals(Step.ACTION_TYPE_ELEVATOR, elevator.getAction());
        assertEquals("F3", ((IndoorStep) steps.get(5)).getFloorName());

        // Outdoor and door merge into one line, the two F1 steps into another, the elevator
        // draws no line, and F3 has its own.
        List<Line> lines = data.getRenderLines();
        assertEquals(3, lines.size());
        assertLine(lines.get(0), 0, 3, "", "");
        assertLine(lines.get(1), 3, 6, "B1", "F1");
        assertLine(lines.get(2), 7, 9, "B1", "F3");
    }

    private static void assertLine(Line line, int from, int to, String buildingId, String floorName) {
        assertEquals(from, line.getFromIndex());
        assertEquals(to, line.getToIndex());
        assertEquals(buildingId, line.getBuildingId());
        assertEquals(floorName, line.getFloorName());
    }
}
