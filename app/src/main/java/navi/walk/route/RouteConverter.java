/*
 * Converts a Route into walk navigation data in two passes. The first pass copies the route
 * summary and turns each non-null segment into one step: segments with no building id become door
 * or outdoor steps, and segments inside a building become indoor or elevator steps. The second
 * pass merges each run of consecutive outdoor and door steps, and each run of indoor steps on the
 * same building and floor, into one render line spanning their index range. getActionText
 * separately builds the instruction text for an action.
 */
package navi.walk.route;

import android.text.TextUtils;

import com.tencent.map.navi.data.WalkRouteData;
import com.tencent.map.navi.data.line.Line;
import com.tencent.map.navi.data.step.DoorStep;
import com.tencent.map.navi.data.step.ElevatorStep;
import com.tencent.map.navi.data.step.IndoorStep;
import com.tencent.map.navi.data.step.OutdoorStep;
import com.tencent.map.navi.data.step.Step;
import com.tencent.map.route.data.Door;
import com.tencent.map.route.data.IRouteSegment;
import com.tencent.map.route.data.Route;
import com.tencent.map.route.data.RouteSegment;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

public class RouteConverter {

    /**
     * Expects route and its segment list to be non-null and each segment to be a RouteSegment, as
     * the cast below requires.
     */
    public static WalkRouteData toWalkRouteData(Route route){
        final WalkRouteData walkRouteData = new WalkRouteData();
        walkRouteData.setRouteId(route.getRouteId());
        walkRouteData.setRoutePoints(route.points);
        walkRouteData.setDistance(route.distance);
        walkRouteData.setTime(route.time);
        walkRouteData.setKcal(route.kcal);
        walkRouteData.setLight(route.light);
        walkRouteData.setCrosswalk(route.crosswalk);
        walkRouteData.setOverpass(route.overpass);
        walkRouteData.setUnderpass(route.underpass);

        ArrayList<IRouteSegment> routeSegments = route.segments;
        ArrayList<Step> steps = new ArrayList<Step>();
        for(int i =0; i < routeSegments.size(); i++){
            RouteSegment routeSegment = (RouteSegment) routeSegments.get(i);
            // Null segments are skipped, so the step list can be shorter than the segment list and
            // step positions need not match segment positions.
            if(routeSegment == null){
                continue;
            }
            Step step = null;
            int linkType = routeSegment.getLinkType();
            // TextUtils.isEmpty is true for both null and an empty string, so a segment with
            // either kind of building id is handled as outdoor.
            if(TextUtils.isEmpty(routeSegment.getBuildingId())){//室外
                // 21: entering door, 22: leaving door
                if(linkType == 21 ||
                        linkType == 22){
                    DoorStep doorStep = new DoorStep();
                    // Only 21 and 22 reach here, so 21 gives an enter door and 22 an exit door.
                    doorStep.setType(linkType == 21 ? DoorStep.DOOR_TYPE_ENTER : DoorStep.DOOR_TYPE_EXIT);
                    Door door = routeSegment.getDoor();
                    doorStep.setBuildingId(door.getBuildingId());
                    doorStep.setBuildingName(door.getBuildingName());
                    doorStep.setFloorName(door.getFloorName());
                    doorStep.setName(door.getName());
                    doorStep.setLocation(new LatLng(door.getLatitude(), door.getLongitude()));
                    step = doorStep;
                }else{//道路
                    OutdoorStep outdoorStep = new OutdoorStep();
                    outdoorStep.setRoadName(routeSegment.getRoadName());
                    step = outdoorStep;
                }
            }else{//室内
                // Inside a building link type 0 means walking on one floor; every other link type
                // becomes an elevator step that keeps the raw link type as its type.
                if(routeSegment.getLinkType() == 0){
                    IndoorStep indoorStep = new IndoorStep();
                    indoorStep.setBuildingId(routeSegment.getBuildingId());
                    indoorStep.setFloorName(routeSegment.getStartFloorName());
                    indoorStep.setFloor(routeSegment.getStartFloor());
                    step = indoorStep;
                }else{
                    //电梯
                    ElevatorStep elevatorStep = new ElevatorStep();
                    elevatorStep.setType(linkType);
                    elevatorStep.setStartFloor(routeSegment.getStartFloor());
                    elevatorStep.setEndFloor(routeSegment.getEndFloor());
                    elevatorStep.setStartFloorName(routeSegment.getStartFloorName());
                    elevatorStep.setEndFloorName(routeSegment.getEndFloorName());
                    elevatorStep.setBuildingId(routeSegment.getBuildingId());
                    step = elevatorStep;
                }
            }
            // Action, point index range and length are common to all four step kinds, so they are
            // set once after the branch has chosen the subtype.
            step.setAction(routeSegment.getActionType());
            step.setFromIndex(routeSegment.getFromIndex());
            step.setToIndex(routeSegment.getToIndex());
            step.setRoadLength(routeSegment.getRoadLength());
            steps.add(step);
        }
        walkRouteData.setSteps(steps);

        //处理渲染
        ArrayList<Line> lines = new ArrayList<Line>();
        // Example: steps outdoor, door, indoor B/F1, indoor B/F1, elevator, indoor B/F2 give three
        // lines: steps 0-1, steps 2-3 tagged B and F1, and step 5 tagged B and F2; the elevator
        // step falls into neither branch and gets no line.
        for(int i = 0; i < steps.size(); i++){
            Step step = steps.get(i);
            if(step instanceof IndoorStep){
                IndoorStep indoorStep = (IndoorStep) step;
                String fromStepBuildingId = indoorStep.getBuildingId();
                String fromStepFloorName = indoorStep.getFloorName();
                int dOffset = 0;
                for(int j = i + 1; j < steps.size(); j++){
                    Step leadingStep = steps.get(j);
                    if(leadingStep instanceof IndoorStep){
                        IndoorStep lead = (IndoorStep) leadingStep;
                        String leadBuildingId = lead.getBuildingId();
                        String leadFloorName = lead.getFloorName();
                        // The building id here is never empty, because indoor steps are only made
                        // from segments with a non-empty building id.
                        if(fromStepBuildingId.equals(leadBuildingId) &&
                            fromStepFloorName.equals(leadFloorName)){
                            dOffset++;
                        }else{
                            break;
                        }
                    }else{
                        break;
                    }
                }

                // Moving i to the last merged step makes the loop's own increment resume at the
                // first step after the run, so no step is used in two lines.
                i = i + dOffset;

                Step toStep = steps.get(i);

                Line line = new Line();
                // The line spans from the first step's start index to the last step's end index,
                // e.g. steps covering 6-10 and 10-12 give a line from 6 to 12.
                line.setFromIndex(step.getFromIndex());
                line.setToIndex(toStep.getToIndex());
                line.setBuildingId(indoorStep.getBuildingId());
                line.setFloorName(indoorStep.getFloorName());
                lines.add(line);

            }else if(step instanceof OutdoorStep || step instanceof DoorStep){
                // Outdoor and door steps merge regardless of road or building, so the run only
                // ends at an indoor or elevator step.
                int dOffset = 0;
                for(int j = i + 1; j < steps.size(); j++){
                    Step leadingStep = steps.get(j);

                    if(leadingStep instanceof OutdoorStep ||
                        leadingStep instanceof DoorStep){
                        dOffset++;
                    }else{
                        break;
                    }
                }

                i = i + dOffset;

                Step toStep = steps.get(i);

                Line line = new Line();
                line.setFromIndex(step.getFromIndex());
                line.setToIndex(toStep.getToIndex());

                lines.add(line);
            }
        }
        walkRouteData.setRenderLines(lines);

        return walkRouteData;
    }

    /**
     * Builds the text in two independent parts: a turn text for actions 1 to 8, then a
     * vertical-move text for actions from ACTION_TYPE_ELEVATOR to ACTION_TYPE_STAIRS, appended to
     * any turn text already chosen. An action in neither range yields an empty string.
     */
    public static String getActionText(int action, int direction, String floorName){
        String[] roadActionNamesList = new String[] { "直行", "左前方转弯", "左转", "左后方转弯", "调头", "右后方转弯",
            "右转", "右前方转弯" };

        String text = "";
        if((1 <= action) && (action <= 8)){
            // The table is zero-based and actions start at 1, so action 3 reads the third entry.
            text = roadActionNamesList[action - 1];

        }

        // Within this range, an action matching none of the five cases, or a direction that is
        // neither up nor down, leaves str empty, so the result is just the connecting word
        // followed by floorName.
        if(Step.ACTION_TYPE_ELEVATOR <= action && action <= Step.ACTION_TYPE_STAIRS){
            String str = "";
            switch(action){
                case Step.ACTION_TYPE_ELEVATOR:
                    if(direction == Step.ACTION_SUB_TYPE_UP){
                        str = "乘电梯上行";
                    }else if(direction == Step.ACTION_SUB_TYPE_DOWN){
                        str = "乘电梯下行";
                    }
                    break;
                case Step.ACTION_TYPE_ESCALATOR:
                    if(direction == Step.ACTION_SUB_TYPE_UP){
                        str = "乘扶梯上行";
                    }else if(direction == Step.ACTION_SUB_TYPE_DOWN){
                        str = "乘扶梯下行";
                    }
                    break;
                case Step.ACTION_TYPE_PASSENGER_ELEVATOR:
                    if(direction == Step.ACTION_SUB_TYPE_UP){
                        str = "乘客梯上行";
                    }else if(direction == Step.ACTION_SUB_TYPE_DOWN){
                        str = "乘客梯下行";
                    }
                    break;
                case Step.ACTION_TYPE_FREIGHT_ELEVATOR:
                    if(direction == Step.ACTION_SUB_TYPE_UP){
                        str = "乘货梯上行";
                    }else if(direction == Step.ACTION_SUB_TYPE_DOWN){
                        str = "乘货梯下行";
                    }
                    break;
                case Step.ACTION_TYPE_STAIRS:
                    if(direction == Step.ACTION_SUB_TYPE_UP){
                        str = "进楼梯上行";
                    }else if(direction == Step.ACTION_SUB_TYPE_DOWN){
                        str = "进楼梯下行";
                    }
                    break;
            }
            text += str + "至" + floorName;
        }
        return text;
    }
}
