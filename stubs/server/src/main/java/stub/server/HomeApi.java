/*
 * Part of the backend stand-in (stubs/server): endpoints of the spot home page: spot, weather, banners, sub-spots, activities, strategies, comments, tags, notices, albums, videos.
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

/**
 * Serves the spot home page from in-memory tables reached through c.store(): register binds each
 * request path to a handler, and each handler filters rows by the request's parameters, sorts them
 * (newest or most-thumbed first, or by orderNo for sub-spots) and wraps them with Api.list,
 * Api.one or page. The handlers thumbUp, noticeRead and incPlayTimes change stored rows or add and
 * remove rows in remarkTagThumbs and noticeReads. Later tagPacket, notices and spotInfo replies
 * read those same tables, so a thumb or read mark shows up there. Lookups that find no row raise
 * StubServer.Fail with 404, and spotInfo counts only notices whose hostType is "2".
 */
class HomeApi {

    static void register(StubServer s) {
        s.route("visualResItem/getResItems_ByBizTags.htm", HomeApi::resItems);
        s.route("main/getSpotInfo.htm", HomeApi::spotInfo);
        s.route("weather/scenicCode", HomeApi::weather);
        s.route("app/getAppPlayActivityOutlines.htm", HomeApi::activities);
        s.route("spot/getContainedSpotAbstractsById.htm", HomeApi::containedSpots);
        s.route("main/getAppSNRBySpotId.htm", HomeApi::snrs);
        s.route("remarkTag/getRemarkTagPacket.htm", HomeApi::tagPacket);
        s.route("remarkTag/incThumbUpTimes.htm", c -> thumbUp(c, true));
        s.route("remarkTag/decreaseThumbUpTimes.htm", c -> thumbUp(c, false));
        s.route("notice/getNoticesByTimePeriod.htm", HomeApi::notices);
        s.route("notice/setNoticeAlreadyRead.htm", HomeApi::noticeRead);
        s.route("app/getAppMediaItemsImageBySpotIdCount.htm", HomeApi::albums);
        s.route("multimedia/getImageItems.htm", c -> media(c, 2));
        s.route("multimedia/getSpotVideoItems.htm", c -> media(c, 4));
        s.route("multimedia/incPlayTimes.htm", HomeApi::incPlayTimes);
    }

    /** Banners of the host with the asked biz tags (table visualResItems). */
    static Object resItems(Call c) {
        String hostId = c.require("hostId");
        List<String> tags = Arrays.asList(c.require("bizTags").split(","));
        List<JsonObject> rows = c.store().rows("visualResItems");
        rows.removeIf(r -> !hostId.equals(Api.text(r, "hostId")) || !tags.contains(Api.text(r, "bizTag"))
                || c.param("hostType") != null && !c.param("hostType").equals(Api.text(r, "hostType")));
        return Api.list(rows);
    }

    /** The spot (table spots) with its first remark tag, latest notice and the user's unread notice count. */
    static Object spotInfo(Call c) {
        JsonObject spot = c.store().find("spots", "id", c.require("spotId"));
        if (spot == null) throw new StubServer.Fail(404, "景点不存在");
        JsonObject data = spot.deepCopy();
        String spotId = Api.text(spot, "id");
        List<JsonObject> tags = tagsOf(c, spotId, true);
        JsonArray remarkTag = new JsonArray();
        if (!tags.isEmpty()) {
            JsonObject t = new JsonObject();
            t.addProperty("remarkTagId", num(tags.get(0), "id"));
            t.addProperty("remarkTagName", Api.text(tags.get(0), "name"));
            t.addProperty("thumbUpTimes", num(tags.get(0), "thumbUpTimes"));
            remarkTag.add(t);
        }
        data.add("spotRemarkTag", remarkTag);
        List<JsonObject> notices = noticesOf(c, spotId, "2", null);
        if (!notices.isEmpty()) {
            JsonObject n = new JsonObject();
            for (String f : new String[]{"id", "title", "hostId", "type"}) n.add(f, notices.get(0).get(f));
            data.add("newNotices", n);
        }
        JsonObject user = c.user();
        int unread = 0;
        if (user != null) {
            for (JsonObject n : notices) if (!isRead(c, n, Api.text(user, "id"))) unread++;
        }
        data.addProperty("numNoticeCount", unread);
        data.addProperty("isWantToGoNum", user == null ? 0 : PublishApi.countFor(c, "wantToGo", (int) num(spot, "id"), user));
        data.addProperty("isHasBeenNum", user == null ? 0 : PublishApi.countFor(c, "hasBeen", (int) num(spot, "id"), user));
        return Api.one(data);
    }

    /** Weather of a scenic code (table weathers), the row itself as data. */
    static Object weather(Call c) {
        JsonObject row = c.store().find("weathers", "scenicCode", c.require("scenicCode"));
        if (row == null) throw new StubServer.Fail(404, "暂无该景区天气");
        return row;
    }

    /** Play activities of the host (table playActivities), newest first, paged. */
    static Object activities(Call c) {
        String hostId = c.require("hostId");
        List<JsonObject> rows = c.store().rows("playActivities");
        rows.removeIf(r -> !hostId.equals(Api.text(r, "hostId"))
                || c.param("hostType") != null && !c.param("hostType").equals(Api.text(r, "hostType")));
        rows.sort(Comparator.comparingDouble((JsonObject r) -> -num(r, "createTime")));
        return page(c, rows);
    }

    /** Sub-spots of an area (table spots, scenicAreaId) in orderNo order, covers/audio/carousels as flagged. */
    static Object containedSpots(Call c) {
        String areaId = c.require("areaId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : c.store().rows("spots")) {
            if (!areaId.equals(Api.text(r, "scenicAreaId")) && !areaId.equals(Api.text(r, "parentId"))) continue;
            JsonObject o = r.deepCopy();
            if (c.intParam("includingCoverImgUriFlag", 0) != 1) o.remove("coverImgUri");
            if (c.intParam("includingCarouselsFlag", 0) != 1) o.remove("carousels");
            if (c.intParam("includingIntroAudioFlag", 0) != 1) {
                o.remove("introAudioUri");
                o.remove("introAudioName");
                o.remove("introAudioTimeLength");
            }
            rows.add(o);
        }
        rows.sort(Comparator.comparingDouble(r -> num(r, "orderNo")));
        return Api.list(rows);
    }

    /** Strategies (type 1), travel notes (2) or comments (3) of a spot and its sub-spots (table snrs), newest first, paged. */
    static Object snrs(Call c) {
        String type = c.require("type");
        List<String> spots = spotAndChildren(c, c.require("spotId"));
        int maxImgs = c.intParam("maxNumCoverImgs", -1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : c.store().rows("snrs")) {
            String spot = r.has("spotId") ? Api.text(r, "spotId") : Api.text(r, "hostId");
            // 游记草稿 (isDraft=0) 不公开
            if (!type.equals(Api.text(r, "type")) || !spots.contains(spot) || "0".equals(Api.text(r, "isDraft"))) continue;
            JsonObject o = r.deepCopy();
            String covers = Api.text(o, "coverImgUri");
            if (maxImgs >= 0 && covers != null && !covers.isEmpty()) {
                String[] all = covers.split(",");
                o.addProperty("coverImgUri", String.join(",", Arrays.copyOf(all, Math.min(all.length, maxImgs))));
            }
            rows.add(o);
        }
        rows.sort(Comparator.comparingDouble((JsonObject r) -> -num(r, "publishTime")));
        return page(c, rows);
    }

    /** Remark tags of a spot (and, when flagged, its sub-spots), most thumbed first, with the user's thumb-up mark. */
    static Object tagPacket(Call c) {
        List<JsonObject> tags = tagsOf(c, c.require("spotId"), c.intParam("includeSpotsInScenicAreaFlag", 0) == 1);
        int max = c.intParam("maxNumRemarkTags", tags.size());
        JsonObject user = c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : tags.subList(0, Math.min(max, tags.size()))) {
            JsonObject o = t.deepCopy();
            o.addProperty("isThumbUpAlready", user != null && thumbOf(c, Api.text(t, "id"), Api.text(user, "id")) != null ? 1 : 0);
            rows.add(o);
        }
        JsonObject o = Api.list(rows);
        o.addProperty("total", tags.size());
        return o;
    }

    /** Thumbs a remark tag up (once per user) or takes the user's thumb back. */
    static Object thumbUp(Call c, boolean up) {
        String userId = Api.text(c.requireUser(), "id");
        String tagId = c.require("remarkTagId");
        JsonObject tag = c.store().find("remarkTags", "id", tagId);
        if (tag == null) throw new StubServer.Fail(404, "标签不存在");
        JsonObject thumb = thumbOf(c, tagId, userId);
        if (up && thumb == null) {
            JsonObject t = new JsonObject();
            t.addProperty("remarkTagId", (int) num(tag, "id"));
            t.addProperty("userId", userId);
            c.store().insert("remarkTagThumbs", t);
            tag.addProperty("thumbUpTimes", (int) num(tag, "thumbUpTimes") + 1);
        } else if (!up && thumb != null) {
            c.store().remove("remarkTagThumbs", thumb);
            tag.addProperty("thumbUpTimes", Math.max(0, (int) num(tag, "thumbUpTimes") - 1));
        }
        return Api.one(tag);
    }

    /** Notices of the host of the asked types (table notices), newest first, paged, with the user's read mark. */
    static Object notices(Call c) {
        List<JsonObject> rows = noticesOf(c, c.param("hostId"), c.param("hostType"), c.param("types"));
        JsonObject user = c.user();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : rows) {
            JsonObject o = n.deepCopy();
            o.addProperty("isAlreadyRead", user != null && isRead(c, n, Api.text(user, "id")) ? 1 : 0);
            out.add(o);
        }
        return page(c, out);
    }

    /** Marks a notice read for the user (table noticeReads). */
    static Object noticeRead(Call c) {
        String userId = Api.text(c.requireUser(), "id");
        JsonObject notice = c.store().find("notices", "id", c.require("noticeId"));
        if (notice == null) throw new StubServer.Fail(404, "通知不存在");
        if (!isRead(c, notice, userId)) {
            JsonObject r = new JsonObject();
            r.addProperty("noticeId", (int) num(notice, "id"));
            r.addProperty("userId", userId);
            c.store().insert("noticeReads", r);
        }
        return null;
    }

    /** Photo albums: the images of each sub-spot of the area (or of the spot itself) counted, with the first as cover. */
    static Object albums(Call c) {
        String spotId = c.require("spotId");
        List<String> spots = c.intParam("isScenicAreaFlag", 0) == 1 ? spotAndChildren(c, spotId) : Arrays.asList(spotId);
        Map<String, JsonObject> albums = new LinkedHashMap<>();
        for (JsonObject m : c.store().rows("mediaItems")) {
            String sid = Api.text(m, "spotId");
            if ((int) num(m, "mediaType") != 2 || !spots.contains(sid)) continue;
            JsonObject a = albums.get(sid);
            if (a == null) {
                a = new JsonObject();
                a.addProperty("spotId", (int) num(m, "spotId"));
                a.addProperty("spotName", Api.text(m, "spotName"));
                a.addProperty("spotCoverImgUri", Api.text(m, "uri"));
                a.addProperty("num", 0);
                albums.put(sid, a);
            }
            a.addProperty("num", (int) num(a, "num") + 1);
        }
        return Api.list(new ArrayList<>(albums.values()));
    }

    /** Images (mediaType 2) or videos (4) of a spot, or with isScenicAreaFlag=1 of the area and its sub-spots. */
    static Object media(Call c, int mediaType) {
        String spotId = c.require("spotId");
        List<String> spots = c.intParam("isScenicAreaFlag", 0) == 1 ? spotAndChildren(c, spotId) : Arrays.asList(spotId);
        List<JsonObject> rows = c.store().rows("mediaItems");
        rows.removeIf(m -> (int) num(m, "mediaType") != mediaType || !spots.contains(Api.text(m, "spotId")));
        return page(c, rows);
    }

    /** Counts one more play of a video. */
    static Object incPlayTimes(Call c) {
        JsonObject m = c.store().find("mediaItems", "multimediaItemId", c.require("multimediaItemId"));
        if (m == null) throw new StubServer.Fail(404, "视频不存在");
        m.addProperty("playTimes", (int) num(m, "playTimes") + 1);
        return Api.one(m);
    }

    // ---- helpers ----

    private static double num(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /** {"total":all,"data":[page]} by pageOffset/pageSize (everything when pageSize is absent). */
    private static JsonObject page(Call c, List<JsonObject> rows) {
        int offset = Math.max(0, c.intParam("pageOffset", 0));
        int size = c.intParam("pageSize", rows.size());
        List<JsonObject> part = offset >= rows.size() ? new ArrayList<>() : rows.subList(offset, Math.min(rows.size(), offset + Math.max(0, size)));
        JsonObject o = Api.list(part);
        o.addProperty("total", rows.size());
        return o;
    }

    /** The spot's id and those of its sub-spots. */
    static List<String> spotAndChildren(Call c, String spotId) {
        List<String> ids = new ArrayList<>();
        ids.add(spotId);
        for (JsonObject r : c.store().rows("spots")) {
            if (spotId.equals(Api.text(r, "scenicAreaId")) || spotId.equals(Api.text(r, "parentId"))) ids.add(Api.text(r, "id"));
        }
        return ids;
    }

    private static List<JsonObject> tagsOf(Call c, String spotId, boolean withChildren) {
        List<String> spots = withChildren ? spotAndChildren(c, spotId) : Arrays.asList(spotId);
        List<JsonObject> tags = c.store().rows("remarkTags");
        tags.removeIf(t -> !spots.contains(Api.text(t, "spotId")));
        tags.sort(Comparator.comparingDouble((JsonObject t) -> -num(t, "thumbUpTimes")));
        return tags;
    }

    private static JsonObject thumbOf(Call c, String tagId, String userId) {
        for (JsonObject t : c.store().rows("remarkTagThumbs")) {
            if (tagId.equals(Api.text(t, "remarkTagId")) && userId.equals(Api.text(t, "userId"))) return t;
        }
        return null;
    }

    private static List<JsonObject> noticesOf(Call c, String hostId, String hostType, String types) {
        List<String> typeList = types == null || types.isEmpty() ? null : Arrays.asList(types.split(","));
        List<JsonObject> rows = c.store().rows("notices");
        rows.removeIf(n -> hostId != null && !hostId.equals(Api.text(n, "hostId"))
                || hostType != null && !hostType.equals(Api.text(n, "hostType"))
                || typeList != null && !typeList.contains(Api.text(n, "type")));
        rows.sort(Comparator.comparingDouble((JsonObject n) -> -num(n, "createTime")));
        return rows;
    }

    private static boolean isRead(Call c, JsonObject notice, String userId) {
        String id = Api.text(notice, "id");
        for (JsonObject r : c.store().rows("noticeReads")) {
            if (id.equals(Api.text(r, "noticeId")) && userId.equals(Api.text(r, "userId"))) return true;
        }
        return false;
    }
}
