package stubs.server;

import java.io.InputStream;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server part: file uploads (POST app/order/uploadImage, multipart part "multipartFile"; the answer is
 * the URL that serves the stored file) and GET /files/{name}: an uploaded file, else one shipped in data/files.
 */
final class Files {
    static void register(StubServer server) {
        Map<String, byte[]> stored = new ConcurrentHashMap<>();
        App.route(server, "POST", "app/order/uploadImage", (request, me) -> {
            String type = request.headers.getFirst("Content-Type");
            byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
            String raw = new String(request.bytes, StandardCharsets.ISO_8859_1); // one char a byte: indexes are byte offsets
            String sep = new String(boundary, StandardCharsets.ISO_8859_1);
            for (int at = raw.indexOf(sep); at >= 0; ) {
                int next = raw.indexOf(sep, at + sep.length()), head = raw.indexOf("\r\n\r\n", at);
                if (next < 0 || head < 0) {
                    break;
                }
                String headers = new String(raw.substring(at, head).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                if (headers.contains("name=\"multipartFile\"")) {
                    int f = headers.indexOf("filename=\"") + 10;
                    String name = stored.size() + 1 + "-" + (f < 10 ? "file" : headers.substring(f, headers.indexOf('"', f)));
                    stored.put(name, Arrays.copyOfRange(request.bytes, head + 4, next - 2));
                    return "http://" + request.headers.getFirst("Host") + "/files/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
                }
                at = next;
            }
            return App.error(1, "没有上传的文件");
        });
        server.route("GET", "/files/{name}", request -> {
            String name = request.vars.get("name");
            byte[] body = stored.get(name);
            if (body == null) {
                try (InputStream in = Files.class.getResourceAsStream("/files/" + name)) {
                    if (in == null) {
                        return StubServer.Reply.json(404, Map.of("code", 404, "message", "no such file"));
                    }
                    body = in.readAllBytes();
                }
            }
            String type = URLConnection.guessContentTypeFromName(name);
            return StubServer.Reply.file(body, type == null ? "application/octet-stream" : type);
        });
    }
}
