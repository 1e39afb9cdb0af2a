/*
 * Stand-in for the app's backend: the hall, stars, auction pages and bids (Home/Carousel/getCarousel,
 * Home/Moistpersonhall lists, getMoistListById, slideRemits, offerPrice, Home/Search/*, Home/Star/*).
 * Activity kinds: "1" star, "2" people of the hall (hall tab "1".."3"), "3" goods.
 */
package stubserver;

import java.math.BigDecimal;
import java.util.*;

import stubserver.Data.Row;

import static stubserver.StubServer.*;

class Hall {

    static final String[] PLAYER = {"bidder_id", "countdown", "activity_name", "info", "user_cash", "bidder_start_time",
            "bidder_end_time", "bidder_start_price", "bidder_city", "bidder_city_code", "bidder_truename", "user_truename",
            "author_user_id", "bidder_img", "bidder_video", "offer_count", "offer_price", "data"};
    /** A person's cell; user_birth is the age. */
    static final String[] GRID = {"activity_id", "bidder_id", "bidder_img", "user_truename", "user_constellation",
            "user_hight", "user_weight", "user_birth"};

    static Object handle(Data d, String api, Map<String, String> p) {
        String uid = s(p, "user_id");
        Row a = d.auction(s(p, "bidder_id"));
        String name = s(p, "user_truename");
        switch (api) {
            case "Home/Carousel/getCarousel":
                return ok("获取成功", carousel(d, "hall"));
            case "Home/Moistpersonhall/getMoistList":
                List<Object> rows = new ArrayList<>();
                for (Row act : d.rows("activity", "kind", "2")) {
                    List<Object> people = grid(d, open(d, null, act.get("activity_id"), s(p, "bidder_city_code")), uid);
                    if (people.isEmpty() || !s(p, "bidder_type").isEmpty() && !s(p, "bidder_type").equals(act.get("tab"))) continue;
                    rows.add(map("activity_id", act.get("activity_id"), "title", act.get("activity_name"),
                            "data", people.subList(0, Math.min(6, people.size()))));
                }
                return ok("获取成功", rows);
            case "Home/Moistpersonhall/getMoreMoistList":
                return ok("获取成功", page(grid(d, more(d, p), uid), p));
            case "Home/Moistpersonhall/getMoistListById":
            case "Home/Star/getStarInfo":
                return a == null ? fail("201", "没有该拍卖") : ok("获取成功", pick(d.view(a, uid), PLAYER));
            case "Home/Moistpersonhall/getMoistListByName":
                if (name.isEmpty()) return fail("202", "请输入搜索内容");
                remember(d, uid, s(p, "search_type"), name);
                return ok("获取成功", grid(d, named(d, open(d, s(p, "search_type"), null, s(p, "bidder_city_code")), name), uid));
            case "Home/Star/getStarList":
                return ok("获取成功", page(grid(d, named(d, open(d, "1", null, ""), name), uid), p));
            case "Home/Moistpersonhall/slideRemits":
                // pages of one activity's open auctions (of the tapped one's when none is given), the tapped one first
                String act = s(p, "activity_id").isEmpty() && a != null ? a.get("activity_id") : s(p, "activity_id");
                String key = uid + "|" + act + "|" + s(p, "name");
                if (!d.slides.containsKey(key) || "1".equals(s(p, "currentPage"))) {
                    List<Row> order = named(d, open(d, null, act, ""), s(p, "name"));
                    if (a != null) {
                        order.remove(a);
                        order.add(0, a);
                    }
                    d.slides.put(key, order);
                }
                List<Object> slides = new ArrayList<>();
                for (Row x : page(d.slides.get(key), p)) slides.add(pick(x, "bidder_id", "activity_id", "bidder_img", "bidder_video"));
                return ok("获取成功", slides);
            case "Home/Moistpersonhall/offerPrice":
                return offer(d, a, d.user(uid), Data.num(s(p, "offer_price")));
            case "Home/Search/getSearchHistory":
            case "Home/Search/delSearchHistory":
                List<Object> history = new ArrayList<>();
                for (Row h : d.rows("history", "user_id", uid)) {
                    if (!h.get("search_type").equals(s(p, "search_type"))) continue;
                    if (api.endsWith("delSearchHistory")) d.t("history").remove(h);
                    else history.add(0, pick(h, "search_name", "search_type"));
                }
                return ok("获取成功", history);
        }
        return null;
    }

    /** A bid: only above the current price, on an open auction, by a bidder who owes no deposit. */
    static Object offer(Data d, Row a, Row u, BigDecimal price) {
        if (a == null) return fail("201", "没有该拍卖");
        if (u == null) return fail("203", "请先登录");
        String uid = u.get("user_id");
        if (!Data.open(a)) return fail("202", "竞拍已结束");
        if (uid.equals(a.get("author_user_id"))) return fail("204", "不能竞拍自己发布的拍卖");
        if (!"0".equals(d.userCash(a, uid))) return fail("205", "请先缴纳保证金");
        if (price == null || price.compareTo(d.price(a)) <= 0) return fail("206", "出价低于当前价格，请重新出价");
        Row top = d.top(a.get("bidder_id"));
        if (top != null && !top.get("user_id").equals(uid)) d.message(top.get("user_id"), "3", a, "您的出价已被超过，当前价格￥" + Data.plain(price));
        d.add("offer", "id", "bidder_id", a.get("bidder_id"), "user_id", uid, "offer_price", Data.plain(price));
        return ok("出价成功", pick(d.view(a, uid), PLAYER));
    }

    static List<Object> carousel(Data d, String place) {
        List<Object> l = new ArrayList<>();
        for (Row c : d.rows("carousel", "place", place)) l.add(pick(c, "carousel_img"));
        return l;
    }

    /** Open auctions, newest first, of a kind, an activity and a city ("" or null = any). */
    static List<Row> open(Data d, String kind, String activity, String city) {
        List<Row> l = new ArrayList<>();
        for (Row a : d.t("auction")) {
            if (Data.open(a) && any(kind, d.kind(a)) && any(activity, a.get("activity_id")) && any(city, a.get("bidder_city_code"))) l.add(0, a);
        }
        return l;
    }

    private static boolean any(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    /** The auctions whose author's name, or goods name for goods, holds the text. */
    static List<Row> named(Data d, List<Row> l, String text) {
        List<Row> out = new ArrayList<>();
        for (Row a : l) {
            if (Data.name(d.user(a.get("author_user_id"))).contains(text) || a.getOrDefault("goods_name", "").contains(text)) out.add(a);
        }
        return out;
    }

    static List<Object> grid(Data d, List<Row> l, String uid) {
        List<Object> out = new ArrayList<>();
        for (Row a : l) out.add(pick(d.view(a, uid), GRID));
        return out;
    }

    static void remember(Data d, String uid, String type, String text) {
        for (Row h : d.rows("history", "user_id", uid)) {
            if (type.equals(h.get("search_type")) && text.equals(h.get("search_name"))) d.t("history").remove(h);
        }
        d.add("history", "id", "user_id", uid, "search_type", type, "search_name", text);
    }

    /** One activity's people by sex, age, height, weight and city; sort_type 2 most bids, 3 highest price, 4 ending first. */
    private static List<Row> more(final Data d, Map<String, String> p) {
        List<Row> l = new ArrayList<>();
        for (Row a : open(d, null, s(p, "activity_id"), s(p, "bidder_city_code"))) {
            Row u = d.user(a.get("author_user_id"));
            // the filter's sex: "0" man, "1" woman; a user's user_sex: "1" man, "0" woman
            String sex = s(p, "sex").isEmpty() ? "" : "0".equals(s(p, "sex")) ? "1" : "0";
            if (any(sex, u.get("user_sex")) && in(Data.age(u.get("user_birth")), p, "age")
                    && in(u.get("user_hight"), p, "hight") && in(u.get("user_weight"), p, "weight")) {
                l.add(a);
            }
        }
        final String sort = s(p, "sort_type");
        Collections.sort(l, new Comparator<Row>() {
            @Override
            public int compare(Row x, Row y) {
                if ("2".equals(sort)) return d.offers(y.get("bidder_id")).size() - d.offers(x.get("bidder_id")).size();
                if ("3".equals(sort)) return d.price(y).compareTo(d.price(x));
                return "4".equals(sort) ? x.get("end_ms").compareTo(y.get("end_ms")) : 0;
            }
        });
        return l;
    }

    private static boolean in(String value, Map<String, String> p, String what) {
        BigDecimal v = Data.num(String.valueOf(value));
        BigDecimal lo = Data.num(s(p, "start_" + what));
        BigDecimal hi = Data.num(s(p, "end_" + what));
        return (lo == null || v != null && v.compareTo(lo) >= 0) && (hi == null || v != null && v.compareTo(hi) <= 0);
    }
}
