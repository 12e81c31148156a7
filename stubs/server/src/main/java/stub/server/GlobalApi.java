/*
 * Part of the backend stand-in (stubs/server): endpoints of global mode: region, home data, city page, activities, search.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handlers filter Store rows by parameters normalised with intParam, so "5" and "5.0" name the
 * same id. Missing numeric ids become -1 or 0 and then match nothing. Lists are sorted, then cut
 * by page. Search endpoints share searchables, which turns rows of several tables into hit
 * objects, and fuzzyMatch writes the counts and history that hotWords and history read.
 */
class GlobalApi {

    /** ItemType ordinals and HostType.WholeArea as the app sends them. */
    private static final int TOURISM_EVENT = 6;
    private static final int WHOLE_AREA = 3;

    static void register(StubServer s) {
        s.route("homepage/getSubArea.htm", GlobalApi::subAreas);
        s.route("homepage/getInitData.htm", GlobalApi::homeData);
        s.route("homepage/getRouteData.htm", GlobalApi::routeData);
        s.route("homepage/getThemeInfoByAreaName.htm", GlobalApi::cityData);
        // The second argument is the snrs type: 1 for strategies, 2 for travel notes.
        s.route("snr/getStrategiesByWholeArea.htm", c -> snrsOfArea(c, 1));
        s.route("snr/getTravelNotesByWholeArea.htm", c -> snrsOfArea(c, 2));
        s.route("snr/incBrowseTimes.htm", GlobalApi::incBrowseTimes);
        s.route("tourSubject/getTourSubjectItemList.htm", GlobalApi::tourSubjectItems);
        s.route("facadeWAA/getInitData.htm", GlobalApi::activityData);
        s.route("facadeWAA/getPagedReviews.htm", c -> Api.list(reviewPage(c)));
        s.route("searcher/getAutoCompleteKeywords.htm", GlobalApi::completions);
        s.route("searcher/getHottestKeywords.htm", GlobalApi::hotWords);
        s.route("searcher/getHottestResultItems.htm", GlobalApi::hotItems);
        s.route("searcher/getHistoricKeywords.htm", GlobalApi::history);
        s.route("searcher/instantFuzzyMatch.htm", GlobalApi::fuzzyMatch);
    }

    // ------------------------------------------------------------------ region, home, city

    /** The area presentAreaId and its sub-areas (table areas, parentId). */
    static Object subAreas(Call c) {
        // require only ensures that a value was sent; the lookup uses the int form, so a
        // non-numeric id becomes 0 and the 404 message shows the raw text.
        String id = c.require("presentAreaId");
        JsonObject area = c.store().find("areas", "id", String.valueOf(c.intParam("presentAreaId", 0)));
        if (area == null) throw new StubServer.Fail(404, "没有该区域" + id);
        List<JsonObject> subs = c.store().rows("areas");
        // Sub-areas are the rows whose parentId equals this area's id.
        subs.removeIf(row -> !Api.text(area, "id").equals(Api.text(row, "parentId")));
        JsonObject data = new JsonObject();
        // The area itself goes under curSubAreas, next to its children.
        data.add("curSubAreas", area);
        data.add("subAreas", array(subs));
        return Api.one(data);
    }

    private static JsonObject areaByName(Call c) {
        String name = c.require("areaName");
        JsonObject area = c.store().find("areas", "name", name);
        if (area == null) throw new StubServer.Fail(404, "没有该区域: " + name);
        return area;
    }

    private static JsonObject homeOf(Call c, JsonObject area) {
        JsonObject home = c.store().find("areaHomes", "areaId", Api.text(area, "id"));
        // An area with no areaHomes row gets an empty object, so the answer then carries only the
        // area's id and name.
        return home == null ? new JsonObject() : home;
    }

    /** Discovery home of the whole area named areaName: menu, themes, glamour, route tags and the first route. */
    static Object homeData(Call c) {
        JsonObject area = areaByName(c);
        JsonObject home = homeOf(c, area);
        JsonObject data = new JsonObject();
        data.add("id_WA", area.get("id"));
        data.add("name_WA", area.get("name"));
        // Only the listed keys that exist are copied; absent ones are left out of the answer
        // rather than sent as null.
        for (String key : new String[]{"funcItems", "name_FT", "intro_FT", "items_FT", "name_C", "items_C", "name_JT", "tagFuncItems"}) {
            if (home.has(key)) data.add(key, home.get(key));
        }
        if (home.has("tagFuncItems")) {
            // The first tag with a non-empty travelRouteIds list supplies fstRoute from its first
            // id; the loop stops at that tag even when the route is not found, so later tags are
            // never tried.
            for (JsonElement tag : home.getAsJsonArray("tagFuncItems")) {
                JsonArray ids = tag.getAsJsonObject().getAsJsonArray("travelRouteIds");
                if (ids != null && ids.size() > 0) {
                    JsonObject route = c.store().find("travelRoutes", "id", ids.get(0).getAsString());
                    if (route != null) data.add("fstRoute", routeItem(c, route));
                    break;
                }
            }
        }
        return Api.one(data);
    }

    /** A route as the home's route card reads it (Item_WAH with its nodes, in order, as grandchildItems). */
    private static JsonObject routeItem(Call c, JsonObject route) {
        List<JsonObject> nodes = c.store().rows("travelRouteNodes");
        nodes.removeIf(node -> !Api.text(route, "id").equals(Api.text(node, "routeId")));
        // Nodes are ordered by day*1000+orderNo, e.g. day 2 step 3 gives 2003 and sorts before day
        // 3 step 1 at 3001; this keeps days apart only while orderNo stays below 1000.
        nodes.sort(Comparator.comparingInt((JsonObject node) -> node.get("day").getAsInt() * 1000 + node.get("orderNo").getAsInt()));
        JsonObject item = new JsonObject();
        item.add("routeId", route.get("id"));
        item.add("itemName", route.get("name"));
        item.add("numWantToGos", route.get("numWantToGos"));
        item.add("roughPrice", route.get("roughPrice"));
        item.add("coverImgUri", route.get("coverImgUri"));
        item.addProperty("itemType", 2);
        item.add("grandchildItems", array(nodes));
        return item;
    }

    static Object routeData(Call c) {
        c.require("routeId");
        JsonObject route = c.store().find("travelRoutes", "id", String.valueOf(c.intParam("routeId", 0)));
        // An unknown route gives an empty object without a data field, not an error.
        return route == null ? new JsonObject() : Api.one(routeItem(c, route));
    }

    /** City page of the area named areaName: video, its ongoing activities, the tour subject and its tabs. */
    static Object cityData(Call c) {
        JsonObject area = areaByName(c);
        JsonObject home = homeOf(c, area);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"name_C", "items_C", "name_FTE", "name_JT", "id_JT", "funcItems_JT"}) {
            if (home.has(key)) data.add(key, home.get(key));
        }
        JsonArray acts = new JsonArray();
        // activities filters by the area's id and by the hostType parameter, which defaults to the
        // whole-area type 3.
        for (JsonObject act : activities(c, Api.text(area, "id"))) {
            JsonObject item = new JsonObject();
            item.add("itemRefId", act.get("id"));
            item.addProperty("itemType", TOURISM_EVENT);
            item.add("itemName", act.get("title"));
            item.add("timeRanges", act.get("timeRanges"));
            item.add("relationName", act.get("relationName"));
            item.add("coverImgUri", act.get("iconUri"));
            acts.add(item);
        }
        data.add("items_FTE", acts);
        return Api.one(data);
    }

    /** Items of the tour subject with the item type asked for, paged. */
    static Object tourSubjectItems(Call c) {
        // An absent or non-numeric subjectId or itemType becomes "-1" and matches no stored value
        // other than -1.
        String subject = String.valueOf(c.intParam("subjectId", -1));
        String type = String.valueOf(c.intParam("itemType", -1));
        List<JsonObject> rows = c.store().rows("tourSubjectItems");
        rows.removeIf(row -> !subject.equals(Api.text(row, "subjectId")) || !type.equals(Api.text(row, "itemType")));
        return Api.list(page(c, rows));
    }

    // ------------------------------------------------------------------ strategies and notes

    /** Strategies (type 1) or travel notes (type 2) of the area, newest first, paged. */
    static Object snrsOfArea(Call c, int type) {
        String area = String.valueOf(c.intParam("areaId", -1));
        List<JsonObject> rows = c.store().rows("snrs");
        rows.removeIf(row -> !area.equals(Api.text(row, "areaId")) || !String.valueOf(type).equals(Api.text(row, "type")));
        // Rows are sorted by publishTime descending, so the newest come first.
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("publishTime").getAsLong()).reversed());
        JsonObject result = Api.list(page(c, rows));
        // Api.list counted only the page, so total is reset to all matching rows: with 25 matches
        // and pageSize 10, data holds 10 and total is 25; tourSubjectItems keeps the page count
        // instead.
        result.addProperty("total", rows.size());
        return result;
    }

    /** One more reading of a strategy or note. */
    static Object incBrowseTimes(Call c) {
        JsonObject snr = c.store().find("snrs", "id", String.valueOf(c.intParam("snrId", 0)));
        if (snr == null) throw new StubServer.Fail(404, "内容不存在");
        snr.addProperty("browseTimes", snr.get("browseTimes").getAsInt() + 1);
        return null;
    }

    // ------------------------------------------------------------------ activities and reviews

    /** Ongoing activities of the host, of hostType (the whole area when not sent: spot 77 and area 77 are both 梅花山). */
    private static List<JsonObject> activities(Call c, String hostId) {
        // A row must have the host id, isActive "1" and the requested hostType (3 when not sent).
        List<JsonObject> rows = c.store().rows("playActivities");
        rows.removeIf(row -> !hostId.equals(Api.text(row, "hostId")) || !"1".equals(Api.text(row, "isActive"))
                || !String.valueOf(c.intParam("hostType", WHOLE_AREA)).equals(Api.text(row, "hostType")));
        return rows;
    }

    private static List<JsonObject> reviews(Call c) {
        String host = String.valueOf(c.intParam("hostId", -1));
        String hostType = String.valueOf(c.intParam("hostType", WHOLE_AREA));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.store().rows("playActivityReviews")) {
            if (!host.equals(Api.text(row, "hostId")) || !hostType.equals(Api.text(row, "hostType"))) continue;
            // Copies are returned with activityReviewId as an alias for id, and with createTime
            // standing in when publishTime is absent, so the sort below always has a key.
            JsonObject review = row.deepCopy();
            review.add("activityReviewId", row.get("id"));
            if (!review.has("publishTime")) review.add("publishTime", row.get("createTime"));
            rows.add(review);
        }
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("publishTime").getAsLong()).reversed());
        return rows;
    }

    private static List<JsonObject> reviewPage(Call c) {
        return page(c, reviews(c));
    }

    /** Ongoing activities of the host and the first page of its reviews. */
    static Object activityData(Call c) {
        // reviews is evaluated twice, once for the first page and once for numReviews, which
        // counts all reviews of the host, not just the page.
        String host = String.valueOf(c.intParam("hostId", -1));
        List<JsonObject> acts = activities(c, host);
        JsonObject data = new JsonObject();
        data.add("acts", array(acts));
        data.add("reviews", array(reviewPage(c)));
        data.addProperty("numReviews", reviews(c).size());
        return Api.one(data);
    }

    // ------------------------------------------------------------------ search

    /** What search finds: titles of strategies, notes, notices, spots, cities, activities, routes and hotels. */
    private static List<JsonObject> searchables(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : c.store().rows("snrs")) {
            String type = Api.text(row, "type");
            // Only strategies and notes that are not drafts are searchable.
            if (("1".equals(type) || "2".equals(type)) && !"1".equals(Api.text(row, "isDraft"))) {
                out.add(hit(row, Integer.parseInt(type)));
            }
        }
        // Each further table gets a fixed targetType: notices 3, spots 4, areas 5, activities 6,
        // routes 7, hotels 9.
        for (JsonObject row : c.store().rows("notices")) out.add(hit(row, 3));
        for (JsonObject row : c.store().rows("spots")) out.add(hit(row, 4));
        for (JsonObject row : c.store().rows("areas")) out.add(hit(row, 5));
        for (JsonObject row : c.store().rows("playActivities")) out.add(hit(row, 6));
        for (JsonObject row : c.store().rows("travelRoutes")) out.add(hit(row, 7));
        for (JsonObject row : c.store().rows("hotels")) out.add(hit(row, 9));
        // Hits with no title field are dropped, so later code can use titleIfHit without a null
        // check.
        out.removeIf(hit -> Api.text(hit, "titleIfHit") == null);
        return out;
    }

    private static JsonObject hit(JsonObject row, int targetType) {
        JsonObject hit = new JsonObject();
        // Each field takes the first non-empty value among its candidates, tried in the order
        // given.
        hit.addProperty("titleIfHit", first(row, "title", "spotName", "name", "itemName"));
        hit.addProperty("abstractIfHit", first(row, "introInPureText", "contents", "intro", "desp"));
        hit.addProperty("iconUriIfHit", first(row, "coverImgUri", "iconUri"));
        hit.addProperty("targetType", targetType);
        String id = first(row, "hotelId", "id", "spotId");
        // hotelId wins over id; "12.0" gives 12, and a row without any id gets 0.
        hit.addProperty("targetId", id == null ? 0 : (int) Double.parseDouble(id));
        String times = first(row, "browseTimes", "readTimes", "numWantToGos", "numViewTimes");
        // The read count comes from the first counter present, truncated to int, or 0 when none is
        // present.
        hit.addProperty("readTimes", times == null ? 0 : (int) Double.parseDouble(times));
        return hit;
    }

    private static String first(JsonObject row, String... fields) {
        for (String f : fields) {
            if (f == null) continue;
            String v = Api.text(row, f);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    /** For each prefix of up to maxPrefixLength characters of a hot word or title, the words and titles that start with it. */
    static Object completions(Call c) {
        // Hot words come first, most searched first, then titles; the set drops duplicates. With
        // max 3 the word "梅花山公园" is filed under 梅, 梅花 and 梅花山, and each prefix keeps at most 10
        // words in that order.
        int max = c.intParam("maxPrefixLength", 3);
        Set<String> words = new LinkedHashSet<>();
        for (JsonObject row : hotWordRows(c)) words.add(Api.text(row, "word"));
        for (JsonObject hit : searchables(c)) words.add(Api.text(hit, "titleIfHit"));
        Map<String, JsonArray> byPrefix = new LinkedHashMap<>();
        for (String word : words) {
            for (int n = 1; n <= Math.min(max, word.length()); n++) {
                JsonArray rows = byPrefix.computeIfAbsent(word.substring(0, n), k -> new JsonArray());
                if (rows.size() < 10) rows.add(word);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonArray> e : byPrefix.entrySet()) {
            JsonObject o = new JsonObject();
            // Each entry of the list is {"code":prefix,"rows":[words]}.
            o.addProperty("code", e.getKey());
            o.add("rows", e.getValue());
            out.add(o);
        }
        return Api.list(out);
    }

    private static List<JsonObject> hotWordRows(Call c) {
        List<JsonObject> rows = c.store().rows("searchWords");
        // Highest search count first, which orders both the hot-word list and the completion
        // candidates.
        rows.sort(Comparator.comparingInt((JsonObject row) -> row.get("times").getAsInt()).reversed());
        return rows;
    }

    /** The most searched words. */
    static Object hotWords(Call c) {
        List<JsonObject> rows = hotWordRows(c);
        // At most maxNumKeywords words (6 by default) are returned, fewer when the table is
        // shorter.
        return Api.list(rows.subList(0, Math.min(rows.size(), c.intParam("maxNumKeywords", 6))));
    }

    /** The most read items. */
    static Object hotItems(Call c) {
        List<JsonObject> hits = searchables(c);
        // Ranked by read count, highest first; at most maxNumItems items (5 by default) are
        // returned.
        hits.sort(Comparator.comparingInt((JsonObject hit) -> hit.get("readTimes").getAsInt()).reversed());
        return Api.list(hits.subList(0, Math.min(hits.size(), c.intParam("maxNumItems", 5))));
    }

    /** The user's own searches, newest first, each word once. */
    static Object history(Call c) {
        // Answers 403 when nobody is logged in.
        String user = Api.text(c.requireUser(), "id");
        List<JsonObject> rows = c.store().rows("searchHistory");
        rows.removeIf(row -> !user.equals(Api.text(row, "userId")));
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("time").getAsLong()).reversed());
        Set<String> seen = new LinkedHashSet<>();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            // Rows are sorted newest first, so the newest use of each word is kept; seen is
            // updated before the size check, so later duplicates stay excluded even after the list
            // is full.
            if (seen.add(Api.text(row, "word")) && out.size() < c.intParam("maxNumKeywords", 6)) {
                JsonObject o = new JsonObject();
                o.add("word", row.get("word"));
                out.add(o);
            }
        }
        return Api.list(out);
    }

    /**
     * Items whose title holds the keywords (first) or their characters in order (after); the word
     * counts as searched once more and goes into the history of a logged-in user.
     */
    static Object fuzzyMatch(Call c) {
        // The keyword is trimmed; a missing or blank one gives a 400 answer.
        String word = c.require("keywords").trim();
        List<JsonObject> exact = new ArrayList<>();
        List<JsonObject> loose = new ArrayList<>();
        for (JsonObject hit : searchables(c)) {
            String title = Api.text(hit, "titleIfHit");
            // A title containing the whole keyword counts as exact, one containing its characters
            // in order counts as loose; both groups keep the searchables order, and exact ones are
            // listed first.
            if (title.contains(word)) exact.add(hit);
            else if (inOrder(title, word)) loose.add(hit);
        }
        exact.addAll(loose);
        // The result is cut to maxNumItems, 10 by default.
        List<JsonObject> out = exact.subList(0, Math.min(exact.size(), c.intParam("maxNumItems", 10)));

        // A word searched for the first time gets a row starting at 0, so after this call its
        // count is 1.
        JsonObject counted = c.store().find("searchWords", "word", word);
        if (counted == null) {
            counted = new JsonObject();
            counted.addProperty("word", word);
            counted.addProperty("times", 0);
            c.store().insert("searchWords", counted);
        }
        counted.addProperty("times", counted.get("times").getAsInt() + 1);
        // Anonymous searches are counted but added to no history.
        JsonObject user = c.user();
        if (user != null) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", Api.text(user, "id"));
            row.addProperty("word", word);
            row.addProperty("time", System.currentTimeMillis());
            c.store().insert("searchHistory", row);
        }
        return Api.list(out);
    }

    /**
     * Each non-space character must appear after the previous match, e.g. "梅山" in "梅花山公园": 梅 at 0
     * moves from to 1, 山 at 2 moves it to 3, so it matches; indexOf's -1 makes from 0, which means
     * no match. A word of only spaces matches nothing.
     */
    private static boolean inOrder(String title, String word) {
        int from = 0;
        for (char ch : word.toCharArray()) {
            if (Character.isWhitespace(ch)) continue;
            from = title.indexOf(ch, from) + 1;
            if (from == 0) return false;
        }
        return !word.trim().isEmpty();
    }

    // ------------------------------------------------------------------ helpers

    /** The rows from pageOffset, at most pageSize of them. */
    private static List<JsonObject> page(Call c, List<JsonObject> rows) {
        // pageOffset is clamped to 0..size and a negative pageSize gives an empty page; with 25
        // rows, offset 20 and size 10 the page is rows 20 to 24.
        int from = Math.min(Math.max(0, c.intParam("pageOffset", 0)), rows.size());
        int size = c.intParam("pageSize", 10);
        // The page is copied into a new list rather than returned as a subList view of the
        // filtered rows.
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + Math.max(0, size))));
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) a.add(row);
        return a;
    }
}
