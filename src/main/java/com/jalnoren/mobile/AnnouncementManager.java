/*
 * Keeps one lazily created manager that remembers an activity, connector and listener from init,
 * and on checkAnnouncement asks the connector for an announcement and shows its HTML in a dialog.
 * init must run before checkAnnouncement, since the connector is used without a null check. The
 * activity and listener are copied into finals before the request, so a later init does not change
 * where this reply goes.
 */
package com.jalnoren.mobile;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.WebView;

import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.base.IConnector;
import com.jalnoren.game.sdk.net.RequestCallback;
import com.jalnoren.game.sdk.net.model.AnnouncementInfoBean;
import com.jalnoren.mobile.dialog.YBulletinJDialog;
import com.jalnoren.mobile.fragment.IDismissListener;

/**
 * Asks the server for an announcement and shows it in a bulletin dialog. The listener is always
 * called: at once when there is nothing to show, otherwise when the dialog closes. Code 1 means the
 * announcement restricts login (data type "1"); 0 means go on.
 */
public class AnnouncementManager {

    public interface OnCallbackListener {
        void callback(int code);
    }

    private static AnnouncementManager instance;

    private Activity activity;
    private IConnector connector;
    private OnCallbackListener listener;

    private AnnouncementManager() {
    }

    public static AnnouncementManager getAnnouncementManager() {
        if (instance == null) {
            instance = new AnnouncementManager();
        }
        return instance;
    }

    public AnnouncementManager init(Activity activity, IConnector connector, OnCallbackListener listener) {
        this.activity = activity;
        this.connector = connector;
        this.listener = listener;
        return this;
    }

    /**
     * @param eventType 1 before login (by device id), 2 after the token (by user name)
     */
    public void checkAnnouncement(int eventType) {
        final Activity act = activity;
        final OnCallbackListener callback = listener;
        connector.getAnnouncement(new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                AnnouncementInfoBean result = (AnnouncementInfoBean) object;
                // A null or failed reply, empty content, or an activity that is gone or finishing
                // reports 0 at once, so login never waits on a dialog that cannot appear.
                if (result == null || result.ret != 1 || result.data == null
                        || TextUtils.isEmpty(result.data.content) || act == null || act.isFinishing()) {
                    report(callback, 0);
                    return;
                }
                // Any other type, including null, gives 0. Example: type "2" still shows the
                // dialog and then reports 0.
                final int code = "1".equals(result.data.type) ? 1 : 0;
                Log.d("announcement type=" + result.data.type);
                WebView content = new WebView(act);
                // With no base URL or history, the content is loaded as an HTML string in UTF-8.
                content.loadDataWithBaseURL(null, result.data.content, "text/html", "utf-8", null);
                YBulletinJDialog dialog = new YBulletinJDialog(act, content, result.data.title);
                // The code is reported only when the dialog closes, so the caller waits until the
                // user has dismissed the announcement.
                dialog.setCloseListener(new IDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog, int cancel) {
                        report(callback, code);
                    }
                });
                dialog.show();
            }
        }, eventType);
    }

    private static void report(OnCallbackListener callback, int code) {
        if (callback != null) {
            callback.callback(code);
        }
    }
}
