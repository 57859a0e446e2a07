package com.jalnoren.game.sdk.net;

import android.text.TextUtils;

import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.SDKStorage;
import com.jalnoren.game.sdk.net.model.BaseResultBean;

/**
 * Hands every result to onResult, then to onSuccess when ret is 1 and to onFailed otherwise.
 * A failure is toasted (the server msg, or getNullTips() for a null result) unless
 * isShowErrorTip() returns false.
 */
public abstract class DefaultCallback<T extends BaseResultBean> implements RequestCallback<T> {

    @Override
    public void onRequestFinished(String flag, T result) {
        // onResult runs for every outcome, a null result included, and always before onSuccess or
        // onFailed.
        onResult(flag, result);
        if (result != null && result.ret == 1) {
            onSuccess(result);
        } else {
            onFailed(result);
        }
    }

    public void onResult(String flag, T result) {
    }

    protected void onSuccess(T result) {
    }

    protected void onFailed(T result) {
        // No toast is shown when a subclass turns tips off or when there is no main activity to
        // show it on.
        if (!isShowErrorTip() || SDKStorage.get().getMainActivity() == null) {
            return;
        }
        String tip = result == null ? getNullTips() : result.msg;
        // A null or empty msg shows nothing.
        if (!TextUtils.isEmpty(tip)) {
            ToastUtils.toastShow(SDKStorage.get().getMainActivity(), tip);
        }
    }

    public boolean isShowErrorTip() {
        return true;
    }

    public String getNullTips() {
        return "网络异常，请稍后重试";
    }
}
