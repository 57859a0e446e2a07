/*
 * Lets a web page pick a file through the hosting activity. Android 5.0 and later call
 * onShowFileChooser, and older web views call openFileChooser. Each path keeps its page callback
 * in a field and starts a picker under REQUEST_FILE_CHOOSER. onActivityResult, which the activity
 * must forward here, hands the picked file or null to whichever callback is pending and then
 * clears it.
 */
package com.jalnoren.mobile.web.wk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client that lets a page pick a file: the picker runs through the activity, whose
 * onActivityResult must be handed to this client.
 */
public class WebFileChooserClient extends WebChromeClient {

    private static final int REQUEST_FILE_CHOOSER = 0x2F1;

    private final Activity activity;
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> uploadMessage;

    public WebFileChooserClient(Activity activity, WebView webView) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // A request the page left unanswered gets null before it is replaced, so the page is not
        // left waiting on a callback that will never be answered.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            // No picker app: the callback is dropped so that a later result is not delivered to
            // it, and false tells the web view that no chooser was shown.
            filePathCallback = null;
            return false;
        }
        return true;
    }

    /**
     * Used by the web view before Android 5.0.
     */
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        uploadMessage = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER) {
            return;
        }
        if (filePathCallback != null) {
            // parseResult gives null when the picker was cancelled or returned no data, which
            // tells the page that no file was chosen.
            filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
        if (uploadMessage != null) {
            // The old callback takes a single Uri, which is set only on RESULT_OK with data, so a
            // cancel still answers the page, with null.
            uploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
            uploadMessage = null;
        }
    }
}
