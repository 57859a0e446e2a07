/*
 * Stand-in for the SDK's account and payment backend: the account side (passport.php actions,
 * token, bound accounts, real-name, user status, messages and gifts). See BackendServer.
 */
package backend;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.md5;
import static backend.BackendServer.obj;
import static backend.BackendServer.str;

final class Accounts {

    private final BackendServer s;

    Accounts(BackendServer server) {
        s = server;
    }

    Object passport(String action, Map<String, String> p) {
        String uname = p.get("uname");
        String phone = p.get("phone");
        Records.Session session = s.sessions.get(p.get("phpsessid"));
        Records.Account acc;
        if ("getprivkey".equals(action)) {
            return obj("ret", 1, "pri_k2", s.privateKeyBase64());
        } else if ("login".equals(action)) {
            acc = s.accounts.get(uname);
            if (acc == null) {
                return fail("账号不存在");
            }
            String pwd = p.get("pwd");
            if (!acc.pwd.equals(pwd) && !("2".equals(p.get("type")) && md5(acc.pwd).equalsIgnoreCase(pwd))) {
                return fail("密码错误");
            }
            seenOn(acc, p);
            Records.Session login = newSession(acc.uname, null);
            login.login = true;
            return loginReply(acc, login.id);
        } else if ("reg".equals(action)) {
            String error = checkNew(uname, p.get("pwd"));
            if (error != null) {
                return fail(error);
            }
            acc = create(uname, p.get("pwd"), null, p);
            return obj("ret", 1, "msg", "注册成功", "uname", acc.uname, "pwd", acc.pwd);
        } else if ("fastreg".equals(action)) {
            do {
                uname = "g" + (10000000 + s.random.nextInt(90000000));
            } while (s.accounts.containsKey(uname));
            // 10 characters: the SDK's account store takes a password whose length is a multiple
            // of 4 that round-trips through Base64 as already encoded.
            acc = create(uname, s.randomId(5), null, p);
            return obj("ret", 1, "msg", "", "uname", acc.uname, "pwd", acc.pwd);
        } else if ("get_reg_phone_code".equals(action) || "get_phone_login_code".equals(action)) {
            if (!isPhone(phone)) {
                return fail("手机号格式不正确");
            }
            boolean reg = "get_reg_phone_code".equals(action);
            if (reg && byPhone(phone) != null) {
                return fail("该手机号已注册");
            }
            return codeSent(phone, newSession(null, reg ? "reg" : "login"));
        } else if ("reg_phone".equals(action)) {
            if (!codeMatches(session, "reg", phone, p.get("code"))) {
                return fail("验证码错误");
            }
            String error = byPhone(phone) != null ? "该手机号已注册" : checkNew(phone, p.get("pwd"));
            if (error != null) {
                return fail(error);
            }
            session.code = null;
            acc = create(phone, p.get("pwd"), phone, p);
            return obj("ret", 1, "msg", "注册成功", "uname", acc.uname, "pwd", acc.pwd);
        } else if ("login_phone_code".equals(action)) {
            if (!codeMatches(session, "login", phone, p.get("code"))) {
                return fail("验证码错误");
            }
            session.code = null;
            acc = byPhone(phone);
            if (acc != null) {
                // An existing account comes back with its password (as md5, logged in with type 2).
                seenOn(acc, p);
                return obj("ret", 1, "msg", "登录成功", "uname", acc.uname, "pwd", md5(acc.pwd));
            }
            // A new account gets the code as its password; the SDK logs in with the code.
            acc = create(phone, p.get("code"), phone, p);
            return obj("ret", 1, "msg", "注册成功", "uname", acc.uname);
        } else if ("getuuid".equals(action)) {
            String device = s.deviceId(p.get("uuid"));
            List<Object> data = new ArrayList<Object>();
            for (Records.Account a : s.accounts.values()) {
                if (device != null && a.devices.contains(device)) {
                    data.add(0, obj("name", a.uname, "password", md5(a.pwd)));
                }
            }
            // Shorter than 10 characters means "no history" to the SDK.
            return data.isEmpty() ? "0" : obj("ret", 1, "msg", "", "data", data);
        } else if ("bind_phone_code".equals(action)) {
            acc = loggedIn(session, uname);
            if (acc == null) {
                return fail("请先登录");
            }
            if (!isPhone(phone)) {
                return fail("手机号格式不正确");
            }
            if (byPhone(phone) != null) {
                return fail("该手机号已绑定其他账号");
            }
            session.purpose = "bind";
            return codeSent(phone, session);
        } else if ("bind_phone".equals(action)) {
            acc = loggedIn(session, null);
            if (acc == null || !codeMatches(session, "bind", session.phone, p.get("code"))) {
                return fail("验证码错误");
            }
            session.code = null;
            acc.phone = session.phone;
            return obj("ret", 1, "msg", "绑定成功");
        } else if ("getpwd_mobile_code".equals(action)) {
            acc = s.accounts.get(uname);
            if (acc == null) {
                return fail("账号不存在");
            }
            if (acc.phone == null || !acc.phone.equals(phone)) {
                return fail("手机号与账号绑定的手机号不一致");
            }
            return codeSent(phone, newSession(uname, "pwd"));
        } else if ("changeMobile".equals(action)) {
            if (byPhone(phone) == null) {
                return fail("该手机号未绑定账号");
            }
            return codeSent(phone, newSession(null, "pwd"));
        } else if ("getpwd_mobile_check".equals(action) || "getpwd_mobile_check_back".equals(action)) {
            if (!codeMatches(session, "pwd", phone, p.get("code"))
                    || (uname != null && session.uname != null && !session.uname.equals(uname))) {
                return fail("验证码错误");
            }
            session.code = null;
            session.verified = true;
            return obj("ret", 1, "msg", "验证成功");
        } else if ("getpwd_mobile_reset".equals(action)) {
            acc = s.accounts.get(uname);
            if (session == null || !session.verified || acc == null || !session.phone.equals(acc.phone)
                    || (session.uname != null && !session.uname.equals(uname))) {
                return fail("请先验证手机号");
            }
            String error = checkPwd(p.get("newpwd"));
            if (error != null) {
                return fail(error);
            }
            acc.pwd = p.get("newpwd");
            session.verified = false;
            return obj("ret", 1, "msg", "密码重置成功");
        } else if ("password".equals(action)) {
            acc = loggedIn(session, uname);
            if (acc == null) {
                return fail("请先登录");
            }
            if (!acc.pwd.equals(p.get("pwd")) && !md5(acc.pwd).equalsIgnoreCase(p.get("pwd"))) {
                return fail("原密码错误");
            }
            String error = checkPwd(p.get("newpwd"));
            if (error != null) {
                return fail(error);
            }
            acc.pwd = p.get("newpwd");
            return obj("ret", 1, "msg", "修改成功");
        } else if ("unlogin".equals(action)) {
            // The SDK sends no session with it, so there is nothing to end here.
            return obj("ret", 1, "msg", "");
        } else if ("device".equals(action)) {
            String device = s.deviceId(p.get("uuid"));
            return device == null ? "0" : "1";
        } else if ("setFcm".equals(action)) {
            acc = loggedIn(session, null);
            if (acc == null) {
                return fail("请先登录");
            }
            return verify(acc, p.get("truename"), p.get("idcard"));
        } else if ("notice".equals(action) || "notice_read".equals(action)
                || "gamecode".equals(action) || "get_gamecode".equals(action)) {
            acc = loggedIn(session, p.get("username"));
            if (acc == null) {
                return fail("请先登录");
            }
            return messagesAndGifts(action, acc, p);
        }
        return fail("未知操作: " + action);
    }

    private Object messagesAndGifts(String action, Records.Account acc, Map<String, String> p) {
        if ("notice".equals(action)) {
            List<Object> data = new ArrayList<Object>();
            for (Records.Message m : s.messages.values()) {
                data.add(0, obj("id", String.valueOf(m.id), "title", m.title, "content", m.content,
                        "time", m.time, "read", acc.readMessages.contains(m.id) ? 1 : 0));
            }
            return obj("ret", 1, "msg", "", "data", data);
        } else if ("notice_read".equals(action)) {
            int id = BackendServer.num(p.get("notice_id"));
            if (!s.messages.containsKey(id)) {
                return fail("消息不存在");
            }
            acc.readMessages.add(id);
            return obj("ret", 1, "msg", "");
        } else if ("gamecode".equals(action)) {
            List<Object> data = new ArrayList<Object>();
            for (Records.Gift g : s.gifts.values()) {
                String code = acc.giftCodes.get(g.id);
                data.add(obj("hd", String.valueOf(g.id), "name", g.name, "content", g.content, "img", "",
                        "code", code == null ? "" : code, "had", code == null ? 0 : 1));
            }
            return obj("ret", 1, "msg", "", "data", data);
        }
        int id = BackendServer.num(p.get("hd"));
        if (!s.gifts.containsKey(id)) {
            return fail("礼包不存在");
        }
        String code = acc.giftCodes.get(id);
        if (code == null) {
            code = s.randomId(5).toUpperCase();
            acc.giftCodes.put(id, code);
        }
        return obj("ret", 1, "msg", "领取成功", "code", code);
    }

    /** member/token/: trades the login session (in extension) for a token. */
    Object token(Map<String, String> p) {
        JsonObject ext = s.extension(p);
        String uname = str(ext, "openid");
        String sid = str(ext, "sessionid");
        Records.Account acc = loggedIn(s.sessions.get(sid), uname);
        if (acc == null) {
            return fail("登录已失效，请重新登录");
        }
        acc.token = s.randomId(16);
        return obj("ret", 1, "msg", "", "data", obj("userID", acc.uid, "sdkUserID", String.valueOf(acc.uid),
                "username", acc.uname, "token", acc.token, "extension", ""));
    }

    /** identity_map.php: the accounts bound to a phone. */
    Object boundAccounts(Map<String, String> p) {
        List<Object> data = new ArrayList<Object>();
        for (Records.Account a : s.accounts.values()) {
            if (a.phone != null && a.phone.equals(p.get("phone"))) {
                data.add(obj("name", a.uname, "password", ""));
            }
        }
        return data.isEmpty() ? fail("该手机号未绑定账号") : obj("ret", 1, "msg", "", "data", data);
    }

    /** checkVerified.php */
    Object realNameState(Map<String, String> p) {
        Records.Account acc = s.accounts.get(p.get("user_name"));
        if (acc == null) {
            return fail("账号不存在");
        }
        return obj("ret", 1, "msg", "", "data", obj("is_verified", acc.idCard != null ? 1 : 0,
                "check_verified_info", s.realNameCheck, "brithday", acc.birthYear(), "login_limit_time", acc.minor ? 1 : 0));
    }

    /** user/status.php: no action = status; nppa_verify, nppa_query, nppa_upload. */
    Object userStatus(String action, Map<String, String> p) {
        Records.Account acc = s.accounts.get(p.get("user_name"));
        if (acc == null) {
            return fail("账号不存在");
        }
        if ("nppa_verify".equals(action)) {
            Map<String, Object> reply = verify(acc, p.get("truename"), p.get("idcard"));
            if (Integer.valueOf(1).equals(reply.get("ret"))) {
                acc.nppaPi = s.randomId(16);
                reply.put("data", "");
            }
            return reply;
        } else if ("nppa_query".equals(action)) {
            return acc.nppaPi != null ? obj("ret", 1, "msg", "", "data", acc.nppaPi) : fail("未实名认证");
        } else if ("nppa_upload".equals(action)) {
            return obj("ret", 1, "msg", "", "data", "");
        }
        int unread = 0;
        for (Integer id : s.messages.keySet()) {
            unread += acc.readMessages.contains(id) ? 0 : 1;
        }
        List<Object> unreceived = new ArrayList<Object>();
        for (Integer id : s.gifts.keySet()) {
            if (!acc.giftCodes.containsKey(id)) {
                unreceived.add(id);
            }
        }
        return obj("ret", 1, "msg", "", "data", obj("unread_msg", unread, "bind_phone", acc.phone != null,
                "idcard", acc.idCard != null, "unreceived_gift", unreceived, "nppa_pi", acc.nppaPi == null ? "" : acc.nppaPi));
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> verify(Records.Account acc, String trueName, String idCard) {
        if (trueName == null || trueName.trim().length() < 2) {
            return fail("请输入真实姓名");
        }
        Date birth = idCard == null || !idCard.matches("\\d{17}[\\dXx]") ? null : birthDate(idCard.substring(6, 14));
        if (birth == null) {
            return fail("身份证号码格式不正确");
        }
        Calendar adult = Calendar.getInstance();
        adult.setTime(birth);
        adult.add(Calendar.YEAR, 18);
        acc.idCard = idCard.toUpperCase();
        acc.minor = adult.getTime().after(new Date());
        return obj("ret", 1, "msg", "认证成功");
    }

    private static Date birthDate(String yyyyMMdd) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        f.setLenient(false);
        try {
            Date d = f.parse(yyyyMMdd);
            return d.after(new Date()) || d.before(f.parse("19000101")) ? null : d;
        } catch (ParseException e) {
            return null;
        }
    }

    private Map<String, Object> loginReply(Records.Account acc, String sessionId) {
        return obj("ret", 1, "msg", "登录成功", "uid", String.valueOf(acc.uid), "uname", acc.uname,
                "sessionid", sessionId, "reg_time", String.valueOf(acc.regTime), "check_verified", s.realNameCheck,
                "year_of_birth", acc.idCard != null ? String.valueOf(acc.birthYear()) : "",
                "bind_phone", acc.phone != null ? 1 : 0);
    }

    private Records.Account create(String uname, String pwd, String phone, Map<String, String> p) {
        Records.Account acc = new Records.Account();
        acc.uid = s.nextUid++;
        acc.uname = uname;
        acc.pwd = pwd;
        acc.phone = phone;
        acc.regTime = System.currentTimeMillis() / 1000;
        s.accounts.put(uname, acc);
        seenOn(acc, p);
        return acc;
    }

    private void seenOn(Records.Account acc, Map<String, String> p) {
        String device = s.deviceId(p.get("uuid"));
        if (device != null) {
            acc.devices.add(device);
        }
    }

    private Records.Session newSession(String uname, String purpose) {
        Records.Session session = new Records.Session();
        session.id = s.randomId(13);
        session.uname = uname;
        session.purpose = purpose;
        s.sessions.put(session.id, session);
        return session;
    }

    private Map<String, Object> codeSent(String phone, Records.Session session) {
        session.phone = phone;
        session.code = s.issueCode(phone);
        session.verified = false;
        return obj("ret", 1, "msg", "验证码已发送", "sessionid", session.id);
    }

    private static boolean codeMatches(Records.Session session, String purpose, String phone, String code) {
        return session != null && purpose.equals(session.purpose) && session.code != null
                && session.code.equals(code) && session.phone != null && session.phone.equals(phone);
    }

    /** The account of a login session (and, if given, only when it is that user's). */
    private Records.Account loggedIn(Records.Session session, String uname) {
        if (session == null || !session.login
                || (uname != null && !uname.equals(session.uname))) {
            return null;
        }
        return s.accounts.get(session.uname);
    }

    private Records.Account byPhone(String phone) {
        for (Records.Account a : s.accounts.values()) {
            if (phone != null && (phone.equals(a.phone) || phone.equals(a.uname))) {
                return a;
            }
        }
        return null;
    }

    private String checkNew(String uname, String pwd) {
        if (uname == null || !uname.matches("[A-Za-z0-9_]{4,20}")) {
            return "账号须为4-20位字母、数字或下划线";
        }
        if (s.accounts.containsKey(uname)) {
            return "账号已存在";
        }
        return checkPwd(pwd);
    }

    private static String checkPwd(String pwd) {
        return pwd == null || pwd.length() < 6 || pwd.length() > 20 ? "密码须为6-20位" : null;
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static Map<String, Object> fail(String msg) {
        return obj("ret", 0, "msg", msg);
    }
}
