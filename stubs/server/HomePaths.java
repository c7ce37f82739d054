package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The home and circle screens' paths of the stand-in server (see StandInServer) that need more than
 * their data file: the search by keyword, team or league, and the circles with the signed-in
 * user's follows (add_circle_follow switches a follow), the unread count of the home tab's
 * message dot, the notes of each channel, and the experts and their matches of each expert type.
 * The home tab's parts of the combined query (RecommendPaths answers /app-web/api/soo/common) are
 * data/home/app-web/api/soo/common/<query>.json.
 */
public final class HomePaths {
    /** A search's match row, name by name: its own name, then the matches tab's (MatchPaths). */
    private static final String[] SEARCH_MATCH_NAMES = {"m_id", "match_id", "l_id", "league_id", "l_name", "league_name",
            "l_style", "league_color", "h_id", "home_team_id", "h_name", "home_team_name", "g_id", "guest_team_id",
            "g_name", "guest_team_name", "m_time", "match_time", "group_date", "group_date", "status", "status_cd",
            "h_score", "home_team_score", "g_score", "guest_team_score", "r_time", "running_time", "is_favorte", "is_favorte"};

    public static void register(StandInServer server) {
        State state = server.state;
        server.on("/app-web/api/search/qry_searchs", call -> {
            JsonObject all = server.json("/app-web/api/search/qry_searchs").getAsJsonObject("qry_searchs");
            JsonObject found = new JsonObject();
            String change = call.param("change");
            String keyWord = String.valueOf(call.param("key_word"));
            for (String list : new String[]{"leagues", "teams", "experts"}) {
                String name = list.equals("leagues") ? "l_name" : list.equals("teams") ? "h_name" : "nick_name";
                JsonArray kept = new JsonArray();
                for (JsonElement item : all.getAsJsonArray(list)) {
                    if (change != null ? list.startsWith(change) : item.getAsJsonObject().get(name).getAsString().contains(keyWord)) {
                        kept.add(item);
                    }
                }
                found.add(list, kept);
            }
            return Reply.ok("qry_searchs", found);
        });
        // A team's or a league's matches, of those the matches tab lists (MatchPaths), in the search's names.
        server.on("/app-web/api/search/qry_search_matchs", call -> {
            JsonArray kept = new JsonArray();
            for (JsonObject m : MatchPaths.all(call)) {
                String team = call.param("team_id"), league = call.param("league_id");
                if (team != null && (team.equals(m.get("home_team_id").getAsString()) || team.equals(m.get("guest_team_id").getAsString()))
                        || league != null && league.equals(m.get("league_id").getAsString())) {
                    JsonObject row = new JsonObject();
                    for (int i = 0; i < SEARCH_MATCH_NAMES.length; i += 2) {
                        row.add(SEARCH_MATCH_NAMES[i], m.get(SEARCH_MATCH_NAMES[i + 1]));
                    }
                    kept.add(row);
                }
            }
            JsonObject matches = new JsonObject();
            matches.add("data", kept);
            return Reply.ok("qry_search_matchs", matches);
        });
        server.on("/app-web/api/msg/get_count", call -> msgCount(server, call));
        // The notes of a channel (channel_id; the circle page sends none and gets the 热门 channel's, 1).
        server.on("/app-web/api/circle/get_circle_home", call -> {
            JsonObject reply = server.json("/app-web/api/circle/get_circle_home");
            String channel = call.param("channel_id") == null ? "1" : call.param("channel_id");
            JsonArray kept = new JsonArray();
            for (JsonElement note : reply.getAsJsonObject("get_circle_home").getAsJsonArray("notes")) {
                if (java.util.Arrays.asList(note.getAsJsonObject().get("channels").getAsString().split(",")).contains(channel)) {
                    kept.add(note);
                }
            }
            reply.getAsJsonObject("get_circle_home").add("notes", kept);
            return Reply.json(reply);
        });
        // The home tab's expert panels and their experts' matches: those of the expert_type asked for (7, 9, 11).
        server.on("/forum/api/info/get_home_expert", call -> ofExpertType(server, call, "get_home_expert", "experts"));
        server.on("/app-web/api/recom/get_expert_match", call -> ofExpertType(server, call, "get_expert_match", "data"));
        server.on("/app-web/api/circle/qry_circles", call -> {
            JsonObject user = call.user();
            Set<String> follows = follows(state, user);
            JsonArray kept = new JsonArray();
            for (JsonElement circle : server.json("/app-web/api/circle/qry_circles").getAsJsonObject("qry_circles").getAsJsonArray("data")) {
                JsonObject c = circle.getAsJsonObject();
                String type = call.param("circle_type");
                if ((type == null || type.equals(c.get("circle_type").getAsString()))
                        && (!"1".equals(call.param("is_recom")) || c.get("is_recom").getAsInt() == 1)) {
                    c.addProperty("follow_flag", follows.contains(c.get("circle_id").getAsString()) ? 1 : 0);
                    kept.add(c);
                }
            }
            JsonObject circles = new JsonObject();
            circles.addProperty("my_follow_num", follows.size());
            circles.add("data", kept);
            return Reply.ok("qry_circles", circles);
        });
        server.on("/app-web/api/circle/add_circle_follow", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.error("1104", "请重新登录");
            }
            Set<String> follows = follows(state, user);
            String resultVal = "0";
            synchronized (state) {
                for (String id : String.valueOf(call.param("obj_id")).split(",")) {
                    if (!id.isEmpty() && !follows.add(id)) {
                        follows.remove(id);
                        resultVal = "1";
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("result_val", resultVal);
            return Reply.ok("add_circle_follow", result);
        });
    }

    /** The unread count of the home tab's dot: the messages the user has (UserPaths keeps them). */
    static Reply msgCount(StandInServer server, Call call) throws Exception {
        JsonObject user = call.user();
        if (user == null) {
            return Reply.error("1104", "token invalid");
        }
        Map<String, java.util.List<JsonObject>> messages = server.state.of("user.messages", java.util.HashMap::new);
        int count;
        synchronized (server.state) {
            java.util.List<JsonObject> kept = messages.get(user.get("user_no").getAsString());
            count = kept != null ? kept.size()
                    : server.json("/app-web/api/msg/qry_msgs").getAsJsonObject("qry_msgs").getAsJsonArray("data").size();
        }
        JsonObject result = new JsonObject();
        result.addProperty("msg_num", count);
        return Reply.ok("get_count", result);
    }

    /** The data file of a path, its list kept to the entries of the call's expert_type. */
    static Reply ofExpertType(StandInServer server, Call call, String bodyKey, String list) throws Exception {
        JsonObject reply = server.json(call.path);
        JsonArray kept = new JsonArray();
        for (JsonElement entry : reply.getAsJsonObject(bodyKey).getAsJsonArray(list)) {
            if (entry.getAsJsonObject().get("expert_type").getAsString().equals(call.param("expert_type"))) {
                kept.add(entry);
            }
        }
        reply.getAsJsonObject(bodyKey).add(list, kept);
        return Reply.json(reply);
    }

    /** The circles a user follows (none without a user). */
    static Set<String> follows(State state, JsonObject user) {
        if (user == null) {
            return new HashSet<>();
        }
        Map<String, Set<String>> all = state.of("home.circleFollows", java.util.HashMap::new);
        synchronized (state) {
            return all.computeIfAbsent(user.get("user_no").getAsString(), key -> new HashSet<>());
        }
    }
}
