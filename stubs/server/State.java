package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * What the stand-in server keeps between calls (see StandInServer): the users (profiles from the
 * get_user data file, passwords as the app sends them; an expert, EXPERT, is there from the start), sign-in tokens, third-party identities,
 * SMS and captcha codes, and for each part whatever its handlers keep ({@link #of}).
 */
public final class State {
    private final StandInServer server;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> identities = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Set<String> captchaNeeded = new HashSet<>();
    private final Map<String, Object> parts = new HashMap<>();
    String lastCaptcha;
    private int lastUid = 10000;
    /** The stand-in's expert, there from the start (README, Stand-ins): signs in with this phone and expert88. */
    static final String EXPERT = "13900000001";

    State(StandInServer server) {
        this.server = server;
    }

    /** Forgets everything the app has sent. */
    public synchronized void clear() {
        users.clear();
        passwords.clear();
        tokens.clear();
        identities.clear();
        smsCodes.clear();
        captchas.clear();
        captchaNeeded.clear();
        lastCaptcha = null;
        parts.clear();
    }

    /** What a part keeps under a name, made on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T of(String name, Supplier<T> make) {
        return (T) parts.computeIfAbsent(name, key -> make.get());
    }

    /** A new user from the get_user data file's profile; the phone may be empty (third-party sign-up). */
    public synchronized JsonObject addUser(String phone, String password, String nickName) throws IOException {
        JsonObject user = server.json("/app-web/api/user/get_user").getAsJsonObject("get_user").deepCopy();
        String uid = String.valueOf(++lastUid);
        String userNo = phone == null || phone.isEmpty() ? "u" + uid : phone;
        user.addProperty("uid", uid);
        user.addProperty("user_no", userNo);
        user.addProperty("mobile_phone", phone == null ? "" : phone);
        user.addProperty("nick_name", nickName);
        users.put(userNo, user);
        passwords.put(userNo, password);
        return user;
    }

    /** The user whose user_no or bound phone is the account, or null. */
    public synchronized JsonObject user(String account) {
        if (account == null) {
            return null;
        }
        if (EXPERT.equals(account) && !users.containsKey(EXPERT)) {
            try {
                addUser(EXPERT, "expert88", "球评专家").addProperty("is_expert", "1");
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        for (JsonObject user : users.values()) {
            if (account.equals(user.get("user_no").getAsString()) || account.equals(user.get("mobile_phone").getAsString())) {
                return user;
            }
        }
        return null;
    }

    /** The password matches as the app sends it (its hash of what the user typed) or as plain text. */
    synchronized boolean passwordMatches(JsonObject user, String given) {
        String kept = passwords.get(user.get("user_no").getAsString());
        return given != null && kept != null && (given.equalsIgnoreCase(kept) || given.equalsIgnoreCase(md5(kept)));
    }

    synchronized void setPassword(JsonObject user, String password) {
        passwords.put(user.get("user_no").getAsString(), password);
    }

    /** Signs the user in: a new access token. */
    public synchronized String signIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("user_no").getAsString());
        return token;
    }

    public synchronized void signOut(String token) {
        tokens.remove(token);
    }

    /** The signed-in user of a token, or null (the app's 1104). */
    public synchronized JsonObject userOfToken(String token) {
        String userNo = token == null ? null : tokens.get(token);
        return userNo == null ? null : users.get(userNo);
    }

    /** The last SMS code sent to a phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The code of the captcha image last fetched, or null. */
    public synchronized String lastCaptcha() {
        return lastCaptcha;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
