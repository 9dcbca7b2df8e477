// Stand-in for the app's backend (which can't be had here): part of a small HTTP server on 127.0.0.1 for the tests and the start.
package com.syvonix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import static com.syvonix.backend.BackendStub.fail;
import static com.syvonix.backend.BackendStub.ok;
import static com.syvonix.backend.BackendStub.route;
import static com.syvonix.backend.ContentApi.maskPhone;

/**
 * Finance (PP) account settings: the personal profile (fields, avatar, areas), the login phone, the
 * trade password, the risk questionnaire and the auto-bid settings, each kept on the user; the
 * picture upload (multipart), as in PpAccountApi.
 */
class PpMoreApi {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PAY_PASSWD = Pattern.compile("^\\d{6}$");
    private static final String[] PROFILE = {"userEmail", "userSex", "userBirth", "userMarry", "userEducation",
            "oldHouseProvince", "oldHouseCity", "oldHouseContry", "nowHouseProvince", "nowHouseCity", "nowHouseContry",
            "userAddress", "userIncome", "userProfession"};
    private static final String[] AUTO_BID = {"expireTimeBegin", "expireTimeEnd", "investRate", "projectType",
            "projectCycleBegin", "projectCycleEnd", "investAmt", "userCoupon"};

    static void register() {
        route("/app/userCenter/userInfomation", true, PpMoreApi::profile);
        route("/app/userCenter/updateUserInfomation", true, PpMoreApi::updateProfile);
        route("/app/userCenter/updateHeadPortrait", true, PpMoreApi::updateAvatar);
        route("/app/userCenter/getSysAreaList", true, PpMoreApi::areas);
        route("/app/userCheck/updatePhone", true, PpMoreApi::updatePhone);
        route("/app/userCheck/updatePaypassword", true, PpMoreApi::updatePayPwd);
        route("/app/userCenter/getQuestionList", true, c -> ok(questions(c)));
        route("/app/userCenter/answerSubmit", true, PpMoreApi::answerSubmit);
        route("/app/investSet/showInfo", true, PpMoreApi::autoBid);
        route("/app/investSet/paramSet", true, PpMoreApi::setAutoBid);
    }

    static String str(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    // ---- profile ----

    /** The user's profile with the pick lists (education, income, profession, marriage: 1-based dictValue). */
    static JSONObject profile(BackendStub.Call c) {
        JSONObject u = c.user;
        JSONObject d = new JSONObject();
        for (String k : PROFILE) {
            d.put(k, str(u, k));
        }
        String birth = str(u, "userBirth");
        d.put("userBirth", birth.length() == 10 ? birth + " 00:00:00" : birth);
        d.put("userNickName", str(u, "nickName"));
        d.put("userHeadPortrait", str(u, "userHeadPortrait"));
        d.put("userPhone", str(u, "userPhone"));
        JSONObject dicts = c.st.seed.getJSONObject("profileDicts");
        d.put("educationlist", dicts.get("education"));
        d.put("incomelist", dicts.get("income"));
        d.put("professionlist", dicts.get("profession"));
        d.put("marryList", dicts.get("marry"));
        return ok(d);
    }

    static boolean inDict(BackendStub.Call c, String dict, String value) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        for (Object o : c.st.seed.getJSONObject("profileDicts").getJSONArray(dict)) {
            if (value.equals(((JSONObject) o).getString("dictValue"))) {
                return true;
            }
        }
        return false;
    }

    static JSONObject updateProfile(BackendStub.Call c) {
        String email = c.s("userEmail");
        if (email != null && !email.isEmpty() && !email.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) {
            return fail("邮箱格式错误");
        }
        String sex = c.s("userSex");
        if (sex != null && !sex.isEmpty() && !sex.equals("男") && !sex.equals("女")) {
            return fail("性别错误");
        }
        if (!inDict(c, "education", c.s("userEducation")) || !inDict(c, "income", c.s("userIncome"))
                || !inDict(c, "profession", c.s("userProfession"))) {
            return fail("参数错误");
        }
        for (String k : PROFILE) {
            if (c.p.containsKey(k)) {
                c.user.put(k, c.s(k));
            }
        }
        String nick = c.s("userNickName");
        if (nick != null && !nick.isEmpty()) {
            c.user.put("nickName", nick);
        }
        return ok("更新成功", null);
    }

    static JSONObject updateAvatar(BackendStub.Call c) {
        String url = c.s("userHeadPortraitId");
        if (url == null || url.isEmpty()) {
            return fail("请上传头像");
        }
        c.user.put("userHeadPortrait", url);
        return ok("更新成功", null);
    }

    /** The areas under parentId (top level without it); no data when the area has none below it. */
    static JSONObject areas(BackendStub.Call c) {
        String parent = c.s("parentId");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : c.st.list("areas")) {
            if ((parent == null || parent.isEmpty() ? "0" : parent).equals(a.getString("parentid"))) {
                l.add(a);
            }
        }
        return ok(l.isEmpty() ? null : l);
    }

    // ---- login phone, trade password ----

    /** New login phone: the old phone's and the new phone's SMS codes; the user's sessions end. */
    static JSONObject updatePhone(BackendStub.Call c) {
        String phone = c.s("userPhone");
        if (!c.user.getString("userPhone").equals(c.s("oldPhone"))) {
            return fail("原手机号与当前账号不符");
        }
        if (phone == null || !PHONE.matcher(phone).matches()) {
            return fail("新手机号错误");
        }
        if (c.st.userByPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        String oldSent = c.st.smsCode(c.s("oldPhone"));
        String newSent = c.st.smsCode(phone);
        if (oldSent == null || newSent == null) {
            return fail("请先获取短信验证码");
        }
        if (!oldSent.equals(c.s("oldRandCode")) || !newSent.equals(c.s("randCode"))) {
            return fail("验证码错误");
        }
        c.st.useSmsCode(c.s("oldPhone"), oldSent);
        c.st.useSmsCode(phone, newSent);
        c.user.put("userPhone", phone);
        c.st.tokens.values().removeIf(id -> id.equals(c.uid()));
        return ok("修改成功", null);
    }

    /** New trade password (payPasswd, 6 digits) by the SMS code of the user's own phone. */
    static JSONObject updatePayPwd(BackendStub.Call c) {
        String phone = c.s("userPhone");
        if (!c.user.getString("userPhone").equals(phone)) {
            return fail("手机号与当前账号不符");
        }
        String pwd = c.s("newPasswd");
        if (pwd == null || !PAY_PASSWD.matcher(pwd).matches()) {
            return fail("请输入6位数字密码");
        }
        String err = c.st.useSmsCode(phone, c.s("randCode"));
        if (err != null) {
            return fail(err);
        }
        c.user.put("payPasswd", pwd);
        return ok("修改成功", null);
    }

    // ---- risk questionnaire ----

    /** The questions {title, answerList[{answerId, answerDetail}]} (scores stay on the stand-in). */
    static List<JSONObject> questions(BackendStub.Call c) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject q : c.st.list("riskQuestions")) {
            JSONObject o = new JSONObject();
            o.put("title", q.getString("title"));
            JSONArray answers = new JSONArray();
            for (Object a : q.getJSONArray("answerList")) {
                JSONObject ans = new JSONObject();
                ans.put("answerId", ((JSONObject) a).getString("answerId"));
                ans.put("answerDetail", ((JSONObject) a).getString("answerDetail"));
                answers.add(ans);
            }
            o.put("answerList", answers);
            l.add(o);
        }
        return l;
    }

    /** One answer per question; the score's level is the user's risk result. */
    static JSONObject answerSubmit(BackendStub.Call c) {
        String ids = c.s("answerIds");
        List<String> given = new ArrayList<>();
        if (ids != null && !ids.isEmpty()) {
            for (String id : ids.split(",")) {
                given.add(id.trim());
            }
        }
        int score = 0;
        for (JSONObject q : c.st.list("riskQuestions")) {
            int found = 0;
            for (Object a : q.getJSONArray("answerList")) {
                if (given.contains(((JSONObject) a).getString("answerId"))) {
                    score += ((JSONObject) a).getIntValue("score");
                    found++;
                }
            }
            if (found != 1) {
                return fail("请完成全部题目，每题选一个答案");
            }
        }
        JSONObject level = null;
        for (JSONObject l : c.st.list("riskLevels")) {
            if (score >= l.getIntValue("minScore")) {
                level = l;
            }
        }
        c.user.put("riskResult", level.getString("result"));
        JSONObject d = new JSONObject();
        d.put("headPortrait", str(c.user, "userHeadPortrait"));
        d.put("userName", maskPhone(c.user.getString("userPhone")));
        d.put("result", level.getString("result"));
        d.put("resultDetail", level.getString("resultDetail"));
        return ok("提交成功", d);
    }

    // ---- auto-bid ----

    static JSONObject autoBid(BackendStub.Call c) {
        JSONObject a = c.user.getJSONObject("autoBid");
        return a == null ? fail("尚未设置自动投标") : ok(a);
    }

    static boolean code(String v, int max) {
        return v != null && v.matches("^\\d{2}$") && Integer.parseInt(v) >= 1 && Integer.parseInt(v) <= max;
    }

    /** enableStatus "01" saves the settings and starts, "02" stops the saved ones. */
    static JSONObject setAutoBid(BackendStub.Call c) {
        JSONObject a = c.user.getJSONObject("autoBid");
        String status = c.s("enableStatus");
        if ("02".equals(status)) {
            if (a == null) {
                return fail("尚未设置自动投标");
            }
            a.put("enableStatus", "02");
            return ok("设置成功", null);
        }
        if (!"01".equals(status)) {
            return fail("参数错误");
        }
        for (String k : AUTO_BID) {
            if (c.s(k) == null || c.s(k).isEmpty()) {
                return fail("请完善自动投标设置");
            }
        }
        int begin;
        int end;
        double amount;
        try {
            begin = Integer.parseInt(c.s("projectCycleBegin"));
            end = Integer.parseInt(c.s("projectCycleEnd"));
            amount = Double.parseDouble(c.s("investAmt"));
        } catch (NumberFormatException e) {
            return fail("参数错误");
        }
        if (begin < 0 || end > 180 || end < begin) {
            return fail("项目期限区间错误");
        }
        if (amount < 100) {
            return fail("投资金额不能低于100元");
        }
        if (c.s("expireTimeEnd").compareTo(c.s("expireTimeBegin")) < 0) {
            return fail("结束时间不能早于开始时间");
        }
        if (!code(c.s("investRate"), 3) || !code(c.s("projectType"), 4) || !code(c.s("userCoupon"), 2)) {
            return fail("参数错误");
        }
        if (a == null) {
            a = new JSONObject();
            a.put("id", "AB" + c.uid());
            a.put("userId", c.uid());
            c.user.put("autoBid", a);
        }
        for (String k : AUTO_BID) {
            a.put(k, c.s(k));
        }
        a.put("enableStatus", "01");
        return ok("设置成功", null);
    }
}
