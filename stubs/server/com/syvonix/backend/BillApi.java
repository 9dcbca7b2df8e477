// Stand-in for the app's backend (which can't be had here): part of a small HTTP server on 127.0.0.1 for the tests and the start.
package com.syvonix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.syvonix.backend.BackendStub.fail;
import static com.syvonix.backend.BackendStub.ok;
import static com.syvonix.backend.BackendStub.page;
import static com.syvonix.backend.BackendStub.route;
import static com.syvonix.backend.ContentApi.money;

/**
 * Bookkeeping calls: record an investment, the repayment plan and confirming a period, one
 * investment's schedule, the account book and the repayment calendar. Each user's investments are
 * its "bills" ({id, platName, projectName, investMoney, investRate, rpmtType, investMonth,
 * rpmtDate, investTime, repaid: [periods]}); the periods come from ContentApi.plan, and a period's
 * detailId is "BILLID-PERIOD".
 */
class BillApi {

    static void register() {
        route("/bill/bookkeeping", true, BillApi::bookkeeping);
        route("/bill/repaymentPlan", true, BillApi::repaymentPlan);
        route("/bill/repayment", true, BillApi::repayment);
        route("/bill/objectDetails", true, BillApi::objectDetails);
        route("/app/other/myBookList", true, BillApi::bookList);
        route("/bill/findByDateList", true, BillApi::byDate);
    }

    static JSONArray bills(BackendStub.Call c) {
        JSONArray bills = c.user.getJSONArray("bills");
        if (bills == null) {
            bills = new JSONArray();
            c.user.put("bills", bills);
        }
        return bills;
    }

    static JSONObject bill(BackendStub.Call c, String id) {
        for (Object o : bills(c)) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The periods of all the user's bills, each with its bill id and detailId, by date. */
    static List<JSONObject> periods(BackendStub.Call c) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : bills(c)) {
            JSONObject bill = (JSONObject) o;
            for (JSONObject e : ContentApi.plan(bill)) {
                e.put("id", bill.getString("id"));
                e.put("detailId", bill.getString("id") + "-" + e.getIntValue("period"));
                l.add(e);
            }
        }
        l.sort(Comparator.comparing((JSONObject e) -> e.getString("date")));
        return l;
    }

    static JSONObject bookkeeping(BackendStub.Call c) {
        String platName = c.s("platName");
        String projectName = c.s("projectName");
        String rpmtType = c.s("rpmtType");
        double investMoney;
        double investRate;
        int investMonth;
        int rpmtDate;
        LocalDate investTime;
        try {
            investMoney = Double.parseDouble(c.s("investMoney"));
            investRate = Double.parseDouble(c.s("investRate"));
            investMonth = Integer.parseInt(c.s("investMonth"));
            rpmtDate = Integer.parseInt(c.s("rpmtDate"));
            investTime = LocalDate.parse(c.s("investTime"));
        } catch (Exception e) {
            return fail("参数错误");
        }
        if (platName == null || platName.isEmpty() || projectName == null || projectName.isEmpty()) {
            return fail("平台名称和标的名称不能为空");
        }
        if (investMoney <= 0 || investRate < 0) {
            return fail("投资金额或年化利率有误");
        }
        if (!"01".equals(rpmtType) && !"02".equals(rpmtType)) {
            return fail("没有选择还款方式");
        }
        if (investMonth < 1 || investMonth > 360 || rpmtDate < 1 || rpmtDate > 31) {
            return fail("投资期限或固定还款日有误");
        }
        JSONArray bills = bills(c);
        JSONObject bill = new JSONObject();
        bill.put("id", "b" + c.uid() + "_" + (bills.size() + 1));
        bill.put("platName", platName);
        bill.put("projectName", projectName);
        // the figures are kept as the user typed them
        bill.put("investMoney", c.s("investMoney"));
        bill.put("investRate", c.s("investRate"));
        bill.put("rpmtType", rpmtType);
        bill.put("investMonth", c.s("investMonth"));
        bill.put("rpmtDate", c.s("rpmtDate"));
        bill.put("investTime", investTime.toString());
        bill.put("repaid", new JSONArray());
        bills.add(bill);
        return ok("记账成功", null);
    }

    /** incomeStatus "01": the periods still to receive; else those confirmed repaid. By date. */
    static JSONObject repaymentPlan(BackendStub.Call c) {
        boolean repaid = !"01".equals(c.s("incomeStatus"));
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject e : periods(c)) {
            if (e.getBooleanValue("repaid") != repaid) {
                continue;
            }
            JSONObject r = new JSONObject();
            r.put("id", e.getString("id"));
            r.put("detailId", e.getString("detailId"));
            r.put("projectName", e.getString("platName") + " " + e.getString("projectName"));
            r.put("shouldIncomeMoney", e.getDoubleValue("money"));
            r.put("shouldIncomeInterset", e.getDoubleValue("interset"));
            r.put("shouldIncomeTime", e.getString("date"));
            l.add(r);
        }
        return page(c, l, "dataList");
    }

    /** Marks one period (detailId "BILLID-PERIOD") repaid. */
    static JSONObject repayment(BackendStub.Call c) {
        String detailId = c.s("detailId");
        int dash = detailId == null ? -1 : detailId.lastIndexOf('-');
        JSONObject bill = dash < 0 ? null : bill(c, detailId.substring(0, dash));
        int period;
        try {
            period = Integer.parseInt(detailId.substring(dash + 1));
        } catch (Exception e) {
            period = 0;
        }
        if (bill == null || period < 1 || period > bill.getIntValue("investMonth")) {
            return fail("还款记录不存在");
        }
        JSONArray repaid = bill.getJSONArray("repaid");
        if (repaid == null) {
            repaid = new JSONArray();
            bill.put("repaid", repaid);
        }
        if (repaid.contains(period)) {
            return fail("该期已确认还款");
        }
        repaid.add(period);
        return ok("确认还款成功", null);
    }

    static JSONObject objectDetails(BackendStub.Call c) {
        JSONObject bill = bill(c, c.s("id") == null ? "" : c.s("id"));
        if (bill == null) {
            return fail("记账记录不存在");
        }
        double money = 0;
        double interest = 0;
        List<JSONObject> mapList = new ArrayList<>();
        for (JSONObject e : ContentApi.plan(bill)) {
            boolean repaid = e.getBooleanValue("repaid");
            if (!repaid) {
                money += e.getDoubleValue("money");
                interest += e.getDoubleValue("interset");
            }
            JSONObject r = new JSONObject();
            r.put("period", e.getString("period"));
            r.put("shouldIncomeMoney", money(e.getDoubleValue("money")));
            r.put("shouldIncomeInterset", money(e.getDoubleValue("interset")));
            r.put("shouldIncomeTime", e.getString("date") + " 00:00:00");
            r.put("incomeStatus", repaid ? "02" : "01");
            r.put("detailId", bill.getString("id") + "-" + e.getIntValue("period"));
            mapList.add(r);
        }
        JSONObject d = new JSONObject();
        d.put("platName", bill.getString("platName"));
        d.put("projectName", bill.getString("projectName"));
        d.put("investMonth", bill.getString("investMonth"));
        d.put("investRate", bill.getString("investRate"));
        d.put("rpmtType", "01".equals(bill.getString("rpmtType")) ? "等额本息" : "按月付息，到期还本");
        d.put("notPayMoney", money(money));
        d.put("notPayInterset", money(interest));
        d.put("notPayAll", money(money + interest));
        d.put("mapList", mapList);
        return ok(d);
    }

    /** The user's investments, the latest recorded first; detailId is the first unconfirmed period. */
    static JSONObject bookList(BackendStub.Call c) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : bills(c)) {
            JSONObject bill = (JSONObject) o;
            JSONObject r = new JSONObject();
            for (String k : new String[]{"id", "platName", "projectName", "investMoney", "investRate", "rpmtType", "investMonth"}) {
                r.put(k, bill.getString(k));
            }
            r.put("investTime", bill.getString("investTime") + " 00:00:00");
            for (JSONObject e : ContentApi.plan(bill)) {
                if (!e.getBooleanValue("repaid")) {
                    r.put("detailId", bill.getString("id") + "-" + e.getIntValue("period"));
                    break;
                }
            }
            l.add(r);
        }
        Collections.reverse(l);
        return page(c, l, "mapList");
    }

    /** The periods of one day (shouldIncomeTime "yyyy-MM-dd") or one month ("yyyy-MM"), with the sums paid and not. */
    static JSONObject byDate(BackendStub.Call c) {
        String when = c.s("shouldIncomeTime");
        if (when == null || !when.matches("\\d{4}-\\d{2}(-\\d{2})?")) {
            return fail("参数错误");
        }
        double[] notPaid = new double[2];
        double[] hasPaid = new double[2];
        List<JSONObject> mapList = new ArrayList<>();
        for (JSONObject e : periods(c)) {
            if (!e.getString("date").startsWith(when)) {
                continue;
            }
            double[] sum = e.getBooleanValue("repaid") ? hasPaid : notPaid;
            sum[0] += e.getDoubleValue("money");
            sum[1] += e.getDoubleValue("interset");
            JSONObject r = new JSONObject();
            r.put("id", e.getString("id"));
            r.put("detailId", e.getString("detailId"));
            r.put("platName", e.getString("platName") + " " + e.getString("projectName"));
            r.put("shouldIncomeMoney", e.getDoubleValue("money"));
            r.put("shouldIncomeInterset", e.getDoubleValue("interset"));
            r.put("shouldIncomeTime", e.getString("date"));
            mapList.add(r);
        }
        JSONObject d = new JSONObject();
        d.put("notPaidMoney", money(notPaid[0]));
        d.put("notPaidInterset", money(notPaid[1]));
        d.put("notPaidAll", money(notPaid[0] + notPaid[1]));
        d.put("hasPaidMoney", money(hasPaid[0]));
        d.put("hasPaidInterset", money(hasPaid[1]));
        d.put("hasPaidAll", money(hasPaid[0] + hasPaid[1]));
        d.put("mapList", mapList);
        return ok(d);
    }
}
