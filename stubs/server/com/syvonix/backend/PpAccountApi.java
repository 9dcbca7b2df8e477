// Stand-in for the app's backend (which can't be had here): part of a small HTTP server on 127.0.0.1 for the tests and the start.
package com.syvonix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.syvonix.backend.BackendStub.fail;
import static com.syvonix.backend.BackendStub.ok;
import static com.syvonix.backend.BackendStub.page;
import static com.syvonix.backend.BackendStub.route;
import static com.syvonix.backend.ContentApi.money;
import static com.syvonix.backend.ContentApi.one;

/**
 * Finance account calls (账户 tab): picture upload, real-name certification, the Fuiou depository
 * account and bank card, recharge (an order the payment stand-in never pays), withdraw, money
 * flows, my investments and their repayment plan, debt transfers, coupons and the points
 * exchange, invitations and messages. Each user's state lives in user fields (useMoney, payPasswd,
 * popularity, openAccount, realNameInfo, bankCard, pendingBind) and the seed's lists (trades,
 * userCoupons, transfers, investments, messages).
 */
class PpAccountApi {

    /** Uploaded files by name, served under /img/NAME. */
    private static final Map<String, byte[]> UPLOADS = new HashMap<>();
    /** Files of the multipart request being answered (set by envelope(), read by the upload routes). */
    private static final List<byte[]> pendingFiles = new ArrayList<>();
    private static int nextId = 1;

    static void register() {
        route("/app/file/upload", false, c -> upload(c, false));
        route("/app/file/uploadMany", false, c -> upload(c, true));
        route("/app/userCenter/isRealName", true, PpAccountApi::isRealName);
        route("/app/userCenter/getRealName", true, c -> ok(realName(c) == null ? new JSONObject() : realName(c)));
        route("/app/userCenter/submitRealName", true, PpAccountApi::submitRealName);
        route("/app/userCheck/getFyBankList", true, c -> ok(c.st.list("fyBanks")));
        route("/app/userCheck/getFyProvinceAreaList", true, c -> ok(areas(c, "")));
        route("/app/userCheck/getFyAreaList", true, c -> ok(areas(c, c.s("parentCode"))));
        route("/app/fuioupay/bankBindCode", true, PpAccountApi::bindCode);
        route("/app/userCheck/openAccountSubmit", true, PpAccountApi::openAccount);
        route("/app/userCheck/openAccountInfomation", true, PpAccountApi::openAccountInfo);
        route("/app/fuioupay/unBind", true, PpAccountApi::unbind);
        route("/app/userCenter/myBankCardList", true, PpAccountApi::bankCards);
        route("/app/fuioupay/rechargeAppFySaveV2", true, PpAccountApi::recharge);
        route("/app/fuioupay/withdrawAppFySave", true, PpAccountApi::withdraw);
        route("/app/userCenter/rechargeRecord", true, c -> page(c, trades(c, "01"), "dataList"));
        route("/app/userCenter/withdrawRecord", true, c -> page(c, trades(c, "02"), "dataList"));
        route("/app/userCenter/tradeRecord", true, c -> page(c, trades(c, null), "dataList"));
        route("/app/invest/myInvestList", true, PpAccountApi::myInvestments);
        route("/app/invest/incomePlanList", true, PpAccountApi::incomePlan);
        route("/app/transfer/myTransferList", true, PpAccountApi::myTransfers);
        route("/app/transfer/applyTransfer", true, PpAccountApi::applyTransfer);
        route("/app/usercoupon/couponList", true, PpAccountApi::couponList);
        route("/app/usercoupon/convertibleList", true,
                c -> page(c, ContentApi.matching(c, c.st.list("convertCoupons"), "couponType"), "dataList"));
        route("/app/popular/convert", true, PpAccountApi::convert);
        route("/app/userCheck/getInviteCode", true, PpAccountApi::inviteLink);
        route("/app/userCenter/getInviteList", true, PpAccountApi::invitees);
        route("/app/userCenter/getInviteDetailList", true, PpAccountApi::inviteAwards);
        route("/app/userCenter/myMsgList", true, PpAccountApi::messages);
        route("/app/userCenter/getMsgDetail", true, PpAccountApi::readMessage);
    }

    // ---- upload (multipart) ----

    /**
     * The request body as the signed envelope the routes read: a multipart upload's text parts
     * (timestamp, nonce, authInfo, signature) become the URL-encoded JSON envelope and its files
     * wait for the upload route; any other body is returned as it is.
     */
    static String envelope(String contentType, byte[] body) throws Exception {
        pendingFiles.clear();
        if (contentType == null || !contentType.startsWith("multipart/")) {
            return new String(body, StandardCharsets.UTF_8);
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        JSONObject env = new JSONObject();
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String value = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (head.contains("filename=")) {
                pendingFiles.add(value.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name.find()) {
                env.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return URLEncoder.encode(env.toJSONString(), "UTF-8");
    }

    /** An uploaded file's bytes by its name, or null. */
    static synchronized byte[] uploaded(String name) {
        return UPLOADS.get(name);
    }

    /** Keeps the files under new names; one {filename, netUrl}, or a list of them for uploadMany. */
    static JSONObject upload(BackendStub.Call c, boolean many) {
        if (pendingFiles.isEmpty()) {
            return fail("请选择文件");
        }
        JSONArray l = new JSONArray();
        synchronized (PpAccountApi.class) {
            for (byte[] f : pendingFiles) {
                String name = "up" + (nextId++) + ".jpg";
                UPLOADS.put(name, f);
                JSONObject o = new JSONObject();
                o.put("filename", name);
                o.put("netUrl", BackendStub.baseUrl() + "/img/" + name);
                l.add(o);
            }
        }
        pendingFiles.clear();
        return ok(many ? l : l.get(0));
    }

    // ---- helpers ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static double useMoney(BackendStub.Call c) {
        return c.user.getDoubleValue("useMoney");
    }

    /** An amount of money as the user typed it: positive, at most two decimals; else -1. */
    static double amount(String s) {
        if (s == null || !s.matches("\\d{1,9}(\\.\\d{1,2})?")) {
            return -1;
        }
        double v = Double.parseDouble(s);
        return v > 0 ? v : -1;
    }

    /** The user's items of a seed list, newest first by the given time field. */
    static List<JSONObject> mine(BackendStub.Call c, String list, String timeKey) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : c.st.list(list)) {
            if (c.uid().equals(o.getString("userId"))) {
                l.add(o);
            }
        }
        if (timeKey != null) {
            l.sort(Comparator.comparing((JSONObject o) -> o.getString(timeKey)).reversed());
        }
        return l;
    }

    static void add(BackendStub.Call c, String list, JSONObject o) {
        c.st.seed.getJSONArray(list).add(o);
    }

    // ---- real name ----

    static JSONObject realName(BackendStub.Call c) {
        return c.user.getJSONObject("realNameInfo");
    }

    static boolean certified(BackendStub.Call c) {
        return realName(c) != null && "02".equals(realName(c).getString("checkStatus"));
    }

    static JSONObject isRealName(BackendStub.Call c) {
        JSONObject d = new JSONObject();
        d.put("flag", certified(c));
        d.put("userPhone", c.user.getString("userPhone"));
        d.put("realName", certified(c) ? realName(c).getString("realName") : "");
        d.put("idCard", certified(c) ? realName(c).getString("identityCard") : "");
        return ok(d);
    }

    /** The stand-in's review passes a complete submission at once (checkStatus "02"). */
    static JSONObject submitRealName(BackendStub.Call c) {
        if (certified(c)) {
            return fail("已实名认证");
        }
        String name = c.s("realName");
        String id = c.s("identityCard");
        if (name == null || name.isEmpty()) {
            return fail("请输入真实姓名");
        }
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return fail("身份证号格式不正确");
        }
        for (String k : new String[]{"imageFrontId", "imageBackId", "imageHandId"}) {
            String url = c.s(k);
            if (url == null || url.isEmpty() || url.equals("null")) {
                return fail("请上传身份证照片");
            }
        }
        JSONObject rn = new JSONObject();
        rn.put("realName", name);
        rn.put("identityCard", id.toUpperCase());
        rn.put("checkStatus", "02");
        rn.put("imageFrontUrl", c.s("imageFrontId"));
        rn.put("imageBackUrl", c.s("imageBackId"));
        rn.put("imageHandUrl", c.s("imageHandId"));
        c.user.put("realNameInfo", rn);
        return ok("提交成功", null);
    }

    // ---- depository account and bank card ----

    static List<JSONObject> areas(BackendStub.Call c, String parent) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : c.st.list("fyAreas")) {
            if ((parent == null ? "" : parent).equals(a.getString("parentCode") == null ? "" : a.getString("parentCode"))) {
                JSONObject o = new JSONObject();
                o.put("cityCode", a.getString("cityCode"));
                o.put("cityName", a.getString("cityName"));
                l.add(o);
            }
        }
        return l;
    }

    /** Fuiou's bind code: a serial for the card, and an SMS code sent to the user's phone. */
    static JSONObject bindCode(BackendStub.Call c) {
        String card = c.s("cardNo");
        if (c.user.getBooleanValue("openAccount")) {
            return fail("您已开户");
        }
        if (card == null || !card.matches("\\d{16,19}")) {
            return fail("银行卡号格式不正确");
        }
        JSONObject pending = new JSONObject();
        pending.put("cardNo", card);
        pending.put("mchntssn", "FY" + c.st.randomDigits(12));
        c.user.put("pendingBind", pending);
        c.st.smsCodes.put(c.user.getString("userPhone"),
                new long[]{Long.parseLong(c.st.randomDigits(6)), System.currentTimeMillis()});
        return ok(one("mchntssn", pending.getString("mchntssn")));
    }

    static JSONObject openAccount(BackendStub.Call c) {
        JSONObject pending = c.user.getJSONObject("pendingBind");
        JSONObject bank = c.st.find("fyBanks", "bankCode", c.s("bankId"));
        if (c.user.getBooleanValue("openAccount")) {
            return fail("您已开户");
        }
        if (!certified(c)) {
            return fail("请先实名认证");
        }
        if (bank == null) {
            return fail("请选择开户行");
        }
        if (pending == null || !pending.getString("mchntssn").equals(c.s("mchntssn"))
                || !pending.getString("cardNo").equals(c.s("cardNo"))) {
            return fail("请先获取验证码");
        }
        String pwd = c.s("tradePassword");
        if (pwd == null || !pwd.matches("\\d{6}")) {
            return fail("交易密码须为6位数字");
        }
        String err = c.st.useSmsCode(c.user.getString("userPhone"), c.s("msgCode"));
        if (err != null) {
            return fail(err);
        }
        JSONObject card = new JSONObject();
        card.put("id", "C" + (nextId++));
        card.put("bankCode", bank.getString("bankCode"));
        card.put("bankName", bank.getString("bankName"));
        card.put("bankCardNo", c.s("cardNo"));
        card.put("bindTime", now());
        c.user.put("bankCard", card);
        c.user.put("payPasswd", pwd);
        c.user.put("openAccount", true);
        c.user.remove("pendingBind");
        return ok("开户成功", null);
    }

    static String maskCard(String no) {
        return no.substring(0, 4) + " **** **** " + no.substring(no.length() - 4);
    }

    static JSONObject openAccountInfo(BackendStub.Call c) {
        JSONObject card = c.user.getJSONObject("bankCard");
        if (!c.user.getBooleanValue("openAccount") || card == null) {
            return fail("您还未开户");
        }
        JSONObject d = new JSONObject();
        // The open-account request names no province or city, so none is known.
        d.put("provinceName", "");
        d.put("cityName", "");
        d.put("bankName", card.getString("bankName"));
        d.put("bankCardNo", maskCard(card.getString("bankCardNo")));
        return ok(d);
    }

    static JSONObject unbind(BackendStub.Call c) {
        if (c.user.getJSONObject("bankCard") == null) {
            return fail("您还未绑定银行卡");
        }
        c.user.remove("bankCard");
        c.user.put("openAccount", false);
        return ok("解绑成功", null);
    }

    static JSONObject bankCards(BackendStub.Call c) {
        List<JSONObject> l = new ArrayList<>();
        JSONObject card = c.user.getJSONObject("bankCard");
        if (card != null) {
            JSONObject o = new JSONObject(new java.util.LinkedHashMap<>(card));
            o.put("bankCardNo", maskCard(card.getString("bankCardNo")));
            l.add(o);
        }
        return page(c, l, "dataList");
    }

    // ---- recharge, withdraw, money flows ----

    static JSONObject trade(BackendStub.Call c, String type, String name, double amt, String status) {
        JSONObject t = new JSONObject();
        t.put("userId", c.uid());
        t.put("orderId", "T" + System.currentTimeMillis() + (nextId++));
        t.put("tradeType", type);
        t.put("tradeTypeName", name);
        t.put("tradeAmt", money(amt));
        t.put("tradeTime", now());
        t.put("tradeStatus", status);
        add(c, "trades", t);
        return t;
    }

    /**
     * A recharge order and the Fuiou pay parameters for it. The balance changes only when Fuiou
     * reports the order paid, which the payment stand-in never does.
     */
    static JSONObject recharge(BackendStub.Call c) {
        if (!c.user.getBooleanValue("openAccount")) {
            return fail("请先开户");
        }
        double amt = amount(c.s("tradeAmt"));
        if (amt <= 0) {
            return fail("充值金额不正确");
        }
        JSONObject t = trade(c, "01", "充值", amt, "未支付");
        JSONObject card = c.user.getJSONObject("bankCard");
        JSONObject rn = realName(c);
        JSONObject d = new JSONObject();
        d.put("mchntorderid", t.getString("orderId"));
        d.put("mchntcd", "FY-STANDIN");
        d.put("mchntkey", BackendStub.signature(java.util.Arrays.asList(t.getString("orderId"), t.getString("tradeAmt"))));
        d.put("amt", String.valueOf(Math.round(amt * 100)));
        d.put("userid", c.uid());
        d.put("bankcard", card == null ? "" : card.getString("bankCardNo"));
        d.put("idtype", "0");
        d.put("idno", rn == null ? "" : rn.getString("identityCard"));
        d.put("name", rn == null ? "" : rn.getString("realName"));
        d.put("backurl", BackendStub.baseUrl() + "/app/fuioupay/appRechargeView");
        return ok(d);
    }

    static JSONObject withdraw(BackendStub.Call c) {
        if (!c.user.getBooleanValue("openAccount")) {
            return fail("请先开户");
        }
        double amt = amount(c.s("withdrawMoney"));
        if (amt <= 0) {
            return fail("提现金额不正确");
        }
        if (amt > useMoney(c)) {
            return fail("可用余额不足");
        }
        c.user.put("useMoney", money(useMoney(c) - amt));
        trade(c, "02", "提现", amt, "成功");
        return ok("提现成功", null);
    }

    /** The user's trades of a type (all when null); the fund flow also lists the investments. */
    static List<JSONObject> trades(BackendStub.Call c, String type) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject t : mine(c, "trades", null)) {
            if (type == null || type.equals(t.getString("tradeType"))) {
                l.add(t);
            }
        }
        if (type == null) {
            for (JSONObject i : mine(c, "investments", null)) {
                JSONObject t = new JSONObject();
                t.put("tradeTypeName", "投资");
                t.put("tradeAmt", money(i.getDoubleValue("investMoney")));
                String time = i.getString("investTime");
                t.put("tradeTime", time.length() == 16 ? time + ":00" : time);
                t.put("tradeStatus", "成功");
                l.add(t);
            }
        }
        l.sort(Comparator.comparing((JSONObject o) -> o.getString("tradeTime")).reversed());
        return l;
    }

    // ---- investments, repayment plan, transfers ----

    /** The investment's id: its own, else its place in the list. */
    static String invId(List<JSONObject> all, JSONObject i) {
        return i.getString("id") != null ? i.getString("id") : "INV" + (all.indexOf(i) + 1);
    }

    static JSONObject transferOf(BackendStub.Call c, String investId) {
        for (JSONObject t : mine(c, "transfers", null)) {
            if (investId.equals(t.getString("investId"))) {
                return t;
            }
        }
        return null;
    }

    /** 01 bidding, 02 repaying, 03 repaid (the product's status), 04 transferred. */
    static String investStatus(BackendStub.Call c, String id, JSONObject product) {
        JSONObject t = transferOf(c, id);
        return t != null && "06".equals(t.getString("claimsStatus")) ? "04" : product.getString("status");
    }

    static JSONObject myInvestments(BackendStub.Call c) {
        List<JSONObject> all = c.st.list("investments");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject i : mine(c, "investments", "investTime")) {
            JSONObject p = ContentApi.product(c, c.st.find("products", "id", i.getString("projectId")));
            String id = invId(all, i);
            if (!investStatus(c, id, p).equals(c.s("status"))) {
                continue;
            }
            double m = i.getDoubleValue("investMoney");
            JSONObject o = new JSONObject();
            o.put("id", id);
            o.put("projectId", p.getString("id"));
            o.put("projectName", p.getString("projectName"));
            o.put("schedule", p.getString("schedule"));
            o.put("projectTimelimit", p.getString("projectTimelimit"));
            o.put("projectMoney", p.getString("projectMoney"));
            o.put("accountRate", p.getString("accountRate"));
            o.put("investMoney", money(m));
            o.put("actualIncomeTotalmoney", money(m + interest(m, p)));
            l.add(o);
        }
        return page(c, l, "dataList");
    }

    static double interest(double m, JSONObject p) {
        return m * p.getDoubleValue("accountRate") / 100 * p.getIntValue("projectTimelimit") / 365;
    }

    /** Monthly interest, the principal with the last period; periods falling before today are paid. */
    static JSONObject incomePlan(BackendStub.Call c) {
        List<JSONObject> all = c.st.list("investments");
        JSONObject inv = null;
        for (JSONObject i : mine(c, "investments", null)) {
            if (invId(all, i).equals(c.s("investOrderId"))) {
                inv = i;
            }
        }
        if (inv == null) {
            return fail("投资记录不存在");
        }
        JSONObject p = c.st.find("products", "id", inv.getString("projectId"));
        double m = inv.getDoubleValue("investMoney");
        int periods = Math.max(1, p.getIntValue("projectTimelimit") / 30);
        double each = Math.round(interest(m, p) / periods * 100) / 100.0;
        Calendar cal = Calendar.getInstance();
        cal.setTime(java.sql.Date.valueOf(inv.getString("investTime").substring(0, 10)));
        List<JSONObject> l = new ArrayList<>();
        for (int k = 1; k <= periods; k++) {
            cal.add(Calendar.MONTH, 1);
            String due = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
            boolean paid = due.compareTo(LocalDate.now().toString()) < 0;
            double principal = k == periods ? m : 0;
            JSONObject o = new JSONObject();
            o.put("id", invId(all, inv) + "-" + k);
            o.put("period", String.valueOf(k));
            o.put("investMoney", money(m));
            o.put("incomeStatus", paid ? "02" : "01");
            String pre = paid ? "actualIncome" : "shouldIncome";
            o.put(pre + "Money", money(principal));
            o.put(pre + "Interset", money(each));
            o.put(pre + "Totalmoney", money(principal + each));
            o.put(pre + "Raise", "0.00");
            o.put(pre + "Fine", "0.00");
            o.put(pre + "Time", due);
            o.put("shouldIncomeTime", due);
            l.add(o);
        }
        return page(c, l, "dataList");
    }

    /** 02 transferable (repaying investments not offered yet), 04 on offer, 06 transferred. */
    static JSONObject myTransfers(BackendStub.Call c) {
        List<JSONObject> all = c.st.list("investments");
        List<JSONObject> l = new ArrayList<>();
        String status = c.s("claimsStatus");
        for (JSONObject i : mine(c, "investments", "investTime")) {
            JSONObject p = ContentApi.product(c, c.st.find("products", "id", i.getString("projectId")));
            String id = invId(all, i);
            JSONObject t = transferOf(c, id);
            String st = t != null ? t.getString("claimsStatus") : "02".equals(p.getString("status")) ? "02" : null;
            if (status == null || !status.equals(st)) {
                continue;
            }
            JSONObject o = new JSONObject();
            o.put("id", t != null ? t.getString("id") : id);
            o.put("projectId", p.getString("id"));
            o.put("projectName", p.getString("projectName"));
            o.put("projectRate", p.getString("accountRate"));
            o.put("schedule", t != null ? t.getString("schedule") : "0");
            o.put("haveMoney", money(i.getDoubleValue("investMoney")));
            o.put("transferMoney", t != null ? t.getString("transferMoney") : money(i.getDoubleValue("investMoney")));
            o.put("claimsStatus", st);
            l.add(o);
        }
        return page(c, l, "dataList");
    }

    static JSONObject applyTransfer(BackendStub.Call c) {
        List<JSONObject> all = c.st.list("investments");
        for (JSONObject i : mine(c, "investments", null)) {
            String id = invId(all, i);
            JSONObject p = c.st.find("products", "id", i.getString("projectId"));
            if (id.equals(c.s("investId")) && "02".equals(p.getString("status")) && transferOf(c, id) == null) {
                JSONObject t = new JSONObject();
                t.put("id", "TR" + (nextId++));
                t.put("userId", c.uid());
                t.put("investId", id);
                t.put("claimsStatus", "04");
                t.put("schedule", "0");
                t.put("transferMoney", money(i.getDoubleValue("investMoney")));
                t.put("transferTime", now());
                add(c, "transfers", t);
                return ok("申请成功", null);
            }
        }
        return fail("该投资不可转让");
    }

    // ---- coupons and points ----

    /** A coupon's state: "01" usable, "02" used, "03" expired (its expireTime has passed). */
    static String couponState(JSONObject k) {
        if ("02".equals(k.getString("status"))) {
            return "02";
        }
        return k.getString("expireTime").compareTo(now()) < 0 ? "03" : "01";
    }

    /** The user's coupons of a type: usable ones, or (couponFlag "02") the used and expired ones. */
    static JSONObject couponList(BackendStub.Call c) {
        boolean history = "02".equals(c.s("couponFlag"));
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject k : mine(c, "userCoupons", "expireTime")) {
            String type = c.s("couponType");
            if ((type == null || type.equals(k.getString("couponType"))) && history != "01".equals(couponState(k))) {
                JSONObject o = new JSONObject(new java.util.LinkedHashMap<>(k));
                o.put("status", couponState(k));
                l.add(o);
            }
        }
        return page(c, l, "dataList");
    }

    /** Points for coupons: the template's price times the count, taken from the user's popularity. */
    static JSONObject convert(BackendStub.Call c) {
        JSONObject tpl = c.st.find("convertCoupons", "id", c.s("couponId"));
        int n = c.i("couponNum", 0);
        if (tpl == null) {
            return fail("优惠券不存在");
        }
        if (n < 1) {
            return fail("最少兑换一张");
        }
        int cost = tpl.getIntValue("popularityValues") * n;
        int have = c.user.getIntValue("popularity");
        if (cost > have) {
            return fail("人气值不足");
        }
        c.user.put("popularity", have - cost);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, tpl.getIntValue("expireDays"));
        for (int k = 0; k < n; k++) {
            JSONObject o = new JSONObject();
            o.put("id", "UC" + (nextId++));
            o.put("userId", c.uid());
            o.put("couponType", tpl.getString("couponType"));
            o.put("couponValue", tpl.getString("couponValue"));
            o.put("investLimit", tpl.getString("investLimit"));
            o.put("expireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime()));
            o.put("status", "01");
            add(c, "userCoupons", o);
        }
        return ok("兑换成功", null);
    }

    // ---- invitations ----

    static JSONObject inviteLink(BackendStub.Call c) {
        return ok(one("appContent", BackendStub.baseUrl() + "/html/regist.html?inviteCode=" + c.user.getString("inviteCode")));
    }

    static JSONObject invitees(BackendStub.Call c) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject u : c.st.users) {
            if (c.uid().equals(u.getString("inviterId"))) {
                JSONObject o = new JSONObject();
                o.put("inviteUserId", u.getString("userId"));
                o.put("userPhone", u.getString("userPhone"));
                o.put("createDate", u.getString("createDate") + " 00:00:00");
                l.add(o);
            }
        }
        return page(c, l, "dataList");
    }

    /** The reward for an invited friend: 1% of each of the friend's investments. */
    static JSONObject inviteAwards(BackendStub.Call c) {
        JSONObject friend = c.st.userById(c.s("inviteUserId"));
        if (friend == null || !c.uid().equals(friend.getString("inviterId"))) {
            return fail("不是您邀请的好友");
        }
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject i : c.st.list("investments")) {
            if (friend.getString("userId").equals(i.getString("userId"))) {
                JSONObject p = c.st.find("products", "id", i.getString("projectId"));
                JSONObject o = new JSONObject();
                o.put("reanson", "好友投资" + (p == null ? "" : p.getString("projectName")));
                o.put("profit", money(i.getDoubleValue("investMoney") / 100));
                l.add(o);
            }
        }
        return page(c, l, "dataList");
    }

    // ---- messages ----

    static JSONObject messages(BackendStub.Call c) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : c.st.list("messages")) {
            String to = m.getString("userId");
            if (to == null || to.equals(c.uid())) {
                JSONObject o = new JSONObject(new java.util.LinkedHashMap<>(m));
                o.remove("userId");
                o.put("createDate", m.getString("createDate").length() == 16 ? m.getString("createDate") + ":00" : m.getString("createDate"));
                o.put("messageStatus", c.st.rel("readMsg:" + m.getString("messageId")).contains(c.uid()) ? "02" : "01");
                l.add(o);
            }
        }
        l.sort(Comparator.comparing((JSONObject o) -> o.getString("createDate")).reversed());
        return page(c, l, "dataList");
    }

    static JSONObject readMessage(BackendStub.Call c) {
        JSONObject m = c.st.find("messages", "messageId", c.s("messageId"));
        if (m == null || (m.getString("userId") != null && !m.getString("userId").equals(c.uid()))) {
            return fail("消息不存在");
        }
        c.st.rel("readMsg:" + m.getString("messageId")).add(c.uid());
        return ok(m);
    }
}
