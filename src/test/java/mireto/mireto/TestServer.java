package mireto.mireto;

import server.StubServer;

/**
 * Starts the backend stand-in (stubs/server) on a free port and points the app at it through the
 * system property "mireto.server". Call start() in @BeforeClass or a static initializer, before
 * the app makes a request.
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

    /** The last SMS code the server made for this mobile (null if none). */
    public static String smsCode(String mobile) {
        return server().smsCode(mobile);
    }
}
