package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The start part's paths of the stand-in server (see StandInServer) that need more than their data
 * file: adverts by code (from every part's qry_adverts data file), the device registration and
 * push settings the app sends, the update check against the app's version, and share ids with the
 * reward for the first notice of each.
 */
public final class AppPaths {
    public static void register(StandInServer server) {
        State state = server.state;
        // The remote web pages (request path /v1): those of the newest web package.
        server.on("/v1/", call -> {
            try (ZipFile pages = new ZipFile(server.dataFile("/h5/ALL-1.3.4.zip"))) {
                ZipEntry page = pages.getEntry(call.path.substring("/v1/".length()));
                return page == null ? Reply.notFound() : Reply.bytes("text/html; charset=utf-8", pages.getInputStream(page).readAllBytes());
            }
        });
        server.on("/app-web/api/advert/qry_adverts", call -> {
            List<String> codes = Arrays.asList(String.valueOf(call.param("adv_cd")).split(","));
            JsonArray data = new JsonArray();
            String[] parts = server.data.list();
            for (String part : parts == null ? new String[0] : parts) {
                File file = new File(server.data, part + "/app-web/api/advert/qry_adverts.json");
                if (file.isFile()) {
                    for (JsonElement advert : server.json(file).getAsJsonObject("qry_adverts").getAsJsonArray("data")) {
                        if (codes.contains(advert.getAsJsonObject().get("adv_cd").getAsString())) {
                            data.add(advert);
                        }
                    }
                }
            }
            JsonObject adverts = new JsonObject();
            adverts.add("data", data);
            return Reply.ok("qry_adverts", adverts);
        });
        server.on("/app-web/api/device/reg_device", call -> {
            Map<String, Map<String, String>> devices = state.of("start.devices", HashMap::new);
            synchronized (state) {
                devices.computeIfAbsent(String.valueOf(call.param("d_t")), key -> new HashMap<>()).putAll(call.params);
            }
            return Reply.json(server.json("/app-web/api/device/reg_device"));
        });
        server.on("/app-web/api/device/bind_device", call -> {
            Map<String, Map<String, String>> devices = state.of("start.devices", HashMap::new);
            synchronized (state) {
                devices.computeIfAbsent(String.valueOf(call.param("d_t")), key -> new HashMap<>())
                        .put("channel_" + call.param("channel_type"), call.param("channel_code"));
            }
            return Reply.json(server.json("/app-web/api/device/bind_device"));
        });
        server.on("/app-web/api/device/push_notify", call -> {
            Map<String, Map<String, String>> devices = state.of("start.devices", HashMap::new);
            synchronized (state) {
                devices.computeIfAbsent(String.valueOf(call.param("d_t")), key -> new HashMap<>()).putAll(call.params);
            }
            return Reply.json(server.json("/app-web/api/device/push_notify"));
        });
        server.on("/app-web/api/device/check_update", call -> {
            JsonObject reply = server.json("/app-web/api/device/check_update");
            JsonObject update = reply.getAsJsonObject("check_update");
            String verCd = call.param("ver_cd");
            if (verCd != null && verCd.matches("\\d+") && Integer.parseInt(verCd) >= update.get("ver_cd").getAsInt()) {
                update.addProperty("app_update", 0);
                update.addProperty("app_desc", "");
            }
            return Reply.json(reply);
        });
        server.on("/app-web/api/share/get_share_info", call -> {
            Set<String> issued = state.of("start.shares", HashSet::new);
            JsonObject reply = server.json("/app-web/api/share/get_share_info");
            synchronized (state) {
                String shareId = String.valueOf(1000 + issued.size());
                issued.add(shareId);
                reply.getAsJsonObject("get_share_info").addProperty("share_id", shareId);
            }
            return Reply.json(reply);
        });
        server.on("/app-web/api/share/share_notify", call -> {
            Set<String> issued = state.of("start.shares", HashSet::new);
            JsonObject notify = new JsonObject();
            synchronized (state) {
                boolean first = issued.remove(call.param("share_id"));
                notify.addProperty("coin_num", first ? 10 : 0);
                notify.addProperty("act_num", first ? 1 : 0);
            }
            return Reply.ok("share_notify", notify);
        });
    }
}
