package com.jalnoren.game.sdk.plugin.ad;

/**
 * Listener of a reward video, which also reports the reward.
 */
public abstract class BaseRewardVideoListener implements AdListener {
    /**
     * Reported on top of the AdListener events; json describes the rewarded ad.
     */
    public abstract void onAdReward(String json);
}
