package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start part's paths of the stand-in server (see StandInServer): what a web page sends through
 * the app's JS bridge (HttpActionInteface.sendHttp), a note posted and a circle edited, kept for the
 * signed-in user whose access_token the page sends.
 */
public final class StartPaths {
    public static void register(StandInServer server) {
        State state = server.state;
        server.on("/app-web/api/note/add_note", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.error("1104", "请重新登录");
            }
            List<Map<String, String>> notes = state.of("start.notes", ArrayList::new);
            Map<String, String> note = new HashMap<>(call.params);
            note.remove("c_head");
            note.put("note_id", String.valueOf(5000 + notes.size()));
            note.put("user_no", user.get("user_no").getAsString());
            notes.add(note);
            JsonObject added = new JsonObject();
            added.addProperty("note_id", note.get("note_id"));
            return Reply.ok("add_note", added);
        });
        server.on("/app-web/api/circle/edit_circle", call -> {
            if (call.user() == null) {
                return Reply.error("1104", "请重新登录");
            }
            state.of("start.circles", HashMap::new).put(call.param("circle_id"), new HashMap<>(call.params));
            return Reply.ok("edit_circle", new JsonObject());
        });
    }
}
