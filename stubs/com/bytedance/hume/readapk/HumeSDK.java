/*
 * Stand-in for com.bytedance.hume.readapk.HumeSDK (reads the channel that ByteDance packaging
 * writes into the APK; not served). A build here carries no such channel, so getChannel answers
 * "" and the SDK keeps the agent and site ids it reads itself. Never throws.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }
}
