/*
 * Turns network responses into SDK state and callbacks. onRequestFinished sends each result, by
 * its tag, to a handler that updates the shared fields: the login type, the plugin event handler
 * with its UI and activity listener, and the current order. It then reports the outcome to the
 * OnResponseListener and the SDKCallBack. The getLoginType response must be handled first, because
 * it sets the plugin event handler and UI that the token, order and progress code use.
 * setCurrentPayParams must be called before the pay and order responses arrive, since they read
 * and write that order.
 */
package com.jalnoren.game.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalnoren.common.Log;
import com.jalnoren.common.ResLoader;
import com.jalnoren.common.StringUtils;
import com.jalnoren.game.sdk.base.IActivityListener;
import com.jalnoren.game.sdk.base.IPresenter;
import com.jalnoren.game.sdk.base.IUI;
import com.jalnoren.game.sdk.net.RequestCallback;
import com.jalnoren.game.sdk.net.model.BaseResultBean;
import com.jalnoren.game.sdk.net.model.OrderIdResultBean;
import com.jalnoren.game.sdk.net.model.PayStateResultBean;
import com.jalnoren.game.sdk.plugin.PluginEventHandler;
import com.jalnoren.mobile.utils.Utils;

/**
 * SDK网络请求回调处理类
 */
class SDKRequestCallback implements RequestCallback {

    /**
     * token回调监听
     */
    public interface OnResponseListener {
        /**
         * token回调
         *
         * @param sdkToken
         */
        void onTokenResponse(SDKToken sdkToken);

        /**
         * 获取登录方式成功后回调，返回插件事件处理对象
         */
        PluginEventHandler onGameActivated();

        /**
         * 登录方式回调
         *
         * @param loginType -1：未知，0：其他，1：老账号，2：H5账号
         */
        void onLoginTypeResponse(int loginType);

        /**
         * 创建订单的回调
         * @param order
         */
        void onCreateOrderResponse(SDKOrderData order);

        /**
         * 拉取支付状态的回调侦听器
         * @param success 是否成功调起支付
         * @param currentPayParams 支付数据参数
         */
        void onPayTypeResponse(boolean success,SDKOrderData currentPayParams);
    }

    private Activity mActivity;
    private OnResponseListener onResponseListener;
    /**
     * A copy of the pay data made in setCurrentPayParams. The pay-type reply fills it in, and the
     * order reply replaces it with the updated order.
     */
    private SDKOrderData currentPayParams;//当前支付参数
    private IActivityListener mActivityListener;
    private SDKCallBack mCallBack;

    private PluginEventHandler pluginEventHandler;

    private IUI ui;

    /**
     * When true, every login type other than unknown is turned into the H5 type.
     */
    private boolean useH5SDK = false;//是否强制使用H5SDK

    private final int TYPE_UNKNOWN = -1;

    private int loginType = TYPE_UNKNOWN;

    private IPresenter mPresenter;



    public SDKRequestCallback(@NonNull IPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * 是否未知登录方式
     *
     * @return true：未知
     */
    public boolean isUnknownLoginType() {
        return loginType == TYPE_UNKNOWN;
    }

    public void setSDKCallback(SDKCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 使用H5登录SDK
     *
     * @param mUseH5SDK
     */
    public void useH5SDK(boolean mUseH5SDK) {
        this.useH5SDK = mUseH5SDK;
    }

    /**
     * 获取activityListener对象
     */
    public IActivityListener getActivityListener() {
        return mActivityListener;
    }

    /**
     * 设置当前的支付参数数据对象
     *
     * @param currentPayParams
     */
    public void setCurrentPayParams(SDKPayData currentPayParams) {
        if (currentPayParams != null) {
            // Wrapping the data in SDKOrderData fills paidAmount from it. A null argument clears
            // the current order.
            this.currentPayParams = new SDKOrderData(currentPayParams);
        } else {
            this.currentPayParams = null;
        }
    }

    /**
     * 获取当前登录方式
     * @return -1：未知，1：老账号，2：H5SDK，0：其他情况
     */
    public int getLoginType() {
        return loginType;
    }

    /**
     * 设置当前Activity，主要是用于请求网络的Activity设置
     *
     * @param mActivity
     */
    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setOnResponseListener(OnResponseListener listener) {
        this.onResponseListener = listener;
    }

    @Override
    public void onRequestFinished(String tag, Object resultBean) {
        Log.d("onRequestFinished: flag=="+tag);
        // Progress is hidden for every tag, including tags that no branch handles.
        dismissProgress();
        // The getLoginType and pay results arrive as strings, and the token and order results
        // arrive as BaseResultBean objects.
        if(tag.equals("getLoginType")) {
            // 获取登录方式
            int type = onLoginTypeResponse(resultBean);
            if (onResponseListener != null) {
                onResponseListener.onLoginTypeResponse(type);
            }
        }else if(tag.equals("token")){
            // 获取token
            SDKToken sdkToken = onGetTokenResponse(resultBean);
            if (onResponseListener != null) {
                onResponseListener.onTokenResponse(sdkToken);
            }
        }else if(tag.equals("pay")){
            // 获取支付方式
            boolean result =  onPayTypeResponse(resultBean);
            if (onResponseListener != null) {
                onResponseListener.onPayTypeResponse(result,currentPayParams);
            }
        }else if(tag.equals("order")){
            // 创建订单
            SDKOrderData order = onGetOrderResponse(resultBean);
            if (onResponseListener != null) {
                // 回调创建订单的回调侦听器
                onResponseListener.onCreateOrderResponse(order);
            }
        }
    }

    private int onLoginTypeResponse(Object resultBean) {
        dismissProgress();
        String str = (String) resultBean;
        // Reset to unknown first, so a failed parse below leaves it at -1.
        loginType = TYPE_UNKNOWN;
        Log.d("onLoginTypeResponse: "+str);
        // An empty reply counts as a failed init.
        if (TextUtils.isEmpty(str)) {
            if(mCallBack != null) {
                mCallBack.onInitResult(SDKCallBack.INIT_FAILED);
            }
            return loginType;
        }
        try {
            loginType = Integer.valueOf(str);
            // An explicit -1 returns without loading the plugin or calling onInitResult.
            if (loginType == TYPE_UNKNOWN) {
                return loginType;
            }
            if(onResponseListener != null) {
                pluginEventHandler = onResponseListener.onGameActivated();
            }
            // 判断是否需要强制使用H5 SDK的配置
            if (useH5SDK) {
                loginType = SDKConstants.LOGIN_TYPE_H5;
            }
            //老账号登录 1
            if (loginType == SDKConstants.LOGIN_TYPE_DEFAULT) {
                pluginEventHandler.reloadUserPlugin(false);
            } else {//H5账号 2 使用H5SDK
                if (loginType == SDKConstants.LOGIN_TYPE_H5) {
                    pluginEventHandler.reloadUserPlugin(true);
                } else {
                    // Any other value becomes 0, so "3" gives 0. Init still carries on and reports
                    // success.
                    loginType = 0;
                }
            }
            // The UI and activity listener come from the reloaded plugin. Until this runs, the
            // progress calls do nothing.
            ui = pluginEventHandler.getPluginUI();
            mActivityListener = pluginEventHandler.getActivityListener();
            if (mCallBack != null) {
                mCallBack.onInitResult(SDKCallBack.SUCCESS);
            }
        } catch (Exception e) {
            // A non-numeric reply ends up here, reporting a failed init while loginType stays -1.
            e.printStackTrace();
            if(mCallBack != null) {
                mCallBack.onInitResult(SDKCallBack.INIT_FAILED);
            }
        }
        return loginType;
    }

    /**
     * 处理 token
     * 更新 token 数据到 mPresenter
     *
     * @param resultBean
     */
    private SDKToken onGetTokenResponse(Object resultBean) {
        BaseResultBean<SDKToken> response = (BaseResultBean<SDKToken>) resultBean;
        SDKToken sdkToken;
        // Fails when there is no response, ret is not 1, or data is missing. The presenter is then
        // cleared and a new SDKToken that never went through setSuccess(true) is reported.
        if(response == null || response.ret != 1 || response.data == null) {//取 token 失败时提示取错误
            mPresenter.clear(true);
            sdkToken = new SDKToken();
            if(response != null && !TextUtils.isEmpty(response.msg)) {
                // Shows the server's message, if there is one, on the current activity.
                ui.showToast(getActivity(), response.msg);
            }
        } else {
            sdkToken = response.data;
            sdkToken.setSuccess(true);
            mPresenter.setToken(sdkToken);
            // Copies the presenter's login state into the shared SDKStorage.
            SDKStorage.get().isLogged = mPresenter.isLogged();
        }
        //通知游戏方登录是否成功事件
        if(pluginEventHandler.isInitOK()) {
            String userId = String.valueOf(sdkToken.getUserID());
            pluginEventHandler.event().onLoginFinished(sdkToken.isSuccess(), userId, mPresenter.getUserInfo());
        }
        if(mCallBack != null) {
            mCallBack.onLoginResult(sdkToken);
        }
        // 返回 SDKToken 对象
        return sdkToken;
    }

    /**
     * 处理 pay 类型
     * 设置当前支付的数据参数
     *
     * @param resultBean
     */
    private boolean onPayTypeResponse(Object resultBean) {
        // Returns false for an empty reply, without any callback.
        boolean result = false;
        String payType = (String) resultBean;
        if (!TextUtils.isEmpty(payType)) {
            // A numeric reply sets only the type: "1" gives 1, and any other number such as "2"
            // gives 0.
            if (StringUtils.isNumeric(payType)) {
                result = true;
                if (payType.equals("1")) {
                    currentPayParams.type = 1;
                } else {
                    currentPayParams.type = 0;
                }
            } else {
                // A non-numeric reply is parsed as JSON. If parsing fails, onPayResult gets -150
                // and false is returned.
                PayStateResultBean payStateBean = Utils.fromJson(payType, PayStateResultBean.class);
                if (payStateBean == null) {
                    if(mCallBack != null) {
                        mCallBack.onPayResult(-150);
                    }
                } else {
                    result = true;
                    currentPayParams.ratio = payStateBean.ratio;
                    // The hide flags keep their old values when the reply has no payInfo.
                    if (payStateBean.payInfo != null) {
                        currentPayParams.hideAlipay = payStateBean.payInfo.hideAlipay;
                        currentPayParams.hideWx = payStateBean.payInfo.hideWx;
                        currentPayParams.hideUpmp = payStateBean.payInfo.hideUnionPay;
                    }
                    currentPayParams.type = payStateBean.result;
                    Log.d("pay type==="+currentPayParams.type);
                }
            }
        }
        return result;
    }

    /**
     * 处理 order 数据
     * 更新订单数据到 currentPayParams
     *
     * @param resultBean
     */
    private SDKOrderData onGetOrderResponse(Object resultBean) {
        SDKOrderData result = null;
        BaseResultBean<OrderIdResultBean> payResultBean = (BaseResultBean<OrderIdResultBean>) resultBean;
        // On failure the pay callback gets -150. When ret is -1, a limit dialog is also shown,
        // using the server's errMsg as its body or a default text if errMsg is empty.
        if (payResultBean == null || payResultBean.ret != 1 || payResultBean.data == null) {
            if(mCallBack != null) {
                mCallBack.onPayResult(-150);
            }
            if (payResultBean != null && payResultBean.ret == -1) {
                String content = payResultBean.errMsg;
                if(TextUtils.isEmpty(content)) {
                    content = ResLoader.getString(getActivity(), "yj_pay_limit_content_text");
                }
                String title = ResLoader.getString(getActivity(),"yj_pay_limit_title_text");
                ui.showDefaultDialog(getActivity(),title,content,null);
            }
        } else {
            // updateData merges the order into the current pay data, and its result becomes the
            // new current order that is returned.
            currentPayParams = payResultBean.data.updateData(currentPayParams);
            result = currentPayParams;
        }
        return result;
    }

    public void showProgress(String msg){
        showProgress(getActivity(),msg);
    }

    private Activity getActivity() {
        // Falls back to the main activity held in SDKStorage when no activity was set.
        return mActivity==null?SDKStorage.get().getMainActivity():mActivity;
    }

    public void showProgress(Activity activity, String msg){
        // The activity is remembered, so later toasts and dialogs go to it as well.
        setActivity(activity);
        // Does nothing until the login-type response has set the UI.
        if(ui !=null) {
            ui.showProgress(activity,msg);
        }
    }

    public void dismissProgress() {
        if(ui != null) {
            ui.dismissProgress();
        }
    }
}
