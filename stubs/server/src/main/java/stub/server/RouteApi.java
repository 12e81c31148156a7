/*
 * Part of the backend stand-in (stubs/server): endpoints of travel routes, the global guide map and list, car-owner notices, live stream.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class RouteApi {

    static void register(StubServer s) {
        s.route("travelRoute/queryList.htm", RouteApi::queryRoutes);
        s.route("facadeTRP/getRouteDetail.htm", RouteApi::routeDetail);
        s.route("facadeTRR/getRouteById.htm", RouteApi::routeById);
        s.route("facadeTRR/getRoutes.htm", RouteApi::areaRoutes);
        s.route("wholeArea/getAreaGuideFuncItems.htm", RouteApi::guideFuncItems);
        s.route("facadeTRR/getRecResItems.htm", RouteApi::recResItems);
        s.route("facadeAN/getNotices.htm", RouteApi::notices);
        s.route("facadeRV/getInitData.htm", RouteApi::liveInit);
        s.route("facadeRV/getOtherData.htm", RouteApi::liveOthers);
        s.route("facadeRV/favorite.htm", c -> liveFavorite(c, true));
        s.route("facadeRV/cancelFavorite.htm", c -> liveFavorite(c, false));
    }

    // ---------- travel routes (tables travelRoutes, travelRouteSchedules, travelRouteNodes) ----------

    /** One page of the host's routes: {total, data:[...]} (total counts all of the host's routes). */
    static Object queryRoutes(Call c) {
        List<JsonObject> rows = c.store().rows("travelRoutes");
        String hostType = c.param("hostType");
        String hostId = c.param("hostId");
        rows.removeIf(r -> (hostType != null && !hostType.equals(Api.text(r, "hostType")))
                || (hostId != null && !hostId.equals(Api.text(r, "hostId"))));
        int offset = Math.max(0, c.intParam("pageOffset", 0));
        int size = c.intParam("pageSize", 10);
        JsonObject page = Api.list(rows.subList(Math.min(offset, rows.size()), Math.min(offset + size, rows.size())));
        page.addProperty("total", rows.size());
        return page;
    }

    private static JsonObject route(Call c) {
        JsonObject route = c.store().find("travelRoutes", "id", c.require("routeId"));
        if (route == null) throw new StubServer.Fail(404, "路线不存在");
        return route;
    }

    /** The route's nodes in order (of one day when day > 0). */
    private static List<JsonObject> nodes(Store store, String routeId, int day) {
        List<JsonObject> nodes = store.rows("travelRouteNodes");
        nodes.removeIf(n -> !routeId.equals(Api.text(n, "routeId")) || (day > 0 && n.get("day").getAsInt() != day));
        nodes.sort(Comparator.comparingInt((JsonObject n) -> n.get("day").getAsInt()).thenComparingInt(n -> n.get("orderNo").getAsInt()));
        return nodes;
    }

    /** The itinerary: name, tags, images and the days with their nodes. */
    static Object routeDetail(Call c) {
        JsonObject route = route(c);
        String id = Api.text(route, "id");
        List<JsonObject> days = c.store().rows("travelRouteSchedules");
        days.removeIf(d -> !id.equals(Api.text(d, "routeId")));
        days.sort(Comparator.comparingInt(d -> d.get("day").getAsInt()));
        JsonArray schedules = new JsonArray();
        for (JsonObject d : days) {
            JsonObject day = d.deepCopy();
            day.add("routeNode", array(nodes(c.store(), id, d.get("day").getAsInt())));
            schedules.add(day);
        }
        JsonArray images = new JsonArray();
        for (JsonElement url : route.getAsJsonArray("routeImgUrls")) {
            JsonObject image = new JsonObject();
            image.add("coverImgUrl", url);
            images.add(image);
        }
        JsonObject data = new JsonObject();
        data.addProperty("routeName", Api.text(route, "name"));
        data.add("tagList", route.get("routeTags"));
        data.add("routeImgUrls", images);
        data.add("schedules", schedules);
        return Api.one(data);
    }

    /** The route with all its nodes: a travel route, else a spot's tour route as getRoutesBySpotId hands it out. */
    static Object routeById(Call c) {
        String id = c.require("routeId");
        JsonObject tour = c.store().find("travelRoutes", "id", id) == null ? c.store().find("tourRoutes", "id", id) : null;
        JsonObject route = tour != null ? tour : route(c);
        JsonObject data = new JsonObject();
        data.addProperty("name", Api.text(route, "name"));
        data.add("nodes", tour != null ? tour.get("nodes") : array(nodes(c.store(), Api.text(route, "id"), 0)));
        return Api.one(data);
    }

    /** The routes drawn on the area's guide map, with their nodes, and the node types they hold. */
    static Object areaRoutes(Call c) {
        String areaId = c.require("areaId");
        List<JsonObject> routes = c.store().rows("travelRoutes");
        routes.removeIf(r -> !areaId.equals(Api.text(r, "areaId")));
        JsonArray rows = new JsonArray();
        Map<String, Boolean> types = new LinkedHashMap<>();
        for (JsonObject r : routes) {
            JsonObject row = new JsonObject();
            row.add("id", r.get("id"));
            row.add("name", r.get("name"));
            row.add("totalLength", r.get("totalLength"));
            List<JsonObject> nodes = nodes(c.store(), Api.text(r, "id"), 0);
            for (JsonObject n : nodes) types.put(Api.text(n, "nodeType"), true);
            row.add("nodes", array(nodes));
            rows.add(row);
        }
        List<JsonObject> items = c.store().rows("routeNodeTypes");
        items.removeIf(t -> !types.containsKey(Api.text(t, "nodeType")));
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        data.add("items", array(items));
        return Api.one(data);
    }

    // ---------- guide map and list (tables guideFuncItems, recResItems, pois) ----------

    static Object guideFuncItems(Call c) {
        return Api.list(byArea(c, "guideFuncItems"));
    }

    static Object recResItems(Call c) {
        return Api.list(byArea(c, "recResItems"));
    }

    private static List<JsonObject> byArea(Call c, String table) {
        String areaId = c.require("areaId");
        List<JsonObject> rows = c.store().rows(table);
        rows.removeIf(r -> !areaId.equals(Api.text(r, "areaId")));
        rows.sort(Comparator.comparingInt(r -> r.get("orderNo").getAsInt()));
        return rows;
    }

    // ---------- car-owner notices (table areaNotices) ----------

    /**
     * Notices for the address "L1,L2,L3,L4": a notice addressed to a region (its addrL1..addrL4,
     * the empty levels meaning the whole of the level above) covers the address; newest first, paged.
     */
    static Object notices(Call c) {
        String[] addr = c.require("curAddr").split(",", -1);
        List<JsonObject> rows = c.store().rows("areaNotices");
        rows.removeIf(n -> {
            for (int i = 0; i < 4; i++) {
                String level = Api.text(n, "addrL" + (i + 1));
                if (level != null && !level.isEmpty() && (i >= addr.length || !level.equals(addr[i]))) return true;
            }
            return false;
        });
        rows.sort(Comparator.comparingLong((JsonObject n) -> n.get("createTime").getAsLong()).reversed());
        int offset = Math.max(0, c.intParam("offset", 0));
        int size = c.intParam("pageSize", 10);
        JsonObject data = new JsonObject();
        data.add("notices", array(rows.subList(Math.min(offset, rows.size()), Math.min(offset + size, rows.size()))));
        return Api.one(data);
    }

    // ---------- live stream (tables realViewSites, liveFavorites) ----------

    /** The area's featured site (FstSA and site) and the other sites as recommendations (recSA). */
    static Object liveInit(Call c) {
        String areaId = c.require("areaId");
        List<JsonObject> sites = c.store().rows("realViewSites");
        sites.removeIf(s -> !areaId.equals(Api.text(s, "areaId")));
        sites.sort(Comparator.comparingInt(s -> s.get("orderNo").getAsInt()));
        JsonObject data = new JsonObject();
        if (!sites.isEmpty()) {
            JsonObject first = sites.get(0);
            JsonObject fst = new JsonObject();
            fst.add("spotId", first.get("spotId"));
            fst.add("spotName", first.get("spotName"));
            fst.add("coverImgUri", first.get("coverImgUri"));
            fst.add("numFavoriteTimes", first.get("numFavoriteTimes"));
            fst.addProperty("isFavoriteAlready", favorite(c, Api.text(first, "spotId")) == null ? 0 : 1);
            fst.add("tags", tags(first));
            data.add("FstSA", fst);
            data.add("site", first);
            JsonArray rec = new JsonArray();
            for (JsonObject s : sites.subList(1, sites.size())) {
                JsonObject r = new JsonObject();
                r.add("refId", s.get("spotId"));
                r.add("itemName", s.get("spotName"));
                r.add("coverImgUri", s.get("coverImgUri"));
                r.addProperty("resType", 2);
                rec.add(r);
            }
            data.add("recSA", rec);
        }
        JsonObject o = Api.one(data);
        o.addProperty("total", sites.size());
        return o;
    }

    /** The sites of the spots asked for ("12,13"), with the user's favourite mark. */
    static Object liveOthers(Call c) {
        List<String> ids = Arrays.asList(c.require("otherSpotIds").split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : c.store().rows("realViewSites")) {
            if (!ids.contains(Api.text(s, "spotId"))) continue;
            JsonObject row = s.deepCopy();
            row.add("rvsId", s.get("id"));
            row.add("tags", tags(s));
            row.addProperty("isFavoriteAlready", favorite(c, Api.text(s, "spotId")) == null ? 0 : 1);
            rows.add(row);
        }
        return Api.list(rows);
    }

    /** Favourite (or cancel) the spot's live site for the user; the site's count follows. */
    static Object liveFavorite(Call c, boolean add) {
        JsonObject user = c.requireUser();
        String spotId = c.require("spotId");
        JsonObject site = c.store().find("realViewSites", "spotId", spotId);
        if (site == null) throw new StubServer.Fail(404, "直播点不存在");
        JsonObject mark = favorite(c, spotId);
        if (add == (mark != null)) throw new StubServer.Fail(409, add ? "已收藏" : "尚未收藏");
        if (add) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", Api.text(user, "id"));
            row.addProperty("spotId", spotId);
            c.store().insert("liveFavorites", row);
        } else {
            c.store().remove("liveFavorites", mark);
        }
        synchronized (c.store()) {
            site.addProperty("numFavoriteTimes", site.get("numFavoriteTimes").getAsInt() + (add ? 1 : -1));
        }
        return null;
    }

    private static JsonObject favorite(Call c, String spotId) {
        JsonObject user = c.user();
        if (user == null) return null;
        for (JsonObject f : c.store().rows("liveFavorites")) {
            if (spotId.equals(Api.text(f, "spotId")) && Api.text(user, "id").equals(Api.text(f, "userId"))) return f;
        }
        return null;
    }

    private static JsonArray tags(JsonObject site) {
        JsonArray tags = new JsonArray();
        for (JsonElement t : site.getAsJsonArray("tags")) {
            JsonObject tag = new JsonObject();
            tag.add("spotId", site.get("spotId"));
            tag.add("featureTag", t);
            tags.add(tag);
        }
        return tags;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }
}
