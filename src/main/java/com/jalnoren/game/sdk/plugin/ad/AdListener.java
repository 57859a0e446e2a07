package com.jalnoren.game.sdk.plugin.ad;

/**
 * Ad events an ad plugin reports; json describes the ad.
 */
public interface AdListener {
    void onAdLoaded();

    /**
     * Loading failures carry no ad json, only the error message.
     */
    void onAdLoadFailed(String errorMsg);

    void onAdShow(String json);

    void onAdShowFailed(String json, String errorMsg);

    void onAdClose(String json);

    void onAdClicked(String json);
}
