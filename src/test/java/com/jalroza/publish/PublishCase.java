/*
 * Shared base for the publish and tag tests, built on AppCase. Before each test it grants the
 * location and phone permissions and sets the baidu.location system property from spot 77's stored
 * latitude and longitude; after each test it clears the property. The lookup helpers find views by
 * id in the whole window or in the top fragment, or find the first shown TextView containing a
 * text by a depth-first walk. Other helpers filter stub-store rows by field, by the id range
 * 11001..11999, or by membership in spot 77. pickPhoto writes a real JPEG file and returns it to
 * the activity as the picker's result.
 */
package com.jalroza.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalroza.AppCase;
import com.jalroza.R;
import com.jalroza.Stub;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/**
 * 发布与标签测试的公共部分: 定位替身报告梅花山(景区 77)的坐标, 按 id 或文字找界面上的 View, 从相册替身选一张图片.
 */
public abstract class PublishCase extends AppCase {

    @Before
    public void locateAtTheSpot() {
        shadowOf(getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE");
        JsonObject spot = mServer.getStore().find("spots", "id", "77");
        // The value has the form "latitude,longitude", both read as strings from store row 77.
        System.setProperty("baidu.location", spot.get("latitude").getAsString() + "," + spot.get("longitude").getAsString());
    }

    @After
    public void clearLocation() {
        // Clearing the property keeps later tests from inheriting the spot's location.
        System.clearProperty("baidu.location");
    }

    /** 已登录 (用户 1) 启动, 等到首页景区卡片载入, 发布按钮出现 */
    protected void startHome() throws InterruptedException {
        startLoggedIn(null, "13800000001", "123456");
        // The button can exist while hidden (it is GONE when logged out), so both presence and
        // VISIBLE are awaited.
        Stub.idleUntil(() -> view(R.id.main_btn) != null && view(R.id.main_btn).getVisibility() == View.VISIBLE);
    }

    protected View view(int id) {
        return mActivity.getWindow().getDecorView().findViewById(id);
    }

    protected void click(int id) throws InterruptedException {
        // Waiting until the view is shown avoids clicking a view that is still null, for example a
        // menu item whose dialog is still opening.
        Stub.idleUntil(() -> view(id) != null && view(id).isShown());
        view(id).performClick();
    }

    /** 在当前显示的界面 (主容器最上层) 中按 id 找 View */
    protected View inTop(int id) {
        // This requires the top fragment to have created its view; otherwise getView is null and
        // the lookup throws.
        return top().getView().findViewById(id);
    }

    protected void type(int id, String text) {
        ((EditText) inTop(id)).setText(text);
    }

    protected String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** 界面上可见的 TextView 中有文字 text 的第一个 */
    protected TextView shown(String text) {
        return shownIn(mActivity.getWindow().getDecorView(), text);
    }

    protected TextView shownIn(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        // The first match in depth-first pre-order wins. Matching uses contains, so searching
        // "共5个标签" also matches a longer text that includes it.
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View v, String text, List<TextView> out) {
        // A view that is not shown has no shown descendants either, so its whole subtree is
        // pruned.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), text, out);
        }
    }

    protected void waitShown(String text) throws InterruptedException {
        Stub.idleUntil(() -> shown(text) != null);
    }

    /** 点发布页图片格子的 "+", 在系统相册 (替身) 中选一张新拍的 jpg */
    protected File pickPhoto(int recyclerId) throws Exception {
        // nanoTime makes a new file name for each pick. The 40x30 ARGB bitmap is compressed as a
        // JPEG at quality 90.
        File photo = new File(getApplication().getCacheDir(), "plum" + System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        View grid = inTop(recyclerId);
        // The "+" cell is added by the grid's adapter after layout, so it is awaited before
        // clicking.
        Stub.idleUntil(() -> grid.findViewById(R.id.item_complaint_plus) != null);
        grid.findViewById(R.id.item_complaint_plus).performClick();
        // Robolectric records the picker intent started for a result; receiveResult hands
        // RESULT_OK with the file Uri back to the activity.
        Intent picker = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        shadowOf(mActivity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return photo;
    }

    /** 本测试新写入的行 (id 在本议题的范围 11001..11999) 中 field 为 value 的 */
    protected List<JsonObject> added(String table, String field, String value) {
        List<JsonObject> rows = rows(table, field, value);
        // Only ids in 11001..11999 are kept: 11000 and 12000 are removed, while 11001 and 11999
        // stay.
        rows.removeIf(r -> r.get("id").getAsInt() <= 11000 || r.get("id").getAsInt() >= 12000);
        return rows;
    }

    /** 服务器中属于景区 77 及其游览点 (spotId, 或旧行的 hostId) 且满足 also 的行数, 即首页汇总的数目 */
    protected int countAtTheSpot(String table, Predicate<JsonObject> also) {
        // Spot ids are held as doubles so they match the values parsed from stored strings. The
        // set is 77 plus every spot whose scenicAreaId or parentId is 77, one level deep.
        List<Double> spots = new ArrayList<>();
        spots.add(77d);
        for (JsonObject s : mServer.getStore().rows("spots")) {
            if ("77".equals(value(s, "scenicAreaId")) || "77".equals(value(s, "parentId"))) spots.add(s.get("id").getAsDouble());
        }
        int n = 0;
        for (JsonObject r : mServer.getStore().rows(table)) {
            // A row that has spotId is matched on it; otherwise hostId is used. Rows whose id is
            // null or missing are not counted.
            String spot = value(r, r.has("spotId") ? "spotId" : "hostId");
            if (spot != null && spots.contains(Double.parseDouble(spot)) && also.test(r)) n++;
        }
        return n;
    }

    private static String value(JsonObject row, String field) {
        if (!row.has(field) || row.get(field).isJsonNull()) return null;
        String v = row.get(field).getAsString();
        // A numeric field printed as "77.0" becomes "77", so it compares equal to the literal
        // "77". A missing or JSON-null field gives null.
        return v.endsWith(".0") ? v.substring(0, v.length() - 2) : v;
    }

    protected List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> rows = mServer.getStore().rows(table);
        // Rows without the field are dropped. The rest are compared by raw getAsString, without
        // the ".0" trimming that value applies.
        rows.removeIf(r -> !r.has(field) || !value.equals(r.get(field).getAsString()));
        return rows;
    }
}
