// Stand-in for the app's backend (which can't be had here): part of a small HTTP server on 127.0.0.1 for the tests and the start.
package com.syvonix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.syvonix.backend.BackendStub.fail;
import static com.syvonix.backend.BackendStub.ok;
import static com.syvonix.backend.BackendStub.page;
import static com.syvonix.backend.BackendStub.route;
import static com.syvonix.backend.ContentApi.one;

/**
 * News calls of the home tab: the feed with its ads and live comment counts, an article's detail
 * (with the recommended goods under it), its comments (sorted by heat or time, add, reply, like),
 * and the article's like, collect and share counters. State: "newsComments" (seed-news.json plus
 * the ones added), relations "praiseNews:ID", "collectNews:ID", "praiseComment:CID".
 */
class NewsApi {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register() {
        route("/app/information/informationList", false, NewsApi::newsList);
        route("/app/information/details", false, NewsApi::details);
        route("/app/information/commentList", false, NewsApi::commentList);
        route("/app/information/comment", true, NewsApi::comment);
        // A comment's like: the same call as the circle and video parts (copied as it is there).
        route("/app/comment/praise", true, c -> {
            String key = "praiseComment:" + c.s("commentId");
            return toggle(c, key, !c.st.rel(key).contains(c.uid()), "点赞成功", "取消点赞");
        });
        route("/app/information/praise", true, c -> toggle(c, "praiseNews:"));
        route("/app/information/collection", true, c -> toggle(c, "collectNews:"));
        route("/app/information/share", true, NewsApi::share);
    }

    static List<JSONObject> comments(BackendStub.Call c, String newsId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : c.st.list("newsComments")) {
            if (m.getString("informationId").equals(newsId)) {
                l.add(m);
            }
        }
        return l;
    }

    /** The feed page (ContentApi) with live comment counts; page 1 of a channel gets its ads (topAdv / advMap). */
    static JSONObject newsList(BackendStub.Call c) {
        JSONObject answer = ContentApi.newsList(c);
        JSONObject data = answer.getJSONObject("data");
        if (c.i("pageId", 1) == 1 && c.s("id") != null) {
            for (JSONObject ad : c.st.list("feedAds")) {
                if (c.s("id").equals(ad.getString("channelId"))) {
                    data.put("top".equals(ad.getString("place")) ? "topAdv" : "advMap", ad);
                }
            }
        }
        return answer;
    }

    /** The recommended goods of an item, from the seed's goods ids (news and videos alike). */
    static List<JSONObject> goodsList(BackendStub.Call c, JSONArray ids) {
        List<JSONObject> l = new ArrayList<>();
        for (Object id : ids == null ? new JSONArray() : ids) {
            JSONObject g = c.st.find("recommendGoods", "goodsId", String.valueOf(id));
            if (g != null) {
                l.add(g);
            }
        }
        return l;
    }

    /** The article with its body, the viewer's flags, live counts and goods; each read counts one. */
    static JSONObject details(BackendStub.Call c) {
        JSONObject n = c.st.find("news", "id", c.s("informationId"));
        if (n == null) {
            return fail("资讯不存在");
        }
        n.put("readCount", n.getIntValue("readCount") + 1);
        JSONObject o = ContentApi.newsItem(c, n);
        o.put("informationContent", n.getString("informationContent"));
        o.put("praiseCount", String.valueOf(o.getIntValue("praiseCount")));
        o.put("pariseCommentCount", String.valueOf(comments(c, n.getString("id")).size()));
        o.put("goodsList", goodsList(c, c.st.seed.getJSONObject("newsGoods").getJSONArray(n.getString("id"))));
        return ok(o);
    }

    static int commentPraise(BackendStub.Call c, JSONObject m) {
        return m.getIntValue("praiseCount") + c.st.rel("praiseComment:" + m.getString("id")).size();
    }

    /** sortType "01": most liked first; "02": newest first. Replies name the author of the comment replied to. */
    static JSONObject commentList(BackendStub.Call c) {
        List<JSONObject> l = comments(c, c.s("informationId"));
        Comparator<JSONObject> newest = Comparator.comparing((JSONObject m) -> m.getString("commentTime")).reversed();
        if ("01".equals(c.s("sortType"))) {
            l.sort(Comparator.comparing((JSONObject m) -> -commentPraise(c, m)).thenComparing(newest));
        } else {
            l.sort(newest);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : l) {
            JSONObject u = c.st.userById(m.getString("userId"));
            JSONObject to = m.getString("replyUserId") == null ? null : c.st.userById(m.getString("replyUserId"));
            JSONObject r = new JSONObject();
            r.put("id", m.getString("id"));
            r.put("userId", m.getString("userId"));
            r.put("userName", u == null ? "" : u.getString("nickName"));
            r.put("userHeadPortrait", u == null ? "" : u.getString("userHeadPortrait"));
            r.put("commentTime", m.getString("commentTime"));
            r.put("commentType", to == null ? "01" : "02");
            r.put("commentUserName", to == null ? null : to.getString("nickName"));
            r.put("commentContent", m.getString("commentContent"));
            r.put("isPraise", c.st.flag("praiseComment:" + m.getString("id"), c.uid()));
            r.put("praiseCommentCount", String.valueOf(commentPraise(c, m)));
            rows.add(r);
        }
        return page(c, rows, "commentDataList");
    }

    /** A comment on the article, or (commentId) a reply to one of its comments. */
    static JSONObject comment(BackendStub.Call c) {
        String newsId = c.s("informationId");
        String text = c.s("commentContent");
        if (c.st.find("news", "id", newsId) == null) {
            return fail("资讯不存在");
        }
        if (text == null || text.isEmpty()) {
            return fail("请输入评论内容");
        }
        JSONObject m = new JSONObject();
        String replyTo = c.s("commentId");
        if (replyTo != null && !replyTo.isEmpty()) {
            JSONObject to = c.st.find("newsComments", "id", replyTo);
            if (to == null || !newsId.equals(to.getString("informationId"))) {
                return fail("评论不存在");
            }
            m.put("replyUserId", to.getString("userId"));
        }
        m.put("id", "nc" + (c.st.seed.getJSONArray("newsComments").size() + 1));
        m.put("informationId", newsId);
        m.put("userId", c.uid());
        m.put("commentContent", text);
        m.put("commentTime", LocalDateTime.now().format(TIME));
        m.put("praiseCount", 0);
        c.st.seed.getJSONArray("newsComments").add(m);
        return ok("评论成功", one("id", m.getString("id")));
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

    /** Like or collect an article: on, or off when already on. */
    static JSONObject toggle(BackendStub.Call c, String kind) {
        String id = c.s("informationId");
        if (c.st.find("news", "id", id) == null) {
            return fail("资讯不存在");
        }
        boolean on = c.st.rel(kind + id).add(c.uid()) || !c.st.rel(kind + id).remove(c.uid());
        return ok(one("flag", on ? "01" : "02"));
    }

    static JSONObject share(BackendStub.Call c) {
        JSONObject n = c.st.find("news", "id", c.s("informationId"));
        if (n == null) {
            return fail("资讯不存在");
        }
        n.put("shareCount", n.getIntValue("shareCount") + 1);
        return ok(one("shareCount", n.getIntValue("shareCount")));
    }
}
