/*
 * Part of the backend stand-in (stubs/server): endpoints of the account: register, verification codes, password, logout, feedback, profile, token, share count.
 */
package stub.server;

import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

/**
 * Each handler reads its parameters from the Call and either returns the answer body or null. It
 * reports a rejected request by throwing StubServer.Fail with a code and message. Shared state
 * lives only in the Store tables users, verifyCodes, userTokens, feedbacks and snrs.
 */
class AccountApi {

    /**
     * One shared generator, used only to draw verification codes.
     */
    private static final Random RANDOM = new Random();

    /**
     * The SMS and voice routes share sendCode and differ only in the channel value stored with the
     * code.
     */
    static void register(StubServer s) {
        s.route("user/check_exists.htm", AccountApi::checkExists);
        s.route("sms/send_verify_code.htm", c -> sendCode(c, "sms"));
        s.route("sms/send_voice_verify_code.htm", c -> sendCode(c, "voice"));
        s.route("user/regist.htm", AccountApi::regist);
        s.route("user/reset_password.htm", AccountApi::resetPassword);
        s.route("user/logout.htm", AccountApi::logout);
        s.route("user/update_password.htm", AccountApi::updatePassword);
        s.route("user/update_iconUri_nickname.htm", AccountApi::updateProfile);
        s.route("feedback/addFeedback.htm", AccountApi::addFeedback);
        s.route("userToken/generateUserInfoToken.htm", AccountApi::userToken);
        s.route("snr/incShareTimes.htm", AccountApi::incShareTimes);
    }

    /** {"data":{"isExists":bool}} for the phone number. */
    static Object checkExists(Call c) {
        JsonObject o = new JsonObject();
        // require throws a 400 answer before the lookup when phoneNo is absent or blank; isExists
        // is true exactly when a users row has that phoneNo.
        o.addProperty("isExists", c.store().find("users", "phoneNo", c.require("phoneNo")) != null);
        return Api.one(o);
    }

    /** The "SMS gateway": a random six-digit code per phone, kept in table verifyCodes (the latest one counts). */
    static Object sendCode(Call c, String channel) {
        String phone = c.require("phoneNo");
        // The existing row of the phone is reused, so each phone keeps one row and a new code
        // overwrites the old one; only the most recently sent code passes useCode.
        JsonObject row = c.store().find("verifyCodes", "phoneNo", phone);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("phoneNo", phone);
            c.store().insert("verifyCodes", row);
        }
        // nextInt(1000000) gives 0 to 999999 and %06d zero-pads it, so 4217 becomes "004217" and
        // every code has six digits.
        row.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        row.addProperty("channel", channel);
        c.message("验证码已发送");
        return null;
    }

    /** Checks the code sent to the phone and uses it up. */
    private static void useCode(Call c, String phone) {
        JsonObject row = c.store().find("verifyCodes", "phoneNo", phone);
        // When no code was sent (or it was already used), row is null and the check fails before
        // verifyCode is read, so a missing verifyCode then gives 验证码错误 rather than the
        // missing-parameter answer.
        if (row == null || !Api.text(row, "code").equals(c.require("verifyCode"))) {
            throw new StubServer.Fail(400, "验证码错误");
        }
        // Removing the row makes each code single-use: a second request with the same code finds
        // no row and fails.
        c.store().remove("verifyCodes", row);
    }

    static Object regist(Call c) {
        String phone = c.require("phoneNo");
        String password = c.require("encryptedPsw");
        // The duplicate-phone check runs before useCode, so a refused registration leaves the sent
        // code usable.
        if (c.store().find("users", "phoneNo", phone) != null) throw new StubServer.Fail(400, "手机号已注册");
        useCode(c, phone);
        JsonObject user = new JsonObject();
        user.addProperty("phoneNo", phone);
        user.addProperty("password", password);
        // The default nickname takes the last four characters of the phone, e.g. "13800001234"
        // gives "用户1234", so the phone must have at least four characters.
        user.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
        user.addProperty("iconUri", "");
        c.store().insert("users", user);
        c.message("注册成功");
        return null;
    }

    static Object resetPassword(Call c) {
        String phone = c.require("phoneNo");
        JsonObject user = c.store().find("users", "phoneNo", phone);
        if (user == null) throw new StubServer.Fail(400, "用户名不存在");
        // The password is required only after the phone is found, and the code is consumed last,
        // so a request refused for any earlier reason does not use up the code.
        String password = c.require("password");
        useCode(c, phone);
        user.addProperty("password", password);
        return null;
    }

    /** Closes the session and drops its token. */
    static Object logout(Call c) {
        // The token row is looked up by sessionId(), which prefers a session opened during this
        // same call over the one in the request cookie.
        JsonObject token = c.store().find("userTokens", "session", c.sessionId());
        if (token != null) c.store().remove("userTokens", token);
        c.logout();
        return null;
    }

    static Object updatePassword(Call c) {
        JsonObject user = c.requireUser();
        // Besides being logged in, the caller must send the phone number of that same account.
        if (!c.require("phoneNo").equals(Api.text(user, "phoneNo"))) throw new StubServer.Fail(400, "手机号与登录账号不符");
        // The old password is compared case-insensitively, as login does; a user row without a
        // password gives null here, which never matches.
        if (!c.require("oldPassword").equalsIgnoreCase(Api.text(user, "password"))) throw new StubServer.Fail(400, "原密码错误");
        user.addProperty("password", c.require("password"));
        return null;
    }

    /** Stores nickname and avatar of the logged-in user; answers both. */
    static Object updateProfile(Call c) {
        JsonObject user = c.requireUser();
        user.addProperty("nickname", c.require("nickname"));
        // The avatar changes only when iconUri is sent (an empty value is stored as is); the
        // answer echoes what is now stored, not the raw parameters.
        if (c.param("iconUri") != null) user.addProperty("iconUri", c.param("iconUri"));
        JsonObject data = new JsonObject();
        data.addProperty("nickname", Api.text(user, "nickname"));
        data.addProperty("iconUri", Api.text(user, "iconUri"));
        return Api.one(data);
    }

    /** Table feedbacks; the user id when someone is logged in. */
    static Object addFeedback(Call c) {
        JsonObject row = new JsonObject();
        row.addProperty("contents", c.require("contents"));
        row.addProperty("information", c.require("information"));
        JsonObject user = c.user();
        // Feedback without a logged-in user is stored without a userId.
        if (user != null) row.addProperty("userId", Api.text(user, "id"));
        c.store().insert("feedbacks", row);
        return null;
    }

    /** One token per session (table userTokens: session, token, userId): {"token":...}. */
    static Object userToken(Call c) {
        JsonObject user = c.requireUser();
        // Repeated calls in one session return the same token; a new session gets a new row.
        JsonObject row = c.store().find("userTokens", "session", c.sessionId());
        if (row == null) {
            row = new JsonObject();
            row.addProperty("session", c.sessionId());
            // A UUID with its hyphens removed is a 32-character hex string.
            row.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            row.addProperty("userId", Api.text(user, "id"));
            c.store().insert("userTokens", row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("token", Api.text(row, "token"));
        // Unlike most answers here, the token object is returned directly rather than wrapped in a
        // data field by Api.one.
        return o;
    }

    /** One more share of the travel note / strategy (table snrs). */
    static Object incShareTimes(Call c) {
        // The snrId text is passed to find as sent, whereas GlobalApi.incBrowseTimes normalises
        // its id through intParam first.
        JsonObject snr = c.store().find("snrs", "id", c.require("snrId"));
        if (snr == null) throw new StubServer.Fail(400, "内容不存在");
        // A row without numShareTimes counts as 0, so its first share stores 1.
        snr.addProperty("numShareTimes", (snr.has("numShareTimes") ? snr.get("numShareTimes").getAsInt() : 0) + 1);
        return null;
    }
}
