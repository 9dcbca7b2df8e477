// Stand-in for the app's backend (which can't be had here): part of a small HTTP server on 127.0.0.1 for the tests and the start.
package com.syvonix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.syvonix.backend.BackendStub.fail;
import static com.syvonix.backend.BackendStub.ok;
import static com.syvonix.backend.BackendStub.page;
import static com.syvonix.backend.BackendStub.route;

/**
 * Content calls of the tabs' first loads: banners, news channels and lists, check-in, videos,
 * circle feeds, the bookkeeping home and the finance (PP) home, products, discover and account.
 */
class ContentApi {

    static void register() {
        route("/app/indexInfo/indexBanner", false, ContentApi::banners);
        route("/app/information/classification", false, ContentApi::channels);
        route("/app/index/collectionList", false, ContentApi::collectedNews);
        route("/app/index/isSign", true, c -> ok(one("isSign", today(c, "sign") ? "01" : "02")));
        route("/app/index/sign", true, ContentApi::sign);
        route("/app/video/classification", false, c -> page(c, c.st.list("videoCategories"), "dataList"));
        route("/app/video/videoList", false, ContentApi::videoList);
        route("/app/posts/listData", false, ContentApi::postList);
        route("/app/posts/popularListData", false, ContentApi::popularPosts);
        route("/bill/billHome", false, ContentApi::billHome);
        route("/app/invest/frontListData", false, ContentApi::frontProducts);
        route("/app/invest/listData", false, ContentApi::productList);
        route("/app/indexInfo/getArticleList", false, ContentApi::articles);
        route("/app/indexInfo/getRollList", false, ContentApi::rollList);
        route("/app/userCheck/checkUserSign", true, c -> ok(one("flag", today(c, "ppSign"))));
        route("/app/userCheck/userSign", true, ContentApi::ppSign);
        route("/app/active/tabList", false, c -> ok(one("mapList", matching(c, c.st.list("findMenus"), "model"))));
        route("/app/active/currActiveList", false, c -> activities(c, true));
        route("/app/active/oldActiveList", false, c -> activities(c, false));
        route("/app/userCenter/indexUserInfo", true, ContentApi::accountIndex);
        route("/app/userCenter/isOpenAccount", true, c -> ok(one("flag", c.user.getBooleanValue("openAccount"))));
    }

    static JSONObject one(String key, Object value) {
        JSONObject o = new JSONObject();
        o.put(key, value);
        return o;
    }

    /** The items whose fields equal the request's values of the given keys (keys not sent are ignored). */
    static List<JSONObject> matching(BackendStub.Call c, List<JSONObject> items, String... keys) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : items) {
            boolean ok = true;
            for (String k : keys) {
                String v = c.s(k);
                ok &= v == null || v.isEmpty() || v.equals(o.getString(k));
            }
            if (ok) {
                l.add(o);
            }
        }
        return l;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---- start, news ----

    static JSONObject banners(BackendStub.Call c) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject b : matching(c, c.st.list("banners"), "displayType")) {
            JSONObject o = new JSONObject();
            o.put("imgUrl", b.getString("imgUrl"));
            o.put("bannerUrl", b.getString("bannerUrl"));
            o.put("bannerTitle", b.getString("bannerTitle"));
            l.add(o);
        }
        return ok(l);
    }

    /** The fixed channels (recommend, hot/search, collection), then the user's (or default) followed ones. */
    static JSONObject channels(BackendStub.Call c) {
        List<JSONObject> l = new ArrayList<>(c.st.list("fixedChannels"));
        List<String> ids = new ArrayList<>();
        if (c.user != null) {
            ids = c.user.getJSONArray("channels").toJavaList(String.class);
        } else {
            for (JSONObject ch : c.st.list("channels")) {
                if (ch.getBooleanValue("defaultFollow")) {
                    ids.add(ch.getString("id"));
                }
            }
        }
        for (String id : ids) {
            JSONObject ch = c.st.find("channels", "id", id);
            if (ch != null) {
                l.add(channel(ch));
            }
        }
        return ok(one("dataList", l));
    }

    static JSONObject channel(JSONObject ch) {
        JSONObject o = new JSONObject();
        o.put("id", ch.getString("id"));
        o.put("categoryName", ch.getString("categoryName"));
        return o;
    }

    /** A news row as the feed reads it, with the viewer's like flag and live counts. */
    static JSONObject newsItem(BackendStub.Call c, JSONObject n) {
        JSONObject o = new JSONObject(new LinkedHashMap<>(n));
        o.remove("informationContent");
        String id = n.getString("id");
        String cover = n.getString("coverImage");
        o.put("coverImageCnt", cover == null || cover.isEmpty() ? 0 : cover.split(",").length);
        o.put("coverImage", cover == null || cover.isEmpty() ? null : cover);
        o.put("isPraise", c.st.flag("praiseNews:" + id, c.uid()));
        o.put("isCollection", c.st.flag("collectNews:" + id, c.uid()));
        o.put("praiseCount", n.getIntValue("praiseCount") + c.st.rel("praiseNews:" + id).size());
        o.put("commentCount", NewsApi.comments(c, id).size());
        o.put("readCount", String.valueOf(n.getIntValue("readCount")));
        return o;
    }

    static List<JSONObject> newsRows(BackendStub.Call c, List<JSONObject> news) {
        news.sort(Comparator.comparing((JSONObject n) -> n.getString("publishTime")).reversed());
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject n : news) {
            l.add(newsItem(c, n));
        }
        return l;
    }

    /**
     * Category channel: its news. Recommend channel (first fixed one): the recommended news; the
     * other recommend channel: all news, or those whose title holds informationTitle (search).
     */
    static JSONObject newsList(BackendStub.Call c) {
        List<JSONObject> l = new ArrayList<>();
        String category = c.s("informationCategoryId");
        String recommend = c.s("recommend");
        String title = c.s("informationTitle");
        String firstFixed = c.st.list("fixedChannels").get(0).getString("id");
        for (JSONObject n : c.st.list("news")) {
            if (category != null && !category.equals(n.getString("categoryId"))) {
                continue;
            }
            if (firstFixed.equals(recommend) && !"01".equals(n.getString("recommend"))) {
                continue;
            }
            if (title != null && !n.getString("informationTitle").contains(title)) {
                continue;
            }
            l.add(n);
        }
        return page(c, newsRows(c, l), "dataList");
    }

    /** The viewer's collected news (none when not logged in). */
    static JSONObject collectedNews(BackendStub.Call c) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject n : c.st.list("news")) {
            if (c.uid() != null && c.st.rel("collectNews:" + n.getString("id")).contains(c.uid())) {
                l.add(n);
            }
        }
        return page(c, newsRows(c, l), "dataList");
    }

    static boolean today(BackendStub.Call c, String kind) {
        return c.st.rel(kind + ":" + c.uid()).contains(LocalDate.now().toString());
    }

    /** Days signed in a row up to today (after today's sign-in). */
    static int streak(BackendStub.Call c, String kind) {
        Set<String> days = c.st.rel(kind + ":" + c.uid());
        int n = 0;
        for (LocalDate d = LocalDate.now(); days.contains(d.toString()); d = d.minusDays(1)) {
            n++;
        }
        return n;
    }

    /** News check-in: 5 points, one more per day in a row, at most 10. */
    static JSONObject sign(BackendStub.Call c) {
        if (today(c, "sign")) {
            return fail("今日已签到");
        }
        c.st.rel("sign:" + c.uid()).add(LocalDate.now().toString());
        int points = Math.min(10, 4 + streak(c, "sign"));
        c.user.put("userIntegral", c.user.getIntValue("userIntegral") + points);
        JSONObject d = one("ruleValue", String.valueOf(points));
        d.put("signDays", streak(c, "sign"));
        return ok("签到成功", d);
    }

    // ---- video, circle ----

    static JSONObject videoList(BackendStub.Call c) {
        List<JSONObject> l = new ArrayList<>();
        String title = c.s("videoTitle");
        for (JSONObject v : c.st.list("videos")) {
            if ((c.s("id") == null || c.s("id").equals(v.getString("categoryId")))
                    && (title == null || v.getString("videoTitle").contains(title))) {
                l.add(v);
            }
        }
        l.sort(Comparator.comparing((JSONObject v) -> v.getString("publishTime")).reversed());
        return page(c, l, "dataList");
    }

    /** A post row with its author, circle, live counts and the viewer's follow/like flags. */
    static JSONObject postItem(BackendStub.Call c, JSONObject p) {
        JSONObject o = new JSONObject(new LinkedHashMap<>(p));
        String id = p.getString("id");
        JSONObject author = c.st.userById(p.getString("postsUserId"));
        JSONObject circle = c.st.find("circles", "id", p.getString("circleId"));
        o.put("userNickName", author == null ? "" : author.getString("nickName"));
        o.put("userHeadPortrait", author == null ? "" : author.getString("userHeadPortrait"));
        o.put("circleName", circle == null ? null : circle.getString("circleName"));
        o.put("praiseCount", String.valueOf(p.getIntValue("praiseCount") + c.st.rel("praisePost:" + id).size()));
        o.put("commentCount", String.valueOf(p.getIntValue("commentCount")));
        o.put("rewareCount", String.valueOf(p.getIntValue("rewareCount")));
        o.put("attentionEnable", c.st.flag("followUser:" + p.getString("postsUserId"), c.uid()));
        o.put("praiseEnable", c.st.flag("praisePost:" + id, c.uid()));
        return o;
    }

    static JSONObject postPage(BackendStub.Call c, List<JSONObject> posts) {
        posts.sort(Comparator.comparing((JSONObject p) -> "01".equals(p.getString("topStatus")) ? 0 : 1)
                .thenComparing(Comparator.comparing((JSONObject p) -> p.getString("createDate")).reversed()));
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : posts) {
            l.add(postItem(c, p));
        }
        return page(c, l, "postsMapList");
    }

    /**
     * type "03": posts of the users the viewer follows; "01": the viewer's own (deleted ones too);
     * "02": posts of userId; otherwise all, or one circle's (id). postsContent filters by text.
     */
    static JSONObject postList(BackendStub.Call c) {
        String type = c.s("type");
        String text = c.s("postsContent");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : c.st.list("posts")) {
            String author = p.getString("postsUserId");
            boolean keep;
            if ("03".equals(type)) {
                keep = c.uid() != null && c.st.rel("followUser:" + author).contains(c.uid());
            } else if ("01".equals(type)) {
                keep = author.equals(c.uid());
            } else if ("02".equals(type)) {
                keep = author.equals(c.s("userId"));
            } else {
                keep = c.s("id") == null || c.s("id").equals(p.getString("circleId"));
            }
            keep &= "01".equals(type) || !"02".equals(p.getString("delFlag"));
            keep &= text == null || p.getString("postsContent").contains(text);
            if (keep) {
                l.add(p);
            }
        }
        return postPage(c, l);
    }

    static JSONObject popularPosts(BackendStub.Call c) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : matching(c, c.st.list("posts"), "popularStatus")) {
            if (!"02".equals(p.getString("delFlag"))) {
                l.add(p);
            }
        }
        return postPage(c, l);
    }

    // ---- bookkeeping ----

    /**
     * The repayment schedule of a bookkeeping entry: "01" equal instalments, "02" monthly interest
     * and the principal at the end; period k falls in month k after investTime on day rpmtDate.
     */
    static List<JSONObject> plan(JSONObject bill) {
        double principal = bill.getDoubleValue("investMoney");
        double rate = bill.getDoubleValue("investRate") / 100 / 12;
        int n = bill.getIntValue("investMonth");
        int day = bill.getIntValue("rpmtDate");
        boolean equal = "01".equals(bill.getString("rpmtType"));
        double pay = rate == 0 ? principal / n : principal * rate * Math.pow(1 + rate, n) / (Math.pow(1 + rate, n) - 1);
        JSONArray repaid = bill.getJSONArray("repaid");
        LocalDate start = LocalDate.parse(bill.getString("investTime"));
        double left = principal;
        List<JSONObject> l = new ArrayList<>();
        for (int k = 1; k <= n; k++) {
            double interest = left * rate;
            double part = k == n ? left : (equal ? pay - interest : 0);
            left -= part;
            LocalDate m = start.plusMonths(k);
            JSONObject e = new JSONObject();
            e.put("period", k);
            e.put("projectName", bill.getString("projectName"));
            e.put("platName", bill.getString("platName"));
            e.put("date", m.withDayOfMonth(Math.min(day, m.lengthOfMonth())).toString());
            e.put("money", round2(part));
            e.put("interset", round2(interest));
            e.put("repaid", repaid != null && repaid.contains(k));
            l.add(e);
        }
        return l;
    }

    /** Due today and this month (unpaid periods), this month's plan and the share of each platform. */
    static JSONObject billHome(BackendStub.Call c) {
        double[] day = new double[2];
        double[] month = new double[2];
        int size = 0;
        List<JSONObject> mapList = new ArrayList<>();
        Map<String, Double> platforms = new LinkedHashMap<>();
        double total = 0;
        LocalDate today = LocalDate.now();
        JSONArray bills = c.user == null ? new JSONArray() : c.user.getJSONArray("bills");
        for (Object o : bills) {
            JSONObject bill = (JSONObject) o;
            double invest = bill.getDoubleValue("investMoney");
            total += invest;
            platforms.merge(bill.getString("platName"), invest, Double::sum);
            for (JSONObject e : plan(bill)) {
                LocalDate d = LocalDate.parse(e.getString("date"));
                if (e.getBooleanValue("repaid") || !YearMonth.from(d).equals(YearMonth.from(today))) {
                    continue;
                }
                if (d.equals(today)) {
                    day[0] += e.getDoubleValue("money");
                    day[1] += e.getDoubleValue("interset");
                }
                month[0] += e.getDoubleValue("money");
                month[1] += e.getDoubleValue("interset");
                size++;
                JSONObject r = new JSONObject();
                r.put("projectName", e.getString("projectName"));
                r.put("shouldIncomeMoney", e.getDoubleValue("money"));
                r.put("shouldIncomeInterset", e.getDoubleValue("interset"));
                mapList.add(r);
            }
        }
        List<JSONObject> formList = new ArrayList<>();
        for (Map.Entry<String, Double> p : platforms.entrySet()) {
            JSONObject f = new JSONObject();
            f.put("platName", p.getKey());
            f.put("allMoney", money(p.getValue()));
            f.put("accounting", money(p.getValue() * 100 / total));
            f.put("platNameAllLMoney", money(total));
            formList.add(f);
        }
        JSONObject d = new JSONObject();
        d.put("money", round2(day[0]));
        d.put("interset", round2(day[1]));
        d.put("totalmoney", round2(day[0] + day[1]));
        d.put("monthMoney", round2(month[0]));
        d.put("monthInterset", round2(month[1]));
        d.put("monthTotalmoney", round2(month[0] + month[1]));
        d.put("repaymentSize", size);
        d.put("mapList", mapList);
        d.put("formList", formList);
        return ok(d);
    }

    // ---- finance (PP) ----

    static double invested(BackendStub.Call c, String projectId) {
        double sum = 0;
        for (JSONObject i : c.st.list("investments")) {
            if (projectId.equals(i.getString("projectId"))) {
                sum += i.getDoubleValue("investMoney");
            }
        }
        return sum;
    }

    /** A product with its raised amount (seed + investments) and progress in percent. */
    static JSONObject product(BackendStub.Call c, JSONObject p) {
        JSONObject o = new JSONObject(new LinkedHashMap<>(p));
        double have = p.getDoubleValue("haveMoney") + invested(c, p.getString("id"));
        o.put("haveMoney", money(have));
        o.put("schedule", money(have * 100 / p.getDoubleValue("projectMoney")));
        return o;
    }

    static JSONObject productPage(BackendStub.Call c, List<JSONObject> products) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : products) {
            l.add(product(c, p));
        }
        return page(c, l, "dataList");
    }

    /** isProjectType "04": the recommended products; otherwise new-user ("01") or other ("02") by isNew. */
    static JSONObject frontProducts(BackendStub.Call c) {
        List<JSONObject> all = c.st.list("products");
        if ("04".equals(c.s("isProjectType"))) {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : all) {
                if ("01".equals(p.getString("recommend"))) {
                    l.add(p);
                }
            }
            return productPage(c, l);
        }
        return productPage(c, matching(c, all, "isNew"));
    }

    static JSONObject productList(BackendStub.Call c) {
        return productPage(c, matching(c, c.st.list("products"), "isTransfer", "status"));
    }

    static JSONObject articles(BackendStub.Call c) {
        List<JSONObject> l = matching(c, c.st.list("articles"), "category", "articleType");
        l.sort(Comparator.comparing((JSONObject a) -> a.getString("createDate")).reversed());
        return page(c, l, "dataList");
    }

    static String maskPhone(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** The latest investments as lines for the home footer. */
    static JSONObject rollList(BackendStub.Call c) {
        List<JSONObject> inv = c.st.list("investments");
        inv.sort(Comparator.comparing((JSONObject i) -> i.getString("investTime")).reversed());
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject i : inv.subList(0, Math.min(10, inv.size()))) {
            JSONObject u = c.st.userById(i.getString("userId"));
            JSONObject p = c.st.find("products", "id", i.getString("projectId"));
            if (u != null && p != null) {
                l.add(one("msg", maskPhone(u.getString("userPhone")) + " 投资" + p.getString("projectName") + " "
                        + money(i.getDoubleValue("investMoney")) + "元"));
            }
        }
        return ok(l);
    }

    /** Finance check-in: popularity points (seed ppSignPopularity). */
    static JSONObject ppSign(BackendStub.Call c) {
        if (today(c, "ppSign")) {
            return fail("今日已签到");
        }
        c.st.rel("ppSign:" + c.uid()).add(LocalDate.now().toString());
        int points = c.st.seed.getIntValue("ppSignPopularity");
        c.user.put("popularity", c.user.getIntValue("popularity") + points);
        return ok("签到成功", one("popularity", String.valueOf(points)));
    }

    /** Current activities end today or later; past ones ended before today. */
    static JSONObject activities(BackendStub.Call c, boolean current) {
        List<JSONObject> l = new ArrayList<>();
        String today = LocalDate.now().toString();
        for (JSONObject a : c.st.list("activities")) {
            if ((a.getString("endDate").compareTo(today) >= 0) == current) {
                l.add(a);
            }
        }
        return page(c, l, "mapList");
    }

    static int unreadMessages(BackendStub.Call c) {
        int n = 0;
        for (JSONObject m : c.st.list("messages")) {
            String to = m.getString("userId");
            if ((to == null || to.equals(c.uid())) && !c.st.rel("readMsg:" + m.getString("messageId")).contains(c.uid())) {
                n++;
            }
        }
        return n;
    }

    /** Account overview: balance, pending principal and interest of the user's investments. */
    static JSONObject accountIndex(BackendStub.Call c) {
        double principal = 0;
        double interest = 0;
        for (JSONObject i : c.st.list("investments")) {
            JSONObject p = c.st.find("products", "id", i.getString("projectId"));
            if (c.uid().equals(i.getString("userId")) && p != null) {
                double m = i.getDoubleValue("investMoney");
                principal += m;
                interest += m * p.getDoubleValue("accountRate") / 100 * p.getIntValue("projectTimelimit") / 365;
            }
        }
        double use = c.user.getDoubleValue("useMoney");
        JSONObject d = new JSONObject();
        d.put("userHeadPortrait", c.user.getString("userHeadPortrait"));
        d.put("userPhone", c.user.getString("userPhone"));
        d.put("messageCount", String.valueOf(unreadMessages(c)));
        d.put("accountMoney", money(use + principal + interest));
        d.put("shouldIncomeMoney", money(principal));
        d.put("shouldIncomeInterset", money(interest));
        d.put("useMoney", money(use));
        d.put("popularity", c.user.getString("popularity"));
        d.put("isSign", today(c, "ppSign") ? "01" : "02");
        return ok(d);
    }
}
