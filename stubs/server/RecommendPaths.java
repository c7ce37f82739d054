package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The experts part's paths of the stand-in server (see StandInServer) that keep state: the paid
 * tips (buy_recom, paid with diamonds or a coupon), the services with their packages
 * (crt_user_service, then acct_pay from the diamond balance), the bought tips, services, jiepan matches, followed experts and
 * coupons of each user, and the expert applications. Diamonds are the user's "diamend": a purchase
 * needs at least the price (else 1301) and takes it off. The lists themselves are the data files
 * of data/recommend.
 */
public final class RecommendPaths {
    private RecommendPaths() {
    }

    public static void register(StandInServer server) {
        State state = server.state;
        // The combined query: the tips and experts of the experts tab from their own paths; any
        // other query from its data file <path>/<query>.json, as HomePaths answers it.
        StandInServer.Handler common = call -> {
            JsonObject reply = envelope();
            JsonObject body = JsonParser.parseString(new String(call.body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> query : body.entrySet()) {
                JsonObject params = query.getValue().isJsonObject() ? query.getValue().getAsJsonObject() : new JsonObject();
                if (query.getKey().equals("qry_expert_recoms")) {
                    reply.add("qry_expert_recoms", recoms(server, server.state.userOfToken(text(params, "access_token")), params));
                } else if (query.getKey().equals("qry_media_expert")) {
                    reply.add("qry_media_expert", experts(server, params, "10".equals(text(params, "item_type"))));
                } else {
                    File file = server.dataFile(call.path + "/" + query.getKey());
                    if (file != null) {
                        reply.add(query.getKey(), server.json(file));
                    }
                }
            }
            return Reply.json(reply);
        };
        server.on("/app-web/api/soo/common", common);
        server.on("/forum/api/soo/common", common);
        server.on("/app-web/api/recom/qry_expert_recoms", call -> Reply.ok("qry_expert_recoms", recoms(server, call.user(), params(call))));
        server.on("/app-web/api/recom/qry_user_recoms", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.error("1104", "token invalid");
            }
            JsonObject page = new JsonObject();
            JsonArray bought = new JsonArray();
            // The bought tips of the asked item_type (7 媒体名家, 9 草根, 11 实战).
            JsonObject filter = new JsonObject();
            filter.addProperty("item_type", call.param("item_type"));
            for (JsonElement recom : recoms(server, user, filter).getAsJsonArray("data")) {
                if (recom.getAsJsonObject().get("is_bought").getAsInt() == 1) {
                    bought.add(recom);
                }
            }
            page.addProperty("page_index", "0");
            page.add("data", bought);
            return Reply.ok("qry_user_recoms", page);
        });
        server.on("/app-web/api/recom/buy_recom", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.error("1104", "token invalid");
            }
            JsonObject recom = find(server.json("/app-web/api/recom/qry_expert_recoms").getAsJsonObject("qry_expert_recoms").getAsJsonArray("data"), "recom_id", call.param("recom_id"));
            if (recom == null) {
                return Reply.error("1308", "no such recommendation");
            }
            synchronized (state) {
                Set<String> bought = kept(state, "recommend.bought", user);
                if (bought.contains(recom.get("recom_id").getAsString())) {
                    return Reply.error("1307", "already bought");
                }
                // item_type names the coupon picked in the buy dialog: it pays instead of the diamonds.
                if (!empty(call.param("item_type"))) {
                    if (!useCoupon(server, user, call.param("item_type"), recom.get("price").getAsInt())) {
                        return Reply.error("1999", "no such coupon");
                    }
                } else if (!pay(user, recom.get("price").getAsInt())) {
                    return Reply.error("1301", "not enough diamonds");
                }
                bought.add(recom.get("recom_id").getAsString());
            }
            JsonObject result = new JsonObject();
            result.addProperty("result_val", "0");
            return Reply.ok("buy_recom", result);
        });
        server.on("/app-web/api/coupon/qry_coupons", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.error("1104", "token invalid");
            }
            JsonObject reply = server.json("/app-web/api/coupon/qry_coupons");
            synchronized (state) {
                reply.getAsJsonObject("qry_coupons").add("data", coupons(server, user).deepCopy());
            }
            return Reply.json(reply);
        });
        server.on("/app-web/api/expert/qry_experts", call -> Reply.ok("qry_experts", friends(state, call.user(), experts(server, params(call), "1".equals(call.param("is_hot"))))));
        // The experts a user follows (add_friend / del_friend), shown as is_friend in the expert lists.
        for (String path : new String[]{"/app-web/api/friends/add_friend", "/app-web/api/friends/del_friend"}) {
            server.on(path, call -> {
                JsonObject user = call.user();
                if (user == null) {
                    return Reply.error("1104", "token invalid");
                }
                synchronized (state) {
                    if (path.endsWith("add_friend")) {
                        kept(state, "recommend.friends", user).add(call.param("user_no"));
                    } else {
                        kept(state, "recommend.friends", user).remove(call.param("user_no"));
                    }
                }
                return Reply.json(server.json(path));
            });
        }
        server.on("/app-web/api/recom/qry_media_expert", call -> Reply.ok("qry_media_expert", experts(server, params(call), "10".equals(call.param("item_type")))));
        // The experts' data lists: a tab (obj_type, 1 to 3) lists the experts ranked in it.
        server.on("/app-web/api/expert/qry_expert_analysis", call -> {
            JsonObject reply = server.json("/app-web/api/expert/qry_expert_analysis");
            JsonArray kept = new JsonArray();
            for (JsonElement expert : reply.getAsJsonObject("qry_expert_analysis").getAsJsonArray("data")) {
                if (empty(call.param("obj_type")) || Arrays.asList(text(expert.getAsJsonObject(), "obj_types").split(",")).contains(call.param("obj_type"))) {
                    kept.add(expert);
                }
            }
            friends(state, call.user(), reply.getAsJsonObject("qry_expert_analysis")).add("data", kept);
            return Reply.json(reply);
        });
        server.on("/app-web/api/expert/get_expert_apply", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.error("1104", "token invalid");
            }
            JsonObject reply = server.json("/app-web/api/expert/get_expert_apply");
            synchronized (state) {
                if (state.<Set<String>>of("recommend.applies", HashSet::new).contains(userNo(user))) {
                    reply.getAsJsonObject("get_expert_apply").addProperty("status", 0);
                }
            }
            return Reply.json(reply);
        });
        server.on("/app-web/api/expert/apply_expert", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.error("1104", "token invalid");
            }
            boolean combat = "1".equals(call.param("apply_type"));
            for (String field : combat ? new String[]{"realname", "mobile", "bank_acct"}
                    : new String[]{"realname", "certi_no", "mobile", "bank_acct", "p_pic", "f_pic", "b_pic"}) {
                if (empty(call.param(field))) {
                    return Reply.error("1999", "missing " + field);
                }
            }
            synchronized (state) {
                if (!state.<Set<String>>of("recommend.applies", HashSet::new).add(userNo(user))) {
                    return Reply.error("1999", "您的专家申请正在审核中");
                }
            }
            return Reply.json(server.json("/app-web/api/expert/apply_expert"));
        });
        server.on("/app-web/api/service/get_service", call -> {
            JsonObject service = service(server, call.param("srv_id"), call.param("srv_cd"));
            if (service == null) {
                return Reply.error("1999", "no such service");
            }
            JsonObject user = call.user();
            if (user != null) {
                synchronized (state) {
                    JsonObject bought = services(state, user).get(service.get("srv_id").getAsString());
                    if (bought != null) {
                        service.addProperty("is_bought", 1);
                        service.add("effect_date", bought.get("effect_date"));
                        service.add("expire_date", bought.get("expire_date"));
                    }
                }
            }
            return Reply.ok("get_service", service);
        });
        server.on("/app-web/api/service/qry_packages", call -> {
            JsonObject service = service(server, call.param("srv_id"), call.param("srv_cd"));
            JsonArray packages = new JsonArray();
            for (JsonElement p : server.json("/app-web/api/service/qry_packages").getAsJsonObject("qry_packages").getAsJsonArray("data")) {
                if (service != null && p.getAsJsonObject().get("srv_id").getAsString().equals(service.get("srv_id").getAsString())) {
                    packages.add(p);
                }
            }
            JsonObject data = new JsonObject();
            data.add("data", packages);
            return Reply.ok("qry_packages", data);
        });
        server.on("/app-web/api/service/crt_user_service", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.error("1104", "token invalid");
            }
            JsonObject trade = new JsonObject();
            trade.addProperty("trade_no", "t" + System.nanoTime());
            if (!empty(call.param("match_id"))) {
                // One jiepan match, paid at once.
                JsonObject match = jiepan(server, call.param("match_id"));
                if (match == null) {
                    // a match outside the jiepan list: the forecast its detail shows
                    match = server.json("/app-web/api/match/qry_match_jiepan").getAsJsonObject("qry_match_jiepan").getAsJsonObject("forcast");
                }
                if (!match.get("package_id").getAsString().equals(call.param("package_id"))) {
                    return Reply.error("1304", "package changed");
                }
                synchronized (state) {
                    if (!pay(user, match.get("price").getAsInt())) {
                        return Reply.error("1301", "not enough diamonds");
                    }
                    kept(state, "recommend.jiepan", user).add(call.param("match_id"));
                }
                return Reply.ok("crt_user_service", trade);
            }
            JsonObject pack = find(server.json("/app-web/api/service/qry_packages").getAsJsonObject("qry_packages").getAsJsonArray("data"), "package_id", call.param("package_id"));
            if (pack == null || !pack.get("price").getAsString().equals(call.param("price"))) {
                return Reply.error("1304", "package changed");
            }
            long now = System.currentTimeMillis();
            long expire = now + (pack.get("unit_type").getAsInt() == 2 ? 30L : 7L) * 86400000L * pack.get("unit_num").getAsInt();
            trade.addProperty("effect_date", new SimpleDateFormat("yyyy年MM月dd日").format(new Date(now)));
            trade.addProperty("expire_date", new SimpleDateFormat("yyyy年MM月dd日").format(new Date(expire)));
            JsonObject order = pack.deepCopy();
            order.addProperty("user_no", userNo(user));
            order.addProperty("effect_date", now);
            order.addProperty("expire_date", expire);
            synchronized (state) {
                state.<Map<String, JsonObject>>of("recommend.trades", HashMap::new).put(trade.get("trade_no").getAsString(), order);
                if (pack.get("price").getAsInt() == 0) {
                    services(state, user).put(order.get("srv_id").getAsString(), order);
                }
            }
            return Reply.ok("crt_user_service", trade);
        });
        server.on("/app-web/api/acct/acct_pay", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.error("1104", "token invalid");
            }
            synchronized (state) {
                JsonObject order = state.<Map<String, JsonObject>>of("recommend.trades", HashMap::new).get(call.param("trade_no"));
                if (order == null || !order.get("user_no").getAsString().equals(userNo(user))) {
                    return Reply.error("1304", "no such trade");
                }
                if (!pay(user, order.get("price").getAsInt())) {
                    return Reply.error("1301", "not enough diamonds");
                }
                state.<Map<String, JsonObject>>of("recommend.trades", HashMap::new).remove(call.param("trade_no"));
                services(state, user).put(order.get("srv_id").getAsString(), order);
            }
            JsonObject result = new JsonObject();
            result.addProperty("result_val", "0");
            return Reply.ok("acct_pay", result);
        });
        server.on("/app-web/api/service/qry_srv_names", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.error("1104", "token invalid");
            }
            JsonArray names = new JsonArray();
            synchronized (state) {
                for (Map.Entry<String, JsonObject> bought : services(state, user).entrySet()) {
                    JsonObject service = service(server, bought.getKey(), null);
                    JsonObject name = new JsonObject();
                    name.add("srv_id", service.get("srv_id"));
                    name.add("srv_cd", service.get("srv_cd"));
                    name.add("srv_name", service.get("srv_name"));
                    name.add("effect_date", bought.getValue().get("effect_date"));
                    name.add("expire_date", bought.getValue().get("expire_date"));
                    name.addProperty("is_bought", 1);
                    names.add(name);
                }
            }
            JsonObject data = new JsonObject();
            data.add("data", names);
            return Reply.ok("qry_srv_names", data);
        });
        // The matches of a bought service (srv_id), a page at a time.
        server.on("/app-web/api/service/qry_usersrv_matchs", call -> {
            if (call.user() == null) {
                return Reply.error("1104", "token invalid");
            }
            JsonArray kept = new JsonArray();
            for (JsonElement match : server.json("/app-web/api/service/qry_usersrv_matchs").getAsJsonObject("qry_usersrv_matchs").getAsJsonArray("data")) {
                if (text(match.getAsJsonObject(), "srv_id").equals(call.param("srv_id"))) {
                    kept.add(match);
                }
            }
            return Reply.ok("qry_usersrv_matchs", page(kept, params(call)));
        });
        // The jiepan matches: a match is bought alone or with the jiepan service (srv_id 101).
        StandInServer.Handler jiepanMatches = call -> {
            JsonObject user = call.user();
            boolean mine = call.path.endsWith("qry_user_jp_matchs");
            if (mine && user == null) {
                return Reply.error("1104", "token invalid");
            }
            JsonObject reply = server.json("/app-web/api/service/qry_srv_jp_matchs");
            JsonObject page = reply.remove("qry_srv_jp_matchs").getAsJsonObject();
            JsonArray kept = new JsonArray();
            synchronized (state) {
                for (JsonElement item : page.getAsJsonArray("data")) {
                    JsonObject match = item.getAsJsonObject();
                    boolean bought = user != null && (services(state, user).containsKey("101")
                            || kept(state, "recommend.jiepan", user).contains(match.getAsJsonObject("match").get("m_id").getAsString()));
                    match.addProperty("is_bought", bought ? 1 : 0);
                    if (!bought && match.get("is_select").getAsInt() == 1) {
                        match.add("forcasts", new JsonArray());
                    }
                    // is_select 1 asks for the selected matches only.
                    boolean shown = !"1".equals(call.param("is_select")) || match.get("is_select").getAsInt() == 1;
                    if ((!mine || bought) && shown) {
                        kept.add(match);
                    }
                }
            }
            page.add("data", kept);
            reply.add(mine ? "qry_user_jp_matchs" : "qry_srv_jp_matchs", page);
            return Reply.json(reply);
        };
        // A match detail's jiepan forecast, shown once the user bought the match or the jiepan service.
        server.on("/app-web/api/match/qry_match_jiepan", call -> {
            JsonObject reply = server.json("/app-web/api/match/qry_match_jiepan");
            JsonObject forecast = reply.getAsJsonObject("qry_match_jiepan").getAsJsonObject("forcast");
            JsonObject user = call.user();
            synchronized (state) {
                boolean bought = user != null && (services(state, user).containsKey("101")
                        || kept(state, "recommend.jiepan", user).contains(call.param("match_id")));
                forecast.addProperty("is_bought", bought ? 1 : 0);
                if (!bought && forecast.get("is_select").getAsInt() == 1) {
                    forecast.add("forcasts", new JsonArray());
                }
            }
            return Reply.json(reply);
        });
        server.on("/app-web/api/service/qry_srv_jp_matchs", jiepanMatches);
        server.on("/app-web/api/service/qry_user_jp_matchs", jiepanMatches);
    }

    /** The tips of the list, filtered by item_type, recom_type, league_id, match_id and is_free, with the user's purchases. */
    static JsonObject recoms(StandInServer server, JsonObject user, JsonObject params) throws Exception {
        Set<String> bought = user == null ? new HashSet<>() : kept(server.state, "recommend.bought", user);
        JsonArray kept = new JsonArray();
        synchronized (server.state) {
            for (JsonElement item : server.json("/app-web/api/recom/qry_expert_recoms").getAsJsonObject("qry_expert_recoms").getAsJsonArray("data")) {
                JsonObject recom = item.getAsJsonObject();
                if (!empty(text(params, "item_type")) && !"10".equals(text(params, "item_type")) && !recom.get("item_type").getAsString().equals(text(params, "item_type"))
                        || !empty(text(params, "recom_type")) && !recom.get("recom_type").getAsString().equals(text(params, "recom_type"))
                        || !empty(text(params, "league_id")) && !Arrays.asList(text(params, "league_id").split(",")).contains(recom.get("league_id").getAsString())
                        || !empty(text(params, "match_id")) && !recom.getAsJsonObject("match").get("m_id").getAsString().equals(text(params, "match_id"))
                        || !empty(text(params, "is_free")) && "1".equals(text(params, "is_free")) != (recom.get("price").getAsInt() == 0)) {
                    continue;
                }
                boolean paid = bought.contains(recom.get("recom_id").getAsString());
                recom.addProperty("is_bought", paid ? 1 : 0);
                if (!paid && recom.get("price").getAsInt() > 0) {
                    recom.addProperty("forcast", "");
                }
                kept.add(recom);
            }
        }
        // order_by 3 and 4: by price, from high to low or from low to high.
        if ("3".equals(text(params, "order_by")) || "4".equals(text(params, "order_by"))) {
            List<JsonElement> sorted = new ArrayList<>(kept.asList());
            sorted.sort(Comparator.comparingInt(recom -> ("3".equals(text(params, "order_by")) ? -1 : 1) * recom.getAsJsonObject().get("price").getAsInt()));
            kept = new JsonArray();
            sorted.forEach(kept::add);
        }
        return page(kept, params);
    }

    /**
     * The experts by name, level (expert_level; the 草根英雄 section, item_type 9, names it
     * expert_type) or media (item_type 10 or the hot ones).
     */
    static JsonObject experts(StandInServer server, JsonObject params, boolean media) throws Exception {
        JsonArray kept = new JsonArray();
        for (JsonElement item : server.json("/app-web/api/expert/qry_experts").getAsJsonObject("qry_experts").getAsJsonArray("data")) {
            JsonObject expert = item.getAsJsonObject();
            if (media && !expert.has("media")
                    || !empty(text(params, "name")) && !expert.get("nick_name").getAsString().contains(text(params, "name"))
                    || !empty(text(params, "expert_level")) && !expert.get("expert_level").getAsString().equals(text(params, "expert_level"))
                    || "9".equals(text(params, "item_type")) && !expert.get("expert_level").getAsString().equals(text(params, "expert_type"))) {
                continue;
            }
            kept.add(expert);
        }
        JsonObject page = page(kept, params);
        if (page.get("page_index").getAsString().isEmpty() || "0".equals(page.get("page_index").getAsString())) {
            page.addProperty("page_index", 0);
        }
        return page;
    }

    /** The page's experts marked is_friend 1 where the user follows them. */
    static JsonObject friends(State state, JsonObject user, JsonObject page) {
        synchronized (state) {
            for (JsonElement expert : page.getAsJsonArray("data")) {
                boolean followed = user != null && kept(state, "recommend.friends", user).contains(text(expert.getAsJsonObject(), "user_no"));
                expert.getAsJsonObject().addProperty("is_friend", followed ? 1 : 0);
            }
        }
        return page;
    }

    /** One page (page_index from 1, page_size) and the next page's index, "0" after the last. */
    static JsonObject page(JsonArray all, JsonObject params) {
        int size = number(text(params, "page_size"), 10);
        int index = Math.max(1, number(text(params, "page_index"), 1));
        JsonArray data = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
            data.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("page_index", index * size < all.size() ? String.valueOf(index + 1) : "0");
        page.add("data", data);
        return page;
    }

    static JsonObject service(StandInServer server, String srvId, String srvCd) throws Exception {
        for (JsonElement item : server.json("/app-web/api/service/get_service").getAsJsonArray("get_service")) {
            JsonObject service = item.getAsJsonObject();
            if (!empty(srvId) && !"-1".equals(srvId) ? service.get("srv_id").getAsString().equals(srvId) : service.get("srv_cd").getAsString().equals(srvCd)) {
                return service;
            }
        }
        return null;
    }

    static JsonObject jiepan(StandInServer server, String matchId) throws Exception {
        for (JsonElement item : server.json("/app-web/api/service/qry_srv_jp_matchs").getAsJsonObject("qry_srv_jp_matchs").getAsJsonArray("data")) {
            if (item.getAsJsonObject().getAsJsonObject("match").get("m_id").getAsString().equals(matchId)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's coupons: the data file's, each used up as its num runs out. */
    static JsonArray coupons(StandInServer server, JsonObject user) throws Exception {
        Map<String, JsonArray> all = server.state.of("recommend.coupons", HashMap::new);
        if (!all.containsKey(userNo(user))) {
            all.put(userNo(user), server.json("/app-web/api/coupon/qry_coupons").getAsJsonObject("qry_coupons").getAsJsonArray("data"));
        }
        return all.get(userNo(user));
    }

    /** Uses one of the user's coupons of that item_type worth the price (diamond -1: any price); false when there is none. */
    static boolean useCoupon(StandInServer server, JsonObject user, String itemType, int price) throws Exception {
        JsonArray coupons = coupons(server, user);
        for (int i = 0; i < coupons.size(); i++) {
            JsonObject coupon = coupons.get(i).getAsJsonObject();
            int diamond = coupon.get("diamond").getAsInt();
            if (coupon.get("item_type").getAsString().equals(itemType) && (diamond == -1 || diamond >= price)) {
                coupon.addProperty("num", coupon.get("num").getAsInt() - 1);
                if (coupon.get("num").getAsInt() <= 0) {
                    coupons.remove(i);
                }
                return true;
            }
        }
        return false;
    }

    /** Takes the price off the user's diamonds; false when the balance is short. */
    static boolean pay(JsonObject user, int price) {
        int diamonds = number(user.get("diamend").getAsString(), 0);
        if (diamonds < price) {
            return false;
        }
        user.addProperty("diamend", String.valueOf(diamonds - price));
        return true;
    }

    static Set<String> kept(State state, String name, JsonObject user) {
        return state.<Map<String, Set<String>>>of(name, HashMap::new).computeIfAbsent(userNo(user), key -> new HashSet<>());
    }

    static Map<String, JsonObject> services(State state, JsonObject user) {
        return state.<Map<String, Map<String, JsonObject>>>of("recommend.services", HashMap::new).computeIfAbsent(userNo(user), key -> new HashMap<>());
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement item : list) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject params(Call call) {
        JsonObject params = new JsonObject();
        for (Map.Entry<String, String> param : call.params.entrySet()) {
            params.addProperty(param.getKey(), param.getValue());
        }
        return params;
    }

    static String text(JsonObject params, String name) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static String userNo(JsonObject user) {
        return user.get("user_no").getAsString();
    }

    static boolean empty(String text) {
        return text == null || text.isEmpty() || "null".equals(text);
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return otherwise;
        }
    }

    static JsonObject envelope() {
        JsonObject reply = new JsonObject();
        reply.addProperty("result_code", "0");
        reply.addProperty("result_msg", "");
        reply.addProperty("cur_time", System.currentTimeMillis());
        return reply;
    }
}
