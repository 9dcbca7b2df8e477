// Stand-in for the app's backend (which can't be had here): part of a small HTTP server on 127.0.0.1 for the tests and the start.
package com.syvonix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.syvonix.backend.BackendStub.fail;
import static com.syvonix.backend.BackendStub.ok;
import static com.syvonix.backend.BackendStub.page;
import static com.syvonix.backend.BackendStub.route;
import static com.syvonix.backend.ContentApi.one;

/**
 * Circle calls: posts (detail, like, collect, share, publish, delete), post comments and their
 * likes, follows of users and circles, rewards with points, gifts, circle details and notices,
 * user cards, friends, circle/user search, file uploads, STS tokens and the OSS object store the
 * video upload writes to.
 */
class CircleApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** Objects put into the OSS stand-in, by path (/BUCKET/KEY); served at that path. */
    static final Map<String, byte[]> FILES = new HashMap<>();
    private static int next = 1;

    static void register() {
        route("/app/posts/postsView", false, CircleApi::postView);
        route("/app/posts/praisePosts", true, c -> toggle(c, "praisePost:" + c.s("postsId"), "01".equals(c.s("praiseEnable")), "点赞成功", "取消点赞"));
        route("/app/posts/collection", true, CircleApi::collect);
        route("/app/posts/collectionList", true, CircleApi::collectedPosts);
        route("/app/posts/showPostIntegral", true, CircleApi::share);
        route("/app/posts/release", true, CircleApi::release);
        route("/app/posts/delete", true, CircleApi::delete);
        route("/app/postsComent/commentList", false, CircleApi::comments);
        route("/app/postsComent/comment", true, CircleApi::comment);
        route("/app/circleAttention/attentionUser", true, CircleApi::followUser);
        route("/app/circleAttention/attention", true, c -> toggle(c, "followCircle:" + c.s("id"), "01".equals(c.s("attentionEnable")), "关注成功", "取消关注成功"));
        route("/app/reward/pointList", false, c -> ok(one("list", c.st.list("rewardPoints"))));
        route("/app/reward/toSure", true, CircleApi::reward);
        route("/app/circle/view", false, CircleApi::circleView);
        route("/app/circle/list", false, CircleApi::circleList);
        route("/app/userInfo/userPostcard", false, c -> ok(userCard(c, c.st.userById(c.s("userId")))));
        route("/app/userInfo/nickNameByUserId", false, CircleApi::idByNickName);
        route("/app/userInfo/friendList", true, CircleApi::friends);
        route("/app/userInfo/userList", false, CircleApi::userList);
        route("/app/goodsStore/myGoods", true, CircleApi::myGoods);
        route("/app/goodsStore/giveGoods", true, CircleApi::giveGoods);
        route("/app/sts/token", true, CircleApi::stsToken);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String newId(String prefix) {
        return prefix + System.currentTimeMillis() + (next++);
    }

    /** Adds the viewer to (on) or removes them from (off) a relation. */
    static JSONObject toggle(BackendStub.Call c, String key, boolean on, String onMsg, String offMsg) {
        if (on) {
            c.st.rel(key).add(c.uid());
        } else {
            c.st.rel(key).remove(c.uid());
        }
        return ok(on ? onMsg : offMsg, null);
    }

    static JSONObject post(BackendStub.Call c, String id) {
        return c.st.find("posts", "id", id);
    }

    // ---- posts ----

    /** A post with the viewer's flags and whether they collected it. */
    static JSONObject postView(BackendStub.Call c) {
        JSONObject p = post(c, c.s("id"));
        if (p == null || "02".equals(p.getString("delFlag"))) {
            return fail("该帖子已删除");
        }
        JSONObject o = ContentApi.postItem(c, p);
        o.put("collectionStatus", c.st.flag("collectPost:" + p.getString("id"), c.uid()));
        return ok(o);
    }

    static JSONObject collect(BackendStub.Call c) {
        String key = "collectPost:" + c.s("postId");
        if (post(c, c.s("postId")) == null) {
            return fail("帖子不存在");
        }
        return toggle(c, key, !c.st.rel(key).contains(c.uid()), "收藏成功", "取消收藏");
    }

    static JSONObject collectedPosts(BackendStub.Call c) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : c.st.list("posts")) {
            if (c.st.rel("collectPost:" + p.getString("id")).contains(c.uid())) {
                l.add(p);
            }
        }
        return ContentApi.postPage(c, l);
    }

    /**
     * A post shared by the viewer: the app sends its platform (shareType "01"-"05") alone, no post. The
     * viewer's shares are kept by platform; the first on each earns 2 points, as a goods share does.
     */
    static JSONObject share(BackendStub.Call c) {
        String type = c.s("shareType");
        if (type == null || !type.matches("0[1-5]")) {
            return fail("分享平台错误");
        }
        if (c.st.rel("sharePost:" + c.uid()).add(type)) {
            c.user.put("userIntegral", c.user.getIntValue("userIntegral") + 2);
            return ok("分享成功，获得2积分", null);
        }
        return ok("分享成功", null);
    }

    /** A new post of the viewer: "01" pictures, "02" video, "03" text; ids are the @-mentioned users. */
    static JSONObject release(BackendStub.Call c) {
        String content = c.s("postsContent");
        String type = c.s("postsType");
        if ((content == null || content.isEmpty()) && "03".equals(type)) {
            return fail("请输入帖子内容");
        }
        String circleId = c.s("circleId");
        if (circleId != null && !circleId.isEmpty() && c.st.find("circles", "id", circleId) == null) {
            return fail("圈子不存在");
        }
        JSONObject p = new JSONObject();
        p.put("id", newId("p"));
        p.put("postsUserId", c.uid());
        p.put("circleId", circleId == null ? "" : circleId);
        p.put("postsType", type);
        p.put("postsContent", content == null ? "" : content);
        p.put("postsImage", c.s("postsImage") == null ? "" : c.s("postsImage"));
        p.put("postsVideo", c.s("postsVideo") == null ? "" : c.s("postsVideo"));
        p.put("videoDuration", c.s("videoDuration"));
        p.put("ids", c.s("ids"));
        p.put("createDate", now());
        p.put("praiseCount", 0);
        p.put("commentCount", 0);
        p.put("rewareCount", 0);
        p.put("topStatus", "02");
        p.put("popularStatus", "02");
        p.put("delFlag", "01");
        p.put("auditStatus", "01");
        p.put("remarks", "");
        c.st.seed.getJSONArray("posts").add(p);
        return ok("发布成功", one("id", p.getString("id")));
    }

    /** The author deletes a post: it leaves the feeds and shows as deleted among their own. */
    static JSONObject delete(BackendStub.Call c) {
        JSONObject p = post(c, c.s("postId"));
        if (p == null || !c.uid().equals(p.getString("postsUserId"))) {
            return fail("只能删除自己的帖子");
        }
        p.put("delFlag", "02");
        p.put("remarks", "该帖子已被作者删除");
        return ok("删除成功", null);
    }

    // ---- comments ----

    static JSONObject commentItem(BackendStub.Call c, JSONObject m) {
        JSONObject o = new JSONObject();
        String id = m.getString("id");
        JSONObject u = c.st.userById(m.getString("userId"));
        JSONObject to = c.st.userById(m.getString("receiveUserId"));
        o.put("id", id);
        o.put("userId", m.getString("userId"));
        o.put("userName", u == null ? "" : u.getString("nickName"));
        o.put("userHeadPortrait", u == null ? "" : u.getString("userHeadPortrait"));
        o.put("createDate", m.getString("createDate"));
        o.put("commentContent", m.getString("commentContent"));
        o.put("commentType", m.getString("commentType"));
        o.put("receiveUserName", to == null ? "" : to.getString("nickName"));
        o.put("praiseCount", String.valueOf(c.st.rel("praiseComment:" + id).size()));
        o.put("praiseEnable", c.st.flag("praiseComment:" + id, c.uid()));
        return o;
    }

    /** A post's comments and replies: hotType "01" most liked first, otherwise newest first. */
    static JSONObject comments(BackendStub.Call c) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : c.st.list("postComments")) {
            if (m.getString("postsId").equals(c.s("postsId"))) {
                l.add(commentItem(c, m));
            }
        }
        Comparator<JSONObject> newest = Comparator.comparing((JSONObject o) -> o.getString("createDate")).reversed();
        if ("01".equals(c.s("hotType"))) {
            l.sort(Comparator.comparing((JSONObject o) -> -o.getIntValue("praiseCount")).thenComparing(newest));
        } else {
            l.sort(newest);
        }
        return page(c, l, "postsMapList");
    }

    static JSONObject comment(BackendStub.Call c) {
        JSONObject p = post(c, c.s("postsId"));
        String text = c.s("commentContent");
        if (p == null || "02".equals(p.getString("delFlag"))) {
            return fail("该帖子已删除");
        }
        if (text == null || text.isEmpty()) {
            return fail("请输入评论内容");
        }
        if ("02".equals(c.s("commentType")) && c.st.find("postComments", "id", c.s("commentId")) == null) {
            return fail("评论不存在");
        }
        JSONObject m = new JSONObject();
        m.put("id", newId("pc"));
        m.put("postsId", p.getString("id"));
        m.put("userId", c.uid());
        m.put("commentType", "02".equals(c.s("commentType")) ? "02" : "01");
        m.put("commentId", c.s("commentId"));
        m.put("receiveUserId", c.s("receiveUserId"));
        m.put("commentContent", text);
        m.put("createDate", now());
        c.st.seed.getJSONArray("postComments").add(m);
        p.put("commentCount", p.getIntValue("commentCount") + 1);
        return ok("评论成功", null);
    }

    // ---- follows, rewards, gifts ----

    static JSONObject followUser(BackendStub.Call c) {
        String to = c.s("attentionUserId");
        if (c.st.userById(to) == null) {
            return fail("用户不存在");
        }
        if (to.equals(c.uid())) {
            return fail("不能关注自己");
        }
        return toggle(c, "followUser:" + to, "01".equals(c.s("attentionEnable")), "关注成功", "取消关注成功");
    }

    /** Moves integralNum points from the viewer to the post's author. */
    static JSONObject reward(BackendStub.Call c) {
        JSONObject p = post(c, c.s("postsId"));
        int points = c.i("integralNum", 0);
        if (p == null) {
            return fail("帖子不存在");
        }
        JSONObject author = c.st.userById(p.getString("postsUserId"));
        if (author == null || author == c.user) {
            return fail("不能打赏自己");
        }
        if (points <= 0) {
            return fail("请选择打赏积分");
        }
        if (c.user.getIntValue("userIntegral") < points) {
            return fail("积分不足");
        }
        c.user.put("userIntegral", c.user.getIntValue("userIntegral") - points);
        author.put("userIntegral", author.getIntValue("userIntegral") + points);
        p.put("rewareCount", p.getIntValue("rewareCount") + 1);
        return ok("打赏成功", null);
    }

    /** Goods the user owns ({goodsId: count} in their "myGoods"). */
    static JSONObject owned(JSONObject user) {
        JSONObject g = user.getJSONObject("myGoods");
        if (g == null) {
            g = new JSONObject();
            user.put("myGoods", g);
        }
        return g;
    }

    static JSONObject myGoods(BackendStub.Call c) {
        JSONObject have = owned(c.user);
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject g : c.st.list("goods")) {
            int n = have.getIntValue(g.getString("id"));
            if (n > 0) {
                JSONObject o = new JSONObject(new java.util.LinkedHashMap<>(g));
                o.put("specvalue", g.getString("specvalue") + " x" + n);
                l.add(o);
            }
        }
        return ok(one("list", l));
    }

    static JSONObject giveGoods(BackendStub.Call c) {
        JSONObject to = c.st.userById(c.s("userId"));
        String id = c.s("id");
        int num = c.i("num", 1);
        JSONObject have = owned(c.user);
        if (to == null || to == c.user) {
            return fail("不能赠送给自己");
        }
        if (num <= 0 || have.getIntValue(id) < num) {
            return fail("礼物数量不足");
        }
        have.put(id, have.getIntValue(id) - num);
        owned(to).put(id, owned(to).getIntValue(id) + num);
        return ok("赠送成功", null);
    }

    // ---- circles, users ----

    static JSONObject circleItem(BackendStub.Call c, JSONObject ci) {
        JSONObject o = new JSONObject(new java.util.LinkedHashMap<>(ci));
        String id = ci.getString("id");
        int posts = 0;
        for (JSONObject p : c.st.list("posts")) {
            if (id.equals(p.getString("circleId")) && !"02".equals(p.getString("delFlag"))) {
                posts++;
            }
        }
        o.put("attentionEnable", c.st.flag("followCircle:" + id, c.uid()));
        o.put("attentionNum", String.valueOf(c.st.rel("followCircle:" + id).size()));
        o.put("postsNum", String.valueOf(posts));
        return o;
    }

    static JSONObject circleView(BackendStub.Call c) {
        JSONObject ci = c.st.find("circles", "id", c.s("id"));
        if (ci == null) {
            return fail("圈子不存在");
        }
        JSONObject d = new JSONObject();
        d.put("viewResult", circleItem(c, ci));
        List<JSONObject> notices = new ArrayList<>();
        for (JSONObject n : c.st.list("circleNotices")) {
            if (ci.getString("id").equals(n.getString("circleId"))) {
                notices.add(n);
            }
        }
        d.put("noticeMapList", notices);
        return ok(d);
    }

    /** Circles whose name holds circleNameSearch. */
    static JSONObject circleList(BackendStub.Call c) {
        String key = c.s("circleNameSearch");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject ci : c.st.list("circles")) {
            if (key == null || ci.getString("circleName").contains(key)) {
                l.add(circleItem(c, ci));
            }
        }
        return page(c, l, "result");
    }

    static int following(BackendStub.Call c, String uid) {
        int n = 0;
        for (JSONObject u : c.st.users) {
            if (c.st.rel("followUser:" + u.getString("userId")).contains(uid)) {
                n++;
            }
        }
        return n;
    }

    static JSONObject userItem(BackendStub.Call c, JSONObject u) {
        JSONObject o = new JSONObject();
        String id = u.getString("userId");
        o.put("id", id);
        o.put("nickName", u.getString("nickName"));
        o.put("userHeadPortrait", u.getString("userHeadPortrait"));
        o.put("fansCount", String.valueOf(c.st.rel("followUser:" + id).size()));
        o.put("attentionCount", String.valueOf(following(c, id)));
        o.put("attentionEnable", c.st.flag("followUser:" + id, c.uid()));
        return o;
    }

    static JSONObject userCard(BackendStub.Call c, JSONObject u) {
        if (u == null) {
            return null;
        }
        JSONObject o = userItem(c, u);
        o.put("userIntegral", String.valueOf(u.getIntValue("userIntegral")));
        o.put("userIntroduction", u.getString("userIntroduction") == null ? "" : u.getString("userIntroduction"));
        o.put("isVip", "02");
        o.put("delFlag", "01");
        o.put("isAttentionEnabled", u.getString("userId").equals(c.uid()) ? "02" : "01");
        return o;
    }

    static JSONObject idByNickName(BackendStub.Call c) {
        for (JSONObject u : c.st.users) {
            if (u.getString("nickName").equals(c.s("nickName"))) {
                return ok(one("userId", u.getString("userId")));
            }
        }
        return fail("用户不存在");
    }

    /** Users whose nick name holds nickName (the viewer left out). */
    static JSONObject userList(BackendStub.Call c) {
        String key = c.s("nickName");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject u : c.st.users) {
            if (!u.getString("userId").equals(c.uid()) && (key == null || u.getString("nickName").contains(key))) {
                l.add(userItem(c, u));
            }
        }
        return page(c, l, "result");
    }

    /** The users the viewer follows and those following them. */
    static JSONObject friends(BackendStub.Call c) {
        Set<String> ids = new LinkedHashSet<>();
        for (JSONObject u : c.st.users) {
            String id = u.getString("userId");
            if (c.st.rel("followUser:" + id).contains(c.uid()) || c.st.rel("followUser:" + c.uid()).contains(id)) {
                ids.add(id);
            }
        }
        JSONArray l = new JSONArray();
        for (String id : ids) {
            JSONObject u = c.st.userById(id);
            JSONObject o = new JSONObject();
            o.put("id", id);
            o.put("nickName", u.getString("nickName"));
            o.put("userHeadPortrait", u.getString("userHeadPortrait"));
            l.add(o);
        }
        return ok(one("result", l));
    }

    // ---- video upload: STS keys ----

    /** A short-lived STS credential for the OSS stand-in. */
    static JSONObject stsToken(BackendStub.Call c) {
        JSONObject d = new JSONObject();
        d.put("accessKeyId", "STS." + c.st.randomString(16));
        d.put("accessKeySecret", c.st.randomString(30));
        d.put("securityToken", c.st.randomString(40));
        // The expiration is local time without a zone in this stub, unlike Aliyun STS, which gives
        // it in UTC in ISO 8601 form ending in Z.
        d.put("expiration", LocalDateTime.now().plusHours(1).toString());
        STS.put(d.getString("accessKeyId"), d);
        return ok(d);
    }

    /** Credentials handed out by /app/sts/token, by access key id. */
    static final Map<String, JSONObject> STS = new HashMap<>();

    // ---- HTTP level: the OSS object store ----

    /**
     * Serves an object put into the OSS stand-in (GET of its path) and answers the OSS calls of the Aliyun SDK
     * (path style, endpoint = this server): put object, initiate / upload part / complete
     * multipart. OSS calls must carry an issued STS key and its token. False for other requests.
     */
    static boolean serve(HttpExchange ex, String path, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        String query = ex.getRequestURI().getRawQuery();
        synchronized (BackendStub.class) {
            if ("GET".equals(method) && FILES.containsKey(path)) {
                BackendStub.send(ex, 200, "application/octet-stream", FILES.get(path));
                return true;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("OSS ")) {
                return false;
            }
            String keyId = auth.substring(4, auth.lastIndexOf(':'));
            JSONObject sts = STS.get(keyId);
            String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
            // Only the key id and its token are matched in this stub: the signature after the
            // colon in Authorization is never checked, and the token's expiration is ignored. Real
            // OSS recomputes the signature and answers 403 SignatureDoesNotMatch when it differs,
            // and it rejects a token past its expiration.
            if (sts == null || !sts.getString("securityToken").equals(token)) {
                ossAnswer(ex, 403, "<Error><Code>InvalidAccessKeyId</Code><Message>The OSS Access Key Id you provided does not exist.</Message></Error>");
                return true;
            }
            String[] bucketKey = path.substring(1).split("/", 2);
            // In this stub the ETag is the hex of Arrays.hashCode over the body. Real OSS gives a
            // simple upload the MD5 of the content in uppercase hex, and gives a completed
            // multipart object an ETag of its own form.
            String etag = "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"";
            ex.getResponseHeaders().set("x-oss-request-id", newId("r"));
            if ("PUT".equals(method) && query == null) {
                FILES.put(path, body);
                ex.getResponseHeaders().set("ETag", etag);
                ossAnswer(ex, 200, "");
            } else if ("POST".equals(method) && query != null && query.startsWith("uploads")) {
                String uploadId = newId("u");
                PARTS.put(uploadId, new java.util.TreeMap<>());
                ossAnswer(ex, 200, "<InitiateMultipartUploadResult><Bucket>" + bucketKey[0] + "</Bucket><Key>" + bucketKey[1]
                        + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>");
            } else if ("PUT".equals(method) && PARTS.containsKey(param(query, "uploadId"))) {
                PARTS.get(param(query, "uploadId")).put(Integer.parseInt(param(query, "partNumber")), body);
                ex.getResponseHeaders().set("ETag", etag);
                ossAnswer(ex, 200, "");
            } else if ("POST".equals(method) && PARTS.containsKey(param(query, "uploadId"))) {
                java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
                // In this stub the request body listing the parts and their ETags is ignored, and
                // every stored part is joined in part-number order. Real OSS builds the object
                // only from the parts listed, checks their ETags, and refuses parts other than the
                // last that are under its minimum part size.
                for (byte[] part : PARTS.remove(param(query, "uploadId")).values()) {
                    all.write(part);
                }
                FILES.put(path, all.toByteArray());
                ossAnswer(ex, 200, "<CompleteMultipartUploadResult><Location>" + BackendStub.baseUrl() + path + "</Location><Bucket>"
                        + bucketKey[0] + "</Bucket><Key>" + bucketKey[1] + "</Key><ETag>" + etag + "</ETag></CompleteMultipartUploadResult>");
            } else {
                // An upload id this stub does not know ends here with 400 InvalidRequest, whereas
                // real OSS answers 404 NoSuchUpload.
                ossAnswer(ex, 400, "<Error><Code>InvalidRequest</Code><Message>not supported</Message></Error>");
            }
            return true;
        }
    }

    /**
     * Points the app's OSS uploads (keepaccount.ossEndpoint, keepaccount.ossUrl, read by
     * EditorVideoActivity over its aliyunOSSConfig.properties) at this server, path style.
     */
    static void pointOss(String baseUrl) throws IOException {
        java.util.Properties oss = new java.util.Properties();
        try (java.io.InputStream in = CircleApi.class.getClassLoader().getResourceAsStream("assets/aliyunOSSConfig.properties")) {
            oss.load(in);
        }
        System.setProperty("keepaccount.ossEndpoint", baseUrl);
        System.setProperty("keepaccount.ossUrl", baseUrl + "/" + oss.getProperty("BUCKET_NAME"));
    }

    /** Parts of the multipart uploads in progress, by upload id. */
    static final Map<String, java.util.TreeMap<Integer, byte[]>> PARTS = new HashMap<>();

    static String param(String query, String name) {
        if (query != null) {
            for (String kv : query.split("&")) {
                if (kv.startsWith(name + "=")) {
                    return kv.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    static void ossAnswer(HttpExchange ex, int status, String xml) throws IOException {
        byte[] b = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (java.io.OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
