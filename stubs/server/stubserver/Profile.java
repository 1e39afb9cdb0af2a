/* Stand-in for the app's backend: the profile (Home/User/getUserById, updateUserById, certification, savefeedBack) and the meet code. */
package stubserver;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubserver.Data.Row;

import static stubserver.StubServer.*;

class Profile {

    static Object handle(Data d, String api, Map<String, String> p) {
        Row u = d.user(s(p, "user_id"));
        if (api.startsWith("Home/User/") && u == null) return fail("201", "用户不存在");
        switch (api) {
            case "Home/User/getUserById":
                Map<String, Object> m = pick(u, "user_id", "user_blood", "user_background", "user_constellation", "user_phone",
                        "user_truename", "user_idcard", "user_nickname", "user_birth", "user_sex", "user_hight", "user_weight",
                        "user_credit", "user_head", "user_invite_code");
                Set<String> bid = new HashSet<>();
                Set<String> fair = new HashSet<>();
                for (Row o : d.rows("offer", "user_id", u.get("user_id"))) {
                    bid.add(o.get("bidder_id"));
                    if ("2".equals(d.kind(d.auction(o.get("bidder_id"))))) fair.add(o.get("bidder_id"));
                }
                m.put("themselvescount", "" + bid.size());
                m.put("mypublishcount", "" + d.rows("auction", "author_user_id", u.get("user_id")).size());
                m.put("myredbiddercount", "" + fair.size());
                return ok("获取成功", m);
            case "Home/User/updateUserById":
                if (p.containsKey("user_nickname") && s(p, "user_nickname").isEmpty()) return fail("202", "昵称不能为空");
                for (String k : new String[]{"user_nickname", "user_head", "user_birth", "user_hight", "user_weight",
                        "user_blood", "user_constellation", "user_background"}) {
                    if (p.containsKey(k)) u.put(k, p.get(k));
                }
                return ok("修改成功", null);
            case "Home/User/certification":
                if (s(p, "user_truename").isEmpty() || !s(p, "user_idcard").matches("\\d{17}[\\dXx]")) {
                    return fail("202", "身份证号码有误，请重新输入");
                }
                u.put("user_truename", s(p, "user_truename"));
                u.put("user_idcard", s(p, "user_idcard").toUpperCase());
                return ok("认证成功", null);
            case "Home/User/savefeedBack":
                if (s(p, "feedback_info").isEmpty()) return fail("202", "反馈内容不能为空");
                d.add("feedback", "id", "user_id", u.get("user_id"), "feedback_info", p.get("feedback_info"));
                return ok("感谢您的反馈", null);
            case "Home/Moistpersonhall/meetorder":
                Row a = d.auction(s(p, "bidder_id"));
                if (a == null) return fail("201", "没有该拍卖");
                if (!"3".equals(a.get("bidder_status")) || !s(p, "bidder_code").equals(a.get("bidder_code"))) {
                    return fail("213", "见面码错误");
                }
                a.put("bidder_status", "4");
                d.message(a.get("winner_id"), "3", a, "见面码已验证，活动圆满成功。");
                return ok("验证成功", null);
        }
        return null;
    }
}
