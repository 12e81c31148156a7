/*
 * Part of the backend stand-in (stubs/server): the endpoints, each answering from the Store by the
 * request's parameters. Register new endpoints in register() by their path tail.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class Api {

    static void register(StubServer s) {
        s.route("configItem/getConfigItemsByTag.htm", Api::configItemsByTag);
        s.route("user/login.htm", Api::login);
        AccountApi.register(s);
        PersonalApi.register(s);
        HomeApi.register(s);
        PublishApi.register(s);
        GuideApi.register(s);
        GlobalApi.register(s);
        HotelApi.register(s);
        RouteApi.register(s);
    }

    /** {"total":n,"data":[rows]}: the shape of every list the app reads. */
    static JsonObject list(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) array.add(row);
        JsonObject o = new JsonObject();
        o.addProperty("total", rows.size());
        o.add("data", array);
        return o;
    }

    /** {"data":object}: the shape of a single object the app reads. */
    static JsonObject one(JsonObject row) {
        JsonObject o = new JsonObject();
        o.add("data", row);
        return o;
    }

    static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }

    /** The configuration items of the tag asked for (table configItems). */
    static Object configItemsByTag(Call c) {
        String tag = c.require("tag");
        List<JsonObject> rows = c.store().rows("configItems");
        rows.removeIf(row -> !tag.equals(text(row, "tag")));
        return list(rows);
    }

    /** Login by phone number and MD5 password (table users); opens a session on success. */
    static Object login(Call c) {
        String phone = c.param("phoneNo");
        String password = c.param("password");
        if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) {
            throw new StubServer.Fail(401, "请输入手机号和密码");
        }
        JsonObject user = c.store().find("users", "phoneNo", phone);
        if (user == null) {
            throw new StubServer.Fail(401, "该手机号未注册");
        }
        if (!password.equalsIgnoreCase(text(user, "password"))) {
            throw new StubServer.Fail(401, "账号或密码错误");
        }
        c.login(text(user, "id"));
        c.message("登录成功");
        JsonObject data = user.deepCopy();
        data.remove("password");
        return one(data);
    }
}
