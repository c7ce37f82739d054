package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The widgets part's paths of the stand-in server (see StandInServer) that need more than their
 * data file: a user's profile card (qry_user_info) shows the user asked for by user_no, a user who
 * signed up or who wrote in a match chat, followed or not by the caller (RecommendPaths keeps the
 * follows); the card's record and ranks are the data file's.
 */
public final class WidgetsPaths {
    private WidgetsPaths() {
    }

    public static void register(StandInServer server) {
        server.on("/forum/api/user/qry_user_info", call -> {
            JsonObject reply = server.json("/forum/api/user/qry_user_info");
            JsonObject info = reply.getAsJsonObject("qry_user_info");
            String userNo = String.valueOf(call.param("user_no"));
            if (!userNo.equals(info.get("user_no").getAsString())) {
                String nickName = nickName(server, userNo);
                if (nickName == null) {
                    return Reply.error("1108", "no such user");
                }
                info.addProperty("user_no", userNo);
                info.addProperty("nick_name", nickName);
            }
            JsonObject me = call.user();
            synchronized (server.state) {
                info.addProperty("is_friend", me != null && RecommendPaths.kept(server.state, "recommend.friends", me).contains(userNo) ? 1 : 0);
            }
            return Reply.json(reply);
        });
    }

    /** The nick name of a signed-up user, or of a match chat's writer; null for nobody. */
    static String nickName(StandInServer server, String userNo) throws Exception {
        JsonObject user = server.state.user(userNo);
        if (user != null) {
            return user.get("nick_name").getAsString();
        }
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement comment : server.json("/app-web/api/comment/qry_comments").getAsJsonObject("qry_comments").getAsJsonArray("data")) {
            comments.add(comment.getAsJsonObject());
        }
        synchronized (MatchPaths.kept(server)) {
            MatchPaths.kept(server).comments.values().forEach(comments::addAll);
        }
        for (JsonObject comment : comments) {
            if (comment.has("user_no") && userNo.equals(comment.get("user_no").getAsString())) {
                return comment.get("nickname").getAsString();
            }
        }
        return null;
    }
}
