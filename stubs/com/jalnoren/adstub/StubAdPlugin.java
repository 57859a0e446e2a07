// Stand-in for an ad network SDK (a plugin of type 7 named in yj_plugin_config.xml): it loads
// nothing and reports load, show, reward (for reward videos) and close to the listener at once.
package com.jalnoren.adstub;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.game.sdk.SDKPlayerData;
import com.jalnoren.game.sdk.base.IAd;
import com.jalnoren.game.sdk.base.IPresenter;
import com.jalnoren.game.sdk.plugin.ad.AdListener;
import com.jalnoren.game.sdk.plugin.ad.AdOptions;
import com.jalnoren.game.sdk.plugin.ad.BaseRewardVideoListener;

public class StubAdPlugin implements IAd {

    private boolean inited;

    @Override
    public void init(IPresenter presenter) {
        inited = true;
    }

    @Override
    public void showAd(Activity activity, int adType, AdOptions adOptions, AdListener adListener) {
        if (!inited) {
            adListener.onAdLoadFailed("ad plugin not initialised");
            return;
        }
        String json = "{\"adType\":" + adType + ",\"placementId\":\""
                + (adOptions == null ? "" : adOptions.getPlacementId()) + "\"}";
        adListener.onAdLoaded();
        adListener.onAdShow(json);
        if (adType == AD_REWARD_VIDEO && adListener instanceof BaseRewardVideoListener) {
            ((BaseRewardVideoListener) adListener).onAdReward(json);
        }
        adListener.onAdClose(json);
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void login(String userId) {
    }

    @Override
    public void register(String userId) {
    }

    @Override
    public void setDevice(String device) {
    }

    @Override
    public void onPlayerStatusChange(SDKPlayerData playerData) {
    }

    @Override
    public void onActivityStart(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityStop(Activity activity) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent data) {
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }
}
