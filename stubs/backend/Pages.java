/*
 * Stand-in for the SDK's account and payment backend: the pages the SDK opens in a WebView
 * (agreement / privacy policy, H5 login, login skip, customer service, pay page) and the
 * WeChat QR image. See BackendServer.
 */
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

final class Pages {

    private Pages() {
    }

    static Object page(BackendServer s, String path, Map<String, String> p) {
        if ("/user_protocol.php".equals(path)) {
            boolean privacy = "privacy_policy".equals(p.get("type"));
            return html(privacy ? "隐私政策" : "用户协议", "<p>游戏 " + esc(p.get("gameid")) + "（版本 "
                    + esc(p.get("gameversion")) + "）的" + (privacy ? "隐私政策" : "用户协议") + "。</p>");
        } else if ("/h5/login_skip.php".equals(path)) {
            Records.Session session = s.sessions.get(p.get("sessionid"));
            boolean ok = session != null && session.login && session.uname.equals(p.get("uname"));
            return html("游戏登录", ok ? "<p>" + esc(p.get("uname")) + " 已登录，正在进入游戏…</p>" : "<p>登录已失效，请重新登录</p>");
        } else if ("/login.html".equals(path)) {
            return html("账号登录", "<p>游戏 " + esc(p.get("appid")) + " H5 登录</p>");
        } else if ("/kf.html".equals(path)) {
            return html("在线客服", "<p>在线客服</p>");
        } else if ("/site.html".equals(path)) {
            return html("官网", "<p>游戏官网</p>");
        }
        return null;
    }

    static Object payPage(Records.Order order, String type) {
        if (order == null) {
            return html("支付", "<p>订单不存在</p>");
        }
        return html("支付", "<p>订单 " + order.id + "</p><p>金额 " + order.money + " 元</p><p>支付方式 " + esc(type)
                + "</p><p id=\"state\">" + (order.paid ? "支付成功" : "等待支付") + "</p>");
    }

    /** A small black-and-white square standing in for the QR code image. */
    static byte[] png(String path) {
        BufferedImage image = new BufferedImage(84, 84, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 84; x++) {
            for (int y = 0; y < 84; y++) {
                boolean dark = x < 4 || y < 4 || x >= 80 || y >= 80 || ((x / 4 * 7 + y / 4 * 13 + path.length()) % 3 == 0);
                image.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static BackendServer.Page html(String title, String body) {
        return new BackendServer.Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>");
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
