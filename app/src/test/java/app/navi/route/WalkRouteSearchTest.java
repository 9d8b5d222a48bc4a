package app.navi.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import com.tencent.map.route.data.LandMarker;
import com.tencent.map.route.data.Route;
import com.tencent.map.route.data.RouteSegment;
import com.zenmezo.traffic.AppRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The walking route search behind the licence check: the manager's own RouteSearcher asks the indoor id service and
 * the walking route service (the stand-in server, stubs/host/data/walk-buildings.json), and the
 * manager's search listener hands the routes, converted to WalkRouteData, or the failure to the
 * search callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkRouteSearchTest {
    /** Beside 悦来大道, west of 会展西路. */
    static final double[] OUTSIDE = {29.7231, 106.5450};
    /** Beside 会展西路, north of 悦来大道. */
    static final double[] NORTH = {29.7241, 106.5465};
    /** In hall N1, by the restaurant on F3. */
    static final double[] IN_N1 = {29.7247, 106.5490};

    private WalkNaviManager manager;
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        manager = new WalkNaviManager(RuntimeEnvironment.getApplication());
        // As searchRoute sets it before its licence check, which refuses here.
        manager.routeSearchCallback = new RouteSearchCallback() {
            @Override
            public void onRouteSearchSuccess(ArrayList<WalkRouteData> routeList) {
                answers.add(routeList);
            }

            @Override
            public void onRouteSearchFailure(int failCode, String errorMsg) {
                answers.add(failCode + " " + errorMsg);
            }
        };
    }

    private Object search(NaviPoi from, NaviPoi to) throws InterruptedException {
        answers.clear();
        manager.routeSearcher.startSearch(from, to, 0, 1);
        assertTrue("no answer", AppRun.idleUntil(() -> !answers.isEmpty(), 15000));
        return answers.get(0);
    }

    static NaviPoi poi(double[] point, String floor) {
        NaviPoi poi = new NaviPoi(point[0], point[1]);
        poi.setFloorName(floor);
        return poi;
    }

    @Test
    public void twoPointsOutdoorsGiveAWalkAlongTheFootpaths() throws Exception {
        NaviPoi from = poi(OUTSIDE, "");
        Object answer = search(from, poi(NORTH, ""));

        WalkRouteData data = ((List<WalkRouteData>) answer).get(0);
        // East along 悦来大道 to the corner, then a left turn north along 会展西路.
        assertEquals(3, data.getRoutePoints().size());
        assertEquals(29.7231, data.getRoutePoints().get(1).latitude, 1e-9);
        assertEquals(106.5465, data.getRoutePoints().get(1).longitude, 1e-9);
        assertEquals(29.7241, data.getRoutePoints().get(2).latitude, 1e-9);
        assertEquals(256, data.getDistance());
        assertEquals(4, data.getTime());
        List<Step> steps = data.getSteps();
        assertEquals(2, steps.size());
        assertEquals("悦来大道", ((OutdoorStep) steps.get(0)).getRoadName());
        assertEquals("会展西路", ((OutdoorStep) steps.get(1)).getRoadName());
        assertEquals(Step.ACTION_TYPE_LEFT, steps.get(1).getAction());
        assertEquals(1, data.getRenderLines().size());
        // Outdoors there is no indoor id to write back.
        assertEquals("", from.getId());
        Route route = manager.routes.get(0);
        assertEquals(29.7231, route.from.point.latitude, 1e-9);
        assertEquals("", route.to.buildingId);
    }

    @Test
    public void aPointInABuildingGivesIndoorStepsWithFloors() throws Exception {
        NaviPoi to = poi(IN_N1, "F3");
        Object answer = search(poi(OUTSIDE, ""), to);

        assertEquals("YL-N1", to.getId());
        WalkRouteData data = ((List<WalkRouteData>) answer).get(0);
        // Across 会展西路 on the way to the west door.
        assertEquals(1, data.getCrosswalk());
        List<Step> steps = data.getSteps();
        assertEquals(6, steps.size());
        assertEquals("悦来大道", ((OutdoorStep) steps.get(0)).getRoadName());
        assertEquals("N1馆西侧路", ((OutdoorStep) steps.get(1)).getRoadName());
        assertEquals(Step.ACTION_TYPE_LEFT, steps.get(1).getAction());
        // In through the west door, the last 5 m before it.
        DoorStep door = (DoorStep) steps.get(2);
        assertEquals(DoorStep.DOOR_TYPE_ENTER, door.getType());
        assertEquals("西门", door.getName());
        assertEquals("会展中心N1馆", door.getBuildingName());
        assertEquals("F1", door.getFloorName());
        assertEquals(Step.ACTION_TYPE_INTO_BUILDING, door.getAction());
        assertEquals(5, door.getRoadLength());
        assertEquals(29.7245, door.getLocation().latitude, 1e-9);
        assertEquals("F1", ((IndoorStep) steps.get(3)).getFloorName());
        ElevatorStep lift = (ElevatorStep) steps.get(4);
        assertEquals(ElevatorStep.TYPE_ELEVATOR, lift.getType());
        assertEquals("F1", lift.getStartFloorName());
        assertEquals("F3", lift.getEndFloorName());
        assertEquals(Step.ACTION_TYPE_ELEVATOR, lift.getAction());
        IndoorStep last = (IndoorStep) steps.get(5);
        assertEquals("YL-N1", last.getBuildingId());
        assertEquals("F3", last.getFloorName());
        assertEquals(3, last.getFloor());

        List<Line> lines = data.getRenderLines();
        assertEquals(3, lines.size());
        assertLine(lines.get(0), 0, 3, "", "");
        assertLine(lines.get(1), 3, 4, "YL-N1", "F1");
        assertLine(lines.get(2), 5, 6, "YL-N1", "F3");

        Route route = manager.routes.get(0);
        assertEquals("YL-N1", route.to.buildingId);
        assertEquals("F3", route.to.floorName);
        // The landmark beside the walk on F1, where the service puts it.
        LandMarker desk = ((RouteSegment) route.segments.get(3)).getLandMarkers().get(0);
        assertEquals("服务台", desk.name);
        assertEquals(29.7243, desk.latitude, 1e-9);
        assertEquals(106.54875, desk.longitude, 1e-9);
    }

    @Test
    public void refusedSearchesGiveTheirFailureCodes() throws Exception {
        NaviPoi unknown = poi(OUTSIDE, "");
        unknown.setId("YL-X9");
        Object[][] cases = {
                {poi(OUTSIDE, ""), poi(OUTSIDE, ""), "1 起终点相同"},
                {poi(OUTSIDE, ""), poi(new double[]{29.723101, 106.545001}, ""), "2 吸附点相同"},
                {poi(OUTSIDE, ""), poi(new double[]{29.72313, 106.5450}, ""), "3 距离太近"},
                {poi(OUTSIDE, ""), poi(new double[]{30.6600, 104.0600}, ""), "4 距离太远"},
                {poi(new double[]{0, 0}, ""), poi(OUTSIDE, ""), "5 起终点不合法"},
                {poi(OUTSIDE, ""), poi(IN_N1, "F9"), "5 起终点不合法"},
                {poi(OUTSIDE, ""), poi(IN_N1, "B1"), "6 起终点不连通"},
                {unknown, poi(NORTH, ""), "7 无效吸附"},
        };
        for (Object[] c : cases) {
            assertEquals(c[2], search((NaviPoi) c[0], (NaviPoi) c[1]));
        }
    }

    private static void assertLine(Line line, int from, int to, String buildingId, String floorName) {
        assertEquals(from, line.getFromIndex());
        assertEquals(to, line.getToIndex());
        assertEquals(buildingId, line.getBuildingId());
        assertEquals(floorName, line.getFloorName());
    }
}
