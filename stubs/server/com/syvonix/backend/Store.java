// Stand-in for the app's backend (which can't be had here): part of a small HTTP server on 127.0.0.1 for the tests and the start.
package com.syvonix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's state: the seed content, users, tokens, codes and the relations between users and
 * items ("praiseNews:ID" → user ids, "followUser:ID" → fans, "sign:UID" → dates...).
 */
class Store {

    final JSONObject seed;
    final List<JSONObject> users = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> imageCodes = new HashMap<>();
    /** phone → {code, time} of the SMS code last sent. */
    final Map<String, long[]> smsCodes = new HashMap<>();
    final Map<String, Set<String>> rel = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 20001;

    /** seed.json, then each part's seed that is there: arrays add up, objects merge. */
    private static final String[] SEEDS = {"seed.json", "seed-news.json", "seed-video.json", "seed-circle.json",
            "seed-me.json", "seed-bill.json", "seed-pp.json", "seed-pp-account.json", "seed-pp-more.json"};

    Store(String baseUrl) throws IOException {
        seed = new JSONObject();
        List<JSONObject> userFields = new ArrayList<>();
        for (String name : SEEDS) {
            JSONObject part = readSeed(name, baseUrl);
            if (part == null) {
                continue;
            }
            JSONObject fields = (JSONObject) part.remove("userFields");
            if (fields != null) {
                userFields.add(fields);
            }
            for (String key : part.keySet()) {
                Object have = seed.get(key);
                Object add = part.get(key);
                if (have instanceof JSONArray && add instanceof JSONArray) {
                    ((JSONArray) have).addAll((JSONArray) add);
                } else if (have instanceof JSONObject && add instanceof JSONObject) {
                    ((JSONObject) have).putAll((JSONObject) add);
                } else {
                    seed.put(key, add);
                }
            }
        }
        for (Object o : seed.getJSONArray("users")) {
            users.add((JSONObject) o);
        }
        // A part's "userFields" {userId: {field: value}} adds fields to the seed's users.
        for (JSONObject fields : userFields) {
            for (String id : fields.keySet()) {
                userById(id).putAll(fields.getJSONObject(id));
            }
        }
        JSONObject relations = seed.getJSONObject("relations");
        for (String key : relations.keySet()) {
            rel(key).addAll(relations.getJSONArray(key).toJavaList(String.class));
        }
    }

    private static JSONObject readSeed(String name, String baseUrl) throws IOException {
        InputStream in = Store.class.getResourceAsStream(name);
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        // Picture and page addresses in the seed point at this server.
        return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8).replace("{base}", baseUrl));
    }

    List<JSONObject> list(String name) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : seed.getJSONArray(name)) {
            l.add((JSONObject) o);
        }
        return l;
    }

    JSONObject find(String name, String key, String value) {
        for (JSONObject o : list(name)) {
            if (value != null && value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    Set<String> rel(String key) {
        Set<String> s = rel.get(key);
        if (s == null) {
            s = new LinkedHashSet<>();
            rel.put(key, s);
        }
        return s;
    }

    /** "01" when the user is in the relation, else "02" (the app's yes/no codes). */
    String flag(String key, String userId) {
        return userId != null && rel(key).contains(userId) ? "01" : "02";
    }

    JSONObject userByPhone(String phone) {
        for (JSONObject u : users) {
            if (u.getString("userPhone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    JSONObject userById(String id) {
        for (JSONObject u : users) {
            if (u.getString("userId").equals(id)) {
                return u;
            }
        }
        return null;
    }

    JSONObject userByToken(String token) {
        return userById(tokens.get(token));
    }

    JSONObject addUser(String phone, String password, String inviterId) {
        JSONObject u = new JSONObject();
        String id = String.valueOf(nextUserId++);
        u.put("userId", id);
        u.put("userPhone", phone);
        u.put("userPasswd", password);
        u.put("nickName", "用户" + phone.substring(phone.length() - 4));
        u.put("userHeadPortrait", "");
        u.put("userSex", "");
        u.put("userIntegral", 0);
        u.put("popularity", 0);
        u.put("useMoney", "0.00");
        u.put("openAccount", false);
        u.put("inviteCode", "YQ" + id);
        u.put("inviterId", inviterId);
        u.put("createDate", LocalDate.now().toString());
        JSONArray channels = new JSONArray();
        for (JSONObject ch : list("channels")) {
            if (ch.getBooleanValue("defaultFollow")) {
                channels.add(ch.getString("id"));
            }
        }
        u.put("channels", channels);
        u.put("bills", new JSONArray());
        users.add(u);
        return u;
    }

    String newToken(JSONObject user) {
        String token = randomString(32);
        tokens.put(token, user.getString("userId"));
        return token;
    }

    String randomDigits(int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String randomString(int len) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** The unexpired (10 min) SMS code of a phone. */
    String smsCode(String phone) {
        long[] c = smsCodes.get(phone);
        if (c == null || System.currentTimeMillis() - c[1] > 10 * 60 * 1000L) {
            return null;
        }
        return String.format("%06d", c[0]);
    }

    /** Checks and uses up the SMS code of a phone; an error message, or null when it matches. */
    String useSmsCode(String phone, String code) {
        String sent = smsCode(phone);
        if (sent == null) {
            return "请先获取短信验证码";
        }
        if (!sent.equals(code)) {
            return "验证码错误";
        }
        smsCodes.remove(phone);
        return null;
    }
}
