package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The account paths of the stand-in server (see StandInServer): sign-in, third-party sign-in,
 * captcha, SMS codes, registration, password reset and change, the user's profile and its bound
 * accounts. Codes: 1102 phone already registered or bound, 1104 bad token, 1106 wrong password,
 * 1107 wrong SMS code, 1108 no such user, 2001 captcha needed, 2002 wrong captcha.
 */
public final class AccountPaths {
    private static final Random RANDOM = new Random();

    public static void register(StandInServer server) {
        State state = server.state;
        server.on("/auth-web/authorize", call -> {
            String account = call.param("user_acct");
            JsonObject user = state.user(account);
            if (user == null) {
                return Reply.error("1108", "no such user");
            }
            synchronized (state) {
                if (state.captchaNeeded.contains(account)) {
                    String captcha = call.param("captcha");
                    if (captcha == null || captcha.isEmpty()) {
                        return Reply.error("2001", "captcha needed");
                    }
                    if (!captcha.equalsIgnoreCase(state.captchas.get(account))) {
                        return Reply.error("2002", "wrong captcha");
                    }
                }
                if (!state.passwordMatches(user, call.param("password"))) {
                    state.captchaNeeded.add(account);
                    return Reply.error("1106", "wrong password");
                }
                state.captchaNeeded.remove(account);
            }
            return signedIn(state, user);
        });
        server.on("/auth-web/thirdAuth", call -> {
            String identity = call.param("login_type") + ":" + call.param("auth_code");
            JsonObject user;
            synchronized (state) {
                user = state.user(state.identities.get(identity));
                if (user == null) {
                    String captcha = call.param("captcha");
                    if (captcha == null || captcha.isEmpty()) {
                        return Reply.error("2001", "captcha needed for a new account");
                    }
                    if (!state.captchas.containsValue(captcha)) {
                        return Reply.error("2002", "wrong captcha");
                    }
                    user = state.addUser(null, null, "");
                    user.addProperty("nick_name", "user" + user.get("uid").getAsString());
                    user.addProperty("login_type", call.param("login_type"));
                    user.addProperty("is_first_reg", 1);
                    state.identities.put(identity, user.get("user_no").getAsString());
                    channels(user).add(channel(call.param("login_type"), user.get("nick_name").getAsString()));
                }
            }
            return signedIn(state, user);
        });
        server.on("/auth-web/logout", call -> {
            state.signOut(call.param("access_token"));
            return Reply.ok(null, null);
        });
        server.on("/auth-web/captcha", call -> {
            String code = String.valueOf(1000 + RANDOM.nextInt(9000));
            synchronized (state) {
                state.captchas.put(String.valueOf(call.param("key")), code);
                state.lastCaptcha = code;
            }
            return Reply.bytes("image/png", captchaImage(code));
        });
        server.on("/app-web/api/sms/send_sms", call -> {
            String phone = call.param("mobile_phone");
            String busiType = call.param("busi_type");
            JsonObject user = state.user(phone);
            if (user == null && "1001".equals(busiType)) {
                return Reply.error("1108", "no such user");
            }
            if (user != null && !"1001".equals(busiType)) {
                return Reply.error("1102", "phone already registered or bound");
            }
            synchronized (state) {
                state.smsCodes.put(phone, String.valueOf(100000 + RANDOM.nextInt(900000)));
            }
            return Reply.ok("send_sms", new JsonObject());
        });
        server.on("/app-web/api/sms/check_code", call -> smsCodeRight(state, call)
                ? Reply.ok("check_code", new JsonObject()) : Reply.error("1107", "wrong SMS code"));
        server.on("/app-web/api/user/reg_user", call -> {
            String phone = call.param("mobile_phone");
            if (!smsCodeRight(state, call)) {
                return Reply.error("1107", "wrong SMS code");
            }
            if (state.user(phone) != null) {
                return Reply.error("1102", "phone already registered");
            }
            JsonObject user = state.addUser(phone, call.param("login_pwd"), "user" + phone.substring(Math.max(0, phone.length() - 4)));
            user.addProperty("login_type", "0");
            user.addProperty("is_first_reg", 1);
            JsonObject data = new JsonObject();
            data.add("user_no", user.get("user_no"));
            return Reply.ok("reg_user", data);
        });
        server.on("/app-web/api/user/reset_pwd", call -> {
            JsonObject user = state.user(call.param("mobile_phone"));
            if (user == null) {
                return Reply.error("1108", "no such user");
            }
            if (!smsCodeRight(state, call)) {
                return Reply.error("1107", "wrong SMS code");
            }
            state.setPassword(user, call.param("login_pwd"));
            return Reply.ok("reset_pwd", new JsonObject());
        });
        server.on("/app-web/api/user/edit_login_pwd", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.error("1104", "token invalid");
            }
            if (!state.passwordMatches(user, call.param("login_pwd"))) {
                return Reply.error("1106", "wrong password");
            }
            state.setPassword(user, call.param("new_login_pwd"));
            return Reply.ok("edit_login_pwd", new JsonObject());
        });
        server.on("/app-web/api/user/get_user", call -> {
            JsonObject user = call.user();
            return user == null ? Reply.error("1104", "token invalid") : Reply.ok("get_user", user);
        });
        server.on("/app-web/api/user/get_channel_users", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.error("1104", "token invalid");
            }
            JsonObject data = new JsonObject();
            data.add("data", channels(user));
            return Reply.ok("get_channel_users", data);
        });
        server.on("/app-web/api/user/edit_user_info", call -> editUser(state, call));
    }

    /** Edits the profile with what the call sends, binds or unbinds an account (channel_opt 1 / 0), or binds a phone. */
    private static Reply editUser(State state, Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Reply.error("1104", "token invalid");
        }
        synchronized (state) {
            String phone = call.param("mobile_phone");
            String channelType = call.param("channel_type");
            if (phone != null) {
                JsonObject other = state.user(phone);
                if (other != null && other != user) {
                    return Reply.error("1102", "phone already bound");
                }
                if (!smsCodeRight(state, call)) {
                    return Reply.error("1107", "wrong SMS code");
                }
                user.addProperty("mobile_phone", phone);
                if (call.param("login_pwd") != null) {
                    state.setPassword(user, call.param("login_pwd"));
                }
            } else if (channelType != null) {
                JsonArray channels = channels(user);
                for (int i = channels.size() - 1; i >= 0; i--) {
                    if (channelType.equals(channels.get(i).getAsJsonObject().get("channel_type").getAsString())) {
                        channels.remove(i);
                    }
                }
                if ("1".equals(call.param("channel_opt"))) {
                    state.identities.put(channelType + ":" + call.param("channel_auth_code"), user.get("user_no").getAsString());
                    channels.add(channel(channelType, user.get("nick_name").getAsString()));
                }
            } else {
                for (Map.Entry<String, String> param : call.params.entrySet()) {
                    if (param.getKey().equals("photos")) {
                        user.add("photos", UserPaths.photos(param.getValue(), user.getAsJsonArray("photos")));
                    } else if (!param.getKey().equals("access_token") && !param.getKey().equals("c_head")) {
                        user.addProperty(param.getKey(), param.getValue());
                    }
                }
                if (call.param("nick_name") != null) {
                    user.addProperty("is_first_reg", 0);
                }
            }
        }
        return Reply.ok("edit_user_info", user);
    }

    private static Reply signedIn(State state, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("access_token", state.signIn(user));
        data.add("user_no", user.get("user_no"));
        return Reply.ok(null, data);
    }

    /** The SMS code is the one last sent to the phone; it is used up. */
    private static boolean smsCodeRight(State state, Call call) {
        synchronized (state) {
            String sent = state.smsCodes.get(call.param("mobile_phone"));
            boolean right = sent != null && sent.equals(call.param("sms_code"));
            if (right) {
                state.smsCodes.remove(call.param("mobile_phone"));
            }
            return right;
        }
    }

    private static JsonArray channels(JsonObject user) {
        JsonElement channels = user.get("channels");
        if (channels == null) {
            channels = new JsonArray();
            user.add("channels", channels);
        }
        return channels.getAsJsonArray();
    }

    private static JsonObject channel(String type, String nickName) {
        JsonObject channel = new JsonObject();
        channel.addProperty("channel_type", Integer.parseInt(type));
        channel.addProperty("nickname", nickName);
        return channel;
    }

    /** The code drawn as seven-segment digits, so that no font is needed. */
    private static byte[] captchaImage(String code) throws Exception {
        int[] segments = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        int[][] bars = {{4, 2, 12, 3}, {16, 4, 3, 12}, {16, 20, 3, 12}, {4, 32, 12, 3}, {1, 20, 3, 12}, {1, 4, 3, 12}, {4, 17, 12, 3}};
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x1565C0));
        for (int d = 0; d < code.length(); d++) {
            int mask = segments[code.charAt(d) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((mask >> s & 1) == 1) {
                    g.fillRect(8 + d * 23 + bars[s][0], 2 + bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
