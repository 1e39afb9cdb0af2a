/* Stand-in for the app's backend: the periphery (Home/Carousel/getAroundCarousel, Home/Around/*): goods auctions, star topics and shops. */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Data.Row;

import static stubserver.StubServer.*;

class Periphery {

    static Object handle(Data d, String api, Map<String, String> p) {
        String uid = s(p, "user_id");
        String text = s(p, "goods_name");
        List<Object> l = new ArrayList<>();
        switch (api) {
            case "Home/Carousel/getAroundCarousel":
                return ok("获取成功", Hall.carousel(d, "around"));
            case "Home/Around/getAuction":
                return ok("获取成功", goods(d, null, ""));
            case "Home/Around/getGoods":
                if (text.isEmpty()) return fail("202", "请输入搜索内容");
                Hall.remember(d, uid, "3", text);
                return ok("获取成功", goods(d, null, text));
            case "Home/Around/getGoodsAuction":
                Row a = d.auction(s(p, "bidder_id"));
                return a == null ? fail("201", "没有该拍卖") : ok("获取成功", pick(d.view(a, uid), Hall.PLAYER));
            case "Home/Around/getTopic":
                for (Row star : d.rows("user", "star", "1")) {
                    Map<String, Object> t = pick(star, "user_id", "user_truename", "user_info", "user_photo", "user_constellation",
                            "user_hight", "user_weight");
                    t.put("bidder_img", star.get("user_photo"));
                    t.put("user_birth", Data.age(star.get("user_birth")));
                    l.add(t);
                }
                return ok("获取成功", page(l, p));
            case "Home/Around/getStarShop":
                for (Row star : d.rows("user", "star", "1")) {
                    List<Object> items = goods(d, star.get("user_id"), "");
                    if (!items.isEmpty()) l.add(map("user_id", star.get("user_id"), "user_head", star.get("user_head"),
                            "user_truename", star.get("user_truename"), "data", items));
                }
                return ok("获取成功", l);
            case "Home/Around/getMoreStarShop":
                Row star = d.user(uid);
                if (star == null) return fail("201", "没有该明星");
                return ok("获取成功", map("user_head", star.get("user_head"), "user_info", star.get("user_info"),
                        "data", page(goods(d, uid, ""), p)));
        }
        return null;
    }

    /** Open goods auctions, of one author (null = any), whose goods name holds the text. */
    static List<Object> goods(Data d, String author, String text) {
        List<Object> l = new ArrayList<>();
        for (Row a : Hall.open(d, "3", null, "")) {
            if ((author == null || author.equals(a.get("author_user_id"))) && a.get("goods_name").contains(text)) {
                l.add(pick(d.view(a, null), "bidder_id", "activity_id", "user_head", "user_truename", "bidder_img",
                        "goods_name", "goods_introduce", "offer_price"));
            }
        }
        return l;
    }
}
