// Stand-in for the app's backend (which can't be had here): part of a small HTTP server on 127.0.0.1 for the tests and the start.
package com.syvonix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.syvonix.backend.BackendStub.fail;
import static com.syvonix.backend.BackendStub.ok;
import static com.syvonix.backend.BackendStub.page;
import static com.syvonix.backend.BackendStub.route;
import static com.syvonix.backend.ContentApi.one;

/**
 * Me-tab calls: the user's profile and avatar, collections (news, videos, posts) and their
 * collect toggles, the questionnaire and its result, and messages (@me, replies, likes, rewards,
 * gifts) with their unread counts and replies. Help and notice articles are getArticleList's
 * (ContentApi) from seed-me.json.
 */
class MeApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String[] PROFILE = {"userProfession", "userEducation", "userEmail", "userBirth", "userMarry", "userIncome"};
    /** Message kinds, in the order of MsgListActivity's rows and MsgSize's counters. */
    private static final String[] KINDS = {"aite", "reply", "praise", "reward", "give"};
    private static int next = 1;

    static void register() {
        route("/app/user/userHomeApp", true, MeApi::home);
        route("/app/other/getPersonalCenter", true, MeApi::profile);
        route("/app/other/updatePersonalCenter", true, MeApi::updateProfile);
        route("/app/other/updateHeadPortrait", true, MeApi::updateAvatar);
        // Collections: the same calls as the circle, news and video parts (copied as they are there).
        // Upload (copied from the circle part's CircleApi): one {filename, netUrl}.
        route("/app/other/questionnaireList", true, MeApi::questions);
        route("/app/other/returnAnswer", true, MeApi::submitAnswers);
        route("/app/new/statistics", true, MeApi::msgSize);
        route("/app/new/aiteList", true, c -> messages(c, "aite"));
        route("/app/new/replyList", true, c -> messages(c, "reply"));
        route("/app/new/praiseMeList", true, c -> messages(c, "praise"));
        route("/app/new/rewardMeList", true, c -> messages(c, "reward"));
        route("/app/new/giveMeList", true, c -> messages(c, "give"));
        route("/app/new/toReply", true, MeApi::reply);
        // Replying to an @ (copied from the circle part's CircleApi): a comment on the post.
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- profile ----

    /** The Me tab's header: the viewer's card (name, avatar, introduction, follows, fans, points) as dataList[0]. */
    static JSONObject home(BackendStub.Call c) {
        JSONObject card = CircleApi.userCard(c, c.user);
        card.put("userNickName", card.remove("nickName"));
        card.put("fansNum", card.remove("fansCount"));
        card.put("attentionNum", card.remove("attentionCount"));
        if (empty(card.getString("userHeadPortrait"))) {
            card.remove("userHeadPortrait"); // no avatar: the tab shows its default one
        }
        return ok(one("dataList", java.util.Collections.singletonList(card)));
    }

    /** The user's profile fields (codes "01".. of the app's lists), "" for those never set. */
    static JSONObject profile(BackendStub.Call c) {
        JSONObject d = new JSONObject();
        for (String k : PROFILE) {
            String v = c.user.getString(k);
            d.put(k, v == null ? "" : v);
        }
        return ok(d);
    }

    static JSONObject updateProfile(BackendStub.Call c) {
        String nick = c.s("userNickName");
        if (empty(nick)) {
            return fail("请填写昵称");
        }
        c.user.put("nickName", nick);
        for (String k : PROFILE) {
            c.user.put(k, c.s(k) == null ? "" : c.s(k));
        }
        return ok("更新成功", null);
    }

    static JSONObject updateAvatar(BackendStub.Call c) {
        String url = c.s("userHeadPortraitId");
        if (empty(url)) {
            return fail("请上传头像");
        }
        c.user.put("userHeadPortrait", url);
        return ok("修改成功", null);
    }

    // ---- questionnaire ----

    /** The questions with their answers (scores left out). */
    static JSONObject questions(BackendStub.Call c) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject q : c.st.list("questionnaire")) {
            JSONArray answers = new JSONArray();
            for (Object o : q.getJSONArray("answerList")) {
                JSONObject a = (JSONObject) o;
                JSONObject x = new JSONObject();
                x.put("answerId", a.getString("answerId"));
                x.put("answerDetail", a.getString("answerDetail"));
                answers.add(x);
            }
            JSONObject x = new JSONObject();
            x.put("title", q.getString("title"));
            x.put("answerList", answers);
            l.add(x);
        }
        return ok(l);
    }

    /** ids: one answer id per question; their scores add up to the result the user keeps. */
    static JSONObject submitAnswers(BackendStub.Call c) {
        List<JSONObject> qs = c.st.list("questionnaire");
        String ids = c.s("ids");
        Map<String, Integer> chosen = new HashMap<>();
        int score = 0;
        for (String id : empty(ids) ? new String[0] : ids.split(",")) {
            JSONObject answer = null;
            String question = null;
            for (JSONObject q : qs) {
                for (Object o : q.getJSONArray("answerList")) {
                    if (((JSONObject) o).getString("answerId").equals(id.trim())) {
                        answer = (JSONObject) o;
                        question = q.getString("id");
                    }
                }
            }
            if (answer == null || chosen.containsKey(question)) {
                return fail("答案有误，请重新作答");
            }
            chosen.put(question, answer.getIntValue("score"));
            score += answer.getIntValue("score");
        }
        if (chosen.size() != qs.size()) {
            return fail("问卷未完成");
        }
        JSONObject result = null;
        for (JSONObject r : c.st.list("surveyResults")) {
            if (score >= r.getIntValue("minScore")) {
                result = r;
            }
        }
        JSONObject d = new JSONObject();
        d.put("result", result.getString("result"));
        d.put("resultDetail", result.getString("resultDetail"));
        c.user.put("surveyAnswers", ids);
        c.user.put("surveyResult", result.getString("result"));
        return ok(d);
    }

    // ---- messages ----

    static JSONArray stored(BackendStub.Call c) {
        return c.st.seed.getJSONArray("meMessages");
    }

    /**
     * The user's messages of a kind, newest first, as CallMe rows: the stored ones (seeded, and
     * replies others sent) and the likes of the user's posts (from the "praisePost:" relations).
     */
    static List<JSONObject> inbox(BackendStub.Call c, String kind) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : stored(c)) {
            JSONObject m = (JSONObject) o;
            if (kind.equals(m.getString("kind")) && c.uid().equals(m.getString("toUserId"))) {
                JSONObject x = new JSONObject(new java.util.LinkedHashMap<>(m));
                sender(c, x, m.getString(kind.equals("give") ? "rewardUserId" : "userId"));
                l.add(x);
            }
        }
        if (kind.equals("aite")) {
            for (JSONObject p : c.st.list("posts")) {
                String ids = p.getString("ids");
                if (ids != null && java.util.Arrays.asList(ids.split(",")).contains(c.uid())) {
                    JSONObject x = new JSONObject();
                    x.put("id", "aite:" + p.getString("id"));
                    x.put("userId", p.getString("postsUserId"));
                    x.put("postsId", p.getString("id"));
                    x.put("postsContent", p.getString("postsContent"));
                    x.put("postsType", p.getString("postsType"));
                    x.put("postsImage", p.getString("postsImage"));
                    x.put("postDelFlag", p.getString("delFlag"));
                    JSONArray at = new JSONArray();
                    for (String id : ids.split(",")) {
                        JSONObject u = c.st.userById(id);
                        if (u != null) {
                            JSONObject a = new JSONObject();
                            a.put("id", id);
                            a.put("name", u.getString("nickName"));
                            a.put("nickName", u.getString("nickName"));
                            at.add(a);
                        }
                    }
                    x.put("atUser", at);
                    x.put("createDate", p.getString("createDate"));
                    sender(c, x, p.getString("postsUserId"));
                    l.add(x);
                }
            }
        }
        if (kind.equals("reply") && c.st.seed.getJSONArray("postComments") != null) {
            for (JSONObject m : c.st.list("postComments")) {
                JSONObject p = c.st.find("posts", "id", m.getString("postsId"));
                if (p != null && c.uid().equals(m.getString("receiveUserId")) && !c.uid().equals(m.getString("userId"))) {
                    JSONObject x = new JSONObject();
                    x.put("id", m.getString("id"));
                    x.put("userId", m.getString("userId"));
                    x.put("replytype", "01");
                    x.put("itemId", p.getString("id"));
                    x.put("content", p.getString("postsContent"));
                    x.put("postsType", p.getString("postsType"));
                    x.put("postsImage", p.getString("postsImage"));
                    x.put("mediaDelFlag", p.getString("delFlag"));
                    x.put("commentContent", m.getString("commentContent"));
                    x.put("createDate", m.getString("createDate"));
                    sender(c, x, m.getString("userId"));
                    l.add(x);
                }
            }
        }
        if (kind.equals("praise")) {
            for (JSONObject p : c.st.list("posts")) {
                if (!c.uid().equals(p.getString("postsUserId"))) {
                    continue;
                }
                for (String who : c.st.rel("praisePost:" + p.getString("id"))) {
                    if (who.equals(c.uid())) {
                        continue;
                    }
                    JSONObject x = new JSONObject();
                    x.put("id", "praisePost:" + p.getString("id") + ":" + who);
                    x.put("type", "01");
                    x.put("itemId", p.getString("id"));
                    x.put("content", p.getString("postsContent"));
                    x.put("postsType", p.getString("postsType"));
                    x.put("postsImage", p.getString("postsImage"));
                    x.put("mediaDelFlag", p.getString("delFlag"));
                    x.put("createDate", p.getString("createDate"));
                    sender(c, x, who);
                    l.add(x);
                }
            }
        }
        l.sort(Comparator.comparing((JSONObject m) -> m.getString("createDate")).reversed());
        return l;
    }

    /** The sending user's name and avatar on a message row. */
    static void sender(BackendStub.Call c, JSONObject x, String userId) {
        JSONObject u = c.st.userById(userId);
        String nick = u == null ? "" : u.getString("nickName");
        x.put("userNickName", nick);
        x.put("userName", nick);
        x.put("userHeadPortrait", u == null ? null : u.getString("userHeadPortrait"));
        if ("give".equals(x.getString("kind"))) {
            x.put("rewardUserName", nick);
        }
    }

    /** A page of a kind; the rows it shows count as read. */
    static JSONObject messages(BackendStub.Call c, String kind) {
        List<JSONObject> l = inbox(c, kind);
        JSONObject answer = page(c, l, "postsMapList");
        for (Object o : answer.getJSONObject("data").getJSONArray("postsMapList")) {
            c.st.rel("readMsg:" + c.uid()).add(((JSONObject) o).getString("id"));
        }
        return answer;
    }

    /** Unread messages of each kind (MsgSize). */
    static JSONObject msgSize(BackendStub.Call c) {
        String[] keys = {"aileCount", "replayCount", "praiseCount", "rewardCount", "giveCount"};
        JSONObject d = new JSONObject();
        int all = 0;
        for (int i = 0; i < KINDS.length; i++) {
            int n = 0;
            for (JSONObject m : inbox(c, KINDS[i])) {
                if (!c.st.rel("readMsg:" + c.uid()).contains(m.getString("id"))) {
                    n++;
                }
            }
            d.put(keys[i], n);
            all += n;
        }
        d.put("allNOReadCount", all);
        return ok(d);
    }

    /**
     * A reply to a reply message: it reaches userId as a reply to their comment (replytype "02"),
     * on the same item (itemId) as the message replied to.
     */
    static JSONObject reply(BackendStub.Call c) {
        String text = c.s("replyContent");
        String to = c.s("userId");
        JSONObject replied = null;
        for (JSONObject m : inbox(c, "reply")) {
            if (m.getString("id").equals(c.s("commentId"))) {
                replied = m;
            }
        }
        if (empty(text)) {
            return fail("请输入回复内容");
        }
        if (replied == null || c.st.userById(to) == null || !to.equals(replied.getString("userId"))) {
            return fail("评论不存在");
        }
        JSONObject m = new JSONObject();
        m.put("id", "msg" + System.currentTimeMillis() + (next++));
        m.put("kind", "reply");
        m.put("toUserId", to);
        m.put("userId", c.uid());
        m.put("replytype", "01".equals(c.s("replytype")) ? "02" : c.s("replytype"));
        m.put("itemId", replied.getString("itemId"));
        m.put("commentContent", text);
        m.put("content", replied.getString("commentContent"));
        m.put("createDate", now());
        stored(c).add(m);
        return ok("回复成功", null);
    }
}
