/*
 * Base class for the guide tests. Before each test it grants location and phone-state permissions,
 * and it can copy a scenic spot's centre and zoom into MyConstant. It provides view lookups by id
 * or visible text, and clicks or reads list rows after scrolling to them and waiting for the
 * holder. It also counts Baidu map overlays by class, sends a synthetic tap near the map centre,
 * and calls a SwipeRefreshLayout's listener directly. It captures the next started Activity intent
 * and feeds a freshly written jpg back through the picker result.
 */
package com.jalroza.guide;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.google.gson.JsonObject;
import com.jalroza.AppCase;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.global.MyConstant;

import org.junit.Before;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/**
 * 导览测试的公共部分: 定位权限已给 (定位替身报告默认区域, 即梅花山), 按 id / 文字找 View, 点列表项, 数地图覆盖物, 点地图中心的标记.
 */
public abstract class GuideCase extends AppCase {

    @Before
    public void grantLocation() {
        // Granted on the Robolectric application shadow, so permission checks pass without any
        // prompt.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    /** 首页载入景区后记下的中心点和缩放级别 (首页由 issue 10 载入; 这里按景区 77 的数据设好) */
    protected void spotLoaded() {
        // Reads spot 77 from the store and copies its latitude, longitude and zoom level into the
        // static MyConstant fields; tests call this before opening the guide so those values are
        // already set.
        JsonObject spot = mServer.getStore().find("spots", "id", "77");
        MyConstant.SpotLatitude = spot.get("latitude").getAsDouble();
        MyConstant.SpotLongitude = spot.get("longitude").getAsDouble();
        MyConstant.SpotLevel = spot.get("level").getAsInt();
    }

    protected View view(int id) {
        // Searches the whole window's decor view, whereas inTop searches only the view of the
        // fragment on top.
        return mActivity.getWindow().getDecorView().findViewById(id);
    }

    protected View inTop(int id) {
        return top().getView().findViewById(id);
    }

    protected String text(View v) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }

    protected void type(int id, String text) {
        ((EditText) inTop(id)).setText(text);
    }

    /** 界面上可见的、文字含 text 的第一个 TextView */
    protected TextView shown(String text) {
        // Matches by containment, not equality. The traversal is depth-first and visits a parent
        // before its children, in child order, so the first match is the earliest in that order.
        List<TextView> found = new ArrayList<>();
        collect(mActivity.getWindow().getDecorView(), text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View v, String text, List<TextView> out) {
        // Returning on a hidden view skips its whole subtree, since nothing under it can be shown.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, out);
        }
    }

    protected void waitShown(String text) throws InterruptedException {
        Stub.idleUntil(() -> shown(text) != null);
    }

    protected int count(RecyclerView list) {
        // -1 means no adapter is set yet, so waits that compare against a positive count stay
        // false until one is attached.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** 列表第 pos 行 (childId 为 0 时点整行, 否则点行内的该 View) */
    protected void clickRow(RecyclerView list, int pos, int childId) throws InterruptedException {
        // scrollToPosition only requests a layout; the holder exists only after the looper runs,
        // hence the wait. childId 0 clicks the whole row, and an id missing from the row makes
        // findViewById return null and the click throw.
        list.scrollToPosition(pos);
        Stub.idleUntil(() -> list.findViewHolderForAdapterPosition(pos) != null);
        View row = list.findViewHolderForAdapterPosition(pos).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }

    protected String rowText(RecyclerView list, int pos, int id) throws InterruptedException {
        list.scrollToPosition(pos);
        Stub.idleUntil(() -> list.findViewHolderForAdapterPosition(pos) != null);
        return text(list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id));
    }

    /**
     * Uses isInstance, so subclasses of the given overlay type are counted too.
     */
    protected int overlays(BaiduMap map, Class<? extends Overlay> type) {
        int n = 0;
        for (Overlay o : map.getOverlays()) if (type.isInstance(o)) n++;
        return n;
    }

    protected int markers(BaiduMap map) {
        return overlays(map, Marker.class);
    }

    protected int lines(BaiduMap map) {
        return overlays(map, Polyline.class);
    }

    /** 点地图视图中心稍上方: 中心点上的标记 (图在点的上方) 接住这一下 */
    protected void tapMapCentre(View mapView) {
        // For a 400×600 view, the tap lands at (200, 297): three pixels above the centre, where a
        // marker image drawn above its point sits. DOWN and UP share the down time, with the UP
        // event 50 ms later.
        float x = mapView.getWidth() / 2f, y = mapView.getHeight() / 2f - 3;
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** 下拉刷新: 松手后转圈, 转圈动画结束时 SwipeRefreshLayout 调用刷新监听 (Robolectric 不播放这段动画, 直接调用) */
    protected void pullDown(SwipeRefreshLayout refresh) throws Exception {
        // Reads the listener from the private field mListener by reflection, so this depends on
        // that field name. setRefreshing(true) comes first so the spinner state matches what a
        // real pull would leave when the listener runs.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    /** 下一个启动的 Activity 的 Intent (拨号、导航) */
    protected Intent started() throws InterruptedException {
        // A one-element array holds the result because the lambda can only capture effectively
        // final locals. Robolectric's getNextStartedActivity removes the intent it returns, so
        // successive calls yield successive intents.
        Intent[] next = new Intent[1];
        Stub.idleUntil(() -> (next[0] = shadowOf(mActivity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected JsonObject row(String table, int id) {
        // The store lookup takes the id as a string, so the int is converted.
        return mServer.getStore().find(table, "id", String.valueOf(id));
    }

    /** 点图片格子的 "+", 在系统相册 (替身) 中选一张新拍的 jpg */
    protected void pickPhoto(RecyclerView grid) throws Exception {
        // The nanoTime suffix gives each call its own file. The image is 40×30 and compressed as
        // JPEG at quality 90.
        File photo = new File(getApplication().getCacheDir(), "plum" + System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The first grid cell holds the plus button. It must be clicked before reading the
        // started-for-result intent, and that intent is then answered with RESULT_OK and the
        // file's Uri as data.
        clickRow(grid, 0, R.id.item_complaint_plus);
        Intent picker = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        shadowOf(mActivity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }
}
