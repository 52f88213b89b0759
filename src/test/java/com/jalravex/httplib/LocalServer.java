/*
 * Runs a JDK HttpServer on the loopback address for tests. Each request is read whole, recorded as
 * a Call in calls, and answered with the body that reply returns and the status held in code.
 * Tests swap reply and code between requests. Both fields are volatile, and calls is a
 * copy-on-write list, because the server's handler threads write while the test thread reads.
 */
package com.jalravex.httplib;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Test helper: an HTTP server on 127.0.0.1 that keeps every request and answers through a function. */
public final class LocalServer {

    /** One request as received. */
    public static final class Call {
        public final String path;
        public final Headers headers;
        public final String body;

        Call(String path, Headers headers, String body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        public Map<String, String> form() throws IOException {
            Map<String, String> form = new HashMap<>();
            // An empty body yields no pairs. A pair with no '=' or starting with '=' is skipped,
            // so "a=1&=2&b" gives {a=1}.
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            return form;
        }
    }

    public final List<Call> calls = new CopyOnWriteArrayList<>();
    /** The answer to one request. */
    public interface Reply {
        String to(Call call) throws Exception;
    }

    public volatile Reply reply = call -> "{\"status\":200}";
    public volatile int code = 200;
    private final HttpServer server;

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, and url() reads back the one chosen.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            Call call = new Call(exchange.getRequestURI().toString(), exchange.getRequestHeaders(),
                    new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1));
            calls.add(call);
            byte[] out;
            try {
                out = reply.to(call).getBytes(StandardCharsets.ISO_8859_1);
            } catch (Exception e) {
                // A failing reply is rethrown as IOException, the only checked exception the
                // handler may throw, and no response is sent.
                throw new IOException(e);
            }
            // A zero-byte reply makes HttpServer use chunked encoding with an empty body.
            exchange.sendResponseHeaders(code, out.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(out);
            } catch (IOException clientGone) {
                // If the client has hung up, the exchange is closed and the error goes no further.
                exchange.close();
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
