/*
 * Stand-in for the SDK's account and payment backend: the records the stand-in server keeps
 * (accounts, sessions, orders, messages, gifts, announcements). See BackendServer.
 */
package backend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class Records {

    private Records() {
    }

    static final class Account {
        int uid;
        String uname;
        String pwd;
        String phone;
        long regTime;
        /** Real-name record; idCard null until verified. */
        String trueName;
        String idCard;
        int birthYear;
        boolean minor;
        String nppaPi;
        String token;
        /** Device ids (decrypted uuid) this account registered or logged in from. */
        final Set<String> devices = new LinkedHashSet<String>();
        final Set<Integer> readMessages = new HashSet<Integer>();
        /** gift id -> code handed out to this account */
        final Map<Integer, String> giftCodes = new HashMap<Integer, String>();
    }

    static final class Session {
        String id;
        /** Account name once known (login, or the account a code was asked for). */
        String uname;
        /** A login session (from do=login); code sessions are not. */
        boolean login;
        /** Phone a code was sent to, and that code; purpose is reg, login, bind or pwd. */
        String phone;
        String code;
        String purpose;
        boolean verified;
    }

    static final class Order {
        String id;
        int userId;
        String uname;
        String roleId;
        String serverId;
        String ext;
        int money;
        /** wechat, alipay, upmp, or the platform payment type once the SDK picked one. */
        String payType;
        boolean paid;
        long created;
    }

    static final class Message {
        int id;
        String title;
        String content;
        String time;
    }

    static final class Gift {
        int id;
        String name;
        String content;
    }

    static final class Announcement {
        String title;
        String content;
        boolean restrictLogin;
        long start;
        long end;
    }
}
