/*
 * Part of the backend stand-in (stubs/server): endpoints of publishing: tags, want to go, have been, travel notes, comments, I was here, spot introduction.
 * Tables: spots (spot 77 and its sub-spots, scenicAreaId), remarkTags, remarkTagThumbs, snrs (type 2 游记, 3 点评),
 * wantToGo, hasBeen, visitedThisSpot, netRedCardPoints. The reads of the home page (HomeApi) that the published rows
 * show in are repeated here (marked below) on the same tables and fields, for this tests; at merge one handler
 * of each path stays. My publications (PersonalApi) reads snrs by publisherId, snrId = id.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

class PublishApi {

    static void register(StubServer s) {
        s.route("remarkTag/addRemarkTagsForSpots.htm", PublishApi::addRemarkTags);
        s.route("snr/addWantToGo.htm", c -> addMark(c, "wantToGo"));
        s.route("snr/addHasBeen.htm", c -> addMark(c, "hasBeen"));
        s.route("snr/addVisitedThisSpot.htm", PublishApi::addVisited);
        s.route("snr/addTravelNote.htm", c -> saveSnr(c, 2, null));
        s.route("snr/updateTravelNote.htm", c -> saveSnr(c, 2, c.require("id")));
        s.route("snr/addRemark.htm", c -> saveSnr(c, 3, null));
        s.route("app/getNetRedCardPoint.htm", PublishApi::netRedCardPoints);
    }

    /** The next id of this range (11001..11999) in the table. */
    private static int nextId(Store store, String table) {
        int max = 11000;
        for (JsonObject row : store.rows(table)) {
            int id = row.has("id") ? (int) row.get("id").getAsDouble() : 0;
            if (id > 11000 && id < 12000) max = Math.max(max, id);
        }
        return max + 1;
    }

    private static JsonObject newRow(Call c, String table) {
        JsonObject row = new JsonObject();
        row.addProperty("id", nextId(c.store(), table));
        return row;
    }

    private static boolean same(JsonObject row, String field, Object value) {
        String v = Api.text(row, field);
        return v != null && value != null && Double.parseDouble(v) == Double.parseDouble(value.toString());
    }

    private static List<JsonObject> page(Call c, List<JsonObject> rows) {
        int offset = Math.max(0, c.intParam("pageOffset", 0));
        int size = c.intParam("pageSize", rows.size());
        return new ArrayList<>(rows.subList(Math.min(offset, rows.size()), Math.min(rows.size(), offset + Math.max(0, size))));
    }

    /** A list answer whose total is the count before paging. */
    private static JsonObject list(List<JsonObject> all, List<JsonObject> page) {
        JsonObject o = Api.list(page);
        o.addProperty("total", all.size());
        return o;
    }

    private static String contents(Call c, int max) {
        String text = c.require("contents");
        if (text.trim().length() > max) throw new StubServer.Fail(400, "内容限制" + max + "字以内");
        return text;
    }

    private static int spotId(Call c) {
        String ids = c.require("associatedSpotIds");
        return (int) Double.parseDouble(ids.split(",")[0].trim());
    }

    private static void copyAddress(Call c, JsonObject row) {
        for (String f : new String[]{"coordinateType", "longitude", "latitude", "addrL1", "addrL2", "addrL3", "addrL4",
                "addrL5", "addrOthers", "adCode"}) {
            if (c.param(f) != null) row.addProperty(f, c.param(f));
        }
    }

    private static void requireAddress(Call c) {
        String l5 = c.param("addrL5");
        if ((l5 == null || l5.isEmpty() || "null".equals(l5)) || c.param("longitude") == null) {
            throw new StubServer.Fail(400, "缺少位置信息");
        }
    }

    private static void publisher(JsonObject row, JsonObject user) {
        row.addProperty("publisherId", Api.text(user, "id"));
        row.addProperty("nickname", Api.text(user, "nickname"));
        row.addProperty("iconUri", Api.text(user, "iconUri"));
        row.addProperty("publishTime", System.currentTimeMillis());
    }

    // ------------------------------------------------------------------------------------ tags

    /** names: up to three new tag names (2..10 characters, not existing at the spot) for spotIds. */
    static Object addRemarkTags(Call c) {
        JsonObject user = c.requireUser();
        String[] names = c.require("names").split(",", -1);
        String spotIds = c.require("spotIds");
        if (names.length > 3) throw new StubServer.Fail(400, "只允许添加三个标签");
        List<JsonObject> added = new ArrayList<>();
        for (String spot : spotIds.split(",")) {
            List<JsonObject> existing = tagsOf(c, Integer.parseInt(spot.trim()), true);
            for (String name : names) {
                name = name.trim();
                if (name.length() < 2 || name.length() > 10) throw new StubServer.Fail(400, "标签字数须为2到10个");
                for (JsonObject tag : existing) {
                    if (name.equals(Api.text(tag, "name"))) throw new StubServer.Fail(400, "已存在相同标签");
                }
            }
            for (String name : names) {
                JsonObject row = newRow(c, "remarkTags");
                row.addProperty("name", name.trim());
                row.addProperty("spotId", Integer.parseInt(spot.trim()));
                row.addProperty("scenicAreaId", Integer.parseInt(spot.trim()));
                row.addProperty("thumbUpTimes", 0);
                row.addProperty("publisherId", Api.text(user, "id"));
                row.addProperty("publishTime", System.currentTimeMillis());
                added.add(c.store().insert("remarkTags", row));
            }
        }
        return Api.list(added);
    }

    /** The tags of the spot (and of its sub-spots), most thumbed up first. */
    private static List<JsonObject> tagsOf(Call c, int spotId, boolean withChildren) {
        List<String> spots = withChildren ? HomeApi.spotAndChildren(c, String.valueOf(spotId)) : Arrays.asList(String.valueOf(spotId));
        List<JsonObject> rows = c.store().rows("remarkTags");
        rows.removeIf(r -> !spots.contains(Api.text(r, "spotId")));
        rows.sort(Comparator.comparingInt((JsonObject r) -> -r.get("thumbUpTimes").getAsInt()));
        return rows;
    }

    // ------------------------------------------------------------------------------------ want / has been / visited

    /** addWantToGo / addHasBeen: the text in the table, and the spot's wantToGoNum / hasBeenNum raised. */
    static Object addMark(Call c, String table) {
        JsonObject user = c.requireUser();
        JsonObject row = newRow(c, table);
        row.addProperty("contents", contents(c, 200));
        row.addProperty("spotId", spotId(c));
        publisher(row, user);
        JsonObject spot = c.store().find("spots", "id", String.valueOf(spotId(c)));
        if (spot == null) throw new StubServer.Fail(400, "景点不存在");
        String count = "wantToGo".equals(table) ? "wantToGoNum" : "hasBeenNum";
        spot.addProperty(count, (spot.has(count) ? spot.get(count).getAsInt() : 0) + 1);
        return Api.one(c.store().insert(table, row));
    }

    static Object addVisited(Call c) {
        JsonObject user = c.requireUser();
        requireAddress(c);
        JsonObject row = newRow(c, "visitedThisSpot");
        row.addProperty("contents", contents(c, 200));
        row.addProperty("spotId", spotId(c));
        copyAddress(c, row);
        publisher(row, user);
        return Api.one(c.store().insert("visitedThisSpot", row));
    }

    static int countFor(Call c, String table, int spotId, JsonObject user) {
        int n = 0;
        for (JsonObject r : c.store().rows(table)) {
            if (same(r, "spotId", spotId) && Api.text(user, "id").equals(Api.text(r, "publisherId"))) n++;
        }
        return n;
    }

    // ------------------------------------------------------------------------------------ travel notes and comments

    /** addTravelNote / updateTravelNote (type 2) and addRemark (type 3). */
    static Object saveSnr(Call c, int type, String id) {
        JsonObject user = c.requireUser();
        requireAddress(c);
        String text = contents(c, 100000);
        JsonObject row;
        if (id == null) {
            row = newRow(c, "snrs");
        } else {
            row = c.store().find("snrs", "id", String.valueOf((int) Double.parseDouble(id)));
            if (row == null || !Api.text(user, "id").equals(Api.text(row, "publisherId"))) {
                throw new StubServer.Fail(400, "游记不存在");
            }
        }
        if (type == 2 && (c.param("title") == null || c.param("title").trim().isEmpty())) {
            throw new StubServer.Fail(400, "缺少参数title");
        }
        row.addProperty("type", type);
        row.addProperty("spotId", spotId(c));
        row.addProperty("contents", text);
        row.addProperty("title", type == 2 ? c.param("title").trim() : "点评");
        row.addProperty("contentAbstract", c.param("contentAbstract"));
        if (type == 2) row.addProperty("isDraft", c.intParam("isDraft", 0));
        String images = joined(c.param("coverImgURIs"));
        String videos = joined(c.param("coverVideoURIs"));
        row.addProperty("coverImgUri", images);
        row.addProperty("coverVideoUri", videos);
        row.addProperty("numCoverImgs", images.isEmpty() ? 0 : images.split(",").length);
        row.addProperty("numCoverVideos", videos.isEmpty() ? 0 : videos.split(",").length);
        copyAddress(c, row);
        publisher(row, user);
        if (id == null) {
            for (String f : new String[]{"browseTimes", "thumbUpTimes", "numComments", "numShareTimes", "numFavoriteTimes"}) {
                row.addProperty(f, 0);
            }
            c.store().insert("snrs", row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", row.get("id").getAsInt());
        return Api.one(out);
    }

    /** The comma-separated non-empty parts, without repeats. */
    private static String joined(String uris) {
        List<String> parts = new ArrayList<>();
        if (uris != null) {
            for (String p : uris.split(",")) {
                if (!p.trim().isEmpty() && !parts.contains(p.trim())) parts.add(p.trim());
            }
        }
        return String.join(",", parts);
    }

    // ------------------------------------------------------------------------------------ spot introduction

    /** The photo points of scenicAreaId, most photographed (images + videos) first. */
    static Object netRedCardPoints(Call c) {
        int areaId = (int) Double.parseDouble(c.require("scenicAreaId"));
        List<JsonObject> all = c.store().rows("netRedCardPoints");
        all.removeIf(r -> !same(r, "scenicAreaId", areaId));
        all.sort(Comparator.comparingInt((JsonObject r) -> -(r.get("imageNum").getAsInt() + r.get("videoNum").getAsInt())));
        return list(all, page(c, all));
    }
}
