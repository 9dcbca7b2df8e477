// Stand-in for the app's backend (which can't be had here): part of a small HTTP server on 127.0.0.1 for the tests and the start.
package com.syvonix.backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.syvonix.backend.BackendStub.fail;
import static com.syvonix.backend.BackendStub.ok;
import static com.syvonix.backend.BackendStub.page;
import static com.syvonix.backend.BackendStub.route;
import static com.syvonix.backend.ContentApi.maskPhone;
import static com.syvonix.backend.ContentApi.money;
import static com.syvonix.backend.ContentApi.one;

/**
 * Finance (PP) calls, part 1: a product's detail, its investment records and repayment plan, the
 * invest preconditions, the user's coupons (all, history, usable for an amount) and investing.
 * Coupons are the seed's "userCoupons" {id, userId, couponType "01" cash / "02" interest,
 * couponValue, investLimit, expireTime, status "01" unused / "02" used} (shared with PpAccountApi,
 * whose coupon list this copies); investments are the seed's "investments"; a user's balance is
 * "useMoney", the trade password "payPasswd", the real name "realNameInfo" (checkStatus "02").
 */
class PpApi {

    static void register() {
        route("/app/invest/loanInfo", false, PpApi::loanInfo);
        route("/app/loanView/investList", false, PpApi::investList);
        route("/app/loanView/repaymentPlan", false, PpApi::repaymentPlan);
        route("/app/invest/investProjectPre", true, PpApi::investPre);
        route("/app/usercoupon/usableCoupon", true, PpApi::usableCoupons);
        route("/app/invest/investProject", true, PpApi::invest);
    }

    /** A product's detail: its raised amount and the product (with live haveMoney) as dataShow. */
    static JSONObject loanInfo(BackendStub.Call c) {
        JSONObject p = c.st.find("products", "id", c.s("projectId"));
        if (p == null) {
            return fail("项目不存在");
        }
        JSONObject o = ContentApi.product(c, p);
        JSONObject d = one("haveMoney", o.getString("haveMoney"));
        d.put("dataShow", o);
        return ok(d);
    }

    /** "yyyy-MM-dd HH:mm" (as the seed has it) or "yyyy-MM-dd HH:mm:ss" → with seconds. */
    static String seconds(String time) {
        return time != null && time.length() == 16 ? time + ":00" : time;
    }

    /** The investments in a product, newest first, the investor's phone masked. */
    static JSONObject investList(BackendStub.Call c) {
        List<JSONObject> inv = new ArrayList<>();
        for (JSONObject i : c.st.list("investments")) {
            if (i.getString("projectId").equals(c.s("projectId"))) {
                inv.add(i);
            }
        }
        inv.sort(Comparator.comparing((JSONObject i) -> seconds(i.getString("investTime"))).reversed());
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject i : inv) {
            JSONObject u = c.st.userById(i.getString("userId"));
            JSONObject r = one("userName", u == null ? "" : maskPhone(u.getString("userPhone")));
            r.put("investMoney", money(i.getDoubleValue("investMoney")));
            r.put("investTime", seconds(i.getString("investTime")));
            l.add(r);
        }
        return page(c, l, "dataList");
    }

    /**
     * The repayment plan of the amount raised so far: repaymentType "02" pays the interest every 30
     * days and the principal with the last period; otherwise all at the end of the term.
     */
    static JSONObject repaymentPlan(BackendStub.Call c) {
        JSONObject p = c.st.find("products", "id", c.s("projectId"));
        if (p == null) {
            return fail("项目不存在");
        }
        double raised = ContentApi.product(c, p).getDoubleValue("haveMoney");
        int days = p.getIntValue("projectTimelimit");
        double interest = raised * p.getDoubleValue("accountRate") / 100 * days / 365;
        int n = "02".equals(p.getString("repaymentType")) ? Math.max(1, (days + 29) / 30) : 1;
        LocalDate start = LocalDate.parse(p.getString("startTime"));
        List<JSONObject> l = new ArrayList<>();
        for (int k = 1; k <= n; k++) {
            JSONObject r = one("period", String.valueOf(k));
            r.put("shouldRpmtTotalmoney", money(interest / n + (k == n ? raised : 0)));
            r.put("shouldRpmtTime", start.plusDays(Math.min(days, 30L * k)).toString());
            l.add(r);
        }
        return ok(one("dataList", l));
    }

    /** Investing needs a real name ("02") and an opened depository account ("03"). */
    static JSONObject investPre(BackendStub.Call c) {
        JSONObject realName = c.user.getJSONObject("realNameInfo");
        if (realName == null || !"02".equals(realName.getString("checkStatus"))) {
            return BackendStub.answer(false, "请先完成实名认证", "9999", "02");
        }
        if (!c.user.getBooleanValue("openAccount")) {
            return BackendStub.answer(false, "请先开通存管账户", "9999", "03");
        }
        return ok(null);
    }

    // ---- coupons ----

    /** The unused coupons of a type whose investLimit the amount reaches. */
    static JSONObject usableCoupons(BackendStub.Call c) {
        double amount = parse(c.s("investMoney"));
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject k : PpAccountApi.mine(c, "userCoupons", "expireTime")) {
            if ((c.s("couponType") == null || c.s("couponType").equals(k.getString("couponType")))
                    && "01".equals(PpAccountApi.couponState(k)) && k.getDoubleValue("investLimit") <= amount) {
                l.add(k);
            }
        }
        return ok(l);
    }

    static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Invests: the product must be open with that much left, the amount at least its minimum, the
     * pay password right, a coupon the user's, unused, of its type and within its limit, and the
     * balance must cover the amount less a cash coupon. Records the investment, uses the coupon and
     * takes the money from the balance.
     */
    static JSONObject invest(BackendStub.Call c) {
        JSONObject p = c.st.find("products", "id", c.s("projectId"));
        double amount = parse(c.s("investMoney"));
        if (p == null || !"01".equals(p.getString("status"))) {
            return fail("该项目不可投资");
        }
        if (amount <= 0 || amount < p.getDoubleValue("minInvest")) {
            return fail("投资金额不能小于起投金额" + p.getString("minInvest") + "元");
        }
        double left = p.getDoubleValue("projectMoney") - ContentApi.product(c, p).getDoubleValue("haveMoney");
        if (amount > left) {
            return fail("项目剩余可投金额为" + money(left) + "元");
        }
        String payPasswd = c.user.getString("payPasswd");
        if (payPasswd == null || payPasswd.isEmpty()) {
            return fail("请先设置交易密码");
        }
        if (!payPasswd.equals(c.s("paymentCode"))) {
            return fail("交易密码错误");
        }
        JSONObject coupon = null;
        String couponId = c.s("couponId") != null ? c.s("couponId") : c.s("raiseId");
        if (couponId != null && !couponId.isEmpty()) {
            coupon = c.st.find("userCoupons", "id", couponId);
            String type = c.s("couponId") != null ? "01" : "02";
            if (coupon == null || !c.uid().equals(coupon.getString("userId")) || !type.equals(coupon.getString("couponType"))
                    || !"01".equals(PpAccountApi.couponState(coupon))) {
                return fail("优惠券不可用");
            }
            if (coupon.getDoubleValue("investLimit") > amount) {
                return fail("投资金额未达到优惠券使用条件");
            }
        }
        double cash = coupon != null && "01".equals(coupon.getString("couponType")) ? coupon.getDoubleValue("couponValue") : 0;
        double balance = c.user.getDoubleValue("useMoney");
        double pay = Math.max(0, amount - cash);
        if (pay > balance) {
            return fail("可用余额不足");
        }
        String now = PpAccountApi.now();
        c.user.put("useMoney", money(balance - pay));
        JSONObject i = one("id", "I" + System.nanoTime());
        i.put("userId", c.uid());
        i.put("projectId", p.getString("id"));
        i.put("investMoney", amount);
        i.put("investTime", now);
        if (coupon != null) {
            coupon.put("status", "02");
            coupon.put("useTime", now);
            i.put("01".equals(coupon.getString("couponType")) ? "couponId" : "raiseId", couponId);
        }
        c.st.seed.getJSONArray("investments").add(i);
        return ok("投资成功", null);
    }
}
