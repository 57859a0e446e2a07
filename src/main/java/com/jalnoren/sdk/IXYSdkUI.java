/*
 * Two web-style dialogs, for a user agreement and for a page at a URL.
 */
package com.jalnoren.sdk;

import android.app.Activity;

public interface IXYSdkUI {

    void showUserAgreementDialog(Activity activity, String title, String type);

    void showWebDialog(Activity activity, String title, String url);

}
