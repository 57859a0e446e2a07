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
        /** Real-name record; idCard null until verified, minor as of the verification. */
        String idCard;
        boolean minor;
        String nppaPi;
        String token;
        /** Device ids (decrypted uuid) this account registered or logged in from. */
        final Set<String> devices = new LinkedHashSet<String>();
        final Set<Integer> readMessages = new HashSet<Integer>();
        /** gift id -> code handed out to this account */
        final Map<Integer, String> giftCodes = new HashMap<Integer, String>();

        /** Birth year from the id card; 0 until verified. */
        int birthYear() {
            return idCard == null ? 0 : Integer.parseInt(idCard.substring(6, 10));
        }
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
        String uname;
        String ext;
        int money;
        boolean paid;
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
