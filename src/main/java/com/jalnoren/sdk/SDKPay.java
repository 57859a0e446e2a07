/*
 * Payment component whose owner is the TouTiaoSDK singleton instead of HZSDK.
 */
package com.jalnoren.sdk;

import com.jalnoren.game.sdk.base.ISDK;

public class SDKPay extends HZSDKPay {

    @Override
    protected ISDK getOwnerSDK() {
        return TouTiaoSDK.getInstance();
    }
}
