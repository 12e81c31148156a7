/*
 * Helpers shared by the tests: start a StubServer on a port the OS picks and point the server.url
 * property at it, point that property at a port with no listener, and run the main Looper until a
 * condition holds or time runs out.
 */
package com.jalroza;

import android.os.Looper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试辅助: 在空闲端口启动后台替身并把 server.url 指向它; 让主线程 Looper 运行直到条件成立.
 */
public final class Stub {

    private Stub() {
    }

    public static StubServer start() throws IOException {
        StubServer server = StubServer.start(0);
        System.setProperty("server.url", "http://127.0.0.1:" + server.getPort());
        return server;
    }

    /** server.url 指向一个没有任何服务监听的端口 */
    public static void pointAtNothing() throws IOException {
        // Binds a free loopback port and closes it when the block ends, so connections to that
        // port are refused from then on.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("server.url", "http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    /**
     * Each round runs the main-Looper tasks already due, checks the condition, then sleeps 20 ms
     * so background threads can post their results. After 30 seconds of wall time the test fails
     * with an AssertionError.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting on the main Looper");
    }
}
