/*
 * Stand-in for the SDK's account and payment backend: the pay side (pay type, order creation,
 * pay-page upload, order state, platform pay, pay reports). A billing stand-in: orders are
 * created unpaid and only BackendServer.markOrderPaid (a test's own call) makes one paid, or a
 * platform pay from coins that a test's own setPlatformCoins gave the account.
 */
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import static backend.Accounts.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.str;

final class Payments {

    private final BackendServer s;

    Payments(BackendServer server) {
        s = server;
    }

    Object handle(String path, Map<String, String> p) {
        if ("/api/sdk/createOrder".equals(path)) {
            return createOrder(p);
        }
        Records.Order order = s.orders.get(p.get("orderid"));
        if ("/pay/page".equals(path)) {
            return Pages.payPage(order, p.get("type"));
        }
        if (order == null) {
            return fail("订单不存在");
        }
        if ("/api/sdk/confirm".equals(path)) {
            // WeChat / Alipay / UnionPay: the SDK opens pay_url in its web pay page.
            if (!order.uname.equals(p.get("uname"))) {
                return fail("订单与用户不符");
            }
            String type = p.get("type");
            return obj("ret", 1, "msg", "ok", "orderid", order.id,
                    "pay_url", s.baseUrl() + "/pay/page?orderid=" + order.id + "&type=" + type, "referer_url", "");
        } else if ("/api/get_order_state.php".equals(path)) {
            return obj("ret", 1, "state", order.paid ? 1 : 0, "msg", order.paid ? "支付成功" : "订单未支付");
        } else if ("/api/expand/pay".equals(path)) {
            if (!order.uname.equals(p.get("user_name"))) {
                return fail("订单与用户不符");
            }
            // Balance (101) and platform coin (102) both pay from the account's coins.
            int coins = s.platformCoins(order.uname);
            if (!order.paid && coins >= order.money) {
                s.platformCoins.put(order.uname, coins - order.money);
                order.paid = true;
            }
            return order.paid ? obj("ret", 1, "msg", "支付成功", "data", "1")
                    : obj("ret", 0, "msg", "平台币余额不足", "data", "0");
        } else if ("/api/expand/uploadPayData".equals(path)) {
            return obj("ret", 1, "msg", "", "data", "");
        }
        return null;
    }

    /** state.php do=pay: platform pay is supported for an account that holds coins. */
    Object payType(Map<String, String> p) {
        int coins = s.platformCoins(p.get("uname"));
        return obj("result", 1, "ratio", 100,
                "payinfo", obj("hide_alipay", 0, "hide_wx", 0, "hide_union_pay", 0),
                "isalipay", 1, "alipay_way", 0, "support_platform_pay", coins > 0 ? 1 : 0, "platform_coin", coins,
                "gamename", "Game " + p.get("appid"));
    }

    /** sbszkddm.php (success is code 0) */
    Object reportLevel(Map<String, String> p) {
        int totalPaid = 0;
        for (Records.Order o : s.orders.values()) {
            totalPaid += o.paid && o.uname.equals(p.get("user_name")) ? o.money : 0;
        }
        return obj("code", 0, "data", obj("totalPaid", totalPaid, "isUploadPayData", s.payReportUpload, "limit_money", s.payReportLimit,
                "isUploadFC", false, "d_r", 0, "a_r", 0, "r_r", 0));
    }

    private Object createOrder(Map<String, String> p) {
        JsonObject ext = s.extension(p);
        Records.Account acc = null;
        int userId = ext != null && ext.has("userID") ? ext.get("userID").getAsInt() : 0;
        for (Records.Account a : s.accounts.values()) {
            acc = a.uid == userId ? a : acc;
        }
        if (acc == null || acc.token == null) {
            return fail("请先登录");
        }
        int money = BackendServer.num(str(ext, "money"));
        if (money <= 0) {
            return fail("金额不正确");
        }
        String limit = minorLimit(acc, money);
        if (limit != null) {
            return obj("ret", -1, "msg", limit, "errMsg", limit);
        }
        Records.Order order = new Records.Order();
        order.id = "HZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++s.orderSeq);
        order.uname = acc.uname;
        String orderExt = str(ext, "ext");
        order.ext = orderExt == null ? "" : orderExt;
        order.money = money;
        s.orders.put(order.id, order);
        return obj("ret", 1, "msg", "", "data", obj("orderID", order.id, "ext", order.ext, "discount", "",
                "paid_amount", String.valueOf(money), "notifyUrl", "", "productid", str(ext, "productid")));
    }

    /** Pay limits for minors (by the verified birth date): none under 8, 50 a time under 16, 100 under 18. */
    private static String minorLimit(Records.Account acc, int money) {
        if (!acc.minor) {
            return null;
        }
        Calendar eight = Calendar.getInstance();
        eight.add(Calendar.YEAR, -8);
        Calendar sixteen = Calendar.getInstance();
        sixteen.add(Calendar.YEAR, -16);
        String birth = acc.idCard.substring(6, 14);
        if (birth.compareTo(new SimpleDateFormat("yyyyMMdd").format(eight.getTime())) > 0) {
            return "根据国家规定，未满8周岁的用户不能充值";
        }
        boolean under16 = birth.compareTo(new SimpleDateFormat("yyyyMMdd").format(sixteen.getTime())) > 0;
        if (money > (under16 ? 50 : 100)) {
            return "根据国家规定，未满" + (under16 ? "16周岁的用户单次充值不得超过50元" : "18周岁的用户单次充值不得超过100元");
        }
        return null;
    }
}
