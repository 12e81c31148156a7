/*
 * Part of the backend stand-in (stubs/server): endpoints of safety, live cameras, complaints and the guide map: POIs, tour routes, sightseeing bus.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class GuideApi {

    /** A call of a bus: waiting, boarded, cancelled (table busCalls, status). */
    private static final int CALL_WAITING = 1, CALL_BOARDED = 2, CALL_CANCELLED = 3;
    /** Node type 9 (sight) is listed as filter item 1, as the app maps it back. */
    private static final String[][] NODE_ITEMS = {{"9", "1", "景点"}, {"8", "8", "酒店"}, {"7", "7", "餐厅"}, {"3", "3", "停车场"}};

    static void register(StubServer s) {
        s.route("facadeRV/getSAInitData.htm", GuideApi::cameras);
        s.route("realViewSite/addNumViewTimes.htm", GuideApi::addViewTimes);
        s.route("app/getComplaintAlarm.htm", GuideApi::hotlines);
        s.route("poi/getPOIType.htm", c -> Api.list(sorted(c.store().rows("poiTypes"), "orderNo")));
        s.route("poi/getPOIsInRectByPoiTypes.htm", GuideApi::pois);
        s.route("facadeTRR/getRoutesBySpotId.htm", GuideApi::tourRoutes);
        s.route("complaint/addComplaint.htm", GuideApi::addComplaint);
        s.route("complaint/getMyComplaintList.htm", GuideApi::myComplaints);
        s.route("complaint/getComplaintById.htm", GuideApi::complaint);
        s.route("iAppFcdTBCSP/getRouteByArea.htm", GuideApi::busRoutes);
        s.route("iAppFcdTBCSP/getBusInfoOfRoute.htm", c -> busInfo(c, route(c, c.require("routeId"))));
        s.route("iAppFcdTBCSP/changeDirection.htm", c -> busInfo(c, route(c, Api.text(route(c, c.require("routeId")), "reverseId"))));
        s.route("iAppFcdTBCSP/getRouteByDest.htm", GuideApi::routeByDest);
        s.route("iAppFcdTBCSP/assignBus.htm", GuideApi::assignBus);
        s.route("iAppFcdTBCSP/getOnBus.htm", c -> endCall(c, CALL_BOARDED));
        s.route("iAppFcdTBCSP/cancelCall.htm", c -> endCall(c, CALL_CANCELLED));
        s.route("iAppFcdTBCSP/getLastCall.htm", GuideApi::lastCall);
    }

    // ------------------------------------------------------------------ live cameras, hotlines

    /** The cameras of a scenic area, in their order (table realViewSites). */
    private static Object cameras(Call c) {
        String area = c.require("scenicAreaId");
        List<JsonObject> rows = c.store().rows("realViewSites");
        rows.removeIf(r -> !area.equals(Api.text(r, "hostId")));
        return Api.list(sorted(rows, "orderNo"));
    }

    private static Object addViewTimes(Call c) {
        JsonObject row = c.store().find("realViewSites", "id", c.require("realViewSiteId"));
        if (row == null) throw new StubServer.Fail(404, "直播点不存在");
        row.addProperty("numViewTimes", row.get("numViewTimes").getAsInt() + 1);
        return null;
    }

    /** Service and complaint hotlines of the spot (table spots). */
    private static Object hotlines(Call c) {
        JsonObject spot = c.store().find("spots", "id", c.require("scenicAreaId"));
        if (spot == null) throw new StubServer.Fail(404, "景区不存在");
        JsonObject o = new JsonObject();
        o.addProperty("serviceHotline", Api.text(spot, "serviceHotline"));
        o.addProperty("complaintsHotline", Api.text(spot, "complaintsHotline"));
        return Api.one(o);
    }

    // ------------------------------------------------------------------ POIs and tour routes

    /**
     * The POIs of the asked types inside the spot's area (spotId, or areaId), grouped by type with the
     * type's icon; a row carries only the fields whose is*Needed flag is 1.
     */
    private static Object pois(Call c) {
        Set<String> types = new HashSet<>(Arrays.asList(c.require("poiTypes").split(",")));
        String spotId = c.param("spotId");
        // an area's POIs are those of the spot with its id (area 77 and spot 77 are both 梅花山)
        String areaId = c.param("areaId");
        String[] flagged = {"title", "type", "iconUri", "phoneNo", "stringId", "subTitle", "geoAddress"};
        JsonArray groups = new JsonArray();
        for (JsonObject category : sorted(c.store().rows("poiTypes"), "orderNo")) {
            for (JsonElement e : category.getAsJsonArray("poiType")) {
                String type = Api.text(e.getAsJsonObject(), "poiType");
                if (!types.remove(type)) continue;
                JsonArray rows = new JsonArray();
                for (JsonObject poi : c.store().rows("pois")) {
                    if (!type.equals(Api.text(poi, "type")) || (spotId != null && !spotId.equals(Api.text(poi, "spotId")))
                            || (areaId != null && !areaId.equals(Api.text(poi, "spotId")))) continue;
                    JsonObject row = new JsonObject();
                    row.add("id", poi.get("id"));
                    row.add("latitude", poi.get("latitude"));
                    row.add("longitude", poi.get("longitude"));
                    for (String field : flagged) {
                        String flag = "is" + Character.toUpperCase(field.charAt(0)) + field.substring(1) + "Needed";
                        if ("1".equals(c.param(flag)) && poi.has(field)) row.add(field, poi.get(field));
                    }
                    if ("1".equals(c.param("isPopUpCalloutNeeded"))) {
                        for (String field : new String[]{"scenicAreaId", "introAudio", "introAudioTimeLength"}) {
                            if (poi.has(field)) row.add(field, poi.get(field));
                        }
                    }
                    rows.add(row);
                }
                if (rows.size() == 0) continue;
                JsonObject group = new JsonObject();
                group.addProperty("type", Integer.parseInt(type));
                group.addProperty("iconUri", Api.text(e.getAsJsonObject(), "iconUri"));
                group.add("rows", rows);
                groups.add(group);
            }
        }
        JsonObject o = new JsonObject();
        o.add("rows", groups);
        return Api.one(o);
    }

    /** The spot's tour routes with their nodes, and the node kinds they contain as filter items. */
    private static Object tourRoutes(Call c) {
        String spotId = c.require("spotId");
        List<JsonObject> routes = c.store().rows("tourRoutes");
        routes.removeIf(r -> !spotId.equals(Api.text(r, "spotId")));
        Set<String> kinds = new HashSet<>();
        JsonArray rows = new JsonArray();
        for (JsonObject r : routes) {
            rows.add(r);
            for (JsonElement n : r.getAsJsonArray("nodes")) kinds.add(Api.text(n.getAsJsonObject(), "nodeType"));
        }
        JsonArray items = new JsonArray();
        for (String[] item : NODE_ITEMS) {
            if (!kinds.contains(item[0])) continue;
            JsonObject o = new JsonObject();
            o.addProperty("nodeType", Integer.parseInt(item[1]));
            o.addProperty("name", item[2]);
            items.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("rows", rows);
        o.add("items", items);
        return Api.one(o);
    }

    // ------------------------------------------------------------------ complaints

    private static Object addComplaint(Call c) {
        JsonObject user = c.requireUser();
        JsonObject row = new JsonObject();
        row.addProperty("complainantId", Api.text(user, "id"));
        row.addProperty("complainantName", Api.text(user, "nickname"));
        row.addProperty("complainedObjInfo", c.require("complainedObjInfo"));
        row.addProperty("contents", c.require("contents"));
        row.addProperty("longitude", Double.parseDouble(c.require("longitude")));
        row.addProperty("latitude", Double.parseDouble(c.require("latitude")));
        row.addProperty("addrOthers", c.param("addrOthers"));
        row.addProperty("locationCoordinateType", c.intParam("locationCoordinateType", 1));
        row.addProperty("contactPhoneNo1", c.param("contactPhoneNo1"));
        row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonArray evidences = c.param("evidences") == null ? new JsonArray() : new JsonParser().parse(c.param("evidences")).getAsJsonArray();
        row.add("evidences", evidences);
        c.store().insert("complaints", row);
        for (JsonElement e : evidences) e.getAsJsonObject().add("complaintId", row.get("id"));
        return null;
    }

    /** The user's complaints, newest first. */
    private static Object myComplaints(Call c) {
        String userId = Api.text(c.requireUser(), "id");
        List<JsonObject> rows = c.store().rows("complaints");
        rows.removeIf(r -> !userId.equals(Api.text(r, "complainantId")));
        rows.sort(Comparator.comparing((JsonObject r) -> Api.text(r, "createTime")).thenComparing(r -> r.get("id").getAsInt()).reversed());
        return Api.list(rows);
    }

    private static Object complaint(Call c) {
        String userId = Api.text(c.requireUser(), "id");
        JsonObject row = c.store().find("complaints", "id", c.require("id"));
        if (row == null || !userId.equals(Api.text(row, "complainantId"))) throw new StubServer.Fail(404, "投诉不存在");
        return Api.one(row);
    }

    // ------------------------------------------------------------------ sightseeing bus

    /** The area's lines (each direction a route) with their stations and next departure. */
    private static Object busRoutes(Call c) {
        String area = c.require("scenicAreaId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : c.store().rows("busRoutes")) {
            if (area.equals(Api.text(r, "scenicAreaId"))) out.add(withStations(c, r));
        }
        return Api.list(out);
    }

    /** The route's buses and the route itself; code 800 outside its service hours. */
    private static Object busInfo(Call c, JsonObject route) {
        int now = minuteOfDay(System.currentTimeMillis());
        if (now < minutes(Api.text(route, "serviceFrom")) || now >= minutes(Api.text(route, "serviceUntil"))) {
            throw new StubServer.Fail(800, "车辆不在营业时间");
        }
        String id = Api.text(route, "id");
        List<JsonObject> buses = c.store().rows("buses");
        buses.removeIf(b -> !id.equals(Api.text(b, "routeId")));
        JsonObject o = new JsonObject();
        o.add("busList", StubServer.GSON.toJsonTree(buses));
        o.add("route", withStations(c, route));
        return Api.one(o);
    }

    /**
     * The routes to ride from one station to another: the one line when the destination lies
     * ahead on it, else the begin station's line to its end and, as transfer, the line that
     * starts near that end and reaches a station of the destination's name. Opens the user's call.
     */
    private static Object routeByDest(Call c) {
        JsonObject user = c.requireUser();
        JsonObject begin = c.store().find("busStations", "id", c.require("beginStationId"));
        JsonObject end = c.store().find("busStations", "id", c.require("endStationId"));
        if (begin == null || end == null || begin == end) throw new StubServer.Fail(400, "站点不正确");
        JsonObject line = route(c, Api.text(begin, "routeId"));
        List<JsonObject> out = new ArrayList<>();
        out.add(withStations(c, line));
        if (!ahead(begin, end, Api.text(line, "id"))) {
            JsonObject last = c.store().find("busStations", "id", Api.text(line, "endStationId"));
            JsonObject transfer = null;
            for (JsonObject r : c.store().rows("busRoutes")) {
                JsonObject first = c.store().find("busStations", "id", Api.text(r, "beginStationId"));
                if (r != line && distance(first, last) < 300 && reaches(c, r, Api.text(end, "name"))) transfer = r;
            }
            if (transfer == null) return Api.list(new ArrayList<>());
            out.add(withStations(c, transfer));
        }
        for (JsonObject call : c.store().rows("busCalls")) {
            if (Api.text(user, "id").equals(Api.text(call, "userId")) && call.get("status").getAsInt() == CALL_WAITING) {
                call.addProperty("status", CALL_CANCELLED);
            }
        }
        JsonObject call = new JsonObject();
        call.addProperty("userId", Api.text(user, "id"));
        call.addProperty("scenicAreaId", line.get("scenicAreaId").getAsInt());
        call.addProperty("status", CALL_WAITING);
        call.addProperty("busId", 0);
        call.add("beginStationId", begin.get("id"));
        call.add("endStationId", end.get("id"));
        call.addProperty("longitude", Double.parseDouble(c.require("longitude")));
        call.addProperty("latitude", Double.parseDouble(c.require("latitude")));
        c.store().insert("busCalls", call);
        return Api.list(out);
    }

    private static Object assignBus(Call c) {
        JsonObject call = waitingCall(c, null);
        JsonObject bus = c.store().find("buses", "id", c.require("busId"));
        if (call == null || bus == null) throw new StubServer.Fail(400, "没有进行中的呼叫");
        call.add("busId", bus.get("id"));
        return null;
    }

    private static Object endCall(Call c, int status) {
        JsonObject call = waitingCall(c, c.require("scenicAreaId"));
        if (call == null) throw new StubServer.Fail(400, "没有进行中的呼叫");
        call.addProperty("status", status);
        return null;
    }

    /** The user's last call in the area (status 0 when there is none). */
    private static Object lastCall(Call c) {
        String userId = Api.text(c.requireUser(), "id");
        String area = c.require("scenicAreaId");
        JsonObject last = new JsonObject();
        last.addProperty("status", 0);
        for (JsonObject call : c.store().rows("busCalls")) {
            if (userId.equals(Api.text(call, "userId")) && area.equals(Api.text(call, "scenicAreaId"))) last = call;
        }
        return Api.one(last);
    }

    private static JsonObject waitingCall(Call c, String area) {
        String userId = Api.text(c.requireUser(), "id");
        for (JsonObject call : c.store().rows("busCalls")) {
            if (userId.equals(Api.text(call, "userId")) && call.get("status").getAsInt() == CALL_WAITING
                    && (area == null || area.equals(Api.text(call, "scenicAreaId")))) return call;
        }
        return null;
    }

    private static JsonObject route(Call c, String id) {
        JsonObject route = c.store().find("busRoutes", "id", id);
        if (route == null) throw new StubServer.Fail(404, "线路不存在");
        return route;
    }

    /** A copy of the route with its stations in order and the time of its next departure. */
    private static JsonObject withStations(Call c, JsonObject route) {
        JsonObject o = route.deepCopy();
        List<JsonObject> stations = c.store().rows("busStations");
        stations.removeIf(s -> !Api.text(route, "id").equals(Api.text(s, "routeId")));
        o.add("station", StubServer.GSON.toJsonTree(sorted(stations, "orderNo")));
        o.addProperty("stationNumber", stations.size());
        o.addProperty("nextBusTime", nextDeparture(route, System.currentTimeMillis()));
        return o;
    }

    /** The next departure at or after now (ms), every intervalMinutes from serviceFrom; 0 when none is left today. */
    private static long nextDeparture(JsonObject route, long now) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int interval = route.get("intervalMinutes").getAsInt();
        for (int m = minutes(Api.text(route, "serviceFrom")); m < minutes(Api.text(route, "serviceUntil")); m += interval) {
            long t = day.getTimeInMillis() + m * 60000L;
            if (t >= now) return t;
        }
        return 0;
    }

    private static boolean ahead(JsonObject begin, JsonObject end, String routeId) {
        return routeId.equals(Api.text(end, "routeId")) && end.get("orderNo").getAsInt() > begin.get("orderNo").getAsInt();
    }

    private static boolean reaches(Call c, JsonObject route, String stationName) {
        for (JsonObject s : c.store().rows("busStations")) {
            if (Api.text(route, "id").equals(Api.text(s, "routeId")) && stationName.equals(Api.text(s, "name"))
                    && !Api.text(route, "beginStationId").equals(Api.text(s, "id"))) return true;
        }
        return false;
    }

    /** Metres between two stations (equirectangular, enough for stops a few hundred metres apart). */
    private static double distance(JsonObject a, JsonObject b) {
        double lat = Math.toRadians((a.get("latitude").getAsDouble() + b.get("latitude").getAsDouble()) / 2);
        double dy = Math.toRadians(a.get("latitude").getAsDouble() - b.get("latitude").getAsDouble());
        double dx = Math.toRadians(a.get("longitude").getAsDouble() - b.get("longitude").getAsDouble()) * Math.cos(lat);
        return Math.sqrt(dx * dx + dy * dy) * 6371000;
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    private static int minuteOfDay(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, String field) {
        rows.sort(Comparator.comparingInt(r -> r.get(field).getAsInt()));
        return rows;
    }
}
