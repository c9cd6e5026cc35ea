package com.oblario.live.wallpaper.diamondthemes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import wallpaperserver.WallpaperServer;

/**
 * The stand-in wallpaper server, started once for the test JVM on a free port on 127.0.0.1; the
 * app's two server addresses are pointed at it before any app class reads them.
 */
final class TestServer {
    private static WallpaperServer server;
    private static int port;

    private TestServer() {
    }

    static synchronized WallpaperServer get() {
        if (server == null) {
            // Port 0 lets the system pick a free port.
            start(0);
            String base = "http://127.0.0.1:" + port + "/api_folder/";
            // These are set on the first call only. Any test must call get() before an app class
            // reads these properties.
            System.setProperty("wallpaper.api.url", base);
            System.setProperty("wallpapers.url", base);
        }
        return server;
    }

    private static void start(int wanted) {
        try {
            server = new WallpaperServer(wanted, Paths.get("stubs/wallpaperserver/data"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.start();
        // The bound port is remembered so that restarts reuse it.
        port = server.port();
    }

    /** Runs body with the server down, then starts it again on the same port. */
    static synchronized void whileStopped(Runnable body) {
        get().stop();
        try {
            body.run();
        } finally {
            // Restarted on the same port, because the app has already read the address.
            start(port);
        }
    }

    /** Runs body with every request on the server's port answered by handler, then starts the stub again. */
    static synchronized void whileServing(HttpHandler handler, Runnable body) {
        whileStopped(() -> {
            HttpServer other;
            try {
                // Bound to the same port so the app's fixed address reaches this handler.
                other = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            other.createContext("/", handler);
            other.start();
            try {
                body.run();
            } finally {
                other.stop(0);
            }
        });
    }

    /** Runs body twice: with the server down, then with every request answered by status 500. */
    static void whileFailing(Runnable body) {
        whileStopped(body);
        whileServing(exchange -> {
            // A length of -1 sends status 500 with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }, body);
    }

    /** The requests the server got after the first {@code from} ones. */
    static List<String> requestsSince(int from) {
        List<String> all = get().requests();
        // A view onto the server's list, covering only requests after index from.
        return all.subList(from, all.size());
    }

    /** Runs the main looper, letting its clock go on, until done holds or 10 s have passed. */
    static void waitFor(BooleanSupplier done) {
        // A 10 s limit keeps a broken wait from hanging the build.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advancing the looper clock runs posted and delayed work on the main thread. The
            // sleep gives background threads time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
