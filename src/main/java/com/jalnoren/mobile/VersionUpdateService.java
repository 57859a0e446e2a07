/*
 * Single lazily created service. Once init has set the activity, connector and listener,
 * checkUpdate asks the connector for the newest version and either reports 0 or builds an update
 * dialog. The activity and listener are captured when the request is made, so the reply uses the
 * values init held at that time. After the dialog opens, only its two buttons report, since the
 * dialog cannot be cancelled.
 */
package com.jalnoren.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalnoren.common.Log;
import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.base.IConnector;
import com.jalnoren.game.sdk.net.RequestCallback;
import com.jalnoren.game.sdk.net.model.NewAppVersionInfoBean;


/**
 * Checks for a newer version before the first login and offers it in the yj_version_update
 * layout. The listener is always called: -204 when the user goes to update (login stops), 0
 * otherwise. The reply's data is {"version","url","force","content"}; an update is offered when
 * ret is 1 and url is set, and force 1 hides the "later" button and keeps the dialog up after
 * "update".
 */
public class VersionUpdateService {

    public interface OnCallbackListener {
        void callback(int code);
    }

    private static VersionUpdateService instance;

    private Activity activity;
    private IConnector connector;
    private OnCallbackListener listener;

    private VersionUpdateService() {
    }

    public static VersionUpdateService getInstance() {
        if (instance == null) {
            instance = new VersionUpdateService();
        }
        return instance;
    }

    public VersionUpdateService init(Activity activity, IConnector connector, OnCallbackListener listener) {
        this.activity = activity;
        this.connector = connector;
        this.listener = listener;
        return this;
    }

    public void checkUpdate() {
        final Activity act = activity;
        final OnCallbackListener callback = listener;
        connector.checkVersionUpdate(new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                NewAppVersionInfoBean result = (NewAppVersionInfoBean) object;
                // This covers a null or failed reply, a missing url and an activity that is gone
                // or finishing; each of these lets login go on with 0.
                if (result == null || result.ret != 1 || TextUtils.isEmpty(result.getUrl()) || act == null || act.isFinishing()) {
                    report(callback, 0);
                } else {
                    Log.d("new version " + result.getVersion());
                    showUpdateDialog(act, result, callback);
                }
            }
        });
    }

    private void showUpdateDialog(final Activity act, final NewAppVersionInfoBean data, final OnCallbackListener callback) {
        final ResLoader res = ResLoader.get(act);
        // The dialog is built by hand from the layout, with no title bar and not cancellable, so
        // back or a touch outside cannot skip the choice.
        final Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(res.layout("yj_version_update"));
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(res.id("gr_title"))).setText(res.getString(data.getForce() == 1 ? "yj_important_update" : "yj_update_tip"));
        ((TextView) dialog.findViewById(res.id("gr_progress_tip"))).setText(data.getContent());
        TextView update = (TextView) dialog.findViewById(res.id("gr_version_update"));
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a forced update the dialog stays showing and stays non-cancellable, so a
                // player who returns from the browser still faces it, and each further tap opens
                // the url again.
                if (data.getForce() != 1) {
                    dialog.dismiss();
                }
                // The url opens with ACTION_VIEW in whatever app handles it, then -204 tells the
                // caller to stop the login.
                act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl())));
                report(callback, -204);
            }
        });
        TextView later = (TextView) dialog.findViewById(res.id("gr_version_update_later"));
        later.setVisibility(data.getForce() == 1 ? View.GONE : View.VISIBLE);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later closes the dialog and reports 0, so login goes on.
                dialog.dismiss();
                report(callback, 0);
            }
        });
        dialog.show();
    }

    private static void report(OnCallbackListener callback, int code) {
        if (callback != null) {
            callback.callback(code);
        }
    }
}
