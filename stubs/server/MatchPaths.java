package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The matches part's paths of the stand-in server (see StandInServer). The matches come from the
 * qry_matchs data file, each with its day relative to today; the lists, leagues, favourites,
 * score changes and the chat of each match are worked out from them and from what the app sends.
 */
public final class MatchPaths {
    private static final String MATCHS = "/app-web/api/match/qry_matchs";

    private MatchPaths() {
    }

    public static void register(StandInServer server) {
        server.on(MATCHS, MatchPaths::matches);
        server.on("/app-web/api/match/get_match", MatchPaths::match);
        server.on("/app-web/api/match/qry_leagues", MatchPaths::leagues);
        server.on("/app-web/api/match/qry_user_matchs", MatchPaths::favourites);
        server.on("/app-web/api/match/add_user_match", call -> favourite(call, true));
        server.on("/app-web/api/match/del_user_match", call -> favourite(call, false));
        server.on("/app-web/api/match/qry_match_chg", MatchPaths::changes);
        server.on("/app-web/api/odds/qry_odds", MatchPaths::odds);
        server.on("/app-web/api/odds/qry_odds_chgs", MatchPaths::oddsChanges);
        server.on("/app-web/api/event/qry_events", MatchPaths::events);
        server.on("/app-web/api/match/get_team_matchs", MatchPaths::teamMatches);
        server.on("/app-web/api/comment/qry_comments", MatchPaths::comments);
        server.on("/app-web/api/comment/add_comment", MatchPaths::addComment);
        server.on("/app-web/api/comment/add_share", MatchPaths::addShare);
        // The chat's share buttons: is_expert is the signed-in user's own (get_user's).
        server.on("/forum/api/order/qry_chat_orders", call -> {
            JsonObject reply = call.server.json("/forum/api/order/qry_chat_orders");
            JsonObject user = call.user();
            reply.getAsJsonObject("qry_chat_orders").addProperty("is_expert", user != null && "1".equals(user.get("is_expert").getAsString()) ? 1 : 0);
            return Reply.json(reply);
        });
    }

    /** What the matches part keeps: favourites per user, changes, comments per match. */
    static final class Kept {
        final Map<String, Set<String>> favourites = new HashMap<>();
        final List<JsonObject> changes = new ArrayList<>();
        final Map<String, JsonObject> scores = new HashMap<>();
        final Map<String, List<JsonObject>> comments = new HashMap<>();
        long lastCommentId = 100;
    }

    static Kept kept(StandInServer server) {
        return server.state.of("match.kept", Kept::new);
    }

    /** A goal (or any new score) of a match: the next change poll reports it. */
    public static void score(String matchId, String home, String guest) {
        StandInServer server = StandInServer.get();
        JsonObject change = new JsonObject();
        change.addProperty("match_id", matchId);
        change.addProperty("chg_type", 0);
        change.addProperty("home_team_score", home);
        change.addProperty("guest_team_score", guest);
        change.addProperty("team_flag", "1");
        change.addProperty("cur_time", System.currentTimeMillis());
        synchronized (kept(server)) {
            kept(server).changes.add(change);
            kept(server).scores.put(matchId, change);
        }
    }

    /** All matches, dated from today, with the scores changed since and the user's favourites. */
    static List<JsonObject> all(Call call) throws Exception {
        Kept kept = kept(call.server);
        Set<String> favourites = favouritesOf(call);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : call.server.json(MATCHS).getAsJsonObject("qry_matchs").getAsJsonArray("data")) {
            JsonObject match = element.getAsJsonObject().deepCopy();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, match.get("day").getAsInt());
            String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
            match.addProperty("group_date", date);
            match.addProperty("match_time", date + " " + match.get("time").getAsString() + ":00");
            match.addProperty("cur_time", System.currentTimeMillis());
            match.addProperty("update_time", System.currentTimeMillis());
            synchronized (kept) {
                JsonObject score = kept.scores.get(match.get("match_id").getAsString());
                if (score != null) {
                    match.add("home_team_score", score.get("home_team_score"));
                    match.add("guest_team_score", score.get("guest_team_score"));
                }
            }
            match.addProperty("is_favorte", favourites.contains(match.get("match_id").getAsString()) ? 1 : 0);
            out.add(match);
        }
        return out;
    }

    static Set<String> favouritesOf(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return new HashSet<>();
        }
        Kept kept = kept(call.server);
        synchronized (kept) {
            return kept.favourites.computeIfAbsent(user.get("user_no").getAsString(), key -> new HashSet<>());
        }
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return otherwise;
        }
    }

    /**
     * status 1: today's matches; 2: the results of match_diff_day (-1 yesterday); 0: the fixtures
     * of match_diff_day (1 tomorrow). league_id (ids joined by commas) and a key such as is_hot=1
     * filter them; page_index / page_size page them, the answer's page_index being the next page
     * or "0" after the last.
     */
    static Reply matches(Call call) throws Exception {
        String status = String.valueOf(call.param("status"));
        int diff = number(String.valueOf(call.param("match_diff_day")), 0);
        Set<String> leagues = new HashSet<>();
        // the pages send "null" while no league is picked
        if (call.param("league_id") != null && !call.param("league_id").trim().isEmpty()
                && !"null".equals(call.param("league_id"))) {
            leagues.addAll(Arrays.asList(call.param("league_id").split(",")));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject match : all(call)) {
            int day = match.get("day").getAsInt();
            int state = match.get("status_cd").getAsInt();
            boolean wanted = "1".equals(status) ? day == 0 && state != 5
                    : "2".equals(status) ? day == diff && state == 5 : day == diff && state == 1;
            if (!wanted || (!leagues.isEmpty() && !leagues.contains(match.get("league_id").getAsString()))) {
                continue;
            }
            if (("1".equals(call.param("is_hot")) && match.get("is_hot").getAsInt() != 1)
                    || ("1".equals(call.param("is_jc")) && match.get("is_jc").getAsInt() != 1)
                    || ("1".equals(call.param("is_analysis")) && match.get("mark_analy").getAsInt() == 0)) {
                continue;
            }
            found.add(match);
        }
        int size = Math.max(1, number(String.valueOf(call.param("page_size")), 20));
        int page = Math.max(1, number(String.valueOf(call.param("page_index")), 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            data.add(found.get(i));
        }
        JsonObject list = new JsonObject();
        list.add("data", data);
        list.addProperty("page_index", page * size < found.size() ? String.valueOf(page + 1) : "0");
        list.addProperty("cur_time", System.currentTimeMillis());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, "1".equals(status) ? 0 : diff);
        list.addProperty("match_date", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        return Reply.ok("qry_matchs", list);
    }

    static Reply match(Call call) throws Exception {
        for (JsonObject match : all(call)) {
            if (match.get("match_id").getAsString().equals(call.param("match_id"))) {
                return Reply.ok("get_match", match);
            }
        }
        return Reply.error("1501", "赛事不存在");
    }

    /** The leagues of the matches of the page's day (match_diff_day; a key such as is_hot=1 keeps its own), with their counts. */
    static Reply leagues(Call call) throws Exception {
        Map<String, JsonObject> leagues = new LinkedHashMap<>();
        int diff = number(String.valueOf(call.param("match_diff_day")), 0);
        for (JsonObject match : all(call)) {
            if (match.get("day").getAsInt() != diff || ("1".equals(call.param("is_hot")) && match.get("is_hot").getAsInt() != 1)
                    || ("1".equals(call.param("is_jc")) && match.get("is_jc").getAsInt() != 1)
                    || ("1".equals(call.param("is_analysis")) && match.get("mark_analy").getAsInt() == 0)) {
                continue;
            }
            JsonObject league = leagues.computeIfAbsent(match.get("league_id").getAsString(), id -> {
                JsonObject made = new JsonObject();
                made.add("league_id", match.get("league_id"));
                made.add("league_name", match.get("league_name"));
                made.add("is_hot", match.get("is_hot"));
                made.add("is_jc", match.get("is_jc"));
                made.addProperty("match_num", 0);
                return made;
            });
            league.addProperty("match_num", league.get("match_num").getAsInt() + 1);
        }
        JsonArray data = new JsonArray();
        leagues.values().forEach(data::add);
        JsonObject list = new JsonObject();
        list.add("data", data);
        return Reply.ok("qry_leagues", list);
    }

    static Reply favourites(Call call) throws Exception {
        if (call.user() == null) {
            return Reply.error("1104", "用户登录超时");
        }
        JsonArray data = new JsonArray();
        for (JsonObject match : all(call)) {
            if (match.get("is_favorte").getAsInt() == 1) {
                data.add(match);
            }
        }
        JsonObject list = new JsonObject();
        list.add("data", data);
        list.addProperty("cur_time", System.currentTimeMillis());
        return Reply.ok("qry_user_matchs", list);
    }

    static Reply favourite(Call call, boolean add) {
        if (call.user() == null) {
            return Reply.error("1104", "用户登录超时");
        }
        Set<String> favourites = favouritesOf(call);
        synchronized (kept(call.server)) {
            if (add) {
                favourites.add(call.param("match_id"));
            } else {
                favourites.remove(call.param("match_id"));
            }
        }
        return Reply.ok(null, null);
    }

    /** The changes kept since cur_time (of the matches match_id lists, comma-separated, when given). */
    static Reply changes(Call call) {
        long since = time(call.param("cur_time"));
        JsonArray data = new JsonArray();
        Kept kept = kept(call.server);
        synchronized (kept) {
            for (JsonObject change : kept.changes) {
                if ((since == 0 || change.get("cur_time").getAsLong() > since)
                        && (call.param("match_id") == null || Arrays.asList(call.param("match_id").split(",")).contains(change.get("match_id").getAsString()))) {
                    data.add(change);
                }
            }
        }
        JsonObject list = new JsonObject();
        list.add("data", data);
        list.addProperty("cur_time", System.currentTimeMillis());
        return Reply.ok("qry_match_chg", list);
    }

    /** A time in milliseconds the app sends back (cur_time), 0 when there is none. */
    static long time(String text) {
        try {
            return Long.parseLong(String.valueOf(text).replaceAll("\\D.*", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    /** The companies' odds of the kind asked for (odds_type 0 to 3). */
    static Reply odds(Call call) throws Exception {
        JsonObject kinds = call.server.json("/app-web/api/odds/qry_odds").getAsJsonObject("qry_odds");
        String type = String.valueOf(call.param("odds_type"));
        JsonObject list = new JsonObject();
        list.add("data", kinds.has(type) ? kinds.get(type) : new JsonArray());
        return Reply.ok("qry_odds", list);
    }

    /**
     * The changes of one company's odds of the kind asked for (odds_type, company_id), from its
     * qry_odds entry: the data file's latest row carries its odds now, the older one its first odds.
     */
    static Reply oddsChanges(Call call) throws Exception {
        JsonObject reply = call.server.json("/app-web/api/odds/qry_odds_chgs");
        JsonObject changes = reply.getAsJsonObject("qry_odds_chgs");
        JsonArray rows = changes.getAsJsonArray("data");
        JsonElement kind = call.server.json("/app-web/api/odds/qry_odds").getAsJsonObject("qry_odds").get(String.valueOf(call.param("odds_type")));
        JsonObject odds = null;
        for (JsonElement company : kind == null ? new JsonArray() : kind.getAsJsonArray()) {
            if (company.getAsJsonObject().get("company_id").getAsString().equals(call.param("company_id"))) {
                odds = company.getAsJsonObject();
            }
        }
        if (odds == null) {
            changes.add("data", new JsonArray());
            return Reply.json(reply);
        }
        for (String key : new String[]{"win_odds", "even_odds", "lost_odds"}) {
            JsonObject now = rows.get(0).getAsJsonObject();
            now.add(key, odds.get(key));
            now.remove(key + "_chg");
            if (odds.has(key + "_chg")) {
                now.add(key + "_chg", odds.get(key + "_chg"));
            }
            rows.get(1).getAsJsonObject().add(key, odds.get("first_" + key));
        }
        return Reply.json(reply);
    }

    /** A match's events; a poll that sends the cur_time of the last answer gets only those since (the data file's came before). */
    static Reply events(Call call) throws Exception {
        JsonObject reply = call.server.json("/app-web/api/event/qry_events");
        if (time(call.param("cur_time")) > 0) {
            reply.getAsJsonObject("qry_events").add("data", new JsonArray());
        }
        reply.addProperty("cur_time", System.currentTimeMillis());
        return Reply.json(reply);
    }

    /**
     * The teams' past meetings and recent matches; home_type=1 keeps the meetings where the home
     * team was at home, is_home=1 the home team's home matches, is_guest=1 the guest team's away ones.
     */
    static Reply teamMatches(Call call) throws Exception {
        JsonObject reply = call.server.json("/app-web/api/match/get_team_matchs");
        JsonObject matches = reply.getAsJsonObject("get_team_matchs");
        // the data file's two teams, home team first, as they met first
        JsonObject teams = matches.getAsJsonArray("history_matchs").get(0).getAsJsonObject();
        String home = teams.get("home_team_id").getAsString();
        String[][] filters = {{"home_type", "history_matchs", "home_team_id", home}, {"is_home", "home_matchs", "home_team_id", home},
                {"is_guest", "guest_matchs", "guest_team_id", teams.get("guest_team_id").getAsString()}};
        for (String[] filter : filters) {
            if ("1".equals(call.param(filter[0]))) {
                JsonArray kept = new JsonArray();
                for (JsonElement match : matches.getAsJsonArray(filter[1])) {
                    if (match.getAsJsonObject().get(filter[2]).getAsString().equals(filter[3])) {
                        kept.add(match);
                    }
                }
                matches.add(filter[1], kept);
            }
        }
        return Reply.json(reply);
    }

    /** A match's chat: the data file's messages, then the ones sent, newest first. */
    static List<JsonObject> chat(Call call, String matchId) throws Exception {
        Kept kept = kept(call.server);
        synchronized (kept) {
            List<JsonObject> chat = kept.comments.get(matchId);
            if (chat == null) {
                chat = new ArrayList<>();
                for (JsonElement element : call.server.json("/app-web/api/comment/qry_comments").getAsJsonObject("qry_comments").getAsJsonArray("data")) {
                    chat.add(element.getAsJsonObject());
                }
                kept.comments.put(matchId, chat);
            }
            return new ArrayList<>(chat);
        }
    }

    /** start_id: the messages newer than it; end_id: a page of those older than it (none older than 0); neither: the first page. */
    static Reply comments(Call call) throws Exception {
        long start = call.param("start_id") == null ? -1 : Long.parseLong(call.param("start_id"));
        long end = call.param("end_id") == null ? -1 : Long.parseLong(call.param("end_id"));
        int size = Math.max(1, number(String.valueOf(call.param("page_size")), 20));
        JsonObject me = call.user();
        JsonArray data = new JsonArray();
        for (JsonObject comment : chat(call, call.param("obj_id"))) {
            long id = comment.get("comment_id").getAsLong();
            if ((start > 0 && id <= start) || (end >= 0 && id >= end) || data.size() >= size) {
                continue;
            }
            JsonObject copy = comment.deepCopy();
            copy.addProperty("is_self", me != null && me.get("user_no").equals(copy.get("user_no")) ? 1 : 0);
            data.add(copy);
        }
        JsonObject list = new JsonObject();
        list.add("data", data);
        list.add("bl_ids", new JsonArray());
        list.addProperty("page_index", end >= 0 && data.size() < size ? 0 : 1);
        return Reply.ok("qry_comments", list);
    }

    /** A message sent by a signed-in user; the same text twice in a row is refused. */
    static Reply addComment(Call call) throws Exception {
        JsonObject user = call.user();
        if (user == null) {
            return Reply.error("1104", "用户登录超时");
        }
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.error("1999", "发送的消息不能为空");
        }
        List<JsonObject> chat = chat(call, call.param("obj_id"));
        for (JsonObject comment : chat) {
            if (user.get("user_no").equals(comment.get("user_no"))) {
                if (content.equals(comment.get("content").getAsString())) {
                    return Reply.error("1405", "相同的内容不能重复发送");
                }
                break;
            }
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("content_type", 0);
        comment.addProperty("content", content);
        comment.addProperty("is_at", call.param("tuser_code") == null || call.param("tuser_code").isEmpty() ? 0 : 1);
        post(call, user, call.param("obj_id"), comment);
        JsonObject added = new JsonObject();
        added.add("comment_id", comment.get("comment_id"));
        return Reply.ok("add_comment", added);
    }

    /** A user's message joins the top of the match's chat, under the next comment id. */
    static void post(Call call, JsonObject user, String matchId, JsonObject comment) {
        Kept kept = kept(call.server);
        synchronized (kept) {
            comment.addProperty("comment_id", ++kept.lastCommentId);
            comment.addProperty("comment_type", 0);
            comment.add("nickname", user.get("nick_name"));
            comment.add("user_no", user.get("user_no"));
            comment.addProperty("time_desc", "刚刚");
            kept.comments.get(matchId).add(0, comment);
        }
    }

    /**
     * Shares into the chat: share_type 1 posts each of the user's picks named in obj_id (from the
     * qry_chat_recoms list) as a card; 0 posts the bet order obj_id.
     */
    static Reply addShare(Call call) throws Exception {
        JsonObject user = call.user();
        if (user == null) {
            return Reply.error("1104", "用户登录超时");
        }
        String matchId = call.param("match_id");
        chat(call, matchId);
        int type = number(String.valueOf(call.param("share_type")), 0);
        for (String id : String.valueOf(call.param("obj_id")).split(",")) {
            JsonObject share = new JsonObject();
            if (type == 1) {
                for (JsonElement pick : call.server.json("/forum/api/recom/qry_chat_recoms")
                        .getAsJsonObject("qry_chat_recoms").getAsJsonArray("data")) {
                    if (id.equals(pick.getAsJsonObject().get("recom_id").getAsString())) {
                        share = pick.getAsJsonObject().deepCopy();
                    }
                }
            }
            share.addProperty(type == 1 ? "recom_id" : "item_id", id);
            share.addProperty("share_type", type);
            JsonObject comment = new JsonObject();
            comment.addProperty("content_type", 1);
            comment.addProperty("content", "");
            comment.add("share_info", share);
            post(call, user, matchId, comment);
        }
        return Reply.ok("add_share", new JsonObject());
    }
}
