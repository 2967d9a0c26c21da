/*
 * Stand-in for the wissel-code server, which cannot be had here. It is a licence server, so this
 * stand-in always refuses: it takes the check that WisselCodeActivity sends (a POST with the form
 * field "code") on this machine and answers "no" to every code. The tests and the start example
 * start it themselves on the port of R.string.wissel_code_url.
 */
package nl.alnoto.nocabc.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WisselCodeServer {

    /** Every code that was sent for checking, in order. */
    public final List<String> receivedCodes = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public WisselCodeServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : form.split("&")) {
                if (field.startsWith("code=")) {
                    receivedCodes.add(URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8));
                }
            }
            byte[] answer = "no".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
