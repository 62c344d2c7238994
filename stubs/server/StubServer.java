/*
 * Stand-in for the site's backend, which can't be had: a small HTTP server (JDK httpserver + Gson)
 * answering the app's endpoints from an in-memory store seeded from stubs/server/data.json (see
 * Store). Also takes the avatar upload and keeps the kick-out channels of signed-in users.
 * Start: java -cp target/classes:<class path> server.StubServer [port]   (default 8080)
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Store store;
    private final HttpServer http;
    private final Map<Integer, List<CountDownLatch>> channels = new HashMap<>(); // userId -> 打开的长连接
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        store = new Store(Paths.get(System.getProperty("mireto.data", "stubs/server/data.json")));
        store.onSignIn = this::kick;
        http = HttpServer.create(new InetSocketAddress(port), 0);
        // 长连接会一直占着一个线程, 所以用可增长的线程池
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, Store.fail(String.valueOf(e)));
            }
        });
        http.start();
    }

    /** 在 port 上启动 (0 = 任一空闲端口) */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** 最近一次发给这个手机号的验证码 (没有则 null) */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.smsCode(mobile);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer listening on http://127.0.0.1:" + s.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (path.equals("/webapp/socket")) {
            channel(ex, q);
            return;
        }
        if (path.equals("/image/appupload")) {
            send(ex, 200, upload(ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody())));
            return;
        }
        Map<String, Object> answer;
        synchronized (store) {
            answer = store.answer(path, q);
        }
        if (answer == null) {
            send(ex, 404, Store.fail("没有这个接口: " + path));
        } else {
            send(ex, 200, answer);
        }
    }

    private static void send(HttpExchange ex, int code, Object answer) throws IOException {
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** multipart/form-data 上传, 文件在 imgFile 部分 */
    private Map<String, Object> upload(String contentType, byte[] body) {
        Map<String, Object> m = new LinkedHashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b >= 0) {
            String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int headStart = pos + delim.length;
                int headEnd = indexOf(body, crlf2, headStart);
                int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
                if (next < 0) break;
                String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                if (head.contains("name=\"imgFile\"")) {
                    int f = head.indexOf("filename=\"");
                    String file = f < 0 ? "image" : head.substring(f + 10, head.indexOf('"', f + 10));
                    String name = System.currentTimeMillis() + "-" + file.replaceAll("[^A-Za-z0-9._-]", "_");
                    uploads.put(name, Arrays.copyOfRange(body, headEnd + 4, next - 2)); // 去掉部分末尾的 \r\n
                    m.put("error", "0");
                    m.put("message", "上传成功");
                    m.put("url", "/images/upload/" + name);
                    return m;
                }
                pos = next;
            }
        }
        m.put("error", "1");
        m.put("message", "请选择要上传的图片");
        return m;
    }

    /** 踢下线的长连接: 先发 "ok", 这个用户再次登录时发 "kick" 并关闭 */
    private void channel(HttpExchange ex, Map<String, String> q) throws IOException {
        int userId;
        try {
            userId = Integer.parseInt(q.get("userId"));
        } catch (NumberFormatException e) {
            send(ex, 200, Store.fail("userId 无效"));
            return;
        }
        CountDownLatch kicked = new CountDownLatch(1);
        synchronized (channels) {
            channels.computeIfAbsent(userId, k -> new ArrayList<>()).add(kicked);
        }
        ex.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
        ex.sendResponseHeaders(200, 0); // chunked, 一直开着
        OutputStream out = ex.getResponseBody();
        try {
            out.write("ok\n".getBytes(StandardCharsets.UTF_8));
            out.flush();
            kicked.await();
            out.write("kick\n".getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (InterruptedException | IOException e) {
            // 客户端已断开
        } finally {
            synchronized (channels) {
                List<CountDownLatch> list = channels.get(userId);
                if (list != null) list.remove(kicked);
            }
            ex.close();
        }
    }

    /** 用户登录成功: 通知他已打开的长连接 */
    private void kick(int userId) {
        synchronized (channels) {
            List<CountDownLatch> list = channels.remove(userId);
            if (list != null) {
                for (CountDownLatch l : list) l.countDown();
            }
        }
    }
}
