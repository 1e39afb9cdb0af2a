/* Stand-in for the app's backend: sign-in, registration and SMS codes (Home/Register/*, Home/Login/*). */
package stubserver;

import java.util.Map;

import stubserver.Data.Row;

import static stubserver.StubServer.*;

class Account {

    static final String[] REG_BEAN = {"user_id", "user_phone", "user_truename", "user_idcard", "user_nickname", "user_birth",
            "user_sex", "user_hight", "user_weight", "user_credit", "user_head", "user_invite_code", "user_flag",
            "user_constellation", "balance"};

    static Object handle(Data d, String api, Map<String, String> p) {
        String phone = s(p, "user_phone");
        Row user = d.row("user", "user_phone", phone);
        boolean smsOk = s(p, "user_sms").equals(d.sms.get(phone));
        boolean inviteOk = d.row("user", "user_invite_code", s(p, "user_invite_code")) != null;
        switch (api) {
            case "Home/Register/getMessage":
            case "Home/Register/getForgotPhoneMessage":
                if (!phone.matches("1\\d{10}")) return fail("201", "手机号有误，请重新输入");
                if (api.endsWith("getForgotPhoneMessage") && user == null) return fail("202", "该手机号未注册");
                // the code goes to the phone by SMS only (here: Data.sms and this console), never in the answer
                String code = d.code(4);
                d.sms.put(phone, code);
                System.out.println("SMS to " + phone + ": " + code);
                return ok("验证码已发送", null);
            case "Home/Register/getSmsCode":
                return smsOk ? ok("验证成功", map("sms_code", d.sms.get(phone))) : fail("203", "验证码错误");
            case "Home/Register/getInvitCode":
                return !smsOk ? fail("203", "验证码错误") : inviteOk ? ok("验证成功", null) : fail("204", "邀请码不存在");
            case "Home/Register/saveUser":
                if (!smsOk) return fail("203", "验证码错误");
                if (!inviteOk) return fail("204", "邀请码不存在");
                Row known = d.row("user", "unionid", p.get("unionid"));
                if (user != null && user != known) return fail("205", "该手机号已注册");
                if (known == null) {
                    known = d.add("user", "user_id", "unionid", p.get("unionid"), "appid", p.get("appid"),
                            "balance", "0.00", "freeze", "0.00", "user_invite_code", newInvite(d));
                }
                known.put("user_phone", phone);
                known.put("invited_by", s(p, "user_invite_code"));
                return signIn(d, known, p, "注册成功");
            case "Home/Register/updateUserPwd":
                if (!smsOk) return fail("203", "验证码错误");
                if (s(p, "user_pwd").isEmpty()) return fail("206", "密码不能为空");
                // a code for an unknown phone comes from getMessage: the password completes its sign-up
                if (user == null) user = d.add("user", "user_id", "user_phone", phone, "balance", "0.00", "freeze", "0.00", "user_invite_code", newInvite(d));
                user.put("user_pwd", s(p, "user_pwd"));
                return signIn(d, user, p, "修改成功");
            case "Home/Login/userLogin":
                if (s(p, "unionid").isEmpty()) return fail("201", "授权信息有误");
                Row u = d.row("user", "unionid", s(p, "unionid"));
                // no phone yet: the app opens registration, whose saveUser binds one to this unionid
                return u == null || u.get("user_phone") == null ? ok("请绑定手机号", map()) : signIn(d, u, p, "登录成功");
            case "Home/Login/loginout":
                if (d.user(s(p, "user_id")) == null) return fail("201", "用户不存在");
                d.user(s(p, "user_id")).put("login", "0");
                return ok("退出成功", null);
        }
        return null;
    }

    private static String newInvite(Data d) {
        String invite;
        do invite = d.code(8); while (d.row("user", "user_invite_code", invite) != null);
        return invite;
    }

    private static Object signIn(Data d, Row u, Map<String, String> p, String info) {
        u.put("login", "1");
        u.put("user_device", s(p, "user_device"));
        d.sms.remove(u.get("user_phone"));
        return ok(info, pick(u, REG_BEAN));
    }
}
