// Stand-in for the YouTube Data API v3 (a Google server, not reached here): answers the channels request
// on 127.0.0.1 from a counts file of lines CHANNEL_ID=COUNT, read again at each request.
package standin;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class YoutubeApiStandIn {

    /** java -cp STUBS_JAR standin.YoutubeApiStandIn PORT COUNTS_FILE */
    public static void main(String[] args) throws Exception {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("YouTube Data API stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/channels");
    }

    /** Starts answering GET /youtube/v3/channels?part=statistics&id=ID&key=KEY; port 0 takes a free one. */
    public static HttpServer start(int port, File counts) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/youtube/v3/channels", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : (raw == null ? "" : raw).split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
            int status = 200;
            String body;
            // Any non-empty key is accepted here, while the real API checks the key and answers an
            // invalid one with an error.
            if (query.getOrDefault("key", "").isEmpty()) {
                status = 400;
                body = "{\"error\":{\"code\":400,\"message\":\"The request is missing a valid API key.\"}}";
            } else {
                Properties count = new Properties();
                try (Reader in = Files.newBufferedReader(counts.toPath(), StandardCharsets.UTF_8)) {
                    count.load(in);
                }
                String subscribers = count.getProperty(query.getOrDefault("id", ""));
                // The body holds only statistics, whatever part asks for, while the real API gives
                // the parts named in part along with kind, etag and id fields.
                body = subscribers == null ? "{\"items\":[]}"
                        : "{\"items\":[{\"statistics\":{\"subscriberCount\":\"" + subscribers.trim() + "\"}}]}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }
}
