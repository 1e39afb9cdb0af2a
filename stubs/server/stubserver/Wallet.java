/*
 * Stand-in for the app's backend: the wallet (Home/User/getMyPurse, pay password, Cash, IncomeInfo)
 * and the payments (Home/Moistpersonhall/getUserBalance, payDeposit, payment, remits). Income types:
 * 1 deposit paid, 3 auction income, 4 deposit returned, 5 final payment, 7 withdrawal.
 */
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Data.Row;

import static stubserver.StubServer.*;

class Wallet {

    static Object handle(Data d, String api, Map<String, String> p) {
        Row u = d.user(s(p, "user_id"));
        String pwd = u == null ? null : u.get("user_pay_pwd");
        if (u == null && api.matches("Home/User/(getMyPurse|setUserPayPwd|chekcUserPayPwd|updateUserPayPwd|Cash|IncomeInfo)")) {
            return fail("201", "用户不存在");
        }
        if (api.matches(".*/(chekcUserPayPwd|updateUserPayPwd|Cash)") && pwd == null) return fail("210", "请先设置安全码");
        switch (api) {
            case "Home/User/getMyPurse":
                return ok("获取成功", map("user_pay_pwd", pwd != null, "balance", u.get("balance"), "freeze", u.get("freeze")));
            case "Home/Moistpersonhall/getUserBalance":
                return u == null ? fail("201", "用户不存在") : ok("获取成功", u.get("balance"));
            case "Home/User/setUserPayPwd":
                if (pwd != null) return fail("207", "已经设置过安全码");
                if (s(p, "user_pay_pwd").isEmpty()) return fail("202", "安全码不能为空");
                u.put("user_pay_pwd", s(p, "user_pay_pwd"));
                return ok("设置成功", null);
            case "Home/User/chekcUserPayPwd":
                return pwd.equals(s(p, "user_pay_pwd")) ? ok("验证成功", null) : fail("208", "安全码错误，请重新输入");
            case "Home/User/updateUserPayPwd":
                if (!pwd.equals(s(p, "user_pay_old_pwd"))) return fail("208", "原安全码错误，请重新输入");
                if (s(p, "user_pay_new_pwd").isEmpty()) return fail("202", "安全码不能为空");
                u.put("user_pay_pwd", s(p, "user_pay_new_pwd"));
                return ok("修改成功", null);
            case "Home/User/Cash":
                BigDecimal cash = Data.num(s(p, "cash_price"));
                if (!pwd.equals(s(p, "user_pay_pwd"))) return fail("208", "安全码错误");
                if (cash == null || cash.signum() <= 0 || cash.compareTo(Data.num(u.get("balance"))) > 0) return fail("209", "提现金额有误");
                if (s(p, "cash_name").isEmpty() || s(p, "cash_bank_no").isEmpty() || s(p, "cash_bank_name").isEmpty()) {
                    return fail("202", "银行卡信息不完整");
                }
                d.add("cash", "id", "user_id", u.get("user_id"), "cash_price", Data.money(cash), "cash_name", s(p, "cash_name"),
                        "cash_bank_no", s(p, "cash_bank_no"), "cash_bank_name", s(p, "cash_bank_name"), "cash_bank_zhi_name", s(p, "cash_bank_zhi_name"));
                d.income(u, "7", cash.negate(), "提现到" + s(p, "cash_bank_name"));
                return ok("提现申请已提交", null);
            case "Home/User/IncomeInfo":
                List<Object> list = new ArrayList<>();
                for (Row r : d.rows("income", "user_id", u.get("user_id"))) {
                    list.add(0, pick(r, "income_info", "income_price", "income_type", "add_time"));
                }
                return ok("获取成功", page(list, p));
            case "Home/Moistpersonhall/payDeposit":
            case "Home/Moistpersonhall/payment":
                return pay(d, api.endsWith("payDeposit"), u, d.auction(s(p, "bidder_id")), s(p, "pay_type"));
            case "Home/Moistpersonhall/remits":
                Row a = d.auction(s(p, "bidder_id"));
                if (u == null || a == null) return fail("201", "没有该拍卖");
                if (s(p, "remits_serial_number").isEmpty()) return fail("202", "请输入流水号");
                d.add("pay", "id", "kind", "remits", "bidder_id", a.get("bidder_id"), "user_id", u.get("user_id"),
                        "remits_type", s(p, "remits_type"), "serial", s(p, "remits_serial_number"), "paid", "0");
                return ok("提交成功，请等待审核", null);
        }
        return null;
    }

    /**
     * A deposit (start price / 2, for an open auction that asks for one) or the winner's final
     * payment. Every channel ("balance", "alipay", "wx") answers an unpaid Ping++ charge and settles
     * nothing: the app hands each charge to Ping++. The app reads
     * data.charge whatever the status, so failures carry data {"charge":null}.
     */
    private static Object pay(Data d, boolean deposit, Row u, Row a, String type) {
        Map<String, Object> no = fail("201", "没有该拍卖");
        no.put("data", map("charge", null));
        if (u == null || a == null) return no;
        String uid = u.get("user_id");
        BigDecimal amount = deposit ? Data.num(a.get("bidder_start_price")).divide(new BigDecimal(2)) : d.due(a);
        boolean balance = "balance".equals(type);
        if (deposit ? !Data.open(a) || !"1".equals(d.userCash(a, uid)) : !"2".equals(a.get("bidder_status")) || !uid.equals(a.get("winner_id"))) {
            no.putAll(map("status", "202", "info", "当前无需支付"));
            return no;
        }
        if (balance && amount.compareTo(Data.num(u.get("balance"))) > 0) {
            no.putAll(map("status", "212", "info", "余额不足"));
            return no;
        }
        Row r = d.add("pay", "id", "kind", deposit ? "deposit" : "final", "bidder_id", a.get("bidder_id"), "user_id", uid,
                "amount", Data.money(amount), "pay_type", type, "paid", "0");
        return ok("请完成支付", map("charge", map("id", "ch_stub" + r.get("id"), "object", "charge",
                "livemode", false, "paid", false, "channel", type, "order_no", "stub" + r.get("id"),
                "amount", amount.movePointRight(2).intValue(), "currency", "cny", "subject", deposit ? "保证金" : "尾款",
                "body", "拍卖" + a.get("bidder_id"), "credential", map("object", "credential", type, "stub-credential-" + r.get("id")))));
    }
}
