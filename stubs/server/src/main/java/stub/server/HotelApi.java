/*
 * Part of the backend stand-in (stubs/server): endpoints of hotels, restaurants and speciality goods.
 * Tables: areas (the region and its sub-areas, parentId), hotels (hotelType 1 酒店 / 2 民宿公寓 / 3 客栈),
 * hotelRooms (per hotel: price/totalNum on weekday nights, weekendPrice/weekendNum on Friday and
 * Saturday nights), restaurants (restaurantType), specialities (tag).
 */
package stub.server;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HotelApi {

    static void register(StubServer s) {
        s.route("hotel/getHotHotels.htm", HotelApi::hotHotels);
        s.route("hotel/getHotelsByAddr.htm", HotelApi::hotelsByAddr);
        s.route("hotel/getHotelDetailById.htm", HotelApi::hotelDetail);
        s.route("hotel/getRoomTypeInfo.htm", HotelApi::roomTypes);
        s.route("restaurant/getRestaurantsByAddr.htm", HotelApi::restaurantsByAddr);
        s.route("restaurant/getRestaurantDetailById.htm", HotelApi::restaurantDetail);
        s.route("speciality/getSearcher.htm", HotelApi::specialities);
        s.route("speciality/getSpecialityById.htm", HotelApi::specialityDetail);
    }

    /** The hotNumber hotels of the best grade (of the hotelTypes when sent; the app sends none). */
    static Object hotHotels(Call c) {
        List<JsonObject> rows = filter(c, "hotels", "hotelType", c.param("hotelTypes"), null);
        rows.sort(Comparator.comparingDouble((JsonObject r) -> -r.get("grade").getAsDouble()));
        return Api.list(rows.subList(0, Math.min(rows.size(), c.intParam("hotNumber", 3))));
    }

    /** Hotels of the types, area and keyword with a room free on every night asked; nearest first when a position is sent. */
    static Object hotelsByAddr(Call c) {
        LocalDate[] stay = stay(c);
        String types = c.param("hotelTypes");
        List<JsonObject> rows = filter(c, "hotels", "hotelType", types, c.param("areaId"));
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject row : rows) {
            double min = Double.MAX_VALUE;
            for (JsonObject room : rooms(c, row)) {
                JsonObject r = room(room, stay);
                if (r.get("totalNum").getAsInt() > 0) min = Math.min(min, r.get("price").getAsDouble());
            }
            if (min == Double.MAX_VALUE) continue;
            JsonObject copy = row.deepCopy();
            copy.addProperty("minPrice", min);
            shown.add(copy);
        }
        JsonObject infos = new JsonObject();
        infos.add("hotelInfos", Api.list(nearestFirst(c, shown)).get("data"));
        List<JsonObject> data = new ArrayList<>();
        data.add(infos);
        return Api.list(data);
    }

    static Object hotelDetail(Call c) {
        return Api.one(row(c, "hotels", "hotelId", "酒店不存在"));
    }

    /** The hotel's room types for the stay: the dearest night's price, the fewest rooms free on a night. */
    static Object roomTypes(Call c) {
        LocalDate[] stay = stay(c);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject room : rooms(c, row(c, "hotels", "hotelId", "酒店不存在"))) out.add(room(room, stay));
        return Api.list(out);
    }

    static Object restaurantsByAddr(Call c) {
        List<JsonObject> rows = filter(c, "restaurants", "restaurantType", c.param("restaurantTypes"), c.param("addrL3"));
        JsonObject infos = new JsonObject();
        infos.add("restaurantInfos", Api.list(nearestFirst(c, rows)).get("data"));
        List<JsonObject> data = new ArrayList<>();
        data.add(infos);
        return Api.list(data);
    }

    static Object restaurantDetail(Call c) {
        return Api.one(row(c, "restaurants", "restaurantId", "餐厅不存在"));
    }

    static Object specialities(Call c) {
        return Api.list(filter(c, "specialities", "tag", c.param("tag"), c.param("areaId")));
    }

    static Object specialityDetail(Call c) {
        JsonObject row = c.store().find("specialities", "id", c.require("specialityId"));
        List<JsonObject> data = new ArrayList<>();
        if (row != null) data.add(row);
        return Api.list(data);
    }

    private static JsonObject row(Call c, String table, String key, String missing) {
        JsonObject row = c.store().find(table, key, c.require(key));
        if (row == null) throw new StubServer.Fail(404, missing);
        return row;
    }

    /** Rows whose typeField is one of types ("" or absent: all), in the area (see inArea), matching keyWord. */
    private static List<JsonObject> filter(Call c, String table, String typeField, String types, String area) {
        List<String> wanted = new ArrayList<>();
        if (types != null) {
            for (String t : types.split(",")) if (!t.trim().isEmpty()) wanted.add(t.trim());
        }
        String keyWord = c.param("keyWord") == null ? "" : c.param("keyWord").replace(" ", "");
        List<JsonObject> rows = c.store().rows(table);
        rows.removeIf(row -> !wanted.isEmpty() && !wanted.contains(Api.text(row, typeField))
                || !inArea(c, row, area)
                || !keyWord.isEmpty() && !(Api.text(row, "name") + address(row)).contains(keyWord));
        return rows;
    }

    /** An empty area is every area; else the row's sub-area, its spot (hostId) or the parent of its sub-area. */
    private static boolean inArea(Call c, JsonObject row, String area) {
        if (area == null || area.isEmpty()) return true;
        if (area.equals(Api.text(row, "areaId")) || area.equals(Api.text(row, "hostId"))) return true;
        JsonObject sub = c.store().find("areas", "id", Api.text(row, "areaId"));
        return sub != null && area.equals(Api.text(sub, "parentId"));
    }

    private static String address(JsonObject row) {
        StringBuilder sb = new StringBuilder();
        for (String f : new String[]{"addrL3", "addrL4", "addrL5", "addrOthers"}) {
            if (Api.text(row, f) != null) sb.append(Api.text(row, f));
        }
        return sb.toString();
    }

    /** With longitude/latitude sent: copies with distance (metres), nearest first, rows without a position last. */
    private static List<JsonObject> nearestFirst(Call c, List<JsonObject> rows) {
        String lng = c.param("longitude"), lat = c.param("latitude");
        if (lng == null || lat == null) return rows;
        double uLng = Double.parseDouble(lng), uLat = Double.parseDouble(lat);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject copy = row.deepCopy();
            copy.addProperty("distance", row.has("longitude")
                    ? metres(uLat, uLng, row.get("latitude").getAsDouble(), row.get("longitude").getAsDouble())
                    : Double.MAX_VALUE);
            out.add(copy);
        }
        out.sort(Comparator.comparingDouble(r -> r.get("distance").getAsDouble()));
        return out;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** checkInDate and checkOutDate (yyyy-MM-dd), the second after the first. */
    private static LocalDate[] stay(Call c) {
        try {
            LocalDate in = LocalDate.parse(c.require("checkInDate"));
            LocalDate out = LocalDate.parse(c.require("checkOutDate"));
            if (!out.isAfter(in)) throw new StubServer.Fail(400, "离店日期须晚于入住日期");
            return new LocalDate[]{in, out};
        } catch (DateTimeParseException e) {
            throw new StubServer.Fail(400, "日期格式错误");
        }
    }

    private static List<JsonObject> rooms(Call c, JsonObject hotel) {
        List<JsonObject> rooms = c.store().rows("hotelRooms");
        rooms.removeIf(r -> !Api.text(r, "hotelId").equals(Api.text(hotel, "hotelId")));
        return rooms;
    }

    /** The room type for the nights of the stay (Friday and Saturday nights at weekend price and count). */
    private static JsonObject room(JsonObject room, LocalDate[] stay) {
        double price = 0;
        int free = Integer.MAX_VALUE;
        for (LocalDate night = stay[0]; night.isBefore(stay[1]); night = night.plusDays(1)) {
            boolean weekend = night.getDayOfWeek() == DayOfWeek.FRIDAY || night.getDayOfWeek() == DayOfWeek.SATURDAY;
            price = Math.max(price, room.get(weekend ? "weekendPrice" : "price").getAsDouble());
            free = Math.min(free, room.get(weekend ? "weekendNum" : "totalNum").getAsInt());
        }
        JsonObject out = new JsonObject();
        for (String f : new String[]{"name", "desp", "roomTypeImgUri1"}) out.add(f, room.get(f));
        out.addProperty("price", price);
        out.addProperty("totalNum", free);
        return out;
    }
}
