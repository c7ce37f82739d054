package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * An answer of the stand-in server (see StandInServer). JSON answers carry the app's envelope:
 * result_code "0" for success, else the app's error code, and result_msg.
 */
public final class Reply {
    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(JsonObject json) {
        return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Success: the data under bodyKey, or its members at the top when bodyKey is null. */
    public static Reply ok(String bodyKey, JsonElement data) {
        JsonObject json = envelope("0", "");
        if (bodyKey != null) {
            json.add(bodyKey, data);
        } else if (data != null) {
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject().entrySet()) {
                json.add(entry.getKey(), entry.getValue());
            }
        }
        return json(json);
    }

    public static Reply error(String code, String message) {
        return json(envelope(code, message));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    public static Reply file(File file) throws IOException {
        String name = file.getName();
        String type = name.endsWith(".json") ? "application/json; charset=utf-8"
                : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".zip") ? "application/zip" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(file.toPath()));
    }

    public static Reply notFound() {
        return new Reply(404, "text/plain; charset=utf-8", "no such path in the stand-in server".getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject envelope(String code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("result_code", code);
        json.addProperty("result_msg", message);
        return json;
    }
}
