/*
 * Part of the backend stand-in (stubs/server): endpoints of the personal center (its notices are HomeApi's): mentions, my publications, labels, favourites.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Serves the personal center for the caller named by c.requireUser(): likes and comments on their
 * posts, their own travel notes and reviews, the labels they published, favourites of six kinds,
 * and batch removal of posts and favourites. Lists are sorted newest first by a long timestamp,
 * where a missing one counts as 0. They are paged by this class's own page, which defaults to 10
 * rows and leaves out the data node on an empty page. Favourites are joined to their items through
 * item, which picks the table by kind. Unfavorite also lowers the item's numFavoriteTimes, never
 * below zero. Deleting or unfavoriting fails with 400 when no row matched.
 */
class PersonalApi {

    /** Favourite kinds as the app numbers them (Utils.JumDetail): 1 攻略, 2 游记, 3 点评, 4 精彩活动, 5 活动回顾, 6 景点. */
    private static final int STRATEGY = 1, TRAVEL = 2, REMARK = 3, ACTIVITY = 4, REVIEW = 5, SPOT = 6;

    static void register(StubServer s) {
        s.route("app/getCommentsAndThumbUpsBySnrPublisherId.htm", PersonalApi::aboutMe);
        s.route("snr/getTravelNotesByPublishId.htm", c -> published(c, TRAVEL));
        s.route("snr/getRemarkPacketByPublishId.htm", c -> published(c, REMARK));
        s.route("snr/deleteSNRs.htm", PersonalApi::deleteSnrs);
        s.route("remarkTag/getRemarkTagsByUserId.htm", PersonalApi::myTags);
        s.route("snr/getFavoriteStrategiesByUserId.htm", c -> favorites(c, STRATEGY));
        s.route("snr/getFavoriteTravelNotesByUserId.htm", c -> favorites(c, TRAVEL));
        s.route("snr/getFavoriteRemarkPacketByUserId.htm", c -> favorites(c, REMARK));
        s.route("playActivity/getFavoritePlayActivitiesByUserId.htm", c -> favorites(c, ACTIVITY));
        s.route("playActivityReview/getFavoriteByUserId.htm", c -> favorites(c, REVIEW));
        s.route("spot/getFavoriteSpotsByUserId.htm", c -> favorites(c, SPOT));
        s.route("snr/batchDecreaseFavoriteTimes.htm", c -> unfavorite(c, "snrIds", c.intParam("snrType", 0)));
        s.route("playActivity/batchDecreaseFavoriteTimes.htm", c -> unfavorite(c, "playActivityIds", ACTIVITY));
        s.route("playActivityReview/batchdecreaseFavoriteItem.htm", c -> unfavorite(c, "activityReviewIds", REVIEW));
        s.route("spot/batchDecreaseFavoriteTimes.htm", c -> unfavorite(c, "spotIds", SPOT));
    }

    /** Likes (dataType 1) and comments (dataType 2) on the caller's posts, newest first. */
    static Object aboutMe(Call c) {
        String userId = Api.text(c.requireUser(), "id");
        List<JsonObject> rows = new ArrayList<>();
        mentions(c, "snrThumbUps", 1, userId, rows);
        mentions(c, "snrComments", 2, userId, rows);
        rows.sort(newest("publishTime"));
        return page(c, rows);
    }

    private static void mentions(Call c, String table, int dataType, String publisherId, List<JsonObject> out) {
        for (JsonObject row : c.store().rows(table)) {
            JsonObject snr = c.store().find("snrs", "id", Api.text(row, "snrId"));
            if (snr == null || !publisherId.equals(Api.text(snr, "publisherId"))) continue;
            JsonObject who = c.store().find("users", "id", Api.text(row, "userId"));
            JsonObject m = new JsonObject();
            m.add("type", snr.get("type"));
            m.addProperty("dataType", dataType);
            m.add("snrId", snr.get("id"));
            if (c.intParam("needSnrTitleFlag", 0) == 1) m.add("title", snr.get("title"));
            if (dataType == 2) m.add("comment", row.get("comment"));
            if (who != null && c.intParam("needPublisherInfoFlag", 0) == 1) {
                m.add("commentNickname", who.get("nickname"));
                m.add("commentIconUri", who.get("iconUri"));
            }
            m.add("publishTime", row.get("publishTime"));
            out.add(m);
        }
    }

    /** The caller's own travel notes or reviews, drafts included, newest first. */
    static Object published(Call c, int type) {
        String userId = Api.text(c.requireUser(), "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.store().rows("snrs")) {
            if (!userId.equals(Api.text(row, "publisherId")) || row.get("type").getAsInt() != type) continue;
            JsonObject out = row.deepCopy();
            out.add("snrId", row.get("id"));
            if (!row.has("isDraft")) out.addProperty("isDraft", 1);
            rows.add(out);
        }
        rows.sort(newest("publishTime"));
        return page(c, rows);
    }

    /** Deletes the caller's posts of snrType among snrIds. */
    static Object deleteSnrs(Call c) {
        String userId = Api.text(c.requireUser(), "id");
        int type = c.intParam("snrType", 0);
        List<String> ids = ids(c, "snrIds");
        int removed = 0;
        for (JsonObject row : c.store().rows("snrs")) {
            if (ids.contains(Api.text(row, "id")) && userId.equals(Api.text(row, "publisherId"))
                    && row.get("type").getAsInt() == type && c.store().remove("snrs", row)) {
                removed++;
            }
        }
        if (removed == 0) throw new StubServer.Fail(400, "没有可删除的内容");
        return null;
    }

    /** The labels the caller published, newest first. */
    static Object myTags(Call c) {
        String userId = Api.text(c.requireUser(), "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.store().rows("remarkTags")) {
            if (!userId.equals(Api.text(row, "publisherId"))) continue;
            JsonObject out = row.deepCopy();
            out.add("remarkTagId", row.get("id"));
            out.add("remarkTagName", row.get("name"));
            rows.add(out);
        }
        rows.sort(newest("publishTime"));
        return page(c, rows);
    }

    /** The caller's favourites of one kind, newest first, as {refId, name, introInPureText, time, iconUri}. */
    static Object favorites(Call c, int kind) {
        String userId = Api.text(c.requireUser(), "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject fav : c.store().rows("favorites")) {
            if (!userId.equals(Api.text(fav, "userId")) || fav.get("kind").getAsInt() != kind) continue;
            JsonObject item = item(c.store(), kind, Api.text(fav, "refId"));
            if (item == null) continue;
            JsonObject out = new JsonObject();
            out.add("refId", fav.get("refId"));
            out.add("name", item.has("title") ? item.get("title") : item.get("spotName"));
            String intro = Api.text(item, "introInPureText");
            if (intro == null && item.has("contents")) intro = Api.text(item, "contents").replaceAll("<[^>]*>", "");
            out.addProperty("introInPureText", intro);
            out.add("time", fav.get("time"));
            out.add("iconUri", item.has("coverImgUri") ? item.get("coverImgUri") : item.get("iconUri"));
            rows.add(out);
        }
        rows.sort(newest("time"));
        return page(c, rows);
    }

    /** Removes the caller's favourites of the kind for the ids in idParam and lowers the items' favourite counts. */
    static Object unfavorite(Call c, String idParam, int kind) {
        String userId = Api.text(c.requireUser(), "id");
        if (kind < STRATEGY || kind > SPOT) throw new StubServer.Fail(400, "收藏类型错误");
        List<String> ids = ids(c, idParam);
        int removed = 0;
        for (JsonObject fav : c.store().rows("favorites")) {
            if (userId.equals(Api.text(fav, "userId")) && fav.get("kind").getAsInt() == kind
                    && ids.contains(Api.text(fav, "refId")) && c.store().remove("favorites", fav)) {
                removed++;
                JsonObject item = item(c.store(), kind, Api.text(fav, "refId"));
                if (item != null && item.has("numFavoriteTimes")) {
                    item.addProperty("numFavoriteTimes", Math.max(0, item.get("numFavoriteTimes").getAsInt() - 1));
                }
            }
        }
        if (removed == 0) throw new StubServer.Fail(400, "没有可删除的收藏");
        return null;
    }

    /** The favourite's item: a post (snrs), activity, activity review (keyed activityReviewId) or spot. */
    private static JsonObject item(Store store, int kind, String refId) {
        if (kind == REVIEW) return store.find("activityReviews", "activityReviewId", refId);
        return store.find(kind == ACTIVITY ? "playActivities" : kind == SPOT ? "spots" : "snrs", "id", refId);
    }

    private static List<String> ids(Call c, String name) {
        List<String> ids = new ArrayList<>();
        for (String id : c.require(name).split(",")) ids.add(id.trim());
        return ids;
    }

    private static Comparator<JsonObject> newest(String field) {
        return Comparator.comparingLong((JsonObject row) -> row.has(field) ? row.get(field).getAsLong() : 0).reversed();
    }

    /** One page (pageOffset, pageSize) of rows as {total, data}; an empty page has no data node. */
    private static JsonObject page(Call c, List<JsonObject> rows) {
        int from = Math.min(Math.max(0, c.intParam("pageOffset", 0)), rows.size());
        int to = Math.min(rows.size(), from + Math.max(1, c.intParam("pageSize", 10)));
        JsonObject o = new JsonObject();
        o.addProperty("total", rows.size());
        if (from < to) {
            JsonArray data = new JsonArray();
            for (JsonObject row : rows.subList(from, to)) data.add(row);
            o.add("data", data);
        }
        return o;
    }
}
