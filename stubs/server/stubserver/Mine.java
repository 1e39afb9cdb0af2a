/*
 * Stand-in for the app's backend: my auctions and messages (Home/Bidder/*, Home/User/getStar,
 * getAttendBidder, getAround, getAttendBidderInfo, Home/Moistpersonhall/getMessageList,
 * getMessageInfo, delMessageInfo). Status: "0" open, "1" ended unsold (or, to a bidder, lost),
 * "2" won and awaiting the final payment, "3" paid (meet code issued), "4" met, "5" cancelled.
 * Message types 1 system, 2 finance, 3 bidding, 4 auction; isread "1" = not listed yet.
 */
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Data.Row;

import static stubserver.StubServer.*;

class Mine {

    static final String[] TITLES = {"系统消息", "财务消息", "竞拍消息", "拍卖消息"};

    static Object handle(Data d, String api, Map<String, String> p) {
        String uid = s(p, "user_id");
        String tab = s(p, "bidder_status");
        Row u = d.user(uid);
        Row a = d.auction(s(p, "bidder_id"));
        List<Object> l = new ArrayList<>();
        if (api.startsWith("Home/Moistpersonhall/") && api.contains("Message") && u == null) return fail("201", "用户不存在");
        switch (api) {
            case "Home/Bidder/getActivity":
                for (Row act : d.rows("activity", "kind", "2")) l.add(pick(act, "activity_name", "activity_id"));
                return ok("获取成功", l);
            case "Home/Bidder/publish":
                return publish(d, u, p);
            case "Home/Bidder/getMyPublish":
                for (Row x : d.rows("auction", "author_user_id", uid)) {
                    if (tab(tab, x.get("bidder_status"))) l.add(0, proceed(d.view(x, null)));
                }
                return ok("获取成功", page(l, p));
            case "Home/User/getStar":
            case "Home/User/getAttendBidder":
            case "Home/User/getAround":
                String kind = api.endsWith("getStar") ? "1" : api.endsWith("getAround") ? "3" : "2";
                for (Row x : d.t("auction")) {
                    BigDecimal mine = null;
                    for (Row o : d.offers(x.get("bidder_id"))) {
                        if (uid.equals(o.get("user_id"))) mine = Data.num(o.get("offer_price"));
                    }
                    if (mine == null || !kind.equals(d.kind(x)) || !tab(tab, status(x, uid))) continue;
                    Map<String, Object> v = proceed(d.view(x, uid));
                    v.put("bidder_status", status(x, uid));
                    v.put("offer_price", Data.plain(mine));
                    l.add(0, v);
                }
                return ok("获取成功", page(l, p));
            case "Home/Bidder/getMyPublishInfo":
            case "Home/User/getAttendBidderInfo":
                if (a == null) return fail("201", "没有该拍卖");
                Map<String, Object> info = pick(d.view(a, uid), "bidder_id", "bidder_img", "user_truename", "bidder_truename",
                        "bidder_status", "bidder_max_price", "bidder_start_time", "bidder_info", "activity_info");
                if (api.endsWith("getAttendBidderInfo")) info.put("bidder_status", status(a, uid));
                long left = a.containsKey("pay_ms") ? Long.parseLong(a.get("pay_ms")) - System.currentTimeMillis() : 0;
                info.put("price_time", Math.max(0, left / 1000));
                info.put("payment", Data.money(a.containsKey("winner_id") ? d.due(a) : d.price(a)));
                boolean remits = false;
                for (Row r : d.pays("remits", a, uid, null)) remits |= "2".equals(r.get("remits_type"));
                info.put("remits_status", remits);
                return ok("获取成功", info);
            case "Home/Moistpersonhall/getMessageList":
                for (int i = 1; i <= 4; i++) {
                    int unread = 0;
                    String last = "暂无消息";
                    for (Row m : messages(d, uid, "" + i)) {
                        if ("1".equals(m.get("isread"))) unread++;
                        last = m.get("message_info");
                    }
                    l.add(map("title", TITLES[i - 1], "message_info", last, "message_type", "" + i, "count", "" + unread));
                }
                return ok("获取成功", l);
            case "Home/Moistpersonhall/getMessageInfo":
                List<Row> newest = new ArrayList<>();
                for (Row m : messages(d, uid, s(p, "message_type"))) newest.add(0, m);
                for (Row m : page(newest, p)) {
                    l.add(pick(m, "bidder_id", "bidder_type", "message_info", "isread", "add_time"));
                    m.put("isread", "0");
                }
                return ok("获取成功", l);
            case "Home/Moistpersonhall/delMessageInfo":
                d.t("message").removeAll(messages(d, uid, s(p, "message_type")));
                return ok("已清空", null);
        }
        return null;
    }

    /** A new open auction of the poster, its bidding ending an hour after the start time. */
    private static Object publish(Data d, Row u, Map<String, String> p) {
        BigDecimal start = Data.num(s(p, "bidder_start_price"));
        Long time = Data.parseTime(s(p, "bidder_start_time"));
        String stop = s(p, "bidder_residence_price");
        Row act = d.row("activity", "activity_id", s(p, "activity_id"));
        if (u == null) return fail("201", "用户不存在");
        if (s(p, "bidder_img").isEmpty() || s(p, "bidder_video").isEmpty()) return fail("202", "请上传图片和视频");
        if (start == null || start.signum() <= 0 || !stop.isEmpty() && Data.num(stop) == null) return fail("203", "价格有误");
        if (time == null || s(p, "bidder_city_code").isEmpty()) return fail("204", "请选择时间和地点");
        if (act == null || !"2".equals(act.get("kind"))) return fail("205", "请选择活动类型");
        Row a = d.add("auction", "bidder_id", "activity_id", act.get("activity_id"), "author_user_id", u.get("user_id"),
                "bidder_img", s(p, "bidder_img"), "bidder_video", s(p, "bidder_video"), "bidder_start_price", Data.plain(start),
                "bidder_residence_price", stop.isEmpty() ? null : stop, "bidder_city", s(p, "bidder_city"), "bidder_city_code", s(p, "bidder_city_code"),
                "bidder_start_time", Data.fmt(time), "end_ms", "" + (time + Data.HOUR), "bidder_end_time", Data.fmt(time + Data.HOUR),
                "bidder_status", "0");
        d.message(u.get("user_id"), "4", a, "您的拍卖“" + act.get("activity_name") + "”已发布。");
        return ok("发布成功", null);
    }

    /** The status a bidder sees: an auction someone else won counts as lost ("1"). */
    static String status(Row a, String uid) {
        String st = a.get("bidder_status");
        return "0".equals(st) || "1".equals(st) || uid.equals(a.get("winner_id")) ? st : "1";
    }

    /** Tabs by bidder_status: "0" open, "1" ended, "2" won (2..5); anything else all. */
    static boolean tab(String tab, String status) {
        return "0".equals(tab) || "1".equals(tab) ? tab.equals(status) : !"2".equals(tab) || !"0".equals(status) && !"1".equals(status);
    }

    private static Map<String, Object> proceed(Map<String, Object> v) {
        Map<String, Object> m = pick(v, "bidder_id", "bidder_img", "bidder_city", "activity_name", "bidder_max_price",
                "bidder_residence_price", "user_truename", "bidder_status", "countdown", "bidder_start_time", "add_time", "offer_price");
        m.put("countdown", "" + v.get("countdown"));
        return m;
    }

    static List<Row> messages(Data d, String uid, String type) {
        List<Row> l = new ArrayList<>();
        for (Row m : d.rows("message", "user_id", uid)) {
            if (type.equals(m.get("message_type"))) l.add(m);
        }
        return l;
    }
}
