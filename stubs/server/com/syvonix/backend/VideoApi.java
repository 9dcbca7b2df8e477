// Stand-in for the app's backend (which can't be had here): part of a small HTTP server on 127.0.0.1 for the tests and the start.
package com.syvonix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.syvonix.backend.BackendStub.fail;
import static com.syvonix.backend.BackendStub.ok;
import static com.syvonix.backend.BackendStub.page;
import static com.syvonix.backend.BackendStub.route;
import static com.syvonix.backend.ContentApi.one;

/**
 * Video calls (detail, comments, likes, bookmarks, shares, the viewer's bookmarked videos), the
 * H5 container's calls (Alipay order, goods share, invite link) and the H5 pages served at WebUrl.
 */
class VideoApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static int next = 1;

    static void register() {
        route("/app/video/details", false, VideoApi::detail);
        route("/app/video/commentList", false, VideoApi::comments);
        route("/app/video/comment", true, VideoApi::comment);
        route("/app/video/praise", true, c -> toggle(c, "praiseVideo:", "点赞成功", "取消点赞"));
        route("/app/video/collection", true, c -> toggle(c, "collectVideo:", "收藏成功", "取消收藏"));
        route("/app/video/share", true, VideoApi::share);
        route("/app/video/collectionList", true, VideoApi::collected);
        route("/app/alipay/fetchPayOrder", true, VideoApi::payOrder);
        route("/app/goodsStore/showGoodsIntegral", true, VideoApi::goodsShare);
        // Upload (copied from the circle part's CircleApi): one {filename, netUrl}.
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

    /** Toggles the viewer in the video's relation (prefix + videoId). */
    static JSONObject toggle(BackendStub.Call c, String prefix, String onMsg, String offMsg) {
        if (video(c) == null) {
            return fail("视频不存在");
        }
        String key = prefix + c.s("videoId");
        return toggle(c, key, !c.st.rel(key).contains(c.uid()), onMsg, offMsg);
    }

    static JSONObject video(BackendStub.Call c) {
        return c.st.find("videos", "id", c.s("videoId"));
    }

    static List<JSONObject> videoComments(BackendStub.Call c, String videoId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : c.st.list("videoComments")) {
            if (m.getString("videoId").equals(videoId)) {
                l.add(m);
            }
        }
        return l;
    }

    /** The video with the viewer's like and bookmark flags, live counts and its goods. */
    static JSONObject detail(BackendStub.Call c) {
        JSONObject v = video(c);
        if (v == null) {
            return fail("视频不存在");
        }
        String id = v.getString("id");
        JSONObject o = new JSONObject();
        for (String k : new String[]{"id", "videoUrl", "videoTitle", "coverImage", "videoContent", "videoSource",
                "videoSourceUserId", "publishTime"}) {
            o.put(k, v.getString(k));
        }
        o.put("isCollection", c.st.flag("collectVideo:" + id, c.uid()));
        o.put("isPraise", c.st.flag("praiseVideo:" + id, c.uid()));
        o.put("praiseCount", String.valueOf(v.getIntValue("praiseCount") + c.st.rel("praiseVideo:" + id).size()));
        o.put("commentCount", String.valueOf(videoComments(c, id).size()));
        JSONObject goods = c.st.seed.getJSONObject("videoGoods");
        o.put("goodsList", goods == null || goods.get(id) == null ? new JSONArray() : goods.get(id));
        return ok(o);
    }

    /** A video's comments, sortType "01" by likes, "02" newest first; replies name whom they answer. */
    static JSONObject comments(BackendStub.Call c) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : videoComments(c, c.s("videoId"))) {
            JSONObject o = new JSONObject();
            String id = m.getString("id");
            JSONObject u = c.st.userById(m.getString("userId"));
            JSONObject to = m.getString("commentId") == null ? null : c.st.find("videoComments", "id", m.getString("commentId"));
            JSONObject toUser = to == null ? null : c.st.userById(to.getString("userId"));
            o.put("id", id);
            o.put("userId", m.getString("userId"));
            o.put("userName", u == null ? "" : u.getString("nickName"));
            o.put("userHeadPortrait", u == null ? "" : u.getString("userHeadPortrait"));
            o.put("commentTime", m.getString("commentTime"));
            o.put("commentType", toUser == null ? "01" : "02");
            o.put("commentUserName", toUser == null ? null : toUser.getString("nickName"));
            o.put("commentContent", m.getString("commentContent"));
            o.put("isPraise", c.st.flag("praiseComment:" + id, c.uid()));
            o.put("praiseCommentCount", String.valueOf(c.st.rel("praiseComment:" + id).size()));
            l.add(o);
        }
        Comparator<JSONObject> byTime = Comparator.comparing((JSONObject o) -> o.getString("commentTime")).reversed();
        l.sort("01".equals(c.s("sortType"))
                ? Comparator.comparing((JSONObject o) -> -o.getIntValue("praiseCommentCount")).thenComparing(byTime) : byTime);
        return page(c, l, "commentDataList");
    }

    static JSONObject comment(BackendStub.Call c) {
        String text = c.s("commentContent");
        if (video(c) == null) {
            return fail("视频不存在");
        }
        if (text == null || text.isEmpty()) {
            return fail("请输入评论内容");
        }
        JSONObject m = new JSONObject();
        m.put("id", "vc" + System.currentTimeMillis() + (next++));
        m.put("videoId", c.s("videoId"));
        m.put("userId", c.uid());
        m.put("commentId", c.s("commentId"));
        m.put("commentContent", text);
        m.put("commentTime", LocalDateTime.now().format(TIME));
        c.st.seed.getJSONArray("videoComments").add(m);
        return ok("评论成功", null);
    }

    static JSONObject share(BackendStub.Call c) {
        if (video(c) == null) {
            return fail("视频不存在");
        }
        c.st.rel("shareVideo:" + c.s("videoId")).add(c.uid() + ":" + c.s("shareType"));
        return ok("分享成功", null);
    }

    /** The viewer's bookmarked videos, as list rows. */
    static JSONObject collected(BackendStub.Call c) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject v : c.st.list("videos")) {
            if (c.st.rel("collectVideo:" + v.getString("id")).contains(c.uid())) {
                l.add(v);
            }
        }
        return page(c, l, "dataList");
    }

    /** An Alipay order string for a recharge of amount yuan, kept as the user's unpaid order. */
    static JSONObject payOrder(BackendStub.Call c) {
        double amount;
        try {
            amount = Double.parseDouble(c.s("amount"));
        } catch (Exception e) {
            amount = 0;
        }
        if (amount <= 0) {
            return fail("金额错误");
        }
        String tradeNo = "AP" + System.currentTimeMillis() + (next++);
        String biz = "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + ContentApi.money(amount)
                + "\",\"subject\":\"充值\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String order = "app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8&version=1.0&timestamp="
                + LocalDateTime.now().format(TIME) + "&biz_content=" + biz;
        c.st.rel("payOrder:" + c.uid()).add(tradeNo);
        // The sign here is 32 random characters. Alipay's app payment expects sign to be a
        // signature over the other parameters made with the merchant's private key, and the Alipay
        // client checks it, so an order from this stub cannot be paid.
        return ok(one("payOrder", order + "&sign=" + c.st.randomString(32)));
    }

    /** A goods share earns points once per share type. */
    static JSONObject goodsShare(BackendStub.Call c) {
        if (c.st.rel("shareGoods:" + c.uid()).add(String.valueOf(c.s("shareType")))) {
            c.user.put("userIntegral", c.user.getIntValue("userIntegral") + 2);
            return ok("分享成功，获得2积分", null);
        }
        return ok("分享成功", null);
    }

    // ---- H5 pages ----

    /**
     * A plain page for an H5 address under WebUrl (given as requested: WebUrl + "/shop/..." asks
     * for "//shop/..."): its title, and the goods a goods search finds.
     */
    static byte[] h5Page(Store st, String uri) throws Exception {
        int at = uri.indexOf('?');
        String path = at < 0 ? uri : uri.substring(0, at);
        String q = at < 0 ? "" : URLDecoder.decode(uri.substring(at + 1), "UTF-8");
        StringBuilder body = new StringBuilder();
        if (path.endsWith("/shop/index/shop.html")) {
            body.append("<button onclick=\"Hybid.searchShop()\">搜索商品</button>");
        } else if (path.endsWith("/shop/shopList/shopList.html")) {
            String name = q.startsWith("goodsName=") ? q.substring("goodsName=".length()) : "";
            JSONObject all = st.seed.getJSONObject("videoGoods");
            Map<String, JSONObject> goods = new LinkedHashMap<>();
            for (String vid : all.keySet()) {
                for (Object g : all.getJSONArray(vid)) {
                    goods.put(((JSONObject) g).getString("goodsId"), (JSONObject) g);
                }
            }
            body.append("<ul>");
            for (JSONObject g : goods.values()) {
                if (g.getString("goodsName").contains(name)) {
                    body.append("<li>").append(g.getString("goodsName")).append(" ¥").append(g.getString("price")).append("</li>");
                }
            }
            body.append("</ul>");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h1>"
                + path + "</h1><p>" + q + "</p>" + body + "</body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }
}
