// Stands in for the backend's file uploads (reference/jobs-and-endpoints.md, "Uploads"):
// GetUploadUrl gives a one-time target for a file-type code, a multipart POST to that target keeps
// the file in memory and answers its final URL, and GET <base>/files/<id> serves the file back.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendServer.CODE_ERROR;

final class UploadEndpoints {

    private static final Set<String> TYPES = Set.of("1", "3", "5", "6", "9");

    private static class StoredFile {
        final String contentType;
        final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final HttpServer server;
    private final Map<String, String> targets = new ConcurrentHashMap<>();
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();

    private UploadEndpoints(HttpServer server) {
        this.server = server;
    }

    static void register(BackendServer backend, HttpServer server) {
        UploadEndpoints e = new UploadEndpoints(server);
        backend.user("GetUploadUrl", e::getUploadUrl);
        server.createContext("/upload/", e::upload);
        server.createContext("/files/", e::file);
    }

    /** Step 1 names the address the server listens on; the final URL the host the uploader used. */
    private String base() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    /** The target is a one-time address; its key remembers the file-type code. */
    private Object getUploadUrl(BackendServer.Call call) throws BackendServer.ApiError {
        String type = call.param("type");
        if (!TYPES.contains(type)) {
            throw new BackendServer.ApiError(CODE_ERROR, "文件类型错误");
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        targets.put(key, type);
        return base() + "upload/" + key;
    }

    private void upload(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/upload/".length());
        String type = targets.remove(key);
        JsonObject answer = new JsonObject();
        if (type == null || !"POST".equals(exchange.getRequestMethod())) {
            answer.addProperty("Code", CODE_ERROR);
            answer.addProperty("ErrMsg", "上传地址无效");
            answer.add("Data", null);
        } else {
            byte[] body = exchange.getRequestBody().readAllBytes();
            StoredFile file = filePart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            if (file == null) {
                answer.addProperty("Code", CODE_ERROR);
                answer.addProperty("ErrMsg", "没有文件");
                answer.add("Data", null);
            } else {
                String id = type + "-" + key;
                files.put(id, file);
                answer.addProperty("Code", 0);
                answer.addProperty("ErrMsg", "");
                answer.addProperty("Data", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + id);
            }
        }
        answer.addProperty("ErrExtMsg", "");
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        StoredFile file = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        if (file == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, file.contentType, file.bytes);
        }
    }

    /** The "file" part of a multipart/form-data body. */
    private static StoredFile filePart(String contentType, byte[] body) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0) {
                return null;
            }
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd);
            if (next < 0) {
                return null;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"")) {
                String type = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        type = line.substring("content-type:".length()).trim();
                    }
                }
                return new StoredFile(type, Arrays.copyOfRange(body, headersEnd + 4, next));
            }
            start = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
