/*
 * Stand-in for com.bytedance.applog.GameReportHelper (ByteDance analytics game events, not served).
 * Each event is recorded in AppLog's list (AppLog.getEvents()) under the SDK's event names
 * register, create_gamerole, log_in, update_level and purchase. Never throws.
 */
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.record("register", "method", method, "is_success", isSuccess);
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.record("create_gamerole", "gamerole_id", roleId);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        AppLog.record("log_in", "method", method, "is_success", isSuccess);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.record("update_level", "level", level);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNum,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLog.record("purchase", "content_type", contentType, "content_name", contentName,
                "content_id", contentId, "content_num", contentNum, "payment_channel", paymentChannel,
                "currency", currency, "is_success", isSuccess, "currency_amount", currencyAmount);
    }
}
