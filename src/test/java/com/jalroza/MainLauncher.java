/*
 * Runs as a JUnit test only in order to host the app. It launches MainActivity in single-spot
 * mode, or in global mode when the system property mode is global, and lets the main Looper run
 * for about five seconds of wall time. It then writes the visible view tree as indented text and,
 * in native graphics mode only, draws the decor view into a PNG.
 */
package com.jalroza;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalroza.activity.MainActivity;
import com.jalroza.global.MyWindowType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.FileOutputStream;
import java.io.PrintWriter;

import static org.robolectric.RuntimeEnvironment.getApplication;

/**
 * 启动器 (不是测试): 由 scripts/start.sh 以 -Dtest=MainLauncher 运行, 充当宿主: 创建 MainActivity,
 * 让主线程 Looper 运行, 把可见界面以文字写入 target/screen.txt; 原生图形模式下另存 target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class MainLauncher {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(getApplication(), MainActivity.class);
        if ("global".equals(System.getProperty("mode"))) {
            intent.putExtra("window_type", MyWindowType.global);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The condition stays false until this deadline, so idleUntil keeps running the Looper for
        // five seconds, well short of its own 30-second limit.
        long end = System.currentTimeMillis() + 5000;
        Stub.idleUntil(() -> System.currentTimeMillis() > end);
        View root = activity.getWindow().getDecorView();
        try (PrintWriter out = new PrintWriter("target/screen.txt", "UTF-8")) {
            print(root, "", out);
        }
        // Only NATIVE graphics mode draws real pixels, so the PNG is skipped in every other mode.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            // The root has been laid out by setup, so its width and height give the bitmap size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
    }

    /**
     * Writes one line per visible view: simple class name, then #entry name when the id has one,
     * then the quoted text for a TextView; children are indented two more spaces. An invisible or
     * gone view ends the walk for its whole subtree. Example: a TextView with id title and text
     * 关于我们 one level below the root prints as two spaces then TextView #title "关于我们".
     */
    private static void print(View view, String indent, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            // Ids of zero or below, including View.NO_ID, are given no name.
            id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException generatedId) {
            // 代码生成的 id 没有名字
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
