package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user part's paths of the stand-in server (see StandInServer): the Me tab's counts, the
 * messages and private letters (kept per user, so deletes stay deleted), image upload (a profile's
 * photos are the uploaded images' addresses), feedback and the diamond order. The rest of the
 * part's paths answer from data/user.
 */
public final class UserPaths {
    private UserPaths() {
    }

    public static void register(StandInServer server) {
        State state = server.state;
        server.on("/app-web/api/user/get_user_center", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.error("1104", "token invalid");
            }
            JsonObject data = new JsonObject();
            synchronized (state) {
                data.addProperty("msg_num", messages(server, user).size());
            }
            data.addProperty("r_num", 0);
            data.addProperty("follow_num", 0);
            data.addProperty("has_coupone", 1);
            data.addProperty("coin_num", user.get("coin").getAsString());
            return Reply.ok("get_user_center", data);
        });
        // The favourite news and notes, for a signed-in user only.
        for (String path : new String[]{"/app-web/api/favorite/qry_favorite_infos", "/app-web/api/favorite/qry_favorite_notes"}) {
            server.on(path, call -> call.user() == null ? Reply.error("1104", "token invalid") : Reply.json(server.json(path)));
        }
        server.on("/app-web/api/msg/qry_msg_types", call -> {
            JsonObject reply = server.json("/app-web/api/msg/qry_msg_types");
            JsonArray groups = reply.getAsJsonObject("qry_msg_types").getAsJsonArray("data");
            JsonObject user = call.user();
            synchronized (state) {
                for (int i = groups.size() - 1; i >= 0; i--) {
                    JsonObject group = groups.get(i).getAsJsonObject();
                    List<JsonObject> inGroup = user == null ? new ArrayList<>() : group(messages(server, user), group.get("group_type").getAsString());
                    if (inGroup.isEmpty()) {
                        groups.remove(i);
                    } else {
                        group.addProperty("msg_num", inGroup.size());
                        group.add("msg_content", inGroup.get(0).get("msg_content"));
                        group.add("time_desc", inGroup.get(0).get("time_desc"));
                    }
                }
            }
            reply.addProperty("cur_time", System.currentTimeMillis());
            return Reply.json(reply);
        });
        server.on("/app-web/api/msg/qry_msgs", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.error("1104", "token invalid");
            }
            JsonObject reply = server.json("/app-web/api/msg/qry_msgs");
            JsonArray page = new JsonArray();
            int pageIndex = number(call.param("page_index"), 1);
            int pageSize = number(call.param("page_size"), 10);
            synchronized (state) {
                List<JsonObject> inGroup = group(messages(server, user), call.param("group_type"));
                for (int i = (pageIndex - 1) * pageSize; i < Math.min(inGroup.size(), pageIndex * pageSize); i++) {
                    page.add(inGroup.get(i));
                }
                reply.getAsJsonObject("qry_msgs").addProperty("page_index", pageIndex * pageSize < inGroup.size() ? pageIndex + 1 : 0);
            }
            reply.getAsJsonObject("qry_msgs").add("data", page);
            reply.addProperty("cur_time", System.currentTimeMillis());
            return Reply.json(reply);
        });
        server.on("/app-web/api/msg/delete_msg", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.error("1104", "token invalid");
            }
            synchronized (state) {
                List<JsonObject> all = messages(server, user);
                for (JsonObject message : group(all, call.param("group_type"))) {
                    String msgId = call.param("msg_id");
                    if (msgId == null || msgId.equals(message.get("msg_id").getAsString())) {
                        all.remove(message);
                    }
                }
            }
            return Reply.json(server.json("/app-web/api/msg/delete_msg"));
        });
        server.on("/forum/api/chat/qry_user_letter", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.error("1104", "token invalid");
            }
            JsonObject reply = server.json("/forum/api/chat/qry_user_letter");
            JsonArray data = new JsonArray();
            synchronized (state) {
                letters(server, user).forEach(data::add);
            }
            reply.getAsJsonObject("qry_user_letter").add("data", data);
            return Reply.json(reply);
        });
        server.on("/forum/api/chat/del_letter", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.error("1104", "token invalid");
            }
            List<String> chatIds = Arrays.asList(String.valueOf(call.param("del_letters")).split(","));
            synchronized (state) {
                letters(server, user).removeIf(letter -> chatIds.contains(letter.get("chat_id").getAsString()));
            }
            return Reply.json(server.json("/forum/api/chat/del_letter"));
        });
        server.on("/app-web/api/resource/imageUpload", call -> {
            List<String> ids = new ArrayList<>();
            synchronized (state) {
                Map<String, byte[]> images = state.of("user.images", HashMap::new);
                for (byte[] image : call.files) {
                    String id = "img" + (images.size() + 1);
                    images.put(id, image);
                    ids.add(id);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("image_ids", String.join(",", ids));
            data.addProperty("image_paths", "");
            return Reply.ok("imageUpload", data);
        });
        server.on("/app-web/api/resource/image", call -> {
            byte[] image;
            synchronized (state) {
                image = state.<Map<String, byte[]>>of("user.images", HashMap::new).get(call.param("id"));
            }
            return image == null ? Reply.error("1999", "no such image") : Reply.bytes("image/png", image);
        });
        server.on("/app-web/api/feedback/add_feedback", call -> {
            JsonObject feedback = new JsonObject();
            JsonObject user = call.user();
            feedback.addProperty("user_no", user == null ? "" : user.get("user_no").getAsString());
            feedback.addProperty("content", call.param("content"));
            feedback.addProperty("image_ids", call.param("image_ids"));
            synchronized (state) {
                state.<List<JsonObject>>of("user.feedback", ArrayList::new).add(feedback);
            }
            return Reply.ok("add_feedback", new JsonObject());
        });
        server.on("/app-web/api/acct/buy_diamend", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.error("1104", "token invalid");
            }
            String order = "order" + System.nanoTime();
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx_app_id");
            wx.addProperty("partnerid", "partner");
            wx.addProperty("prepayid", order);
            wx.addProperty("noncestr", order);
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("sign", "sign");
            JsonObject reply = server.json("/app-web/api/acct/buy_diamend");
            JsonObject data = reply.getAsJsonObject("buy_diamend");
            data.addProperty("ali_pay_info", "out_trade_no=\"" + order + "\"&subject=\"" + call.param("code") + "钻石\"&total_fee=\"" + call.param("val") + "\"");
            data.addProperty("wx_pay_info", wx.toString());
            return Reply.json(reply);
        });
    }

    /**
     * A profile's photos after an edit ("0,img2,0,0": an uploaded image id per slot, 0 where the
     * slot keeps its earlier photo) as the image addresses get_user lists, slot by slot.
     */
    static JsonArray photos(String slots, JsonArray earlier) {
        JsonArray photos = new JsonArray();
        String[] ids = String.valueOf(slots).split(",");
        for (int i = 0; i < Math.max(ids.length, earlier.size()); i++) {
            String id = i < ids.length ? ids[i] : "0";
            if (!id.isEmpty() && !"0".equals(id)) {
                photos.add("http://www.scoreapp.example/app-web/api/resource/image?id=" + id);
            } else if (i < earlier.size()) {
                photos.add(earlier.get(i));
            }
        }
        return photos;
    }

    /** The user's messages, newest first: the data file's list, copied on the first call. */
    private static List<JsonObject> messages(StandInServer server, JsonObject user) throws Exception {
        return kept(server, "user.messages", user, "/app-web/api/msg/qry_msgs", "qry_msgs");
    }

    private static List<JsonObject> letters(StandInServer server, JsonObject user) throws Exception {
        return kept(server, "user.letters", user, "/forum/api/chat/qry_user_letter", "qry_user_letter");
    }

    private static List<JsonObject> kept(StandInServer server, String name, JsonObject user, String path, String bodyKey) throws Exception {
        Map<String, List<JsonObject>> byUser = server.state.of(name, HashMap::new);
        String userNo = user.get("user_no").getAsString();
        List<JsonObject> list = byUser.get(userNo);
        if (list == null) {
            list = new ArrayList<>();
            for (JsonElement item : server.json(path).getAsJsonObject(bodyKey).getAsJsonArray("data")) {
                list.add(item.getAsJsonObject());
            }
            byUser.put(userNo, list);
        }
        return list;
    }

    private static List<JsonObject> group(List<JsonObject> messages, String groupType) {
        List<JsonObject> inGroup = new ArrayList<>();
        for (JsonObject message : messages) {
            if (message.get("group_type").getAsString().equals(groupType)) {
                inGroup.add(message);
            }
        }
        return inGroup;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
