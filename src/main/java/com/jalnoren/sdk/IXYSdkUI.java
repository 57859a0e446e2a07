package com.jalnoren.sdk;

import android.app.Activity;

/**
 * Shows web content such as the user agreement in a dialog.
 */
public interface IXYSdkUI {

    void showUserAgreementDialog(Activity activity, String url, String title);

    void showWebDialog(Activity activity, String url, String title);

}
