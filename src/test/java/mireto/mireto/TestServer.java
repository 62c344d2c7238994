package mireto.mireto;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in (stubs/server) on a free port and points the app at it through the
 * system property "mireto.server". Call start() in @BeforeClass or a static initializer, before
 * the app makes a request. Also the waits and clicks the screen tests share.
 *
 * The server lives in a static field, so it is started once per class loader: once per JVM when
 * all tests share one Robolectric sandbox. A second sandbox (another class loader) starts its own
 * server, and every start() sets the property to its own loader's server again, so a test always
 * talks to the server whose smsCode() it reads (RetrofitManager follows the property).
 */
public class TestServer {
    private static StubServer server;

    public static synchronized String start() {
        if (server == null) {
            server = StubServer.start(0);
        }
        String url = "http://127.0.0.1:" + server.port() + "/";
        System.setProperty("mireto.server", url);
        return url;
    }

    public static synchronized StubServer server() {
        start();
        return server;
    }

    /**
     * Points the app at a closed port, so a presenter's service made after this (in its first())
     * fails every request; start() points it back. Returns the port.
     */
    public static int down() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("mireto.server", "http://127.0.0.1:" + s.getLocalPort() + "/");
            return s.getLocalPort();
        }
    }

    /**
     * Scrolls the list to its end with the server down, then up again: the page that failed must
     * load on a later scroll to the end, until the list holds all rows. frist makes the
     * presenter's service again.
     */
    public static void failedPageLoadsOnRetry(RecyclerView rv, Runnable frist, int all) throws Exception {
        int end = rv.getAdapter().getItemCount() - 1;
        down();
        frist.run();
        rv.scrollToPosition(end);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        start();
        frist.run();
        waitFor(() -> {
            rv.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            rv.scrollToPosition(end);
            shadowOf(Looper.getMainLooper()).idle();
            return rv.getAdapter().getItemCount() == all;
        });
    }

    /** Pulls the list down, as a finger does, to refresh it. */
    public static void pull(View easylayout) throws ReflectiveOperationException {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(easylayout)).onRefresh();
    }

    /** The last SMS code the server made for this mobile (null if none). */
    public static String smsCode(String mobile) {
        return server().smsCode(mobile);
    }

    /** A request straight to the server (another device), answered as text. */
    public static String post(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(start() + pathAndQuery).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Idles the main looper until the answer has arrived (about 5 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * ButterKnife drops a click until its re-enable post runs, and a test that ends right after a
     * click leaves that post undone: the switch is set back first, then the looper idles.
     */
    public static void click(View v) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
